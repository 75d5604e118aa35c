/*
 * Contract for account data, tokens, sync settings and sync actions, expressed as RxJava Single or
 * Completable values that do nothing until subscribed. DorvitroAccountUseCase forwards to it,
 * usually one call per method. getMe supplies the Member from which that use case builds the auth
 * prefix, and logOut's Boolean decides whether the account is then removed.
 */
package com.dorvitro.connector.domain.repository;

import com.dorvitro.common.domain.entities.Member;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.dorvitro.entity.LoginType;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface DorvitroAccountRepository {
        /**
         * Stores the value that getAuthPrefixFromLocal returns later. DorvitroAccountUseCase writes
         * the prefix first and then reads it back from here.
         */
        Completable saveAuthPrefix(String userAuthCode);
        Single<String> getAuthPrefixFromLocal();
        Single<String> getAccountName();
        Single<String> getAccountProfileUrl();
        Single<String> getAccountSessionKey();
        Single<String> getAccountSessionValue();

        /**
         * DorvitroAccountUseCase.getCalendarList passes its argument named server here as
         * tenantDomain, along with its own isGov argument.
         */
        Single<DorvitroCalendarList> getCalendarList(String tenantId, String memberId, String tenantDomain, boolean isGov);

        Single<String> getContactsMemberToken(String server);

        Single<String> getContactsPersonToken(String server);

        Single<String> getDorvitroAccessToken();

        Single<String> getDorvitroRefreshToken();

        Single<String> getMemberId();

        Single<String> getDorvitroEmailAddress();

        Single<String[]> getSavedUserInfo();

        /**
         * SyncStatusUtility.SyncStatus is a presentation-layer type, so this domain contract
         * depends on that package.
         */
        Single<SyncStatusUtility.SyncStatus> getSyncStatus();

        Single<String> getTenantDomain();

        Single<String> getTenantId();

        Single<String> getTenantName();

        Single<Boolean> isAutoSync();

        Single<Boolean> isSyncCalendar();

        Single<Boolean> isSyncMemberContacts();

        Single<Boolean> isSyncPersonContacts();

        Single<LoginType> getLoginType();

        /**
         * DorvitroAccountUseCase removes the account only when this emits TRUE.
         */
        Single<Boolean> logOut();

        Single<String> requestNewToken();

        /**
         * Takes one flag per sync kind, in the order calendar, member contacts, person contacts,
         * auto sync, followed by the calendars to store.
         */
        Single<Boolean> saveSyncState(boolean isCalendar, boolean isMemberContacts, boolean isPersonContacts, boolean isAutoSync, DorvitroCalendar[] dorvitroCalendars);

        /**
         * Called by DorvitroAccountUseCase.setAccessToken; the name is used as it stands.
         */
        Single<Boolean> setAccdssToken(String token);

        Single<Boolean> setInitial(boolean initial);
        Single<Boolean> syncAll();
        Completable syncMe();
        Completable syncMember();
    /**
     * Returns Single<Boolean>, while syncMe and syncMember above return Completable and report
     * only success or error.
     */
    Single<Boolean> syncOffCalendar();

        Single<Boolean> syncOffMember();

        Single<Boolean> syncOffPerson();

        /**
         * DorvitroAccountUseCase.getAccountAuthPrefix reads the tenant and user codes from this
         * Member; an empty user code there ends that chain with an error.
         */
        Single<Member> getMe();
    }
