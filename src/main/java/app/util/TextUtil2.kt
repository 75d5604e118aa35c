/*
 * Provides string checks and comparisons, along with context-based lookups of resources and
 * country codes. The context comes from init, and getString, getFormattedString and getCountryCode
 * return empty strings or fallbacks until it is set. normalizePhoneNumber depends on
 * getCountryCode.
 */
package app.util

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.StringRes
import java.util.Locale

object TextUtil2 {

    private var context: Context? = null

    @JvmStatic
    fun init(context: Context?) {
        this.context = context
    }

    /**
     * Returns <tt>true</tt> if any <tt>CharSequence</tt> is null or if its length is 0.
     *
     * @param cs a CharSequence or <code>null</code>
     * @return <tt>true</tt> if null or empty, <tt>false</tt> if not empty
     */
    @JvmStatic
    fun isEmpty(cs: CharSequence?): Boolean {
        return cs == null || cs.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(cs: CharSequence?): Boolean {
        return !isEmpty(cs)
    }

    @JvmStatic
    fun nullToEmpty(s1: String?): String {
        return s1 ?: ""
    }

    @JvmStatic
    fun getString(@StringRes id: Int): String {
        // Returns an empty string instead of failing when init has not supplied a context.
        return context?.getString(id).orEmpty()
    }

    @JvmStatic
    fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String {
        return context?.getString(id, *formatArgs).orEmpty()
    }

    /**
     * Returns <tt>true</tt> if any <tt>CharSequence</tt> is null an empty ("") or whitespace only.
     *
     * @param cs a CharSequence or <code>null</code>
     * @return <tt>true</tt> if null or whitespace only, <tt>false</tt> if not empty
     */
    @JvmStatic
    fun isBlank(cs: CharSequence?): Boolean {
        return cs == null || cs.isBlank()
    }

    /**
     * getCountryCode
     *
     * @return 국가코드(ISO3166)
     */
    fun getCountryCode(): String {
        // Tries the SIM country first, then the network country for non-CDMA phones, then the
        // first configured locale, and finally falls back to "kr". Only two-letter codes are
        // accepted, and they are lowercased.
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (tm != null) {
            var tmCode = tm.simCountryIso
            if (tmCode != null && tmCode.length == 2) {
                return tmCode.lowercase(Locale.getDefault())
            }
            // Keeps the SIM value when the phone is CDMA, so the check below sees the same value
            // again.
            if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                tmCode = tm.networkCountryIso
            }
            if (tmCode != null && tmCode.length == 2) {
                return tmCode.lowercase(Locale.getDefault())
            }
        }
        val loc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context?.resources?.configuration?.locales?.get(0)
        } else {
            @Suppress("DEPRECATION")
            context?.resources?.configuration?.locale
        }
        val countryCode = loc?.country.orEmpty()

        return if (countryCode.length == 2) {
            countryCode.lowercase(Locale.getDefault())
        } else {
            "kr"
        }
    }

    /**
     * Walks by code point, so a character stored as two chars advances the index by two. Any
     * Unicode digit passes, not just 0 to 9, and an empty string returns false.
     */
    @JvmStatic
    fun isNumeric(str: CharSequence): Boolean {
        if (isEmpty(str)) {
            return false
        }
        val sz = str.length
        var i = 0
        while (i < sz) {
            val point = Character.codePointAt(str, i)
            if (Character.isDigit(point).not()) {
                return false
            }
            i += Character.charCount(point)
        }
        return true
    }

    @JvmStatic
    fun contentEquals(a: CharSequence?, b: CharSequence?): Boolean {
        // Same reference, including both null, is equal. Only one null is unequal.
        if (a === b) return true
        if (a == null || b == null) return false
        val length = a.length
        if (length != b.length) return false
        // Two Strings are compared directly. Other CharSequence types are compared char by char,
        // since their equals may not compare content.
        if (a is String && b is String) {
            return a == b
        }
        for (i in 0..<length) {
            if (a[i] != b[i]) return false
        }
        return true
    }

    @JvmStatic
    fun normalizePhoneNumber(telephoneStr: String): String {
        if (isEmpty(telephoneStr)) {
            return ""
        }

        // Strips every "+82" only when the device country resolves to KR in any case, so
        // "+821012345678" becomes "1012345678" there and is left unchanged elsewhere.
        return if (Locale.KOREA.country.equals(getCountryCode(), true)) {
            telephoneStr.replace("\\+82".toRegex(), "")
        } else {
            telephoneStr
        }
    }

    @JvmStatic
    fun stripQuotes(str: String): String {
        // Removes every double quote anywhere in the string, not just at the ends, and returns
        // blank input as is.
        return if (isBlank(str).not()) {
            str.replace("\"", "")
        } else {
            str
        }
    }

}
