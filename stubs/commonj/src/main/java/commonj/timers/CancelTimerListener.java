// Stand-in for the CommonJ Timer API (commonj.timers.CancelTimerListener) that the application server provides.
package commonj.timers;

/**
 * A {@link TimerListener} that is also told when its timer is cancelled.
 */
public interface CancelTimerListener extends TimerListener {

    void timerCancel(Timer timer);
}
