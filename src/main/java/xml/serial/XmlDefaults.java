/*
 * Runtime-visible annotation choosing a Simple XML default type, FIELD unless set, and whether
 * members are required.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.simpleframework.xml.DefaultType;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlDefaults {

   DefaultType value() default DefaultType.FIELD;

   boolean required() default true;
}
