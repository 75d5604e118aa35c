/*
 * Each token is saved in one of two preference keys. A token can be written at once, or staged in
 * memory and written later by commit. The setters, commit and clear are synchronized on the
 * instance, so staging and committing do not interleave. The getters are not synchronized and read
 * only the preferences.
 */
package store;

import android.content.Context;

import account.preferences.AccountPreferenceStore;

import com.pridalio.android.toastappbase.preference.Preferences;

/**
 * The CardDAV sync tokens of one account, company (members) and person, kept in the account's
 * contacts preferences. A token set without commit is staged: the getters keep returning the
 * committed one until commitContactsSyncTokenTime.
 */
public class SyncTokenStore {
    private static final String KEY_COMPANY = "key_contacts_company_sync_token_time";
    private static final String KEY_PERSON = "key_contacts_person_sync_token_time";

    private final Preferences preferences;
    private String stagedCompany;
    private String stagedPerson;

    public SyncTokenStore(Context context, String accountName) {
        this.preferences = AccountPreferenceStore.INSTANCE.getContactsPreferences(context, accountName);
    }

    public String getCompanySyncTokenTime() {
        // A key that was never written, and one that was cleared, both read as the empty string.
        return preferences.getString(KEY_COMPANY, "");
    }

    public String getPersonSyncTokenTime() {
        return preferences.getString(KEY_PERSON, "");
    }

    /**
     * With commit true the token is written at once and any staged company token is kept. For
     * example, staging "A" and then committing "B" directly leaves "B" stored until
     * commitContactsSyncTokenTime overwrites it with "A".
     */
    public synchronized void setCompanySyncTokenTime(String token, boolean commit) {
        if (commit) {
            preferences.putString(KEY_COMPANY, token);
        } else {
            stagedCompany = token;
        }
    }

    public synchronized void setPersonSyncTokenTime(String token, boolean commit) {
        if (commit) {
            preferences.putString(KEY_PERSON, token);
        } else {
            stagedPerson = token;
        }
    }

    /**
     * null means nothing is staged. Only staged values are written, then dropped, so a second
     * commit with nothing new staged writes nothing.
     */
    public synchronized void commitContactsSyncTokenTime() {
        if (stagedCompany != null) {
            preferences.putString(KEY_COMPANY, stagedCompany);
            stagedCompany = null;
        }
        if (stagedPerson != null) {
            preferences.putString(KEY_PERSON, stagedPerson);
            stagedPerson = null;
        }
    }

    /**
     * Staged tokens are dropped first, so a later commit cannot bring back a token from before the
     * clear.
     */
    public synchronized void clearContactsSyncTokenTime() {
        stagedCompany = null;
        stagedPerson = null;
        preferences.putString(KEY_COMPANY, "");
        preferences.putString(KEY_PERSON, "");
    }
}
