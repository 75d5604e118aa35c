/*
 * Wraps one styled wheel picker that shows a list of strings. It exposes the wheel's data,
 * selection, text size, visible item count and cyclic scrolling through pass-through methods.
 * Positions read or set here are indexes into the list last given to setTextList.
 */
package com.dorvitro.common.ui.picker;

import databinding.TextPickerViewBinding;

import app.picker.WheelPickerStyler;

import uiutil.AccessibilityHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

public class TextPickerView extends WheelPickerStyler implements WheelPicker.OnItemSelectedListener {

    public interface OnTextSelectedListener {
    }

    private TextPickerViewBinding binding;

    public TextPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToParent set to true, so the layout becomes this view's child and
        // the binding fields are ready for the styling calls below.
        binding = TextPickerViewBinding.inflate(inflater, TextPickerView.this, true);

        styleWheelPicker(binding.textPicker);

        binding.textPicker.setOnItemSelectedListener(this);
        // The typeface comes from AccessibilityHelper for this context rather than from the
        // wheel's default.
        binding.textPicker.setTypeface(AccessibilityHelper.getTypeface(context));
    }

    public void setOnItemSelectedListener(OnTextSelectedListener listener) {
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

    }

    public void setTextList(List<String> data) {
        binding.textPicker.setData(data);
    }

    public int getSelectedItemPosition() {
        return binding.textPicker.getSelectedItemPosition();
    }

    public void setSelectedItemPosition(int pos) {
        binding.textPicker.setSelectedItemPosition(pos);
    }

    public void setTextSize(int textSize) {
        binding.textPicker.setItemTextSize(textSize);
    }

    public void setVisibleItemCount(int visibleItemCount) {
        binding.textPicker.setVisibleItemCount(visibleItemCount);
    }

    public void setCyclic(boolean cyclic) {
        binding.textPicker.setCyclic(cyclic);
    }
}
