/*
 * Drives the login WebView screen. start configures the WebView and toolbar, then sends a
 * DomainAction to the router. render reacts to view states by loading a URL, showing a dialog or
 * handling an error. User actions and client events become Action objects passed to the router
 * through navigate. LoginWebViewClient calls back through the LoginWebListener methods for page
 * progress, SSL errors, session cookies and intents. timersResumed pairs the resumeTimers in setup
 * with pauseTimers on release or tenant pause.
 */
package login.webview;

import loginstate.DomainAction;
import loginstate.SessionKeyValueState;
import loginstate.TenantCacheAction;
import loginstate.TenantPolicyAction;
import loginstate.TenantRemoteAction;
import loginstate.Action;
import loginstate.DismissAction;
import loginstate.RetryAction;

import app.actions.IntentActions;
import app.loginwebview.LoginWebViewViewState;
import app.util.AppInfo;
import app.util.IntentUtil;
import app.util.TextUtil2;
import app.util.ToastUtils;
import app.view.binding.LoginWebViewBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvitro.common.account.presentation.login.webview.viewstate.ViewStateType;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.android.toastappbase.log.Logger;

import dialog.MessageDialog;
import dialog.MessageDialogs;

import app.error.mapper.ErrorMapper;

import login.web.LoginPopupChromeClient;
import login.web.LoginWebListener;
import login.web.LoginWebViewClient;

