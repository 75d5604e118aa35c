package app.picker;

import app.accessibility.AccessibilityHelper;
import app.util.DisplayUtil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelPicker 공통 스타일링을 제공하는 레이아웃
 */
public abstract class WheelPickerStyler extends LinearLayout {
    public WheelPickerStyler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * WheelPicker에 공통 스타일 적용
     */
    protected void styleWheelPicker(WheelPicker picker) {
        picker.setSelectedItemTextColor(Color.parseColor("#125de6"));
        picker.setItemTextColor(Color.parseColor("#999999"));
        picker.setItemTextSize(DisplayUtil.dpToPx(16.0F));
        picker.setCurved(false);
        picker.setCyclic(true);
        picker.setVisibleItemCount(5);
        picker.setItemSpace(DisplayUtil.dpToPx(35.0F));
        picker.setIndicator(true);
        picker.setIndicatorSize(DisplayUtil.dpToPx(1.0F));
        picker.setIndicatorColor(Color.parseColor("#125de6"));
        picker.setTypeface(AccessibilityHelper.getTypeface(getContext()));
    }

    /**
     * WheelPicker에 스타일 적용 및 cyclic 설정
     */
    protected void styleWheelPickerCyclic(WheelPicker picker, boolean cyclic) {
        // Applies the common style first, so the cyclic flag set here overrides its default of
        // true.
        styleWheelPicker(picker);
        picker.setCyclic(cyclic);
    }

    /**
     * 숫자 범위로 데이터 설정
     * @param picker WheelPicker
     * @param start 시작 값 (inclusive)
     * @param end 끝 값 (inclusive)
     * @param format 숫자 포맷 (예: "%02d")
     */
    protected void populateRange(WheelPicker picker, int start, int end, String format) {
        // Both ends are inclusive, and a start greater than end gives an empty list. Example: 0 to
        // 23 with "%02d" yields "00" to "23", 24 items.
        List<String> items = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            items.add(String.format(format, i));
        }
        picker.setData(items);
    }
}
