// Stand-in for the maker's SDK enum com.pridalio.android.toastappbase.util.lifecycle.ActivityState (missing), written
// from its caller ProcessLifecycleOwnerCompat: the activity callback on which the process went to foreground or background.
package com.pridalio.android.toastappbase.util.lifecycle;

public enum ActivityState {
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP
}
