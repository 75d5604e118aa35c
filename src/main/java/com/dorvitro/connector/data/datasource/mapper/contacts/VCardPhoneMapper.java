/*
 * Turns each TEL property of a card into a ContactsData.Phone. getPhones reads the card's extended
 * properties once and hands them to convertPhone for every telephone. Each phone's type comes
 * either from an X-ABLabel property in the same group or from the TEL's first TYPE parameter. The
 * number comes from the tel URI when present, otherwise from the normalized text.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import static com.dorvitro.connector.data.datasource.mapper.contacts.VCardMapper.CUSTOM_LABEL;
import static com.dorvitro.connector.data.datasource.mapper.contacts.VCardMapper.isAvailableList;

import app.util.TextUtil2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvitro.connector.domain.entity.ContactsData;

import ezvcard.VCard;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.RawProperty;
import ezvcard.property.Telephone;
import ezvcard.util.TelUri;

import java.util.ArrayList;
import java.util.List;

class VCardPhoneMapper {
    private VCardPhoneMapper() {
        // private constructor
    }

    /**
     * rawPropertyList is the card's full list of extended properties; it is scanned for a label
     * whose group matches this telephone.
     */
    private static ContactsData.Phone convertPhone(Telephone telephone,
                                                   List<RawProperty> rawPropertyList) {
        ContactsData.Phone.PhoneBuilder phoneBuilder = ContactsData.Phone.builder();
        TelUri uri = telephone.getUri();
        List<TelephoneType> typeList = telephone.getTypes();
        String group = telephone.getGroup();

        // An ungrouped TEL, or a card without extended properties, takes its type from the first
        // TYPE parameter through TypeMapper; without any TYPE the type stays unset.
        if (TextUtils.isEmpty(group) || !isAvailableList(rawPropertyList)) {
            if (isAvailableList(typeList)) {
                phoneBuilder.type(TypeMapper.convertToPhoneType(typeList.get(0)));
            }
        } else {
            // For a grouped TEL the first X-ABLabel property in the same group makes the phone
            // CUSTOM, with that property's value as the label. If no such label exists, the type
            // stays unset, because TYPE parameters are not read in this branch.
            for (RawProperty rawProperty : rawPropertyList) {
                if (group.equals(rawProperty.getGroup()) && CUSTOM_LABEL.equals(rawProperty.getPropertyName())) {
                    phoneBuilder
                            .type(ContactsData.Phone.Type.CUSTOM)
                            .label(rawProperty.getValue());
                    break;
                }
            }
        }

        // A URI-form value is stored as the URI's string form; plain text is passed through
        // TextUtil2.normalizePhoneNumber.
        return phoneBuilder.phoneNumber(uri != null ? uri.toString() : TextUtil2.normalizePhoneNumber(telephone.getText())).build();
    }

    @NonNull
    static List<ContactsData.Phone> getPhones(VCard vCard) {
        List<Telephone> telephoneList = vCard.getTelephoneNumbers();
        List<ContactsData.Phone> phoneList = new ArrayList<>();
        List<RawProperty> rawPropertyList = vCard.getExtendedProperties();

        // Always returns a list, which is empty when the card has no TEL properties.
        if (isAvailableList(telephoneList)) {
            for (Telephone telephone : telephoneList) {
                ContactsData.Phone phone = convertPhone(telephone, rawPropertyList);
                phoneList.add(phone);
            }
        }
        return phoneList;
    }
}
