/*
 * A final subclass that adds nothing; all behavior comes from TextUtilsBase.
 */
package text.util;

public final class TextUtils2 extends TextUtilsBase {
}
