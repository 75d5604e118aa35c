/*
 * Inflates tenant_pause with no parent and keeps only its root, cast to FrameLayout in the
 * constructor; no child views are bound, so getRoot() is all a caller receives.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the paused-tenant screen: the container of its fragment (layout tenant_pause).
 */
public final class TenantPauseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private TenantPauseBinding(@NonNull View root) {
        this.rootView = (FrameLayout) root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TenantPauseBinding inflate(@NonNull LayoutInflater inflater) {
        return new TenantPauseBinding(inflater.inflate(com.dorvitro.connector.R.layout.tenant_pause, null, false));
    }
}
