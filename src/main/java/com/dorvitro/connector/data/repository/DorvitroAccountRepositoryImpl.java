/*
 * Implements the account repository by wrapping the account settings store, the auth connector,
 * two contact token sources, the remote calendar list and the local calendar store in RxJava
 * Singles and Completables. Simple getters read the settings store directly. The token and e-mail
 * getters fall back to a network call when the stored value is empty, and write the result back so
 * later calls return it from the store. Sync settings and calendar choices go through
 * background-scheduled maps that write to both stores. Logging out runs the connector sign-out
 * first, then removes the account and hands the result to calendar removal.
 */
package com.dorvitro.connector.data.repository;

import calendar.CalendarLocalStore;

import account.AccountSettings;

import app.dorvitro.calendar.CalendarListProvider;

import auth.connector.AuthConnector;

import contacts.api.ContactsDataSource;

import domain.AuthRepository;

import android.text.TextUtils;

import com.dorvitro.common.domain.entities.Member;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.domain.repository.DorvitroAccountRepository;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.dorvitro.entity.LoginType;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.Collections;
import java.util.Map;

import scheduler.SchedulerProvider;

public class DorvitroAccountRepositoryImpl implements DorvitroAccountRepository {

    /**
     * Looks up members by id: the current member, the e-mail fallback and syncMember all go
     * through it.
     */
    private final AuthRepository memberService;

    /**
     * Auth connector that issues and refreshes access/refresh token pairs, signs out and runs
     * syncMe.
     */
    private final AuthConnector localDataSource;
    /**
     * Member and person contact sources share one type; each is asked only for its own sync token.
     */
    private final ContactsDataSource memberTokenSource;
    private final ContactsDataSource personTokenSource;
    private final CalendarListProvider calendarDataSource;
    private final CalendarLocalStore calendarStore;
    private final AccountSettings accountStore;

    public DorvitroAccountRepositoryImpl(AuthRepository memberService,
                                       AuthConnector localDataSource,
                                       ContactsDataSource memberTokenSource,
                                       ContactsDataSource personTokenSource,
                                       CalendarLocalStore calendarStore,
                                       CalendarListProvider calendarDataSource,
                                       AccountSettings accountStore) {

        this.memberService = memberService;
        this.localDataSource = localDataSource;
        this.memberTokenSource = memberTokenSource;
        this.personTokenSource = personTokenSource;
        this.calendarDataSource = calendarDataSource;
        this.calendarStore = calendarStore;
        this.accountStore = accountStore;
    }

    /**
     * Single.just reads the store when this method is called, not when the Single is subscribed;
     * getAuthPrefixFromLocal and getMemberIdSingle use fromCallable to defer the read to
     * subscription instead.
     */
    @Override
    public Single<String> getAccountName() {
        return Single.just(accountStore.getAccountName());
    }


    @Override
    public Single<String> getAccountProfileUrl() {
        return Single.just(accountStore.getProfileUrl2());
    }

    @Override
    public Single<String> getAccountSessionKey() {
        return Single.just(accountStore.getSessionKey2());
    }

    @Override
    public Single<String> getAccountSessionValue() {
        return Single.just(accountStore.getSessionValue2());
    }

    @Override
    public Single<String> getAuthPrefixFromLocal() {
        return Single.fromCallable(accountStore::getAccountAuthPrefix);
    }

    @Override
    public Single<DorvitroCalendarList> getCalendarList(String tenantId, String memberId, String accountName, boolean checkFirst) {
        // Loads on the background scheduler and merges the result with stored calendars in
        // filterCalendars; any error, including one thrown while filtering, is logged and turned
        // into an error list, so subscribers get a value rather than onError.
        return calendarDataSource.getCalendars(tenantId, memberId)
                .subscribeOn(SchedulerProvider.background())
                .map(data -> filterCalendars(accountName, checkFirst, data))
                .onErrorReturn(DorvitroAccountRepositoryImpl::errorCalendarList);
    }

    @Override
    public Single<String> getContactsMemberToken(String contactsMemberToken) {
        return memberTokenSource.fetchSyncToken(contactsMemberToken);
    }

    @Override
    public Single<String> getContactsPersonToken(String contactsPersonToken) {
        return personTokenSource.fetchSyncToken(contactsPersonToken);
    }

