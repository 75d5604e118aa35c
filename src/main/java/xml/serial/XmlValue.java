/*
 * Runtime-visible annotation with required, data and empty-value settings; required defaults to
 * true and data to false.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlValue {

   boolean required() default true;

   boolean data() default false;

   String empty() default "";
}
