// Stand-in for the application server's API weblogic.ejb.container.timer.TimerImpl.
package weblogic.ejb.container.timer;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;

/**
 * A timer of the container's timer service: it expires at a time and then, when it has an
 * interval, every interval milliseconds, until it is cancelled.
 */
public class TimerImpl implements Timer {

    private final TimerData data;
    private final long interval;
    private volatile long nextTimeout;
    private volatile boolean cancelled;
    private volatile ScheduledFuture<?> future;
    private final Runnable onCancel;

    /**
     * @param onCancel run once when the timer is cancelled (the service forgets it)
     */
    public TimerImpl(Serializable info, long firstTimeout, long interval, Runnable onCancel) {
        this.data = new TimerData(info);
        this.nextTimeout = firstTimeout;
        this.interval = interval;
        this.onCancel = onCancel;
    }

    public TimerData getTimerData() {
        return data;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public long getInterval() {
        return interval;
    }

    /** Called when the timer has fired: a single-action timer ends, an interval timer moves on. */
    public void expired() {
        if (interval > 0) {
            nextTimeout += interval;
        } else {
            end();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void check() {
        if (cancelled) {
            throw new NoSuchObjectLocalException("The timer was cancelled or has expired");
        }
    }

    private void end() {
        if (!cancelled) {
            cancelled = true;
            if (future != null) {
                future.cancel(false);
            }
            onCancel.run();
        }
    }

    public void cancel() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        check();
        end();
    }

    public long getTimeRemaining() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        check();
        return Math.max(0, nextTimeout - System.currentTimeMillis());
    }

    public Date getNextTimeout() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        check();
        return new Date(nextTimeout);
    }

    public Serializable getInfo() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        check();
        return data.getInfo();
    }

    public TimerHandle getHandle() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        check();
        // This stub throws IllegalStateException for every live timer, since it keeps timers only
        // in memory. Under the EJB timer service contract that this class implements, container
        // timers are persistent, and getHandle returns a serializable TimerHandle.
        throw new IllegalStateException("Timers of this server are not persistent: they have no handle");
    }

    public String toString() {
        return "Timer[" + new Date(nextTimeout) + (interval > 0 ? ", every " + interval + " ms" : "")
            + (cancelled ? ", cancelled" : "") + "]";
    }
}