import resources.Drawables;
import resources.Strings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class LoginWebViewPresenter implements LoginWebView, LoginWebListener {

    private final Fragment fragment;
    private final LoginWebViewBinding binding;
    private final ViewEventListener<Action> router;
    private final ErrorMapper errorMapper;
    private final LoginWebViewClient webViewClient;
    /**
     * WebView timers are process-wide; this flag makes pauseTimers act only once per resumeTimers
     * call.
     */
    private boolean timersResumed = false;
    @Nullable
    private BackPressHandler backPressHandler;

    public LoginWebViewPresenter(Fragment fragment,
                                 LoginWebViewBinding binding,
                                 ViewEventListener<Action> router,
                                 ErrorMapper errorMapper) {
        this.fragment = fragment;
        this.binding = binding;
        this.router = router;
        this.errorMapper = errorMapper;

        this.webViewClient = new LoginWebViewClient(this, binding.webView);
    }

    /**
     * Unavailable means null, detached, without an activity, or with a finishing activity; dialogs
     * and the SSL prompt are skipped then.
     */
    private boolean isFragmentUnavailable() {
        return fragment == null ||
                fragment.isDetached() ||
                fragment.getActivity() == null ||
                fragment.getActivity().isFinishing();
    }

    private void onLeftButtonClick(View view) {
        if (fragment != null && fragment.getActivity() != null) {
            // Goes through the activity's back dispatch, so a toolbar back tap takes the same path
            // as the system back key.
            fragment.getActivity().onBackPressed();
        }
    }

    private void onRightButtonClick(View view) {
        retryLoad();
    }

    /**
     * Returns true when back was consumed. Web history is tried first. Without history, the OTP
     * setting page clears the session and sends TenantRemoteAction. Otherwise it returns false so
     * the caller falls back to fragment navigation.
     */
    private boolean goBackInWebView() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }

        if (LoginWebViewClient.isOtpSettingUrl(binding.webView.getUrl())) {
            webViewClient.clearLoginSession();
            navigate(new TenantRemoteAction());
            return true;
        }

        return false;
    }

    private void navigateToRetry() {
        navigate(new RetryAction());
    }

    private void cancelSslError(SslErrorHandler handler) {
        // The handler is cancelled before leaving, so the page with the certificate error is not
        // loaded.
        handler.cancel();
        navigate(new DismissAction());
    }

    private void showSslErrorDialog(SslErrorHandler handler) {
        MessageDialog dialog = MessageDialogs.createDialogWithTwoButtons(
                getViewContext(),
                null,
                TextUtil2.getString(Strings.sslErrorMessage),
                android.R.string.ok,
                android.R.string.cancel);

        // With cancel disabled, the dialog can only close through one of the two buttons, and each
        // one resolves the handler.
        dialog.setCancelable(false);
        dialog.setConfirmListener(handler::proceed);
        dialog.setCancelListener(() -> cancelSslError(handler));
        dialog.show();
    }

    private void loadUrl(String url) {
        webViewClient.setClearHistoryOnFinish(true);

        Map<String, String> extraHeaders = new HashMap<>();
        // The client-info header is sent with this load request.
        extraHeaders.put("Dorvitro-User-Agent", getUserAgent());

        binding.webView.loadUrl(url, extraHeaders);
        binding.webView.requestFocus();

        // The back handler is installed only now, once there is a page whose history back can
        // walk.
        setBackPressHandler();
    }

    /**
     * A retry clears the login session and requests the tenant policy again instead of just
     * reloading the page.
     */
    private void retryLoad() {
        webViewClient.setClearHistoryOnFinish(true);
        webViewClient.clearLoginSession();
        navigate(new TenantPolicyAction());
    }

    private void clearWebView() {
        binding.webView.clearHistory();
        binding.webView.clearCache(true);
        // Loading about:blank stops the current page; the timers are then paused to match the
        // resume in configureWebSettings.
        binding.webView.loadUrl("about:blank");

        pauseTimers();
    }

    private void pauseTimers() {
        if (timersResumed) {
            binding.webView.pauseTimers();
            timersResumed = false;
        }
    }

    private void handleError(Throwable throwable, String url, String sessionKey, String sessionValue) {
        // throwable may be null; it is then not logged but still passed to the mapper.
        if (throwable != null) {
            BaseLog.w(throwable);
        }

        com.dorvitro.common.main.error.Error error = errorMapper.toError(throwable);
        // A paused tenant opens the pause screen with the session. Any other error shows a toast,
        // drops the login session and falls back to TenantCacheAction.
        if (com.dorvitro.common.main.error.Error.TENANT_PAUSE == error) {
            openTenantPausedScreen(url, sessionKey, sessionValue);
        } else {
            ToastUtils.showShortToast(errorMapper.toMessage(throwable));
            webViewClient.clearLoginSession();
            navigate(new TenantCacheAction());
        }
    }

    private void resumeTimers() {
        binding.webView.resumeTimers();
        timersResumed = true;
    }

    private void setBackPressHandler() {
        backPressHandler = this::goBackInWebView;
    }

    private void showDummyAccountDialog() {
        if (isFragmentUnavailable()) {
            return;
        }

        final String message = TextUtil2.getString(Strings.dummyAccountMessage);
        // Confirming the dialog navigates to RetryAction.
        final MessageDialog messageDialog = MessageDialogs.createOkDialog(getViewContext(), message, this::navigateToRetry);
        messageDialog.show();
    }

    private void showErrorMessage(int messageId) {
        if (isFragmentUnavailable()) {
            return;
        }

        final String message = TextUtil2.getString(messageId);
        final MessageDialog messageDialog = MessageDialogs.createOkDialog(getViewContext(), message, null);
        messageDialog.show();
    }

    private void setLoadingVisible(boolean isVisible) {
        binding.loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private Context getViewContext() {
        return binding.getRoot().getContext();
    }

    private String getUserAgent() {
        return AppInfo.getClientInfo();
    }

    private void openTenantPausedScreen(String url, String sessionKey, String sessionValue) {
        try {
            final Intent intent = IntentUtil.createIntent(IntentActions.ACTION_TENANT_PAUSE);
            // The connector app clears the activities above the target in a new task. Other builds
            // clear the whole task and keep the pause screen out of history.
            if (AppInfo.isConnectorApp()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }

            intent.putExtra(IntentActions.EXTRA_TENANT_PAUSE_BASE_URL, "https://" + new URL(url).getHost());
            intent.putExtra(IntentActions.EXTRA_TENANT_PAUSE_SESSION_KEY, sessionKey);
            intent.putExtra(IntentActions.EXTRA_TENANT_PAUSE_SESSION_VALUE, sessionValue);

            pauseTimers();
            startIntent(intent);

            // The hosting activity is finished after the pause screen starts, so the login screen
            // does not remain behind it.
            if (getViewContext() instanceof Activity) {
                ((Activity) getViewContext()).finish();
            }
        } catch (MalformedURLException e) {
            BaseLog.w(e);
        }
    }

    private void setupToolbar() {
        setupLeftButton();
        setupRightButton();
    }

    private void setupLeftButton() {
        binding.toolbar.setLeftBtnIcon(Drawables.backIcon);
        binding.toolbar.setLeftBtnListener(this::onLeftButtonClick);
    }

    private void setupRightButton() {
        binding.toolbar.setRightBtnText(Strings.toolbarRightButton);
        binding.toolbar.setRightBtnListener(this::onRightButtonClick);
    }

    private void setupViews() {
        configureWebSettings();
        setupToolbar();
    }

    private void configureWebSettings() {
        // Pairs with pauseTimers in clearWebView and openTenantPausedScreen.
        resumeTimers();

        WebSettings settings = binding.webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Together these let page script open popup windows, which WebView delivers to the chrome
        // client set below.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(new LoginPopupChromeClient());
        // Each setup starts without a leftover login session.
        webViewClient.clearLoginSession();

        // Remote WebView debugging is turned on only in debuggable builds.
        if (AppInfo.isDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void render(LoginWebViewViewState viewState) {
        if (viewState == null) {
            return;
        }

        // The loading view shows only for a LOADING state that asks for it; every other state
        // hides it.
        setLoadingVisible(ViewStateType.LOADING.equals(viewState.getType()) && viewState.isShowLoading());
        switch (viewState.getType()) {
            case LOADED:
                loadUrl(viewState.getUrl());
                break;
            case DUMMY_ACCOUNT_LOADED:
                showDummyAccountDialog();
                break;
            case ERROR:
                handleError(viewState.getThrowable(), viewState.getUrl(), viewState.getSessionKey(), viewState.getSessionValue());
                break;
            default:
                break;
        }
    }

    public void navigate(Action action) {
        router.onViewEvent(action);
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void start() {
        setupViews();
        // This first action is sent only after the WebView and its client are configured.
        navigate(new DomainAction());
    }

    @Override
    public boolean handleBackPressed() {
        if (backPressHandler != null) {
            return backPressHandler.handleBackPressed();
        }

        return false;
    }

    @Override
    public void handleSslError(SslErrorHandler handler) {
        // When there is no screen to ask the user on, the handler is cancelled at once so the load
        // does not wait.
        if (isFragmentUnavailable()) {
            handler.cancel();
            return;
        }

        try {
            // The dialog is posted to the UI thread. The activity can vanish between the
            // availability check and this call; that NullPointerException is logged and the screen
            // is dismissed.
            fragment.getActivity().runOnUiThread(() -> showSslErrorDialog(handler));
        } catch (NullPointerException e) {
            BaseLog.w(Logger.LogType.TRACKING_LOG, "sample-앱/3351 SSL Dialog 표시 오류");
            navigate(new DismissAction());
        }
    }

    @Override
    public void startIntent(Intent intent) {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Shows the notice text in an OK dialog with no confirm action.
        showErrorMessage(Strings.noticeMessage);
    }

    @Override
    public void saveSessionCookie(String sessionKey, String sessionValue) {
        // The session pair is passed on to the router as a SessionKeyValueState.
        navigate(new SessionKeyValueState(sessionKey, sessionValue));
    }

    @Override
    public void onPageDone() {
        setLoadingVisible(false);
    }

    @Override
    public void onPageStart() {
        setLoadingVisible(true);
    }

    @Nullable
    @Override
    public PackageManager getPackageManager3() {
        // Returns null without an activity; callers must handle that.
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity().getPackageManager();
        }

        return null;
    }

    @Override
    public void release() {
        clearWebView();
    }

    @FunctionalInterface
    interface BackPressHandler {
        /**
         * Returns true when the back press was consumed.
         */
        boolean handleBackPressed();
    }
}
