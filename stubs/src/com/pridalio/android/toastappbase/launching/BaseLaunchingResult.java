// Stand-in for the maker's SDK enum com.pridalio.android.toastappbase.launching.BaseLaunchingResult (missing
// from the project), written from its callers LaunchingSubscriber.evaluateResult and SplashActivity.
package com.pridalio.android.toastappbase.launching;

/**
 * The outcome of the launch check. The notice flag rides on the constant, as the callers use it:
 * {@code result = result.setHasNotice(...)} right before it is handed out.
 */
public enum BaseLaunchingResult {
    None,
    Recommended,
    Required,
    Maintaining;

    private volatile boolean hasNotice;

    public BaseLaunchingResult setHasNotice(boolean hasNotice) {
        this.hasNotice = hasNotice;
        return this;
    }

    public boolean hasNotice() {
        return hasNotice;
    }
}
