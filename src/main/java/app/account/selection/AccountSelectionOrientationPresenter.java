/*
 * Drives the account selection screen for a layout whose list height depends on screen
 * orientation. The constructor builds an AccountListAdapter: a row's retry opens a confirmation
 * dialog and a row's delete sends a MetaContactsResult. bind() attaches that adapter and the add
 * button listener. render() switches on the view state type to fill the list, show a delete
 * confirmation or toast an error, and refresh() recomputes the list height. Every user action
 * leaves through dispatchAction as a SessionIntent for the ActionListener.
 */
package app.account.selection;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import app.session.intent.SessionIntent;
import app.util.DisplayUtil;
import app.util.TextUtil2;
import app.util.ToastUtils;
import app.view.binding.AccountSelectionOrientationBinding;

import com.dorvitro.common.account.presentation.account.selection.viewstate.ViewStateType;
import com.pridalio.android.toastappbase.log.BaseLog;

import dialog.MessageDialog;
import dialog.MessageDialogs;

import java.util.List;

public class AccountSelectionOrientationPresenter implements AccountSelectionView {

    private final AccountSelectionOrientationBinding rootBinding;
    private final ErrorMapper errorMapper;
    private final ActionListener actionListener;

    private final AccountListAdapter adapter;

    public AccountSelectionOrientationPresenter(
            AccountSelectionOrientationBinding rootBinding,
            ErrorMapper errorMapper,
            ActionListener actionListener
    ) {
        this.rootBinding = rootBinding;
        this.errorMapper = errorMapper;
        this.actionListener = actionListener;

        // Row retry asks for confirmation first, while row delete sends a MetaContactsResult for
        // that model at once, with no dialog.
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
        // GONE drops the add button from the layout while loading, so it takes no space until
        // showListState shows it again.
        rootBinding.addAccountButton.setVisibility(View.GONE);
    }

    private void bindListeners() {
        rootBinding.addAccountButton.setOnClickListener(this::onAddClick);
    }

    private void performAction(final SessionIntent action) {
        dispatchAction(action);
    }

    // Limits the list height to 4.5 rows in portrait and 2.5 rows in landscape.
    private void resizeList(List<Identifiable> response) {
        int ITEM_HEIGHT = DisplayUtil.dpToPx(68f);
        // A null or empty list counts as zero rows, which always ends in WRAP_CONTENT.
        int responseSize = (response == null || response.isEmpty()) ? 0 : response.size();

        // The cast requires accountList to sit in a ConstraintLayout; params of any other parent
        // type throw ClassCastException here.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootBinding.accountList.getLayoutParams();
        if (isPortrait()) {
            // The int count beats 4.5 only from 5 rows on. If ITEM_HEIGHT is 204, 5 rows give
            // (int)(204 * 4.5) = 918, while 4 rows wrap their content.
            if (responseSize > 4.5f) {
                params.height = (int) (ITEM_HEIGHT * 4.5f);
            } else {
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            }
        } else {
            // Landscape caps from 3 rows on: with ITEM_HEIGHT 204, (int)(204 * 2.5) = 510, while 1
            // or 2 rows wrap their content.
            if (responseSize > 2.5f) {
                params.height = (int) (ITEM_HEIGHT * 2.5f);
            } else {
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            }
        }

        // Setting the params back is what makes the list lay out again with the new height.
        rootBinding.accountList.setLayoutParams(params);
    }

    private void dispatchAction(final SessionIntent action) {
        // A null listener or a null action is dropped silently instead of throwing.
        if (actionListener != null && action != null) {
            actionListener.onAction(action);
        }
    }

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

    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void onAddClick(View view) {
        dispatchAction(new AddAccountIntent());
    }

    private void onDeleteConfirmed(AccountModel accountModel) {
        dispatchAction(new DeleteAccountIntent(accountModel));
    }

    private void onRetryConfirmed(AccountModel accountModel) {
        dispatchAction(new LoginIntent(accountModel));
    }

    private void showError(Throwable throwable) {
        // The throwable is logged only when present, but a toast appears in every case, with
        // whatever message errorMapper gives, for null too.
        if (throwable != null) {
            BaseLog.w(throwable);
        }
        ToastUtils.showShortToast(errorMapper.toMessage(throwable));
    }

    private void showLoaded(List<Identifiable> response) {
        // Height is sized from the new list before the adapter gets it; showLoading does the same
        // and differs only in loading view and button visibility.
        resizeList(response);
        adapter.setItems(response);
        showListState();
    }

    private void showLoading(List<Identifiable> response) {
        resizeList(response);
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

    @Override
    public void refresh() {
        // Reached through AccountSelectionView.refresh, which the fragment calls on configuration
        // change. It reruns the height rule on the adapter's current items, so 5 rows capped at
        // 4.5 in portrait get the 2.5-row cap after rotating to landscape.
        resizeList(adapter.getItems());
    }

    @Override
    public void onStart() {
        // Each start sends a LogoutIntent through the listener.
        dispatchAction(new LogoutIntent());
    }

    public void render(AccountSelectionViewState viewState) {
        // A null state is ignored, and a type outside the four cases below falls through the
        // switch doing nothing.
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
