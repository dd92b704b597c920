/*
 * Holds a birthday as three strings and converts it to other forms. Each conversion parses the
 * year-month-day text from toString with a new SimpleDateFormat("yyyy-MM-dd") in the default time
 * zone, which gives local midnight of that day. On a parse failure the stack trace is printed and
 * a fallback is returned: an empty string, 0 or null, depending on the method.
 */
package com.zalderix.ipgclub.ui.my.model;

import android.support.annotation.Nullable;

import com.zalderix.ipgclub.model.BaseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WpkBirthday extends BaseModel {
    public String year;
    public String month;
    public String day;

    public WpkBirthday(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        // The parts are joined without padding, so "1990", "5" and "7" become "1990-5-7", which
        // the pattern still parses.
        return year + "-" + month + "-" + day;
    }

    public int getMonth() {
        // Integer.parseInt throws NumberFormatException when month is null or not an integer.
        return Integer.parseInt(month);
    }

    public int getDay() {
        return Integer.parseInt(day);
    }

    public boolean isFuture() {
        // An unparsable date gives 0 millis, so it never counts as future.
        return toMills() > System.currentTimeMillis();
    }

    public String toTimeStamp() {
        String time = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(toString());
            // Divides by 1000 to get whole seconds since the epoch.
            time = String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public String toMillSeconds() {
        String time = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(toString());
            time = String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public long toMills() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(toString());
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    @Nullable
    public Date toDate() {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = format.parse(toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
