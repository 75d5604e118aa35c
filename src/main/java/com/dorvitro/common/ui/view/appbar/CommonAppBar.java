/*
 * A LinearLayout app bar that inflates a view-binding layout and forwards its setters to the bound
 * views: a left button, a right text button, a title, two subtitles, an extra view and a menu
 * strip. addMenu builds an AppBarMenu showing a profile picture and appends it to the strip, so
 * menus appear in the order they are added. The menu's view id comes from the hash of its string
 * id, and its tag holds the enum value. A click is turned into a call on the caller's
 * MenuClickListener with that enum value, not the view.
 */
package com.dorvitro.common.ui.view.appbar;

import databinding.CommonAppBarBinding;
import app.util.DisplayUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.ObjectsCompat;

public class CommonAppBar extends LinearLayout {
    /**
     * Receives the enum value that was passed to addMenu for the clicked menu.
     */
    public interface MenuClickListener<T extends Enum> {
        void onClick(T menuType);
    }

    /**
     * Assigned once in the constructor, so the bound views are available to subclasses right after
     * super returns.
     */
    protected CommonAppBarBinding binding;

    public CommonAppBar(Context context, @Nullable AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute from the theme is applied.
        this(context, attrs, 0);
    }

    public CommonAppBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        // attachToParent is true, so the inflated layout becomes a child of this bar.
        binding = CommonAppBarBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setLeftBtnIcon(final @DrawableRes int res) {
        binding.leftBtn.setIcon(res);
    }

    public void setLeftBtnListener(OnClickListener listener) {
        binding.leftBtn.setOnClickListener(listener);
    }

    public void setLeftBtnVisibility(final int visibility) {
        binding.leftBtn.setVisibility(visibility);
    }

    public void setRightBtnText(@StringRes int resId) {
        // Setting text also makes the button visible; none of these setters hides it again.
        binding.rightBtn.setText(resId);
        binding.rightBtn.setVisibility(VISIBLE);
    }

    public void setRightBtnText(String text) {
        binding.rightBtn.setText(text);
        binding.rightBtn.setVisibility(VISIBLE);
    }

    public void setRightBtnEnabled(final boolean enabled) {
        binding.rightBtn.setEnabled(enabled);
    }

    public void setRightBtnListener(OnClickListener listener) {
        binding.rightBtn.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        binding.title.setText(title);
    }

    public void setTitle(@StringRes int stringRes) {
        binding.title.setText(stringRes);
    }

    public void setTitleTextSize(float size) {
        // The size is taken in pixels, not sp, so callers must convert first.
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSubTitle(String title) {
        binding.subTitle.setText(title);
    }

    public void setSubTitleUpper(String title) {
        binding.subTitleUpper.setText(title);
    }

    public void setSubTitleUpperVisibility(int visibility) {
        binding.subTitleUpper.setVisibility(visibility);
    }

    public void setSubTitleVisibility(int visibility) {
        binding.subTitle.setVisibility(visibility);
    }

    public void hideExtraView() {
        binding.extraView.setVisibility(GONE);
    }

    public void hideLeftBtnAndShiftTitle() {
        setLeftBtnVisibility(GONE);
        // The cast assumes the title is a direct child of a LinearLayout; the params are changed
        // in place and take effect at the next layout pass, such as the one hiding the left button
        // requests.
        final LayoutParams layoutParams = (LayoutParams) binding.title.getLayoutParams();
        layoutParams.leftMargin = DisplayUtil.dpToPx(18.0F);
    }

    /**
     * menuSize is passed to setIconSize, which ignores values of zero or less.
     */
    public void addMenu(final String iconUrl, final int menuSize, @NonNull final String menuId, final boolean hasFlag, Enum menuType, MenuClickListener menuClickListener) {
        final AppBarMenu menu = createMenu(iconUrl, menuId, menuType, menuClickListener);
        menu.setFlag(hasFlag);
        menu.setIconSize(menuSize);
        binding.menuLayout.addView(menu);
    }

    private AppBarMenu createMenu(final String iconUrl, @NonNull final String menuId, final Enum menuType, final MenuClickListener menuClickListener) {
        final Context context = getContext();
        // Wraps its width and fills the strip's height.
        final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final AppBarMenu menu = new AppBarMenu(context);
        // Equal menuIds give equal view ids, and distinct menuIds can still collide through their
        // hash.
        menu.setId(ObjectsCompat.hashCode(menuId));
        menu.setLayoutParams(layoutParams);
        menu.setIconProfile(iconUrl);
        menu.setTag(menuType);
        // Example: on a 2.0 density screen this is 10 px on the left and 22 px on the right.
        menu.setPadding(dpToPx(5), 0, dpToPx(11), 0);
        menu.setOnClickListener((view)-> onMenuClick(menuClickListener, menuType, view));
        return menu;
    }

    /**
     * A null listener makes the click a no-op; the clicked view is not used.
     */
    private static void onMenuClick(final MenuClickListener menuClickListener, final Enum menuType, final View view) {
        if (menuClickListener != null) {
            menuClickListener.onClick(menuType);
        }
    }

    private int dpToPx(float dp) {
        return DisplayUtil.dpToPx(dp);
    }
}
