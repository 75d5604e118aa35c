/*
 * Reads contacts from a remote server through ContactsApi and turns them into ContactsData with
 * RxJava chains. Most flows first resolve a principal href, then the address book home href from
 * it, and only then ask for sync tokens, membership lists or vCards, so each request depends on
 * the URL from the step before. Membership reports yield vcf URLs with eTags. Those URLs are sent
 * in batches of up to 30, and each returned body is parsed with ez-vcard. An entry is kept if it
 * has both an eTag and a card, or if its status is 404. The only instance state is the api and the
 * CONTACTS_TYPE, which sets the mapper flag and the Boolean in each membership pair.
 */
package com.dorvitro.connector.data.datasource.remote.contacts;

import contacts.api.ContactsApi;
import contacts.api.ContactsDataSource;
import contacts.api.LocalContactsSource;
import contacts.api.RemoteContactsSource;

import app.util.TextUtil2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.dorvitro.connector.data.datasource.mapper.contacts.VCardMapper;
import com.dorvitro.connector.data.datasource.model.MetaContact;
import com.dorvitro.connector.data.datasource.model.VCardEntryModel;
import com.dorvitro.connector.data.datasource.model.request.AddressInfoRequest;
import com.dorvitro.connector.data.datasource.model.request.AddressPathRequest;
import com.dorvitro.connector.data.datasource.model.request.ReportCalendarSyncTokenRequest;
import com.dorvitro.connector.data.datasource.model.request.SyncTokenRequest;
import com.dorvitro.connector.data.datasource.model.request.VCardRequest;
import com.dorvitro.connector.data.datasource.model.response.AddressInfoResponse;
import com.dorvitro.connector.data.datasource.model.response.AddressPathResponse;
import com.dorvitro.connector.data.datasource.model.response.ReportCalendarSyncTokenResponse;
import com.dorvitro.connector.data.datasource.model.response.SyncTokenResponse;
import com.dorvitro.connector.data.datasource.model.response.VCardResponse;
import com.dorvitro.connector.domain.entity.ContactsData;
import com.pridalio.android.toastappbase.log.BaseLog;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Uid;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactsRemoteDataSourceImpl implements LocalContactsSource, RemoteContactsSource, ContactsDataSource {

    /**
     * CONTACTS_PERSON makes toContactsData and toContactsDataEntry pass true to
     * VCardMapper.convert. CONTACTS_MEMBER makes every pair built by toMetaContactPair carry true.
     */
    public enum CONTACTS_TYPE {
        CONTACTS_MEMBER, CONTACTS_PERSON
    }

    /**
     * Set once in the constructor and read by the mapping methods and toMetaContactPair.
     */
    private final CONTACTS_TYPE type;
    private final ContactsApi api;

    public ContactsRemoteDataSourceImpl(@NonNull ContactsApi api, @NonNull CONTACTS_TYPE type) {
        this.api = api;
        this.type = type;
    }

    /**
     * Builds the entry for a card the server reports as missing: a vCard holding only the UID,
     * under an empty eTag key. A negative status is clamped to 0, so -1 becomes 0.
     */
    @NonNull
    private VCardEntryModel buildEntryWithUid(int statusCode, @Nullable String cardId) {
        VCard vCard = new VCard();
        vCard.setUid(new Uid(cardId));
        Map.Entry<String, VCard> cardEntry = new AbstractMap.SimpleEntry<>("", vCard);
        return new VCardEntryModel(Math.max(statusCode, 0), cardEntry);
    }

    /**
     * Builds an entry with an empty key and no card. addIfValid drops it unless the status is 404.
     */
    @NonNull
    private VCardEntryModel buildEmptyEntry(int statusCode) {
        Map.Entry<String, VCard> cardEntry = new AbstractMap.SimpleEntry<>("", null);
        return new VCardEntryModel(Math.max(statusCode, 0), cardEntry);
    }

    @Override
    public Single<List<ContactsData>> syncContacts(@Nullable List<MetaContact> metaContacts) {
        // A null or empty list returns an empty result without any network call, so
        // buildContactRequests never sees an empty list from here.
        if (metaContacts == null || metaContacts.isEmpty()) {
            BaseLog.w("ContactsRemoteDataSourceImpl getContactsData() IllegalArgument metaContacts: "
                    + (metaContacts == null ? "null" : "empty"));
            return Single.just(Collections.emptyList());
        }

        // Both the principal and the home lookups use an empty site id. The home URL then acts as
        // the site id of every vCard batch. A failure at any step fails the whole Single.
        return fetchPrincipalUrl("")
                .flatMap(url -> resolveAddressBookHomeForPath(url))
                .flatMap(url -> fetchEntriesForContactsUrl(metaContacts, url))
                .flatMapObservable(Observable::fromIterable)
                .map(this::toContactsData)
                .toList();
    }

    /**
     * Turns a sync token into the long that the report request needs. Null or empty gives 0,
     * "12345" gives 12345, and a non-numeric string such as "abc" is logged and gives 0.
     */
    private long parseLongOrZero(@Nullable String value) {
        try {
            return TextUtil2.isEmpty(value) ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            BaseLog.w(e);
            return 0L;
        }
    }

    @Override
    public Single<String> fetchSyncToken(@NonNull String mid) {
        // Resolves the address book home for the site id, then asks that URL for its sync token.
        return requestReportToken(mid)
                .flatMap(addressPathUrl -> requestSyncTokenFor(mid, addressPathUrl));
    }

    @Override
    public Single<Pair<String, List<Pair<Boolean, MetaContact>>>> fetchMemberships(@NonNull String siteId, @NonNull String syncToken) {
        // map builds a Single for each report, and flatMap(single -> single) flattens it. The raw
        // syncToken string is passed along so that buildMetaContactsResult can tell an empty token
        // from a previous one.
        Single<Pair<String, List<Pair<Boolean, MetaContact>>>> membershipSingle = api.reportCalendarSyncToken(siteId, new ReportCalendarSyncTokenRequest(parseLongOrZero(syncToken)))
                .map(response -> buildMetaContactsResult(syncToken, response))
                .flatMap(single -> single)
                .doOnError(BaseLog::w);
        return membershipSingle;
    }

    @Override
    public Single<String> requestReportToken(@NonNull String siteId) {
        // The site id is used both as the path for the principal lookup and as the site for the
        // home lookup.
        return fetchPrincipalUrl(siteId)
                .flatMap(addressPathUrl -> resolveAddressBookHome(siteId, addressPathUrl))
                .doOnError(BaseLog::w);
    }

    public Single<String> requestSyncToken(@NonNull String siteId, @NonNull String addressUrl) {
        SyncTokenRequest body = new SyncTokenRequest();
        // Only the first response element is read, and an empty element list makes firstOrError
        // fail with NoSuchElementException. A null or empty token is returned as "" rather than as
        // an error.
        return api.fetchSyncToken(siteId, addressUrl, body)
                .map(SyncTokenResponse::getResponse)
                .flatMapObservable(Observable::fromIterable)
                .firstOrError()
                .map(SyncTokenResponse.Response::getPropStat)
                .map(SyncTokenResponse.PropStat::getProp)
                .map(prop -> {
                    String syncToken = prop.getSyncToken();
                    return TextUtil2.isEmpty(syncToken) ? "" : syncToken;
                });
    }

    @Override
    public Single<List<ContactsData>> getAllContacts() {
        // Resolves the home URL with an empty site id and fetches memberships with an empty sync
        // token, so 404 entries are filtered out. It then downloads and maps every card listed.
        return requestReportToken("")
                .flatMap(this::fetchMemberEntries)
                .flatMapObservable(Observable::fromIterable)
                .map(this::toContactsDataEntry)
                .toList();
    }

    @NonNull
    private Single<String> fetchAddressBookHomeUrl(String siteId, String addressUrl) {
        AddressInfoRequest requestBody = new AddressInfoRequest();
        // Reads the address book home set href from the first propstat. An empty href becomes a
        // NullPointerException error, so later flatMaps never receive an empty URL.
        return api.fetchAddressInfo(siteId, addressUrl, requestBody)
                .map(AddressInfoResponse::getResponse)
                .map(AddressInfoResponse.Response::getPropStat)
                .flatMapObservable(Observable::fromIterable)
                .firstOrError()
                .map(AddressInfoResponse.PropStat::getProp)
                .map(AddressInfoResponse.Prop::getAddressBookHomeSet)
                .flatMap(element -> {
                    String href = element.getHref();
                    if (TextUtil2.isEmpty(href)) {
                        return Single.error(new NullPointerException("ContactsRemoteDataSourceImpl getAddressBookHomeSetUrl() href isEmpty"));
                    }
                    return Single.just(href);
                });
    }

    @NonNull
    private Single<String> fetchPrincipalUrl(String addressUrl) {
        AddressPathRequest request = new AddressPathRequest();
        // Works like fetchAddressBookHomeUrl but reads the current user principal href. addressUrl
        // is passed unchanged to fetchAddressPath.
        return api.fetchAddressPath(addressUrl, request)
                .map(AddressPathResponse::getResponse)
                .map(AddressPathResponse.Response::getPropStat)
                .flatMapObservable(Observable::fromIterable)
                .firstOrError()
                .map(AddressPathResponse.PropStat::getProp)
                .map(AddressPathResponse.Prop::getCurrentUserPrincipal)
                .flatMap(element -> {
                    String href = element.getHref();
                    if (TextUtil2.isEmpty(href)) {
                        return Single.error(new NullPointerException("ContactsRemoteDataSourceImpl getPrincipalUrl() href isEmpty"));
                    }
                    return Single.just(href);
                });
    }

    @NonNull
    private Single<List<VCardEntryModel>> fetchVCardEntries(@NonNull String siteId, @NonNull VCardRequest vCardRequestBody) {
        // Each response element becomes one entry through toEntryObservable, or falls back to an
        // errorEntry if parsing fails. addIfValid then folds the kept entries into one list.
        return api.fetchVCard(siteId, vCardRequestBody)
                .map(VCardResponse::getResponse)
                .flatMapObservable(Observable::fromIterable)
                .flatMap(this::toEntryObservable)
                .reduce(new ArrayList<>(), ContactsRemoteDataSourceImpl::addIfValid);
    }

    private static List<VCardEntryModel> addIfValid(List<VCardEntryModel> entries, VCardEntryModel entryModel) {
        Map.Entry<String, VCard> vCardEntry = entryModel.getVCardEntry();
        String key = vCardEntry.getKey();
        VCard value = vCardEntry.getValue();
        // An entry with status 404 is kept even without an eTag or card, so removals reach the
        // mapper. Any other status needs a non-empty key and a card: status 200 with a null card
        // is dropped.
        if (entryModel.getStatusCode() != 404 && (key == null || key.isEmpty() || value == null)) {
            return entries;
        }
        entries.add(entryModel);
        return entries;
    }

    @NonNull
    private ObservableSource<VCardEntryModel> toEntryObservable(@NonNull VCardResponse.Response response) {
        VCardResponse.PropStat propStat = response.getPropStat();
        // Without a propstat there is no card data, so the status alone decides. A 404 gives a
        // UID-only card from the card id, and anything else gives an empty entry that addIfValid
        // drops.
        if (propStat == null) {
            return Observable.just(buildEntryForStatus(response.getStatusCode(), response.getCardId()));
        }

        return entriesFromPropStat(propStat);
    }

    @NonNull
    private Single<String> resolveAddressBookHome(String baseUrl, String addressPathUrl) {
        return fetchAddressBookHomeUrl(baseUrl, addressPathUrl);
    }

    @NonNull
    private Single<String> resolveAddressBookHomeForPath(String addressPathUrl) {
        return fetchAddressBookHomeUrl("", addressPathUrl);
    }

    @NonNull
    private Single<List<VCardEntryModel>> fetchEntriesForContacts(String url, List<MetaContact> metaContacts) {
        List<VCardRequest> vCardRequests = buildContactRequests(metaContacts);
        // flatMap does not keep batch order, so entries can come back in a different order from
        // metaContacts.
        return Observable.fromIterable(vCardRequests)
                .flatMap(requestBody -> fetchContactBatch(url, requestBody))
                .toList();
    }

    @NonNull
    private Single<List<VCardEntryModel>> fetchEntriesForContactsUrl(List<MetaContact> metaContacts, String url) {
        return fetchEntriesForContacts(url, metaContacts);
    }

    @NonNull
    private ObservableSource<VCardEntryModel> fetchContactBatch(String url, VCardRequest vCardRequestBody) {
        return fetchVCardEntries(url, vCardRequestBody)
                .flatMapObservable(Observable::fromIterable);
    }

    // Splits the vcf URLs into requests of at most 30 URLs each
    @NonNull
    private List<VCardRequest> buildContactRequests(List<MetaContact> metaContacts) {
        List<String> vcardUrls = new ArrayList<>();
        List<VCardRequest> result = new ArrayList<>();
        for (int i = 0; i < metaContacts.size(); i++) {
            // A new batch starts at each index divisible by 30 except 0. With 65 contacts the
            // batches hold indices 0–29, 30–59 and 60–64, and the last one is added after the
            // loop.
            if (i != 0 && i % 30 == 0) {
                result.add(new VCardRequest(new ArrayList<>(vcardUrls)));
                vcardUrls.clear();
            }
            vcardUrls.add(metaContacts.get(i).getVcfUrl());
        }
        result.add(new VCardRequest(new ArrayList<>(vcardUrls)));
        return result;
    }

    @NonNull
    private ContactsData toContactsData(VCardEntryModel item) {
        // Used by syncContacts. toContactsDataEntry applies the same conversion for
        // getAllContacts.
        return VCardMapper.convert(item, type == CONTACTS_TYPE.CONTACTS_PERSON);
    }

    private ContactsData toContactsDataEntry(VCardEntryModel entryModel) {
        return VCardMapper.convert(entryModel, type == CONTACTS_TYPE.CONTACTS_PERSON);
    }

    private Single<String> requestSyncTokenFor(String siteId, String addressPathUrl) {
        return requestSyncToken(siteId, addressPathUrl);
    }

    @NonNull
    private Single<List<VCardEntryModel>> fetchEntriesForPairs(String url, List<Pair<Boolean, MetaContact>> entries) {
        // Uses the same batching as fetchEntriesForContacts, but the URLs come from the
        // MetaContact in each pair and the Boolean is not read.
        List<VCardRequest> vCardRequests = buildMemberRequests(entries);
        return Observable.fromIterable(vCardRequests)
                .flatMap(requestBody -> fetchMemberBatch(url, requestBody))
                .toList();
    }

    @NonNull
    private ObservableSource<VCardEntryModel> fetchMemberBatch(String url, VCardRequest vCardRequestBody) {
        return fetchVCardEntries(url, vCardRequestBody)
                .flatMapObservable(Observable::fromIterable);
    }

    // Splits the vcf URLs into requests of at most 30 URLs each
    @NonNull
    private List<VCardRequest> buildMemberRequests(List<Pair<Boolean, MetaContact>> entries) {
        List<String> vcardUrls = new ArrayList<>();
        List<VCardRequest> result = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            // Splits into batches of 30 like buildContactRequests. Because the final add always
            // runs, an empty membership list still yields one request with no URLs.
            if (i != 0 && i % 30 == 0) {
                result.add(new VCardRequest(new ArrayList<>(vcardUrls)));
                vcardUrls.clear();
            }
            vcardUrls.add(entries.get(i).second.getVcfUrl());
        }
        result.add(new VCardRequest(new ArrayList<>(vcardUrls)));
        return result;
    }

    @NonNull
    private Single<List<VCardEntryModel>> fetchEntriesForMembers(String url, List<Pair<Boolean, MetaContact>> entries) {
        return fetchEntriesForPairs(url, entries);
    }

    @NonNull
    private Single<List<VCardEntryModel>> fetchMemberEntries(@NonNull String url) {
        // The home URL is passed as the site id of the report. The empty sync token makes
        // parseLongOrZero send 0 and makes buildMetaContactsResult drop 404 entries.
        return fetchMemberships(url, "")
                .map(pair -> pair.second)
                .flatMap(entries -> fetchEntriesForMembers(url, entries));
    }

    @NonNull
    private VCardEntryModel errorEntry(Throwable throwable) {
        // The throwable has already been logged by doOnError in entriesFromPropStat. The -1 status
        // is stored as 0, and the missing card makes addIfValid drop the entry.
        return buildEmptyEntry(-1);
    }

    @NonNull
    private Observable<VCardEntryModel> entriesFromPropStat(@NonNull VCardResponse.PropStat propStat) {
        VCardResponse.Prop prop = propStat.getProp();
        // A parse failure is turned into an errorEntry, so one bad card does not fail the whole
        // batch.
        return parseEntry(prop, propStat.getStatusCode())
                .doOnError(BaseLog::w)
                .onErrorReturn(this::errorEntry)
                .toObservable();
    }

    private Single<VCardEntryModel> parseEntry(VCardResponse.Prop prop, int statusCode) {
        String eTag = prop.getEtag();
        String addressData = prop.getAddressData();
        // A missing eTag or body yields an entry with no card under the raw, unclamped status,
        // which addIfValid keeps only for 404.
        if (eTag == null || eTag.isEmpty() || addressData == null || addressData.isEmpty()) {
            BaseLog.w(String.format(Locale.US, "ContactsRemoteDataSourceImpl parseVCard etag is %s, vCard is %s",
                    eTag == null ? "null" : "empty", addressData == null ? "null" : "empty"));
            Map.Entry<String, VCard> cardEntry = new AbstractMap.SimpleEntry<>("", null);
            return Single.just(new VCardEntryModel(statusCode, cardEntry));
        }

        // Parsing runs inside fromCallable, so an exception from Ezvcard becomes an error signal.
        // Only the first card in the body is used, and the eTag becomes the entry key.
        return Single.fromCallable(() -> parseCard(addressData))
                .doOnError(throwable -> logParseFailure(eTag, addressData, throwable))
                .map(card -> createEntry(statusCode, eTag, card));
    }

    @NonNull
    private VCardEntryModel buildEntryForStatus(int statusCode, String cardId) {
        if (statusCode == 404) {
            return buildEntryWithUid(statusCode, cardId);
        }

        return buildEmptyEntry(statusCode);
    }

    private static VCard parseCard(@NonNull String addressData) {
        return Ezvcard.parse(addressData).first();
    }

    private static void logParseFailure(@Nullable String eTag, @Nullable String addressData, @NonNull Throwable throwable) {
        // Logs the eTag and the whole vCard text, writing "empty" for either one when it is blank.
        BaseLog.w(String.format(Locale.US, "ContactsRemoteDataSourceImpl parseVCard(), Ezvcard.parse(), %s, %s ",
                TextUtil2.isEmpty(eTag) ? "empty" : eTag,
                TextUtil2.isEmpty(addressData) ? "empty" : addressData));
    }

    @NonNull
    private static VCardEntryModel createEntry(int statusCode, @NonNull String eTag, @NonNull VCard vCard) {
        Map.Entry<String, VCard> cardEntry = new AbstractMap.SimpleEntry<>(eTag, vCard);
        return new VCardEntryModel(statusCode, cardEntry);
    }

    @NonNull
    private Pair<Boolean, MetaContact> toMetaContactPair(@NonNull ReportCalendarSyncTokenResponse.Response response) {
        // href is the card's vcf URL, which later goes into VCardRequest batches.
        String vcfUrl = response.href;
        String eTag = "";

        ReportCalendarSyncTokenResponse.PropStat propStat = response.propStat;
        if (propStat != null && propStat.prop != null) {
            eTag = propStat.prop.getETag;
        } else {
            // The warning is skipped for 404 responses. Either way the eTag stays empty when there
            // is no propstat or prop.
            if (response.getStatusCode() != 404) {
                BaseLog.w("ContactsRemoteDataSourceImpl toMapEntrySyncToken() eTag is empty");
            }
        }

        if (TextUtil2.isEmpty(vcfUrl)) {
            vcfUrl = "";
        }

        if (TextUtil2.isEmpty(eTag)) {
            eTag = "";
        }

        // The Boolean depends only on type and not on the response, so every pair from one
        // instance carries the same value.
        return Pair.create(type == CONTACTS_TYPE.CONTACTS_MEMBER, new MetaContact(vcfUrl, eTag));
    }

    @NonNull
    private Single<Pair<String, List<Pair<Boolean, MetaContact>>>> buildMetaContactsResult(String prevSyncToken, @NonNull ReportCalendarSyncTokenResponse response) {
        String syncToken = response.syncToken;
        // Without a server token the current time in milliseconds is used, which parseLongOrZero
        // can read back as a number on the next call.
        if (syncToken == null) {
            long currTimeInMillis = Calendar.getInstance().getTimeInMillis();
            BaseLog.d("getMetaContactsInternal - currTimeInMillis: " + currTimeInMillis);
            syncToken = String.valueOf(currTimeInMillis);
        }

        List<ReportCalendarSyncTokenResponse.Response> responses = response.responses;
        // A report with no responses still yields the token, paired with an empty list.
        if (responses == null) {
            responses = Collections.emptyList();
        }

        // Copied into a final local so the lambda below can capture it. With prevSyncToken "" a
        // 404 response is filtered out, and with "42" it is kept.
        String resultSyncToken = syncToken;
        // Removed entries (404) are only kept for an incremental sync
        return Single.just(responses)
                .flatMapObservable(Observable::fromIterable)
                .filter(r -> !TextUtil2.isEmpty(prevSyncToken) || r.getStatusCode() != 404)
                .map(this::toMetaContactPair)
                .toList()
                .map(list -> Pair.create(resultSyncToken, list));
    }
}
