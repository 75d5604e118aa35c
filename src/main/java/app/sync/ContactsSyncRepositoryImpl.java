/*
 * Reads and syncs contacts from two data sources, one for company and one for person contacts,
 * chosen by an integer type: 1 for company, 2 for person, 3 for both, and anything else an empty
 * list. Fetching meta contacts first requests a report token, then fetches memberships with that
 * token and the stored sync time, saving the returned sync time as a side effect. getContactsList
 * splits pairs by their Boolean flag and syncs each side through its own source.
 */
package app.sync;

import android.accounts.Account;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dorvitro.connector.data.datasource.model.MetaContact;
import com.dorvitro.connector.domain.entity.ContactsData;
import com.dorvitro.connector.domain.repository.SyncContactsRepository;
import com.pridalio.android.toastappbase.log.BaseLog;

import contacts.api.ContactsDataSource;

import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.Single;

import store.SyncTokenStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsSyncRepositoryImpl implements SyncContactsRepository {

    /**
     * Serves type 1 and the TRUE-flagged side of getContactsList.
     */
    private final ContactsDataSource companyDataSource;
    /**
     * Serves type 2 and every pair whose flag is not TRUE.
     */
    private final ContactsDataSource personDataSource;
    /**
     * Holds the separate company and person sync times, read before each fetch and written after
     * it.
     */
    private final SyncTokenStore syncTokenStore;

    public ContactsSyncRepositoryImpl(ContactsDataSource companyDataSource,
                                      ContactsDataSource personDataSource,
                                      SyncTokenStore syncTokenStore) {
        this.companyDataSource = companyDataSource;
        this.personDataSource = personDataSource;
        this.syncTokenStore = syncTokenStore;
    }

    @Override
    public Single<Long> setContactsData(Account account, List<ContactsData> contactsList) {
        return null;
    }

    @Override
    public Single<List<ContactsData>> getAllContactsData(int memberTypeInfo) {
        if (memberTypeInfo == 1) {
            return companyDataSource.getAllContacts();
        } else if (memberTypeInfo == 2) {
            return personDataSource.getAllContacts();
        } else if (memberTypeInfo == 3) {
            // merge subscribes to both Singles at once, so company and person items may
            // interleave, and an error from either fails the whole list.
            return Observable.merge(
                    companyDataSource.getAllContacts().flatMapObservable(Observable::fromIterable),
                    personDataSource.getAllContacts().flatMapObservable(Observable::fromIterable))
                    .toList();
        }
        // Types other than 1, 2 or 3, such as 0, give an empty list without touching either
        // source.
        return Single.just(Collections.emptyList());
    }

    @Override
    public Single<List<Pair<Boolean, MetaContact>>> getMeatContactsList(int memberDataTypeInfo) {
        if (memberDataTypeInfo == 1) {
            return getCompanyContacts();
        } else if (memberDataTypeInfo == 2) {
            return getPersonContacts();
        } else if (memberDataTypeInfo == 3) {
            // Both chains run and each writes its own sync time, so a failure on one side can
            // leave the other side's time already updated.
            return Observable.merge(
                    getCompanyContacts().flatMapObservable(Observable::fromIterable),
                    getPersonContacts().flatMapObservable(Observable::fromIterable))
                    .toList();
        }
        return Single.just(Collections.emptyList());
    }

    private Single<List<Pair<Boolean, MetaContact>>> getCompanyContacts() {
        // This constant goes to requestReportToken; the token it emits, not this value, becomes
        // the lastSyncTokenTime argument of fetchCompanyContacts.
        final String lastSyncTokenTime = "";
        return companyDataSource.requestReportToken(lastSyncTokenTime)
                .flatMap(this::fetchCompanyContacts)
                .doOnError(ContactsSyncRepositoryImpl::logCompanyError);
    }

    private Single<List<Pair<Boolean, MetaContact>>> getPersonContacts() {
        final String lastSyncTokenTime = "";
        return personDataSource.requestReportToken(lastSyncTokenTime)
                .flatMap(this::fetchPersonContacts)
                .doOnError(BaseLog::w);
    }

    @Override
    public Single<List<ContactsData>> getContactsList(List<Pair<Boolean, MetaContact>> contacts) {
        List<MetaContact> companyMetaContactsList = new ArrayList<>();
        List<MetaContact> personMetaContactsList = new ArrayList<>();
        // A TRUE flag goes to company, while FALSE or null goes to person, so
        // [(TRUE,A),(null,B),(FALSE,C)] yields company [A] and person [B,C].
        for (Pair<Boolean, MetaContact> metaContact : contacts) {
            if (Boolean.TRUE.equals(metaContact.first)) {
                companyMetaContactsList.add(metaContact.second);
            } else {
                personMetaContactsList.add(metaContact.second);
            }
        }

        boolean cEmpty = companyMetaContactsList.isEmpty();
        boolean pEmpty = personMetaContactsList.isEmpty();
        // With both sides present, concat syncs company first and subscribes to person only after
        // company succeeds, keeping company results ahead in the list.
        if (Boolean.FALSE.equals(cEmpty) && Boolean.FALSE.equals(pEmpty)) {
            return Observable.concat(
                    companyDataSource.syncContacts(companyMetaContactsList).flatMapObservable(Observable::fromIterable),
                    personDataSource.syncContacts(personMetaContactsList).flatMapObservable(Observable::fromIterable))
                    .toList();
        } else if (Boolean.FALSE.equals(cEmpty)) {
            return companyDataSource.syncContacts(companyMetaContactsList);
        } else if (Boolean.FALSE.equals(pEmpty)) {
            return personDataSource.syncContacts(personMetaContactsList);
        } else {
            // No contacts, including an empty input list, gives an empty list without any sync
            // call.
            return Single.just(Collections.emptyList());
        }
    }

    @Override
    public boolean hasSyncTokenTime() {
        final String personSyncTokenTime = syncTokenStore.getPersonSyncTokenTime();
        final String companySyncTokenTime = syncTokenStore.getCompanySyncTokenTime();

        // TextUtils.isEmpty treats null and an empty string alike, so true needs at least one
        // stored time with characters.
        return !TextUtils.isEmpty(personSyncTokenTime)
                || !TextUtils.isEmpty(companySyncTokenTime);
    }

    @Override
    public void commitContactsSyncTokenTime() {
        syncTokenStore.commitContactsSyncTokenTime();
    }

    @Override
    public void clearContactsSyncTokenTime() {
        syncTokenStore.clearContactsSyncTokenTime();
    }

    private SingleSource<List<Pair<Boolean, MetaContact>>> fetchCompanyContacts(final String lastSyncTokenTime) {
        // Read when the report token arrives, not when getCompanyContacts is called, so it
        // reflects any write made in between.
        final String getCompanyLastSyncToken = syncTokenStore.getCompanySyncTokenTime();
        return companyDataSource.fetchMemberships(lastSyncTokenTime, getCompanyLastSyncToken)
                .map(pair -> mapCompanyResult(getCompanyLastSyncToken, pair));
    }

    private List<Pair<Boolean, MetaContact>> mapCompanyResult(final String getCompanyLastSyncToken,
                                  final Pair<String, List<Pair<Boolean, MetaContact>>> metaContactsWithSyncToken) {
        BaseLog.d("getMemberMetaContactsList"
                + " - lastSyncTokenTime: " + getCompanyLastSyncToken
                + " => metaContactsWithSyncToken.first: " + metaContactsWithSyncToken.first);

        // Stored with false as the second argument before the list moves downstream, so a later
        // failure in syncing does not undo it.
        syncTokenStore.setCompanySyncTokenTime(metaContactsWithSyncToken.first, false);
        return metaContactsWithSyncToken.second;
    }

    private static void logCompanyError(Throwable throwable) {
        BaseLog.w("company ", throwable);
    }

    private SingleSource<List<Pair<Boolean, MetaContact>>> fetchPersonContacts(final String lastSyncTokenTime) {
        // Same timing as the company side: read after the report token is emitted.
        final String getPersonLastSyncToken = syncTokenStore.getPersonSyncTokenTime();
        return personDataSource.fetchMemberships(lastSyncTokenTime, getPersonLastSyncToken)
                .map(pair -> mapPersonResult(getPersonLastSyncToken, pair));
    }

    private List<Pair<Boolean, MetaContact>> mapPersonResult(final String getPersonLastSyncToken,
                                 final Pair<String, List<Pair<Boolean, MetaContact>>> metaContactsWithSyncToken) {
        BaseLog.d("getPersonMetaContactsList"
                + " - lastSyncTokenTime: " + getPersonLastSyncToken
                + " => metaContactsWithSyncToken.first: " + metaContactsWithSyncToken.first);

        syncTokenStore.setPersonSyncTokenTime(metaContactsWithSyncToken.first, false);
        return metaContactsWithSyncToken.second;
    }
}
