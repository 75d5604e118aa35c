/*
 * Shows tenant history entries as clickable TextView chips inside the inflated flow layout's
 * tagLayout. A countText title is visible only when there are entries. showItems rebuilds the
 * chips from a list, styled either plain or IDP. Tapping a chip reports that item's value, not its
 * display text, to the listener from setEventListener, which must be set before a chip can be
 * tapped.
 */
package com.dorvitro.common.account.main.tenant.input.view;

import resources.Colors;
import resources.Dimens;
import resources.Drawables;
import resources.Styles;

import app.view.binding.FlowLayoutBinding;

import accessibility.AccessibilityHelper;

import tenant.history.TenantHistoryItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.List;

public class TenantHistoryLayout extends LinearLayout {

    private FlowLayoutBinding binding;

    public interface HistoryItemListener {
        void onItemSelected(String group);
    }

    private HistoryItemListener eventListener;

    public TenantHistoryLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TenantHistoryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        binding = FlowLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * IDP chips differ in vertical padding, background and text colour; horizontal padding is the
     * same for both styles.
     */
    private TextView createItemView(TenantHistoryItem item, boolean isIdp) {
        TextView itemView = new TextView(getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        itemView.setText(item.getDisplayText());
        itemView.setSingleLine();
        // Dimensions are cast to int by truncation, so 12.7px becomes 12.
        int py = (int) (isIdp ? getResources().getDimension(Dimens.itemPaddingVerticalIdp)
                : getResources().getDimension(Dimens.itemPaddingVertical));
        int px = (int) getResources().getDimension(Dimens.itemPaddingHorizontal);
        itemView.setPadding(px, py, px, py);

        itemView.setEllipsize(TextUtils.TruncateAt.END);
        itemView.setBackground(isIdp ? ContextCompat.getDrawable(getContext(), Drawables.itemBackgroundIdp)
                : ContextCompat.getDrawable(getContext(), Drawables.itemBackground));

        // The text appearance is applied before the IDP colour, so the IDP colour overrides the
        // appearance's colour; reversing the order would lose it.
        TextViewCompat.setTextAppearance(itemView, Styles.itemTextAppearance);
        if (isIdp) {
            AccessibilityHelper.applyTo(itemView);
            itemView.setTextColor(ContextCompat.getColor(getContext(), Colors.itemTextColorIdp));
        }
        // The lambda keeps this chip's item, so each chip reports its own value.
        itemView.setOnClickListener(v -> onItemClick(item, v));

        return itemView;
    }

    private void onItemClick(TenantHistoryItem item, View v) {
        eventListener.onItemSelected(item.getValue());
    }

    private void setTitleVisibility(boolean isVisible) {
        binding.countText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void showItems(@NonNull List<TenantHistoryItem> items, boolean isIdp) {
        boolean isEmpty = items.isEmpty();
        setTitleVisibility(!isEmpty);
        // An empty list only hides the title and keeps any chips added earlier.
        if (isEmpty) {
            return;
        }

        // Removes the previous chips so repeated calls replace the list instead of appending to
        // it.
        binding.tagLayout.removeAllViews();

        for (TenantHistoryItem item : items) {
            TextView itemView = createItemView(item, isIdp);
            binding.tagLayout.addView(itemView);
        }
    }

    public void setEventListener(HistoryItemListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Always uses the plain, non-IDP chip look.
     */
    public void setItems(@NonNull List<TenantHistoryItem> items) {
        showItems(items, false);
    }
}
