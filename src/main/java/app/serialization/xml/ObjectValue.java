/*
 * Value for a non-array object whose type ArrayConverter resolved from a class attribute. Its
 * length is always 0, it is never a reference, and its value stays null until set.
 */
package app.serialization.xml;

class ObjectValue implements Value {
    private Object value;
    private Class type;
    public ObjectValue(Class type){
        this.type=type;
    }


    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public Class getType() {
        return type;
    }

    @Override
    public Object getValue() {
        return value;
    }
    @Override
    public void setValue(Object value) {
        this.value=value;
    }
}
