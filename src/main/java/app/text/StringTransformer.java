/*
 * Single-method contract that maps one string to another.
 */
package app.text;

public interface StringTransformer {
    String transform(String value);
}
