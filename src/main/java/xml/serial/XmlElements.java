/*
 * Runtime-visible container of XmlElement entries, which must be given.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElements {

   XmlElement[] value();
}
