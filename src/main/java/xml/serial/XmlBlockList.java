package xml.serial;

import org.simpleframework.xml.ElementList;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime; value has no default, so ElementList entries are mandatory.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlBlockList {

   ElementList[] value();
}
