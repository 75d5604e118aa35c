/*
 * Immutable holder of everything the account-info screen shows in one pass: the constructor takes
 * all ten values at once and each getter returns its field unchanged, with no defaults or checks,
 * so null strings or a null syncStatus reach the screen as given.
 */
package app.state.result;

import com.dorvitro.connector.presentation.sync.SyncStatusUtility;

/**
 * The account as the account-info screen shows it: the member's name, the tenant, the profile
 * image with the session that loads it, the stored sync switches and the last sync status.
 */
public class AccountInfoResult implements UiResult {
    private final String accountName;
    private final String tenantName;
    private final String profileUrl;
    private final String sessionKey;
    private final String sessionValue;
    /**
     * autoSync is stored apart from the three per-type switches below it; nothing here derives one
     * from the others.
     */
    private final boolean autoSync;
    private final boolean syncMemberContacts;
    private final boolean syncPersonContacts;
    private final boolean syncCalendar;
    private final SyncStatusUtility.SyncStatus syncStatus;

    /**
     * Arguments are positional: after the two names come profileUrl, sessionKey and sessionValue,
     * then autoSync and the switches for member contacts, person contacts and calendar; swapping
     * two neighbouring strings or booleans still compiles, so keep this order.
     */
    public AccountInfoResult(String accountName, String tenantName, String profileUrl, String sessionKey,
                             String sessionValue, boolean autoSync, boolean syncMemberContacts,
                             boolean syncPersonContacts, boolean syncCalendar,
                             SyncStatusUtility.SyncStatus syncStatus) {
        this.accountName = accountName;
        this.tenantName = tenantName;
        this.profileUrl = profileUrl;
        this.sessionKey = sessionKey;
        this.sessionValue = sessionValue;
        this.autoSync = autoSync;
        this.syncMemberContacts = syncMemberContacts;
        this.syncPersonContacts = syncPersonContacts;
        this.syncCalendar = syncCalendar;
        this.syncStatus = syncStatus;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public boolean getAutoSync() {
        return autoSync;
    }

    public boolean getSyncMemberContacts() {
        return syncMemberContacts;
    }

    public boolean getSyncPersonContacts() {
        return syncPersonContacts;
    }

    public boolean getSyncCalendar() {
        return syncCalendar;
    }

    public SyncStatusUtility.SyncStatus getSyncStatus() {
        return syncStatus;
    }
}