    @Override
    public Single<String> getDorvitroAccessToken() {
        String token = accountStore.getAccessToken();

        // A non-empty cached access token is returned as is; otherwise the connector generates a
        // new pair, and getTokenByType stores both halves before returning the access token.
        if (TextUtils.isEmpty(token)) {
            return getTokenByType(InfoType.ACCESS_TOKEN);
        } else {
            return Single.just(token);
        }
    }

    @Override
    public Single<String> getDorvitroEmailAddress() {
        String email = accountStore.getAccountEmail();
        // An empty stored e-mail triggers a member lookup by the stored member id; extractEmail
        // caches the answer, so the next call returns it without a lookup.
        if (TextUtils.isEmpty(email)) {
            return memberService
                    .getMember(accountStore.getMemberId())
                    .map(this::extractEmail);
        } else {
            return Single.just(email);
        }
    }

    @Override
    public Single<String> getDorvitroRefreshToken() {
        String token = accountStore.getRefreshToken();
        // Same cache-then-generate rule as the access token, but returning the refresh half of the
        // generated pair.
        if (TextUtils.isEmpty(token)) {
            return getTokenByType(InfoType.REFRESH_TOKEN);
        } else {
            return Single.just(token);
        }
    }

    @Override
    public Single<LoginType> getLoginType() {
        return Single.just(accountStore.getLoginType());
    }

    @Override
    public Single<Member> getMe() {
        // The member id is read lazily at subscription and then resolved through the member
        // service.
        return getMemberIdSingle().flatMap(memberService::getMember);
    }

    @Override
    public Single<String> getMemberId() {
        return Single.just(accountStore.getMemberId());
    }

    @Override
    public Single<String[]> getSavedUserInfo() {
        // Positions are fixed: 0 is the e-mail, 1 the access token, 2 the refresh token.
        String[] data = new String[3];
        data[0] = accountStore.getAccountEmail();
        data[1] = accountStore.getAccessToken();
        data[2] = accountStore.getRefreshToken();
        return Single.just(data);
    }

    @Override
    public Single<SyncStatusUtility.SyncStatus> getSyncStatus() {
        return Single.just(accountStore.getSyncStatus());
    }

    @Override
    public Single<String> getTenantDomain() {
        return Single.just(accountStore.getTenantDomain());
    }

    @Override
    public Single<String> getTenantId() {
        return Single.just(accountStore.getTenantId());
    }

    @Override
    public Single<String> getTenantName() {
        return Single.just(accountStore.getTenantName());
    }

    @Override
    public Single<Boolean> isAutoSync() {
        return Single.just(accountStore.isAutoSync());
    }

    @Override
    public Single<Boolean> isSyncCalendar() {
        // A sync flag counts only for a signed-in account: if either the stored e-mail or the
        // access token is empty the result is false whatever the saved flag says; the member and
        // person contact checks below follow the same rule.
        return Single.zip(Single.just(accountStore.getAccountEmail()),
                Single.just(accountStore.getAccessToken()),
                        (email, token) -> {
                    if (TextUtils.isEmpty(email) || TextUtils.isEmpty(token)) {
                        return false;
                    }
                    return accountStore.isSyncCalendar();
                });
    }

    @Override
    public Single<Boolean> isSyncMemberContacts() {
        return Single.zip(Single.just(accountStore.getAccountEmail()),
                Single.just(accountStore.getAccessToken()),
                (email, token) -> {
                    if (TextUtils.isEmpty(email) || TextUtils.isEmpty(token)) {
                        return false;
                    }
                    return accountStore.isSyncMemberContacts();
                });
    }

    @Override
    public Single<Boolean> isSyncPersonContacts() {
        return Single.zip(Single.just(accountStore.getAccountEmail()),
                Single.just(accountStore.getAccessToken()),
                (email, token) -> {
                    if (TextUtils.isEmpty(email) || TextUtils.isEmpty(token)) {
                        return false;
                    }
                    return accountStore.isSyncPersonContacts();
                });
    }

    @Override
    public Single<Boolean> logOut() {
        // andThen subscribes clearLocalAccount only after signOut completes, so if signOut fails
        // the local account and calendars stay in place and the error reaches the subscriber.
        return clearSyncData().andThen(clearLocalAccount());
    }

