/*
 * Turns the EMAIL properties of a vCard into ContactsData.Email values. getEmails passes each
 * email, together with the card's extended properties, to convertEmail. convertEmail looks for an
 * X-ABLabel property that shares the email's group; when that route is not taken, it uses the
 * first vCard TYPE parameter instead.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import app.util.TextUtil2;

import androidx.annotation.NonNull;

import com.dorvitro.connector.domain.entity.ContactsData;

import ezvcard.VCard;
import ezvcard.parameter.EmailType;
import ezvcard.property.Email;
import ezvcard.property.RawProperty;

import java.util.ArrayList;
import java.util.List;

class VCardEmailMapper {

    private VCardEmailMapper() {
    }

    private static ContactsData.Email convertEmail(Email email, List<RawProperty> properties) {
        ContactsData.Email.EmailBuilder builder = ContactsData.Email.builder();
        List<EmailType> types = email.getTypes();
        String group = email.getGroup();

        // When the email has a group and the card's extended properties pass isAvailableList, only
        // the label path is tried. If no X-ABLabel shares the group, no type or label is set and
        // the TYPE parameters are not consulted.
        boolean isEmailLabelExists = TextUtil2.isNotEmpty(group)
                && VCardMapper.isAvailableList(properties);
        if (isEmailLabelExists) {
            for (RawProperty property : properties) {
                boolean isLabelProperty = group.equals(property.getGroup())
                        && "X-ABLabel".equals(property.getPropertyName());
                if (isLabelProperty) {
                    builder.type(ContactsData.Email.Type.CUSTOM)
                            .label(property.getValue());
                    // The first matching label wins; later labels in the same group are ignored.
                    break;
                }
            }

        } else {
            // Only the first TYPE parameter is used, so an email carrying several types takes
            // whichever is listed first.
            if (VCardMapper.isAvailableList(types)) {
                EmailType emailType = types.get(0);
                ContactsData.Email.Type type = TypeMapper.convertToEmailType(emailType);
                builder.type(type);
            }
        }

        builder.emailAddress(email.getValue());
        return builder.build();
    }

    @NonNull
    static List<ContactsData.Email> getEmails(VCard card) {
        List<Email> emails = card.getEmails();
        List<ContactsData.Email> resultEmails = new ArrayList<>();

        List<RawProperty> properties = card.getExtendedProperties();

        if (VCardMapper.isAvailableList(emails)) {
            for (Email email : emails) {
                ContactsData.Email data = convertEmail(email, properties);
                resultEmails.add(data);
            }
        }
        return resultEmails;
    }

}
