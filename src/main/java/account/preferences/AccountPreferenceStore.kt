/*
 * Stores per-account calendar and contacts values in named preference files. Calendar values go to
 * plain preferences, while contacts and contacts-meta values go to encrypted ones. Every public
 * method builds a file name from the package name, a category prefix and the account name, then
 * reads, writes or clears one key in that file. Secure files switch to a plain ".alternative" file
 * when the encrypted one cannot be opened. Each lookup calls the init methods it needs before
 * fetching, so callers need no setup order.
 */
package account.preferences

import android.content.Context
import com.pridalio.android.toastappbase.crypto.BaseCrypto
import com.pridalio.android.toastappbase.preference.BasePreferences
import com.pridalio.android.toastappbase.preference.Preferences
import java.security.GeneralSecurityException
import java.security.ProviderException

/**
 * 계정 정보 preference를 저장 및 관리한다.
 *
 */
object AccountPreferenceStore {

    /**
     * For package "com.x" and name "calendar_work" this gives "com.x_calendar_work_pref"; with
     * secure set it gives "com.x_calendar_work_secure".
     */
    private fun getPreferenceName(
        context: Context,
        name: String,
        secure: Boolean = false
    ) = "${context.packageName}_${name}${if (secure) "_secure" else "_pref"}"

    private fun getCalendarPreferences(context: Context, key: String) =
        getPreferences(context, "calendar_$key")

    /**
     * The prefix differs from getContactsPreferences ("contacts_meta_list_a" vs "contacts_a" for
     * account "a"), so the two are separate files and clearing one leaves the other intact.
     */
    private fun getContactsMetaPreferences(context: Context, key: String) =
        getSecurePreferences(context, "contacts_meta_list_$key")

    private fun getPreferences(context: Context, key: String): Preferences {
        BasePreferences.init(context)
        return BasePreferences.get(getPreferenceName(context, key))
    }

    /**
     * The fallback name ends in "_secure.alternative" and is opened with the same get call as
     * plain preferences. Because it differs from the encrypted file's name, values written under
     * one are not read under the other.
     */
    private fun getSecurePreferences(context: Context, key: String): Preferences {
        val preferenceName = getPreferenceName(context, key, true)
        BasePreferences.init(context)
        // BaseCrypto is set up here, before getCrypto is asked for the encrypted file.
        BaseCrypto.init(context)
        try {
            return BasePreferences.getCrypto(preferenceName)
        } catch (e: GeneralSecurityException) {
            // 암호화 preference를 쓸 수 없으면 대체 preference를 사용한다.
            return BasePreferences.get("$preferenceName.alternative")
        } catch (e: ProviderException) {
            return BasePreferences.get("$preferenceName.alternative")
        }
    }

    fun clearCalendar(context: Context, accountName: String) =
        getCalendarPreferences(context, accountName).clear()

    fun clearContacts(context: Context, accountName: String) =
        getContactsPreferences(context, accountName).clear()

    fun clearContactsMetaList(context: Context, accountName: String) =
        getContactsMetaPreferences(context, accountName).clear()

    /**
     * The calendar name itself is the key; an unset key reads as 0L.
     */
    fun getCalendarLong(context: Context, accountName: String, calendarName: String) =
        getCalendarPreferences(context, accountName).getLong(calendarName, 0L)

    /**
     * Returns 0 when nothing was stored. This value lives in the secure contacts file, not in the
     * meta file.
     */
    fun getContactsSyncType(context: Context, accountName: String) =
        getContactsPreferences(context, accountName).getInt("key_contacts_sync_type_list", 0)

    /**
     * Returns an empty string when no list has been stored.
     */
    fun getContactsMetaList(context: Context, accountName: String): String =
        getContactsMetaPreferences(context, accountName).getString("key_contacts_meta_list", "")

    fun getContactsSyncMetaList(context: Context, accountName: String): String =
        getContactsMetaPreferences(context, accountName).getString("key_contacts_sync_meta_list", "")

    /**
     * Both count getters default to 0 when unset.
     */
    fun getContactsMetaListRemainCount(context: Context, accountName: String) =
        getContactsMetaPreferences(context, accountName).getInt("key_contacts_meta_list_remain_count", 0)

    fun getContactsMetaListTotalCount(context: Context, accountName: String) =
        getContactsMetaPreferences(context, accountName).getInt("key_contacts_meta_list_total_count", 0)

    fun setCalendarLong(context: Context, accountName: String, calendarName: String, value: Long) =
        getCalendarPreferences(context, accountName).putLong(calendarName, value)

    fun setContactsSyncType(context: Context, accountName: String, count: Int) =
        getContactsPreferences(context, accountName).putInt("key_contacts_sync_type_list", count)

    fun setContactsMetaList(context: Context, accountName: String, contactsMetaListJsonStr: String) =
        getContactsMetaPreferences(context, accountName).putString("key_contacts_meta_list", contactsMetaListJsonStr)

    fun setContactsSyncMetaList(
        context: Context,
        accountName: String,
        contactsSyncMetaListJsonStr: String
    ) = getContactsMetaPreferences(context, accountName).putString("key_contacts_sync_meta_list", contactsSyncMetaListJsonStr)

    fun setContactsMetaListRemainCount(context: Context, accountName: String, count: Int) =
        getContactsMetaPreferences(context, accountName).putInt("key_contacts_meta_list_remain_count", count)

    fun setContactsMetaListTotalCount(context: Context, accountName: String, count: Int) =
        getContactsMetaPreferences(context, accountName).putInt("key_contacts_meta_list_total_count", count)

    /**
     * This is the only public getter of a whole file; it returns the same file that clearContacts
     * and the sync type accessors use.
     */
    fun getContactsPreferences(context: Context, accountName: String): Preferences =
        getSecurePreferences(context, "contacts_$accountName")
}
