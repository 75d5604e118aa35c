/*
 * Declares one encode callback that takes an object and a context, both typed as Object.
 */
package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(@NonNull Object obj, @NonNull Object ctx) throws IOException;
}
