// Stand-in for the maker's SDK interface OnProcessLifecycleListener (missing), written from its caller
// ProcessLifecycleOwnerCompat: told when the app's process comes to the foreground or goes to the background.
package com.pridalio.android.toastappbase.util.lifecycle;

import android.app.Activity;

public interface OnProcessLifecycleListener {
    void onForeground(Activity activity, ActivityState state);

    void onBackground(Activity activity, ActivityState state);
}
