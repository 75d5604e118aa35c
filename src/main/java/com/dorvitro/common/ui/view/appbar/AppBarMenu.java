/*
 * A composite app-bar menu item that inflates a fixed layout and shows one of two faces: a plain
 * image in iconView or a remote profile picture in profileIcon. Each icon setter makes its own
 * view visible and hides the other and the badge, so the last setter called decides what the user
 * sees. iconRes records the resource id only when the icon came from a resource, which lets
 * getIcon report it. The parent's pressed and other drawable states are forwarded into the icon
 * image so state-list drawables follow the whole item.
 */
package com.dorvitro.common.ui.view.appbar;

import resources.DimenResources;
import resources.IdResources;
import resources.LayoutResources;
import resources.StyleableResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.R;
import androidx.appcompat.widget.PopupMenu;

import com.dorvitro.common.ui.view.ProfileIcon;

public class AppBarMenu extends FrameLayout {
    private ImageView iconView;
    private ProfileIcon profileIcon;
    private TextView titleText;
    private TextView badgeText;
    private View container;
    private View flagView;
    private PopupMenu popupMenu;
    /**
     * -1 means the current icon was not set from a resource id, either because none was set or
     * because it came from a Drawable.
     */
    @DrawableRes
    private int iconRes = -1;

    public AppBarMenu(Context context) {
        super(context);
        initViews(context, null);
    }

    public AppBarMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes are handed to initViews, which recycles them once the icon is
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.AppBarMenu);
        initViews(context, typedArray);
    }

    /**
     * Inflation must come first so the findViewById lookups below find the inflated children;
     * typedArray is null when the view is built from code.
     */
    private void initViews(Context context, TypedArray typedArray) {
        LayoutInflater.from(context).inflate(LayoutResources.appBarMenu, this, true);
        iconView = findViewById(IdResources.icon);
        container = findViewById(IdResources.container);
        titleText = findViewById(IdResources.title);
        badgeText = findViewById(IdResources.badge);
        flagView = findViewById(IdResources.flag);
        profileIcon = findViewById(IdResources.profileIcon);

        if (typedArray != null) {
            try {
                // An icon from XML sets the image but leaves iconRes at -1, so getIcon does not
                // report it.
                Drawable drawable = typedArray.getDrawable(StyleableResources.AppBarMenu_icon);
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                }
            } finally {
                // Recycling in finally releases the array even if reading the drawable throws.
                typedArray.recycle();
            }
        }

        // Resolves the theme's borderless ripple; getResourceId yields 0 when the theme lacks it,
        // and setBackgroundResource(0) then clears the background.
        TypedArray obtainIconStyle = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        int clickBackgroundResource = obtainIconStyle.getResourceId(0, 0);
        iconView.setBackgroundResource(clickBackgroundResource);
        obtainIconStyle.recycle();
    }

    /**
     * Copies this container's state (pressed, focused and so on) onto the icon, replacing rather
     * than merging its own state, and skips the work while the icon is hidden.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (iconView.getVisibility() == View.VISIBLE) {
            final int[] drawableState = getDrawableState();
            iconView.setImageState(drawableState, false);
        }
    }

    /**
     * Returns -1 after setIcon(Drawable), after setIconProfile or when the icon came only from
     * XML.
     */
    @DrawableRes
    public int getIcon() {
        return iconRes;
    }

    public Menu getMenu() {
        if (popupMenu == null) {
            return null;
        }
        return popupMenu.getMenu();
    }

    public void setFlag(boolean isVisible) {
        // The title is hidden on every call, even when isVisible is false.
        titleText.setVisibility(GONE);
        flagView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setIcon(Drawable drawable) {
        iconRes = -1;
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(VISIBLE);
        badgeText.setVisibility(GONE);
        profileIcon.setVisibility(GONE);
    }

    public void setIcon(@DrawableRes int res) {
        iconRes = res;
        iconView.setImageResource(res);
        iconView.setVisibility(VISIBLE);
        badgeText.setVisibility(GONE);
        profileIcon.setVisibility(GONE);
    }

    public void setIconProfile(String profileUrl) {
        final int profileSize = getContext().getResources().getDimensionPixelSize(DimenResources.profileIconSize);
        profileIcon.setProfileUrl(profileUrl, profileSize);
        profileIcon.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
        badgeText.setVisibility(GONE);
    }

    /**
     * A size of zero or less leaves the layout unchanged; the params are mutated and set back so
     * the view lays out again at the new square size.
     */
    public void setIconSize(int size) {
        if (iconView != null && size > 0) {
            ViewGroup.LayoutParams layoutParams= iconView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            iconView.setLayoutParams(layoutParams);
        }
    }
}
