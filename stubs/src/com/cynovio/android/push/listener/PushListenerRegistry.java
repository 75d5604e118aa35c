// Stand-in for the maker's SDK class com.cynovio.android.push.listener.PushListenerRegistry (missing), written from its
// caller CynoVioNotificationService: the app's listeners for taps on push notifications.
package com.cynovio.android.push.listener;

import com.cynovio.android.push.message.CynoVioPushMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushListenerRegistry {
    public interface OnClickListener {
        void onClick(CynoVioPushMessage message);
    }

    private static final PushListenerRegistry INSTANCE = new PushListenerRegistry();
    private final List<OnClickListener> clickListeners = new CopyOnWriteArrayList<>();

    public static PushListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addClickListener(OnClickListener listener) {
        clickListeners.add(listener);
    }

    public void notifyClick(CynoVioPushMessage message) {
        for (OnClickListener listener : clickListeners) {
            listener.onClick(message);
        }
    }
}
