/*
 * Supplies the Converter2 for a given class, or throws NoSuchMethodException.
 */
package app.convert;

public interface ConverterFactory {
    Converter2 converterFor(Class cls) throws NoSuchMethodException;
}
