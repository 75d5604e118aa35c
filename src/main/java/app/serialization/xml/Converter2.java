/*
 * Contract for the XML converters: write may add attributes describing an object to the output
 * set, and read builds a Value from a node's input attributes. ArrayConverter returns false from
 * write, and returns null from read when no override applies.
 */
package app.serialization.xml;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import app.serialization.xml.stream.Attributes;
import app.serialization.xml.stream.InputAttribute;
import app.serialization.xml.stream.OutputAttribute;

public interface Converter2 {
    boolean write(InputNode inputNode, Object object, Attributes<OutputAttribute> attributes, Map map);
    Value read(InputNode inputNode, Attributes<InputAttribute> attributes, Map map) throws IOException, ClassNotFoundException, XmlPullParserException;
}
