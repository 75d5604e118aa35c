/*
 * Converts one fetched vCard entry (an eTag key paired with a parsed ezvcard VCard) and its HTTP
 * status code into a ContactsData domain object. convert always copies the status code and upload
 * flag, and it reads the UID whenever a card is present. Only a 200 response gets the note,
 * nickname, eTag and the fields that the per-field mapper classes in this package build. Those
 * mappers statically import CUSTOM_LABEL and isAvailableList from here, to match grouped label
 * properties and to guard reads of a list's first element.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitro.connector.data.datasource.model.VCardEntryModel;
import com.dorvitro.connector.domain.entity.ContactsData;
import com.dorvitro.connector.domain.entity.ContactsData.ContactsDataBuilder;

import ezvcard.VCard;
import ezvcard.property.ListProperty;
import ezvcard.property.Note;
import ezvcard.property.SimpleProperty;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class VCardMapper {
    /**
     * Property name of the extended property that holds a user-defined label; the phone and
     * address mappers accept it only when it shares the group name of the value it labels.
     */
    static final String CUSTOM_LABEL = "X-ABLabel";

    private VCardMapper() {
        // private constructor
    }

    /**
     * The entry's key becomes the eTag and its value is the card; isUploadable is passed through
     * unchanged on every path.
     */
    @NonNull
    public static ContactsData convert(@NonNull VCardEntryModel vCardEntryModel, boolean isUploadable) {
        ContactsDataBuilder contactsDataBuilder = ContactsData.builder();
        Map.Entry<String, VCard> vCardEntry = vCardEntryModel.getVCardEntry();
        VCard vCard = vCardEntry.getValue();
        // A missing card still yields a result carrying only the status code and upload flag, with
        // every other field left unset.
        if (vCard == null) {
            return contactsDataBuilder
                    .statusCode(vCardEntryModel.getStatusCode())
                    .isUploadable(isUploadable)
                    .build();
        }
        // The UID is read before the status check, so a card with a non-200 status (for example
        // 404) produces an object holding just id, status code and upload flag.
        appendId(vCard, contactsDataBuilder);
        // Content fields and the eTag are filled only for HTTP 200; any other status skips every
        // field mapper.
        if (vCardEntryModel.getStatusCode() == HttpURLConnection.HTTP_OK) {
            appendNote(vCard, contactsDataBuilder);
            appendNickname(vCard, contactsDataBuilder);
            contactsDataBuilder
                    .name(VCardNameMapper.getName(vCard))
                    .organization(VCardOrganizationMapper.getOrganization(vCard))
                    .photo(VCardPhotoMapper.getPhoto(vCard))
                    .emails(VCardEmailMapper.getEmails(vCard))
                    .phones(VCardPhoneMapper.getPhones(vCard))
                    .events(VCardEventMapper.getEvents(vCard))
                    .postalAddresses(VCardPostalAddressMapper.getPostalAddresses(vCard))
                    .webSites(VCardUrlMapper.getWebsites(vCard))
                    .groupMemberIds(VCardGroupMapper.getGroup(vCard))
                    .eTag(vCardEntry.getKey());
        }
        // Set after the status branch so both the 200 and the non-200 paths carry the status code
        // and upload flag.
        contactsDataBuilder
                .statusCode(vCardEntryModel.getStatusCode())
                .isUploadable(isUploadable);
        return contactsDataBuilder.build();
    }

    private static void appendId(@NonNull VCard vCard,
                                 @NonNull ContactsDataBuilder contactsDataBuilder) {
        SimpleProperty<String> simpleProperty = vCard.getUid();

        if (simpleProperty != null) {
            contactsDataBuilder.id(simpleProperty.getValue());
        }
    }

    private static void appendNickname(@NonNull VCard vCard,
                                       @NonNull ContactsDataBuilder contactsDataBuilder) {
        ListProperty<String> listProperty = vCard.getNickname();
        // A card without a NICKNAME property gives a null list, which isAvailableList rejects.
        List<String> valueList = listProperty == null ? null : listProperty.getValues();
        if (isAvailableList(valueList)) {
            // Only the first nickname is kept; for values ["Bo", "Bobby"] the result is "Bo".
            contactsDataBuilder.nickName(valueList.get(0));
        }
    }

    private static void appendNote(@NonNull VCard vCard,
                                   @NonNull ContactsDataBuilder contactsDataBuilder) {
        List<Note> noteList = vCard.getNotes();
        if (isAvailableList(noteList)) {
            // Only the first NOTE property is copied; later notes are dropped.
            contactsDataBuilder.note(noteList.get(0).getValue());
        }
    }

    /**
     * True only for a non-null list with at least one element, which lets callers read get(0)
     * without an out-of-bounds exception.
     */
    static boolean isAvailableList(@Nullable List<?> list) {
        return list != null && !list.isEmpty();
    }
}
