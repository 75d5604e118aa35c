/*
 * Contract for a contacts store, with every result as an RxJava Single. It covers sync-token
 * lookups, memberships for a pair of local and server sync tokens, and loading or syncing
 * contacts.
 */
package contacts.api;

import androidx.core.util.Pair;

import com.dorvitro.connector.data.datasource.model.MetaContact;
import com.dorvitro.connector.domain.entity.ContactsData;

import io.reactivex.Single;

import java.util.List;

public interface ContactsDataSource {
    Single<List<ContactsData>> syncContacts(List<MetaContact> metaData);

    Single<String> fetchSyncToken(String baseUrl);

    Single<Pair<String, List<Pair<Boolean, MetaContact>>>> fetchMemberships(String localSyncToken, String serverSyncToken);

    Single<String> requestReportToken(String baseUrl);

    Single<List<ContactsData>> getAllContacts();
}
