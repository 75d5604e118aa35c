/*
 * Value for an array read: it keeps the component type and the length parsed by ArrayConverter,
 * reports no reference, and holds a null value until setValue supplies one.
 */
package app.serialization.xml;

class ArrayValue implements Value{
    private Object value;
    private Class type;
    private int length;
    public ArrayValue(Class type, int length){
        this.type=type;
        this.length=length;
    }


    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public int getLength() {
        return length;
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
