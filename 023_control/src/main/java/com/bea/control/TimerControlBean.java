/*
 * Gives clients a TimerControl whose every method is routed through one reflective helper. That
 * helper finds the matching TimerControl method, gets the implementation object from
 * ensureControl, and calls it between the bean's preInvoke and postInvoke. The TimerSettings
 * properties are written into the bean's property map under the PropertyKey constants. The
 * Callback methods register the listener for the timer's events. All state lives in the inherited
 * ControlBean; this class only adapts calls.
 */
package com.bea.control;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Date;
import java.util.TooManyListenersException;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;

/**
 * Client-side bean for TimerControl. Each call is wrapped in preInvoke and postInvoke, then
 * forwarded to the implementation returned by ensureControl. The TimerSettings properties are set
 * through the setTimerSetting... methods, which the implementation calls for its compat setters.
 */
public class TimerControlBean extends org.apache.beehive.controls.runtime.bean.ControlBean implements TimerControl {

    private static final long serialVersionUID = 1L;

    /**
     * Each key pairs the TimerSettings type with the name of one of its members and identifies
     * that setting in the bean's property map.
     */
    public static final PropertyKey TimerSettingTimeoutKey = new PropertyKey(TimerSettings.class, "timeout");
    public static final PropertyKey TimerSettingTimeoutSecondsKey = new PropertyKey(TimerSettings.class, "timeoutSeconds");
    public static final PropertyKey TimerSettingRepeatsEveryKey = new PropertyKey(TimerSettings.class, "repeatsEvery");
    public static final PropertyKey TimerSettingRepeatsEverySecondsKey =
        new PropertyKey(TimerSettings.class, "repeatsEverySeconds");
    public static final PropertyKey TimerSettingCoalesceEventsKey = new PropertyKey(TimerSettings.class, "coalesceEvents");

    /**
     * Passes TimerControl.class so the base bean knows which control interface it serves.
     */
    public TimerControlBean(ControlBeanContext context, String controlID, PropertyMap propertyMap) {
        super(context, controlID, propertyMap, TimerControl.class);
    }

    /**
     * Construct new TimerControlBean instance.
     */
    public TimerControlBean() {
        // Builds a bean with no context, id or initial properties.
        this(null, null, null);
    }

    // ------------------------------------------------------------------ TimerSettings

    public synchronized void setTimerSettingTimeout(String value) {
        setControlProperty(TimerSettingTimeoutKey, value);
    }

    public synchronized void setTimerSettingTimeoutSeconds(long value) {
        // Primitive settings are boxed because the property map holds objects.
        setControlProperty(TimerSettingTimeoutSecondsKey, Long.valueOf(value));
    }

    public synchronized void setTimerSettingRepeatsEvery(String value) {
        setControlProperty(TimerSettingRepeatsEveryKey, value);
    }

    public synchronized void setTimerSettingRepeatsEverySeconds(long value) {
        setControlProperty(TimerSettingRepeatsEverySecondsKey, Long.valueOf(value));
    }

    public synchronized void setTimerSettingCoalesceEvents(boolean value) {
        setControlProperty(TimerSettingCoalesceEventsKey, Boolean.valueOf(value));
    }

    // ------------------------------------------------------------------ Callback events

    /**
     * Registers the listener of the timer's onTimeout event (one listener at a time).
     */
    public void addCallbackListener(Callback listener) throws TooManyListenersException {
        addEventListener(Callback.class, listener);
    }

    public void removeCallbackListener(Callback listener) {
        removeEventListener(Callback.class, listener);
    }

    // ------------------------------------------------------------------ TimerControl

    public void restart() {
        // Methods without arguments pass empty arrays so getMethod matches the no-argument
        // overload.
        invoke("restart", new Class[0], new Object[0]);
    }

    public void start() {
        invoke("start", new Class[0], new Object[0]);
    }

    public void stop() {
        invoke("stop", new Class[0], new Object[0]);
    }

    public void setTimeoutAt(Date timeout) {
        invoke("setTimeoutAt", new Class[] {Date.class}, new Object[] {timeout});
    }

    public Date getTimeoutAt() {
        return (Date) invoke("getTimeoutAt", new Class[0], new Object[0]);
    }

    public void setPayload(Serializable data) {
        invoke("setPayload", new Class[] {Serializable.class}, new Object[] {data});
    }

    public Serializable getPayload() {
        return (Serializable) invoke("getPayload", new Class[0], new Object[0]);
    }

    public boolean isRunning() {
        // Reflection returns the primitive result boxed, so it is cast to the wrapper and
        // unwrapped here.
        return ((Boolean) invoke("isRunning", new Class[0], new Object[0])).booleanValue();
    }

    public long getTimeout() {
        return ((Long) invoke("getTimeout", new Class[0], new Object[0])).longValue();
    }

    public void setTimeout(long seconds) {
        // long.class, not Long.class, selects setTimeout(long) over setTimeout(String); reflection
        // unwraps the Long argument when invoking.
        invoke("setTimeout", new Class[] {long.class}, new Object[] {Long.valueOf(seconds)});
    }

    public void setTimeout(String duration) {
        invoke("setTimeout", new Class[] {String.class}, new Object[] {duration});
    }

    public void setRepeatsEvery(long seconds) {
        invoke("setRepeatsEvery", new Class[] {long.class}, new Object[] {Long.valueOf(seconds)});
    }

    public void setRepeatsEvery(String duration) {
        invoke("setRepeatsEvery", new Class[] {String.class}, new Object[] {duration});
    }

    public String getRepeatsEvery() {
        return (String) invoke("getRepeatsEvery", new Class[0], new Object[0]);
    }

    public void setCoalesceEvents(boolean coalesceEvents) {
        invoke("setCoalesceEvents", new Class[] {boolean.class}, new Object[] {Boolean.valueOf(coalesceEvents)});
    }

    public boolean getCoalesceEvents() {
        return ((Boolean) invoke("getCoalesceEvents", new Class[0], new Object[0])).booleanValue();
    }

    /**
     * Calls a method of the implementation between preInvoke and postInvoke. Errors and runtime
     * exceptions are rethrown unchanged; TimerControl declares no checked exceptions.
     */
    private Object invoke(String name, Class[] types, Object[] args) {
        Method m;
        try {
            // The name and parameter types must name a TimerControl method exactly; since only
            // this class calls invoke, a mismatch is reported as IllegalStateException rather than
            // handled.
            m = TimerControl.class.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        // Called before preInvoke, so a failure to get the implementation skips both preInvoke and
        // postInvoke.
        Object target = ensureControl();
        Object rv = null;
        Throwable t_ex = null;
        try {
            // If preInvoke itself throws, neither catch applies: the finally block still calls
            // postInvoke with no result and no exception, and the exception then leaves this
            // method.
            preInvoke(m, args);
            rv = m.invoke(target, args);
            return rv;
        } catch (InvocationTargetException ite) {
            t_ex = ite.getTargetException();
        } catch (IllegalAccessException iae) {
            t_ex = iae;
        } finally {
            // Runs on every path out of the try, including a normal return, passing the result or
            // the unwrapped exception.
            postInvoke(m, args, rv, t_ex);
        }
        if (t_ex instanceof Error) {
            throw (Error) t_ex;
        }
        if (t_ex instanceof RuntimeException) {
            throw (RuntimeException) t_ex;
        }
        // Reached for an IllegalAccessException or a checked exception from the implementation;
        // wrapping it lets it pass the undeclared-exception rule.
        throw new UndeclaredThrowableException(t_ex);
    }
}
