/*
 * Inflates approval_view with no parent and binds its two text views by id; the constructor casts
 * the root to LinearLayout, so the layout's root must be one.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the pending-approval screen (layout approval_view).
 */
public final class ApprovalViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tenantText;

    @NonNull
    public final TextView requestedAtText;

    private ApprovalViewBinding(@NonNull View root) {
        this.rootView = (LinearLayout) root;
        this.tenantText = root.findViewById(com.dorvitro.connector.R.id.approvalTenantText);
        // Field names differ from the ids: tenantText is approvalTenantText and requestedAtText is
        // approvalRequestedAtText; neither lookup is null-checked.
        this.requestedAtText = root.findViewById(com.dorvitro.connector.R.id.approvalRequestedAtText);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApprovalViewBinding inflate(@NonNull LayoutInflater inflater) {
        return new ApprovalViewBinding(inflater.inflate(com.dorvitro.connector.R.layout.approval_view, null, false));
    }
}
