package login.web;

import app.util.DisplayUtil;
import app.util.TextUtil2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.R;

import com.pridalio.android.toastappbase.log.BaseLog;

import java.net.URISyntaxException;

public class LoginPopupChromeClient extends WebChromeClient {

    /**
     * Tablets get a full-screen Material light theme with no title bar, and other devices use
     * AppCompat's DialogWhenLarge theme; both fill the dialog with the child WebView.
     */
    private Dialog createDialog(
        @NonNull WebView parent,
        @NonNull WebView content) {

        if (DisplayUtil.isTablet(parent.getContext())) {
            Dialog dialog = new Dialog(
                parent.getContext(),
                android.R.style.Theme_Material_Light_NoActionBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            return dialog;
        } else {
            Dialog dialog = new Dialog(
                parent.getContext(),
                R.style.Base_Theme_AppCompat_DialogWhenLarge);
            dialog.setContentView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            return dialog;
        }
    }

    private boolean handleIntentUrl(
        @NonNull WebView view,
        @NonNull WebResourceRequest request
    ) {
        String urlString = (request.getUrl() != null) ? request.getUrl().toString() : "";
        if (TextUtils.isEmpty(urlString)) {
            return false;
        } else if (urlString.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                // Adding CATEGORY_BROWSABLE and clearing the component and selector limit the
                // parsed intent to activities that accept browsable links, not a component named
                // in the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                    view.getContext().startActivity(intent);
                    return true;
                }
            } catch (URISyntaxException e) {
                BaseLog.w(e);
            }
        }
        return false;
    }

    @Override
    public void onCloseWindow(WebView closedView) {
        closedView.setVisibility(View.GONE);
        closedView.destroy();
        super.onCloseWindow(closedView);
    }

    @Override
    public boolean onCreateWindow(
        WebView webView,
        boolean isDialog,
        boolean isUserGesture,
        Message resultMsg) {

        WebView childView = new WebView(webView.getContext());
        childView.getSettings().setJavaScriptEnabled(true);
        if (!isDialog) {
            // The URL comes from the parent's hit test, that is, the link the user touched. An
            // empty extra launches nothing, but the child is still returned below.
            WebView.HitTestResult result = webView.getHitTestResult();
            String url = result.getExtra();
            if (TextUtil2.isNotEmpty(url)) {
                webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } else {
            Dialog dialog = createDialog(webView, childView);
            dialog.show();
            // On back, the listener dismisses the dialog and runs self.close() in the child.
            dialog.setOnKeyListener((dialogInterface, i, keyEvent)
                -> onPopupKey(childView, dialogInterface, i, keyEvent));
            childView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(
                    WebView view,
                    WebResourceRequest request) {

                    if (view == null || request == null) {
                        return super.shouldOverrideUrlLoading(view, request);
                    } else if (handleIntentUrl(view, request)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
            childView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView closedView) {
                    dialog.dismiss();
                    closedView.destroy();
                }
            });
        }

        // The child must be placed in the transport and the message sent, or the parent gets no
        // window for the popup. Returning true reports that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childView);
        resultMsg.sendToTarget();
        return true;
    }

    private static boolean onPopupKey(WebView webView, DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
            webView.loadUrl("javascript:self.close();");
            return true;
        }
        return false;
    }
}
