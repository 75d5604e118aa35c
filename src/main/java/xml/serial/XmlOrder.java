/*
 * Runtime-visible annotation listing attribute and element names in order, both empty by default.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlOrder {

   String[] attributes() default {};

   String[] elements() default {};

}
