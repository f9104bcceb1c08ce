// Stand-in for the CommonJ Timer API (commonj.timers.TimerListener) that the application server provides.
package commonj.timers;

/**
 * Called by the {@link TimerManager} each time a timer expires.
 */
public interface TimerListener {

    void timerExpired(Timer timer);
}
