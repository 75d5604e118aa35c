/*
 * Binds the commonAppBarEditor layout, exposing an app bar, an editor view and twelve TextViews
 * beneath a ConstraintLayout root as final fields. inflate creates the tree from
 * LayoutIds.commonAppBarEditor and passes it to bind. bind looks up fourteen children in a fixed
 * order and constructs the binding only when every one is found; otherwise it throws an exception
 * carrying the first missing id's resource name. The object holds only these references, set once
 * in the constructor.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import com.dorvitro.common.ui.view.appbar.CommonAppBar;
import com.dorvitro.common.ui.view.editor.DorvitroEditText;

public final class CommonAppBarEditorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found through ViewIds.editorAppBar rather than an id named appBar.
     */
    @NonNull
    public final CommonAppBar appBar;

    @NonNull
    public final DorvitroEditText editor;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final TextView linkText;

    /**
     * Found through ViewIds.editorTitleText; it is declared last among the fields but passed
     * second to the constructor.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Held as a TextView, so callers get only TextView's API through this field.
     */
    @NonNull
    public final TextView buttonInquiry;

    /**
     * Parameter order follows the lookup order in bind, not the field declaration order. Each
     * argument must land in its same-named field, so any reordering here needs a matching change
     * at the call in bind.
     */
    private CommonAppBarEditorBinding(@NonNull ConstraintLayout rootView, @NonNull CommonAppBar appBar,
            @NonNull TextView titleText, @NonNull DorvitroEditText editor, @NonNull TextView subtitleText,
            @NonNull TextView counterText, @NonNull TextView labelText, @NonNull TextView hintText,
            @NonNull TextView valueText, @NonNull TextView actionText, @NonNull TextView descriptionText,
            @NonNull TextView footerText, @NonNull TextView bottomText, @NonNull TextView linkText,
            @NonNull TextView buttonInquiry) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.editor = editor;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.actionText = actionText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.bottomText = bottomText;
        this.linkText = linkText;
        this.buttonInquiry = buttonInquiry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonAppBarEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means nothing is attached and no container-derived layout params are
        // applied; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonAppBarEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater produce layout params for
        // parent's type while the next step decides on attachment.
        View root = inflater.inflate(LayoutIds.commonAppBarEditor, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonAppBarEditorBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // Any break out of this labeled block skips the return and lands on the throw after it.
        missingId: {
            id = ViewIds.editorAppBar;
            CommonAppBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.editorTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The generic findChildViewById result is cast by assignment to DorvitroEditText, so a
            // view of another class under this id fails with ClassCastException rather than
            // returning null.
            id = ViewIds.editor;
            DorvitroEditText editor = ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.counterText;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = ViewIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.actionText;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = ViewIds.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.bottomText;
            TextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = ViewIds.linkText;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = ViewIds.buttonInquiry;
            TextView buttonInquiry = ViewBindings.findChildViewById(rootView, id);
            if (buttonInquiry == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new CommonAppBarEditorBinding((ConstraintLayout) rootView, appBar, titleText,
                    editor, subtitleText, counterText, labelText, hintText, valueText, actionText,
                    descriptionText, footerText, bottomText, linkText, buttonInquiry);
        }
        // id holds the id of the lookup that failed. For example, if every view through
        // counterText is present but labelText is absent, id equals ViewIds.labelText when control
        // arrives here, and its resource name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
