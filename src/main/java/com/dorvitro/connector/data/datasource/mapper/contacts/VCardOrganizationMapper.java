/*
 * Maps the card's ORG values and TITLE properties to a ContactsData.Organization, returning null
 * when both are empty. The first title becomes the position title. The ORG units are read by
 * position, the first as the company and the second as the department.
 */
package com.dorvitro.connector.data.datasource.mapper.contacts;

import static com.dorvitro.connector.data.datasource.mapper.contacts.VCardMapper.isAvailableList;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.entity.ContactsData;

import ezvcard.VCard;
import ezvcard.property.ListProperty;
import ezvcard.property.Title;

import java.util.Collections;
import java.util.List;

class VCardOrganizationMapper {
    private VCardOrganizationMapper() {
        // private constructor
    }

    @Nullable
    static ContactsData.Organization getOrganization(VCard vCard) {
        ContactsData.Organization.OrganizationBuilder organizationBuilder = ContactsData.Organization.builder();
        ListProperty<String> listProperty = vCard.getOrganization();
        List<Title> titleList = vCard.getTitles();
        // A missing ORG becomes an empty list, so the checks below need no separate null branch.
        List<String> orgList = listProperty == null ? Collections.emptyList() : listProperty.getValues();

        if (!isAvailableList(titleList) && !isAvailableList(orgList)) {
            return null;
        }

        if (isAvailableList(titleList)) {
            // Only the first TITLE property is used.
            Title title = titleList.get(0);
            organizationBuilder.positionTitle(title.getValue());
        }
        if (isAvailableList(orgList)) {
            // ORG values are ordered units; ["X", "Y", "Z"] gives company X and department Y, and
            // the third value onward is ignored.
            organizationBuilder.company(orgList.get(0));

            if (orgList.size() > 1) {
                organizationBuilder.department(orgList.get(1));
            }
        }

        return organizationBuilder.build();
    }
}
