/*
 * Keeps per-account settings as AccountManager user data under fixed keys and drives Android sync
 * for the contacts and calendar authorities through ContentResolver. The sync toggles store a
 * "true" or "false" flag. With the matching runtime permission they then turn automatic sync on,
 * cancel any running sync and request a new one; without it they turn automatic sync off and force
 * the flags to "false". The is-sync readers combine the stored flag with the automatic sync
 * switch, while setPeriodicSync separately schedules the recurring syncs.
 */
package account;

import app.sync.CalendarSyncListener;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvitro.common.utils.PermissionUtils;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.dorvitro.entity.LoginType;
import com.dorvitro.repository.multitenant.MultiTenantAccountMapper;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.List;

/**
 * Lint's missing-permission check is switched off for the whole class, which calls AccountManager
 * and ContentResolver sync methods directly.
 */
@SuppressLint("MissingPermission")
public class AccountSettingsImpl implements AccountSettings {

    private final AccountManager accountManager;
    private final Account account;
    private final Context context;

    public AccountSettingsImpl(
            @NonNull Account account,
            @NonNull AccountManager accountManager,
            @NonNull Context context
    ) {
        this.account = account;
        this.accountManager = accountManager;
        this.context = context;
    }

    @Override
    public String getSessionKey2() {
        // Each tenant, session and profile getter goes through
        // MultiTenantAccountMapper.fromAccount on every call, so no mapped value is held in this
        // class between calls.
        return MultiTenantAccountMapper.fromAccount(accountManager, account).getSessionKey();
    }

    @Override
    public String getProfileUrl2() {
        return MultiTenantAccountMapper.fromAccount(accountManager, account).getProfileUrl();
    }

    private boolean isContactsSyncEnabled() {
        // Reports the per-authority automatic sync switch for this account, which the sync toggles
        // turn on or off.
        return ContentResolver.getSyncAutomatically(account, "com.android.contacts");
    }

    private boolean isCalendarSyncEnabled() {
        return ContentResolver.getSyncAutomatically(account, "com.android.calendar");
    }

    private boolean hasContactsPermission() {
        // blockingGet waits for the permission check, so the calling thread stalls until it
        // answers; every sync toggle and is-sync reader goes through this or
        // hasCalendarPermission.
        return (Boolean) PermissionUtils.INSTANCE.checkContactsPermissions(context).blockingGet();
    }

    private boolean hasCalendarPermission() {
        return (Boolean) PermissionUtils.INSTANCE.checkCalendarPermissions(context).blockingGet();
    }

    /**
     * Both branches yield 900 seconds, so calendar periodic sync runs every 15 minutes on every
     * build; the unit is seconds, as addPeriodicSync expects.
     */
    private long calendarSyncInterval() {

        /* 15분 싱크 */
        return isQaBuild() || isDebugBuild() ? 15L * 60L : 15L * 60L;
    }

    private boolean isDebugBuild() {
        // The build flavour is judged only by the package name suffix; for example, a package
        // ending in "debug" counts as a debug build.
        return context.getPackageName().endsWith("debug");
    }

    private boolean isQaBuild() {
        return context.getPackageName().endsWith("qa");
    }

    private Bundle newSyncExtras() {
        // Returns a new empty Bundle on each call; syncAll reuses one Bundle for both authorities.
        Bundle extras = new Bundle();
        return extras;
    }

    private long contactsSyncInterval() {

        /* debug, qa 빌드는 15분 싱크, 그 외 12시간 */
        return (isQaBuild() || isDebugBuild()) ? 15L * 60L : 12L * 3600L;
    }

    @Override
    public void removeAccount(CalendarSyncListener callback) {
        // The display name is read before removal starts, because the account's user data goes
        // away with the account before the callback runs.
        String accountName = getAccountName();
        // Above API 22 with an Activity context, the Bundle-returning overload is used, which can
        // start UI from that Activity; otherwise the older Boolean overload runs. Either way, a
        // null handler delivers the callback on the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && (context instanceof Activity)) {
            accountManager.removeAccount(account, (Activity) context,
                    future -> notifyRemoveResultWithBundle(callback, accountName, future), null);
            return;
        }

