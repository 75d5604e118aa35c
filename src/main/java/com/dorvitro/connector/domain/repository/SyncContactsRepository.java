/*
 * Contract for contacts sync: paged reads of contacts and of Boolean-tagged metadata pairs, a
 * stored sync-token time that can be checked, committed or cleared, and writing contacts into an
 * Android Account.
 */
package com.dorvitro.connector.domain.repository;

import android.accounts.Account;

import androidx.core.util.Pair;

import com.dorvitro.connector.data.datasource.model.MetaContact;
import com.dorvitro.connector.domain.entity.ContactsData;

import io.reactivex.Single;

import java.util.List;

public interface SyncContactsRepository {
    void clearContactsSyncTokenTime();

    void commitContactsSyncTokenTime();

    Single<List<ContactsData>> getAllContactsData(int page);
    Single<List<ContactsData>> getContactsList( List<Pair<Boolean, MetaContact>> modifiedContactsList);

    /**
     * ContactsSyncUseCase.getMetaContactsList calls this, passing its int argument as page.
     */
    Single<List<Pair<Boolean, MetaContact>>> getMeatContactsList(int page);

    boolean hasSyncTokenTime();

    Single<Long> setContactsData(Account dwrAccount, List<ContactsData> contactsData);
}
