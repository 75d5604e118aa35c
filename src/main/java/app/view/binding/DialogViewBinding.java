/*
 * Binds dialog_view, whose root FrameLayout is also exposed as container, so a fragment placed in
 * container sits directly in the root.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the stored-account dialog (layout dialog_view): the container of its fragment.
 */
public final class DialogViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private DialogViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.container = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root get layout params from it while attaching stays manual;
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(com.dorvitro.connector.R.layout.dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogViewBinding((FrameLayout) root);
    }
}
