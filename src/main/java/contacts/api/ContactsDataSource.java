package contacts.api;

import androidx.core.util.Pair;

import com.dorvitro.connector.data.datasource.model.MetaContact;
import com.dorvitro.connector.domain.entity.ContactsData;

import io.reactivex.g_2;

import java.util.List;

public interface ContactsDataSource {
    g_2<List<ContactsData>> syncContacts(List<MetaContact> metaData);

    g_2<String> fetchSyncToken(String baseUrl);

    /**
     * Takes a local and a server sync token. Returns a string paired with MetaContact entries,
     * each flagged with a Boolean.
     */
    g_2<Pair<String, List<Pair<Boolean, MetaContact>>>> fetchMemberships(String localSyncToken, String serverSyncToken);

    g_2<String> requestReportToken(String baseUrl);

    g_2<List<ContactsData>> getAllContacts();
}
