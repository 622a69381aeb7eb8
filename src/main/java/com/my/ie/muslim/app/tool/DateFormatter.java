package com.my.ie.muslim.app.tool;

import java.util.Calendar;

/**
 * Hijri dates for the prayer screens, by the arithmetic (tabular) Islamic calendar; the stored
 * adjustment moves them by whole days to match the local sighting.
 */
public final class DateFormatter {
    private static final String[] MONTHS = {"Muharram", "Safar", "Rabiul Awal", "Rabiul Akhir", "Jamadil Awal",
            "Jamadil Akhir", "Rejab", "Syaaban", "Ramadan", "Syawal", "Zulkaedah", "Zulhijjah"};

    private DateFormatter() {
    }

    /**
     * The Hijri date of the calendar's day moved by adjustment days: "1 Ramadan 1445" with the month
     * name, else "1/9/1445".
     */
    public static String format(Calendar calendar, int adjustment, boolean withMonthName) {
        // Julian day number of the Gregorian date
        int a = (13 - calendar.get(Calendar.MONTH)) / 12;
        int y = calendar.get(Calendar.YEAR) + 4800 - a;
        int m = calendar.get(Calendar.MONTH) + 1 + 12 * a - 3;
        int jd = calendar.get(Calendar.DAY_OF_MONTH) + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
        // Julian day to the tabular Islamic date
        int l = jd + adjustment - 1948440 + 10632;
        int n = (l - 1) / 10631;
        l = l - 10631 * n + 354;
        int j = ((10985 - l) / 5316) * ((50 * l) / 17719) + (l / 5670) * ((43 * l) / 15238);
        l = l - ((30 - j) / 15) * ((17719 * j) / 50) - (j / 16) * ((15238 * j) / 43) + 29;
        int month = (24 * l) / 709;
        int day = l - (709 * month) / 24;
        int year = 30 * n + j - 30;
        return withMonthName ? day + " " + MONTHS[month - 1] + " " + year : day + "/" + month + "/" + year;
    }
}
