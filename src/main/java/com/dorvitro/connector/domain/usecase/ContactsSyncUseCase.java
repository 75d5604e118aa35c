/*
 * Passes contacts-sync calls straight to SyncContactsRepository; the token-time methods run
 * synchronously, while the data methods return Singles that do nothing until subscribed.
 */
package com.dorvitro.connector.domain.usecase;

import androidx.core.util.Pair;

import com.dorvitro.connector.data.datasource.model.MetaContact;
import com.dorvitro.connector.domain.entity.ContactsData;
import com.dorvitro.connector.domain.repository.SyncContactsRepository;

import io.reactivex.Single;

import java.util.List;

public class ContactsSyncUseCase {
    /**
     * Not final, but assigned only in the constructor.
     */
    private SyncContactsRepository syncContactsRepository;

    public ContactsSyncUseCase(SyncContactsRepository syncContactsRepository) {
        this.syncContactsRepository = syncContactsRepository;
    }

    public void clearContactsSyncTokenTime() {
        syncContactsRepository.clearContactsSyncTokenTime();
    }
    public void commitContactsSyncTokenTime() {
        syncContactsRepository.commitContactsSyncTokenTime();
    }

    public Single<List<ContactsData>> getContactsList(List<Pair<Boolean, MetaContact>> modifiedContactsList) {
        return syncContactsRepository.getContactsList(modifiedContactsList);
    }

    /**
     * The int named server is passed to getMeatContactsList as its page argument.
     */
    public Single<List<Pair<Boolean, MetaContact>>> getMetaContactsList(int server) {
        return syncContactsRepository.getMeatContactsList(server);
    }

    public boolean hasSyncTokenTime() {
        return syncContactsRepository.hasSyncTokenTime();
    }

    /**
     * Fetches one page of all contacts data; the int named server is forwarded as the page number.
     */
    public Single<List<ContactsData>> sync(int server) {
        return syncContactsRepository.getAllContactsData(server);
    }
}
