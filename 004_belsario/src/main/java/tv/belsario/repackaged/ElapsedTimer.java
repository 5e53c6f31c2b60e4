/*
 * Millisecond stopwatch based on the system clock. markTime records the latest mark and, on the
 * first mark after creation or reset, also the start. The two getters return milliseconds since
 * those marks, or 0 when the clock is not past them.
 */
package tv.belsario.repackaged;

import java.util.Calendar;

public class ElapsedTimer {

    private long lastTime;
    private long startTime;

    public void reset () {
        startTime = lastTime = 0;
    }

    public void markTime () {
        Calendar c = Calendar.getInstance();
        lastTime = c.getTimeInMillis();
        if (startTime == 0) {
            startTime = lastTime;
        }
    }

    public int getElapsedSinceStart() {
        int elapsed = 0;
        Calendar c = Calendar.getInstance();
        long curTime = c.getTimeInMillis();
        if (curTime > startTime) {
            elapsed = (int)Math.ceil(curTime - startTime);
        }
        return elapsed;
    }

    public int getElapsedSinceLast() {
        int elapsed = 0;
        Calendar c = Calendar.getInstance();
        long curTime = c.getTimeInMillis();
        if (curTime > lastTime) {
            elapsed = (int)Math.ceil(curTime - lastTime);
        }
        return elapsed;
    }

}
