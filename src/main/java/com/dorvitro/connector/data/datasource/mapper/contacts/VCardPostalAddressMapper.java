/*
 * Converts each ADR property of a card into a ContactsData.PostalAddress. getPostalAddresses
 * passes the card's extended properties to convertAddress for each address. The type is resolved
 * as in the phone mapper: a grouped address looks for an X-ABLabel property in its group, and an
 * ungrouped one uses its first TYPE parameter.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import static com.dorvitro.connector.data.datasource.mapper.contacts.VCardMapper.CUSTOM_LABEL;
import static com.dorvitro.connector.data.datasource.mapper.contacts.VCardMapper.isAvailableList;

import app.util.TextUtil2;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.entity.ContactsData;

import ezvcard.VCard;
import ezvcard.parameter.AddressType;
import ezvcard.property.Address;
import ezvcard.property.RawProperty;

import java.util.ArrayList;
import java.util.List;

class VCardPostalAddressMapper {
    private VCardPostalAddressMapper() {
        // private constructor
    }

    private static ContactsData.PostalAddress convertAddress(Address address,
                                                             List<RawProperty> rawPropertyList) {
        ContactsData.PostalAddress.PostalAddressBuilder postalAddressBuilder = ContactsData.PostalAddress.builder();
        List<AddressType> typeList = address.getTypes();
        String group = address.getGroup();

        // Taken when the address has no group or the card has no extended properties; the first
        // TYPE parameter is mapped through TypeMapper, and without one the type stays unset.
        if (!TextUtil2.isNotEmpty(group) || !isAvailableList(rawPropertyList)) {
            if (isAvailableList(typeList)) {
                postalAddressBuilder.type(TypeMapper.convertToPostalAddressType(typeList.get(0)));
            }
        } else {
            // The first X-ABLabel property sharing the address's group sets type CUSTOM and
            // supplies the label. Without a match the type stays unset, even if TYPE parameters
            // exist.
            for (RawProperty rawProperty : rawPropertyList) {
                if (group.equals(rawProperty.getGroup()) && CUSTOM_LABEL.equals(rawProperty.getPropertyName())) {
                    postalAddressBuilder
                            .type(ContactsData.PostalAddress.Type.CUSTOM)
                            .label(rawProperty.getValue());
                    break;
                }
            }
        }

        // Only the street component is stored as the formatted address; an ADR with street "1 Main
        // St" and city "Town" yields "1 Main St", and city, region, postal code and country are
        // not copied.
        return postalAddressBuilder
                .formattedAddress(address.getStreetAddress())
                .build();
    }

    /**
     * Always returns a list, even though the method is annotated nullable; the list is empty when
     * the card has no ADR properties.
     */
    @Nullable
    static List<ContactsData.PostalAddress> getPostalAddresses(VCard vCard) {
        List<Address> addressList = vCard.getAddresses();
        List<ContactsData.PostalAddress> postalAddressList = new ArrayList<>();
        List<RawProperty> rawPropertyList = vCard.getExtendedProperties();

        if (isAvailableList(addressList)) {
            for (Address address : addressList) {
                ContactsData.PostalAddress postalAddress = convertAddress(address, rawPropertyList);
                postalAddressList.add(postalAddress);
            }
        }

        return postalAddressList;
    }
}
