/*
 * Thread-safe list of encoders, each tied to the class it accepts. get returns the first
 * registered encoder whose class is the requested class or a supertype of it, or null if none
 * matches.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    private final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    @Nullable
    public synchronized <T> Encoder<T> get(@NonNull Class<T> dataClass) {
        // Registration order breaks ties: with an Object encoder and a String encoder both
        // registered, a String lookup gets whichever was registered first.
        for (Entry<?> entry : entries) {
            if (entry.accepts(dataClass)) {
                @SuppressWarnings("unchecked")
                Encoder<T> encoder = (Encoder<T>) entry.encoder;
                return encoder;
            }
        }
        return null;
    }

    private static final class Entry<T> {
        private final Class<T> encodedClass;
        final Encoder<T> encoder;

        Entry(@NonNull Class<T> encodedClass, @NonNull Encoder<T> encoder) {
            this.encodedClass = encodedClass;
            this.encoder = encoder;
        }

        boolean accepts(@NonNull Class<?> dataClass) {
            return (encodedClass.isAssignableFrom(dataClass));
        }
    }
}
