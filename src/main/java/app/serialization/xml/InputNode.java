/*
 * Exposes a node's declared Class and any annotation of a requested type.
 */
package app.serialization.xml;

import java.lang.annotation.Annotation;

public interface InputNode {
    <T extends Annotation> T getAnnotation(Class<T> type);

    Class getType();
}
