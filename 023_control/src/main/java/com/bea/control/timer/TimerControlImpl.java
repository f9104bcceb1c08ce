/*
 * Keeps a timer's per-instance state (its scheduled id, payload, optional explicit start date and
 * cached next firing time) and turns the control's TimerSettings into a schedule, leaving the
 * actual scheduling to four abstract hooks supplied by a subclass. start() reads the settings,
 * derives the first expiration and the repeat interval, and passes them with the payload to
 * scheduleTimer, which returns the id that is stored. stop(), isRunning(), getTimeout() and
 * getTimeoutAt() then cancel or query through that id, and isRunning() clears the id once the
 * subclass reports the timer is gone. The deprecated setters reach the property set by
 * reflectively calling setters on the control bean.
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

/**
 * This schedules a POJO callback to a ControlEventListener class with a
 * specified timeout and optional interval.
 */
@ControlImplementation
public abstract class TimerControlImpl implements TimerControl, Serializable {

   /**
    * An explicit date takes precedence over the timeout settings in start(). It is not cleared by
    * stop(), so a restart reuses it.
    */
   public void setTimeoutAt(Date timeout) {
        _expiration = timeout;
    }

    /**
     * Only a running repeating timer is refreshed from the subclass. Otherwise the value cached by
     * start() is returned, and after stop() that value is 0, giving the epoch date.
     */
    public Date getTimeoutAt() {
        if(!_isOneShotTimer && isRunning()) {
            _nextTimeout = getNextScheduledTimeout(_timerId);   
        }
        return new Date(_nextTimeout);
    }

    public void start() {
        // A running timer keeps its existing schedule, so changed settings or dates need restart()
        // to take effect.
        if(isRunning())  {
            String msg = ControlResources.getString(
                "timer_control_already_running"
                );
            _logger.info(msg);
            return;
        }
        // The handle carries the callback target to the scheduler; a container handle must also
        // belong to a stateful component.
        ControlHandle handle = _context.getControlHandle();
        if (handle == null) {
            String msg = ControlResources.getString(
                "timer_control_container_callback_not_supported"
                );
            throw new ControlException(msg);
        }
        else if (handle instanceof ContainerInfo) {
            // only stateful components can use timer
            ContainerInfo info = (ContainerInfo) handle;
            if (!info.isStateful()) {
                String msg = ControlResources.getString(
                    "timer_control_not_in_conversation"
                    );
                throw new ControlException(msg);
            }
        }
        TimerSettings props = _context.getControlPropertySet(
            TimerSettings.class
        );
        boolean transactional = props.transactional();
        boolean coalesce = props.coalesceEvents();
        // getSeconds prefers the seconds property when it is positive and otherwise parses the
        // duration string.
        long timeout = getSeconds(
            props.timeout(),
            props.timeoutSeconds()
            );
        long duration = getSeconds(
            props.repeatsEvery(), 
            props.repeatsEverySeconds()
            );

        Date expiration = _expiration;

        // Worked cases: with timeout 0, repeat 0 and no date, the timer fires once now; with
        // timeout 5 s and no date, it fires at now plus 5000 ms; with timeout 0, repeat 10 s and
        // no date, the expiration stays null and only the interval is handed to the scheduler.
        if(timeout == 0 && duration == 0) {
            if(expiration == null) {
                expiration = new Date();
            }
        }
        else if(timeout > 0 && expiration == null) {
            expiration = new Date(System.currentTimeMillis() + timeout*1000);
        }

        // A negative interval is treated as no repetition.
        duration = (duration < 0) ? 0 : duration;

        if(expiration != null) {
            _nextTimeout = expiration.getTime();
        }

        // Read by getTimeoutAt to decide whether the cached firing time can be trusted.
        _isOneShotTimer = (duration == 0);
        _timerId = scheduleTimer(
            handle, expiration, duration, coalesce, transactional, _data
            );
    }

    /**
     * The id and the cached time are cleared even when the timer has already ended, while the
     * explicit date and the payload are kept.
     */
    public void stop() {
        if(isRunning()) {
            cancelTimer(_timerId);
        }
        _timerId = null;
        _nextTimeout = 0;
    }

    /**
     * Clearing the id once the timer is reported finished, as after a one-shot firing, lets later
     * calls return false without querying the subclass.
     */
    public boolean isRunning() { 
        if(_timerId == null) {
            return false;
        }
        boolean isRunning = isCurrentlyRunning(_timerId);
        if(!isRunning) {
            _timerId = null;
        }
        return isRunning;
    }

    public void restart() {
        stop();
        start();
    }

    /**
     * The payload is handed over only at scheduling time, so it may be changed only while the
     * timer is stopped.
     */
    public void setPayload(Serializable data)  {
        if(isRunning())  {
            String msg = ControlResources.getString("timer_control_payload_error");
            throw new ControlException(msg);
        }
        _data = data;
    }

    public Serializable getPayload() {
        return _data;
    }

