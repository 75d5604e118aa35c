/*
 * Shows sync progress for one account as snackbars on top of a view owned by an injected
 * SyncStatusView, which also receives raw status and logout messages. onStart reads the stored
 * status once for the account from the arguments. onResume then registers a receiver for status
 * and logout broadcasts and starts a sync for the account's tenant, and onPause unregisters it.
 * Tenant, domain, member and session values are looked up through AccountManager on every call,
 * with fallbacks when nothing is found.
 */
package app.sync.account;

import app.account2.AccountPreferences;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility.SyncStatus;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.entity.Session;
import com.dorvitro.repository.multitenant.MultiTenantAccountMapper;
import com.google.android.material.snackbar.Snackbar;
import com.pridalio.android.toastappbase.log.BaseLog;

import resource.StringRes2;
import resource.ViewIds;

import dagger.android.support.AndroidSupportInjection;

import app.util.AppInfo;

public class AccountSyncFragment extends Fragment {
  /**
   * Stores the account and initial flag under the keys that onStart, onViewCreated and
   * findMultiTenantItem read back.
   */
  public static AccountSyncFragment newInstance(final Account account, final boolean isInitial) {
    final Bundle bundle = new Bundle();
    bundle.putParcelable("account", account);
    bundle.putBoolean("initial", isInitial);

    final AccountSyncFragment fragment = new AccountSyncFragment();
    fragment.setArguments(bundle);

    return fragment;
  }


  /**
   * Set by AccountSyncFragmentBinder; onCreateView, onViewCreated, onResume and showSyncStatus use
   * it without a null check, so it has to be assigned before the view is created.
   */
  @Nullable
  SyncStatusView listener;

