/*
 * Runtime-visible annotation with a name, a required flag that defaults to false, and a revision
 * that defaults to 1.0.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlVersioned
{

   String name() default "";

   boolean required() default false;

   double revision() default 1.0;
}
