/*
 * Runtime-visible annotation naming an element, its empty value and whether it is required.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElement {

   String name() default "";

   String empty() default "";

   boolean required() default true;
}
