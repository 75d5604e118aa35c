/*
 * Builds a ContactsData.Name from the card's formatted name (FN) and structured name (N)
 * properties. FN becomes the display name. N supplies the given and family names plus the first
 * entry of each of its additional-name, prefix and suffix lists.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import static com.dorvitro.connector.data.datasource.mapper.contacts.VCardMapper.isAvailableList;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.entity.ContactsData;

import ezvcard.VCard;
import ezvcard.property.SimpleProperty;
import ezvcard.property.StructuredName;

import java.util.List;

class VCardNameMapper {
    private VCardNameMapper() {
        // private constructor
    }

    @Nullable
    static ContactsData.Name getName(VCard vCard) {
        ContactsData.Name.NameBuilder nameBuilder = ContactsData.Name.builder();
        SimpleProperty<String> simpleProperty = vCard.getFormattedName();
        StructuredName structuredName = vCard.getStructuredName();

        // With neither property present the method returns null, so the contact's name stays null
        // rather than holding an empty Name.
        if (simpleProperty == null && structuredName == null) {
            return null;
        }

        if (simpleProperty != null) {
            nameBuilder.displayName(simpleProperty.getValue());
        }

        if (structuredName != null) {
            // Given and family names are copied as they are and may be null when N omits them.
            nameBuilder
                    .firstName(structuredName.getGiven())
                    .lastName(structuredName.getFamily());

            // Only the first additional name becomes the middle name; additional names ["Ann",
            // "Marie"] give "Ann".
            List<String> middleNameList = structuredName.getAdditionalNames();
            if (isAvailableList(middleNameList)) {
                nameBuilder.middleName(middleNameList.get(0));
            }

            // Prefixes and suffixes follow the same first-entry rule; an empty list leaves the
            // field unset.
            List<String> namePrefixList = structuredName.getPrefixes();
            if (isAvailableList(namePrefixList)) {
                nameBuilder.namePrefix(namePrefixList.get(0));
            }

            List<String> nameSuffixList = structuredName.getSuffixes();
            if (isAvailableList(nameSuffixList)) {
                nameBuilder.nameSuffix(nameSuffixList.get(0));
            }
        }

        return nameBuilder.build();
    }
}
