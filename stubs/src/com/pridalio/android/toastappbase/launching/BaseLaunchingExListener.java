// Stand-in for the maker's SDK interface com.pridalio.android.toastappbase.launching.BaseLaunchingExListener
// (missing from the project), written from its caller ExtendedLaunchingSubscriber.
package com.pridalio.android.toastappbase.launching;

import androidx.annotation.Nullable;

public interface BaseLaunchingExListener {
    /**
     * custom is the answer's "launching.custom" object read into the subscriber's target class, or
     * null.
     */
    void onUpdateCheckSucceed(BaseLaunchingResult result, BaseLaunchingInfo info, @Nullable Object custom);

    void onUpdateCheckFailed(BaseLaunchingError error);
}
