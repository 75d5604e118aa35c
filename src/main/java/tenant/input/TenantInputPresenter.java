/*
 * Connects the tenant history layout to an event stream. User actions, renderer callbacks and
 * initialize are turned into InfoItem actions and pushed to eventListener. render(ActionResult)
 * takes the resulting state and updates the renderer, dialogs, toasts and loading container.
 * initialize must run once the root view is attached, because it binds the click listeners and
 * requests the tenant list.
 */
package tenant.input;

import app.resources.ids.StringIds;
import app.util.TextUtil2;
import app.util.ToastUtils;
import app.view.binding.TenantHistoryBinding;

import tenant.ConfirmIntuneAction;
import tenant.ConfirmLoggedInAction;
import tenant.FetchAllTenantsAction;
import tenant.InfoItem;
import tenant.NavigateToTenantAction;
import tenant.SearchTenantAction;
import tenant.ShowProgressAction;

import com.dorvitro.common.account.main.tenant.input.render.TenantInputRenderer;
import com.dorvitro.common.account.presentation.tenant.input.viewstate.ViewStateType;
import com.pridalio.android.toastappbase.log.BaseLog;

import dialog.MessageDialog;
import dialog.MessageDialogs;

import error.ErrorMessageResolver;

import tenant.history.TenantHistoryItem;

import result.ActionResult;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import java.util.List;

/**
 * 테넌트 입력 프리젠터
 */

public class TenantInputPresenter implements TenantInputView {
    private final TenantHistoryBinding binding;
    private final EventConsumer<InfoItem> eventListener;
    private final ErrorMessageResolver errorMapper;
    private final TenantInputRenderer renderer;
    /**
     * Caches the Intune dialog so that repeated Intune results reuse one instance.
     */
    private MessageDialog dialog = null;

    public TenantInputPresenter(TenantHistoryBinding binding,
                                     EventConsumer<InfoItem> eventListener,
                                     ErrorMessageResolver errorMapper) {
        this.binding = binding;
        this.eventListener = eventListener;
        this.errorMapper = errorMapper;

        // Renderer callbacks: a selected history entry goes straight to eventListener as a
        // SearchTenantAction, and a submitted code becomes a NavigateToTenantAction through
        // dispatch.
        renderer = new TenantInputRenderer(binding.searchEdit, binding.titleText,
                TenantInputRenderer.ItemStyle.DEFAULT, binding.historyLayout,
                errorMapper, new TenantInputRenderer.InputListener() {
            @Override
            public void onHistorySelected(String tenantHost) {
                TenantInputPresenter.this.eventListener.accept(new SearchTenantAction(tenantHost));
            }

            @Override
            public void onSubmitted(@NonNull String tenantCode) {
                TenantInputPresenter.this.navigateToTenant(tenantCode);
            }
        });
    }

    // -------------------------------------------------------------------------------
    // Binding
    // -------------------------------------------------------------------------------

    /**
     * 렌더 테넌트 항목
     *
     * @param tenantHistoryItems 테넌트 히스토리 항목 목록
     */
    private void renderItems(List<TenantHistoryItem> tenantHistoryItems) {
        renderer.showHistory(tenantHistoryItems);
    }

