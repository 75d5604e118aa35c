package xml.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime; each use must list its XmlBlockDef entries explicitly.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlBlocks {

   XmlBlockDef[] value();
}
