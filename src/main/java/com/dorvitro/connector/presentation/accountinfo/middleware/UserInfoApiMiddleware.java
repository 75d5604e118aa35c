/*
 * Converts account-screen intents into streams of UiResult objects by calling account, push and
 * sync services. It emits the next intent of a multistep refresh on a subject exposed by
 * getActionObservable(), instead of calling the next handler directly. process() picks one handler
 * by the intent's runtime type. Most handlers combine several stored values into one Single or
 * Completable, map it to a result, and turn errors into FailureResult, so the stream ends with a
 * result rather than an error. The contact and calendar handlers share buildAuthHeader(), which
 * falls back to a newly requested token when no usable header can be built. Several error handlers
 * share classifyDavException(), which decides from a response header whether to request a token,
 * skip ahead or report failure.
 */
package com.dorvitro.connector.presentation.accountinfo.middleware;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dorvitro.common.utils.PermissionUtils;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.domain.usecase.DorvitroAccountUseCase;
import com.dorvitro.connector.domain.usecase.DorvitroAppPushUseCase;
import com.dorvitro.connector.presentation.accountinfo.model.NotificationType;
import com.dorvitro.connector.presentation.accountinfo.model.ShowType;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.dorvitro.entity.LoginType;
import com.pridalio.android.toastappbase.log.BaseLog;

import account.AccountInfo;
import intents.AccessTokenAction;
import intents.AccountChangeAction;
import intents.AccountInfoIntent;
import intents.AccountNameAction;
import intents.AccountNameChangeAction;
import intents.AccountPairAction;
import intents.CalendarSyncAction;
import intents.ContactsMemberAction;
import intents.ContactsPersonAction;
import intents.LogoutAction;
import intents.PermissionsChanged;
import intents.SyncAllAction;
import intents.SyncDoneAction;
import intents.SyncOffCalendarAction;
import intents.SyncOffMemberAction;
import intents.SyncOffPersonAction;
import intents.SyncSettingsAction;
import intents.SyncStateRequest;
import intents.TenantAction;
import intents.TokenRequestAction;
import app.calendar.mapper.CalendarData;
import app.calendar.mapper.DorvitroCalendarMapper;
import delegate.TokenProvider;
import app.infoview.InfoViewState;
import quadarex.usecase.QuadaRexInteractor;
import middleware.BaseMiddleware;
import network.retrofit.RetrofitServiceFactory;
import app.state.result.AccountInfoResult;
import app.state.result.ClearResult;
import app.state.result.ContentResult;
import app.state.result.DismissResult;
import app.state.result.EnabledResult;
import app.state.result.ErrorResult;
import app.state.result.FailureResult;
import app.state.result.LoadingResult;
import app.state.result.NotificationSettingResult;
import app.state.result.RefreshResult;
import app.state.result.ReloadResult;
import app.state.result.SelectionResult;
import app.state.result.UiResult;
import app.state.result.VisibilityResult;
import scheduler.SchedulerProvider;
import store.CredentialStore;
import store.PreferenceStore;
import app.thread.scheduler.MainThreadScheduler;
import app.account2.StringUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.subjects.PublishSubject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Triple;

import okhttp3.Headers;

import retrofit2.HttpException;

/**
 * Turns account-info intents into UI results and queues follow-up intents through getActionObservable(). A
 * background sync runs as a chain: AccountNameAction, AccountNameChangeAction, AccessTokenAction,
 * ContactsMemberAction, ContactsPersonAction, then CalendarSyncAction. Each step queues the next,
 * and the last three are queued with userAction false.
 */
public class UserInfoApiMiddleware extends BaseMiddleware<AccountInfoIntent, UiResult, InfoViewState> {

    /**
     * Follow-up intents go out through this PublishSubject. Anything emitted before getActionObservable() has
     * a subscriber is lost.
     */
    private final PublishSubject<AccountInfoIntent> actionSubject = PublishSubject.create();

    /**
     * Used only by checkPermission() for the calendar permission check.
     */
    private final Context context;
    private final DorvitroAccountUseCase accountUseCase;
    /**
     * Push service: check() runs in checkLoginType, and unregister() runs before the account
     * logout in performLogout.
     */
    private final DorvitroAppPushUseCase appPushUseCase;
    /**
     * Drives the approval check, session-token fetch, app-version save and device registration in
     * syncAccountData.
     */
    private final QuadaRexInteractor syncRepository;
    /**
     * Read only in updatePushToken, at the moment the registration step is built.
     */
    private final TokenProvider tokenProvider;
    /**
     * Written only by saveAccountPair, with the stored tenant and member ids.
     */
    private final CredentialStore credentialStore;
    /**
     * Cleared only in handleLogout, after the tenant logout completes.
     */
    private final PreferenceStore preferenceStore;

    /**
     * Only stores the collaborators; no request starts until process() returns a stream and it is
     * subscribed.
     */
    public UserInfoApiMiddleware(Context context,
                                 DorvitroAccountUseCase accountUseCase,
                                 DorvitroAppPushUseCase appPushUseCase,
                                 QuadaRexInteractor syncRepository,
                                 TokenProvider tokenProvider,
                                 CredentialStore credentialStore,
                                 PreferenceStore preferenceStore) {
        this.context = context;
        this.accountUseCase = accountUseCase;
        this.appPushUseCase = appPushUseCase;
        this.syncRepository = syncRepository;
        this.tokenProvider = tokenProvider;
        this.credentialStore = credentialStore;
        this.preferenceStore = preferenceStore;
    }

