/*
 * Converts picker widget values into Date objects and formats dates as short strings for the
 * interface, for sharing and for feed section headers. Each call builds a new SimpleDateFormat, so
 * nothing is shared between calls.
 */
package com.zalvolio.utils;

import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zalvolio.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static SimpleDate getSimpleDateFromDatePicker(DatePicker datePicker) {
        int d = datePicker.getDayOfMonth();
        int m = datePicker.getMonth();
        int y = datePicker.getYear();
        Calendar calendar = Calendar.getInstance();
        // set leaves the hour, minute and second of the current moment in place, so the result
        // carries the time of day of the call.
        calendar.set(y, m, d);
        return new SimpleDate(calendar.getTime());
    }

    public static Date getDateFromDateAndTimePickers(DatePicker datePicker, TimePicker timePicker) {
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so they pass through unchanged;
        // seconds are set to zero.
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTime();
    }

    public static String dateTimeFormat(Date date) {
        // For example, 5 March at 9:07 gives "5.03 9:07".
        SimpleDateFormat dateFormat = new SimpleDateFormat("d.MM H:mm");
        return dateFormat.format(date);
    }

    public static String dateFormat(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM");
        return dateFormat.format(date);
    }

    public static String timeFormat(Date date) {
        // HH counts hours 0-23, so midnight shows as "00:00".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    public static String shareDateFormat(Date date) {
        // Uses Bulgarian month and weekday names whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM (EEEE)", new Locale("bg"));
        return dateFormat.format(date);
    }

    public static String feedHeaderFormat(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        // Adding a day rolls over the year end, which is why both year and day of year are
        // compared: the day after 31 December is day 1 of the next year.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);

        String headerText;
        if(today.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR)) {
            headerText = Utils.getContext().getString(R.string.header_today);
        } else if(tomorrow.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR) && tomorrow.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR)) {
            headerText = Utils.getContext().getString(R.string.header_tomorrow);
        } else {
            // Any other date, past ones included, falls back to dateFormat.
            headerText = dateFormat(date);
        }

        return headerText;
    }
}
