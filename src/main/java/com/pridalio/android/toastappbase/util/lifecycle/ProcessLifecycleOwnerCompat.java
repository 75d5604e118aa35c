/*
 * Counts started and resumed activities across the application to tell listeners when the app as a
 * whole enters the foreground or background. Foreground events fire on the first start and first
 * resume. Background is delayed: when no activity is resumed, a message is posted for
 * SERVICE_TIMEOUT ms, and a resume before it runs cancels it, so switching activities raises no
 * events. When the message runs it reports ON_PAUSE and, if nothing is started, ON_STOP.
 */
package com.pridalio.android.toastappbase.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class ProcessLifecycleOwnerCompat {
    private static final ProcessLifecycleOwnerCompat instance = new ProcessLifecycleOwnerCompat();

    private ProcessLifecycleOwnerCompat() {
    }

    public static ProcessLifecycleOwnerCompat get(final Application application) {
        // Unregistering first means repeated calls with the same Application never register the
        // shared callbacks twice, which would double every count.
        application.unregisterActivityLifecycleCallbacks(instance.lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
        return instance;
    }

    /**
     * Milliseconds to wait after the last pause before reporting background.
     */
    private final static long SERVICE_TIMEOUT = 700;

    private int startedActivityCount = 0;
    private int resumedActivityCount = 0;

    private boolean inBackground = true;
    /**
     * True at launch and again after ON_STOP, and cleared once ON_START is reported, so ON_START
     * fires once per foreground period.
     */
    private boolean foregroundStartPending = true;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Do nothing
        }

        @Override
        public void onActivityStarted(Activity activity) {
            trackStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            trackResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            trackPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            trackStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Do nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Do nothing
        }
    };

    //<editor-fold desc="Track Activity Basic Lifecycle.">
    private void trackStarted(Activity activity) {
        startedActivityCount++;
        // A stop and restart inside the delay window never reports ON_STOP, so this flag stays
        // false and no second ON_START is sent.
        if (startedActivityCount == 1 && foregroundStartPending) {
            for (OnProcessLifecycleListener lifecycleListener : lifecycleListeners) {
                lifecycleListener.onForeground(activity, ActivityState.ON_START);
            }
            foregroundStartPending = false;
        }
    }

    private void trackResumed(Activity activity) {
        resumedActivityCount++;
        if (resumedActivityCount == 1) {
            if (inBackground) {
                for (OnProcessLifecycleListener lifecycleListener : lifecycleListeners) {
                    lifecycleListener.onForeground(activity, ActivityState.ON_RESUME);
                }
                inBackground = false;
            } else {
                // Resumed again before the delayed message ran, so it is cancelled and the earlier
                // pause never becomes background events.
                mainHandler.removeMessages(0);
            }
        }
    }

    private void trackPaused(Activity activity) {
        resumedActivityCount--;
        if (resumedActivityCount == 0) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = activity;
            // Example: pressing Home pauses the last activity, and SERVICE_TIMEOUT later, with
            // none resumed, the handler reports ON_PAUSE then ON_STOP. Opening another activity
            // resumes it first and cancels this message.
            mainHandler.sendMessageDelayed(msg, SERVICE_TIMEOUT);
        }
    }

    private void trackStopped(Activity activity) {
        startedActivityCount--;
        // ON_STOP goes out here only if the delayed pause has already marked the app background;
        // otherwise the handler's later call sends it.
        notifyBackgroundStopped(activity);
    }
    //</editor-fold>

    private void notifyBackgroundPaused(Activity activity) {
        if (resumedActivityCount == 0) {
            inBackground = true;
            for (OnProcessLifecycleListener lifecycleListener : lifecycleListeners) {
                lifecycleListener.onBackground(activity, ActivityState.ON_PAUSE);
            }
        }
    }

    private void notifyBackgroundStopped(Activity activity) {
        if (startedActivityCount == 0 && inBackground) {
            for (OnProcessLifecycleListener lifecycleListener : lifecycleListeners) {
                lifecycleListener.onBackground(activity, ActivityState.ON_STOP);
            }
            foregroundStartPending = true;
        }
    }

    private final List<OnProcessLifecycleListener> lifecycleListeners = new ArrayList<>();

    public void addLifecycleListener(OnProcessLifecycleListener lifecycleListener) {
        // Duplicates are not filtered, so a listener added twice is called twice per event.
        lifecycleListeners.add(lifecycleListener);
    }

    public void removeLifecycleListener(OnProcessLifecycleListener lifecycleListener) {
        if (lifecycleListeners.contains(lifecycleListener)) {
            lifecycleListeners.remove(lifecycleListener);
        }
    }

    private final Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only the delayed background message is handled; anything else returns false and
            // falls through to Handler.handleMessage.
            if (msg.what != 0) {
                return false;
            }
            if (!(msg.obj instanceof Activity)) {
                return false;
            }
            Activity activity = (Activity) msg.obj;
            notifyBackgroundPaused(activity);
            notifyBackgroundStopped(activity);
            // Clearing obj drops the activity reference before the message is recycled.
            msg.obj = null;
            return true;
        }
    });
}
