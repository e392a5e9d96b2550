package jacky.data.utility;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The time converter mainly used for converting from a java.util.Date object to an SQL <code>DATE</code>, <code>TIME</code>,
 * and <code>TIMESTAMP</code> object, and vice versa, and more.
 *
 */
public class TimeConversion {

    /**
     * Restrict this class from being instantiated.
     */
    private TimeConversion() {
    }

    /**
     * Convert java.util.Date to SQL DATE.
     *
     * @param dDate date created by java.util.Date object.
     * @return SQL DATE date.
     */
    public static Date Date2SqlDate(java.util.Date dDate) {

        // The millisecond value is copied unchanged, so the time of day survives inside the SQL
        // DATE even though its toString shows only the date. A null argument throws
        // NullPointerException.
        return new Date(dDate.getTime());

    }

    /**
     * Convert SQL DATE to java.util.Date.
     *
     * @param sDate SQL DATE.
     * @return date created by java.util.Date object.
     */
    public static java.util.Date SqlDate2Date(Date sDate) {

        return new java.util.Date(sDate.getTime());

    }

    /**
     * Convert java.util.Date to SQL TIME.
     *
     * @param dDate date created by java.util.Date object.
     * @return SQL TIME time.
     */
    public static Time Date2SqlTime(java.util.Date dDate) {

        return new Time(dDate.getTime());

    }

    /**
     * Convert SQL TIME to java.util.Date.
     *
     * @param sTime SQL TIME time.
     * @return date created by java.util.Date object.
     */
    public static java.util.Date SqlTime2Date(Time sTime) {

        return new java.util.Date(sTime.getTime());

    }

    /**
     * Convert java.util.Date to SQL TIMESTAMP.
     *
     * @param dDate date created by java.util.Date object.
     * @return SQL TIMESTAMP time.
     */
    public static Timestamp Date2SqlTimestamp(java.util.Date dDate) {

        return new Timestamp(dDate.getTime());

    }

    /**
     * Convert SQL TIMESTAMP to java.util.Date.
     *
     * @param ts SQL TIMESTAMP time.
     * @return date created by java.util.Date object.
     */
    public static java.util.Date SqlTimestamp2Date(Timestamp ts) {

        return new java.util.Date(ts.getTime());

    }

    /**
     * Compares the two specified times to determine which is the first time and which is the last.
     *
     * @param timeString1 a string representing the first time.
     * @param timeString2 a string representing the second time.
     * @return a value less than zero if the first time is before the second time;
     *         zero if both times are equal;
     *         a value greater than zero if the first time is after the second time.
     */
    public static int compareTo(String timeString1, String timeString2) throws ParseException {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It is
        // lenient and uses the default time zone, so "2020-13-01 00:00:00" rolls over to January
        // 2021.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        java.util.Date d1 = sdf.parse(timeString1);
        java.util.Date d2 = sdf.parse(timeString2);

        return d1.compareTo(d2);
    }

    public static String formatDate(java.util.Date date) {
        // The result is formatted as yyyy-mm-dd in the default time zone.
        return Date2SqlDate(date).toString();
    }

    public static java.util.Date parseDate(String date) {
        // The input must be yyyy-[m]m-[d]d, or IllegalArgumentException is thrown. The result is
        // local midnight.
        return SqlDate2Date(Date.valueOf(date));
    }

    public static String formatDateTime(java.util.Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static java.util.Date parseDateTime(String date) {

        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);

        } catch (ParseException e) {
            // The ParseException and its position are dropped; callers get an
            // IllegalArgumentException with no message.
            throw new IllegalArgumentException();
        }

    }

    public static String formatTimeStamp(java.util.Date date) {
        return Date2SqlTimestamp(date).toString();
    }

    public static java.util.Date parseTimeStamp(String date) {
        // The input must be yyyy-mm-dd hh:mm:ss[.f...]. Fractions finer than a millisecond are
        // lost when getTime() is taken.
        return SqlTimestamp2Date(Timestamp.valueOf(date));
    }

    public static String formatTime(java.util.Date date) {
        // Only hh:mm:ss is printed; the date and milliseconds are not shown.
        return Date2SqlTime(date).toString();
    }

    public static java.util.Date parseTime(String date) {
        // The parsed time falls on 1970-01-01 in the default time zone.
        return SqlTime2Date(Time.valueOf(date));
    }

}