  @Nullable
  private View anchorView;
  @Nullable
  private Snackbar snackbar;
  /**
   * Filled in onStart, which runs before onResume registers the receiver that compares incoming
   * accounts against it.
   */
  private Account account;

  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    // The fragment has no layout of its own and shows the listener's view instead.
    return listener.getView();
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A missing flag is treated as false.
    listener.initialize(getArguments().getBoolean("initial", false));

  }

  @Override
  public void onResume() {
    super.onResume();

    final IntentFilter intentFilter = new IntentFilter();

    intentFilter.addAction("connector_sync_status");
    intentFilter.addAction("connector_account_logout");
    // Registered on every resume and unregistered in onPause, so broadcasts are handled only while
    // the fragment is resumed.
    AppInfo.registerReceiverCompat(getContext(), syncReceiver, intentFilter, true);
    listener.onResume();
    // Each resume requests a sync; when no tenant item is found, the tenant id passed on is an
    // empty string.
    startConnectorSync();
  }

  @Override
  public void onPause() {
    try {
      getContext().unregisterReceiver(syncReceiver);
    } catch (IllegalArgumentException e) {
      BaseLog.d(e);
    }
    super.onPause();
  }

  @Override
  public void onStart() {
    super.onStart();
    final Context context = getContext();
    final SyncStatusUtility syncStatusUtility = new SyncStatusUtility();

    account = getArguments().getParcelable("account");

    final SyncStatus syncStatus = syncStatusUtility.getSyncStatus(context, account);
    final Pair<Integer, Integer> syncCount = syncStatusUtility.getSyncProgress(context, account);

    // Start, fail and complete are left to broadcasts; only intermediate states are shown here,
    // for example a stored download state with progress (3, 10) shows the download message with 3
    // and 10.
    if (syncStatus != SyncStatus.SYNC_COMPLETE && syncStatus != SyncStatus.SYNC_START && syncStatus != SyncStatus.SYNC_FAIL) {
      showSyncStatus(syncStatus, syncCount.first, syncCount.second, false);
    }
  }

  private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context context, final Intent intent) {
      if ("connector_sync_status".equals(intent.getAction())) {
        final Account syncAccount = intent.getParcelableExtra("sync_account");
        // Status broadcasts name the account they belong to; updates for any other account are
        // ignored.
        if (syncAccount.equals(account)) {
          final SyncStatusUtility.SyncStatus syncStatus = (SyncStatusUtility.SyncStatus) intent.getSerializableExtra("sync_status");
          // Both counts default to 0 when the extras are absent.
          final int syncCount = intent.getIntExtra("sync_downloaded", 0);
          final int totalCount = intent.getIntExtra("sync_total", 0);

          // isForce is true here so that a completion broadcast also produces a message; the
          // listener then gets the raw status.
          showSyncStatus(syncStatus, syncCount, totalCount, true);
          if (listener != null) {
            listener.showSyncStatus(syncStatus);
          }
        }
      } else if ("connector_account_logout".equals(intent.getAction())) {
        final String tenantId = intent.getStringExtra("tenant_id");
        if (listener != null) {
          // Logout broadcasts are not filtered by account; the tenant id is handed to the listener
          // as is.
          listener.showMessage(tenantId);
        }
      }
    }
  };

  @Override
  public void onAttach(@NonNull Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  /**
   * Maps a status to a message and replaces any visible snackbar; the previous one is dismissed
   * even when the new message is empty, so a status without text just clears it.
   */
  private void showSyncStatus(final SyncStatus syncStatus, final int syncCount, final int totalCount, final boolean isForce) {
    String syncProgressMessage = "";

    // A null status, such as a broadcast lacking the extra, leaves the current snackbar untouched.
    if (syncStatus == null) {
      return;
    }

    switch (syncStatus) {
      case SYNC_START:
        syncProgressMessage = getString(StringRes2.sync_start);
        break;
      case SYNC_CONTACTS:
        syncProgressMessage = getString(StringRes2.sync_contact);
        break;
      case SYNC_DOWNLOAD:
        syncProgressMessage = getString(StringRes2.sync_download, syncCount, totalCount);
        break;
      case SYNC_FAIL:
        syncProgressMessage = getString(StringRes2.sync_fail);
        break;
      case SYNC_COMPLETE:
        // Completion is only announced for broadcast updates; otherwise no message.
        if (isForce) {
          syncProgressMessage = getString(StringRes2.sync_complete);
          break;
        }
      default:
        break;
    }

    if (anchorView == null) {
      // Looked up once in the listener's view and reused for later snackbars.
      anchorView = listener.getView().findViewById(ViewIds.windmillContainer);
    }

    if (snackbar != null) {
      snackbar.dismiss();
    }

    if (TextUtils.isEmpty(syncProgressMessage)) {
      return;
    }

    snackbar = Snackbar.make(anchorView, syncProgressMessage, Snackbar.LENGTH_LONG);
    snackbar.show();
  }

  private void startConnectorSync() {
    final Context context = getContext();
    final String tenantId = getTenantId();

    AccountPreferences.startSync(context, tenantId);
  }

  @Nullable
  private MultiTenantItem findMultiTenantItem() {
    final AccountManager accountManager = AccountManager.get(getContext());

    // Reads the account from the arguments rather than the field, so lookups also work before
    // onStart; returns null when arguments or account are missing.
    final Bundle bundle = getArguments();
    if (bundle == null) {
      return null;
    }

    final Account account = bundle.getParcelable("account");
    if (account == null) {
      return null;
    }

    return MultiTenantAccountMapper.fromAccount(accountManager, account);

  }

  public String getDomainUrl() {
    final MultiTenantItem item = findMultiTenantItem();

    // Both a missing item and an empty domain fall back to the fixed default; otherwise the domain
    // is prefixed with the https scheme.
    if (item == null || TextUtils.isEmpty(item.getDomain())) {
      return "https://localhost/";
    }

    return String.format("https://%s", item.getDomain());
  }

  public String getMemberId() {
    final MultiTenantItem item = findMultiTenantItem();

    if (item == null) {
      return "";
    }

    return item.getMemberId();
  }

  public Session getSession() {
    final MultiTenantItem item = findMultiTenantItem();

    if (item == null) {
      // Without an item, a placeholder session built from fixed strings is returned instead of
      // null.
      return new Session("SESSION", "");
    }

    return item.getSession();
  }

  public String getTenantId() {
    final MultiTenantItem item = findMultiTenantItem();

    if (item == null) {
      // An empty string when unresolved, which startConnectorSync passes on unchanged.
      return "";
    }

    return item.getTenantId();
  }

}
