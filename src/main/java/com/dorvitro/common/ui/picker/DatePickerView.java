/*
 * Shows a date as year, month and day wheels and keeps the chosen date in selectedDate. Setters
 * and wheel selections both change selectedDate first. They then rebuild the day wheel so its
 * length and weekday labels match that month. The year wheel is mapped to years through
 * yearOffset, which is the index of the current year in the list, so setYearRange must run before
 * setYear, as initView does.
 */
package com.dorvitro.common.ui.picker;

import databinding.DatePickerViewBinding;

import app.picker.WheelPickerStyler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class DatePickerView extends WheelPickerStyler implements WheelPicker.OnItemSelectedListener {

    public interface OnDateChangedListener {
    }

    private DatePickerViewBinding binding;
    /**
     * With no locale given, EEE gives the default locale's short weekday name, used in each day
     * label.
     */
    private SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE");
    private final DateTime today = DateTime.now();
    private DateTime selectedDate = DateTime.now();

    /**
     * Index of the current year on the year wheel, so index i shows the year currentYear -
     * yearOffset + i.
     */
    private int yearOffset;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DatePickerViewBinding.inflate(inflater, DatePickerView.this, true);
        styleWheelPicker(binding.yearPicker);
        styleWheelPicker(binding.monthPicker);
        styleWheelPicker(binding.dayPicker);

        setYearRange(1982, 2100);
        setYear(today.getYear());

        populateRange(binding.monthPicker, 1, 12, "%02d");
        setMonth(today.getMonthOfYear());

        binding.yearPicker.setOnItemSelectedListener(this);
        binding.monthPicker.setOnItemSelectedListener(this);
        binding.dayPicker.setOnItemSelectedListener(this);
    }

    /**
     * Builds one label per day of the selected month, such as "1 (Mon)", by walking a calendar
     * forward from day 1. Only the date number and weekday are read, so a leap-year February
     * yields 29 entries.
     */
    private void updateDayPicker() {
        int days = selectedDate.dayOfMonth().getMaximumValue();
        Calendar calendar = selectedDate.withDayOfMonth(1).toCalendar(Locale.getDefault());

        List<String> data = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int day = 1; day <= days; day++) {
            sb.setLength(0);
            String week = weekDayFormat.format(calendar.getTime());

            sb.append(calendar.get(Calendar.DATE));
            sb.append(" (");
            sb.append(week);
            sb.append(")");
            calendar.add(Calendar.DAY_OF_YEAR, 1);

            data.add(sb.toString());
        }
        binding.dayPicker.setData(data);
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {

    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker.equals(binding.yearPicker)) {
            // Example: with yearOffset 42 and position 40, offset is 2, so the chosen year is two
            // before the current one.
            int offset = yearOffset - position;
            int selectedYear = today.getYear() - offset;

            selectedDate = selectedDate.withYear(selectedYear);
        } else if (picker.equals(binding.monthPicker)) {
            // Joda trims the day to the new month's length, so 31 March moved to April becomes 30
            // April.
            selectedDate = selectedDate.withMonthOfYear(position + 1);
        } else {
            selectedDate = selectedDate.withDayOfMonth(position + 1);
        }

        // Rebuilt on every selection because a year or month change can change the number of days
        // and their weekdays.
        updateDayPicker();
    }

    /**
     * A begin year after the current year is pulled back to it, so yearOffset never goes negative.
     */
    public void setYearRange(int yearBegin, int yearEnd) {
        int currYear = today.getYear();
        if (currYear < yearBegin) {
            yearBegin = currYear;
        }

        yearOffset = currYear - yearBegin;
        populateRange(binding.yearPicker, yearBegin, yearEnd, "%04d");
    }

    /**
     * Joda throws for a day the selected month does not have, so callers should set year and month
     * first.
     */
    public void setDay(int day) {
        selectedDate = selectedDate.withDayOfMonth(day);
        updateDayPicker();

        binding.dayPicker.setSelectedItemPosition(day - 1, false);
    }

    public void setMonth(int month) {
        selectedDate = selectedDate.withMonthOfYear(month);
        binding.monthPicker.setSelectedItemPosition(month - 1, false);
        updateDayPicker();
    }

    /**
     * The same params object goes to both padding views, so start and end padding always share one
     * width.
     */
    public void setPaddingSize(int size) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.startPaddingView.getLayoutParams();
        params.width = size;
        binding.startPaddingView.setLayoutParams(params);
        binding.endPaddingView.setLayoutParams(params);
    }

    /**
     * Copies the params so that only the day wheel takes the new width.
     */
    public void setPickerDayWidth(int width) {
        LinearLayout.LayoutParams origin = (LinearLayout.LayoutParams) binding.dayPicker.getLayoutParams();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(origin);
        params.width = width;
        binding.dayPicker.setLayoutParams(params);
    }

    /**
     * One params object is shared by all three wheels, so a later change to it affects each of
     * them.
     */
    public void setPickerWidth(int width) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) binding.yearPicker.getLayoutParams();
        param.width = width;
        binding.yearPicker.setLayoutParams(param);
        binding.monthPicker.setLayoutParams(param);
        binding.dayPicker.setLayoutParams(param);
    }

    public void setTextSize(int textSize) {
        binding.yearPicker.setItemTextSize(textSize);
        binding.monthPicker.setItemTextSize(textSize);
        binding.dayPicker.setItemTextSize(textSize);
    }

    /**
     * Moves the wheel to index yearOffset - (currentYear - year); the year must lie inside the
     * range set by setYearRange.
     */
    public void setYear(int year) {
        int offset = today.getYear() - year;
        selectedDate = selectedDate.withYear(year);
        binding.yearPicker.setSelectedItemPosition(yearOffset - offset, false);
        updateDayPicker();
    }
}
