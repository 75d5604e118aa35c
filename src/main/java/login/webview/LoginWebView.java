/*
 * The contract the login fragment drives: it supplies the view, starts, handles back and releases.
 */
package login.webview;

import android.view.View;

public interface LoginWebView {

    View getView();

    void start();

    boolean handleBackPressed();

    void release();
}
