/*
 * Translates contact data both ways between the Android contacts Data table and the ContactsData
 * entity. convert walks a cursor of Data rows for one contact, sorts each row by its MIMETYPE and
 * fills a ContactsData builder through the private get and append helpers. convertContact goes the
 * other way: it turns a ContactsData and its group ids into a list of insert operations, one per
 * Data row, built by the public convert methods. Every insert links its row to the raw contact
 * through a back reference, so the list is meant to run in the same batch as the operation that
 * inserts that raw contact. Both directions share the two custom MIME types, so a row written by
 * convertId or convertSyncData is recognised again by convert.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import com.dorvitro.connector.domain.entity.ContactsData;

import java.util.ArrayList;
import java.util.List;

public class Mapper {

    /**
     * MIME type of the custom Data row that keeps the contact's own id in DATA1. convertId writes
     * it and appendId reads it back.
     */
    public static final String ID_ITEM_TYPE =
            "vnd.android.cursor.item/custom_id";
    /**
     * MIME type of the custom Data row that keeps the eTag in SYNC1 and the uploadable flag in
     * SYNC2. convertSyncData writes it and appendSyncData reads it back.
     */
    public static final String SYNC_ITEM_TYPE =
            "vnd.android.cursor.item/custom_sync";

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private Mapper() {

    }

    /**
     * Copies the id stored in DATA1 of the current row into the builder; convert calls this only
     * for rows of ID_ITEM_TYPE.
     */
    private static void appendId(Cursor cursor, ContactsData.ContactsDataBuilder builder) {
        final int data1Index = cursor.getColumnIndex(ContactsContract.Data.DATA1);

        String id = cursor.getString(data1Index);
        builder.id(id);
    }

    /**
     * Copies the sync columns of the current row into the builder; convert calls this only for
     * rows of SYNC_ITEM_TYPE.
     */
    private static void appendSyncData(Cursor cursor, ContactsData.ContactsDataBuilder builder) {
        final int data1Index = cursor.getColumnIndex(ContactsContract.Data.SYNC1);
        final int data2Index = cursor.getColumnIndex(ContactsContract.Data.SYNC2);

        String eTag = cursor.getString(data1Index);
        // The flag is read as a number, and any value above zero counts as uploadable.
        // convertSyncData writes it from a boolean, so a true written there reads back as true
        // here.
        boolean isUploadable = cursor.getInt(data2Index) > 0;

        builder.eTag(eTag)
                .isUploadable(isUploadable);
    }

    /**
     * Builds one ContactsData from all rows of a cursor. The cursor must already sit on a valid
     * first row, for example after moveToFirst, because the loop reads the current row before
     * moving on. When this returns the cursor has been moved past its last row. All rows feed one
     * builder, so every row is assumed to belong to the same contact.
     */
    public static ContactsData convert(Cursor cursor) {
        ContactsData.ContactsDataBuilder dataBuilder = ContactsData.builder();
        List<ContactsData.Email> emails = new ArrayList<>();
        List<ContactsData.Phone> phones = new ArrayList<>();
        List<ContactsData.Event> events = new ArrayList<>();
        List<ContactsData.PostalAddress> postalAddresses = new ArrayList<>();
        List<ContactsData.WebSite> webSites = new ArrayList<>();

        // Each pass reads the row's MIMETYPE and hands the row to the matching helper. Rows of any
        // other MIME type are skipped, including the group membership rows that convertContact
        // writes.
        do {
            final int mimeTypeIndex = cursor.getColumnIndex(
                    ContactsContract.Data.MIMETYPE);
            String mimeType = cursor.getString(mimeTypeIndex);

            // Only one branch runs per row, so each row fills at most one field or list.
            // Single-valued kinds (id, note, nickname, name, organization, photo, sync data) go
            // straight into the builder, so when a kind appears on two rows the later row wins.
            // Multi-valued kinds are collected into the lists instead.
            if (ID_ITEM_TYPE.equals(mimeType)) {
                appendId(cursor, dataBuilder);
            } else if (ContactsContract.CommonDataKinds.Note.
                    CONTENT_ITEM_TYPE.equals(mimeType)) {
                String note = getNote(cursor);
                dataBuilder.note(note);
            } else if (ContactsContract.CommonDataKinds.Nickname.
                    CONTENT_ITEM_TYPE.equals(mimeType)) {
                String nickName = getNickname(cursor);
                dataBuilder.nickName(nickName);
            } else if (ContactsContract.CommonDataKinds.
                    StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                ContactsData.Name name = getName(cursor);
                dataBuilder.name(name);
            } else if (ContactsContract.CommonDataKinds.Organization.
                    CONTENT_ITEM_TYPE.equals(mimeType)) {
                ContactsData.Organization organization = getOrganization(cursor);
                dataBuilder.organization(organization);
            } else if (ContactsContract.CommonDataKinds.Photo.
                    CONTENT_ITEM_TYPE.equals(mimeType)) {
                ContactsData.Photo photo = getPhoto(cursor);
                dataBuilder.photo(photo);
            } else if (ContactsContract.CommonDataKinds.Email.
                    CONTENT_ITEM_TYPE.equals(mimeType)) {
                // For example, a contact with two Email rows and one Phone row ends with two
                // entries in emails and one in phones.
                ContactsData.Email email = getEmail(cursor);
                emails.add(email);
            } else if (ContactsContract.CommonDataKinds.Phone.
                    CONTENT_ITEM_TYPE.equals(mimeType)) {
                ContactsData.Phone phone = getPhone(cursor);
                phones.add(phone);
            } else if (ContactsContract.CommonDataKinds.Event.
                    CONTENT_ITEM_TYPE.equals(mimeType)) {
                ContactsData.Event event = getEvent(cursor);
                events.add(event);
            } else if (ContactsContract.CommonDataKinds.StructuredPostal.
                    CONTENT_ITEM_TYPE.equals(mimeType)) {
                ContactsData.PostalAddress address = getPostalAddress(cursor);
                postalAddresses.add(address);
            } else if (ContactsContract.CommonDataKinds.Website.
                    CONTENT_ITEM_TYPE.equals(mimeType)) {
                ContactsData.WebSite webSite = getWebSite(cursor);
                webSites.add(webSite);
            } else if (SYNC_ITEM_TYPE.equals(mimeType)) {
                appendSyncData(cursor, dataBuilder);
            }
        } while (cursor.moveToNext());

        // The lists are set once, after the loop. They are therefore never null, and a list is
        // empty when no row of its kind was seen.
        dataBuilder.emails(emails)
                .phones(phones)
                .events(events)
                .postalAddresses(postalAddresses)
                .webSites(webSites);
        return dataBuilder.build();
    }

    /**
     * Builds the insert operations for one contact's Data rows. rawContactId is not a row id: it
     * is the index, inside the same batch, of the operation that inserts the raw contact, and each
     * insert takes its RAW_CONTACT_ID from that operation's result. The order is: the id row; then
     * note, nickname, name, organization and photo when set; then every email, phone, event,
     * postal address and website; then group memberships; and the sync row last.
     */
    public static List<ContentProviderOperation> convertContact(int rawContactId,
                                                                @NonNull ContactsData data,
                                                                @NonNull List<Long> groupIds) {
        List<ContentProviderOperation> operations = new ArrayList<>();

        // The id row is added whatever the id holds. Together with the sync row at the end, this
        // means the list always has at least two operations.
        ContentProviderOperation insertId = convertId(rawContactId, data.getId());
        operations.add(insertId);

        // Single-valued fields are skipped when null, so no empty row is written for them.
        String note = data.getNote();
        if (note != null) {
            ContentProviderOperation insertNote = convertNote(rawContactId, note);
            operations.add(insertNote);
        }

        String nickname = data.getNickName();
        if (nickname != null) {
            ContentProviderOperation insertNickname = convertNickname(rawContactId, nickname);
            operations.add(insertNickname);
        }

        ContactsData.Name name = data.getName();
        if (name != null) {
            ContentProviderOperation insertName = convertName(rawContactId, name);
            operations.add(insertName);
        }

        ContactsData.Organization organization = data.getOrganization();
        if (organization != null) {
            ContentProviderOperation insertOrganization = convertOrganization(rawContactId,
                    organization);
            operations.add(insertOrganization);
        }

        ContactsData.Photo photo = data.getPhoto();
        if (photo != null) {
            ContentProviderOperation insertPhoto = convertPhoto(rawContactId,
                    photo);
            operations.add(insertPhoto);
        }


        // A null list and an empty list both add nothing; each element adds one insert. For
        // example, a contact with a note, two phones and groupIds [3, 0] yields six operations:
        // id, note, phone, phone, group 3 and sync.
        List<ContactsData.Email> emails = data.getEmails();
        if (emails != null && !emails.isEmpty()) {
            for (ContactsData.Email email : emails) {
                ContentProviderOperation insertEmail = convertEmail(rawContactId, email);
                operations.add(insertEmail);
            }
        }

        List<ContactsData.Phone> phones = data.getPhones();
        if (phones != null && !phones.isEmpty()) {
            for (ContactsData.Phone phone : phones) {
                ContentProviderOperation insertPhone = convertPhone(rawContactId, phone);
                operations.add(insertPhone);
            }
        }

        List<ContactsData.Event> events = data.getEvents();
        if (events != null && !events.isEmpty()) {
            for (ContactsData.Event event : events) {
                ContentProviderOperation inertEvent = convertEvent(rawContactId, event);
                operations.add(inertEvent);
            }
        }

        List<ContactsData.PostalAddress> addresses = data.getPostalAddresses();
        if (addresses != null && !addresses.isEmpty()) {
            for (ContactsData.PostalAddress address : addresses) {
                ContentProviderOperation insertAddress = convertPostalAddress(rawContactId, address);
                operations.add(insertAddress);
            }
        }

        List<ContactsData.WebSite> webSites = data.getWebSites();
        if (webSites != null && !webSites.isEmpty()) {
            for (ContactsData.WebSite webSite : webSites) {
                ContentProviderOperation insertWebSite = convertWebSite(rawContactId, webSite);
                operations.add(insertWebSite);
            }
        }

        // Group ids of zero or below are dropped, so only positive ids become membership rows.
        for (long groupId : groupIds) {
            if (groupId > 0) {
                ContentProviderOperation insertGroup = convertGroupMembership(rawContactId, groupId);
                operations.add(insertGroup);
            }
        }

        // The sync row is written unconditionally with whatever eTag and flag the entity holds, so
        // a later convert can restore both.
        ContentProviderOperation insertSync = convertSyncData(rawContactId, data.getETag(),
                data.isUploadable());
        operations.add(insertSync);
        return operations;
    }


    /**
     * Builds one Email insert with the address in DATA1, the type number in DATA2 and the label in
     * DATA3, the same columns getEmail reads. email.getType() must be non-null because its number
     * is read directly.
     */
    public static ContentProviderOperation convertEmail(int rawContactId,
                                                        ContactsData.Email email) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.DATA1,
                        email.getEmailAddress())
                .withValue(ContactsContract.CommonDataKinds.Email.DATA2,
                        email.getType().getTypeNumber())
                .withValue(ContactsContract.CommonDataKinds.Email.DATA3,
                        email.getLabel())
                .build();
    }


    /**
     * Builds one Event insert with the start date in DATA1, the type number in DATA2 and the label
     * in DATA3. event.getType() must be non-null because its number is read directly.
     */
    public static ContentProviderOperation convertEvent(int rawContactId,
                                                        ContactsData.Event event) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Event.DATA1,
                        event.getStartDate())
                .withValue(ContactsContract.CommonDataKinds.Event.DATA2,
                        event.getType().getTypeNumber())
                .withValue(ContactsContract.CommonDataKinds.Event.DATA3,
                        event.getLabel())
                .build();
    }

    /**
     * Builds one group membership row whose DATA1 is the given group id; convertContact passes
     * only positive ids.
     */
    public static ContentProviderOperation convertGroupMembership(int rawContactId,
                                                                  long groupId) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.GroupMembership.DATA1,
                        groupId)
                .build();
    }

    /**
     * Builds the custom ID_ITEM_TYPE row with the id in DATA1, which appendId reads back.
     */
    public static ContentProviderOperation convertId(int rawContactId,
                                                     String id) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ID_ITEM_TYPE)
                .withValue(ContactsContract.Data.DATA1, id)
                .build();
    }

    /**
     * Builds one StructuredName insert with the six name parts in the same columns getName reads,
     * so a name written here converts back field for field.
     */
    public static ContentProviderOperation convertName(int rawContactId,
                                                       ContactsData.Name name) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        name.getDisplayName())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                        name.getFirstName())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                        name.getLastName())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.PREFIX,
                        name.getNamePrefix())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                        name.getMiddleName())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.SUFFIX,
                        name.getNameSuffix())
                .build();
    }

    /**
     * Builds one Nickname insert. The nickname type is always TYPE_DEFAULT, and getNickname does
     * not read the type back.
     */
    public static ContentProviderOperation convertNickname(int rawContactId,
                                                           String nickname) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                        nickname)
                .withValue(ContactsContract.CommonDataKinds.Nickname.TYPE,
                        ContactsContract.CommonDataKinds.Nickname.TYPE_DEFAULT)
                .build();
    }

    /**
     * Builds one Note insert holding the note text, which getNote reads back.
     */
    public static ContentProviderOperation convertNote(int rawContactId,
                                                       String note) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Note.NOTE,
                        note)
                .build();
    }

    /**
     * Builds one Organization insert with company, title and department. The type is always
     * TYPE_WORK, and getOrganization does not read it back.
     */
    public static ContentProviderOperation convertOrganization(int rawContactId,
                                                               ContactsData.Organization organization) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                        organization.getCompany())
                .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                        ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                .withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
                        organization.getPositionTitle())
                .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                        organization.getDepartment())
                .build();
    }


    /**
     * Builds one Phone insert with the number, type number and label. phone.getType() must be
     * non-null because its number is read directly.
     */
    public static ContentProviderOperation convertPhone(int rawContactId,
                                                        ContactsData.Phone phone) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                        phone.getPhoneNumber())
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        phone.getType().getTypeNumber())
                .withValue(ContactsContract.CommonDataKinds.Phone.LABEL,
                        phone.getLabel())
                .build();
    }

    /**
     * Builds one Photo insert that holds the photo bytes in the PHOTO column, which getPhoto reads
     * back as a blob.
     */
    public static ContentProviderOperation convertPhoto(int rawContactId,
                                                        ContactsData.Photo photo) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO,
                        photo.getPhotoBlob())
                .build();
    }


    /**
     * Builds one StructuredPostal insert. Only the formatted address, type number and label are
     * written, which matches what getPostalAddress reads. address.getType() must be non-null.
     */
    public static ContentProviderOperation convertPostalAddress(int rawContactId,
                                                                ContactsData.PostalAddress address) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                        address.getFormattedAddress())
                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                        address.getType().getTypeNumber())
                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL,
                        address.getLabel())
                .build();
    }

    /**
     * Builds the custom SYNC_ITEM_TYPE row with the eTag in SYNC1 and the flag in SYNC2.
     * appendSyncData reads the flag back as a number and treats any value above zero as true.
     */
    public static ContentProviderOperation convertSyncData(int rawContactId,
                                                           String eTag,
                                                           boolean isUpdatable) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        SYNC_ITEM_TYPE)
                .withValue(ContactsContract.Data.SYNC1, eTag)
                .withValue(ContactsContract.Data.SYNC2, isUpdatable)
                .build();
    }

    /**
     * Builds one Website insert with the URL, type number and label. webSite.getType() must be
     * non-null because its number is read directly.
     */
    public static ContentProviderOperation convertWebSite(int rawContactId,
                                                          ContactsData.WebSite webSite) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Website.URL,
                        webSite.getUrl())
                .withValue(ContactsContract.CommonDataKinds.Website.TYPE,
                        webSite.getType().getTypeNumber())
                .withValue(ContactsContract.CommonDataKinds.Website.LABEL,
                        webSite.getLabel())
                .build();
    }

    /**
     * Reads an Email row: the address from DATA1, the label from DATA3, and the integer from
     * DATA2.
     */
    private static ContactsData.Email getEmail(Cursor cursor) {
        final int data1Index = cursor.getColumnIndex(ContactsContract.Data.DATA1);
        final int data2Index = cursor.getColumnIndex(ContactsContract.Data.DATA2);
        final int data3Index = cursor.getColumnIndex(ContactsContract.Data.DATA3);

        String emailAddress = cursor.getString(data1Index);
        int typeIndex = cursor.getInt(data2Index);
        String label = cursor.getString(data3Index);

        // The stored integer and the Email.Type values are handed to ContactsData.getType, which
        // picks the type.
        return ContactsData.Email.builder()
                .emailAddress(emailAddress)
                .type(ContactsData.getType(typeIndex, ContactsData.Email.Type.values()))
                .label(label)
                .build();
    }

    /**
     * Reads an Event row: the start date, the type integer from DATA2 and the label from DATA3.
     * The integer is resolved to a type through ContactsData.getType, as in getEmail.
     */
    private static ContactsData.Event getEvent(Cursor cursor) {
        final int data1Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE);
        final int data2Index = cursor.getColumnIndex(ContactsContract.Data.DATA2);
        final int data3Index = cursor.getColumnIndex(ContactsContract.Data.DATA3);

        String startDate = cursor.getString(data1Index);
        int typeIndex = cursor.getInt(data2Index);
        String label = cursor.getString(data3Index);

        return ContactsData.Event.builder()
                .startDate(startDate)
                .type(ContactsData.getType(typeIndex, ContactsData.Event.Type.values()))
                .label(label)
                .build();
    }

    /**
     * Reads the six name parts of a StructuredName row into a Name, mirroring the columns
     * convertName writes.
     */
    private static ContactsData.Name getName(Cursor cursor) {
        final int data1Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
        final int data2Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
        final int data3Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
        final int data4Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX);
        final int data5Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME);
        final int data6Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX);

        String displayName = cursor.getString(data1Index);
        String firstName = cursor.getString(data2Index);
        String lastName = cursor.getString(data3Index);
        String namePrefix = cursor.getString(data4Index);
        String middleName = cursor.getString(data5Index);
        String nameSuffix = cursor.getString(data6Index);

        return ContactsData.Name.builder()
                .displayName(displayName)
                .firstName(firstName)
                .lastName(lastName)
                .namePrefix(namePrefix)
                .middleName(middleName)
                .nameSuffix(nameSuffix)
                .build();
    }

    /**
     * Returns the nickname text of a Nickname row; the row's type is not read.
     */
    private static String getNickname(Cursor cursor) {
        final int data1Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME);
        return cursor.getString(data1Index);
    }

    /**
     * Returns the text of a Note row.
     */
    private static String getNote(Cursor cursor) {
        final int data1Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE);
        return cursor.getString(data1Index);
    }

    /**
     * Reads the company, title and department of an Organization row; the organization type is not
     * read.
     */
    private static ContactsData.Organization getOrganization(Cursor cursor) {
        final int data1Index = cursor.getColumnIndex(
                ContactsContract.CommonDataKinds.Organization.COMPANY);
        final int data2Index = cursor.getColumnIndex(
                ContactsContract.CommonDataKinds.Organization.TITLE);
        final int data3Index = cursor.getColumnIndex(
                ContactsContract.CommonDataKinds.Organization.DEPARTMENT);

        String company = cursor.getString(data1Index);
        String positionTitle = cursor.getString(data2Index);
        String department = cursor.getString(data3Index);

        return ContactsData.Organization.builder()
                .company(company)
                .positionTitle(positionTitle)
                .department(department)
                .build();
    }

    /**
     * Reads a Phone row's number, type integer and label, and turns the integer into a Phone.Type
     * through ContactsData.getType.
     */
    private static ContactsData.Phone getPhone(Cursor cursor) {
        final int data1Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        final int data2Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
        final int data3Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);

        String phoneNumber = cursor.getString(data1Index);
        int typeIndex = cursor.getInt(data2Index);
        String label = cursor.getString(data3Index);

        return ContactsData.Phone.builder()
                .phoneNumber(phoneNumber)
                .type(ContactsData.getType(typeIndex, ContactsData.Phone.Type.values()))
                .label(label)
                .build();
    }

    /**
     * Reads the photo bytes of a Photo row as a blob.
     */
    private static ContactsData.Photo getPhoto(Cursor cursor) {
        final int data1Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO);
        byte[] photoBlob = cursor.getBlob(data1Index);
        return ContactsData.Photo.builder()
                .photoBlob(photoBlob)
                .build();
    }

    /**
     * Reads a postal row's formatted address, type integer and label; other address parts are not
     * read.
     */
    private static ContactsData.PostalAddress getPostalAddress(Cursor cursor) {
        final int data1Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal
                        .FORMATTED_ADDRESS);
        final int data2Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE);
        final int data3Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL);

        String formattedAddress = cursor.getString(data1Index);
        int typeIndex = cursor.getInt(data2Index);
        String label = cursor.getString(data3Index);

        return ContactsData.PostalAddress.builder()
                .formattedAddress(formattedAddress)
                .type(ContactsData.getType(typeIndex, ContactsData.PostalAddress.Type.values()))
                .label(label)
                .build();
    }

    /**
     * Reads a Website row's URL, type integer and label, and turns the integer into a WebSite.Type
     * through ContactsData.getType.
     */
    private static ContactsData.WebSite getWebSite(Cursor cursor) {
        final int data1Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL);
        final int data2Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE);
        final int data3Index =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL);

        String url = cursor.getString(data1Index);
        int typeIndex = cursor.getInt(data2Index);
        String label = cursor.getString(data3Index);

        return ContactsData.WebSite.builder()
                .url(url)
                .type(ContactsData.getType(typeIndex, ContactsData.WebSite.Type.values()))
                .label(label)
                .build();
    }

}
