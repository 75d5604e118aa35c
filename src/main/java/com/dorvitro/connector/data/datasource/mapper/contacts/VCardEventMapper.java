/*
 * Collects the dated events of a vCard as ContactsData.Event values. getEvents adds the birthday
 * first, then every anniversary property, then custom dates that convertEvents builds from
 * X-ABDATE properties. Each custom date is paired with the X-ABLabel property that shares its
 * group. Dates are kept as text through getDate and are never parsed.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import app.util.TextUtil2;

import androidx.annotation.NonNull;

import com.dorvitro.connector.domain.entity.ContactsData;

import ezvcard.VCard;
import ezvcard.property.Anniversary;
import ezvcard.property.Birthday;
import ezvcard.property.DateOrTimeProperty;
import ezvcard.property.RawProperty;
import ezvcard.util.PartialDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class VCardEventMapper {

    /**
     * Property name of the custom dated entries, matched exactly and case-sensitively.
     */
    static final String CUSTOM_DATE = "X-ABDATE";

    private VCardEventMapper() {

    }

    private static ContactsData.Event convertAnniversary(Anniversary anniversary) {
        return ContactsData.Event.builder()
                .startDate(getDate(anniversary))
                .type(ContactsData.Event.Type.ANNIVERSARY)
                .build();
    }

    private static ContactsData.Event convertBirthday(Birthday birthday) {
        return ContactsData.Event.builder()
                .startDate(getDate(birthday))
                .type(ContactsData.Event.Type.BIRTH_DAY)
                .build();
    }


    /**
     * Pairs dates with labels by group. One pass fills a group-to-label map and a group-to-date
     * map; a second pass builds one event per dated group. A repeated group keeps only its last
     * date and last label, and the events come out in HashMap order, not card order. For example,
     * group item1 holding a date and the label "Wedding" gives a CUSTOM event labelled "Wedding".
     */
    private static List<ContactsData.Event> convertEvents(List<RawProperty> properties) {

        Map<String, String> eventLabels = new HashMap<>();
        Map<String, String> eventDates = new HashMap<>();

        for (RawProperty property : properties) {
            if ("X-ABLabel".equals(property.getPropertyName())) {
                eventLabels.put(property.getGroup(), property.getValue());
            } else if (CUSTOM_DATE.equals(property.getPropertyName())) {
                eventDates.put(property.getGroup(), property.getValue());
            }
        }
        List<ContactsData.Event> events = new ArrayList<>();
        for (Map.Entry<String, String> entry : eventDates.entrySet()) {
            ContactsData.Event.Type type = TypeMapper.convertToEventType(eventLabels.
                    get(entry.getKey()));
            String label;
            // An anniversary label becomes the ANNIVERSARY type, so the marker text itself is not
            // kept as the label.
            if (type == ContactsData.Event.Type.ANNIVERSARY) {
                label = null;
            } else {
                label = eventLabels.get(entry.getKey());
            }
            ContactsData.Event event = ContactsData.Event.builder()
                    .startDate(entry.getValue())
                    .type(type)
                    .label(label)
                    .build();
            events.add(event);
        }
        return events;
    }

    /**
     * Prefers the property's free text, then the partial date's toString, and only then the full
     * Date's default toString. In that last case the property must hold a Date.
     */
    private static String getDate(DateOrTimeProperty property) {
        String date;
        String text = property.getText();
        PartialDate partialDate = property.getPartialDate();
        if (TextUtil2.isNotEmpty(text)) {
            date = text;
        } else if (partialDate != null) {
            date = partialDate.toString();
        } else {
            Date date1 = property.getDate();
            date = date1.toString();
        }
        return date;
    }

    @NonNull
    static List<ContactsData.Event> getEvents(VCard card) {

        Birthday birthday = card.getBirthday();
        List<ContactsData.Event> events = new ArrayList<>();

        List<RawProperty> extendedProperties = card.getExtendedProperties();
        if (birthday != null) {
            events.add(convertBirthday(birthday));
        }
        List<Anniversary> anniversaries = card.getAnniversaries();
        if (VCardMapper.isAvailableList(anniversaries)) {
            for (Anniversary anniversary : anniversaries) {
                events.add(convertAnniversary(anniversary));
            }
        }
        if (VCardMapper.isAvailableList(extendedProperties)) {
            List<ContactsData.Event> customEvents = convertEvents(extendedProperties);
            events.addAll(customEvents);
        }
        return events;
    }
}
