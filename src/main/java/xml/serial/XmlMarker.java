/*
 * Runtime-visible annotation with no members, so only its presence can be checked.
 */
package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XmlMarker {
}
