/*
 * Thread-safe ordered list of resource encoders. get returns the first entry whose class is the
 * requested resource class or a supertype of it, or null if none matches. register appends and
 * prepend inserts at the front, so a prepended encoder wins over every earlier registration that
 * also matches.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {

    private final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <Z> void register(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
        entries.add(new Entry<>(resourceClass, encoder));
    }

    @Nullable
    public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> resourceClass) {
        // Reading size once is enough here: register and prepend need the same instance lock, so
        // the list cannot change during the loop.
        final int size = entries.size();

        for (int i = 0; i < size; i++) {
            Entry<?> entry = entries.get(i);
            if (entry.accepts(resourceClass)) {
                @SuppressWarnings("unchecked")
                Entry<Z> encoderEntry = (Entry<Z>) entry;
                return encoderEntry.encoder;
            }
        }

        return null;
    }

    public synchronized <Z> void prepend(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
        entries.add(0, new Entry<>(resourceClass, encoder));
    }

    private static final class Entry<T> {
        private final Class<T> resourceClass;

        final ResourceEncoder<T> encoder;

        Entry(@NonNull Class<T> resourceClass, @NonNull ResourceEncoder<T> encoder) {
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        boolean accepts(@NonNull Class<?> resourceClass) {
            return (this.resourceClass.isAssignableFrom(resourceClass));
        }
    }
}
