/*
 * Shows a 12-hour time as AM/PM, hour and minute wheels and keeps the choice in isAm, hourOfDay
 * and minuteOfHour. Setters move the wheels without animation and store the values. Wheel
 * selections overwrite the fields from the item index. Minutes step by five, so a minute value
 * maps to index minute / 5.
 */
package com.dorvitro.common.ui.picker;

import res.StringResources;

import databinding.TimePickerViewBinding;

import app.util.TextUtil2;

import app.picker.WheelPickerStyler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.StringRes;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimePickerView extends WheelPickerStyler implements WheelPicker.OnItemSelectedListener {

    public interface OnTimeChangedListener {
    }

    private TimePickerViewBinding binding;
    private String amLabel = "";
    private String pmLabel = "";

    /**
     * Index on the hour wheel, 0 to 11, where index 0 shows 12; for PM times it holds the hour
     * less 12.
     */
    private int hourOfDay;
    private int minuteOfHour;

    private boolean isAm = true;
    private String getString(@StringRes int resId) {
        return TextUtil2.getString(resId);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = TimePickerViewBinding.inflate(inflater, TimePickerView.this, true);

        // The two-item AM/PM wheel is styled with the cyclic flag off, unlike the hour and minute
        // wheels.
        styleWheelPickerCyclic(binding.amPmPicker, false);
        styleWheelPicker(binding.hourPicker);
        styleWheelPicker(binding.minutePicker);

        binding.amPmPicker.setData(Arrays.asList(getString(StringResources.am), getString(StringResources.pm)));
        // 12 comes first so that the index equals hour % 12: index 0 shows 12 and index 5 shows 5.
        binding.hourPicker.setData(Arrays.asList(12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));
        binding.minutePicker.setData(getMinutes());

        // Starts at 12:30 PM, because 12 passes the >= 12 test (PM, index 0) and 30 minutes maps
        // to index 6.
        setHourOfDay(12);
        setMinuteOfHour(30);

        binding.amPmPicker.setOnItemSelectedListener(this);
        binding.hourPicker.setOnItemSelectedListener(this);
        binding.minutePicker.setOnItemSelectedListener(this);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
    }

    /**
     * Twelve labels, "00" to "55", in steps of five.
     */
    private List getMinutes() {
        List data = new ArrayList();
        for (int i = 0; i < 60; i += 5) {
            data.add(String.format("%02d", i));
        }

        return data;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker.equals(binding.amPmPicker)) {
            isAm = (position == 0);
        } else if (picker.equals(binding.hourPicker)) {
            hourOfDay = position;
        } else if (picker.equals(binding.minutePicker)) {
            // Example: index 3 gives 15 minutes.
            minuteOfHour = position * 5;
        }
    }

    public void setHourOfDay(int hourOfDay) {
        // 상단 picker에 데이터가 HH로 정의되어 있는 경우에는 24로 변경. 기본은 hh
        if (binding.hourPicker.getData().size() == 12) {
            // Hours 12 to 23 become PM with index hour - 12; for example, 15 gives PM at index 3,
            // which shows 3. Hours 0 to 11 stay AM, and 0 lands on index 0, which shows 12.
            if (hourOfDay >= 12) {
                isAm = false;
                this.hourOfDay = hourOfDay - 12;

                binding.amPmPicker.setSelectedItemPosition(1, false);
                binding.hourPicker.setSelectedItemPosition(this.hourOfDay, false);
            } else {
                isAm = true;
                this.hourOfDay = hourOfDay;

                binding.amPmPicker.setSelectedItemPosition(0, false);
                binding.hourPicker.setSelectedItemPosition(this.hourOfDay, false);
            }
            binding.hourPicker.setSelectedItemPosition(this.hourOfDay, false);
        } else {
            this.hourOfDay = hourOfDay;
            binding.hourPicker.setSelectedItemPosition(this.hourOfDay, false);
        }
    }

    public void setMinuteOfHour(int minuteOfHour) {
        // Integer division drops the remainder, so 32 selects index 6 ("30") while minuteOfHour
        // keeps 32.
        binding.minutePicker.setSelectedItemPosition(minuteOfHour / 5, false);
        this.minuteOfHour = minuteOfHour;
    }
}