    /**
     * Registers this device for push only when approval is enabled and the fetched session token
     * is non-empty and differs from oldAccountName. Every other outcome, including any error along
     * the way, ends as a normal completion through the final onErrorComplete, so callers never see
     * a failure from here.
     */
    private CompletableSource syncAccountData(String oldAccountName,
                                          AccountInfo accountInfo) {
        String tenantId = accountInfo.getTenantId();
        String memberId = accountInfo.getMemberId();
        String sessionValue = accountInfo.getSessionValue();
        String tenantDomain = accountInfo.getTenantDomain();

        // filter plus toSingle turns a false approval flag into a NoSuchElementException, which
        // stops the chain before fetchSessionToken's Single is subscribed; ignoreElement keeps
        // only the completion. fetchSessionToken itself is invoked while the chain is assembled,
        // since Java evaluates the andThen argument first.
        return syncRepository.isApprovalEnabled(tenantId, memberId)
                .filter(UserInfoApiMiddleware::isTrue)
                .toSingle()
                .ignoreElement()
                .andThen(syncRepository.fetchSessionToken(tenantId, memberId))
                .filter(sessionToken ->
                        isNewAccount(oldAccountName, sessionToken))
                .doOnSuccess(sessionToken ->
                        saveAuthInfo(tenantId, memberId, oldAccountName, sessionToken))
                .flatMapCompletable(sessionToken ->
                        updatePushToken(sessionValue, tenantDomain, sessionToken))
                .onErrorComplete();
    }

    /**
     * A fresh non-empty token restarts the background chain at ContactsMemberAction(false); an
     * empty token stops it there. No result is emitted either way.
     */
    private ObservableSource<UiResult> onNewTokenReceived(String token) {
        if (!TextUtils.isEmpty(token)) {
            actionSubject.onNext(new ContactsMemberAction(false));
        }
        return empty();
    }

    /**
     * Called when requestNewToken fails. An expired-auth classification retries from
     * AccessTokenAction with no result. Otherwise the chain jumps past the contact steps to
     * CalendarSyncAction(false), emitting VisibilityResult(false) for a forbidden response or
     * FailureResult for anything else.
     */
    private ObservableSource<UiResult> handleNewTokenError(Throwable throwable) {
        BaseLog.w(throwable);
        switch (classifyDavException(throwable)) {
            case DAV_AUTH_EXPIRE:
                actionSubject.onNext(new AccessTokenAction());
                return Observable.empty();

            case DAV_ACL_FORBIDDEN:
                actionSubject.onNext(new CalendarSyncAction(false));
                return Observable.just(new VisibilityResult(false));

            case DAV_ERROR:
            default:
                actionSubject.onNext(new CalendarSyncAction(false));
                return Observable.just(new FailureResult(throwable));
        }
    }

    /**
     * Maps each calendar item of the view state through DorvitroCalendarMapper.toCalendar, using
     * the set from getSyncCalendars(), keeping list order, and saves them with the four sync
     * flags. An empty item list is saved as a zero-length array. The Boolean returned by the save
     * is what toSyncResult branches on.
     */
    private SingleSource<Boolean> saveCalendarSyncState(final InfoViewState viewState,
                                               Set set) {
        List<DorvitroCalendar> calendarList = new ArrayList<>();
        for (CalendarData calendarData : viewState.getCalendarItemList()) {
            calendarList.add(DorvitroCalendarMapper.toCalendar(calendarData, set));
        }

        DorvitroCalendar[] calendars = calendarList.toArray(new DorvitroCalendar[calendarList.size()]);
        return accountUseCase.saveSyncState(viewState.isAutoSync(),
                viewState.isSyncMemberContacts(),
                viewState.isSyncPersonContacts(),
                viewState.isSyncCalendar(),
                calendars);
    }

    /**
     * true from saveSyncState yields RefreshResult; false yields ReloadResult.
     */
    private static UiResult toSyncResult(Boolean isSyncCalendar) {
        if (isSyncCalendar) {
            return new RefreshResult();
        }
        return new ReloadResult();
    }

    /**
     * Same step as onNewTokenReceived, but for the token returned by getAccessToken(): non-empty
     * continues to ContactsMemberAction(false), and empty ends the chain silently.
     */
    private ObservableSource<UiResult> onAccessTokenReceived(String token) {
        if (!TextUtils.isEmpty(token)) {
            actionSubject.onNext(new ContactsMemberAction(false));
        }
        return empty();
    }

    /**
     * Receives the auth prefix or, when that lookup failed, the account email; a non-empty value
     * moves the chain on to AccessTokenAction.
     */
    private ObservableSource<UiResult> onAuthPrefixReceived(String prefix) {
        if (!TextUtils.isEmpty(prefix)) {
            actionSubject.onNext(new AccessTokenAction());
        }
        return empty();
    }

    /**
     * These four completions ignore the flag and emit only empty(). Failures are mapped by the
     * callers' onErrorReturn.
     */
    private ObservableSource<UiResult> onSyncAllDone(Boolean success) {
        return empty();
    }

    private ObservableSource<UiResult> onSyncOffCalendarDone(Boolean success) {
        return empty();
    }

    private ObservableSource<UiResult> onSyncOffMemberDone(Boolean success) {
        return empty();
    }

    private ObservableSource<UiResult> onSyncOffPersonDone(Boolean success) {
        return empty();
    }

    /**
     * Flattens the profile holder into the result's three profile fields and passes the stored
     * flags and status through unchanged. The zip in handleSyncSettings calls it only when all
     * eight sources succeed.
     */
    private static AccountInfoResult createSyncState(String accountName,
                                                     String tenantName,
                                                     AccountProfile accountProfile,
                                                     Boolean isAutoSync,
                                                     Boolean isSyncMemeberContacts,
                                                     Boolean isSyncPersonContacts,
                                                     Boolean isSyncCalendar,
                                                     SyncStatusUtility.SyncStatus syncStatus) {
        return new AccountInfoResult(accountName,
                tenantName,
                AccountProfile.getProfileUrl(accountProfile),
                AccountProfile.getSessionKey(accountProfile),
                AccountProfile.getSessionValue(accountProfile),
                isAutoSync,
                isSyncMemeberContacts,
                isSyncPersonContacts,
                isSyncCalendar,
                syncStatus);
    }

