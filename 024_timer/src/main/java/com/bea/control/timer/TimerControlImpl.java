/*
 * Implements the timer control's lifecycle and property accessors, leaving the actual scheduling
 * to subclasses through four abstract hooks. start reads TimerSettings, resolves the timeout and
 * repeat interval to seconds, derives a first expiration, and stores the id returned by
 * scheduleTimer. stop, isRunning, getTimeout and getTimeoutAt all work through that id. isRunning
 * clears the id once the backend reports the timer gone, so state corrects itself lazily. The
 * deprecated setters change no fields here; instead they reflectively invoke setters on the
 * control bean, which owns the property set.
 */
package com.bea.control.timer;

import com.bea.control.TimerControl;
import com.bea.wlw.runtime.core.util.Duration;
import com.bea.wlw.util.Logger;
import com.bea.wlw.util.internal.ControlResources;
import com.bea.wlw.util.internal.WlwLogger;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Date;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.context.ControlHandle;

import weblogic.controls.container.ContainerInfo;

@ControlImplementation
public abstract class TimerControlImpl implements TimerControl, Serializable {

    @Context
    ControlBeanContext _context;

    public void setTimeoutAt(Date date) {
        _expiration = date;
    }

    /**
     * A one-shot timer keeps the expiration computed in start, while a repeating one asks the
     * backend while it runs. After stop, _nextTimeout is 0, so this returns the epoch date.
     */
    public Date getTimeoutAt() {
        if (!_isOneShotTimer) {
            // The expiration for a repeating timer can change
            if (isRunning()) {
                _nextTimeout = getNextScheduledTimeout(_timerId);
            }
        }
        return new Date(_nextTimeout);
    }

    public void start() {
        // Starting a running timer is a logged no-op, not an error; restart is the way to
        // reschedule.
        if (isRunning()) {
            final String message = ControlResources.getString("timer_control_already_running");
            _logger.info(message);
            return;
        }

        ControlHandle handle = _context.getControlHandle();
        // The handle is passed to the backend with the schedule, so a null handle is rejected.
        if (handle == null) {
            final String message = ControlResources.getString("timer_control_container_callback_not_supported");
            throw new ControlException(message);
        }
        if (handle instanceof ContainerInfo) {
            ContainerInfo info = (ContainerInfo)handle;
            // When the handle exposes container info, only a stateful container may host the
            // timer.
            if (!info.isStateful()) {
                final String message = ControlResources.getString("timer_control_not_in_conversation");
                throw new ControlException(message);
            }
        }
        TimerSettings props = (TimerSettings) _context
                .getControlPropertySet(TimerSettings.class);
        final boolean transactional = props.transactional();
        final boolean coalesce = props.coalesceEvents();
        // Check timer properties
        long timeout = getSeconds(props.timeout(), props.timeoutSeconds());
        long duration = getSeconds(props.repeatsEvery(), props.repeatsEverySeconds());
        Date expiration = _expiration;

        // No timeout and no repeat fires once now. A positive timeout of 30 gives now plus 30000
        // ms. A date from setTimeoutAt overrides both cases. With only a repeat, expiration stays
        // null and just the interval is passed on.
        if (timeout == 0 && duration == 0) {
            // One shot timer to expire immediately
            if (expiration == null) {
                expiration = new Date();
            }
        } else if (timeout > 0) {
            // An initial timeout is specified
            if (expiration == null) {
                expiration = new Date( System.currentTimeMillis() + (1000 * timeout) ) ;
            }
        }
        // A negative repeat becomes 0, which makes the timer one-shot below.
        duration = (duration < 0 ? 0 : duration);

        /*
         * At this point, expiration should be specified for:
         * - One shot timer to expire immediately
         * - A timer with initial expiration time point specified
         */
        if (expiration != null) {
            // When a timer starts up, the nextTimeout needs to be available immediately
            _nextTimeout = expiration.getTime();
        }
        // Set from the clamped duration; getTimeoutAt uses it to decide whether to query the
        // backend.
        _isOneShotTimer = duration == 0;
        // The payload is fixed at scheduling, which is why setPayload refuses changes while the
        // timer runs.
        _timerId = scheduleTimer(handle, expiration, duration, coalesce, transactional, _data);
    }

    public void stop() {
        if (isRunning()) {
            cancelTimer(_timerId);
        }
        // Reset even when nothing was running, so a later start schedules afresh and getTimeoutAt
        // reports the epoch.
        _timerId = null;
        _nextTimeout = 0;
    }

    public boolean isRunning() {
        if (_timerId == null) {
            return false;
        }
        // Asks the backend on every call; a false answer drops the id so later calls return false
        // without querying.
        boolean isRunning = isCurrentlyRunning(_timerId);
        if (!isRunning) {
            _timerId = null;
        }
        return isRunning;
    }

