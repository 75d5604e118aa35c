/*
 * Ordered registry of ResourceDecoder entries grouped into named buckets. Lookups scan buckets in
 * bucketOrder and each bucket's entries in list order, so both prepend and setOrder change which
 * decoders come first. An entry matches when its model class accepts the requested model class and
 * the requested resource class accepts the entry's resource class. Every public method
 * synchronizes on the instance, so they share bucketOrder and buckets under one lock.
 */
package app.registry;

import androidx.annotation.NonNull;

import app.image.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {

    /**
     * Search order of bucket names; after setOrder, a name can appear here before any bucket list
     * exists for it.
     */
    private final List<String> bucketOrder = new ArrayList<>();

    private final Map<String, List<Entry<?, ?>>> buckets = new HashMap<>();

    @NonNull
    private synchronized List<Entry<?, ?>> getOrCreateBucket(@NonNull String bucketName) {
        // New names are appended, so a bucket first used after setOrder is searched last.
        if (!bucketOrder.contains(bucketName)) {
            bucketOrder.add(bucketName);
        }

        List<Entry<?, ?>> bucket = buckets.get(bucketName);
        if (bucket == null) {
            bucket = new ArrayList<>();
            buckets.put(bucketName, bucket);
        }
        return bucket;
    }

    public synchronized <T, R> void append(
            @NonNull String bucketName,
            @NonNull ResourceDecoder<T, R> factory,
            @NonNull Class<T> modelClass,
            @NonNull Class<R> resourceClass) {
        getOrCreateBucket(bucketName).add(new Entry<>(modelClass, resourceClass, factory));
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getModelLoaders(
            @NonNull Class<T> modelClass, @NonNull Class<R> resourceClass) {
        List<ResourceDecoder<T, R>> result = new ArrayList<>();

        for (String bucketName : bucketOrder) {
            List<Entry<?, ?>> entries = buckets.get(bucketName);
            // Happens for names added by setOrder that never had an entry appended or prepended.
            if (entries == null) {
                continue;
            }

            for (Entry<?, ?> entry : entries) {
                // Example: an entry for (Object, String) matches a request for (Uri,
                // CharSequence), because Object accepts Uri and CharSequence accepts String.
                if (entry.matches(modelClass, resourceClass)) {
                    @SuppressWarnings("unchecked")
                    ResourceDecoder<T, R> factory = (ResourceDecoder<T, R>) entry.decoder;
                    result.add(factory);
                }
            }
        }

        return result;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getDataClasses(
            @NonNull Class<T> modelClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();

        for (String bucketName : bucketOrder) {
            List<Entry<?, ?>> entries = buckets.get(bucketName);
            if (entries == null) {
                continue;
            }

            for (Entry<?, ?> entry : entries) {
                if (entry.matches(modelClass, resourceClass)) {
                    @SuppressWarnings("unchecked")
                    Class<R> dataClass = (Class<R>) entry.resourceClass;
                    if (!result.contains(dataClass)) {
                        result.add(dataClass);
                    }
                }
            }
        }

        return result;
    }

    public synchronized <T, R> void prepend(
            @NonNull String bucketName,
            @NonNull ResourceDecoder<T, R> factory,
            @NonNull Class<T> modelClass,
            @NonNull Class<R> dataClass) {
        // Index 0 puts this decoder ahead of every existing entry in the same bucket, but not
        // ahead of buckets searched earlier.
        getOrCreateBucket(bucketName).add(0, new Entry<>(modelClass, dataClass, factory));
    }

    // Listed buckets come first; buckets not listed keep their previous relative order after them.
    public synchronized void setOrder(@NonNull List<String> bucketOrder) {
        // Copied first because the live list is cleared before the old order is read again.
        List<String> oldBucketOrder = new ArrayList<>(this.bucketOrder);
        this.bucketOrder.clear();
        for (String bucketName : bucketOrder) {
            this.bucketOrder.add(bucketName);
        }

        // Example: old order [a, b, c] with setOrder([c, x]) gives [c, x, a, b].
        for (String bucketName : oldBucketOrder) {
            if (!bucketOrder.contains(bucketName)) {
                this.bucketOrder.add(bucketName);
            }
        }
    }

    private static class Entry<T, R> {
        private final Class<T> modelClass;

        final Class<R> resourceClass;
        final ResourceDecoder<T, R> decoder;

        public Entry(
                @NonNull Class<T> modelClass,
                @NonNull Class<R> resourceClass,
                ResourceDecoder<T, R> decoder) {
            this.modelClass = modelClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        public boolean matches(@NonNull Class<?> modelClass, @NonNull Class<?> resourceClass) {
            return this.modelClass.isAssignableFrom(modelClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
