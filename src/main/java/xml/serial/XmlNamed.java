/*
 * Runtime-visible annotation carrying a name, empty by default, and a strict flag that defaults to
 * true.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlNamed {

   String name() default "";

   boolean strict() default true;
}