    public void restart() {
        stop();
        start();
    }

    public void setPayload(Serializable data) {
        if (isRunning()) {
            String message = ControlResources.getString("timer_control_payload_error");
            throw new ControlException(message);
        }
        _data = data;
    }

    public Serializable getPayload() {
        return _data;
    }

    @Deprecated
    public void setRepeatsEvery(long seconds) {
        delegateCall("setTimerSettingRepeatsEverySeconds", long.class, seconds);
    }
    @Deprecated
    public void setRepeatsEvery(String duration) {
        delegateCall("setTimerSettingRepeatsEvery", String.class, duration);
    }
    public String getRepeatsEvery() {
        TimerSettings props = (TimerSettings) _context
                .getControlPropertySet(TimerSettings.class);
        Duration duration = null;
        if (props.repeatsEverySeconds() > 0) {
            duration = new Duration(props.repeatsEverySeconds());
        } else if (props.repeatsEvery() != null) {
            duration = new Duration(props.repeatsEvery());
        }
        return "P" + duration.toString();
    }
    @Deprecated
    public void setCoalesceEvents(boolean coalesceEvents) {
        delegateCall("setTimerSettingCoalesceEvents", boolean.class, coalesceEvents);
    }
    @Deprecated
    public boolean getCoalesceEvents() {
        TimerSettings props = (TimerSettings) _context
                .getControlPropertySet(TimerSettings.class);
        return props.coalesceEvents();
    }
    @Deprecated
    public void setTimeout(long seconds) {
        delegateCall("setTimerSettingTimeoutSeconds", long.class, seconds);
    }
    @Deprecated
    public void setTimeout(String delay) {
        delegateCall("setTimerSettingTimeout", String.class, delay);
    }
    /**
     * If a control uses control event methods to set some of the settings below,
     * and this timer is still running, the count down is not ongoing until the
     * next script call to setRepeatsEvery() or setTimeout(). In this case,
     * getTimeout() will return a value as this timer was started. (That is,
     * the original settings are used in the timer count down calculation although
     * this timer may or may not take in the effect of modifications.)
     */
    public long getTimeout() {
        // -1 means not running.
        if (!isRunning()) {
            return -1;
        }
        long remains = getNextScheduledTimeout(_timerId) - System.currentTimeMillis();
        // Rounds remaining milliseconds to seconds, with exact halves going down: 1500 ms gives 1,
        // 1501 ms gives 2, and -400 ms gives 0.
        return (remains + 499) / 1000;
    }

    /**
     * "Period" long seconds take precedence over the same "period"
     * in the ISO-8601 duration string representation.
     */
    private long getSeconds(String duration, long seconds) {
        if (seconds > 0) {
            return seconds;
        }
        if (duration != null && duration.length() > 0) {
            Duration dur = new Duration(duration);
            // Years count as 365 days and months are not read. For example, 1 day 2 hours 3
            // minutes 4 seconds gives ((1*24+2)*60+3)*60+4 = 93784.
            long secs = dur.getYears();
            secs *= 365;
            secs += dur.getDays();
            secs *= 24;
            secs += dur.getHours();
            secs *= 60;
            secs += dur.getMinutes();
            secs *= 60;
            secs += dur.getSeconds();
            return secs;
        }
        return 0;
    }

    /**
     * Finds a public one-argument method by name on the control bean class, matching primitive
     * parameters through long.class or boolean.class; reflection unboxes the value. Any failure,
     * including a missing method, is logged and rethrown as ControlException.
     */
    private void delegateCall(String method, Class type, Object value) {
        try {
            ControlBean bean = _context.getControlBean();
            Method m = bean.getClass().getMethod(method, type);
            m.invoke(bean, value);
        } catch (Exception ex) {
            final String message = ControlResources.getString("timer_control_delegate_fail",
                    new Object[] {method});
            _logger.error(message, ex);
            throw new ControlException(message, ex);
        }
    }

    /**
     * Backend contract: scheduleTimer returns an id that is later passed to the other three hooks,
     * and a false result from isCurrentlyRunning makes isRunning discard that id.
     */
    protected  abstract String scheduleTimer(ControlHandle handle, Date expiration,
            long interval, boolean coalesce, boolean transactional, Serializable data)
            throws ControlException;
    protected  abstract void cancelTimer(String controlId)
            throws ControlException;
    protected  abstract boolean isCurrentlyRunning(String timerId);
    protected  abstract long getNextScheduledTimeout(String timerId);

    protected static final Logger _logger = WlwLogger.getInstance(TimerControlImpl.class);

    /**
     * Holds only the requested first time from setTimeoutAt and survives stop, whereas
     * _nextTimeout is the value getTimeoutAt reports.
     */
    private Date _expiration;
    private String _timerId;
    private Serializable _data;
    private long _nextTimeout = 0;
    private boolean _isOneShotTimer;

}
