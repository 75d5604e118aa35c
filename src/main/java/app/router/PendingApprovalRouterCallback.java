/*
 * Declares three exits of one screen, each a plain call with no result to check.
 */
package app.router;

/**
 * Where the pending-approval screen goes: on once approval is done, to the device-limit screen,
 * or back to the app's start after a logout.
 */
public interface PendingApprovalRouterCallback {
    void onExit();

    void onDeviceLimited(int deviceLimited);

    void restartApp();
}
