/*
 * Builds the account use case and its two delegates, each of which runs reactive chains against
 * the data the Android AccountManager holds for a given Account. The check-me delegate calls the
 * tenant's me endpoint and turns the outcome into a Boolean. The logout delegate sends a sign-out
 * request, then removes the account through AccountSettings, and uses the tenant domain that
 * removal reports to delete the matching calendar entry from the local database store. The chains
 * are lazy, so nothing runs until the returned Single or Completable is subscribed.
 */
package app.connector.wiring;

import calendar.CalendarDatabaseStore;
import calendar.CalendarLocalStore;

import network.retrofit.SessionServiceFactory;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.dorvitro.common.account.data.model.response.ResponseMe;
import com.dorvitro.common.data.model.response.JsonPayload;
import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.common.domain.error.DorvitroTenantPauseException;
import com.dorvitro.connector.domain.usecase.ConnectorMainAccountUseCase;
import com.dorvitro.entity.Session;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import account.AccountSettings;
import account.AccountSettingsImpl;
import app.response.ResponseErrors;
import auth.connector.MeApi;
import scheduler.SchedulerProvider;
import switchaccount.ui.SwitchAccountFragment;

public class ConnectorMainAccountModule
{
    /**
     * unwrap runs inside the chain, so any exception it throws reaches onErrorReturn the same way
     * a network error does.
     */
    ConnectorMainAccountUseCase.checkMeDelegate provideCheckMeDelegate(SwitchAccountFragment host) {

        return accountSession -> {

            // A paused tenant is reported as true, any other failure as an error-free false
            return fetchMe(host, accountSession)
                    .map(ResponseErrors::unwrap)
                    .map(responseMeJsonResult -> Boolean.FALSE)
                    .onErrorReturn(error -> error instanceof DorvitroTenantPauseException);
        };
    }

    /**
     * andThen subscribes to the account removal only after the sign-out request completes, so a
     * failed sign-out ends the chain with that error and the account stays in place.
     */
    ConnectorMainAccountUseCase.logoutDelegate provideLogoutDelegate(SwitchAccountFragment host) {

        return accountSession ->
                logoutCompletable(host, accountSession).andThen(verifyAccount(host, accountSession));
    }

    ConnectorMainAccountUseCase createAccountUseCase(
            ConnectorMainAccountUseCase.logoutDelegate logoutDelegate,
            ConnectorMainAccountUseCase.checkMeDelegate checkMeDelegate) {

        return new ConnectorMainAccountUseCase(logoutDelegate, checkMeDelegate);
    }

    /**
     * Builds the AccountSettings for the account first, then removes the account and its local
     * calendar entry through checkMe.
     */
    private Completable verifyAccount(SwitchAccountFragment switchAccountFragment, Account accountSession) {

        return accountSingle(switchAccountFragment, accountSession)
                .flatMapCompletable(accountSettings -> checkMe(switchAccountFragment, accountSettings));
    }

    private Single<CalendarLocalStore> loginSessionSingle(SwitchAccountFragment switchAccountFragment) {

        return Single.fromCallable(() -> createLoginSession(switchAccountFragment));
    }

    private Single<AccountSettings> accountSingle(SwitchAccountFragment switchAccountFragment, Account accountSession) {

        return Single.fromCallable(() -> createAccountSession(switchAccountFragment, accountSession));
    }

    private MeApi createTenantApi(String tenantDomain, Session session) {

        return SessionServiceFactory.createServiceWithOption(tenantDomain, MeApi.class, session, true);
    }

    private MeApi createAccountApi(SwitchAccountFragment switchAccountFragment, Account accountSession) {

        AccountManager accountManager = AccountManager.get(switchAccountFragment.getContext());
        // The domain and session key and value are read from the account's user data under these
        // keys and combined into the session for the MeApi client.
        String tenantDomain = accountManager.getUserData(accountSession, "DOMAIN");
        String sessionKey = accountManager.getUserData(accountSession, "SESSION_KEY");
        String sessionValue = accountManager.getUserData(accountSession, "SESSION_VALUE");

        return createTenantApi(tenantDomain, new Session(sessionKey, sessionValue));
    }

    private Single<MeApi> accountApiSingle(SwitchAccountFragment switchAccountFragment, Account accountSession) {

        // fromCallable defers the AccountManager reads until subscription, so with subscribeOn in
        // fetchMe and logoutCompletable they run on the background scheduler rather than on the
        // caller's thread.
        return Single.fromCallable(() -> createAccountApi(switchAccountFragment, accountSession));
    }

    private Single<JsonPayload<JsonResult<ResponseMe>>> fetchMe(SwitchAccountFragment switchAccountFragment, Account accountSession) {

        return accountApiSingle(switchAccountFragment, accountSession)
                .subscribeOn(SchedulerProvider.background())
                .flatMap(MeApi::fetchMe);
    }

    private Completable logoutCompletable(SwitchAccountFragment switchAccountFragment, Account accountSession) {

        return accountApiSingle(switchAccountFragment, accountSession)
                .subscribeOn(SchedulerProvider.background())
                .flatMapCompletable(MeApi::signOutRequest);
    }

    private Completable checkMe(SwitchAccountFragment switchAccountFragment, AccountSettings accountSettings) {

        // removeAccount reports through a callback; the Single emits the String it passes, and
        // that String is used as the tenant domain whose calendar entry is removed. Both
        // subscribeOn and observeOn use the background scheduler, so the sign-out step that
        // follows also runs there.
        return Single.<String>create(emitter -> accountSettings.removeAccount(emitter::onSuccess))
                .cast(String.class)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.background())
                .flatMapCompletable(tenantDomain -> signOut(switchAccountFragment, tenantDomain));
    }

    private CompletableSource signOut(SwitchAccountFragment switchAccountFragment, String tenantDomain) {

        // The local store is created lazily at subscription, on the thread chosen by checkMe's
        // observeOn.
        return loginSessionSingle(switchAccountFragment)
                .flatMapCompletable(loginSession -> signOutTenant(tenantDomain, loginSession));
    }

    private static CalendarLocalStore createLoginSession(SwitchAccountFragment switchAccountFragment) {

        return new CalendarDatabaseStore(switchAccountFragment.getContext());
    }

    private static AccountSettings createAccountSession(SwitchAccountFragment switchAccountFragment, Account accountSession) {

        AccountManager accountManager = AccountManager.get(switchAccountFragment.getContext());

        return new AccountSettingsImpl(accountSession, accountManager, switchAccountFragment.getActivity());
    }

    private static CompletableSource signOutTenant(String tenantDomain, CalendarLocalStore loginSession) {

        // toCompletable discards the value removeCalendar returns; only completion or an exception
        // reaches the caller.
        return Single.fromCallable(() -> loginSession.removeCalendar(tenantDomain)).toCompletable();
    }
}
