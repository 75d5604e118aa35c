package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime; value has no default, so XmlBlockItem entries are mandatory.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlBlockList {

   XmlBlockItem[] value();
}
