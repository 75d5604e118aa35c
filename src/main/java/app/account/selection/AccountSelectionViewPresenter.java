/*
 * Drives the account selection screen for the layout that has a help/support view and no sizing by
 * orientation. bind() attaches an AccountListAdapter, the add button listener and the help/support
 * listener. render() switches on the view state type to fill the list, show a delete confirmation
 * or toast an error. Row retry goes through a confirmation dialog before a LoginIntent, row delete
 * sends MetaContactsResult at once, and each action reaches the ActionListener through
 * dispatchAction.
 */
package app.account.selection;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

import account.selection.AccountSelectionViewState;

import app.account.selection.adapter.AccountListAdapter;
import app.approval.api.AccountModel;
import app.approval.api.Identifiable;
import app.error.mapper.ErrorMapper;
import app.resources.ids.AccountStrings;
import app.session.intent.AddAccountIntent;
import app.session.intent.DeleteAccountIntent;
import app.session.intent.LogoutIntent;
import app.session.intent.MetaContactsResult;
import app.session.intent.LoginIntent;
import app.session.intent.SelectTenantIntent;
import app.session.intent.SessionIntent;
import app.util.TextUtil2;
import app.util.ToastUtils;
import app.view.binding.AccountSelectionBinding;

import com.dorvitro.common.account.presentation.account.selection.viewstate.ViewStateType;
import com.pridalio.android.toastappbase.log.BaseLog;

import dialog.MessageDialog;
import dialog.MessageDialogs;

import java.util.List;

public class AccountSelectionViewPresenter implements AccountSelectionView {

    private final AccountSelectionBinding rootBinding;
    private final ErrorMapper errorMapper;
    private final ActionListener actionListener;

    private final AccountListAdapter adapter;

    public AccountSelectionViewPresenter(
            AccountSelectionBinding rootBinding,
            ErrorMapper errorMapper,
            ActionListener actionListener
    ) {
        this.rootBinding = rootBinding;
        this.errorMapper = errorMapper;
        this.actionListener = actionListener;

        // Retry rows open a confirmation dialog; delete rows send MetaContactsResult directly,
        // with no dialog.
        adapter = new AccountListAdapter(new AccountListAdapter.ItemListener() {
            @Override
            public void onRetryClick(AccountModel accountModel) {
                dispatchRetry(accountModel);
            }

            @Override
            public void onDeleteClick(AccountModel accountModel) {
                performAction(new MetaContactsResult(accountModel));
            }
        });
    }

    private void showLoadingState() {
        rootBinding.loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE hides the add button while loading but keeps its layout space, so nearby views
        // stay in place when it reappears.
        rootBinding.addAccountButton.setVisibility(View.INVISIBLE);
    }

    private void bindListeners() {
        rootBinding.addAccountButton.setOnClickListener(this::onAddClick);
        // Help/support clicks send a SelectTenantIntent.
        rootBinding.helpSupportView.setOnHelpSupportClickListener(this::onHelpClick);
    }

    private void performAction(final SessionIntent action) {
        dispatchAction(action);
    }

    private void dispatchAction(final SessionIntent action) {
        // A null listener or null action is dropped without error.
        if (actionListener != null && action != null) {
            actionListener.onAction(action);
        }
    }

    /**
     * Both dialogs are built with the root view's context.
     */
    private Context getContext() {
        return rootBinding.getRoot().getContext();
    }

    private String getString(@StringRes int resId) {
        return TextUtil2.getString(resId);
    }

    private void dispatchRetry(AccountModel accountModel) {
        showRetryDialog(accountModel);
    }

    private void showListState() {
        rootBinding.loadingView.setVisibility(View.GONE);
        rootBinding.addAccountButton.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setAdapter();
        bindListeners();
    }

    private void setAdapter() {
        rootBinding.accountList.setAdapter(adapter);
    }

    private void onAddClick(View view) {
        dispatchAction(new AddAccountIntent());
    }

    private void onHelpClick(View view) {
        dispatchAction(new SelectTenantIntent());
    }

    private void onDeleteConfirmed(AccountModel accountModel) {
        dispatchAction(new DeleteAccountIntent(accountModel));
    }

    private void onRetryConfirmed(AccountModel accountModel) {
        dispatchAction(new LoginIntent(accountModel));
    }

    private void showError(Throwable throwable) {
        // Logs only a present throwable, but always shows a toast with errorMapper's message for
        // it, null included.
        if (throwable != null) {
            BaseLog.w(throwable);
        }
        ToastUtils.showShortToast(errorMapper.toMessage(throwable));
    }

    private void showLoaded(List<Identifiable> response) {
        // Both loaded and loading states replace the list contents; only the loading view and
        // button visibility differ between them.
        adapter.setItems(response);
        showListState();
    }

    private void showLoading(List<Identifiable> response) {
        adapter.setItems(response);
        showLoadingState();
    }

    /**
     * Shown for the UPLOADING state, it asks to confirm deleting the account; the confirm listener
     * sends DeleteAccountIntent for that model.
     */
    private void showUploadDialog(AccountModel accountModel) {
        MessageDialogs.createDialogWithTwoButtons(
                getContext(),
                null,
                getString(AccountStrings.deleteAccountMessage),
                android.R.string.ok,
                android.R.string.cancel
        ).setConfirmListener(() -> onDeleteConfirmed(accountModel))
                .show();
    }

    /**
     * Confirming sends a LoginIntent for the same account model.
     */
    private void showRetryDialog(AccountModel accountModel) {
        MessageDialog dialog = MessageDialogs.createDialogWithTwoButtons(
                getContext(),
                null,
                getString(AccountStrings.retryAccountMessage),
                android.R.string.ok,
                android.R.string.cancel
        );
        dialog.setConfirmListener(() -> onRetryConfirmed(accountModel));
        dialog.show();
    }

    @Override
    public View getRootView() {
        return rootBinding.getRoot();
    }

    @Override
    public void bind() {
        initView();
    }

    /**
     * Left empty because this layout has no sizing that depends on orientation to redo.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void onStart() {
        // Each start sends a LogoutIntent to the listener.
        dispatchAction(new LogoutIntent());
    }

    public void render(AccountSelectionViewState viewState) {
        // A null state is ignored, and a type outside the four cases does nothing.
        if (viewState == null) {
            return;
        }
        ViewStateType stateType = viewState.getType();

        switch (stateType) {
            case LOADED: {
                showLoaded(viewState.getModelList());
                break;
            }
            case LOADING: {
                showLoading(viewState.getModelList());
                break;
            }
            case UPLOADING: {
                showUploadDialog(viewState.getAccountModel());
                break;
            }
            case ERROR: {
                showError(viewState.getThrowable());
                break;
            }
        }
    }
}
