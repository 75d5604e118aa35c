/*
 * Thread-safe cache of LoadPath objects keyed by a (data, resource, transcode) class triple. put
 * replaces a null path with the shared EMPTY_PATH, so callers can tell a triple that was never
 * cached (get returns null) from one cached as having no path (isEmptyPath is true). get reuses
 * one MultiClassKey across calls through keyHolder, while put stores a new key each time.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.pool.ThrowableListPool;
import app.registry.key.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    // Stored in place of a null path so that a missing path is cached too.
    private static final LoadPath<?, ?, ?> EMPTY_PATH =
            new LoadPath<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                                new DecodePath<>(
                                        Object.class,
                                        Object.class,
                                        Object.class,
                                        Collections.emptyList(),
                                        new ThrowableListPool<>(),
                                        null)),
                    null);

    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    private final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();

    /**
     * Takes the pooled key if no other caller holds it, otherwise allocates one; the caller must
     * return it to keyHolder after use.
     */
    private MultiClassKey getLookupKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey andSet = this.keyHolder.getAndSet(null);

        MultiClassKey key;
        if (andSet == null) {
            key = new MultiClassKey();
        } else {
            key = andSet;
        }

        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        MultiClassKey key = getLookupKey(dataClass, resourceClass, transcodeClass);
        LoadPath<?, ?, ?> result;

        synchronized (cache) {
            result = cache.get(key);
        }

        // Returned only after the synchronized read finishes, so another caller cannot overwrite
        // the key in the middle of this lookup.
        keyHolder.set(key);

        // The unchecked cast can return EMPTY_PATH typed as the requested generics; isEmptyPath is
        // needed to tell it apart from a real path.
        return (LoadPath<Data, TResource, Transcode>) result;
    }

    public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> path) {
        LoadPath<?, ?, ?> putValue = path == null ? EMPTY_PATH : path;
        synchronized (cache) {
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), putValue);
        }
    }
}
