/*
 * Contract for a sync settings screen: root view access, one-time setup, resume hook, and
 * forwarding of messages and sync status.
 */
package app.sync.account;

import android.view.View;

import com.dorvitro.connector.presentation.sync.SyncStatusUtility;

public interface SyncStatusView {

    View getView();

    void showMessage(String message);

    void showSyncStatus(SyncStatusUtility.SyncStatus syncStatus);

    void initialize(boolean isExceptedTenant);

    void onResume();

}
