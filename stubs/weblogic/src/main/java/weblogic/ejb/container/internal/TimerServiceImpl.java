// Stand-in for the application server's EJB timer service (in memory, not persistent).
package weblogic.ejb.container.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.ejb.EJBException;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.transaction.Status;
import javax.transaction.Synchronization;

import weblogic.ejb.container.timer.TimerImpl;
import weblogic.transaction.Transaction;
import weblogic.transaction.internal.TransactionManagerImpl;

/**
 * The timers of one bean. When a timer expires the container calls the bean's
 * ejbTimeout(Timer) on a pooled instance. A timer created in a transaction that rolls back is
 * cancelled.
 */
final class TimerServiceImpl implements TimerService {

    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(2,
        new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ejb-timer");
                t.setDaemon(true);
                return t;
            }
        });

    private final StatelessContainer container;
    private final List<TimerImpl> timers = new ArrayList<TimerImpl>();

    TimerServiceImpl(StatelessContainer container) {
        this.container = container;
    }

    public Timer createTimer(long duration, Serializable info) {
        return schedule(System.currentTimeMillis() + check(duration), 0, info);
    }

    public Timer createTimer(long initialDuration, long intervalDuration, Serializable info) {
        return schedule(System.currentTimeMillis() + check(initialDuration), checkInterval(intervalDuration), info);
    }

    public Timer createTimer(Date expiration, Serializable info) {
        return schedule(date(expiration).getTime(), 0, info);
    }

    public Timer createTimer(Date initialExpiration, long intervalDuration, Serializable info) {
        return schedule(date(initialExpiration).getTime(), checkInterval(intervalDuration), info);
    }

    public Collection getTimers() {
        synchronized (timers) {
            return new ArrayList<Timer>(timers);
        }
    }

    private static long check(long duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("negative duration " + duration);
        }
        return duration;
    }

    private static long checkInterval(long interval) {
        if (interval <= 0) {
            throw new IllegalArgumentException("interval must be positive: " + interval);
        }
        return interval;
    }

    private static Date date(Date d) {
        if (d == null || d.getTime() < 0) {
            throw new IllegalArgumentException("bad expiration " + d);
        }
        return d;
    }

    private Timer schedule(long first, long interval, Serializable info) {
        final TimerImpl[] holder = new TimerImpl[1];
        final TimerImpl timer = new TimerImpl(info, first, interval, new Runnable() {
            public void run() {
                synchronized (timers) {
                    timers.remove(holder[0]);
                }
            }
        });
        holder[0] = timer;
        synchronized (timers) {
            timers.add(timer);
        }
        Runnable fire = new Runnable() {
            public void run() {
                if (timer.isCancelled()) {
                    return;
                }
                try {
                    container.timeout(timer);
                } catch (Throwable t) {
                    java.util.logging.Logger.getLogger("weblogic.ejb").log(java.util.logging.Level.WARNING,
                        "ejbTimeout of " + container.getName() + " failed", t);
                }
                if (!timer.isCancelled()) {
                    timer.expired();
                }
            }
        };
        long delay = Math.max(0, first - System.currentTimeMillis());
        if (interval > 0) {
            timer.setFuture(SCHEDULER.scheduleAtFixedRate(fire, delay, interval, TimeUnit.MILLISECONDS));
        } else {
            timer.setFuture(SCHEDULER.schedule(fire, delay, TimeUnit.MILLISECONDS));
        }
        Transaction tx = TransactionManagerImpl.getInstance().getTransaction();
        if (tx != null) {
            try {
                tx.registerSynchronization(new Synchronization() {
                    public void beforeCompletion() {
                    }

                    public void afterCompletion(int status) {
                        if (status != Status.STATUS_COMMITTED && !timer.isCancelled()) {
                            timer.cancel();
                        }
                    }
                });
            } catch (Exception e) {
                timer.cancel();
                throw new EJBException("Cannot create a timer in " + tx, e);
            }
        }
        return timer;
    }
}