    @Override
    public Single<String> requestNewToken() {
        // The access token is cleared when this method is called, before the refresh request is
        // subscribed; until saveAndGetKey stores the new pair, getDorvitroAccessToken sees it
        // empty and would generate a pair itself.
        accountStore.clearAccessToken();

        String refreshToken = accountStore.getRefreshToken();

        return localDataSource.refreshToken(refreshToken)
                .map(this::saveAndGetKey);
    }

    @Override
    public Completable saveAuthPrefix(String authPrefix) {
        return Completable.fromAction(() -> storeAuthPrefix(authPrefix));
    }

    @Override
    public Single<Boolean> saveSyncState(boolean isSync, boolean memberContactSync, boolean personContactSync,
                                         boolean calendarStateSync, DorvitroCalendar[] calendars) {
        // The account name is read on the caller's thread by getAccountName; the store writes in
        // saveSyncStateInternal run on the background scheduler.
        return getAccountName()
                    .subscribeOn(SchedulerProvider.background())
                    .map(accountName ->
                        saveSyncStateInternal(calendars, memberContactSync, personContactSync, calendarStateSync, isSync, accountName));
     }

    @Override
    public Single<Boolean> setAccdssToken(String token) {
        // Emits true once the token is written; the write happens at subscription, unlike the
        // eager Single.just reads elsewhere.
        return Completable.fromAction(() -> storeAccessToken(token))
                .andThen(Single.just(true));
    }

    @Override
    public Single<Boolean> setInitial(boolean isInitialState) {
        return Single.just(accountStore.getAccountName())
                .subscribeOn(SchedulerProvider.background())
                .map(accountName -> setInitialState(isInitialState, accountName));
    }

    @Override
    public Single<Boolean> syncAll() {
        return getAccountName()
                .subscribeOn(SchedulerProvider.background())
                .map(this::runSyncAll);
    }

    @Override
    public Completable syncMe() {
        return localDataSource.syncMe();
    }

    @Override
    public Completable syncMember() {
        // fetchMembers takes a list, so the single id is wrapped; the fetched result is dropped
        // and only completion or error is kept.
        return getMemberIdSingle()
                .map(Collections::singletonList)
                .flatMap(memberService::fetchMembers)
                .ignoreElement();
    }

    @Override
    public Single<Boolean> syncOffCalendar() {
        return getAccountName()
                .subscribeOn(SchedulerProvider.background())
                .map(this::turnOffCalendarSync);
    }

    @Override
    public Single<Boolean> syncOffMember() {
        return getAccountName()
                .subscribeOn(SchedulerProvider.background())
                .map(this::turnOffMemberSync);
    }

    @Override
    public Single<Boolean> syncOffPerson() {
        return getAccountName()
                .subscribeOn(SchedulerProvider.background())
                .map(this::turnOffPersonSync);
    }

    /**
     * removeAccount reports back through a callback whose value becomes the Single's success
     * value; clearLocalAccount casts it to String and passes it to calendarStore.removeCalendar.
     */
    private void emitResult(SingleEmitter<String> singleEmitter) {
        accountStore.removeAccount(singleEmitter::onSuccess);
    }

    /**
     * The entry key is the access token and the value the refresh token; both are stored before
     * the access token is returned.
     */
    private String saveAndGetKey(Map.Entry<String, String> result) {
        String token = result.getKey();

        accountStore.setAccessToken(token);
        accountStore.setRefreshToken(result.getValue());

        return token;
    }

    private void storeAuthPrefix(String authPrefix) {
        accountStore.setAccountAuthPrefix(authPrefix);
    }

    private Boolean saveSyncStateInternal(DorvitroCalendar[] calendars, boolean memberContactSync, boolean personContactSync, boolean calendarStateSync,
                                          boolean isSync, String accountName) {
        // Saved with the true flag, the same flag filterCalendars uses when the account has no
        // stored calendars yet.
        calendarStore.saveCalendars(calendars, accountName, true);

        // Plain sync flags are stored as given; for the periodic pair, isSync=true with
        // member=false, person=true, calendar=false gives (true, false), and isSync=false gives
        // (false, false) whatever the other flags are.
        accountStore.setSyncContacts(memberContactSync, personContactSync);
        accountStore.setSyncCalendar(calendarStateSync);
        // Periodic sync only applies to the parts that are enabled
        accountStore.setPeriodicSync((isSync && (memberContactSync || personContactSync)), isSync && calendarStateSync);
        return true;
    }

