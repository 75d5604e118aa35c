/*
 * Reads group cards. getGroup returns the member ids of a vCard whose X-ADDRESSBOOKSERVER-KIND
 * value is "group", and null for every other card, so a null result tells the caller the card is
 * an ordinary contact.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import app.util.TextUtil2;

import androidx.annotation.Nullable;

import ezvcard.VCard;
import ezvcard.property.RawProperty;
import ezvcard.property.SimpleProperty;

import java.util.ArrayList;
import java.util.List;

class VCardGroupMapper {

    private static final String CUSTOM_GROUP = "X-ADDRESSBOOKSERVER-KIND";
    private static final String GROUP_PROPERTY_VALUE = "group";
    private static final String CUSTOM_GROUP_MEMBER = "X-ADDRESSBOOKSERVER-MEMBER";

    private VCardGroupMapper() {

    }

    private static String parseMemberId(RawProperty property) {
        // The member id is the part after the last colon of the value
        String value = property.getValue();
        String memberId = null;
        // split drops trailing empty pieces: "a:b" gives "b", "b:" also gives "b", and ":" gives
        // an empty array and therefore a null id.
        String[] splitValues = value == null ? null : value.split(":");
        if (splitValues != null && splitValues.length != 0) {
            memberId = splitValues[splitValues.length - 1];
        }
        return memberId;
    }


    @Nullable
    static List<String> getGroup(VCard card) {
        SimpleProperty kindProperty = card.getExtendedProperty(CUSTOM_GROUP);
        boolean isGroup = kindProperty != null && GROUP_PROPERTY_VALUE.equals(kindProperty.getValue());
        List<String> groups;

        if (isGroup) {
            List<RawProperty> members = card.getExtendedProperties(CUSTOM_GROUP_MEMBER);
            groups = new ArrayList<>();
            for (RawProperty property : members) {
                String memberId = parseMemberId(property);

                // Members with no value, or whose id TextUtil2.isNotEmpty rejects, are left out. A
                // group card with no members yields an empty list rather than null.
                if (TextUtil2.isNotEmpty(memberId)) {
                    groups.add(memberId);
                }
            }
        } else {
            groups = null;
        }

        return groups;
    }

}
