/*
 * Inflates count_layout with no parent, casts its root to LinearLayout in the constructor and
 * binds countText and btnOk by id, without null checks.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the device-limit screen (layout count_layout).
 */
public final class CountLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView countText;

    /**
     * Typed as TextView, so the layout may use any TextView subclass, a Button included, for this
     * view.
     */
    @NonNull
    public final TextView btnOk;

    private CountLayoutBinding(@NonNull View root) {
        this.rootView = (LinearLayout) root;
        this.countText = root.findViewById(com.dorvitro.connector.R.id.countText);
        this.btnOk = root.findViewById(com.dorvitro.connector.R.id.btnOk);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return new CountLayoutBinding(inflater.inflate(com.dorvitro.connector.R.layout.count_layout, null, false));
    }
}
