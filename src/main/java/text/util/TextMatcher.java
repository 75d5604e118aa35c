/*
 * Adds nothing, so all behavior comes from TextMatcherBase.
 */
package text.util;

class TextMatcher extends TextMatcherBase {
}
