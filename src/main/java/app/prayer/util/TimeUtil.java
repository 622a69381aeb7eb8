package app.prayer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.notification.Logger;

public class TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * Index 0 is blank so that Calendar.DAY_OF_WEEK (1 = Sunday … 7) can index days directly.
     * months is zero-based like Calendar.MONTH.
     */
    private static final String[] days = new String[]{"", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private static final String[] months = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    /**
     * Format today date to YYYYMMDD format
     *
     * @return String representing teh current date in YYYYMMDD format
     */
    public static String formatTodayDate() {
        // A fixed locale keeps the yyyyMMdd digits the same whatever the device language is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.UK);
        return dateFormat.format(new Date());
    }

    /**
     * Format current date to YYYYMMDD format
     *
     * @return String representing teh current date in YYYYMMDD format
     */
    public static String formatCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.UK);
        return dateFormat.format(new Date());
    }

    /**
     * Format tomorrow date to YYYYMMDD format
     *
     * @return String representing tomorrow's date in YYYYMMDD format
     */
    public static String formatTomorrowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.UK);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Format milliseconds into 00:00 (mm:ss) format
     *
     * @param millis duration in milliseconds
     * @return formatted duration
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        // Whole hours are dropped. For example, 3,725,000 ms is 3725 s, which formats as "02:05".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Convert 24 hour format to 12 hour format with AM / PM
     *
     * @param time24 hour beginning must be in 00:00 format
     * @return converted time in 12 hour format
     */
    public static String to12Hour(String time24) {
        String[] s = time24.split(":");
        int hour = Integer.parseInt(s[0]);
        String suffix = " PM";
        // Hour 12 stays "12 … PM", 13–23 lose 12 and get PM, and 0–11 get AM, with 0 shown as
        // "00". For example, "18:05" becomes "06:05 PM". The minutes are copied from s[1]
        // unchanged.
        if (hour == 12) {
            suffix = " PM";
        } else if (hour > 12) {
            hour -= 12;
            suffix = " PM";
        } else {
            suffix = " AM";
        }

        StringBuilder builder = new StringBuilder();
        builder.append((hour >= 10 ? hour + "" : "0" + hour));
        builder.append(":").append(s[1]).append(suffix);
        return builder.toString();
    }

    /**
     * Compares prayer time and the current time
     *
     * @param prayerTime prayer time string from pre-defined hours
     * @param time       current time string
     * @return true if prayer time is after the current time, false otherwise
     */
    public static boolean isTimeAfter(String prayerTime, String time) {
        //prayer time
        int h_p = 0;
        int m_p = 0;
        // Digits are read by position. Length 5 is hh:mm and length 3 is h:m. Any other length is
        // read as h:mm or hh:m depending on where ':' sits. A non-digit in a read position throws
        // NumberFormatException.
        if (prayerTime.length() == 5) {//hh:mm
            h_p += Integer.parseInt(String.valueOf(prayerTime.charAt(0))) * 10 + Integer.parseInt(String.valueOf(prayerTime.charAt(1)));
            m_p += Integer.parseInt(String.valueOf(prayerTime.charAt(3))) * 10 + Integer.parseInt(String.valueOf(prayerTime.charAt(4)));
        } else if (prayerTime.length() == 3) {//h:mm
            h_p += Integer.parseInt(String.valueOf(prayerTime.charAt(0)));
            m_p += Integer.parseInt(String.valueOf(prayerTime.charAt(2)));
        } else { //hh:m for default is hh:mm
            if (prayerTime.charAt(1) == ':') {
                h_p += Integer.parseInt(String.valueOf(prayerTime.charAt(0)));
                m_p += Integer.parseInt(String.valueOf(prayerTime.charAt(2))) * 10 + Integer.parseInt(String.valueOf(prayerTime.charAt(3)));
            } else {
                m_p += Integer.parseInt(String.valueOf(prayerTime.charAt(3)));
                h_p += Integer.parseInt(String.valueOf(prayerTime.charAt(0))) * 10 + Integer.parseInt(String.valueOf(prayerTime.charAt(1)));
            }
        }

        int h_c = 0;
        int m_c = 0;
        if (time.length() == 5) {//hh:mm
            h_c += Integer.parseInt(String.valueOf(time.charAt(0))) * 10 + Integer.parseInt(String.valueOf(time.charAt(1)));
            m_c += Integer.parseInt(String.valueOf(time.charAt(3))) * 10 + Integer.parseInt(String.valueOf(time.charAt(4)));
        } else if (time.length() == 3) {//h:mm
            h_c += Integer.parseInt(String.valueOf(time.charAt(0)));
            m_c += Integer.parseInt(String.valueOf(time.charAt(2)));
        } else { //hh:m for default is hh:mm
            if (time.charAt(1) == ':') {
                h_c += Integer.parseInt(String.valueOf(time.charAt(0)));
                m_c += Integer.parseInt(String.valueOf(time.charAt(2))) * 10 + Integer.parseInt(String.valueOf(time.charAt(3)));
            } else {
                m_c += Integer.parseInt(String.valueOf(time.charAt(3)));
                h_c += Integer.parseInt(String.valueOf(time.charAt(0))) * 10 + Integer.parseInt(String.valueOf(time.charAt(1)));
            }
        }

        // Strictly later only: the same hour and minute returns false.
        return h_p > h_c || (h_p == h_c && m_p > m_c);
    }

    /**
     * Check whether prayer time is after current time
     *
     * @param prayerTime        HH:mm format of prayer time
     * @param time              HH:mm format of current time
     * @param includeCurrentMin flag whether to true whether time is equal to current minute
     * @return true if prayer time is after current time and vice versa
     */
    public static boolean isTimeAfterOrEqual(String prayerTime, String time, boolean includeCurrentMin) {
        // Equality is a plain string comparison, so "9:05" and "09:05" do not count as the same
        // minute.
        return isTimeAfter(prayerTime, time) || (includeCurrentMin && prayerTime.equals(time));
    }

    /**
     * Parse a HH:mm timestamp into minutes, e.g. 1:30 is 90 minutes
     *
     * @param time HH:mm formatted timestamp
     * @return number of minutes
     */
    public static int parseMinutes(String time) {
        if (time.length() == 5) { //hh:mm
            // Only the 5-character "hh:mm" form is parsed, for example "01:30" gives 90. Any other
            // length gives 0.
            return Integer.parseInt(String.valueOf(time.charAt(0))) * 10 * 60 + Integer.parseInt(String.valueOf(time.charAt(1))) * 60 + (Integer.parseInt(String.valueOf(time.charAt(3))) * 10 + Integer.parseInt(String.valueOf(time.charAt(4))));

        }
        return 0;
    }

    /**
     * Calculates duration between 2 timestamps (HH:mm) format
     *
     * @param time1 HH:mm format
     * @param time2 HH:mm format
     * @return difference in minutes
     */
    public static int minutesBetween(String time1, String time2) {
        if (time1 != null && time2 != null) {
            // compareTo is lexicographic, which orders times correctly only for zero-padded hh:mm.
            // A wrap past midnight, for example "23:00" to "01:00", gives 1439 - 1380 + 60 + 1 =
            // 120. Equal times give 0.
            if (time1.compareTo(time2) > 0) { //time 1 is larger than time 2 (crosses the next day)
                return parseMinutes("23:59") - parseMinutes(time1) + parseMinutes(time2) + 1;
            } else {
                return parseMinutes(time2) - parseMinutes(time1);
            }
        }
        return 0;
    }

    /**
     * Returns current time in format HH:mm
     *
     * @return current time in HH:mm format
     */
    public static String getCurrentHourMinute() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Compute duration to reach a particular hour minute
     * in seconds
     *
     * @param time HH:mm format
     * @return duration in number of seconds to come
     */
    public static int secondsUntil(String time) {
        // "HH:mm" input gets ":00" appended. For example, at
        // 22:00:00 a target of "06:00" wraps to 28800 (8 h).
        if (time.length() == 5) { //HH:mm
            time += ":00";
        }
        return secondsBetween(getCurrentTimeWithSeconds(), time);
    }

    /**
     * Get time with format HH:mm:ss
     *
     * @return time in HH:mm:ss format
     */
    public static String getCurrentTimeWithSeconds() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Calculates duration between 2 timestamps (HH:mm:ss)
     *
     * @param time1 HH:mm:ss
     * @param time2 HH:mm:ss
     * @return difference time2 - time1 in seconds
     */
    public static int secondsBetween(String time1, String time2) {
        if (time1 != null && time2 != null) {
            if (time1.compareTo(time2) > 0) { //time 1 is larger than time 2 (crosses the next day)
                // Same wrap rule as minutesBetween: the "+1" accounts for the second between
                // 23:59:59 and 00:00:00.
                return parseSeconds("23:59:59") - parseSeconds(time1) + parseSeconds(time2) + 1;
            } else {
                return parseSeconds(time2) - parseSeconds(time1);
            }
        }
        return 0;
    }

    /**
     * Parses HH:mm:ss into seconds
     *
     * @param time HH:mm:ss format
     * @return seconds
     */
    public static int parseSeconds(String time) {
        if (time.length() == 8) { //hh:mm:ss
            // Only the 8-character "hh:mm:ss" form is parsed. Anything else gives 0.
            return Integer.parseInt(String.valueOf(time.charAt(0))) * 10 * 3600 + Integer.parseInt(String.valueOf(time.charAt(1))) * 3600 + (Integer.parseInt(String.valueOf(time.charAt(3))) * 10 + Integer.parseInt(String.valueOf(time.charAt(4)))) * 60 + (Integer.parseInt(String.valueOf(time.charAt(6))) * 10 + Integer.parseInt(String.valueOf(time.charAt(7))));

        }
        return 0;
    }

    /**
     * Generate hour, minute and seconds in HH:mm:ss format
     *
     * @param seconds number of seconds
     * @return HH:mm:ss format
     */
    public static String formatHms(int seconds) {
        // Hours are not capped at 24. For example, 90061 formats as "25:01:01".
        int ss = seconds % 3600;
        int hh = seconds / 3600;
        int mm = ss / 60;
        ss = ss % 60;

        StringBuilder builder = new StringBuilder();
        builder.append((hh >= 10 ? "" + hh : "0" + hh)).append(":");
        builder.append((mm >= 10 ? "" + mm : "0" + mm)).append(":");
        builder.append((ss >= 10 ? "" + ss : "0" + ss));
        return builder.toString();
    }

    /**
     * Parse a HH:mm timestamp and gets its equivalent timestamp
     * in milliseconds
     *
     * @param time HH:mm formatted time
     * @return milliseconds for time from date
     */
    public static long parseTimeMillisToday(String time) {
        return parseTimeMillisToday(time, false);
    }

    /**
     * Parse a HH:mm timestamp and gets its equivalent timestamp
     * in milliseconds
     *
     * @param time     HH:mm formatted time
     * @param tomorrow whether the time refers to tomorrow
     * @return milliseconds for time from date
     */
    public static long parseTimeMillisToday(String time, boolean tomorrow) {
        logDebug("getTime: " + time);
        Calendar calendar = Calendar.getInstance();
        if (tomorrow) {
            calendar.add(Calendar.DATE, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();

        int minutes = parseMinutes(time);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm aa", Locale.getDefault());

        // Int arithmetic is enough here: the largest value, 1439 × 60000 = 86,340,000, fits in an
        // int. An unparsable time gives 0 minutes, so the result is midnight.
        long milliSeconds = today + minutes * 60 * 1000;
        logDebug("today: " + sdf.format(new Date(today)));
        logDebug("time : " + sdf.format(new Date(milliSeconds)));

        return milliSeconds;
    }

    /**
     * Get a date after specified number of days
     *
     * @param daysToComeAfter days to come after
     * @return date represented by the number of days
     */
    public static Date dateAfterDays(int daysToComeAfter) {
        long now = System.currentTimeMillis();
        // Cast to long before multiplying, because 30 days is 2,592,000,000 ms, which overflows an
        // int. Days are fixed 24-hour spans.
        long dayMillis = (long) daysToComeAfter * 24 * 60 * 60 * 1000;
        return new Date(now + dayMillis);
    }

    /**
     * Log a debug message
     *
     * @param message message to print
     */
    public static void logDebug(String message) {
        Logger.Companion.getInstance().log(TAG, message, null);
    }
}
