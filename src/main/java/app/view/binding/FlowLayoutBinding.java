/*
 * Binds the flowLayout layout: a FlowLayout of tags and a count text under a LinearLayout root.
 * Only the three-argument inflate exists; it builds the tree and runs bind, which returns an
 * instance only when both children are found.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import com.nex3z.flowlayout.FlowLayout;

public final class FlowLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FlowLayout tagLayout;

    @NonNull
    public final TextView countText;

    private FlowLayoutBinding(@NonNull LinearLayout rootView, @NonNull FlowLayout tagLayout,
            @NonNull TextView countText) {
        this.rootView = rootView;
        this.tagLayout = tagLayout;
        this.countText = countText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params; attaching is done
        // separately below.
        View root = inflater.inflate(LayoutIds.flowLayout, parent, false);
        // attachToParent set to true needs a non-null parent, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlowLayoutBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // Breaking out skips the return below and reaches the throw.
        missingId: {
            id = ViewIds.tagLayout;
            FlowLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = ViewIds.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; any other root type throws ClassCastException.
            return new FlowLayoutBinding((LinearLayout) rootView, tagLayout, countText);
        }
        // id names whichever of the two lookups failed. If tagLayout was found but countText was
        // not, it is ViewIds.countText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
