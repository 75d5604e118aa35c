package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Metadata that describes properties of the object. Consists of name and a set of properties - e.g., custom Java
 * annotations.
 *
 * This class is immutable and can not be sub-classed.
 */
public final class FieldDescriptor {
    private final String name;
    /**
     * Keyed by annotation type, so it holds at most one annotation per type. It is either the
     * shared empty map or an unmodifiable copy made in build().
     */
    private final Map<Class<?>, Object> properties;

    /**
     * Creates a new {@link Builder}.
     *
     * @param name "name" for the builder
     *
     * @return newly created {@link Builder}
     */
    @NonNull
    public static FieldDescriptor.Builder builder(@NonNull String name) {
        return new Builder(name);
    }

    /**
     * Creates a new FieldDescriptor without properties.
     *
     * @param name "name" for the field descriptor
     *
     * @return newly created {@link FieldDescriptor}
     */
    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    /**
     * Gets the <i>name</i> of the <i>field</i>.
     *
     * @return the name
     */
    @NonNull
    public String getName() {
        return name;
    }

    /**
     * Returns selected property of the {@link FieldDescriptor}, e.g. Java annotation attached to the object's field.
     *
     * @param type type of the property
     * @return found property; {@code null} when not found
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Annotation> T getAnnotation(@NonNull Class<T> type) {
        // This unchecked cast holds because addAnnotation stores each annotation under its own
        // annotationType(). The value found under type is therefore an instance of it.
        return (T) properties.get(type);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        // Both name and annotations count. Two descriptors with the same name but different
        // annotations are not equal.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Uses the same two fields as equals, so equal descriptors get equal hash codes.
        result = 31 * result + properties.hashCode();
        return result;
    }

    /**
     * Returns readable {@link String}, based on {@link #name} and {@link #properties}.
     *
     * @return readable representation of {@code this}
     */
    @NonNull
    @Override
    public String toString() {
        return "FieldDescriptor{"
                + "name="
                + name
                +", properties="
                + properties.values()
                + "}";
    }

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * A builder class for FieldDescriptor, can be used to construct instances
     */
    public static final class Builder {
        private final String name;
        private Map<Class<?>, Object> properties = null;

        Builder(final String name) {
            this.name = name;
        }

        /**
         * Builds the configured immutable FieldDescriptor object
         * @return FieldDescriptor
         */
        @NonNull
        public FieldDescriptor build() {
            // The map is copied, so adding to the builder after build() never changes a built
            // descriptor. A builder with no annotations yields the empty map.
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.<Class<?>, Object>emptyMap()
                            : Collections.unmodifiableMap(new HashMap<Class<?>, Object>(properties)));
        }

        /**
         * Adds Java annotation to {@link FieldDescriptor}.
         * An annotation of the same type that was added before is replaced.
         *
         * @param annotation annotation attached to {@link FieldDescriptor}
         * @return {@code this} for further configuration
         */
        @NonNull
        public <T extends Annotation> Builder addAnnotation(@NonNull T annotation) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            // Keyed by annotationType() rather than getClass(), since an annotation's runtime
            // class is a proxy. A later annotation of the same type replaces the earlier one.
            properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}
