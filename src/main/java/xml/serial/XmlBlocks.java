package xml.serial;

import org.simpleframework.xml.ElementMap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime; each use must list its ElementMap entries explicitly.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlBlocks {

   ElementMap[] value();
}
