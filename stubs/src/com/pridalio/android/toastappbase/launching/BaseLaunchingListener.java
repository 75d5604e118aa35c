// Stand-in for the maker's SDK interface com.pridalio.android.toastappbase.launching.BaseLaunchingListener
// (missing from the project), written from its caller BasicLaunchingSubscriber.
package com.pridalio.android.toastappbase.launching;

public interface BaseLaunchingListener {
    void onUpdateCheckSucceed(BaseLaunchingResult result, BaseLaunchingInfo info);

    void onUpdateCheckFailed(BaseLaunchingError error);
}
