/*
 * Declares the operations on one signed-in account: reading tokens, tenant and profile data,
 * switching calendar and contacts sync, scheduling periodic sync, and removing the account.
 * AccountSettingsImpl backs each call with AccountManager user data and ContentResolver sync
 * settings.
 */
package account;

import app.sync.CalendarSyncListener;

import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.dorvitro.entity.LoginType;

public interface AccountSettings {

    String getSessionKey2();

    String getProfileUrl2();

    void setAccountAuthPrefix(String authPrefix);

    void removeAccount(CalendarSyncListener callback);

    void setRefreshToken(String refreshToken);

    String getRefreshToken();

    String getAccountName();

    String getMemberId();

    /**
     * The setters' return values differ in meaning: AccountSettingsImpl always returns false from
     * setPeriodicSync, and returns false from the member and person toggles only when the stored
     * value already matched.
     */
    boolean setSyncCalendar(boolean isSync);

    SyncStatusUtility.SyncStatus getSyncStatus();

    String getTenantDomain();

    String getTenantId();

    String getTenantName();

    boolean setSyncContacts(boolean isSyncMember, boolean isSyncPerson);

    void clearAccessToken();

    boolean isAutoSync();

    boolean isSyncCalendar();

    boolean isSyncMemberContacts();

    boolean isSyncPersonContacts();

    String getAccessToken();

    void setAccessToken(String accessToken);

    String getAccountAuthPrefix();

    boolean setSyncMemberContacts(boolean isSync);

    LoginType getLoginType();

    String getAccountEmail();

    void setAccountEmail(String accountEmail);

    boolean setSyncPersonContacts(boolean isSync);

    boolean setPeriodicSync(boolean isSyncMemberContacts, boolean isSyncCalendar);

    String getSessionValue2();

    void syncAll();
}
