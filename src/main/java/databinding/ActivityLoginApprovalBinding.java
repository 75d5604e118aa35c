/*
 * View binding whose only view is the root FrameLayout of activity_login_approval.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the login-approval screen: the container of its fragment (layout activity_login_approval).
 */
public final class ActivityLoginApprovalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityLoginApprovalBinding(@NonNull View root) {
        // The cast assumes the layout's root is a FrameLayout; any other root type throws
        // ClassCastException here.
        this.rootView = (FrameLayout) root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginApprovalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_* attributes from the XML are not applied
        // until the caller adds it to a parent.
        return new ActivityLoginApprovalBinding(inflater.inflate(com.dorvitro.connector.R.layout.activity_login_approval, null, false));
    }
}
