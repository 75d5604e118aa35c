/*
 * Compares two chars, optionally ignoring case. Identical chars always match. With caseInsensitive
 * set, 'a' and 'A' also match through their shared upper-case form, while without it they do not.
 */
package text.util;

class CaseInsensitiveMatcher extends CharMatcherBase {

    public static final boolean charsMatch(char c1, char c2, boolean caseInsensitive) {
        if (c1 == c2) {
            return true;
        }

        if (caseInsensitive) {
            char u1 = Character.toUpperCase(c1);
            char u2 = Character.toUpperCase(c2);
            // Compare the upper-case forms first, then their lower-case forms
            return u1 == u2 || Character.toLowerCase(u1) == Character.toLowerCase(u2);
        }

        return false;
    }

}
