/*
 * Turns a resource into another at a given size and, being a Key, feeds cache digests.
 */
package app.image.load;

import android.content.Context;

import androidx.annotation.NonNull;

import app.image.engine.Resource;

public interface Transformation<T> extends Key {
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int width, int height);
}
