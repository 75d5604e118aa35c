/*
 * Single callback the sync view calls to close its screen.
 */
package app.sync.account;

public interface SyncFinishListener {
    void onFinish();
}
