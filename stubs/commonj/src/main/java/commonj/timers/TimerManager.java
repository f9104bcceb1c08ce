// Stand-in for the CommonJ Timer API (commonj.timers.TimerManager) that the application server
// provides; the server binds its timer managers in JNDI (see commonj.timers.internal).
package commonj.timers;

import java.util.Date;

/**
 * Schedules timers whose listeners the manager calls on its own thread.
 */
public interface TimerManager {

    /**
     * Schedules a repeating timer: first at firstTime, then again period milliseconds after
     * each run ends.
     */
    Timer schedule(TimerListener listener, Date firstTime, long period);
}
