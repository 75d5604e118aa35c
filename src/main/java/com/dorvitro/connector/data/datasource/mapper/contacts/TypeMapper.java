/*
 * Maps vCard type parameters and label strings onto the ContactsData type enums, for use when
 * building ContactsData from a vCard. Each method compares its input against a few known values
 * and falls back to a default type when none matches.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import com.dorvitro.connector.domain.entity.ContactsData;

import ezvcard.parameter.AddressType;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;

class TypeMapper {

    /**
     * These constants are compared by exact, case-sensitive equality against the strings passed
     * in.
     */
    private static final String HOMEPAGE_WEBSITE_TYPE_VALUE = "_$!<HomePage>!$_";
    private static final String BLOG_WEBSITE_TYPE_VALUE = "blog";
    private static final String WORK_WEBSITE_TYPE_VALUE = "work";
    private static final String ANNIVERSARY_EVENT_TYPE_VALUE = "_$!<Anniversary>!$_";

    private TypeMapper() {
    }

    /**
     * Only EmailType.WORK becomes WORK. Every other type becomes OTHER, and so does null, because
     * equals is called on the constant.
     */
    static ContactsData.Email.Type convertToEmailType(EmailType type) {
        ContactsData.Email.Type convertedType;
        if (EmailType.WORK.equals(type)) {
            convertedType = ContactsData.Email.Type.WORK;
        } else {
            convertedType = ContactsData.Email.Type.OTHER;
        }
        return convertedType;
    }

    /**
     * Only the exact anniversary string gives ANNIVERSARY. Any other text gives CUSTOM, including
     * null when the group has no label.
     */
    static ContactsData.Event.Type convertToEventType(String eventType) {
        ContactsData.Event.Type convertedType;
        if (ANNIVERSARY_EVENT_TYPE_VALUE.equals(eventType)) {
            convertedType = ContactsData.Event.Type.ANNIVERSARY;
        } else {
            convertedType = ContactsData.Event.Type.CUSTOM;
        }
        return convertedType;
    }

    /**
     * WORK, CELL and FAX map to WORK, MOBILE and FAX. Anything else, null included, becomes HOME;
     * for example, TelephoneType.VOICE gives HOME.
     */
    static ContactsData.Phone.Type convertToPhoneType(TelephoneType type) {
        ContactsData.Phone.Type convertedType;
        if (TelephoneType.WORK.equals(type)) {
            convertedType = ContactsData.Phone.Type.WORK;
        } else if (TelephoneType.CELL.equals(type)) {
            convertedType = ContactsData.Phone.Type.MOBILE;
        } else if (TelephoneType.FAX.equals(type)) {
            convertedType = ContactsData.Phone.Type.FAX;
        } else {
            convertedType = ContactsData.Phone.Type.HOME;
        }
        return convertedType;
    }

    /**
     * Only AddressType.WORK gives WORK; every other value, and null, gives HOME.
     */
    static ContactsData.PostalAddress.Type convertToPostalAddressType(AddressType type) {
        ContactsData.PostalAddress.Type convertedType;
        if (AddressType.WORK.equals(type)) {
            convertedType = ContactsData.PostalAddress.Type.WORK;
        } else {
            convertedType = ContactsData.PostalAddress.Type.HOME;
        }
        return convertedType;
    }

    /**
     * Checks the work, blog and homepage strings in turn. A value cased differently, such as
     * "Work", matches none of them and falls to CUSTOM, as does null.
     */
    static ContactsData.WebSite.Type convertToWebsiteType(String websiteType) {
        ContactsData.WebSite.Type convertedType;
        if (WORK_WEBSITE_TYPE_VALUE.equals(websiteType)) {
            convertedType = ContactsData.WebSite.Type.WORK;
        } else if (BLOG_WEBSITE_TYPE_VALUE.equals(websiteType)) {
            convertedType = ContactsData.WebSite.Type.BLOG;
        } else if (HOMEPAGE_WEBSITE_TYPE_VALUE.equals(websiteType)) {
            convertedType = ContactsData.WebSite.Type.HOMEPAGE;
        } else {
            convertedType = ContactsData.WebSite.Type.CUSTOM;
        }
        return convertedType;
    }

}
