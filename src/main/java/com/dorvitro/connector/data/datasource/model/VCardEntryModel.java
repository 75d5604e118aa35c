/*
 * Pairs an integer status code with one string-keyed vCard entry; Lombok generates the getters,
 * and no setters are declared.
 */
package com.dorvitro.connector.data.datasource.model;

import androidx.annotation.NonNull;

import ezvcard.VCard;

import java.util.Map;

import lombok.Getter;

@Getter
public class VCardEntryModel {
    private int statusCode;
    @NonNull
    private Map.Entry<String, VCard> vCardEntry;

    public VCardEntryModel(int statusCode, @NonNull Map.Entry<String, VCard> vCardEntry) {
        this.statusCode = statusCode;
        this.vCardEntry = vCardEntry;
    }

}
