/*
 * Builds a WebView for the fragment and reads the base URL and the session pair from its arguments
 * once, in the constructor, so the fragment must be attached and have arguments by then. show
 * makes the view visible, sets the cookie when both parts exist and loads the page with an extra
 * client-info header; hide only hides it.
 */
package app.ui.inject;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.actions.IntentActions;
import app.util.AppInfo;

import java.util.Collections;

/**
 * The paused tenant's notice: the tenant's own page (the base URL of the fragment's arguments),
 * opened in a web view with the login's session cookie.
 */
public class TenantPauseView implements LifecycleView {
    private final WebView webView;
    private final String baseUrl;
    private final String sessionKey;
    private final String sessionValue;

    public TenantPauseView(Fragment fragment) {
        this.webView = new WebView(fragment.requireContext());
        this.webView.setWebViewClient(new WebViewClient());
        // The base URL defaults to "" when absent, while the session parts stay null, which show
        // checks before setting the cookie.
        this.baseUrl = fragment.requireArguments().getString(IntentActions.EXTRA_TENANT_PAUSE_BASE_URL, "");
        this.sessionKey = fragment.requireArguments().getString(IntentActions.EXTRA_TENANT_PAUSE_SESSION_KEY);
        this.sessionValue = fragment.requireArguments().getString(IntentActions.EXTRA_TENANT_PAUSE_SESSION_VALUE);
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void hide() {
        webView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        webView.setVisibility(View.VISIBLE);
        // With either part missing no cookie is set here and the page loads without one; every
        // show writes the cookie again and reloads.
        if (sessionKey != null && sessionValue != null) {
            CookieManager.getInstance().setCookie(baseUrl, sessionKey + "=" + sessionValue);
        }
        webView.loadUrl(baseUrl, Collections.singletonMap("Dorvitro-User-Agent", AppInfo.getClientInfo()));
    }
}
