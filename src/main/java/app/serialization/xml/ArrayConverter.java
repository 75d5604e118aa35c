/*
 * Writes and reads the extra XML attributes that describe an array or a subtype. On write it
 * records the array length and, when the runtime class differs from the declared one, a class
 * name. On read it removes those attributes from the attribute set. It then returns an ArrayValue
 * for a declared array, an ObjectValue for a differing resolved class, or null when the declared
 * type stands. The attribute names default to "class" and "length".
 */
package app.serialization.xml;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import app.serialization.xml.stream.Attribute;
import app.serialization.xml.stream.Attributes;
import app.serialization.xml.stream.InputAttribute;
import app.serialization.xml.stream.OutputAttribute;

public class ArrayConverter implements Converter2 {
    private final TypeResolver resolver;
    private final String lengthAttribute;
    private final String typeAttribute;

    public ArrayConverter() {
        // The two-argument constructor takes the class attribute name first, so this sets the type
        // attribute to "class" and the length attribute to "length".
        this("class", "length");
    }

    /**
     * Takes the length attribute out of the attributes and parses it. A missing attribute gives
     * length 0, and non-numeric text throws NumberFormatException.
     */
    private Value readArray(Class type, Attributes attributes) throws IOException, XmlPullParserException {
        Attribute attribute = attributes.remove(this.lengthAttribute);
        int length = 0;
        if (attribute != null) {
            length = Integer.parseInt(attribute.getValue());
        }

        return new ArrayValue(type, length);
    }

    /**
     * Starts from the node's declared type, or from its component type when that is an array, and
     * lets a class attribute override it through the resolver. The attribute is removed when
     * present. Example: a declared String[] with no class attribute gives String.
     */
    private Class readType(InputNode inputNode, Attributes attributes) throws IOException, ClassNotFoundException, XmlPullParserException {
        Attribute attribute = attributes.remove(this.typeAttribute);
        Class type = inputNode.getType();
        if (type.isArray()) {
            type = type.getComponentType();
        }

        if (attribute != null) {
            String typeName = attribute.getValue();
            type = this.resolver.resolve(typeName);
        }

        return type;
    }

    /**
     * Always returns false. Example: a declared Object holding a String[] writes the length and
     * the class "[Ljava.lang.String;", because Object has no component type and actualType stays
     * the runtime class.
     */
    @Override
    public boolean write(InputNode inputNode, Object source, Attributes<OutputAttribute> target, Map map) {
        Class sourceType = source.getClass();
        Class targetType = inputNode.getType();
        Class actualType = sourceType;
        if (sourceType.isArray()) {
            // For arrays, actualType becomes the declared type's component type as returned by
            // writeLength, or stays the runtime class when the declared type is not an array.
            Class componentType = this.writeLength(targetType, source, target);
            if (componentType != null) {
                actualType = componentType;
            }
        }

        // the runtime class, not the component type, decides whether the type attribute is written
        if (sourceType != targetType) {
            target.put(this.typeAttribute, actualType.getName());
        }

        return false;
    }

    @Override
    public Value read(InputNode inputNode, Attributes<InputAttribute> attributes, Map map) throws IOException, ClassNotFoundException, XmlPullParserException {
        // readType has to run first, because it consumes the class attribute and yields the
        // component or resolved type that readArray wraps.
        Class localType = this.readType(inputNode, attributes);
        Class recreatedType = inputNode.getType();
        if (recreatedType.isArray()) {
            return this.readArray(localType, attributes);
        } else if (recreatedType != localType) {
            Value objectValue = new ObjectValue(localType);
            return objectValue;
        } else {
            return null;
        }
    }

    /**
     * Writes the length attribute only when a length attribute name is configured. Returns the
     * declared type's component type, which is null when that type is not an array.
     */
    private Class writeLength(Class type, Object source, Attributes attributes) {
        int arrayLength = Array.getLength(source);
        Class componentClass = type.getComponentType();
        String lengthValue = this.lengthAttribute;
        if (lengthValue != null) {
            attributes.put(lengthValue, String.valueOf(arrayLength));
        }

        return componentClass;
    }

    public ArrayConverter(String classAttribute, String arrayLengthAttribute) {
        this.resolver = new TypeResolver();
        this.lengthAttribute = arrayLengthAttribute;
        this.typeAttribute = classAttribute;
    }
}
