/*
 * Binds the tenantHistory layout, exposing a bottom view, a search field, two images, two texts, a
 * divider, a history layout and a list container as final fields, plus the root ConstraintLayout.
 * Either inflate overload builds the tree from LayoutIds.tenantHistory and passes it to bind. bind
 * checks nine children in order and throws with the first missing id's resource name if one is
 * absent. contentLayout is not looked up: bind fills it with the root view itself, so it and
 * getRoot() refer to the same object.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import com.dorvitro.common.account.main.common.view.AccountCommonBottomView;
import com.dorvitro.common.account.main.tenant.input.view.TenantHistoryLayout;

public final class TenantHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AccountCommonBottomView bottomView;

    @NonNull
    public final EditText searchEdit;

    /**
     * clearButton is found through ViewIds.iconImage, while the iconImage field below is found
     * through ViewIds.tenantIconImage.
     */
    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TenantHistoryLayout historyLayout;

    @NonNull
    public final RelativeLayout listContainer;

    /**
     * Holds the same object as rootView; see bind.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Parameters follow bind's lookup order, with contentLayout last; each goes to its same-named
     * field.
     */
    private TenantHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull AccountCommonBottomView bottomView, @NonNull EditText searchEdit,
            @NonNull ImageView clearButton, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull View divider, @NonNull ImageView iconImage,
            @NonNull TenantHistoryLayout historyLayout, @NonNull RelativeLayout listContainer,
            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.searchEdit = searchEdit;
        this.clearButton = clearButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.iconImage = iconImage;
        this.historyLayout = historyLayout;
        this.listContainer = listContainer;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TenantHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and no container-derived layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TenantHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params; attachment is handled
        // separately below.
        View root = inflater.inflate(LayoutIds.tenantHistory, parent, false);
        // attachToParent set to true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TenantHistoryBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this block, skipping the return and reaching the
        // throw.
        missingId: {
            id = ViewIds.bottomView;
            AccountCommonBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = ViewIds.searchEdit;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = ViewIds.tenantTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.tenantSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.tenantDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.tenantIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.historyLayout;
            TenantHistoryLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyLayout == null) {
                break missingId;
            }

            id = ViewIds.listContainer;
            RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            // This view is taken from the root rather than searched for, so it can never be the
            // cause of the exception below; the cast fails only if the root is not a
            // ConstraintLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The root is cast a second time for the rootView argument; both casts yield the same
            // reference.
            return new TenantHistoryBinding((ConstraintLayout) rootView, bottomView, searchEdit,
                    clearButton, titleText, subtitleText, divider, iconImage, historyLayout,
                    listContainer, contentLayout);
        }
        // For example, when the search field is present but the ViewIds.iconImage lookup finds
        // nothing, id holds ViewIds.iconImage and the message names that resource, though the
        // field it fills is clearButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