    /**
     * @deprecated Use {@link TimerSettings#repeatsEvery()} or 
     * {@link TimerSettings#repeatsEverySeconds()}.
     * A compat method. Sets the repeat interval in seconds.
     */
    @Deprecated
    public void setRepeatsEvery(long seconds) {
        // The setter name is the PropertySet prefix "TimerSetting" joined with the property name,
        // and it is looked up on the control bean at run time.
        delegateCall(
            "setTimerSettingRepeatsEverySeconds",
            long.class,
            seconds
        );
    }

    /**
     * @deprecated Use {@link TimerSettings#repeatsEvery()} or 
     * {@link TimerSettings#repeatsEverySeconds()}.
     * A compat method. Specifies the re-occuring interval String.
     *
     * @param duration The interval as a duration, 
     * e.g. "5 s", "10 ms", "1 h 10 m".
     */
    @Deprecated
    public void setRepeatsEvery(String duration) {
        delegateCall(
            "setTimerSettingRepeatsEvery",
            String.class,
            duration
        );
    }
    
    /**
     * Returns the interval of the timer. 
     *
     * @return a period duration, e.g. "P10S", "P45M", "P1H".
     */
    public String getRepeatsEvery() {
        TimerSettings props = _context.getControlPropertySet(
            TimerSettings.class
        );
        Duration dur = null;
        // A positive seconds value wins over the duration string; the result is prefixed with "P".
        if(props.repeatsEverySeconds() > 0) { 
           dur = new Duration(props.repeatsEverySeconds());
        }
        else if(props.repeatsEvery() != null) {
          dur = new Duration(props.repeatsEvery());
        }
        return "P" + dur.toString();
    }

    /**
     * @deprecated Use {@link TimerSettings#coalesceEvents()}.
     * A compat method.
     */
    @Deprecated
    public void setCoalesceEvents(boolean coalesceEvents) {
        delegateCall(
            "setTimerSettingCoalesceEvents",
            boolean.class,
            coalesceEvents
        );
    }

    @Deprecated
    public boolean getCoalesceEvents() {
        TimerSettings props = _context.getControlPropertySet(
            TimerSettings.class
        );
        return props.coalesceEvents();
    }

    /**
     * A compat method. Delegates to timer settings.
     * @param seconds the timeout in seconds. 
     */
    @Deprecated
    public void setTimeout(long seconds)  {
        delegateCall(
            "setTimerSettingTimeoutSeconds",
            long.class,
            seconds
        );
    }

    /**
     * A compat method. Delegates to timer settings.
     *
     * @param duration The timeout as a duration, 
     * e.g. "5 s", "10 ms", "1 h 10 m".
     */
    @Deprecated
    public void setTimeout(String duration) {
        delegateCall(
            "setTimerSettingTimeout",
            String.class,
            duration
        ); 
    }

    /** 
    * Return the number of seconds until the next timeout.
    */
    public long getTimeout() {
        // Returns -1 when no timer is scheduled.
        if(!isRunning()) { 
            return -1;
        }
        long remains = getNextScheduledTimeout(_timerId) 
                       - System.currentTimeMillis();
        
        // Adding 499 rounds to the nearest second, with exact halves rounding down: 1500 ms gives
        // 1999/1000 = 1, and 1501 ms gives 2000/1000 = 2.
        return (remains + 499)/1000;
    }
    
    /**
     * Only years, days, hours, minutes and seconds are summed, with a year counted as 365 days.
     * For example, "1 h 10 m" gives ((0*24+1)*60+10)*60 = 4200 seconds.
     */
    private long getSeconds(String duration, long seconds) {
        if(seconds > 0) {
            return seconds;
        }
        if(duration != null && duration.length() > 0) {
            Duration dur = new Duration(duration);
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
     * Any reflection failure, including a missing setter or an exception thrown inside it, is
     * logged and rethrown as a ControlException.
     */
    private void delegateCall(String method, Class type, Object value) {
        try  {
            ControlBean bean = _context.getControlBean();
            Method m = bean.getClass().getMethod(method, type);
            m.invoke(bean, value);
        }
        catch(Exception ex) {
           
            String msg = ControlResources.getString(
                "timer_control_delegate_fail", method
                );
            _logger.error(msg, ex);
            throw new ControlException(msg, ex);
        }
    }

    /**
     * Injected by the controls runtime, and used for the control handle, the property set and the
     * control bean.
     */
    @Context
    ControlBeanContext _context;

    private Date _expiration;
    
    private String _timerId;

    private Serializable _data;

    /**
     * Milliseconds since the epoch of the next expected firing, or 0 when stopped.
     */
    private long _nextTimeout = 0;
     
    private boolean _isOneShotTimer;

    /**
     * Must return the id that the other three hooks later receive.
     */
    protected abstract String scheduleTimer(
        ControlHandle cntlHandle, Date startDate, long interval,
        boolean coalesce, boolean transactional, Serializable data
        ) throws ControlException;

    protected abstract void cancelTimer(String timerId) 
    throws ControlException;
    
    protected abstract boolean isCurrentlyRunning(String name);
    
    protected abstract long getNextScheduledTimeout(String timerId);
    
    /**
     * Shared by all instances and by the subclass.
     */
    protected static final Logger _logger = 
        WlwLogger.getInstance(TimerControlImpl.class);
 }