    /**
     * syncMember() must complete before the settings read and the credential copy start. Those two
     * then run merged, so the only result normally emitted is the AccountInfoResult from
     * buildSyncMemberSettings. If syncMember() fails, neither runs and a single FailureResult is
     * emitted.
     */
    private Observable<UiResult> handleSyncMember(final PermissionsChanged action) {
        return accountUseCase.syncMember()
                .andThen(Observable.merge(buildSyncMemberSettings(action),
                        syncAccountPair()))
                .onErrorReturn(FailureResult::new);
    }

    /**
     * Waits for all nine sources, with setInitial(action.isInitial()) subscribed alongside the
     * eight reads. A failure in any source yields FailureResult instead of the account state.
     */
    private Observable<UiResult> buildSyncMemberSettings(final PermissionsChanged action) {
        return Single.zip(
                accountUseCase.setInitial(action.isInitial()),
                accountUseCase.getAccountName(),
                accountUseCase.getTenantName(),
                createAccountProfile(),
                accountUseCase.isAutoSync(),
                accountUseCase.isSyncMemberContacts(),
                accountUseCase.isSyncPersonContacts(),
                accountUseCase.isSyncCalendar(),
                accountUseCase.getSyncStatus(),
                (syncMember, accountName, tenantName, accountProfile, isAutoSync, isSyncMemeberContacts, isSyncPersonContacts, isSyncCalendar, syncStatus) ->
                        createSyncSettingsState(
                                action,
                                syncMember,
                                accountName,
                                tenantName,
                                accountProfile,
                                isAutoSync,
                                isSyncMemeberContacts,
                                isSyncPersonContacts,
                                isSyncCalendar,
                                syncStatus)).toObservable()
                .cast(UiResult.class)
                .onErrorReturn(FailureResult::new);
    }

    /**
     * Collects the account name, the stored calendar-sync flag and the calendar permission into
     * CalendarSyncParams. It then fetches the calendar list with an auth header and turns it into
     * a ContentResult or a forbidden dialog. Any error, including a failed header refresh, becomes
     * FailureResult. No follow-up intent is queued, so the background chain ends here.
     */
    private Observable<UiResult> handleCalendarSync(CalendarSyncAction action) {
        return Single.zip(accountUseCase.getAccountName(),
                accountUseCase.isSyncCalendar(),
                checkPermission(),
                CalendarSyncParams::new)
                .flatMap(this::fetchCalendarEntries)
                .map(entry -> toCalendarResult(action, entry))
                .cast(UiResult.class)
                .onErrorReturn(FailureResult::new)
                .toObservable();
    }

    /**
     * First step of the background chain: a non-empty stored account name queues
     * AccountNameChangeAction. The handler itself emits only errors, as FailureResult.
     */
    private Observable<UiResult> handleAccountNameChange(AccountNameAction action) {
        return accountUseCase.getAccountName()
                .flatMapObservable(this::onAccountNameChanged)
                .onErrorReturn(FailureResult::new);
    }

    /**
     * Errors from building the header or fetching the token go to handleContactsMemberError, which
     * may queue the next step. The trailing onErrorReturn only catches an error raised inside that
     * handler.
     */
    private Observable<UiResult> handleContactsMemberSync(final ContactsMemberAction action) {
        return buildAuthHeader()
                .flatMap(accountUseCase::getContactsMemberToken)
                .map(contactsMemberToken ->
                        toContactsMemberResult(
                                action,
                                contactsMemberToken))
                .cast(UiResult.class)
                .toObservable()
                .onErrorResumeNext((Throwable throwable) ->
                        handleContactsMemberError(action,
                                throwable))
                .onErrorReturn(FailureResult::new);
    }

    /**
     * DismissResult is emitted only after the push unregister and the logout both complete. If
     * either fails, FailureResult replaces it.
     */
    private Observable<UiResult> handleSyncDone() {
        return logoutFromTenant()
                .andThen(Observable.just(new DismissResult()))
                .cast(UiResult.class)
                .onErrorReturn(FailureResult::new);
    }

    /**
     * Same shape as the member step: user actions get LoadingResult(true), background runs queue
     * CalendarSyncAction(false), and failures go through handleContactsPersonError.
     */
    private Observable<UiResult> handleContactsPersonSync(final ContactsPersonAction action) {
        return buildAuthHeader()
                .flatMap(accountUseCase::getContactsPersonToken)
                .map(contactsPersonToken ->
                        toContactsPersonResult(
                                action,
                                contactsPersonToken))
                .cast(UiResult.class)
                .toObservable()
                .onErrorResumeNext((Throwable throwable) ->
                        handleContactsPersonError(action,
                                throwable));
    }

    /**
     * Reads tenant id, member id and login type together and packs them into a Triple for
     * performLogout. If any read fails, the Completable fails and no logout call is made.
     */
    private Completable logoutFromTenant() {
        return Single.zip(accountUseCase.getTenantId(),
                accountUseCase.getMemberId(),
                accountUseCase.getLoginType(),
                Triple::new)
                .flatMapCompletable(this::performLogout);
    }

    /**
     * Failure categories for contact and calendar requests, taken from the dorvitro-result-code
     * response header.
     */
    private enum DAV_EXCEPTION { DAV_AUTH_EXPIRE, DAV_ACL_FORBIDDEN, DAV_ERROR }

    /**
     * Only HttpException responses are inspected. The header value must match exactly: one listed
     * code maps to DAV_AUTH_EXPIRE, three others to DAV_ACL_FORBIDDEN, and any other value to
     * DAV_ERROR. A NoSuchElementException is treated like an expired token, and every other
     * throwable is DAV_ERROR.
     */
    private DAV_EXCEPTION classifyDavException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Headers headers = httpException.response().headers();
            // Starts empty so that a response without the header matches none of the codes and
            // lands in DAV_ERROR without a null check.
            String resultCode = "";
            if (headers.names().contains("dorvitro-result-code")) {
                resultCode = headers.get("dorvitro-result-code");
                BaseLog.w(String.format(Locale.US, "checkDavException() errorCode: %s", resultCode));
            }

