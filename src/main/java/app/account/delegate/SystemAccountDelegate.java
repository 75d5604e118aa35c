/*
 * Logs an account out by running one RxJava chain in a fixed order: server sign-out through an
 * AuthConnector built from the account's tenant session, a logout broadcast scoped to this
 * package, removal of the calendar store for the tenant that the account settings report, push
 * unregistration, and finally clearing the tenant's saved login state. createLogoutCreator wraps
 * this in the AccountRemover that SystemAccountDelegateProvider hands out. The chain is subscribed
 * and its handle dropped, so logout returns before the work finishes. Sign-out and push failures
 * are logged and skipped, while a failure in any other step ends the chain and is logged.
 */
package app.account.delegate;

import account.AccountSettings;
import account.AccountSettingsImpl;

import app.account.auth.AccountRemover;
import app.account2.AccountPreferences;
import app.push3.PushRegistrationManager;

import app.util.AppInfo;

import auth.connector.AuthApi;
import auth.connector.AuthConnector;
import auth.connector.AuthConnectorImpl;
import auth.connector.MeApi;

import calendar.CalendarDatabaseStore;
import calendar.CalendarLocalStore;

import network.retrofit.SessionServiceFactory;

import resource.AccountUtils;

import scheduler.SchedulerProvider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.MultiTenantAccountMapper;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.Objects;

public class SystemAccountDelegate {
    /**
     * The tenant id is the value that the account settings pass to their removeAccount callback.
     * It is cast to String, so any other type fails the chain with ClassCastException, and the
     * chain waits until that callback fires. Tenant cleanup then runs on the background scheduler.
     */
    private CompletableSource logoutAccount(Context context, AccountSettings source) {
        return Single.create(emitter -> emitAccountTenants(source, emitter))
                .cast(String.class)
                .observeOn(SchedulerProvider.background())
                .flatMapCompletable(tenantId -> logoutTenant(context, tenantId));
    }

    /**
     * The calendar store is created only when this Completable is subscribed, and then the
     * calendar stored under tenantId is removed.
     */
    private CompletableSource logoutTenant(Context context, String tenantId) {
        return tenantStoreSingle(context).flatMapCompletable(localStore -> removeTenantCompletable(tenantId, localStore));
    }

    private static Boolean clearLoginState(Context context, String tenantId) {
        return AccountPreferences.clearTenant(context, tenantId);
    }

    private static void logLogoutError(Throwable throwable) {
        BaseLog.w("SystemAccountDelegate - logout, occur error! e: " + throwable);
    }

    private void logout(PushRegistrationManager pushRegistrationManager,
                        Context context,
                        Account targetAccount,
                        AccountManager accountManager) {
        // The tenant, member and login type are read once here and captured by the later steps,
        // which use these values instead of reading the account again.
        String tenantId = accountManager.getUserData(targetAccount, "TENANT_ID");
        String memberId = accountManager.getUserData(targetAccount, "MEMBER_ID");
        LoginType loginType = parseLoginType(accountManager.getUserData(targetAccount, "LOGIN_TYPE"));

        // The first doOnError/onErrorComplete pair covers only sign-out, so a failed sign-out is
        // logged and the rest still runs. Each concatWith step starts only after the previous one
        // completes. The last doOnError sees only broadcast, tenant removal or clearTenant
        // failures, because push errors are already turned into completion. The Boolean from
        // clearTenant is not used.
        unregisterPush(context, targetAccount)
                .doOnError(throwable -> logLogoutError(throwable))
                .onErrorComplete()
                .concatWith(sendLogoutEvent(context, tenantId))
                .concatWith(logoutTenants(context, targetAccount, accountManager))
                .concatWith(unregisterPushToken(pushRegistrationManager, tenantId, memberId, loginType))
                .andThen(Single.fromCallable(() -> clearLoginState(context, tenantId)))
                .doOnError(throwable -> logLogoutError(throwable))
                .subscribe();
    }

    /**
     * setPackage limits the connector_account_logout intent and its tenant_id extra to receivers
     * in this app.
     */
    private static void sendLogoutBroadcast(String tenantId, Context context) {
        Intent sendIntent = new Intent("connector_account_logout");
        sendIntent.setPackage(AppInfo.getPackageName());
        sendIntent.putExtra("tenant_id", tenantId);
        context.sendBroadcast(sendIntent);
    }

    private static void logUnregisterPushError(Throwable throwable) {
        BaseLog.e("unregisterPush - throwable: " + throwable);
    }

    /**
     * Signs the account out on the server by building an AuthConnector for the account's tenant
     * and subscribing to its signOut.
     */
    private Completable unregisterPush(Context context, Account targetAccount) {
        return remoteClientSingle(context, targetAccount)
                .flatMapCompletable(remoteClient -> logoutRemote(remoteClient));
    }

