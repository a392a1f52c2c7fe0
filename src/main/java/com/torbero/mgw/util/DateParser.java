/*
 * Converts between the server's date strings and the values shown in the app. Plain dates use the
 * yyyy-MM-dd pattern and timestamps yyyy-MM-dd'T'HH:mm:ss.SSS, both parsed with the device's
 * default locale and time zone. Results are day, month or year numbers, display strings in dd MMM
 * yyyy form, epoch milliseconds, or countdown values. Each call builds its own SimpleDateFormat,
 * so no formatter is shared between threads. Null or unparseable input falls back to the current
 * date, a fixed sentinel value, or the raw string, depending on the method.
 */
package com.torbero.mgw.util;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateParser {

    public static int getDayOfMonth(String date) {
        Calendar calendar = Calendar.getInstance();

        // Null falls back to today's day of month, as does any parse failure below.
        if(date == null) return calendar.get(Calendar.DAY_OF_MONTH);

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date d = format.parse(date);
            // Formatting the parsed date back with dd means lenient overflow is normalised, e.g.
            // 2020-02-30 rolls to 1 March and gives 1.
            return Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(d));
        } catch (Exception e) {
            e.printStackTrace();
            return calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    public static int getMonth(String date) {
        Calendar calendar = Calendar.getInstance();

        if(date == null) return calendar.get(Calendar.MONTH);

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date d = format.parse(date);
            // Subtracting 1 makes the month zero-based like Calendar.MONTH, so 2021-03-15 gives 2.
            return Integer.parseInt(new SimpleDateFormat("MM", Locale.getDefault()).format(d)) - 1;
        } catch (Exception e) {
            e.printStackTrace();
            return calendar.get(Calendar.MONTH);
        }
    }

    public static int getYear(String date) {
        Calendar calendar = Calendar.getInstance();

        // With no date the year defaults to twenty years before now, which is also the fallback on
        // a parse failure.
        if(date == null) return calendar.get(Calendar.YEAR) - 20;

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date d = format.parse(date);
            return Integer.parseInt(new SimpleDateFormat("yyyy", Locale.getDefault()).format(d));
        } catch (Exception e) {
            e.printStackTrace();
            return calendar.get(Calendar.YEAR) - 20;
        }
    }

    public static String getDate(int y, int m, int d) {
        Calendar calendar = Calendar.getInstance();
        // m is zero-based as in Calendar, matching what getMonth returns; the time of day stays at
        // the current time but is not formatted.
        calendar.set(y, m, d);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    public static String getFormattedDate(int y, int m, int d) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(y, m, d);
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    public static String getFormattedDate(String date) {
        if(date == null) return null;

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date parsedDate = format.parse(date);
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    .format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string is returned unchanged, so callers still get text to show.
            return date;
        }
    }

    public static long getWeddingDuration(String date) {
        if(date == null) return -1;

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date parsedDate = format.parse(date);
            // A date that is today gives 0 instead of a negative gap, since the parsed date is at
            // midnight and now is later in the day.
            if(DateUtils.isToday(parsedDate.getTime()))
                return 0;

            // Milliseconds until local midnight of the date, negative once it has passed.
            return parsedDate.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static long getWeddingTime(String date) {
        // Null or unparseable input falls back to the current time.
        if(date == null) return System.currentTimeMillis();

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date parsedDate = format.parse(date);
            return parsedDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    public static String getRelativeTime(String time) {
        if(time == null) return null;

        // The timestamp has no zone suffix and is read in the device's time zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        try {
            Date date = format.parse(time);
            // Abbreviated relative text with seconds as the smallest unit, measured against now.
            return DateUtils.getRelativeTimeSpanString(
                    date.getTime(),
                    System.currentTimeMillis(),
                    DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE)
                .toString();

        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * Whole days from now until daysBefore days before the wedding, negative once passed.
     */
    public static long getWeddingDays(int daysBefore, long weddingDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(weddingDate);
        calendar.add(Calendar.DAY_OF_MONTH, -daysBefore);
        long diff = calendar.getTimeInMillis() - System.currentTimeMillis();
        // Truncates toward zero, so 23 hours gives 0 days.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Splits the days into 30-day months. Example: 75 days gives "2 months and 15 days to go"; 1
     * day gives "1 day to go".
     */
    public static String getDuration(int daysBefore, long weddingTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(weddingTime);
        calendar.add(Calendar.DAY_OF_MONTH, -daysBefore);
        long diff = calendar.getTimeInMillis() - System.currentTimeMillis();
        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        long month = diffDays / 30;
        // Under 30 days, including zero and negatives down to -29, only the day count is printed.
        if(month == 0)
            return diffDays + " " + (diffDays == 1 ? "day" : "days") + " to go";
        // Java division truncates toward zero, so -40 days gives month -1 and day -10.
        long day = diffDays - (month * 30);
        return month + " " + (month == 1 ? "month" : "months") + " and " +
                day + " " + (day == 1 ? "day" : "days") + " to go";
    }

    public static String getCreatedDate(String date) {
        if(date == null) return null;

        // The timestamp is parsed down to milliseconds, but only its date part is shown.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        try {
            Date parsedDate = format.parse(date);
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    .format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    public static String getDob(String date) {
        if(date == null) return null;

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date parsedDate = format.parse(date);
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    .format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
