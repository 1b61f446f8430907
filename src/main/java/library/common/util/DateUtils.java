/*
 * Converts between a count of seconds and colon-separated clock strings.
 */
package library.common.util;

public class DateUtils {

    //秒 转化为 时:分:秒
    public static String secToTime(int time) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        StringBuffer sb = new StringBuffer();
        // Example: 3725 gives 1 hour, then the 125 remaining seconds give 2 minutes and 5 seconds,
        // producing 01:02:05; hours are not capped at 24.
        hour = time / 3600;
        sb.append(hour < 10 ? "0" + hour + ":" : hour + ":");

        hour = time % 3600;
        minute=hour/60;
        sb.append(minute < 10 ? "0" + minute + ":" : minute + ":");

        second=hour%60;
        sb.append(second < 10 ? "0" + second : second );

        return sb.toString();
    }

    //时:分 转化为 秒
    public static int secToTime(String time) {
        // Only the first two fields are read, as hours and minutes, so "01:30" gives 5400 and any
        // seconds field is ignored.
        String[] times = time.split(":");
        Integer hour = Integer.valueOf(times[0]);
        Integer minute = Integer.valueOf(times[1]);
        Integer second = 0;
        second=hour*3600;
        second+=minute*60;
        return second;
    }
}
