/*
 * Binds the views of the list layout to typed fields. inflate inflates LayoutRes.list, attaches it
 * when asked, and hands the root to bind. bind looks up five required children by id and builds
 * the binding, or throws naming the first id it cannot find. The root must be a ConstraintLayout,
 * since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resource.LayoutRes;
import resource.ViewIds;

public final class ListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FloatingActionButton floatingButton;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Toolbar toolbar;

    private ListBinding(@NonNull ConstraintLayout rootView,
                        @NonNull RecyclerView recyclerView, @NonNull FrameLayout container,
                        @NonNull FloatingActionButton floatingButton, @NonNull AppBarLayout appBarLayout,
                        @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.container = container;
        this.floatingButton = floatingButton;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The labelled block lets any failed lookup break to one shared error path. Because id is
     * assigned before each lookup, it still holds the failing id when the block is left.
     * ViewBindings.findChildViewById searches the root's descendants, and a found view of a class
     * other than the field's throws ClassCastException at the assignment.
     */
    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.listRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.listContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.listFloatingButton;
            FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
            if (floatingButton == null) {
                break missingId;
            }

            id = ViewIds.listAppBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ListBinding((ConstraintLayout) rootView, recyclerView, container,
                    floatingButton, appBarLayout, toolbar);
        }
        // getResourceName turns the numeric id into its resource name for the message; an id the
        // resources do not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        final int layoutId = LayoutRes.list;
        // Passes false even when attaching, so the parent only supplies layout params and the view
        // is added on the next lines. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
