/*
 * Binds the shimmerPlaceholder layout, whose root is a ShimmerFrameLayout holding an icon and
 * three placeholder views. inflate builds the tree and passes it to bind, which returns an
 * instance only after all four children are found.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerPlaceholderBinding implements ViewBinding {
    /**
     * The root is typed as ShimmerFrameLayout, so getRoot hands callers the shimmer container with
     * no cast.
     */
    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * The three placeholders are typed as plain View, so any view class with the matching id is
     * accepted.
     */
    @NonNull
    public final View placeholderA;

    @NonNull
    public final View placeholderB;

    @NonNull
    public final View placeholderC;

    private ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView, @NonNull ImageView icon,
            @NonNull View placeholderA, @NonNull View placeholderB, @NonNull View placeholderC) {
        this.rootView = rootView;
        this.icon = icon;
        this.placeholderA = placeholderA;
        this.placeholderB = placeholderB;
        this.placeholderC = placeholderC;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root layout params suited to parent;
        // attachment is decided next.
        View root = inflater.inflate(LayoutIds.shimmerPlaceholder, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        missingId: {
            // The icon is found by ViewIds.shimmerIcon, not by an id named icon.
            id = ViewIds.shimmerIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.placeholderA;
            View placeholderA = ViewBindings.findChildViewById(rootView, id);
            if (placeholderA == null) {
                break missingId;
            }

            id = ViewIds.placeholderB;
            View placeholderB = ViewBindings.findChildViewById(rootView, id);
            if (placeholderB == null) {
                break missingId;
            }

            id = ViewIds.placeholderC;
            View placeholderC = ViewBindings.findChildViewById(rootView, id);
            if (placeholderC == null) {
                break missingId;
            }

            // The root must be a ShimmerFrameLayout; otherwise this cast throws ClassCastException
            // after all four lookups succeeded.
            return new ShimmerPlaceholderBinding((ShimmerFrameLayout) rootView, icon, placeholderA,
                    placeholderB, placeholderC);
        }
        // id is the id of the first lookup that returned null. If only placeholderC is absent, id
        // is ViewIds.placeholderC here and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
