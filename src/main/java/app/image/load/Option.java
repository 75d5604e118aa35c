/*
 * Names one option by a non-empty string key, with an optional default value and a callback that
 * folds the option's value into a cache-key digest. Equality and hashing use only the key, so two
 * options with the same key are interchangeable as map keys in Options. The key bytes are computed
 * on the first call to update and then reused.
 */
package app.image.load;

import app.util.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Shared no-op updater used by ofKey and withDefault, so such options add nothing to a digest
     * whatever their value.
     */
    private static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        }
    };
    /**
     * Volatile so that a lazily computed array written by one thread is seen in full by others; at
     * worst two threads each compute it, with equal results.
     */
    private volatile byte[] keyBytes;
    private final String key;
    private final T value;
    private final CacheKeyUpdater<T> updater;

    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    private Option(@NonNull String str, @Nullable T value, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
        this.key = Preconditions.checkNotEmpty(str);
        this.value = value;
        this.updater = Preconditions.checkNotNull(cacheKeyUpdater);
    }

    @NonNull
    public static <T> Option<T> of(@NonNull String str, @Nullable T value, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
        return new Option<>(str, value, cacheKeyUpdater);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    @NonNull
    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    @NonNull
    public static <T> Option<T> ofKey(@NonNull String str) {
        return new Option<>(str, null, emptyUpdater());
    }

    @NonNull
    public static <T> Option<T> withDefault(@NonNull String str, @NonNull T value) {
        return new Option<>(str, value, emptyUpdater());
    }

    @Nullable
    public T getDefaultValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    /**
     * Passes the key bytes along with the value, letting the updater mix both into the digest.
     */
    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        this.updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }
}
