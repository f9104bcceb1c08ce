/*
 * Stateless session bean that schedules container timers for controls and, at each timeout, hands
 * the stored control handle and data to CallbackDispatcher. Creating a timer returns a string key,
 * and later calls find the timer by scanning the bean's timers for a TimerInfo with that key.
 * Canceling sets the TimerInfo flag, and ejbTimeout then stops the timer or skips rescheduling it.
 * Coalesced timers are single-action timers re-created after each callback, while other repeating
 * timers use the container's fixed interval.
 */
package com.bea.control.timer.ejb;

import com.bea.control.timer.CallbackDispatcher;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.ejb.TimedObject;

import org.apache.beehive.controls.api.context.ControlHandle;

import weblogic.controls.container.ResourceUnavailableException;
import weblogic.ejb.GenericSessionBean;
import weblogic.ejbgen.Constants;
import weblogic.ejbgen.JndiName;
import weblogic.ejbgen.LocalMethod;
import weblogic.ejbgen.Session;
import weblogic.logging.NonCatalogLogger;

/**
 * The session bean that is used to manage timers.
 * <p>
 * Upon each timer event, the ControlHandle is passed to the CallbackDispatcher so that the callback methods
 * can be invoked.
 */
@Session (
        ejbName = "TimerService",
        type = Session.SessionType.STATELESS,
        transactionType = Session.SessionTransactionType.CONTAINER)

@JndiName (local="com.bea.control.timer.ejb.TimerServiceLocalHome")

public class TimerService extends GenericSessionBean implements SessionBean, TimedObject {

    private static final long serialVersionUID = -7362462162992970161L;

    public TimerService () {
    }

    public void ejbCreate () {
    }

    public void setSessionContext (SessionContext ctx) {
        this.ctx = ctx;
    }

    // SUPPORTS runs inside the caller's transaction when there is one and without a transaction
    // otherwise, while the Transactional variants use REQUIRED, which starts a transaction if the
    // caller has none.
    @LocalMethod(transactionAttribute = Constants.TransactionAttribute.SUPPORTS)
    public String createTimer (ControlHandle handle, Date expiration, long interval, boolean coalesce, Serializable data) {
        return _createTimerInternal(handle, expiration, interval, coalesce, data);
    }

    @LocalMethod(transactionAttribute = Constants.TransactionAttribute.SUPPORTS)
    public void cancelTimer (String key) {
        _cancelTimerInternal (key);
    }

    @LocalMethod(transactionAttribute = Constants.TransactionAttribute.REQUIRED)
    public String createTimerTransactional (ControlHandle handle, Date expiration, long interval, boolean coalesce, Serializable data) {
        return _createTimerInternal(handle, expiration, interval, coalesce, data);
    }

    @LocalMethod(transactionAttribute = Constants.TransactionAttribute.REQUIRED)
    public void cancelTimerTransactional (String key) {
        _cancelTimerInternal (key);
    }

    // Returns false when no timer has the key; otherwise a readable TimerInfo decides by its
    // cancel flag, and the remaining time decides only when there is no TimerInfo.
    @LocalMethod(transactionAttribute = Constants.TransactionAttribute.SUPPORTS)
    public boolean isRunning(String key) {
        javax.ejb.Timer timer = getTimer(key);

        if (timer == null) {
            return false;
        }

        TimerInfo info = getTimerInfo(timer);

        if (info != null) {
            return !info.isCanceled ();
        }

        return timer.getTimeRemaining() > 0;
    }

    // Returns the next firing time in epoch milliseconds, or 0 when no timer has the key or the
    // container reports no next timeout.
    @LocalMethod(transactionAttribute = Constants.TransactionAttribute.SUPPORTS)
    public long getNextTimeout(String key) {
        javax.ejb.Timer timer = getTimer(key);
        if (timer != null) {
            Date next = timer.getNextTimeout();
            if (next != null) {
                return next.getTime();
            }
        }
        return 0;
    }

