package tv.belsario.utils;

import java.util.Locale;

public class StringUtils {

    /**
     * A time in milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String getDisplayTimeText(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
