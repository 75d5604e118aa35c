/*
 * Holds one contact's data: id, note, nickname, name, organization, photo, lists of emails,
 * phones, events, postal addresses and web sites, plus group member ids, an eTag, an upload flag
 * and a status code. Instances are made through Lombok builders that store each argument as
 * passed, and most fields are final. Equality in the outer class and in the nested classes with
 * string fields goes through equalsOrBothEmpty, so a null string and an empty string match. Lists
 * are compared by size and membership, not by order. Each nested Type enum carries an integer code
 * that getType maps back to a constant.
 */
package com.dorvitro.connector.domain.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import java.util.Arrays;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * Any field the builder leaves unset stays null, false or 0, and any list may be null. equals and
 * hashCode both treat a null list and an empty list alike.
 */
public class ContactsData {
    /**
     * A single shared instance built with every field at its default. Because id, name and events
     * have setters, calling them on EMPTY changes it for every holder of this reference.
     */
    public static final ContactsData EMPTY = ContactsData.builder().build();

    /**
     * Not final because setId can replace it after construction; name and events are the other
     * fields with setters.
     */
    private String id;
    private final String note;
    private final String nickName;
    @Getter
    @Setter
    private Name name;
    @Getter
    private final Organization organization;
    @Getter
    private final Photo photo;
    @Getter
    private final List<Email> emails;
    @Getter
    private final List<Phone> phones;
    @Getter
    @Setter
    private List<Event> events;
    @Getter
    private final List<PostalAddress> postalAddresses;

    @Getter
    private final List<WebSite> webSites;

    @Getter
    private final List<String> groupMemberIds;

    @Getter
    private final String eTag;

    /**
     * Lombok names the accessor for this boolean field isUploadable(), which toString calls.
     */
    @Getter
    private final boolean isUploadable;

    @Getter
    private final int statusCode;

    /**
     * Package-private, so outside code builds instances through the Lombok-generated builder().
     * Lists are stored by reference exactly as passed, so later changes to a caller's list show up
     * here.
     */
    @Builder
    ContactsData(
        final String id,
        final String note,
        final String nickName,
        final Name name,
        final Organization organization,
        final Photo photo,
        final List<Email> emails,
        final List<Phone> phones,
        final List<Event> events,
        final List<PostalAddress> postalAddresses,
        final List<WebSite> webSites,
        final List<String> groupMemberIds,
        final String eTag,
        final boolean isUploadable,
        final int statusCode
    ) {
        this.id = id;
        this.note = note;
        this.nickName = nickName;
        this.name = name;
        this.organization = organization;
        this.photo = photo;
        this.emails = emails;
        this.phones = phones;
        this.events = events;
        this.postalAddresses = postalAddresses;
        this.webSites = webSites;
        this.groupMemberIds = groupMemberIds;
        this.eTag = eTag;
        this.isUploadable = isUploadable;
        this.statusCode = statusCode;
    }

    /**
     * Package-level entry point the nested value classes call for their string fields; it shares
     * checkEqual's rules.
     */
    static boolean equalsOrBothEmpty(String oneString, String anotherString) {
        return checkEqual(oneString, anotherString);
    }

    /**
     * Null and "" count as the same empty value, so (null, "") gives true and ("a", null) gives
     * false. Otherwise the comparison is exact and case-sensitive, with no trimming, so " " and ""
     * differ because " " has length 1.
     */
    private static boolean checkEqual(String a, String b) {
        if (isEmpty(a) && isEmpty(b)) {
            return true;
        }

        if (isEmpty(a) || isEmpty(b)) {
            return false;
        }

        return a.equals(b);
    }

    /**
     * Scans types in array order and returns the first constant whose code equals number. For
     * example, Phone.Type.values() with 13 gives FAX, while 7 matches nothing and falls back to
     * types[0], which is HOME. An empty array makes types[0] throw ArrayIndexOutOfBoundsException.
     */
    public static <T extends ContactsData.TypeHelper> T getType(final int number, @NonNull final T[] types) {
        for (T type : types) {
            if (number == type.getTypeNumber())
                return type;
        }

        return types[0];
    }

    /**
     * Only null or zero length counts as empty; whitespace-only text does not.
     */
    private static boolean isEmpty(@Nullable String text) {
        return text == null || text.length() == 0;

    }

