// Stand-in for the maker's SDK class com.cynovio.android.push.listener.PushAction (missing), written from its callers
// NotificationActionIntent and NotificationActionReceiver: the kinds of action button a push notification carries.
package com.cynovio.android.push.listener;

public final class PushAction {
    private PushAction() {
    }

    public enum ActionType {
        OPEN_APP,
        OPEN_URL,
        REPLY,
        DISMISS;

        public static ActionType fromString(String value) {
            for (ActionType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }
}