    private void showIntuneDialog() {
        // Created lazily on the first Intune result and kept for later ones.
        if (dialog == null) {
            dialog = MessageDialogs.createDialogWithButton(getContext(),
                    null,
                    TextUtil2.getString(StringIds.intuneMessage),
                    android.R.string.ok,
                    this::onIntuneDialogConfirm);
        }

        // Shown only when not already visible, and made non-cancelable so it can only be left
        // through OK, which dispatches ConfirmIntuneAction.
        if (Boolean.FALSE.equals(dialog.isShowing())) {
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void focusTenantCode() {
        binding.searchEdit.requestFocus();
    }

    /**
     * Dialogs are built with the context of the binding's root view.
     */
    private Context getContext() {
        return this.binding.getRoot().getContext();
    }

    private void bindNextClick() {
        binding.iconImage.setOnClickListener(this::onNextClick);
    }

    private void bindListeners() {
        // 다음 버튼처리
        bindNextClick();

        // Help Support List Listener
        binding.bottomView.setOnHelpSupportClickListener(this::onHelpClick);

        renderer.bindListeners();
    }

    /**
     * 다음 버튼 처리 함수
     *
     * @param view 뷰
     */
    private void onNextClick(View view) {
        // Clicking the icon image opens the help dialog.
        showHelp();
    }

    /**
     * 도움말 버튼 처리 함수
     *
     * @param view 뷰
     */
    private void onHelpClick(View view) {
        // The help-support click dispatches a ShowProgressAction.
        dispatch(new ShowProgressAction());
    }

    /**
     * 확인 버튼 처리 함수
     *
     * @param email 이메일 주소
     */
    private void onLoggedInOk(String email) {
        dispatch(new ConfirmLoggedInAction(email));
    }

    /**
     * 확인 버튼 처리 함수
     *
     * @param email - 이메일 주소
     */
    private void onLoggedInConfirm(String email) {
        dispatch(new ConfirmLoggedInAction(email));
    }

    private void onIntuneDialogConfirm() {
        dispatch(new ConfirmIntuneAction());
    }

    private void navigateToTenant(String tenantCode) {
        dispatch(new NavigateToTenantAction(tenantCode));
    }

    private void showEditTextError(Throwable t) {
        // A null throwable skips the log but is still passed on; this variant shows the error
        // inline through the renderer, while showError shows a toast.
        if ( t != null ) {
            BaseLog.w(t);
        }
        renderer.showError(t);
    }

    private void showError(Throwable t) {
        if ( t != null ) {
            BaseLog.w(t);
        }
        // errorMapper turns the throwable into the toast text.
        ToastUtils.showShortToast(errorMapper.toMessage(t));
    }

    private void onTenantCodeInput(String tenantCode) {
        // A null or empty code is logged and ignored, leaving the current input text unchanged.
        if (TextUtils.isEmpty(tenantCode)) {
            BaseLog.w("tenantCode is empty(null).");
            return;
        }

        renderer.setInputText(tenantCode);
    }

    private void showAlreadyLoggedIn(String keyEmail, String message, boolean isDeepLink) {
        // Deep links get a single non-cancelable OK dialog that always confirms. Otherwise an
        // OK/Cancel dialog is shown, and only OK dispatches ConfirmLoggedInAction. Neither dialog
        // is cached, so each result opens a new one.
        if (isDeepLink) {
            Dialog dialog = MessageDialogs.createDialogWithButton(
                    getContext(),
                    null,
                    message,
                    android.R.string.ok,
                    () -> onLoggedInOk(keyEmail));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            MessageDialogs.createDialogWithTwoButtonsListener(
                    getContext(),
                    null,
                    message,
                    android.R.string.ok,
                    android.R.string.cancel,
                    () -> onLoggedInConfirm(keyEmail)
            ).show();
        }
    }

    private void showLoading(boolean progress) {
        // listContainer is visible only while progress is true and hidden (GONE) otherwise.
        binding.listContainer.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void initialize() {
        bindListeners();
        // Asks for the tenant list; the LOADED result later renders it as history.
        dispatch(new FetchAllTenantsAction());
    }

    public void dispatch(InfoItem action) {
        // Null actions are dropped instead of being passed to the listener.
        if (action != null) {
            eventListener.accept(action);
        }
    }

    public void render(ActionResult result) {
        // A null result changes nothing on screen.
        if (result == null) {
            return;
        }
        // The loading container is shown only for a LOADING state whose result also reports
        // isLoading; any other state hides it. LOADING has no case below, so this line is its only
        // effect.
        showLoading(ViewStateType.LOADING.equals(result.getViewStateType()) && result.isLoading());
        switch (result.getViewStateType()) {
            case LOADED:
                // LOADED moves focus to the tenant code field and then renders the history items.
                focusTenantCode();
                renderItems(result.getHistoryItems());
                break;

            case TENANT_CODE_INPUT:
                onTenantCodeInput(result.getTenantCode());
                break;

            case EDIT_TEXT_ERROR:
                showEditTextError(result.getThrowable());
                break;

            // ALREADY_LOGGED_IN passes the email, message and deep-link flag into the confirmation
            // dialog.
            case ALREADY_LOGGED_IN:
                showAlreadyLoggedIn(result.getEmail(), result.getMessage(), result.isDeepLink());
                break;

            case USED_INTUNE_DOMAIN:
                showIntuneDialog();
                break;

            case ERROR:
                showError(result.getThrowable());
                break;
        }
    }

    /**
     * 도움말 보여주기
     */
    private void showHelp() {
        final SpannableString firstDesc = new SpannableString(HtmlCompat.fromHtml(TextUtil2.getString(StringIds.helpDescription), HtmlCompat.FROM_HTML_MODE_COMPACT));
        final Spanned secondDesc = HtmlCompat.fromHtml(TextUtil2.getString(StringIds.helpDetail), HtmlCompat.FROM_HTML_MODE_COMPACT);
        // The detail text is copied into a SpannableString so a leading margin can be set on it: 0
        // px on its first line and 30 px on each following line. The description is concatenated
        // before it unchanged.
        SpannableString span = new SpannableString(secondDesc);
        span.setSpan(new LeadingMarginSpan.Standard(0, 30), 0, span.length(), 0);


        MessageDialogs.createOkDialogWithTitle(
                getContext(),
                TextUtil2.getString(StringIds.helpTitle),
                TextUtils.concat(firstDesc, span),
                null
        ).show();
    }
}
