/*
 * Shows the user's accounts in a list with live sync-status text, and turns user choices into
 * action objects. A sync-status listener is registered with ContentResolver in the constructor,
 * and a broadcast receiver watches sync and logout events. Every tap, menu choice and dialog
 * choice goes through dispatchAction to navigator.setTitle. Incoming view states go through
 * updateViewState, which picks the account list, the empty state, a select-account dialog, error
 * logging or a logout dialog. The expected order is bindTenant first, then registration in
 * onResume with removal in pause, and destroy last to drop the listener.
 */
package app.account.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.connector.viewstate.ConnectorMainViewState;
import app.ui.binding.ListBinding;
import app.util.AppInfo;
import app.util.TextUtil2;
import app.util.ToastUtils;

import com.dorvitro.connector.main.ui.main.AccountSyncObserver;
import com.dorvitro.connector.presentation.main.model.SwitchAccountTenant;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.dorvitro.login.ui.fragment.account.model.AccountItem;
import com.pridalio.android.toastappbase.log.BaseLog;

import dialog.MessageDialogs;

import mainaction.AccountErrorAction;
import mainaction.AccountSelectAction;
import mainaction.AccountAction;
import mainaction.AddAccountAction;
import mainaction.AddTenantAction;
import mainaction.LoadAccountsAction;
import mainaction.LogoutAction;
import mainaction.SelectAccountAction;
import mainaction.SettingsAction;
import mainaction.SwitchTenantAction;
import mainaction.TenantSwitchAction;

import resource.R;

import switchaccount.ui.ActivityLauncher;
import switchaccount.ui.SelectAccountDialogFragment;
import switchaccount.ui.SwitchAccountPresenter;
import switchaccount.ui.SwitchAccountView;

import adapter.AccountAdapter;

import account.AccountSyncItem;

import java.util.List;

public class AccountListPresenter implements SwitchAccountPresenter, ActivityLauncher {
    private final ListBinding binding;
    private final AccountAdapter accountAdapter;
    private final Object statusListenerHandle;
    private final ActionReceiver syncStatusReceiver;
    private final SwitchAccountView navigator;
    private final AccountSyncObserver statusListener;