    private Completable logoutTenants(Context context, Account targetAccount, AccountManager accountManager) {
        return accountSourceSingle(context, targetAccount, accountManager)
                .flatMapCompletable(source -> logoutAccount(context, source));
    }

    private Completable sendLogoutEvent(Context context, String tenantId) {
        return Completable.fromAction(() -> sendLogoutBroadcast(tenantId, context));
    }

    /**
     * Unregisters the NORMAL push type for this tenant, member and login type, where loginType may
     * be null. Errors are logged and turned into completion, so clearing login state still runs.
     */
    private Completable unregisterPushToken(PushRegistrationManager pushRegistrationManager, String tenantId, String memberId, LoginType loginType) {
        return pushRegistrationManager.unregisterPush(tenantId, memberId, loginType, PushType.NORMAL)
                .subscribeOn(SchedulerProvider.background())
                .doOnError(throwable -> logUnregisterPushError(throwable))
                .onErrorComplete();
    }

    private Single<CalendarLocalStore> tenantStoreSingle(Context context) {
        return Single.fromCallable(() -> createTenantStore(context));
    }

    private Single<AccountSettings> accountSourceSingle(Context context, Account targetAccount, AccountManager accountManager) {
        return Single.fromCallable(() -> createAccountSource(targetAccount, accountManager, context));
    }

    /**
     * The tenant lookup and both service objects are created at once, on the caller's thread, when
     * logout assembles the chain, so an exception here leaves logout before anything is
     * subscribed. Only the AuthConnector itself is deferred. MeApi gets the extra true option and
     * AuthApi does not.
     */
    private Single<AuthConnector> remoteClientSingle(Context context, Account targetAccount) {
        MultiTenantItem item = findTenantItem(context, targetAccount);
        AuthApi authApi = SessionServiceFactory.createService(item.getDomain(), AuthApi.class, item.getSession());
        MeApi meApi = SessionServiceFactory.createServiceWithOption(item.getDomain(), MeApi.class, item.getSession(), true);
        return Single.fromCallable(() -> createRemoteClient(authApi, meApi));
    }

    /**
     * Yields null for a missing value or for any string that is not the exact, case-sensitive name
     * of a LoginType constant, because valueOf's IllegalArgumentException is caught.
     */
    @Nullable
    private static LoginType parseLoginType(@Nullable String loginType) {
        LoginType parsed = null;
        if (loginType != null) {
            try {
                parsed = LoginType.valueOf(loginType);
            } catch (IllegalArgumentException ex) {
            }
        }
        return parsed;
    }

    /**
     * Looks the tenant item up through AccountManager.get for this context, not through the
     * AccountManager that was passed to logout.
     */
    private MultiTenantItem findTenantItem(Context context, Account targetAccount) {
        return MultiTenantAccountMapper.fromAccount(AccountManager.get(context), targetAccount);
    }

    private static CalendarLocalStore createTenantStore(Context context) {
        return new CalendarDatabaseStore(context);
    }

    private static AccountSettings createAccountSource(Account targetAccount, AccountManager accountManager, Context context) {
        return new AccountSettingsImpl(targetAccount, accountManager, context);
    }

    private static AuthConnector createRemoteClient(AuthApi authApi, MeApi meApi) {
        return new AuthConnectorImpl(authApi, meApi, AccountUtils.getBuildInfo());
    }

    /**
     * Both subscription and delivery use the background scheduler, so the steps concatenated after
     * sign-out also start there.
     */
    private static CompletableSource logoutRemote(AuthConnector remoteClient) {
        return remoteClient.signOut().subscribeOn(SchedulerProvider.background()).observeOn(SchedulerProvider.background());
    }

    /**
     * Bridges the callback-based removeAccount into the Single: whatever the callback hands to
     * onSuccess becomes the Single's value. The emitter is raw, so the type is not checked until
     * the later cast.
     */
    private static void emitAccountTenants(AccountSettings source, SingleEmitter emitter) {
        Objects.requireNonNull(emitter);
        source.removeAccount(emitter::onSuccess);
    }

    private static Boolean removeTenant(CalendarLocalStore localStore, String tenantId) {
        return localStore.removeCalendar(tenantId);
    }

    /**
     * ignoreElement discards the Boolean from removeCalendar, so only an error affects the chain.
     */
    private static CompletableSource removeTenantCompletable(String tenantId, CalendarLocalStore localStore) {
        return Single.fromCallable(() -> removeTenant(localStore, tenantId)).ignoreElement();
    }

    /**
     * The returned AccountRemover takes (context, account, accountManager) and forwards them, with
     * the captured PushRegistrationManager, to logout in that method's own parameter order.
     */
    AccountRemover createLogoutCreator(PushRegistrationManager pushRegistrationManager) {
        return (context, account, accountManager) -> logout(pushRegistrationManager, context, account, accountManager);
    }
}
