/*
 * Account-level entry point holding a repository, a fixed tenant code, a gov flag and an
 * AccountDelegate that removes accounts. Results are lazy RxJava Singles or Completables, so
 * nothing runs until a caller subscribes. The auth prefix is built from the Member returned by
 * getMe, written through saveAuthPrefix and then re-read with getAuthPrefixFromLocal, so the value
 * emitted is the stored one. Logout asks the repository first and calls the delegate only
 * afterwards.
 */
package com.dorvitro.connector.domain.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvitro.common.domain.entities.Member;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.domain.repository.DorvitroAccountRepository;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.dorvitro.entity.LoginType;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Locale;

/**
 * Mostly pass-through to DorvitroAccountRepository. getAccountAuthPrefix and logout add their own
 * steps.
 */
public class DorvitroAccountUseCase {
    @NonNull
    private final AccountDelegate accountDelegate;
    private final DorvitroAccountRepository dorvitroAccountRepository;
    /**
     * Returned by isGov(); getCalendarList uses its own isGov argument instead of this field.
     */
    private final boolean isGov;
    /**
     * When non-empty, it overrides the Member's own tenant code in getTenantCode.
     */
    private final String tenantCode;

    public DorvitroAccountUseCase(DorvitroAccountRepository dorvitroAccountRepository, String tenantCode, boolean isGov, AccountDelegate accountDelegate) {
        this.dorvitroAccountRepository = dorvitroAccountRepository;
        this.tenantCode = tenantCode;
        this.isGov = isGov;
        this.accountDelegate = accountDelegate;
    }

    /**
     * Prefers the constructor's tenantCode and falls back to member.getTenantCode() when that is
     * null or empty; e.g. tenantCode "" with member code "t1" gives "t1".
     */
    private String getTenantCode(@NonNull Member member) {
        if (!TextUtils.isEmpty(tenantCode)) {
            return tenantCode;
        }
        return member.getTenantCode();
    }

    public Single<String> getAccessToken() {
        return dorvitroAccountRepository.getDorvitroAccessToken();
    }

    /**
     * Emits the stored prefix once getMe, the save and the local read succeed; an error from
     * getMe, the code check, saveAuthPrefix or the local read ends the chain with that error.
     */
    public Single<String> getAccountAuthPrefix() {
        return dorvitroAccountRepository.getMe()
                .map((mKey) -> {
                    String tenantCode = getTenantCode(mKey);
                    String userCode = mKey.getUserCode();

                    // A null or empty code throws IllegalStateException, which map turns into
                    // onError; the message shows both codes, with "null" for a missing one.
                    if (TextUtils.isEmpty(tenantCode) || TextUtils.isEmpty(userCode)) {
                        throw new IllegalStateException(String.format(Locale.US, "getAccountAuthPrefix() tenantCode: %s, userCode: %s", tenantCode == null ? "null" : tenantCode, userCode));
                    }

                    // E.g. tenant code "t1" and user code "u9" give "t1/u9".
                    return String.format(Locale.US, "%s/%s", tenantCode, userCode);
                })
                .flatMapCompletable((userAuthCode) -> {
                    return dorvitroAccountRepository.saveAuthPrefix(userAuthCode);
                })
                .andThen(dorvitroAccountRepository.getAuthPrefixFromLocal())
                .zipWith(getAccountEmail().onErrorReturn((e) -> {
                    return "";
                }), (userAuthCode, name) -> {
                    return userAuthCode;
                });
    }

    public Single<String> getAccountEmail() {
        return dorvitroAccountRepository.getDorvitroEmailAddress();
    }

    public Single<String> getAccountName() {
        return dorvitroAccountRepository.getAccountName();
    }

    public Single<String> getAccountProfileUrl() {
        return dorvitroAccountRepository.getAccountProfileUrl();
    }

    public Single<String> getAccountSessionKey() {
        return dorvitroAccountRepository.getAccountSessionKey();
    }

    public Single<String> getAccountSessionValue() {
        return dorvitroAccountRepository.getAccountSessionValue();
    }

    /**
     * Passes server as the repository's tenantDomain and uses the isGov argument, not the field.
     */
    public Single<DorvitroCalendarList> getCalendarList(String tenantId, String memberId, String server, boolean isGov) {
        return dorvitroAccountRepository.getCalendarList(tenantId, memberId, server, isGov);
    }

