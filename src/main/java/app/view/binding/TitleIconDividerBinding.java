/*
 * Binds the titleIconDivider layout: a title text, an icon and a divider under a ConstraintLayout
 * root, each exposed as a final field. inflate builds the tree, and bind checks the three children
 * before constructing the binding.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class TitleIconDividerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Held as plain View, so any view class with this id is accepted.
     */
    @NonNull
    public final View divider;

    private TitleIconDividerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleIconDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attachment follows below when requested.
        View root = inflater.inflate(LayoutIds.titleIconDivider, parent, false);
        // parent must be non-null when attachToParent is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleIconDividerBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // A break from this block skips the return and reaches the throw.
        missingId: {
            // The ids carry a row prefix (rowTitleText, rowIconImage, rowDivider) that the field
            // names drop.
            id = ViewIds.rowTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.rowIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.rowDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Reached only when all three views exist; a root that is not a ConstraintLayout
            // throws ClassCastException.
            return new TitleIconDividerBinding((ConstraintLayout) rootView, titleText, iconImage,
                    divider);
        }
        // If titleText and iconImage are found but the divider is not, id is ViewIds.rowDivider,
        // and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
