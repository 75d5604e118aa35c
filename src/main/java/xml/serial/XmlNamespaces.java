/*
 * Runtime-visible container of XmlNamespace entries, empty by default.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlNamespaces {

   XmlNamespace[] value() default {};
}
