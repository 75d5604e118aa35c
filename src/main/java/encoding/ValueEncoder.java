/*
 * Declares one encode callback that receives a field and a value, both typed as Object.
 */
package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ValueEncoder<T> {
    void encode(@NonNull Object field, @NonNull Object value) throws IOException;
}
