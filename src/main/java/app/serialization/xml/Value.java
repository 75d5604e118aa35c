/*
 * What a converter read yields: type, array length, reference flag, settable value.
 */
package app.serialization.xml;

public interface Value {
    boolean isReference();
    int getLength();
    Class getType();
    Object getValue();
    void setValue(Object object);
}
