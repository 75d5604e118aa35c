/*
 * Inflates login_web_view with no parent, then looks up the app bar, web view and loading view
 * among the root's children in inflate and hands all four to the private constructor, which only
 * stores them. The root is cast to LinearLayout, and the @NonNull fields hold only if the layout
 * contains all three ids.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.common.ui.view.appbar.CommonAppBar;

/**
 * View binding of the web sign-in screen (layout login_web_view): its app bar, the web view of
 * the tenant's sign-in page and the loading indicator over it.
 */
public final class LoginWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonAppBar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * Typed as plain View, so the layout may use any view kind for the loading indicator; callers
     * can only change generic View properties on it.
     */
    @NonNull
    public final View loadingView;

    private LoginWebViewBinding(@NonNull LinearLayout rootView, @NonNull CommonAppBar toolbar,
                                @NonNull WebView webView, @NonNull View loadingView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(com.dorvitro.connector.R.layout.login_web_view, null, false);
        return new LoginWebViewBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, com.dorvitro.connector.R.id.toolbar),
                ViewBindings.findChildViewById(root, com.dorvitro.connector.R.id.webView),
                ViewBindings.findChildViewById(root, com.dorvitro.connector.R.id.loadingView));
    }
}
