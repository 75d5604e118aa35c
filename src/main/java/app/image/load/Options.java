/*
 * Holds option values and doubles as a cache key. get falls back to the option's default when
 * nothing was set. set and remove return this so calls can chain. updateDigest lets each stored
 * option hash its value in map index order.
 */
package app.image.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import app.util.ExtendedArrayMap;

public final class Options implements Key {
    private final ArrayMap<Option<?>, Object> values = new ExtendedArrayMap<>();

    @SuppressWarnings("unchecked")
    private static <T> void updateEntry(@NonNull Option<T> option, @NonNull Object obj, @NonNull MessageDigest messageDigest) {
        // The cast cannot be checked at runtime; it relies on set having stored a value of the
        // option's own type.
        option.update((T) obj, messageDigest);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            updateEntry(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option) {
        // containsKey is checked rather than testing get for null, so only an absent entry falls
        // back to the default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getDefaultValue();
    }

    public void putAll(@NonNull Options options) {
        // Entries from the other instance replace existing ones whose option has the same key.
        this.values.putAll(options.values);
    }

    public Options remove(@NonNull Option<?> option) {
        this.values.remove(option);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        this.values.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