    private void storeAccessToken(String accessToken) {
        accountStore.setAccessToken(accessToken);
    }

    private Boolean setInitialState(boolean isInitialState, String accountName) {
        return calendarStore.removeCalendarIfFlagged(accountName, isInitialState);
    }

    private Boolean runSyncAll(String accountName) {
        accountStore.syncAll();
        return true;
    }

    private Boolean turnOffCalendarSync(String accountName) {
        // Calendar sync is turned off in both places: the stored calendars are marked unsynced and
        // the account setting is cleared.
        calendarStore.markCalendarUnsynced(accountName);
        accountStore.setSyncCalendar(false);
        return true;
    }

    private Boolean turnOffMemberSync(String accountName) {
        accountStore.setSyncMemberContacts(false);

        return true;
    }

    private Boolean turnOffPersonSync(String accountName) {
        accountStore.setSyncPersonContacts(false);

        return true;
    }

    private Single<Boolean> clearLocalAccount() {
        // Single.create defers removeAccount until subscription; subscribe and observe are both on
        // the background scheduler, so removeCalendar runs there even if the callback fires on
        // another thread.
        return Single.create(this::emitResult)
                .cast(String.class)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.background())
                .map(calendarStore::removeCalendar);
    }

    private Completable clearSyncData() {
        return localDataSource.signOut();
    }

    private Single<String> getTokenByType(InfoType type) {
        // generateToken yields a fresh access/refresh pair; selectTokenFromEntry stores both and
        // returns the half named by type.
        return localDataSource
                .generateToken()
                .map(tokenEntry -> selectTokenFromEntry(type, tokenEntry));
    }

    private Single<String> getMemberIdSingle() {
        return Single.fromCallable(accountStore::getMemberId);
    }

    private String selectTokenFromEntry(InfoType type, Map.Entry<String, String> entry) {
        String accessToken = entry.getKey();
        String refreshToken = entry.getValue();

        accountStore.setAccessToken(accessToken);
        accountStore.setRefreshToken(refreshToken);

        return (type == InfoType.ACCESS_TOKEN) ? accessToken : refreshToken;
    }

    private DorvitroCalendarList filterCalendars(String accountName, boolean needFirstCheck, DorvitroCalendarList data) {
        // Null data, a null array or an empty array is returned unchanged. Otherwise remote
        // calendars are saved with flag false when the account already has stored calendars, or
        // true when it has none, and the array saveCalendars returns replaces data.calendars.
        if (data != null && data.calendars != null && data.calendars.length != 0) {
            DorvitroCalendar[] localCalendars = calendarStore.getCalendars(accountName);

            DorvitroCalendar[] calendars;

            if (localCalendars != null && localCalendars.length != 0) {
                calendars = calendarStore.saveCalendars(data.calendars, accountName, false);
            } else {
                calendars = calendarStore.saveCalendars(data.calendars, accountName, true);

                // Nothing stored locally yet: the first calendar is synced by default
                if (needFirstCheck) {
                    // Example: a first load with checkFirst true and three remote calendars sets
                    // isFirst and marks only calendars[0] synced; when local calendars already
                    // exist, neither is touched.
                    data.isFirst = true;
                    calendars[0].isSync = true;
                }
            }

            data.calendars = calendars;
        }

        return data;
    }

    private static DorvitroCalendarList errorCalendarList(Throwable throwable) {
        // A failed load is reported as resultCode -1 with null calendars and isFirst false, after
        // the cause is logged.
        BaseLog.e("getCalendarList", throwable);
        DorvitroCalendarList data = new DorvitroCalendarList();
        data.resultCode = -1;
        data.calendars = null;
        data.isFirst = false;
        return data;
    }

    private String extractEmail(Member response) {
        // The fetched address is cached, so getDorvitroEmailAddress stops calling the member
        // service once the address is non-empty.
        String email = response.getEmailAddress();
        accountStore.setAccountEmail(email);
        return email;
    }

    /**
     * Selects which half of a generated token pair getTokenByType returns.
     */
    private enum InfoType {
        ACCESS_TOKEN, REFRESH_TOKEN
    }
}