            if (resultCode.equals("-10400101")) {
                return DAV_EXCEPTION.DAV_AUTH_EXPIRE;

            } else if (resultCode.equals("-10400202")
                    || resultCode.equals("-10400203")
                    || resultCode.equals("-10400201")) {
                return DAV_EXCEPTION.DAV_ACL_FORBIDDEN;

            } else {
               return DAV_EXCEPTION.DAV_ERROR;
            }

        } else if (throwable instanceof NoSuchElementException) {
            // A NoSuchElementException, as RxJava raises when an empty Maybe is converted to a
            // Single, takes the same retry path as an expired token in every caller.
            BaseLog.w("checkDavException() NoSuchElementException");
            return DAV_EXCEPTION.DAV_AUTH_EXPIRE;
        }

        BaseLog.w("checkDavException() DAV_ERROR");
        return DAV_EXCEPTION.DAV_ERROR;
    }

    /**
     * Emits ClearResult only when the stored tenant id matches the action's. On a mismatch the
     * filter empties the Maybe and nothing is emitted. A failed read becomes FailureResult.
     */
    private Observable<UiResult> handleTenantChange(TenantAction action) {
        return accountUseCase.getTenantId()
                .filter(tenantId -> StringUtils.isSame(tenantId, action.getTenantId()))
                .map(tenantId ->
                        checkTenantId(
                                action,
                                tenantId))
                .cast(UiResult.class)
                .toObservable()
                .onErrorReturn(FailureResult::new);
    }

    /**
     * syncMe runs only for its effect. Success emits empty() and failure emits FailureResult.
     */
    private Observable<UiResult> syncCurrentMember() {
        return accountUseCase.syncMe()
                .andThen(empty())
                .onErrorReturn(FailureResult::new);
    }

    /**
     * A failed id read does not surface as an error, because getTenantAndMemberIds substitutes
     * empty ids, which syncAccountPairIfValid then checks like any other pair.
     */
    private Observable<UiResult> handleAuthPairChange() {
        return getTenantAndMemberIds()
                .flatMap(this::syncAccountPairIfValid);
    }

    /**
     * Runs appPushUseCase.check for these ids with the stored login type. Completion emits
     * empty().
     */
    private Observable<UiResult> checkLoginType(String tenantId,
                                                    String memberId) {
        return accountUseCase.getLoginType()
                .flatMapCompletable(loginType ->
                        checkLogin(
                                tenantId,
                                memberId,
                                loginType))
                .andThen(empty())
                .onErrorReturn(FailureResult::new);
    }

    /**
     * The action's account name becomes the old name that syncAccountData compares the fetched
     * session token against.
     */
    private Observable<UiResult> handleAccountChange(AccountChangeAction action) {
        return syncAccountInfo(action.getAccountName());
    }

    /**
     * Bundles profile URL, session key and session value into one holder; it fails if any of the
     * three reads fails.
     */
    private Single<AccountProfile> createAccountProfile() {
        return Single.zip(accountUseCase.getAccountProfileUrl(),
                accountUseCase.getAccountSessionKey(),
                accountUseCase.getAccountSessionValue(),
                AccountProfile::new);
    }

    /**
     * Runs syncAccountData for the current account against the previous name, emitting empty()
     * on completion. Unlike most handlers, errors are not mapped to FailureResult here.
     */
    private Observable<UiResult> syncAccountInfo(String oldAccountName) {
        return buildAccountInfo()
                .flatMapCompletable(accountInfo ->
                        syncAccountData(
                                oldAccountName,
                                accountInfo))
                .andThen(empty());
    }

    /**
     * AccountInfo receives tenant id, member id, session value and tenant domain in this
     * positional order, which syncAccountData reads back through the matching getters.
     */
    private Single<AccountInfo> buildAccountInfo() {
        return Single.zip(accountUseCase.getTenantId(),
                accountUseCase.getMemberId(),
                accountUseCase.getAccountSessionValue(),
                accountUseCase.getTenantDomain(),
                AccountInfo::new);
    }

    /**
     * Requests a new token on the background scheduler. Success continues the chain via
     * onNewTokenReceived, and failure is classified by handleNewTokenError instead of surfacing as
     * an error.
     */
    private Observable<UiResult> handleTokenRequest(TokenRequestAction action) {
        return accountUseCase.requestNewToken()
                .subscribeOn(SchedulerProvider.background())
                .flatMapObservable(this::onNewTokenReceived)
                .onErrorResumeNext(this::handleNewTokenError);
    }

    /**
     * Holds the auth prefix (or its email fallback) and the access token zipped in
     * buildAuthHeader, until they are validated and combined.
     */
    private static class AuthParameter {

        private final String accountAuthPrefix;
        private final String accessToken;

        public AuthParameter(String authPrefix, String accessToken) {
            accountAuthPrefix = authPrefix;
            this.accessToken = accessToken;
        }

        static String getAccessToken(AuthParameter authParameter) {
            return authParameter.accessToken;
        }

        static String getAccountAuthPrefix(AuthParameter authParameter) {
            return authParameter.accountAuthPrefix;
        }

        @Override
        public String toString() {
            // The token itself is masked, as this text ends up in logged exceptions
            return "UserInfoApiMiddleware.AuthParameter(accountAuthPrefix=" + accountAuthPrefix + ", accessToken=" + (accessToken == null ? null : "****") + ")";
        }

    }

    /**
     * Uses the account email when the auth prefix lookup fails. If the prefix or the token is
     * empty, buildAuthHeaderWithToken throws. That error, like a failed token read, is replaced by
     * refreshAuthHeader, which asks for a new token. Example: with a valid prefix but an empty
     * stored token, the zip succeeds, the check throws, and the header is rebuilt from the prefix
     * and a newly requested token.
     */
    private Single<String> buildAuthHeader() {
        return accountUseCase.getAccountAuthPrefix()
                .onErrorResumeNext(accountUseCase.getAccountEmail())
                .zipWith(accountUseCase.getAccessToken(),
                        AuthParameter::new)
                .map(UserInfoApiMiddleware::buildAuthHeaderWithToken)
                .onErrorResumeNext(this::refreshAuthHeader);
    }

    /**
     * Single.just captures the view state's selected calendars at call time. The save result picks
     * RefreshResult or ReloadResult, and any failure is logged and emitted as FailureResult.
     */
    private Observable<UiResult> applyCalendarSyncState(final InfoViewState viewState) {
        return Single.just(viewState.getSyncCalendars())
                .flatMap(syncCalendars -> saveCalendarSyncState(viewState, syncCalendars))
                .map(UserInfoApiMiddleware::toSyncResult)
                .cast(UiResult.class)
                .doOnError(BaseLog::w)
                .onErrorReturn(FailureResult::new)
                .toObservable();
    }

    /**
     * Immutable holder for the three profile strings. The static getters are used as plain
     * accessors when building AccountInfoResult.
     */
    private static class AccountProfile {
        private final String profileUrl;
        private final String sessionKey;
        private final String sessionValue;

        public AccountProfile(String profileUrl,
                              String sessionKey,
                              String sessionValue) {
            this.profileUrl = profileUrl;
            this.sessionKey = sessionKey;
            this.sessionValue = sessionValue;
        }

        static String getProfileUrl(AccountProfile accountProfile) {
            return accountProfile.profileUrl;
        }

        static String getSessionKey(AccountProfile accountProfile) {
            return accountProfile.sessionKey;
        }

        static String getSessionValue(AccountProfile accountProfile) {
            return accountProfile.sessionValue;
        }

    }

    /**
     * If the header cannot be built even after a refresh, the calendar step ends with an error,
     * which handleCalendarSync maps to FailureResult.
     */
    private Single<Map.Entry<DorvitroCalendarList, Boolean>> fetchCalendarEntries(CalendarSyncParams params) {
        return buildAuthHeader()
                .flatMap(t -> fetchCalendarList(params, t));
    }

    /**
     * Holder for the inputs of one calendar fetch. permission is sent with the request, and
     * syncCalendar is paired with the response for toCalendarResult.
     */
    private static class CalendarSyncParams {
        private final String accountName;
        private final boolean syncCalendar;
        private final boolean permission;

        public CalendarSyncParams(String accountName,
                                  boolean syncCalendar,
                                  boolean permission) {
            this.accountName = accountName;
            this.syncCalendar = syncCalendar;
            this.permission = permission;
        }

        static boolean isPermission(CalendarSyncParams params) {
            return params.permission;
        }

        static boolean isSyncCalendar(CalendarSyncParams params) {
            return params.syncCalendar;
        }

        static String getAccountName(CalendarSyncParams params) {
            return params.accountName;
        }

    }

    /**
     * Reads the current token and continues the chain only when it is non-empty. Errors here are
     * emitted as ErrorResult rather than the FailureResult used by most handlers.
     */
    private Observable<UiResult> handleAccessTokenRequest(AccessTokenAction action) {
        return accountUseCase.getAccessToken()
                .flatMapObservable(this::onAccessTokenReceived)
                .onErrorReturn(ErrorResult::new);
    }

    /**
     * If either id read fails, the error becomes a pair of empty ids, so downstream sees a value
     * instead of an error.
     */
    private Observable<Pair<String, String>> getTenantAndMemberIds() {
        return Single.zip(accountUseCase.getTenantId(),
                accountUseCase.getMemberId(),
                Pair::create)
                .toObservable()
                .onErrorReturn(t -> emptyAccountPair(t)
                );
    }

    /**
     * Uses the same prefix-or-email lookup as buildAuthHeader, and a non-empty value queues
     * AccessTokenAction. If both lookups fail, FailureResult is emitted and the chain stops.
     */
    private Observable<UiResult> handleAuthPrefixRequest(AccountNameChangeAction action) {
        return accountUseCase.getAccountAuthPrefix()
                .onErrorResumeNext(accountUseCase.getAccountEmail())
                .flatMapObservable(this::onAuthPrefixReceived)
                .onErrorReturn(FailureResult::new);
    }

    /**
     * Copies the stored tenant and member ids into the credential store. Completion emits
     * empty().
     */
    private Observable<UiResult> syncAccountPair() {
        // onErrorComplete makes a failed read or save finish quietly, so it never cuts off the
        // AccountInfoResult merged beside it in handleSyncMember.
        return accountUseCase.getTenantId()
                .zipWith(accountUseCase.getMemberId(),
                        Pair::create)
                .flatMapCompletable(this::saveAccountPairAsync)
                .onErrorComplete()
                .andThen(empty());
    }

    /**
     * onSyncAllDone drops the flag returned by syncAll, so only a failure produces a visible
     * result.
     */
    private Observable<UiResult> handleSyncAll(SyncAllAction action) {
        return accountUseCase.syncAll()
                .flatMapObservable(this::onSyncAllDone)
                .onErrorReturn(FailureResult::new);
    }

    /**
     * Resolves to the calendar permission state for this context, later stored as the permission
     * field of CalendarSyncParams.
     */
    private Single<Boolean> checkPermission() {
        return PermissionUtils.INSTANCE.checkCalendarPermissions(context);
    }

    /**
     * Same pattern as handleSyncAll: the completion flag is dropped and only a failure produces a
     * result.
     */
    private Observable<UiResult> handleSyncOffCalendar() {
        return accountUseCase.syncOffCalendar()
                .flatMapObservable(this::onSyncOffCalendarDone)
                .onErrorReturn(FailureResult::new);
    }

    /**
     * A user-triggered request stops here with SelectionResult(true). A background request first
     * emits ContactsPersonAction(false) on the subject, before this result is returned, then
     * reports through EnabledResult whether a non-empty token came back.
     */
    private UiResult toContactsMemberResult(ContactsMemberAction action,
                                            String token) {
        if (action.isUserAction()) {
            return new SelectionResult(true);
        }
        actionSubject.onNext(new ContactsPersonAction(false));
        return new EnabledResult(!TextUtils.isEmpty(token));
    }

    private Observable<UiResult> handleSyncOffMember() {
        return accountUseCase.syncOffMember()
                .flatMapObservable(this::onSyncOffMemberDone)
                .onErrorReturn(FailureResult::new);
    }

    /**
     * Expired auth asks for a new token and emits nothing; if a non-empty token returns, the token
     * step restarts the chain at the member step. A forbidden response shows the service-forbidden
     * dialog only for user actions. Background forbidden responses and all other errors emit
     * EnabledResult(false) and still queue ContactsPersonAction(false), so one failed step does
     * not stop the chain.
     */
    private ObservableSource<UiResult> handleContactsMemberError(ContactsMemberAction action,
                                                       Throwable throwable) {
        BaseLog.w(throwable);
        switch (classifyDavException(throwable)) {
            case DAV_AUTH_EXPIRE:
                actionSubject.onNext(new TokenRequestAction());
                return Observable.empty();

            case DAV_ACL_FORBIDDEN:
                if (action.isUserAction()) {
                    return Observable.just(new NotificationSettingResult(ShowType.TYPE_DIALOG, NotificationType.TYPE_SERVICE_FORBIDDEN));
                } else {
                    actionSubject.onNext(new ContactsPersonAction(false));
                    return Observable.just((new EnabledResult(false)));
                }

            case DAV_ERROR:
            default:
                actionSubject.onNext(new ContactsPersonAction(false));
                return Observable.just(new EnabledResult(false));
        }
    }

    /**
     * Same pattern as the other sync-off handlers: success emits nothing and failure emits
     * FailureResult.
     */
    private Observable<UiResult> handleSyncOffPerson() {
        return accountUseCase.syncOffPerson()
                .flatMapObservable(this::onSyncOffPersonDone)
                .onErrorReturn(FailureResult::new);
    }

    /**
     * User requests stop with LoadingResult(true). Background requests queue
     * CalendarSyncAction(false), then emit VisibilityResult for whether the token is non-empty.
     */
    private UiResult toContactsPersonResult(ContactsPersonAction action,
                                            String token) {
        if (action.isUserAction()) {
            return new LoadingResult(true);
        }
        actionSubject.onNext(new CalendarSyncAction(false));
        return new VisibilityResult(!TextUtils.isEmpty(token));
    }

    /**
     * Reads eight stored values at once and builds AccountInfoResult from them as stored, without
     * the permission override applied in createSyncSettingsState.
     */
    private Observable<UiResult> handleSyncSettings() {
        return Single.zip(
                accountUseCase.getAccountName(),
                accountUseCase.getTenantName(),
                createAccountProfile(),
                accountUseCase.isAutoSync(),
                accountUseCase.isSyncMemberContacts(),
                accountUseCase.isSyncPersonContacts(),
                accountUseCase.isSyncCalendar(),
                accountUseCase.getSyncStatus(),
                UserInfoApiMiddleware::createSyncState).toObservable()
                .cast(UiResult.class)
                .onErrorReturn(FailureResult::new);
    }

    /**
     * Matches handleContactsMemberError except in three ways: background runs move on to
     * CalendarSyncAction(false), the forbidden case emits VisibilityResult(false), and other
     * errors emit FailureResult rather than a disabled state.
     */
    private ObservableSource<UiResult> handleContactsPersonError(ContactsPersonAction action,
                                                       Throwable throwable) {
        BaseLog.w(throwable);
        switch (classifyDavException(throwable)) {
            case DAV_AUTH_EXPIRE:
                actionSubject.onNext(new TokenRequestAction());
                return Observable.empty();

            case DAV_ACL_FORBIDDEN:
                if (action.isUserAction()) {
                    return Observable.just(new NotificationSettingResult(ShowType.TYPE_DIALOG, NotificationType.TYPE_SERVICE_FORBIDDEN));
                } else {
                    actionSubject.onNext(new CalendarSyncAction(false));
                    return Observable.just((new VisibilityResult(false)));
                }

            case DAV_ERROR:
            default:
                actionSubject.onNext(new CalendarSyncAction(false));
                return Observable.just(new FailureResult(throwable));
        }
    }

    /**
     * Preferences are cleared only after the tenant logout completes. observeOn moves that
     * completion, and so the subscription to clear(), onto the main-thread scheduler. A logout
     * failure skips the clear and emits FailureResult.
     */
    private Observable<UiResult> handleLogout() {
        return logoutFromTenant()
                .observeOn(MainThreadScheduler.mainThread())
                .andThen(preferenceStore.clear())
                .andThen(empty())
                .onErrorReturn(FailureResult::new);
    }

    private CompletableSource checkLogin(String tenantId,
                                         String memberId,
                                         LoginType loginType) {
        return appPushUseCase.check(tenantId, memberId, loginType);
    }

    /**
     * Rejects an empty prefix or token with IllegalArgumentException, so that buildAuthHeader
     * falls into its token refresh. The message uses toString(), which masks the token.
     */
    private static String buildAuthHeaderWithToken(AuthParameter authParameter) {
        if (TextUtils.isEmpty(AuthParameter.getAccountAuthPrefix(authParameter))
                || TextUtils.isEmpty(AuthParameter.getAccessToken(authParameter))) {
            throw new IllegalArgumentException("getAuth(): " + authParameter.toString());
        }
        return RetrofitServiceFactory.basicAuthHeader(
                AuthParameter.getAccountAuthPrefix(authParameter),
                AuthParameter.getAccessToken(authParameter));
    }

    private static String buildTokenAuthHeader(String authPrefix,
                                               String newAccessToken) {
        return RetrofitServiceFactory.basicAuthHeader(authPrefix, newAccessToken);
    }

    /**
     * Rebuilds the header around a freshly issued token, using the account email when the prefix
     * lookup fails.
     */
    private SingleSource fetchAuthHeaderForToken(String newAccessToken) {
        return accountUseCase.getAccountAuthPrefix()
                .onErrorResumeNext(accountUseCase.getAccountEmail())
                .map(authPrefix -> buildTokenAuthHeader(authPrefix, newAccessToken));
    }

    /**
     * Logs why the first header attempt failed, then requests a new token. If that request fails
     * too, the error reaches the calling handler.
     */
    private SingleSource refreshAuthHeader(Throwable throwable) {
        BaseLog.w(throwable);
        return accountUseCase.requestNewToken()
                .flatMap(this::fetchAuthHeaderForToken);
    }

    /**
     * Pairs the fetched list with the stored calendar-sync flag, so toCalendarResult receives both
     * through a single Map.Entry.
     */
    private static AbstractMap.SimpleEntry pairCalendarWithFlag(CalendarSyncParams params,
                                                                DorvitroCalendarList dorvitroCalendarList) {
        return new AbstractMap.SimpleEntry<>(dorvitroCalendarList,
                CalendarSyncParams.isSyncCalendar(params));
    }

    /**
     * Passes an empty string as the second argument of getCalendarList, along with the account
     * name and permission from params.
     */
    private SingleSource fetchCalendarList(CalendarSyncParams params,
                                           String authHeader) {
        return accountUseCase
                .getCalendarList(
                        authHeader,
                        "",
                        CalendarSyncParams.getAccountName(params),
                        CalendarSyncParams.isPermission(params))
                .map(dorvitroCalendarList -> pairCalendarWithFlag(params, dorvitroCalendarList));
    }

    /**
     * Discards the error and substitutes a pair of empty ids, so a failed read reaches
     * syncAccountPairIfValid as ordinary data.
     */
    private static Pair emptyAccountPair(Throwable throwable) {
        return Pair.create("", "");
    }

    private void saveAccountPair(Pair<String, String> accountPair) {
        String tenantId = accountPair.first;
        String memberId = accountPair.second;
        credentialStore.save(tenantId, memberId);
    }

    /**
     * fromAction defers the credential write until the Completable is subscribed in
     * syncAccountPair.
     */
    private CompletableSource saveAccountPairAsync(final Pair<String, String> accountPair) {
        return Completable.fromAction(() -> saveAccountPair(accountPair));
    }

    /**
     * When permission was not granted, the stored flags and status are ignored: all four sync
     * switches are reported as false and the status as SYNC_START. Name, tenant and profile still
     * come from storage.
     */
    private static AccountInfoResult createSyncSettingsState(PermissionsChanged action,
                                                             Boolean syncMember,
                                                             String accountName,
                                                             String tenantName,
                                                             AccountProfile accountProfile,
                                                             Boolean isAutoSync,
                                                             Boolean isSyncMemberContacts,
                                                             Boolean isSyncPersonContacts,
                                                             Boolean isSyncCalendar,
                                                             SyncStatusUtility.SyncStatus syncStatus) {
        if (action.isGranted()) {
            return new AccountInfoResult(accountName,
                    tenantName,
                    AccountProfile.getProfileUrl(accountProfile),
                    AccountProfile.getSessionKey(accountProfile),
                    AccountProfile.getSessionValue(accountProfile),
                    isAutoSync,
                    isSyncMemberContacts,
                    isSyncPersonContacts,
                    isSyncCalendar,
                    syncStatus);
        } else {
            return new AccountInfoResult(accountName,
                    tenantName,
                    AccountProfile.getProfileUrl(accountProfile),
                    AccountProfile.getSessionKey(accountProfile),
                    AccountProfile.getSessionValue(accountProfile),
                    false,
                    false,
                    false,
                    false,
                    SyncStatusUtility.SyncStatus.SYNC_START);
        }
    }

    /**
     * A user-triggered request whose list has resultCode 400 gets the service-forbidden dialog
     * instead of content. Otherwise every calendar becomes a CalendarData item. A URL is marked
     * checked when that item is set to sync and either the stored calendar-sync flag is on or the
     * list is marked first.
     */
    private static UiResult toCalendarResult(CalendarSyncAction action,
                                             Map.Entry<DorvitroCalendarList, Boolean> entry) {
        DorvitroCalendarList dorvitroCalendarList = entry.getKey();
        boolean isSyncCalendar = entry.getValue();
        if (action.isUserAction() && dorvitroCalendarList.resultCode == 400) {
            return new NotificationSettingResult(ShowType.TYPE_DIALOG, NotificationType.TYPE_SERVICE_FORBIDDEN);
        }

        List calendarItems = new ArrayList<>();
        Set<String> checkedUrl = new HashSet<>();

        // A null calendar array is treated as no calendars, which gives an empty item list.
        if (dorvitroCalendarList.calendars != null) {
            for (DorvitroCalendar calendar : dorvitroCalendarList.calendars) {
                CalendarData data = DorvitroCalendarMapper.toData(calendar);
                calendarItems.add(data);
                // Example: with items A (sync) and B (not sync), the flag off and isFirst false,
                // nothing is checked. With the flag on or isFirst true, only A's URL is checked;
                // this loop never checks B.
                if (data.isSync() && (isSyncCalendar || dorvitroCalendarList.isFirst)) {
                    checkedUrl.add(data.getUrl());
                }
            }
        }

        boolean firstSetting = dorvitroCalendarList.isFirst;
        if (action.isUserAction()) {
            // For user actions, one calendar is preselected when any exist but none is checked:
            // the first item's URL is added. firstSetting is then forced true. With an empty item
            // list, nothing is added.
            if (checkedUrl.isEmpty() && !calendarItems.isEmpty()) {
                checkedUrl.add(((CalendarData) calendarItems.get(0)).getUrl());
            }
            firstSetting = true;
        }

        return new ContentResult(calendarItems,
                dorvitroCalendarList.resultCode,
                firstSetting,
                checkedUrl);
    }

    /**
     * The value is the stored account name. When it is non-empty, the chain moves on to
     * AccountNameChangeAction, which performs the auth prefix lookup.
     */
    private ObservableSource<UiResult> onAccountNameChanged(String oldAccountName) {
        if (!TextUtils.isEmpty(oldAccountName)) {
            actionSubject.onNext(new AccountNameChangeAction());
        }
        return empty();
    }

    /**
     * The push unregister must complete before accountUseCase.logout is subscribed; if unregister
     * fails, logout does not run.
     */
    private CompletableSource performLogout(Triple<String, String, LoginType> input) {
        String tenantId = input.getFirst();
        String memberId = input.getSecond();
        LoginType loginType = input.getThird();

        return appPushUseCase.unregister(tenantId, memberId, loginType)
                .andThen(accountUseCase.logout(tenantId, memberId, loginType));
    }

    /**
     * Repeats the filter's comparison from handleTenantChange, so after that filter has passed it
     * returns ClearResult.
     */
    private Object checkTenantId(final TenantAction action,
                                         final String tenantId) {
        if (StringUtils.isSame(tenantId, action.getTenantId())) {
            return new ClearResult();
        }
        return empty();
    }

    /**
     * Both ids must be non-empty. Member sync and the login check then run merged, each emitting
     * empty() or FailureResult.
     */
    private ObservableSource syncAccountPairIfValid(Pair<String, String> accountPair) {
        // Both streams run concurrently through merge, and each finishes with either no item or
        // one FailureResult. A failure in one does not suppress the other's result.
        String tenantId = accountPair.first;
        String memberId = accountPair.second;
        if (StringUtils.isNotEmpty(tenantId) && StringUtils.isNotEmpty(memberId)) {
            return Observable.merge(
                    Arrays.asList(
                            syncCurrentMember(),
                            checkLoginType(
                                    tenantId,
                                    memberId)));
        } else {
            return Observable.just(new ClearResult());
        }
    }

    /**
     * Unboxes the approval flag for the filter in syncAccountData.
     */
    private static boolean isTrue(Boolean b) {
        return b;
    }

    /**
     * Example: with oldAccountName "a1", a token "a1" is rejected, "b2" passes, and an empty token
     * is rejected.
     */
    private static boolean isNewAccount(String oldAccountName,
                                        String sessionToken) {
        return !sessionToken.isEmpty() && !sessionToken.equals(oldAccountName);
    }

    /**
     * Passes tenant, member and the previous account name to saveAppVersion. It runs as a side
     * effect before registration, so an exception here ends the chain quietly through
     * onErrorComplete.
     */
    private void saveAuthInfo(String tenantId,
                              String memberId,
                              String oldAccountName,
                              String sessionToken) {

        syncRepository.saveAppVersion(tenantId, memberId, oldAccountName);
    }

    /**
     * Registers the device using the session value and tenant domain from AccountInfo, and the
     * push token read from tokenProvider when this step runs.
     */
    private CompletableSource updatePushToken(String sessionValue,
                                              String tenantDomain,
                                              String sessionToken) {

        return syncRepository.registerQuadaRexDevice(sessionValue,
                tenantDomain,
                tokenProvider.getToken());
    }

    /**
     * Dispatches on the intent's type, and an unmatched intent emits empty(). Only
     * SyncStateRequest reads viewState.
     */
    @Override
    public Observable<UiResult> process(AccountInfoIntent intent, InfoViewState viewState) {
        if (intent instanceof AccountChangeAction) {
            return handleAccountChange((AccountChangeAction) intent);
        }

        if (intent instanceof PermissionsChanged) {
            return handleSyncMember((PermissionsChanged) intent);
        }

        if (intent instanceof SyncSettingsAction) {
            return handleSyncSettings();
        }

        if (intent instanceof AccountNameAction) {
            return handleAccountNameChange((AccountNameAction) intent);
        }

        if (intent instanceof ContactsMemberAction) {
            return handleContactsMemberSync((ContactsMemberAction) intent);
        }

        if (intent instanceof ContactsPersonAction) {
            return handleContactsPersonSync((ContactsPersonAction) intent);
        }

        if (intent instanceof CalendarSyncAction) {
            return handleCalendarSync((CalendarSyncAction) intent);
        }

        if (intent instanceof AccountNameChangeAction) {
            return handleAuthPrefixRequest((AccountNameChangeAction) intent);
        }

        if (intent instanceof AccessTokenAction) {
            return handleAccessTokenRequest((AccessTokenAction) intent);
        }

        if (intent instanceof TokenRequestAction) {
            return handleTokenRequest((TokenRequestAction) intent);
        }

        if (intent instanceof SyncStateRequest) {
            return applyCalendarSyncState(viewState);
        }

        if (intent instanceof SyncDoneAction) {
            return handleSyncDone();
        }

        if (intent instanceof TenantAction) {
            return handleTenantChange((TenantAction) intent);
        }

        if (intent instanceof SyncOffMemberAction) {
            return handleSyncOffMember();
        }

        if (intent instanceof SyncOffPersonAction) {
            return handleSyncOffPerson();
        }

        if (intent instanceof SyncOffCalendarAction) {
            return handleSyncOffCalendar();
        }

        if (intent instanceof SyncAllAction) {
            return handleSyncAll((SyncAllAction) intent);
        }

        if (intent instanceof LogoutAction) {
            return handleLogout();
        }

        if (intent instanceof AccountPairAction) {
            return handleAuthPairChange();
        }

        return empty();
    }

    @Override
    public Observable<AccountInfoIntent> getActionObservable() {
        // hide() exposes the subject as a plain Observable, so subscribers cannot cast it back and
        // push intents into it.
        return actionSubject.hide();
    }

}
