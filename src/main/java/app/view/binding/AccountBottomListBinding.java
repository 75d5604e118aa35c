/*
 * Wraps one inflated layout and holds typed references to seven of its child views plus the
 * ConstraintLayout root, so callers reach them as fields instead of searching by id. Either
 * inflate overload builds the view tree from LayoutIds.accountBottomList and hands it to bind.
 * bind looks up every child and calls the private constructor only when all of them are present;
 * otherwise it throws, naming the first absent id. Instances keep no state beyond these
 * references, all set once in the constructor.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import com.dorvitro.common.account.main.common.view.AccountCommonBottomView;

public final class AccountBottomListBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and reached through getRoot as the ViewBinding
     * interface expects.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AccountCommonBottomView bottomView;

    @NonNull
    public final RelativeLayout layoutContainer;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ImageView emptyIcon;

    /**
     * Bound from ViewIds.listFooterText, not from an id named footerText.
     */
    @NonNull
    public final TextView footerText;

    private AccountBottomListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AccountCommonBottomView bottomView, @NonNull RelativeLayout layoutContainer,
            @NonNull ImageView iconImage, @NonNull RecyclerView recyclerView,
            @NonNull TextView emptyText, @NonNull ImageView emptyIcon,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.layoutContainer = layoutContainer;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountBottomListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so nothing is attached and the root gets no layout params derived
        // from a container; the caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountBottomListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the inflater build layout params
        // suited to parent while leaving the attach decision to the next step.
        View root = inflater.inflate(LayoutIds.accountBottomList, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountBottomListBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // The labeled block lets any failed lookup jump straight to the throw below, skipping the
        // return; the block never completes normally, since its last statement returns.
        missingId: {
            id = ViewIds.bottomView;
            AccountCommonBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = ViewIds.layoutContainer;
            RelativeLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.emptyIcon;
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = ViewIds.listFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast assumes the root of the bound tree is a ConstraintLayout; any other root
            // type fails here with ClassCastException, after all seven children were found.
            return new AccountBottomListBinding((ConstraintLayout) rootView, bottomView,
                    layoutContainer, iconImage, recyclerView, emptyText, emptyIcon, footerText);
        }
        // id still holds the value assigned just before the failing lookup. For example, if
        // recyclerView is absent, the three earlier lookups succeeded and id is
        // ViewIds.recyclerView, so that resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
