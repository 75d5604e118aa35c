/*
 * Adds nothing, so all behavior comes from TextHelperBase.
 */
package text.util;

class TextHelper extends TextHelperBase {
}
