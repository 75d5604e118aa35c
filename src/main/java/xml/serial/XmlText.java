/*
 * Runtime-visible annotation whose single text value has no default and must be supplied.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlText {

   String value();
}
