/*
 * Chains several transformations into one. transform feeds each step's output into the next in
 * list order, and updateDigest lets each step add to the same digest in that order. Equality and
 * hash follow the list, so two chains match only when they have equal steps in equal order.
 */
package app.image.load;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

import app.image.engine.Resource;

public class MultiTransformation<T> implements Transformation<T> {
    private final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull Transformation<T>... transformationArr) {
        // An empty argument list is rejected, so every instance holds at least one step.
        if (transformationArr.length != 0) {
            this.transformations = Arrays.asList(transformationArr);
            return;
        }
        throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        for (Transformation<T> transformation : this.transformations) {
            transformation.updateDigest(messageDigest);
        }
    }

    @Override
    @NonNull
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int width, int height) {
        Resource<T> resource2 = resource;
        for (Transformation<T> transformation : this.transformations) {
            Resource<T> transformed = transformation.transform(context, resource2, width, height);
            // An intermediate result is recycled once the next step has produced its replacement,
            // but never the caller's input and never a resource the step returned unchanged; with
            // steps A then B, A's output is recycled after B runs unless B returned it as is.
            if (resource2 != null && !resource2.equals(resource) && !resource2.equals(transformed)) {
                resource2.recycle();
            }
            resource2 = transformed;
        }
        return resource2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }
}
