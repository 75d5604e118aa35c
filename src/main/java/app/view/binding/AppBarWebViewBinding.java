/*
 * Binds the appBarWebView layout: an app bar, a title text and a web view under a ConstraintLayout
 * root, each exposed as a final field. inflate builds the tree and passes it to bind, which finds
 * the three children in turn and builds the instance only if none is missing.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import com.dorvitro.common.ui.view.appbar.CommonAppBar;
import com.dorvitro.common.ui.view.editor.DorvitroWebView;

public final class AppBarWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonAppBar appBar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final DorvitroWebView webView;

    private AppBarWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull CommonAppBar appBar,
            @NonNull AppCompatTextView titleText, @NonNull DorvitroWebView webView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is neither attached nor given layout params derived from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.appBarWebView, parent, false);
        // Calling addView on parent needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarWebViewBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // A break out of this block skips the return and falls through to the error below.
        missingId: {
            // The ids are webView-prefixed (webViewAppBar, webViewTitleText), so they differ from
            // the field names.
            id = ViewIds.webViewAppBar;
            CommonAppBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.webViewTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.webView;
            DorvitroWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Only reached after all three lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new AppBarWebViewBinding((ConstraintLayout) rootView, appBar, titleText,
                    webView);
        }
        // Turns the numeric id of the first missing view into its resource name for the message.
        // For example, a missing titleText reports the name of ViewIds.webViewTitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
