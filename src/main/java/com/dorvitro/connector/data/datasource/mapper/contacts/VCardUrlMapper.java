/*
 * Converts each URL property of a card into a ContactsData.WebSite. getWebsites passes the card's
 * extended properties to convertUrls for every URL. A grouped URL takes its type from a raw
 * property in the same group; otherwise its TYPE string is used. TypeMapper maps either string to
 * a website type.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import static com.dorvitro.connector.data.datasource.mapper.contacts.VCardMapper.isAvailableList;

import app.util.TextUtil2;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.entity.ContactsData;

import ezvcard.VCard;
import ezvcard.property.RawProperty;
import ezvcard.property.Url;

import java.util.ArrayList;
import java.util.List;

class VCardUrlMapper {
    private VCardUrlMapper() {
        // private constructor
    }

    private static ContactsData.WebSite convertUrls(Url url, List<RawProperty> rawPropertyList) {
        ContactsData.WebSite.WebSiteBuilder webSiteBuilder = ContactsData.WebSite.builder();
        String type = url.getType();
        String group = url.getGroup();

        // Unlike the phone and address mappers, the first raw property in the same group is taken
        // whatever its name. Its value is mapped to a website type, and it is kept as the label
        // only when the mapping yields CUSTOM.
        if (TextUtil2.isNotEmpty(group) && isAvailableList(rawPropertyList)) {
            for (RawProperty rawProperty : rawPropertyList) {
                if (group.equals(rawProperty.getGroup())) {
                    ContactsData.WebSite.Type webSiteType = TypeMapper.convertToWebsiteType(rawProperty.getValue());

                    webSiteBuilder
                            .type(webSiteType)
                            .label(webSiteType == ContactsData.WebSite.Type.CUSTOM ? rawProperty.getValue() : null);
                    break;
                }
            }
        } else if (TextUtil2.isNotEmpty(type)) {
            webSiteBuilder.type(TypeMapper.convertToWebsiteType(type));
        }

        // The URL value is copied whether or not a type was resolved.
        return webSiteBuilder.url(url.getValue()).build();
    }

    @Nullable
    static List<ContactsData.WebSite> getWebsites(VCard vCard) {
        List<Url> urlList = vCard.getUrls();
        List<ContactsData.WebSite> webSiteList = new ArrayList<>();
        List<RawProperty> rawPropertyList = vCard.getExtendedProperties();

        // Always returns a list, which is empty when the card has no URL properties.
        if (isAvailableList(urlList)) {
            for (Url url : urlList) {
                ContactsData.WebSite webSite = convertUrls(url, rawPropertyList);
                webSiteList.add(webSite);
            }
        }

        return webSiteList;
    }
}
