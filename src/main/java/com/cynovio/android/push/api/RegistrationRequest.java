/*
 * Holds the fields of a device-token registration and renders them as the JSON body that
 * PushApiClient.register sends. Instances come only from Builder, which newBuilder starts with the
 * device token; the other fields are set through chained setters and copied once by the private
 * constructor, with no check that the @NonNull ones were supplied. toJson and toString emit the
 * same keys: toJson as an object for the request, and toString as two-space indented text for
 * audit records.
 */
package com.cynovio.android.push.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.CynoVioPushAgreement;
import com.cynovio.android.push.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token registration request sent to the push server.
 */
public class RegistrationRequest {
    private static final String TAG = "nncih";

    /**
     * The token is the only value the builder takes up front; every other field stays null until
     * its setter runs.
     */
    public static Builder newBuilder(String deviceToken) {
        return new Builder(deviceToken);
    }

    @NonNull
    private String token;

    @NonNull
    private CynoVioPushAgreement agreement;

    @Nullable
    private String oldToken;

    @NonNull
    private String pushType;

    @NonNull
    private String timezoneId;

    @NonNull
    private String uid;

    @NonNull
    private String country;

    @NonNull
    private String language;

    @NonNull
    private String deviceId;

    @NonNull
    public String getPushType() {
        return pushType;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    @Nullable
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject()
                    .put("token", this.token)
                    .put("isNotificationAgreement", this.agreement.c())
                    .put("isAdAgreement", this.agreement.a())
                    .put("isNightAdAgreement", this.agreement.b())
                    .put("pushType", this.pushType)
                    .put("timezoneId", this.timezoneId)
                    .put("uid", this.uid)
                    .put("country", this.country)
                    .put("language", this.language)
                    .put("deviceId", this.deviceId);

            // oldToken is added only when present; for the other fields, org.json's put removes
            // the key when the value is null, so an unset string field is also absent from the
            // body.
            if (this.oldToken != null)
                jsonObject.put("oldToken", this.oldToken);

            return jsonObject;

        } catch (JSONException e) {
            PushLog.c(TAG, "fail to convert json object", e);
            // A null return is what PushApiClient.register checks to fail with code -2 without
            // sending anything.
            return null;
        }
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject()
                    .put("token", this.token)
                    .put("isNotificationAgreement", this.agreement.c())
                    .put("isAdAgreement", this.agreement.a())
                    .put("isNightAdAgreement", this.agreement.b())
                    .put("pushType", this.pushType)
                    .put("timezoneId", this.timezoneId)
                    .put("uid", this.uid)
                    .put("country", this.country)
                    .put("language", this.language)
                    .put("deviceId", this.deviceId);

            if (this.oldToken != null)
                jsonObject.put("oldToken", this.oldToken);

            // Two-space indent for readable audit text; if building fails, Object's default form
            // is returned instead.
            return jsonObject.toString(2);
        } catch (JSONException e) {
            return super.toString();
        }
    }

    /**
     * Copies the builder's fields once, so later setter calls on the same Builder do not change a
     * request that was already built.
     */
    private RegistrationRequest(@NonNull Builder builder) {
        this.oldToken = builder.oldToken;
        this.token = builder.token;
        this.agreement = builder.agreement;
        this.pushType = builder.pushType;
        this.timezoneId = builder.timezoneId;
        this.uid = builder.uid;
        this.country = builder.country;
        this.language = builder.language;
        this.deviceId = builder.deviceId;
    }

    public static class Builder {
        private String token;
        private CynoVioPushAgreement agreement;
        private String oldToken;
        private String pushType;
        private String timezoneId;
        private String uid;
        private String country;
        private String language;
        private String deviceId;

        public Builder setAgreement(@NonNull CynoVioPushAgreement agreement) {
            this.agreement = agreement;
            return this;
        }

        public Builder setCountry(@NonNull String country) {
            this.country = country;
            return this;
        }

        /**
         * Does no validation; missing fields show up later as absent JSON keys or as an exception
         * in toJson.
         */
        public RegistrationRequest build() {
            return new RegistrationRequest(this);
        }

        public Builder setDeviceId(@NonNull String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setLanguage(@NonNull String language) {
            this.language = language;
            return this;
        }

        /**
         * Accepts null, which keeps oldToken out of the JSON entirely.
         */
        public Builder setOldToken(@Nullable String oldToken) {
            this.oldToken = oldToken;
            return this;
        }

        public Builder setPushType(@NonNull String pushType) {
            this.pushType = pushType;
            return this;
        }

        public Builder setTimezoneId(@NonNull String timezoneId) {
            this.timezoneId = timezoneId;
            return this;
        }

        public Builder setUid(@NonNull String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Private, so newBuilder is the only way to obtain a Builder.
         */
        private Builder(@NonNull String token) {
            this.token = token;
        }
    }
}
