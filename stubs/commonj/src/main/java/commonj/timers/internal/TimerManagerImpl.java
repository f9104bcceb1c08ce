// Stand-in for the application server's CommonJ timer manager (the implementation behind
// commonj.timers.TimerManager): each manager runs its timers on one java.util.Timer thread.
package commonj.timers.internal;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import commonj.timers.CancelTimerListener;
import commonj.timers.Timer;
import commonj.timers.TimerListener;
import commonj.timers.TimerManager;

/**
 * A timer manager over one daemon {@link java.util.Timer}. A repeating timer runs again period
 * milliseconds after each run ends; an exception of a listener is logged and the timer goes on.
 */
public class TimerManagerImpl implements TimerManager {

    private static final Logger LOG = Logger.getLogger("commonj.timers");

    private final String name;
    private java.util.Timer thread;

    /** A manager whose thread is named after it. */
    public TimerManagerImpl(String name) {
        this.name = name;
    }

    public synchronized Timer schedule(TimerListener listener, Date firstTime, long period) {
        if (listener == null || firstTime == null) {
            throw new IllegalArgumentException("listener and firstTime are required");
        }
        if (thread == null) {
            thread = new java.util.Timer("TimerManager " + name, true);
        }
        TimerImpl timer = new TimerImpl(listener);
        if (period > 0) {
            thread.schedule(timer.task, firstTime, period);
        } else {
            thread.schedule(timer.task, firstTime);
        }
        return timer;
    }

    /** Stops the manager's thread: no timer of this manager runs again. */
    public synchronized void stop() {
        if (thread != null) {
            thread.cancel();
            thread = null;
        }
    }

    /** A scheduled timer: runs its listener, tells a CancelTimerListener of the cancel. */
    static final class TimerImpl implements Timer {
        private final TimerListener listener;
        final java.util.TimerTask task = new java.util.TimerTask() {
            public void run() {
                try {
                    listener.timerExpired(TimerImpl.this);
                } catch (RuntimeException e) {
                    LOG.log(Level.SEVERE, "Timer listener " + listener.getClass().getName() + " failed", e);
                } catch (Error e) {
                    LOG.log(Level.SEVERE, "Timer listener " + listener.getClass().getName() + " failed", e);
                }
            }
        };

        TimerImpl(TimerListener listener) {
            this.listener = listener;
        }

        public boolean cancel() {
            boolean stopped = task.cancel();
            if (stopped && listener instanceof CancelTimerListener) {
                ((CancelTimerListener) listener).timerCancel(this);
            }
            return stopped;
        }
    }
}
