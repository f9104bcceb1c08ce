/*
 * Forwards a timer's timeout to a control by sending the onTimeout event of TimerControl.Callback
 * through the control's handle, with the time boxed as a Long ahead of the payload.
 */
package com.bea.control.timer;

import com.bea.control.TimerControl;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import org.apache.beehive.controls.api.context.ControlHandle;

/**
 * Delivers a timer's Callback.onTimeout event to the control the handle names.
 */
public class CallbackDispatcher {

    private CallbackDispatcher() {
    }

    /**
     * Raises onTimeout(time, data) on the control of the handle.
     *
     * @param handle the handle of the timer control
     * @param data the payload of the timer
     * @param time the time of the timeout (milliseconds), passed as the event's first argument
     * @throws InvocationTargetException the listener failed (the cause is its exception)
     */
    public static void dispatch(ControlHandle handle, Serializable data, long time) throws InvocationTargetException {
        try {
            // The event set is named by the Callback interface's class name. The argument order
            // (time, data) must match the parameters of onTimeout.
            handle.sendEvent(TimerControl.Callback.class.getName(), "onTimeout",
                new Object[] {Long.valueOf(time), data});
        } catch (IllegalAccessException e) {
            // IllegalAccessException from sendEvent is wrapped so that callers deal with one
            // checked exception type.
            throw new InvocationTargetException(e);
        }
    }
}
