/*
 * Drives the sign-in web page. shouldOverrideUrlLoading first sends store, intent, otpauth and
 * mailto links to external apps through the listener. It then watches for the sign-in finalize
 * path. On the first finalize URL it reads the session cookie, passes its name and value to the
 * listener, and wipes cookies, cache and history. loginRedirectHandled blocks every later
 * navigation until onPageFinished sees the finalize page finish. Page start, finish and error
 * events go to the listener so the host can track loading.
 */
package login.web;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.android.toastappbase.log.Logger;

import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginWebViewClient extends WebViewClient {

    private static final String LOG_TAG = "g";

    /**
     * Captures a cookie whose name starts with SESSION: group 1 is the name and group 2 is the
     * value, which ends at '=', ';' or whitespace. For example, "a=1; SESSION_ID=xyz; b=2" gives
     * SESSION_ID and xyz.
     */
    private static final Pattern SESSION_COOKIE_PATTERN =
        Pattern.compile("(SESSION\\S*)=([^=;\\s]+);?");

    private final LoginWebListener listener;
    private final WebView webView;

    /**
     * Set by the host to clear back history once the next page finishes; onPageFinished resets it
     * after one use.
     */
    private boolean clearHistoryOnFinish = false;

    /**
     * Set in checkLoginRedirect and cleared in onPageFinished when the finished URL is a finalize
     * URL.
     */
    private boolean loginRedirectHandled = false;

    public LoginWebViewClient(
        @NonNull LoginWebListener listener,
        WebView webView) {

        this.listener = listener;
        this.webView = webView;
    }

    /**
     * Clears back history, the shown content and the cache including disk files, leaving no trace
     * of the sign-in pages in the view.
     */
    private void clearLoginWebView() {
        webView.clearHistory();
        webView.clearView();
        webView.clearCache(true);
    }

    private void handleLoginFailure() {
        listener.onLoginSuccess();
        clearLoginSession();
    }

    /**
     * Each rejection (null cookie, no SESSION match, empty name or value) is logged and goes
     * through handleLoginFailure. Only a full match reaches saveSessionCookie, and both outcomes
     * end by clearing cookies and the view once the value is copied out.
     */
    private void handleLoginCookie(@Nullable String cookie) {
        if (cookie == null) {
            BaseLog.w("LoginWebViewClient.doAfterLoginSuccess() cookie is null.");
            handleLoginFailure();
            return;
        }
        Matcher matcher = SESSION_COOKIE_PATTERN.matcher(cookie);
        if (matcher.find() == false) {
            BaseLog.w("LoginWebViewClient.doAfterLoginSuccess() matcher is not found.");
            handleLoginFailure();
            return;
        }
        MatchResult result = matcher.toMatchResult();
        String sessionName = result.group(1);
        String sessionValue = result.group(2);
        if (TextUtils.isEmpty(sessionName) || TextUtils.isEmpty(sessionValue)) {
            BaseLog.w("LoginWebViewClient.doAfterLoginSuccess() session is invalid.");
            handleLoginFailure();
            return;
        }
        listener.saveSessionCookie(sessionName, sessionValue);
        clearLoginSession();
    }

    private boolean handleSpecialUrl(WebView view, String url) {
        if (url.startsWith("https://play.google.com/") ||
            url.startsWith("market://") ||
            url.startsWith("intent://")) {
            Intent intent = null;
            if (url.startsWith("intent://")) {
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                } catch (URISyntaxException e) {
                    BaseLog.w(e + ", url=" + url);
                }
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            if (intent == null) {
                return false;
            } else if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                listener.startIntent(intent);
                return true;
            } else if (url.startsWith("intent://")) {
                return true;
            }
        } else if (url.startsWith("otpauth:") && listener.getPackageManager3() != null) {
            // Without Google Authenticator installed, open its store page instead
            if (listener.getPackageManager3().getLaunchIntentForPackage("com.google.android.apps.authenticator2") == null) {
                // If launching the market: link throws ActivityNotFoundException, the web store
                // page is opened instead.
                try {
                    listener.startIntent(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.apps.authenticator2"))
                    );
                } catch (ActivityNotFoundException e) {
                    BaseLog.w(e + ", url=" + url);
                    listener.startIntent(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2"))
                    );
                }
                return true;
            } else {
                try {
                    listener.startIntent(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    BaseLog.w(e + ", url=" + url);
                }
                return true;
            }
        } else if (url.startsWith("mailto:")) {
            try {
                listener.startIntent(new Intent(
                    Intent.ACTION_SENDTO,
                    Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                BaseLog.w(e + ", url=" + url);
            }
            return true;
        }
        return false;
    }

    // Reads the session cookie once on the sign-in finalize URL; further loads are blocked until that page finishes
    private boolean checkLoginRedirect(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        if (loginRedirectHandled) {
            // While the flag is set, every URL is blocked, including repeats of the finalize URL.
            return true;
        } else if (isLoginFinalizeUrl(url)) {
            loginRedirectHandled = true;
            handleLoginCookie(cookie);
            // Returning false lets the finalize page itself load once its cookie has been taken.
            return false;
        }
        return false;
    }

    private boolean isLoginFinalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.contains("auth/signin/finalize");
    }

    /**
     * True only when the host contains the hard-coded domain and one path segment equals
     * otp-login-setting exactly, e.g. /a/otp-login-setting/b. Other hosts or empty paths give
     * false.
     */
    public static boolean isOtpSettingUrl(String url){
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (host.contains("iam.pridalio.com")) {
            List<String> segmentList = uri.getPathSegments();
            if (segmentList != null && !segmentList.isEmpty()) {
                return segmentList.contains("otp-login-setting");
            }
        }
        return false;
    }

    private static void logCookieRemoval(Boolean result) {
        BaseLog.d("# removeAllCookie result is " + result);
    }

    /**
     * Session cookies are removed without a callback; the full removal reports its boolean result
     * asynchronously to logCookieRemoval.
     */
    private void removeAllCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.removeSessionCookies(null);
        manager.removeAllCookies(
            result -> logCookieRemoval(result));
    }

    public void clearLoginSession() {
        removeAllCookies();
        clearLoginWebView();
    }

    public void setClearHistoryOnFinish(boolean clearHistoryOnFinish) {
        this.clearHistoryOnFinish = clearHistoryOnFinish;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // History is cleared after a page requested through setClearHistoryOnFinish, the mobile
        // sign-in page or the OTP setting page, so back cannot return past them.
        if (clearHistoryOnFinish
            || url.contains(".dorvitro.com/auth/mobile/aos/signin")
            || isOtpSettingUrl(url)) {
            clearHistoryOnFinish = false;
            view.clearHistory();
        }
        if (isLoginFinalizeUrl(url)) {
            loginRedirectHandled = false;
        }
        listener.onPageDone();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStart();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String message = "error received. " +
            "errorCode : " + errorCode + " , description : " + description
            + ", failingUrl : " + failingUrl;
        // Errors are only logged, and onPageDone still fires so the host's loading state ends.
        BaseLog.w(Logger.LogType.TRACKING_LOG, message);
        listener.onPageDone();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        BaseLog.w(LOG_TAG, "SslError received. " +
            "errorCode : " + error.getPrimaryError() + " , failingUrl : " + error.getUrl());

        // The listener receives the handler and decides whether to proceed or cancel.
        listener.handleSslError(handler);
        listener.onPageDone();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        BaseLog.d(LOG_TAG, "@@ url : " + url);

        // Special links are checked first, so checkLoginRedirect and its flag only see URLs meant
        // for the WebView.
        return handleSpecialUrl(view, url) || checkLoginRedirect(url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String urlString = request.getUrl().toString();
        BaseLog.d(LOG_TAG, "@@ url : " + urlString);

        return handleSpecialUrl(view, urlString) || checkLoginRedirect(urlString);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Passes the request-based error to the older overload so both error paths log and notify
        // the same way.
        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }
}
