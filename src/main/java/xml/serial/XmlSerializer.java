/*
 * Declares conversion between objects and XML over character streams. Each checked exception from
 * parsing, reflection or persistence is declared, so callers handle it directly.
 */
package xml.serial;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * read returns the requested type or a subtype parsed from a Reader, with strictness chosen per
 * call rather than fixed on the serializer.
 */
public interface XmlSerializer {

   <T> T read(Class<? extends T> type, java.io.Reader source, boolean strict) throws IOException, ParseException, ClassNotFoundException,
                                                                                     IllegalAccessException, InstantiationException,
                                                                                     NoSuchMethodException, InvocationTargetException,
                                                                                     PersistenceException, ParserConfigurationException,
                                                                                     NodeException, SAXException, XmlPullParserException;

   /**
    * Declares fewer exceptions than read: no parse, class lookup, parser configuration or SAX
    * errors.
    */
   void write(Object source, Writer out) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
                                                InvocationTargetException, PersistenceException, NodeException, XmlPullParserException;

}