    public void ejbTimeout (javax.ejb.Timer timer) {
        TimerInfo info = (TimerInfo) timer.getInfo ();

        // A canceled non-coalesced timer may be a repeating container timer, so it is stopped
        // here; a canceled coalesced timer is single-action and ends because it is not re-created.
        if (info.isCanceled()) {
             if (!info.isCoalesceEvents()) {
                  timer.cancel ();
             }
 
             return;
        }

        // Fired once only
        if (info.getInterval() <= 0) {
            // Marking a one-shot timer canceled before dispatch makes isRunning report false once
            // it has fired.
            info.setCanceled ();
        }

        ControlHandle handle = info.getControlHandle();
        Throwable error = null;
        try {
            CallbackDispatcher.dispatch(handle, info.getData(), System.currentTimeMillis());
        } catch (InvocationTargetException ite) {
            // Reflection can nest the callback's exception in several InvocationTargetException
            // layers; the loop unwraps to the innermost cause and falls back to the outer
            // exception if a layer has no target.
            Throwable t = ite.getTargetException();
            while (t != null && t instanceof InvocationTargetException) {
                InvocationTargetException it = (InvocationTargetException) t;
                t = it.getTargetException();
            }
            error = (t == null) ? ite : t;
        } catch (Exception e) {
            error = e;
        }

        boolean cancel = info.isCanceled();
        
        if (error != null) {
            _logger.error("An error occurred while dispatching control callback", error);   
            
            if (!cancel) {
                // Only a ResourceUnavailableException cancels the timer; any other error is logged
                // and the timer keeps running.
                cancel = cancelTimerIfNeeded(timer, error, handle);   
            }
        }
        
        // Re-schedule coalesced timers according to their interval if they're still active.
        if (!cancel) {
            long interval = info.getInterval();
            // The interval is in seconds and counts from the end of this callback, so an interval
            // of 30 schedules the next event 30000 ms from now and events cannot pile up while a
            // callback runs.
            if (info.isCoalesceEvents() && interval > 0) {
                // Re-schedule the timer
                Date date = new Date(System.currentTimeMillis() + interval * 1000);
                getTimerService().createTimer(date, info);   
            }
        } else {
            info.setCanceled ();
        }
    }

    // Returns true only for a ResourceUnavailableException, and stops the container timer only
    // when it is not coalesced, since a coalesced timer ends when ejbTimeout does not re-create
    // it. Failures while canceling are logged, not thrown.
    private boolean cancelTimerIfNeeded (javax.ejb.Timer timer, Throwable t, ControlHandle handle) {
        boolean cancel = (t != null) && t instanceof ResourceUnavailableException;

        if (cancel) {
            try {
                TimerInfo info = (TimerInfo) timer.getInfo ();
                if (!info.isCoalesceEvents()) {
                    timer.cancel ();
                    _logger.error("Timer is automatically canceled due to resource unavailablity, Control ID = " + handle.getControlID());
                }
            } catch (Exception e) {
                _logger.error("Exception when trying to cancel Timer", e);
             }
         }

        return cancel;
    }

    // Linear scan over every timer this bean owns that returns the first timer whose TimerInfo key
    // equals the given key, or null.
    private javax.ejb.Timer getTimer (String key) {
        Iterator iter = getTimerService().getTimers().iterator();

        while(iter.hasNext()) {
            javax.ejb.Timer timer = (javax.ejb.Timer) iter.next();
            TimerInfo info = getTimerInfo(timer);
            if (info.getKey().equals(key)) {
                return timer;
            }
        }
        _logger.debug("Did not find the Timer associated by the id " + key);
        return null;
    }

    private TimerInfo getTimerInfo (javax.ejb.Timer timer) {

        // On WebLogic's own timer class the info is read through its timer data instead of through
        // Timer.getInfo.
        if (timer instanceof weblogic.ejb.container.timer.TimerImpl) {
            return (TimerInfo) ((weblogic.ejb.container.timer.TimerImpl) timer).getTimerData().getInfo();
        } else {
            return (TimerInfo) timer.getInfo();
        }
    }

    private String _createTimerInternal (ControlHandle handle, Date expiration, long intervalSeconds, boolean coalesce, Serializable data) {

        if (handle == null) {
           throw new EJBException ("Cannot schedule a timer with NULL control handle");
        }

        // The key is the control ID followed by the handle's identity hash code, so ID "t1" with
        // hash 4711 gives "t14711".
        String key = getUniqueIdFromHandle(handle);

        // The info keeps the expiration as passed, which may be null; only the container timer
        // gets the substituted current time.
        TimerInfo info = new TimerInfo (key, handle, expiration, intervalSeconds, coalesce, data);

        if (expiration == null) {
            expiration = new Date();
        }

        // Only non-coalesced timers with a non-zero interval use a repeating container timer.
        if (coalesce || intervalSeconds == 0) {
            getTimerService().createTimer(expiration, info);
        } else {
            // Converts seconds to milliseconds, so an interval of 5 gives a container timer that
            // repeats every 5000 ms.
            long interval = intervalSeconds * 1000;
            getTimerService().createTimer (expiration, interval, info);
        }

        return key;
    }

    // An unknown key is ignored, and a found timer is not removed here but is dropped by
    // ejbTimeout when it next fires.
    private void _cancelTimerInternal (String key) {
        javax.ejb.Timer timer = getTimer(key);

        if (timer != null) {
            TimerInfo info = getTimerInfo(timer);
            info.setCanceled ();
        }
    }

    private javax.ejb.TimerService getTimerService () {
        return ctx.getTimerService();
    }

    private static final String getUniqueIdFromHandle (ControlHandle handle) {
        return handle.getControlID() + System.identityHashCode(handle);
    }

    private SessionContext ctx;
    private static NonCatalogLogger _logger = new NonCatalogLogger("TimerControl");
}
