/*
 * Carries one notification action button's data to NotificationActionReceiver as a single Intent.
 * On the sending side, Builder collects the fields and the private constructor targets the
 * receiver class. On the receiving side, fromIntent validates and reads the same extras back. Both
 * constructors end in populate, which writes every field back as extras and gives the intent a
 * fresh data URI, so the two sides agree on the keys.
 */
package com.cynovio.android.push.notification.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.listener.PushAction;
import com.cynovio.android.push.message.CynoVioPushMessage;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

class NotificationActionIntent extends Intent {
    private static final String logTag = NotificationActionIntent.class.getSimpleName();
    private final PushAction.ActionType actionType;
    private final int notificationId;
    @NonNull private final String channel;
    @NonNull private final CynoVioPushMessage message;
    /**
     * Optional extras keyed by the enum constant names. Only the entries that were put or found
     * are present.
     */
    @NonNull private final EnumMap<IntentParameter, String> parameters;

    protected enum IntentParameter { // 이 enum 값들이 notification.action bundle의 키.
        REPLY_INPUT_ID,
        OPEN_URL_LINK
    }

    /**
     * Returns null if any of the four required extras is missing, the id is negative, the channel
     * is empty, or the message is not an CynoVioPushMessage.
     */
    @Nullable
    public static NotificationActionIntent fromIntent(@NonNull Intent src) {
        if (!src.hasExtra("cynovio.push.action.type")
                || !src.hasExtra("cynovio.push.action.notification.id")
                || !src.hasExtra("cynovio.push.action.notification.channel")
                || !src.hasExtra("cynovio.push.action.message")) {
            return null;
        }
        PushAction.ActionType actionType = PushAction.ActionType.fromString(src.getStringExtra("cynovio.push.action.type"));
        // A value under this key that is not an int reads as the -1 default and is rejected below.
        // An id of 0 passes.
        int notificationId = src.getIntExtra("cynovio.push.action.notification.id", -1);
        if (notificationId < 0) {
            com.cynovio.android.push.PushLog.error(logTag, "notification id MUST be positive");
            return null;
        }
        String channel = src.getStringExtra("cynovio.push.action.notification.channel");
        // Catches both an empty string and a null value stored under a key that exists.
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        Parcelable pm = src.getParcelableExtra("cynovio.push.action.message");
        if (!(pm instanceof CynoVioPushMessage)) {
            return null;
        }
        CynoVioPushMessage message = (CynoVioPushMessage) pm;
        EnumMap<IntentParameter, String> parameters = new EnumMap<>(IntentParameter.class);
        // A parameter extra that exists but is not a String is read as null and still stored under
        // its key.
        for (IntentParameter param : IntentParameter.values()) {
            if (src.hasExtra(param.toString())) {
                parameters.put(param, src.getStringExtra(param.toString()));
            }
        }
        // The copy starts from src, keeping its component, flags and extras. Populate then
        // rewrites the known keys and replaces src's data URI with a new one.
        return new NotificationActionIntent(src, actionType, notificationId, channel, message, parameters);
    }

    /**
     * Writes under exactly the keys fromIntent reads, so a built intent can be parsed back after
     * delivery.
     */
    private void populate() {
        putExtra("cynovio.push.action.type", actionType.toString());
        putExtra("cynovio.push.action.notification.id", notificationId);
        putExtra("cynovio.push.action.notification.channel", channel);
        putExtra("cynovio.push.action.message", message);
        for (Map.Entry<IntentParameter, String> param : parameters.entrySet()) {
            putExtra(param.getKey().toString(), param.getValue());
        }
        // 매번 고유한 data URI를 지정하여 intent 를 서로 구분한다.
        Uri intentUri = new Uri.Builder()
                .scheme("notification")
                .authority("action")
                .appendQueryParameter("uuid", UUID.randomUUID().toString())
                .build();
        // PendingIntent matching ignores extras but compares data. Without a distinct URI, two
        // action buttons could resolve to one PendingIntent and share one set of extras.
        setData(intentUri);
    }

    /**
     * Does no validation. An unset actionType makes build throw a NullPointerException in
     * populate, and an unset channel or message yields an intent that fromIntent rejects.
     */
    static class Builder {
        private Context context;
        private PushAction.ActionType actionType;
        private int notificationId;
        private String channel;
        private CynoVioPushMessage message;
        private EnumMap<IntentParameter, String> parameters;

        Builder(@NonNull Context context) {
            this.context = context;
            parameters = new EnumMap<>(IntentParameter.class);
        }

        Builder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        Builder setActionType(PushAction.ActionType type) {
            this.actionType = type;
            return this;
        }

        Builder setMessage(CynoVioPushMessage message) {
            this.message = message;
            return this;
        }
        /**
         * Putting the same key again replaces the earlier value.
         */
        Builder putParameter(IntentParameter key, String value) {
            this.parameters.put(key, value);
            return this;
        }

        Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        NotificationActionIntent build() {
            return new NotificationActionIntent(this);
        }
    }

    private NotificationActionIntent(Builder builder) {
        // The explicit component sends this broadcast only to NotificationActionReceiver.
        super(builder.context, NotificationActionReceiver.class);
        this.actionType = builder.actionType;
        this.notificationId = builder.notificationId;
        this.channel = builder.channel;
        this.message = builder.message;
        // The builder's map is assigned, not copied, so putParameter calls on the builder after
        // build change this object's map. The extras are already written by then.
        this.parameters = builder.parameters;
        populate();
    }

    private NotificationActionIntent(@NonNull Intent src,
                                     PushAction.ActionType actionType,
                                     int notificationId,
                                     @NonNull String channel,
                                     @NonNull CynoVioPushMessage message,
                                     @NonNull EnumMap<IntentParameter, String> params) {
        super(src);
        this.actionType = actionType;
        this.notificationId = notificationId;
        this.channel = channel;
        this.message = message;
        this.parameters = params;
        populate();
    }

    @NonNull
    PushAction.ActionType getActionType() {
        return actionType;
    }

    @Nullable
    String getParameter(IntentParameter key) {
        return parameters.get(key);
    }

    @NonNull
    CynoVioPushMessage getMessage() {
        return message;
    }

    @NonNull
    String getChannel() {
        return channel;
    }

    int getNotificationId() {
        return notificationId;
    }
}