    public Single<String> getContactsMemberToken(String server) {
        return dorvitroAccountRepository.getContactsMemberToken(server);
    }

    public Single<String> getContactsPersonToken(String server) {
        return dorvitroAccountRepository.getContactsPersonToken(server);
    }

    public Single<LoginType> getLoginType() {
        return dorvitroAccountRepository.getLoginType();
    }

    public Single<String> getMemberId() {
        return dorvitroAccountRepository.getMemberId();
    }

    /**
     * Forwards to the repository's getDorvitroRefreshToken.
     */
    public Single<String> getRefreshToken() {
        return dorvitroAccountRepository.getDorvitroRefreshToken();
    }

    public Single<String[]> getSavedUserInfo() {
        return dorvitroAccountRepository.getSavedUserInfo();
    }

    public Single<SyncStatusUtility.SyncStatus> getSyncStatus() {
        return dorvitroAccountRepository.getSyncStatus();
    }

    public Single<String> getTenantDomain() {
        return dorvitroAccountRepository.getTenantDomain();
    }

    public Single<String> getTenantId() {
        return dorvitroAccountRepository.getTenantId();
    }

    public Single<String> getTenantName() {
        return dorvitroAccountRepository.getTenantName();
    }

    public Single<Boolean> isAutoSync() {
        return dorvitroAccountRepository.isAutoSync();
    }

    public boolean isGov() {
        return isGov;
    }

    public Single<Boolean> isSyncCalendar() {
        return dorvitroAccountRepository.isSyncCalendar();
    }

    public Single<Boolean> isSyncMemberContacts() {
        return dorvitroAccountRepository.isSyncMemberContacts();
    }

    public Single<Boolean> isSyncPersonContacts() {
        return dorvitroAccountRepository.isSyncPersonContacts();
    }

    /**
     * removeAccount runs only when logOut emits TRUE. FALSE or null makes the lambda return
     * Completable.complete() without removing anything.
     */
    public Completable logout(String tenant, String user, LoginType loginType) {
        // Errors from logOut or from removeAccount reach the subscriber unchanged.
        return dorvitroAccountRepository.logOut()
                .flatMapCompletable((b) -> {
                    if (Boolean.TRUE.equals(b)) {
                        // remove account.
                        return accountDelegate
                                .removeAccount(tenant, user, loginType);
                    }

                    return Completable.complete();
                });
    }

    public Single<String> requestNewToken() {
        return dorvitroAccountRepository.requestNewToken();
    }


    /**
     * Arguments go through by position: xy is the calendar flag, then member, person and auto
     * sync. updateOrder is passed as dorvitroCalendars.
     */
    public Single<Boolean> saveSyncState(boolean xy, boolean syncMember3, boolean syncPerson3, boolean autoSync, DorvitroCalendar[] updateOrder) {
        return dorvitroAccountRepository.saveSyncState(xy, syncMember3, syncPerson3, autoSync, updateOrder);
    }

    public Single<Boolean> setAccessToken(String token) {
        // Forwards to the repository's setAccdssToken.
        return dorvitroAccountRepository.setAccdssToken(token);
    }

    public Single<Boolean> setInitial(boolean enabled) {
        return dorvitroAccountRepository.setInitial(enabled);
    }

    public Single<Boolean> syncAll() {
        return dorvitroAccountRepository.syncAll();
    }

    public Completable syncMe() {
        return dorvitroAccountRepository.syncMe();
    }

    public Completable syncMember() {
        return dorvitroAccountRepository.syncMember();
    }

    public Single<Boolean> syncOffCalendar() {
        return dorvitroAccountRepository.syncOffCalendar();
    }

    public Single<Boolean> syncOffMember() {
        return dorvitroAccountRepository.syncOffMember();
    }

    public Single<Boolean> syncOffPerson() {
        return dorvitroAccountRepository.syncOffPerson();
    }

    /**
     * Supplied by the caller; only logout uses it.
     */
    public interface AccountDelegate {
        Completable removeAccount(String tenant, String user, LoginType loginType);
    }
}