    public AccountListPresenter(AccountManager accountManager, ListBinding binding, SwitchAccountView navigator) {
        this.binding = binding;
        this.navigator = navigator;
        accountAdapter = new AccountAdapter(accountManager, this::onAccountSelected);
        statusListener = new AccountSyncObserver(accountManager, binding.recyclerView);
        // The listener watches both active and pending sync changes; the handle is kept only so
        // destroy can remove it.
        statusListenerHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE
                | ContentResolver.SYNC_OBSERVER_TYPE_PENDING, statusListener);
        syncStatusReceiver = new ActionReceiver(this);
    }

    /**
     * Each callback closes the dialog before dispatching, so the next screen does not open under
     * it. Cancelling leads to adding an account, and a bare account id leads to an error action.
     */
    private void showAccountItems(List<AccountItem> accountItemList) {
        SelectAccountDialogFragment.newInstance(accountItemList)
                .showWithListener(getContext(), new SelectAccountDialogFragment.SelectAccountListener() {
                    @Override
                    public void onCancel() {
                        dismissActivityDialog();
                        dispatchAction(new AddAccountAction());
                    }

                    @Override
                    public void onAccountIdSelected(String accountId) {
                        dismissActivityDialog();
                        dispatchAction(new AccountErrorAction(accountId));
                    }

                    @Override
                    public void onAccountItemSelected(AccountItem accountItem) {
                        dismissActivityDialog();
                        dispatchAction(new AccountSelectAction(accountItem));
                    }
                });
    }

    /**
     * Errors are only logged at warning level and nothing is shown to the user; a null throwable
     * is ignored.
     */
    private void showError(@Nullable Throwable throwable) {
        if (throwable == null) {
            return;
        }

        BaseLog.w(throwable);
    }

    /**
     * A null or empty list shows the empty container instead of the list.
     */
    private void showAccounts(List<AccountSyncItem> accountItemList) {
        if (accountItemList == null || accountItemList.isEmpty()) {
            showEmptyState();
        } else {
            renderAccounts(accountItemList);
        }
    }

    private void renderAccounts(List<AccountSyncItem> items) {
        binding.recyclerView.setVisibility(View.VISIBLE);

        binding.container.setVisibility(View.GONE);
        // Items must be in the adapter before statuses are computed so updateStatus can find each
        // account; the single full refresh afterwards shows both at once.
        accountAdapter.setItems(items);

        updateSyncStatuses(AccountSyncItem.extractAccounts(items));
        accountAdapter.notifyDataSetChanged();
    }

    private void showEmptyState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.container.setVisibility(View.VISIBLE);
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered, so a pause
     * without a matching resume is logged at debug level instead of crashing.
     */
    private void unregisterSyncReceiver() {
        try {
            getContext().unregisterReceiver(syncStatusReceiver);
        } catch (IllegalArgumentException e) {
            BaseLog.d(e);
        }
    }

    /**
     * The dialog can only be found when the root view's context is a FragmentActivity; otherwise
     * nothing is dismissed.
     */
    private void dismissActivityDialog() {
        if (getContext() instanceof FragmentActivity) {
            SelectAccountDialogFragment.dismissExisting((FragmentActivity) getContext());
        }
    }

    /**
     * A null action is ignored; every other action is handed to the navigator unchanged.
     */
    private void dispatchAction(AccountAction action) {
        if (action == null) {
            return;
        }

        navigator.setTitle(action);
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    private String getString(@StringRes int textRes) {
        return TextUtil2.getString(textRes);
    }

    private String getFormattedString(@StringRes int textRes, Object... args) {
        return TextUtil2.getFormattedString(textRes, args);
    }

    private void showLogoutDialog( ) {
        MessageDialogs.createOkDialog(getContext(), getString(R.string.login_expiration), null).show();
    }

    private void setupSearchButton() {
        binding.floatingButton.setColorFilter(Color.WHITE);
        binding.floatingButton.setOnClickListener(this::onSearchClick);
    }

    private void setupRecyclerView() {
        binding.recyclerView.setAdapter(accountAdapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void onSearchClick(View view) {
        dispatchAction(new AddTenantAction());
    }

    private void onAccountSelected(Account account) {
        dispatchAction(new SelectAccountAction(account));
    }

    private void onLogoutRequested() {
        dispatchAction(new LogoutAction());
    }

    /**
     * Sets each account's status from the stored sync state. A null status skips the account and
     * leaves its text as it was, and any status other than the three listed sets an empty string.
     * For example, SYNC_DOWNLOAD with progress (3, 10) formats the download text with 3 and 10.
     */
    private void updateSyncStatuses(List<Account> accountList) {
        SyncStatusUtility syncStatusUtility = new SyncStatusUtility();
        for (Account account : accountList) {
            SyncStatusUtility.SyncStatus syncStatus = syncStatusUtility.getSyncStatus(getContext(), account);
            if (syncStatus == null) {
                continue;
            }

            String syncText = "";
            switch (syncStatus) {
                case SYNC_START:
                    syncText = getString(R.string.connector_status_start);
                    break;
                case SYNC_DOWNLOAD:
                    // The raw Pair's first and second values are passed straight in as format
                    // arguments.
                    Pair syncProgress = syncStatusUtility.getSyncProgress(getContext(), account);
                    syncText = getFormattedString(R.string.connector_status_download, syncProgress.first, syncProgress.second);
                    break;
                case SYNC_CONTACTS:
                    syncText = getString(R.string.connector_book_sync_status);
                    break;
            }

            accountAdapter.updateStatus(account, syncText);
        }
    }

    private void registerSyncReceiver() {
        IntentFilter syncReceiverFilter = new IntentFilter();
        // These action strings must match the ones compared in launch.
        syncReceiverFilter.addAction("connector_sync_status");
        syncReceiverFilter.addAction("connector_account_logout");
        AppInfo.registerReceiverCompat(getContext(), syncStatusReceiver, syncReceiverFilter, true);
    }

    /**
     * Only shows the progress indicator and hands the toolbar to the navigator; no data is loaded
     * here.
     */
    private void loadTenants() {
        navigator.setProgressVisible(true);
        navigator.setToolbar(binding.toolbar);
    }

    @Override
    public View createView() {
        return binding.getRoot();
    }

    @Override
    public void destroy() {
        // Skips removal when no listener handle was returned.
        if (statusListenerHandle == null) {
            return;
        }
        ContentResolver.removeStatusChangeListener(statusListenerHandle);
    }

    /**
     * The views are set up before the tenant action is dispatched, and a null tenant is passed on
     * as is.
     */
    @Override
    public void bindTenant(@Nullable SwitchAccountTenant tenant) {
        loadTenants();
        setupSearchButton();
        setupRecyclerView();

        dispatchAction(new TenantSwitchAction(tenant));
    }


    @Override
    public void showTenant(SwitchAccountTenant tenant) {
        // Unlike bindTenant, a null tenant is dropped here.
        if (tenant == null) {
            return;
        }

        dispatchAction(new SwitchTenantAction(tenant));
    }


    /**
     * Returns true only for the settings item, so the menu system handles every other item.
     */
    @Override
    public boolean handleMenuItem(MenuItem item) {
        if (item == null) {
            return false;
        }

        if (item.getItemId() == R.id.menu_connector_settings) {
            dispatchAction(new SettingsAction());
            return true;
        }

        return false;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_connector, menu);
    }


    @Override
    public void onStart() {
        dispatchAction(new LoadAccountsAction());
    }

    @Override
    public void onResume() {
        // Registration here is paired with removal in pause, so broadcasts are received only while
        // the screen is resumed.
        registerSyncReceiver();
        binding.recyclerView.clearFocus();
    }

    @Override
    public void pause() {
        unregisterSyncReceiver();
    }

    public void updateViewState(@Nullable ConnectorMainViewState viewState) {
        // A null state or a null type does nothing, and types not listed fall to the default case
        // with no effect.
        if (viewState == null || viewState.getType() == null) {
            return;
        }

        switch (viewState.getType()) {
            case LOADED:
                // update account list
                showAccounts(viewState.getMainViewAccountItemList());
                break;
            case ACCOUNT_ITEM_LIST_LOADED:
                // switch account dialog
                showAccountItems(viewState.getAccountItemList());
                break;
            case ERROR:
                // show error
                showError(viewState.getThrowable());
                break;
            case LEGACY_ACCOUNT_LIST_LOGOUT:
                // account logout dialog
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the two broadcast actions the receiver is registered for. Missing counts default to
     * 0. For example, downloaded 5 of total 20 formats the download text with 5 and 20. A fail or
     * complete status sets the text to null to clear it, and a fail also shows a toast.
     */
    @Override
    public void launch(Context context, Intent intent) {
        if ("connector_sync_status".equals(intent.getAction())) {
            Account syncAccount = intent.getParcelableExtra("sync_account");
            SyncStatusUtility.SyncStatus syncStatus = (SyncStatusUtility.SyncStatus) intent.getSerializableExtra("sync_status");
            int downloaded = intent.getIntExtra("sync_downloaded", 0);
            int total = intent.getIntExtra("sync_total", 0);
            if (syncStatus == null) {
                return;
            }

            String syncText = "";
            switch (syncStatus) {
                case SYNC_START:
                    syncText = getString(R.string.connector_status_start);
                    break;
                case SYNC_DOWNLOAD:
                    syncText = getFormattedString(R.string.connector_status_download, downloaded, total);
                    break;
                case SYNC_CONTACTS:
                    syncText = getString(R.string.connector_book_sync_status);
                    break;
                case SYNC_FAIL:
                    ToastUtils.showToast(R.string.connector_status_fail);
                    syncText = null;
                    break;
                case SYNC_COMPLETE:
                    syncText = null;
                    break;
            }
            // Only the row whose position updateStatus returns is refreshed.
            int position = accountAdapter.updateStatus(syncAccount, syncText);
            accountAdapter.notifyItemChanged(position);
        } else if ("connector_account_logout".equals(intent.getAction())) {
            // The logout action is posted on the root view and dispatched 300 ms later rather than
            // at once.
            binding.getRoot().postDelayed(this::onLogoutRequested, 300);
        }
    }
}
