/*
 * Assigns the SyncStatusView that the fragment delegates its view and messages to.
 */
package app.sync.account;

public final class AccountSyncFragmentBinder {

  public static void injectListener(AccountSyncFragment fragment, SyncStatusView listener) {
    fragment.listener = listener;
  }
}
