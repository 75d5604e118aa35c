/*
 * Defines a sink that records values under a FieldDescriptor: a nullable object, or a double,
 * long, int or boolean. Each method may throw IOException and returns a context, so calls can be
 * chained.
 */
package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ObjectEncoderContext {
    @NonNull
    ObjectEncoderContext add(@NonNull FieldDescriptor field, @Nullable Object value) throws IOException;

    @NonNull
    ObjectEncoderContext addDouble(@NonNull FieldDescriptor field, double value) throws IOException;

    @NonNull
    ObjectEncoderContext addLong(@NonNull FieldDescriptor field, long value) throws IOException;

    @NonNull
    ObjectEncoderContext addInt(@NonNull FieldDescriptor field, int value) throws IOException;

    @NonNull
    ObjectEncoderContext addBoolean(@NonNull FieldDescriptor field, boolean value) throws IOException;
}
