/*
 * Holds one string field named "value" that is read from JSON, and is set only through the
 * constructor.
 */
package com.dorvitro.common.data.model.response.tenantsetting;

import com.google.gson.annotations.SerializedName;

import io.reactivex.annotations.Nullable;

public class ResponseFeatures {
    /**
     * Maps the JSON key "value" to this field, and the field is marked as possibly null.
     */
    @SerializedName("value")
    @Nullable
    private final String value;

    public ResponseFeatures(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
