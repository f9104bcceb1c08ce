// Stand-in for the CommonJ Timer API (commonj.timers.Timer) that the application server provides.
package commonj.timers;

/**
 * A timer scheduled with a {@link TimerManager}.
 */
public interface Timer {

    /**
     * Cancels the timer: it does not expire again. A {@link CancelTimerListener} is told.
     *
     * @return true when this call stopped a timer that was still scheduled, false when it
     *         was cancelled already
     */
    boolean cancel();
}
