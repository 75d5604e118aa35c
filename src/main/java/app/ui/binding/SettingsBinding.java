/*
 * Binds the views of the settings layout to typed fields. inflate inflates LayoutRes.settings,
 * attaches it to the parent when asked, and passes the root to bind. bind looks up nineteen
 * required children by id in field order, then either builds the binding or throws naming the
 * first id it could not find. Callers must pass the layout's root, which has to be a
 * ConstraintLayout because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitro.common.ui.view.ProfileIcon;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import resource.LayoutRes;
import resource.ViewIds;

public final class SettingsBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which returns it typed as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    /**
     * Typed as plain View, so a view of any class under this id binds without a cast failure.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    /**
     * The view under settingsProfileIcon must be a ProfileIcon or a subclass of it, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ProfileIcon profileIcon;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final SwitchMaterial firstSwitch;

    @NonNull
    public final SwitchMaterial secondSwitch;

    @NonNull
    public final SwitchMaterial thirdSwitch;

    @NonNull
    public final SwitchMaterial fourthSwitch;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Looked up with ViewIds.toolbar, the same id ListBinding uses. Here it must be a
     * MaterialToolbar, while ListBinding accepts any androidx Toolbar.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; the constructor
     * stores the references without further checks.
     */
    private SettingsBinding(@NonNull ConstraintLayout rootView,
                            @NonNull TextView label, @NonNull View divider, @NonNull ProgressBar progressBar,
                            @NonNull ImageView imageView, @NonNull ImageView imageView2,
                            @NonNull ProfileIcon profileIcon, @NonNull LinearLayout container,
                            @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
                            @NonNull ScrollView scrollView, @NonNull SwitchMaterial firstSwitch,
                            @NonNull SwitchMaterial secondSwitch, @NonNull SwitchMaterial thirdSwitch,
                            @NonNull SwitchMaterial fourthSwitch, @NonNull RecyclerView recyclerView,
                            @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout appBarLayout,
                            @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.label = label;
        this.divider = divider;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.profileIcon = profileIcon;
        this.container = container;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.scrollView = scrollView;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup sets id first and breaks out of the labelled block on null, so after the block
     * id names the failing view and the later lookups are never made.
     * ViewBindings.findChildViewById searches the root's descendants, not the root itself. Each
     * generic result is cast on assignment, so a view of the wrong class throws ClassCastException
     * rather than being reported as a missing id.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.settingsLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.settingsDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.settingsProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.settingsImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.settingsImage2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = ViewIds.settingsProfileIcon;
            ProfileIcon profileIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileIcon == null) {
                break missingId;
            }

            id = ViewIds.settingsContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.settingsFirstLayout;
            ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = ViewIds.settingsSecondLayout;
            ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = ViewIds.settingsScrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The switches are fetched one by one in order. For example, a missing second switch
            // stops the block with id equal to settingsSecondSwitch, and the third and fourth
            // switches are never looked up.
            id = ViewIds.settingsFirstSwitch;
            SwitchMaterial firstSwitch = ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch == null) {
                break missingId;
            }

            id = ViewIds.settingsSecondSwitch;
            SwitchMaterial secondSwitch = ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch == null) {
                break missingId;
            }

            id = ViewIds.settingsThirdSwitch;
            SwitchMaterial thirdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (thirdSwitch == null) {
                break missingId;
            }

            id = ViewIds.settingsFourthSwitch;
            SwitchMaterial fourthSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fourthSwitch == null) {
                break missingId;
            }

            id = ViewIds.settingsRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.settingsAppBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.settingsTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.settingsSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // The root is cast only after all nineteen lookups pass, so a non-ConstraintLayout
            // root with every child present still throws ClassCastException here.
            return new SettingsBinding((ConstraintLayout) rootView, label, divider, progressBar,
                    imageView, imageView2, profileIcon, container, firstLayout, secondLayout,
                    scrollView, firstSwitch, secondSwitch, thirdSwitch, fourthSwitch, recyclerView,
                    toolbar, appBarLayout, titleView, subtitleView);
        }
        // getResourceName gives the id's "package:type/entry" name for the message. An id the
        // resources do not know throws Resources.NotFoundException instead of this
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutId = LayoutRes.settings;
        // attachToParent is handled by addView rather than by the inflater, so the parent still
        // supplies layout params when the view is not attached. A null parent with attachToParent
        // true throws NullPointerException at addView.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
