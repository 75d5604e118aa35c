/*
 * Callbacks the login WebView client uses to reach its host: launching intents, page progress,
 * session cookie storage, login result and SSL errors.
 */
package login.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.SslErrorHandler;

public interface LoginWebListener {

    void startIntent(Intent intent);
    PackageManager getPackageManager3();
    void onPageStart();
    void onPageDone();
    void saveSessionCookie(String sessionName, String sessionValue);
    void onLoginSuccess();
    void handleSslError(SslErrorHandler handler);
}