    /**
     * Maps null to "" so that null and empty strings hash the same way, matching checkEqual's rule
     * that they are equal.
     */
    private static String hashKey(@Nullable String text) {
        return isEmpty(text) ? "" : text;
    }

    /**
     * A null list counts as size 0, like an empty list, which keeps the hash in line with equals.
     */
    private static int sizeOf(@Nullable List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * A contact whose name exists but has no first name is treated as a group. A missing name
     * never counts.
     */
    private boolean isGroupName() {
        if (name == null) {
            return false;
        }

        // The first-name accessor is called twice. The length check separates "" from a real first
        // name.
        return Name.firstNameOf(name) == null || Name.firstNameOf(name).length() == 0;
    }

    /**
     * Fields are checked in a fixed order and the method returns at the first mismatch. photo,
     * groupMemberIds and isUploadable are never compared, so two contacts differing only in those
     * are equal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof ContactsData)) {
            return false;
        }

        ContactsData otherContactsData = (ContactsData)other;
        // id, note and nickName use the null-equals-empty rule, so a contact with id null equals
        // one with id "" when the rest match.
        if (!checkEqual(id, otherContactsData.id)) {
            return false;
        }

        if (!checkEqual(note, otherContactsData.note)) {
            return false;
        }

        if (!checkEqual(nickName, otherContactsData.nickName)) {
            return false;
        }

        // A null name matches only another null name. Otherwise Name.equals decides, with its own
        // null-equals-empty rule for each part.
        if (name != null) {
            if (!name.equals(otherContactsData.name)) {
                return false;
            }
        }
        else if (otherContactsData.name != null) {
            return false;
        }

        // Same null handling as name, delegating to Organization.equals.
        if (organization != null) {
            if (!organization.equals(otherContactsData.organization)) {
                return false;
            }
        }
        else if (otherContactsData.organization != null) {
            return false;
        }

        // A non-empty list needs a non-empty list of the same size on the other side. A null or
        // empty list matches only a null or empty one, as checked in the else branch.
        if (emails != null && !emails.isEmpty()) {
            if (otherContactsData.emails == null || otherContactsData.emails.isEmpty()) {
                return false;
            }

            if (emails.size() != otherContactsData.emails.size()) {
                return false;
            }

            // Checks that each email here has an equal email somewhere in the other list, in any
            // position. The order of entries therefore never matters.
            for (Email oneEmail : emails) {
                boolean hasSameEmail = false;
                for (Email anotherEmail : otherContactsData.emails) {
                    if (oneEmail.equals(anotherEmail)) {
                        hasSameEmail = true;
                        break;
                    }
                }

                if (!hasSameEmail) {
                    return false;
                }
            }

            // Checks the reverse direction with List.containsAll. Matching is by membership, not
            // by count, so with equal sizes [a, a, b] and [a, b, b] compare equal.
            if (!emails.containsAll(otherContactsData.emails)) {
                return false;
            }
        }
        else if (otherContactsData.emails != null && !otherContactsData.emails.isEmpty()) {
            return false;
        }

        // Phones go through the same size, forward-match and containsAll steps. Phone.equals
        // requires number, type and label to match.
        if (phones != null && !phones.isEmpty()) {
            if (otherContactsData.phones == null || otherContactsData.phones.isEmpty()) {
                return false;
            }

            if (phones.size() != otherContactsData.phones.size()) {
                return false;
            }

            for (Phone onePhone : phones) {
                boolean hasSamePhone = false;
                for (Phone anotherPhone : otherContactsData.phones) {
                    if (onePhone.equals(anotherPhone)) {
                        hasSamePhone = true;
                        break;
                    }
                }

                if (!hasSamePhone) {
                    return false;
                }
            }

            if (!phones.containsAll(otherContactsData.phones)) {
                return false;
            }
        }
        else if (otherContactsData.phones != null && !otherContactsData.phones.isEmpty()) {
            return false;
        }

        // Events follow the same steps. events has a setter, so the list compared here may have
        // been swapped after construction.
        if (events != null && !events.isEmpty()) {
            if (otherContactsData.events == null || otherContactsData.events.isEmpty()) {
                return false;
            }

            if (events.size() != otherContactsData.events.size()) {
                return false;
            }

            for (Event oneEvent : events) {
                boolean hasSameEvent = false;
                for (Event anotherEvent : otherContactsData.events) {
                    if (oneEvent.equals(anotherEvent)) {
                        hasSameEvent = true;
                        break;
                    }
                }

                if (!hasSameEvent) {
                    return false;
                }
            }

            if (!events.containsAll(otherContactsData.events)) {
                return false;
            }
        }
        else if (otherContactsData.events != null && !otherContactsData.events.isEmpty()) {
            return false;
        }

        // Postal addresses follow the same steps, using PostalAddress.equals on address text, type
        // and label.
        if (postalAddresses != null && !postalAddresses.isEmpty()) {
            if (otherContactsData.postalAddresses == null || otherContactsData.postalAddresses.isEmpty()) {
                return false;
            }

            if (postalAddresses.size() != otherContactsData.postalAddresses.size()) {
                return false;
            }

            for (PostalAddress onePostalAddress : postalAddresses) {
                boolean hasSamePostAddress = false;
                for (PostalAddress otherPostalAddress : otherContactsData.postalAddresses) {
                    if (onePostalAddress.equals(otherPostalAddress)) {
                        hasSamePostAddress = true;
                        break;
                    }
                }

                if (!hasSamePostAddress) {
                    return false;
                }
            }

            if (!postalAddresses.containsAll(otherContactsData.postalAddresses)) {
                return false;
            }
        }
        else if (otherContactsData.postalAddresses != null && !otherContactsData.postalAddresses.isEmpty()) {
            return false;
        }

        // Web sites follow the same steps, using WebSite.equals on url, type and label.
        if (webSites != null && !webSites.isEmpty()) {
            if (otherContactsData.webSites == null || otherContactsData.webSites.isEmpty()) {
                return false;
            }

            if (webSites.size() != otherContactsData.webSites.size()) {
                return false;
            }

            for (WebSite oneWebSite : webSites) {
                boolean hasSameWebSite = false;
                for (WebSite otherWebSite : otherContactsData.webSites) {
                    if (oneWebSite.equals(otherWebSite)) {
                        hasSameWebSite = true;
                        break;
                    }
                }

                if (!hasSameWebSite) {
                    return false;
                }
            }

            if (!webSites.containsAll(otherContactsData.webSites)) {
                return false;
            }
        }
        else if (otherContactsData.webSites != null && !otherContactsData.webSites.isEmpty()) {
            return false;
        }

        // eTag follows the null-equals-empty rule. statusCode must match exactly.
        if (!checkEqual(eTag, otherContactsData.eTag)) {
            return false;
        }

        return statusCode == otherContactsData.statusCode;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Kept coarse so that equal contacts always hash alike. Strings go through hashKey, name and
     * organization add only whether they are null, and each list adds only its size. For example,
     * two contacts whose single emails differ, with everything else equal, get the same hash but
     * are not equal.
     */
    @Override
    public int hashCode() {
        return ObjectsCompat.hash(
            hashKey(id),
            hashKey(note),
            hashKey(nickName),
            name == null,
            organization == null,
            sizeOf(emails),
            sizeOf(phones),
            sizeOf(events),
            sizeOf(postalAddresses),
            sizeOf(webSites),
            hashKey(eTag),
            statusCode
        );
    }

    /**
     * True when groupMemberIds is set, even to an empty list, or when isGroupName finds a name
     * without a first name.
     */
    public boolean isGroup() {
        return groupMemberIds != null || isGroupName();
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Lists every field through its getter. The photo prints through Photo.toString, which writes
     * out every byte of the blob.
     */
    @NonNull
    @Override
    public String toString() {
        return "ContactsData(" +
            "id=" + getId() +
            ", note=" + getNote() +
            ", nickName=" + getNickName() +
            ", name=" + getName() +
            ", organization=" + getOrganization() +
            ", photo=" + getPhoto() +
            ", emails=" + getEmails() +
            ", phones=" + getPhones() +
            ", events=" + getEvents() +
            ", postalAddresses=" + getPostalAddresses() +
            ", webSites=" + getWebSites() +
            ", groupMemberIds=" + getGroupMemberIds() +
            ", eTag=" + getETag() +
            ", isUploadable=" + isUploadable() +
            ", statusCode=" + getStatusCode() +
            ")";
    }

    /**
     * Implemented by each nested Type enum so that getType can map a stored integer code back to a
     * constant.
     */
    public interface TypeHelper {
        int getTypeNumber();
    }

    /**
     * One email entry. type can be changed after construction through its setter, while the
     * address and label are fixed.
     */
    public static class Email {
        @Getter
        private final String emailAddress;
        @Setter
        @Getter
        private Type type;
        @Getter
        private final String label;

        @Builder
        Email(
            final String emailAddress,
            final Type type,
            final String label) {

            this.emailAddress = emailAddress;
            this.type = type;
            this.label = label;
        }

        /**
         * The address and label compare with null equal to empty, and the type enum must be the
         * same constant, with null matching only null.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (!(other instanceof Email)) {
                return false;
            }

            Email otherEmail = (Email)other;
            if (!ContactsData.equalsOrBothEmpty(emailAddress, otherEmail.emailAddress)) {
                return false;
            }

            if (type != otherEmail.type) {
                return false;
            }

            return ContactsData.equalsOrBothEmpty(label, otherEmail.label);
        }

        /**
         * Hashes the fields as stored through ObjectsCompat.hash, which accepts null elements.
         */
        @Override
        public int hashCode() {
            return ObjectsCompat.hash(emailAddress, type, label);
        }

        @NonNull
        @Override
        public String toString() {
            return "ContactsData.Email(" +
                "emailAddress=" + getEmailAddress() +
                ", type=" + getType() +
                ", label=" + getLabel() +
                ")";
        }

        /**
         * WORK is the first constant, so getType returns it for any code not listed here.
         */
        public enum Type implements ContactsData.TypeHelper {
            WORK(2),
            OTHER(5),
            CUSTOM(0);

            private final int typeNumber;

            Type(int typeNumber) {
                this.typeNumber = typeNumber;
            }

            public int getTypeNumber() {
                return typeNumber;
            }
        }
    }

    /**
     * One dated entry. startDate is kept as text and compared as text, so two spellings of the
     * same date are different values.
     */
    public static class Event {
        @Getter
        private final String startDate;
        @Getter
        @Setter
        private Type type;
        @Getter
        private final String label;

        @Builder
        Event(
            final String startDate,
            final Type type,
            final String label
        ) {
            this.startDate = startDate;
            this.type = type;
            this.label = label;
        }

        /**
         * Start date and label compare with null equal to empty, and the type must be the same
         * enum constant.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (!(other instanceof Event)) {
                return false;
            }

            Event otherEvent = (Event)other;
            if (!ContactsData.equalsOrBothEmpty(startDate, otherEvent.startDate)) {
                return false;
            }

            if (type != otherEvent.type) {
                return false;
            }

            return ContactsData.equalsOrBothEmpty(label, otherEvent.label);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(startDate, startDate, label);
        }

        @NonNull
        @Override
        public String toString() {
            return "ContactsData.Event(" +
                "startDate=" + getStartDate() +
                ", type=" + getType() +
                ", label=" + getLabel() +
                ")";
        }

        /**
         * BIRTH_DAY is the first constant and so is getType's fallback for unknown codes.
         */
        public enum Type implements ContactsData.TypeHelper {
            BIRTH_DAY(3),
            ANNIVERSARY(1),
            CUSTOM(0);

            private final int typeNumber;

            Type(int typeNumber) {
                this.typeNumber = typeNumber;
            }

            public int getTypeNumber() {
                return typeNumber;
            }
        }
    }

    /**
     * Name parts of a contact. displayName has a setter, while the other five parts are fixed at
     * construction.
     */
    public static class Name {
        @Setter
        @Getter
        private String displayName;
        @Getter
        private final String firstName;
        @Getter
        private final String middleName;
        @Getter
        private final String lastName;
        @Getter
        private final String namePrefix;
        @Getter
        private final String nameSuffix;

        @Builder
        Name(
            final String displayName,
            final String firstName,
            final String middleName,
            final String lastName,
            final String namePrefix,
            final String nameSuffix
        ) {
            this.displayName = displayName;
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.namePrefix = namePrefix;
            this.nameSuffix = nameSuffix;
        }

        /**
         * Static accessor used by ContactsData.isGroupName to read the first name.
         */
        static String firstNameOf(Name name) {
            return name.firstName;
        }

        /**
         * All six parts must match under the null-equals-empty rule. A Name with every part null
         * therefore equals one with every part "".
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (!(other instanceof Name)) {
                return false;
            }

            Name otherName = (Name)other;
            if (!ContactsData.equalsOrBothEmpty(displayName, otherName.displayName)) {
                return false;
            }

            if (!ContactsData.equalsOrBothEmpty(firstName, otherName.firstName)) {
                return false;
            }

            if (!ContactsData.equalsOrBothEmpty(middleName, otherName.middleName)) {
                return false;
            }

            if (!ContactsData.equalsOrBothEmpty(lastName, otherName.lastName)) {
                return false;
            }

            if (!ContactsData.equalsOrBothEmpty(namePrefix, otherName.namePrefix)) {
                return false;
            }

            return ContactsData.equalsOrBothEmpty(nameSuffix, otherName.nameSuffix);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(displayName, firstName, middleName, lastName, namePrefix, nameSuffix);
        }

        @NonNull
        @Override
        public String toString() {
            return "ContactsData.Name(" +
                "displayName=" + getDisplayName() +
                ", firstName=" + getFirstName() +
                ", middleName=" + getMiddleName() +
                ", lastName=" + getLastName() +
                ", namePrefix=" + getNamePrefix() +
                ", nameSuffix=" + getNameSuffix() +
                ")";
        }
    }

    /**
     * Job details of a contact, all three fixed at construction.
     */
    public static class Organization {
        @Getter
        private final String company;
        @Getter
        private final String positionTitle;
        @Getter
        private final String department;

        @Builder
        Organization(final String company, final String positionTitle, final String department) {
            this.company = company;
            this.positionTitle = positionTitle;
            this.department = department;
        }

        /**
         * Compares company, then department, then position title, each with null equal to empty.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (!(other instanceof Organization)) {
                return false;
            }

            Organization otherOrganization = (Organization)other;
            if (!ContactsData.equalsOrBothEmpty(company, otherOrganization.company)) {
                return false;
            }

            if (!ContactsData.equalsOrBothEmpty(department, otherOrganization.department)) {
                return false;
            }

            return ContactsData.equalsOrBothEmpty(positionTitle, otherOrganization.positionTitle);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(company, department, positionTitle);
        }

        @NonNull
        @Override
        public String toString() {
            return "ContactsData.Organization(" +
                "company=" + getCompany() +
                ", positionTitle=" + getPositionTitle() +
                ", department=" + getDepartment() +
                ")";
        }
    }

    /**
     * One phone entry. The number is compared as exact text, so "+1 555" and "+1555" do not match.
     */
    public static class Phone {
        @Getter
        private final String phoneNumber;
        @Getter
        @Setter
        private Type type;
        @Getter
        private final String label;

        @Builder
        Phone(
            final String phoneNumber,
            final Type type,
            final String label) {
            this.phoneNumber = phoneNumber;
            this.type = type;
            this.label = label;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (!(other instanceof Phone)) {
                return false;
            }

            Phone otherPhone = (Phone)other;
            if (!ContactsData.equalsOrBothEmpty(phoneNumber, otherPhone.phoneNumber)) {
                return false;
            }

            if (type != otherPhone.type) {
                return false;
            }

            return ContactsData.equalsOrBothEmpty(label, otherPhone.label);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(phoneNumber, type, label);
        }

        @NonNull
        @Override
        public String toString() {
            return "ContactsData.Phone(" +
                "phoneNumber=" + getPhoneNumber() +
                ", type=" + getType() +
                ", label=" + getLabel() +
                ")";
        }

        /**
         * HOME is the first constant, so getType(7, Phone.Type.values()) returns HOME because no
         * constant has code 7.
         */
        public enum Type implements ContactsData.TypeHelper {
            HOME(1),
            WORK(3),
            MOBILE(2),
            FAX(13),
            CUSTOM(0);

            private final int typeNumber;

            Type(int typeNumber) {
                this.typeNumber = typeNumber;
            }

            public int getTypeNumber() {
                return typeNumber;
            }
        }
    }

    /**
     * Wraps the raw image bytes of a contact. The array is stored as passed.
     */
    public static class Photo {
        @Getter
        private final byte[] photoBlob;

        @Builder
        Photo(byte[] photoBlob) {
            this.photoBlob = photoBlob;
        }

        /**
         * Compares the byte contents, not the array references. Two null blobs are equal, and a
         * null blob never equals a non-null one.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (!(other instanceof Photo)) {
                return false;
            }

            Photo otherPhoto = (Photo)other;
            return Arrays.equals(photoBlob, otherPhoto.photoBlob);
        }

        /**
         * Hashes the contents of the array, which keeps the hash in step with the content-based
         * equals.
         */
        @Override
        public int hashCode() {
            return ObjectsCompat.hash(new Object[]{Arrays.hashCode(photoBlob)});
        }

        @NonNull
        @Override
        public String toString() {
            // Arrays.toString prints every byte, so a large photo gives a very long string inside
            // ContactsData.toString.
            return "ContactsData.Photo(photoBlob=" + Arrays.toString(getPhotoBlob()) + ")";
        }
    }

    /**
     * One postal address kept as a single formatted string. Only type can be changed after
     * construction.
     */
    public static class PostalAddress {
        @Getter
        private final String formattedAddress;
        @Getter
        @Setter
        private Type type;
        @Getter
        private final String label;

        @Builder
        PostalAddress(
            final String formattedAddress,
            final Type type,
            final String label
        ) {
            this.formattedAddress = formattedAddress;
            this.type = type;
            this.label = label;
        }

        /**
         * The formatted text and label compare with null equal to empty, and the type must be the
         * same constant.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (!(other instanceof PostalAddress)) {
                return false;
            }

            PostalAddress otherPostalAddress = (PostalAddress)other;
            if (!ContactsData.equalsOrBothEmpty(formattedAddress, otherPostalAddress.formattedAddress)) {
                return false;
            }

            if (type != otherPostalAddress.type) {
                return false;
            }

            return ContactsData.equalsOrBothEmpty(label, otherPostalAddress.label);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(formattedAddress, type, label);
        }

        @NonNull
        @Override
        public String toString() {
            return "ContactsData.PostalAddress(" +
                "formattedAddress=" + getFormattedAddress() +
                ", type=" + getType() +
                ", label=" + getLabel() +
                ")";
        }

        /**
         * HOME is the first constant and so is getType's fallback.
         */
        public enum Type implements ContactsData.TypeHelper {
            HOME(1),
            WORK(2),
            CUSTOM(0);

            private final int typeNumber;

            Type(int typeNumber) {
                this.typeNumber = typeNumber;
            }

            public int getTypeNumber() {
                return typeNumber;
            }
        }
    }

    /**
     * One web address. url and type both have setters, so this value's hash changes when either is
     * set after the value is placed in a hash-based collection.
     */
    public static class WebSite {
        @Getter
        @Setter
        private String url;
        @Getter
        @Setter
        private Type type;
        @Getter
        private final String label;

        @Builder
        WebSite(
            final String url,
            final Type type,
            final String label
        ) {
            this.url = url;
            this.type = type;
            this.label = label;
        }

        /**
         * url and label compare with null equal to empty, and the type must be the same enum
         * constant.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (!(other instanceof WebSite)) {
                return false;
            }

            WebSite otherWebSite = (WebSite)other;
            if (!ContactsData.equalsOrBothEmpty(url, otherWebSite.url)) {
                return false;
            }

            if (type != otherWebSite.type) {
                return false;
            }

            return ContactsData.equalsOrBothEmpty(label, otherWebSite.label);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(url, type, label);
        }

        @NonNull
        @Override
        public String toString() {
            return "ContactsData.WebSite(" +
                "url=" + getUrl() +
                ", type=" + getType() +
                ", label=" + getLabel() +
                ")";
        }

        /**
         * HOMEPAGE is the first constant and so is getType's fallback for unknown codes.
         */
        public enum Type implements ContactsData.TypeHelper {
            HOMEPAGE(1),
            BLOG(2),
            WORK(5),
            CUSTOM(0);

            private final int typeNumber;

            Type(int typeNumber) {
                this.typeNumber = typeNumber;
            }

            public int getTypeNumber() {
                return typeNumber;
            }
        }
    }
}