        accountManager.removeAccount(account,
                future -> notifyRemoveResult(callback, accountName, future), null);
    }

    @Override
    public void setAccountAuthPrefix(String authPrefix) {
        accountManager.setUserData(account, "account_auth_prefix", authPrefix);
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        // Null or empty tokens are ignored, so a blank value never overwrites a stored refresh
        // token; setAccessToken has no such guard.
        if (TextUtils.isEmpty(refreshToken))
            return;
        accountManager.setUserData(account, "refresh_token", refreshToken);
    }

    @Override
    public String getRefreshToken() {
        String token = accountManager.getUserData(account, "refresh_token");
        // Missing user data is returned as an empty string, never null; the access token, auth
        // prefix and email getters follow the same rule.
        return token != null ? token : "";
    }

    @Override
    public String getMemberId() {

        return MultiTenantAccountMapper.fromAccount(accountManager, account).getMemberId();
    }

    @Override
    public String getAccountName() {
        String userName = accountManager.getUserData(account, "USER_NAME");
        String tenantName = accountManager.getUserData(account, "TENANT_NAME");

        // Both parts must be non-empty to build the name: USER_NAME "u1" and TENANT_NAME "t1" give
        // "u1 t1", while a missing TENANT_NAME falls back to account.name.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(tenantName)) {
            return account.name;
        } else {
            return String.format("%s %s", userName, tenantName);
        }
    }

    @Override
    public LoginType getLoginType() {

        LoginType loginType = MultiTenantAccountMapper.fromAccount(accountManager, account).getLoginType();

        // A null login type from the mapper defaults to CLOUD.
        return loginType != null
                ? loginType
                : LoginType.CLOUD;
    }

    @Override
    public SyncStatusUtility.SyncStatus getSyncStatus() {
        String syncStatusStr = accountManager.getUserData(account, "syncstatus");

        //만약 값이 없다면 SYNC_START를 기본값으로 리턴한다.
        if (TextUtils.isEmpty(syncStatusStr)) {
            return SyncStatusUtility.SyncStatus.SYNC_START;
        }

        try {

            // valueOf needs the exact constant name, so a stored value that differs only in case,
            // such as lower-case "sync_start", also lands in the catch.
            return SyncStatusUtility.SyncStatus.valueOf(syncStatusStr);
        } catch (IllegalArgumentException e) {

            //잘못된 값이 있을 경우에도 SYNC_START를 기본값으로 리턴한다.
            return SyncStatusUtility.SyncStatus.SYNC_START;
        }
    }

    @Override
    public boolean setSyncCalendar(boolean isSync) {
        // The periodic calendar sync is removed only when disabling; enabling does not add one
        // here, which is left to setPeriodicSync.
        if (!isSync) {
            ContentResolver.removePeriodicSync(account, "com.android.calendar", Bundle.EMPTY);
        }
        accountManager.setUserData(account, "sync_calendars", Boolean.valueOf(isSync).toString());
        // With permission, automatic sync is switched on even when isSync is false, so the stored
        // sync_calendars flag carries the user's choice and isSyncCalendar combines the two. Any
        // running sync is cancelled before a fresh one is requested.
        if (hasCalendarPermission()) {
            ContentResolver.setSyncAutomatically(account, "com.android.calendar", true);
            ContentResolver.cancelSync(account, "com.android.calendar");
            ContentResolver.requestSync(account, "com.android.calendar", newSyncExtras());
            return true;
        } else {
            // Without permission, the stored flag is overwritten to "false" even if true was asked
            // for; the method still returns true.
            ContentResolver.setSyncAutomatically(account, "com.android.calendar", false);
            accountManager.setUserData(account, "sync_calendars", Boolean.FALSE.toString());
            return true;
        }
    }

    @Override
    public String getTenantDomain() {

        return MultiTenantAccountMapper.fromAccount(accountManager, account).getDomain();
    }

    @Override
    public String getTenantId() {

        return MultiTenantAccountMapper.fromAccount(accountManager, account).getTenantId();
    }

    @Override
    public String getTenantName() {

        return MultiTenantAccountMapper.fromAccount(accountManager, account).getTenantName();
    }

    @Override
    public boolean setSyncContacts(boolean isSyncMemberContacts, boolean isSyncPersonContacts) {
        // The shared contacts periodic sync is removed only when both member and person contacts
        // are turned off.
        if (!isSyncMemberContacts && !isSyncPersonContacts) {
            ContentResolver.removePeriodicSync(account, "com.android.contacts", Bundle.EMPTY);
        }
        accountManager.setUserData(account, "sync_member_contacts", Boolean.valueOf(isSyncMemberContacts).toString());
        accountManager.setUserData(account, "sync_person_contacts", Boolean.valueOf(isSyncPersonContacts).toString());

        if (hasContactsPermission()) {
            ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);
            // cancel_by_user is set before cancelSync, and contact_syncing is reset to false
            // before the new request; setSyncMemberContacts, setSyncPersonContacts and syncAll use
            // the same order.
            accountManager.setUserData(account, "cancel_by_user", Boolean.TRUE.toString());
            ContentResolver.cancelSync(account, "com.android.contacts");
            accountManager.setUserData(account, "contact_syncing", Boolean.FALSE.toString());
            ContentResolver.requestSync(account, "com.android.contacts", newSyncExtras());
            return true;
        } else {
            // Missing contacts permission turns off automatic contacts sync and forces both flags
            // to "false", overriding what was passed in.
            ContentResolver.setSyncAutomatically(account, "com.android.contacts", false);
            accountManager.setUserData(account, "sync_member_contacts", Boolean.FALSE.toString());
            accountManager.setUserData(account, "sync_person_contacts", Boolean.FALSE.toString());
            return true;
        }
    }

    /**
     * Runs as the AccountManager callback, so getResult returns the finished outcome. The Boolean
     * is discarded and any failure is only logged, while the finally block notifies the callback
     * in every case.
     */
    private static void notifyRemoveResult(CalendarSyncListener callback, String accountName, AccountManagerFuture<Boolean> accountRemove) {
        try {
            accountRemove.getResult().booleanValue();
        } catch (Exception e) {
            BaseLog.w(e);
        } finally {
            callback.onTokenChanged(accountName);
        }
    }

    /**
     * Bundle-result counterpart of notifyRemoveResult, with the same log-then-notify behaviour.
     */
    private static void notifyRemoveResultWithBundle(CalendarSyncListener callback, String accountName, AccountManagerFuture<Bundle> accountRemove) {
        try {
            accountRemove.getResult();
        } catch (Exception e) {
            BaseLog.w(e);
        } finally {
            callback.onTokenChanged(accountName);
        }
    }

    @Override
    public void clearAccessToken() {

        // Stores an empty string rather than removing the key; getAccessToken returns "" in both
        // cases.
        accountManager.setUserData(account, "access_token", "");
    }

    @Override
    public boolean isAutoSync() {
        List<PeriodicSync> contactsSyncList = ContentResolver.getPeriodicSyncs(account, "com.android.contacts");
        List<PeriodicSync> calendarSyncList = ContentResolver.getPeriodicSyncs(account, "com.android.calendar");
        // Auto sync needs automatic sync on for at least one authority and a periodic sync
        // registered for at least one. For example, contacts auto-sync on with no periodic syncs
        // on either authority gives false.
        if (!isContactsSyncEnabled() && !isCalendarSyncEnabled()) {
            return false;
        }
        return (contactsSyncList != null && !contactsSyncList.isEmpty()) || (calendarSyncList != null && !calendarSyncList.isEmpty());
    }

    @Override
    public boolean isSyncCalendar() {
        String value = accountManager.getUserData(account, "sync_calendars");
        // Reading has a side effect: a missing flag or a revoked calendar permission rewrites
        // sync_calendars to "false" before the result is computed.
        if (TextUtils.isEmpty(value) || !hasCalendarPermission()) {
            value = Boolean.FALSE.toString();
            accountManager.setUserData(account, "sync_calendars", value);
        }
        boolean calendarSync = value.equals(Boolean.TRUE.toString());
        // True only when the stored flag is "true" and automatic calendar sync is on.
        return isCalendarSyncEnabled() && calendarSync;
    }

    @Override
    public boolean isSyncMemberContacts() {
        String value = accountManager.getUserData(account, "sync_member_contacts");
        // Same read-and-repair rule as isSyncCalendar, keyed on contacts permission;
        // isSyncPersonContacts does the same for sync_person_contacts.
        if (TextUtils.isEmpty(value) || !hasContactsPermission()) {
            value = Boolean.FALSE.toString();
            accountManager.setUserData(account, "sync_member_contacts", value);
        }
        boolean contactsSync = value.equals(Boolean.TRUE.toString());
        return isContactsSyncEnabled() && contactsSync;
    }

    @Override
    public boolean isSyncPersonContacts() {
        String syncPerson = accountManager.getUserData(account, "sync_person_contacts");
        if (TextUtils.isEmpty(syncPerson) || !hasContactsPermission()) {
            syncPerson = Boolean.FALSE.toString();
            accountManager.setUserData(account, "sync_person_contacts", syncPerson);
        }
        boolean contactsSync = syncPerson.equals(Boolean.TRUE.toString());
        return isContactsSyncEnabled() && contactsSync;
    }

    @Override
    public String getAccessToken() {
        String token = accountManager.getUserData(account, "access_token");
        return token != null ? token : "";
    }

    @Override
    public void setAccessToken(String accessToken) {
        accountManager.setUserData(account, "access_token", accessToken);
    }

    @Override
    public String getAccountAuthPrefix() {
        String token = accountManager.getUserData(account, "account_auth_prefix");
        return token != null ? token : "";
    }

    @Override
    public boolean setSyncMemberContacts(boolean isSyncMemberContacts) {
        // When turning member contacts off, the shared contacts periodic sync is removed only if
        // person contacts are also off, with a missing person flag counting as off; this runs
        // before the unchanged check below.
        if (!isSyncMemberContacts) {
            String syncPerson = accountManager.getUserData(account, "sync_person_contacts");
            syncPerson = TextUtils.isEmpty(syncPerson) ? Boolean.FALSE.toString() : syncPerson;
            if (Boolean.FALSE.toString().equals(syncPerson)) {
                ContentResolver.removePeriodicSync(account, "com.android.contacts", Bundle.EMPTY);
            }
        }
        String syncMember = accountManager.getUserData(account, "sync_member_contacts");
        syncMember = TextUtils.isEmpty(syncMember) ? Boolean.FALSE.toString() : syncMember;
        // An unchanged request returns false and triggers no sync: for example, stored "true" with
        // isSyncMemberContacts true, or nothing stored with false.
        if (syncMember.equals(Boolean.valueOf(isSyncMemberContacts).toString())) {
            return false;
        }
        accountManager.setUserData(account, "sync_member_contacts", Boolean.valueOf(isSyncMemberContacts).toString());
        if (hasContactsPermission()) {
            ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);
            accountManager.setUserData(account, "cancel_by_user", Boolean.TRUE.toString());
            ContentResolver.cancelSync(account, "com.android.contacts");
            accountManager.setUserData(account, "contact_syncing", Boolean.FALSE.toString());
            ContentResolver.requestSync(account, "com.android.contacts", newSyncExtras());
            return true;
        } else {
            ContentResolver.setSyncAutomatically(account, "com.android.contacts", false);
            accountManager.setUserData(account, "sync_member_contacts", Boolean.FALSE.toString());
            accountManager.setUserData(account, "sync_person_contacts", Boolean.FALSE.toString());
            return true;
        }
    }

    @Override
    public String getAccountEmail() {
        String token = accountManager.getUserData(account, "account_email");
        return token != null ? token : "";
    }

    @Override
    public void setAccountEmail(String accountEmail) {
        accountManager.setUserData(account, "account_email", accountEmail);
    }

    @Override
    public boolean setPeriodicSync(boolean isSyncMemberContacts, boolean isSyncCalendar) {
        // A periodic sync is added only when none is registered for the authority, so an existing
        // schedule keeps its period; a false flag removes the one with empty extras.
        if (isSyncMemberContacts) {
            List<PeriodicSync> contactsSyncList = ContentResolver.getPeriodicSyncs(account, "com.android.contacts");
            if (contactsSyncList == null || contactsSyncList.isEmpty()) {
                ContentResolver.addPeriodicSync(account, "com.android.contacts", Bundle.EMPTY, contactsSyncInterval());
            }
        } else {
            ContentResolver.removePeriodicSync(account, "com.android.contacts", Bundle.EMPTY);
        }
        if (isSyncCalendar) {
            List<PeriodicSync> calendarSyncList = ContentResolver.getPeriodicSyncs(account, "com.android.calendar");
            if (calendarSyncList == null || calendarSyncList.isEmpty()) {
                ContentResolver.addPeriodicSync(account, "com.android.calendar", Bundle.EMPTY, calendarSyncInterval());
            }
        } else {
            ContentResolver.removePeriodicSync(account, "com.android.calendar", Bundle.EMPTY);
        }
        // Always returns false, whatever was added or removed.
        return false;
    }

    @Override
    public boolean setSyncPersonContacts(boolean isSyncPersonContacts) {
        // Mirror of setSyncMemberContacts with the member and person flags swapped.
        if (!isSyncPersonContacts) {
            String syncMember = accountManager.getUserData(account, "sync_member_contacts");
            syncMember = TextUtils.isEmpty(syncMember) ? Boolean.FALSE.toString() : syncMember;
            if (Boolean.FALSE.toString().equals(syncMember)) {
                ContentResolver.removePeriodicSync(account, "com.android.contacts", Bundle.EMPTY);
            }
        }
        String syncPerson = accountManager.getUserData(account, "sync_person_contacts");
        syncPerson = TextUtils.isEmpty(syncPerson) ? Boolean.FALSE.toString() : syncPerson;
        if (syncPerson.equals(Boolean.valueOf(isSyncPersonContacts).toString())) {
            return false;
        }
        accountManager.setUserData(account, "sync_person_contacts", Boolean.valueOf(isSyncPersonContacts).toString());
        if (hasContactsPermission()) {
            ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);
            accountManager.setUserData(account, "cancel_by_user", Boolean.TRUE.toString());
            ContentResolver.cancelSync(account, "com.android.contacts");
            accountManager.setUserData(account, "contact_syncing", Boolean.FALSE.toString());
            ContentResolver.requestSync(account, "com.android.contacts", newSyncExtras());
            return true;
        } else {
            ContentResolver.setSyncAutomatically(account, "com.android.contacts", false);
            accountManager.setUserData(account, "sync_member_contacts", Boolean.FALSE.toString());
            accountManager.setUserData(account, "sync_person_contacts", Boolean.FALSE.toString());
            return true;
        }
    }

    @Override
    public String getSessionValue2() {
        return MultiTenantAccountMapper.fromAccount(accountManager, account).getSessionValue();
    }

    @Override
    public void syncAll() {
        // Cancels both authorities, then requests both with one shared extras Bundle; unlike the
        // toggles, it checks no flag or permission first.
        accountManager.setUserData(account, "cancel_by_user", Boolean.TRUE.toString());
        ContentResolver.cancelSync(account, "com.android.contacts");
        ContentResolver.cancelSync(account, "com.android.calendar");
        accountManager.setUserData(account, "contact_syncing", Boolean.FALSE.toString());
        Bundle bundle = newSyncExtras();
        ContentResolver.requestSync(account, "com.android.contacts", bundle);
        ContentResolver.requestSync(account, "com.android.calendar", bundle);
    }
}
