/*
 * Runtime-visible annotation pairing a namespace reference with a prefix, both empty by default.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlNamespace {

   String reference() default "";

   String prefix() default "";
}
