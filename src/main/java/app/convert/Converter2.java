/*
 * Converts values of type T to and from text. fromString may throw any of the listed reflection,
 * URL, parse or format exceptions, and callers must handle them.
 */
package app.convert;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.text.ParseException;

import org.simpleframework.xml.transform.InvalidFormatException;

public interface Converter2<T> {
    T fromString(String str) throws ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException, MalformedURLException, ParseException, InvalidFormatException;

    String format(T t);
}
