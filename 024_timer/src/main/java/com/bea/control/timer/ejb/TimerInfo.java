/*
 * Holds the serializable state attached to each container timer: the lookup key, the control
 * handle whose callbacks fire, the start time, the repeat interval in seconds, the coalesce flag,
 * the user data and a cancel flag. Canceling through this object only sets the flag; the timer
 * service reads the flag at each timeout and stops the timer there.
 */
package com.bea.control.timer.ejb;

import java.io.Serializable;
import java.util.Date;

import org.apache.beehive.controls.api.context.ControlHandle;

public class TimerInfo implements Serializable
{
    public TimerInfo ()
    {
    }

    public TimerInfo (String key, ControlHandle handle, Date expiration, long interval, boolean coalesce, Serializable data)
    {
        super();
        _key = key;
        _handle = handle;
        _expiration = expiration;
        _interval = interval;
        _coalesce = coalesce;
        _data = data;
        _isCanceled = false;
    }

    public ControlHandle getControlHandle()
    {
        return _handle;
    }

    public boolean isCoalesceEvents()
    {
        return _coalesce;
    }

    public long getInterval()
    {
        return _interval;
    }

    public Date getExpiration()
    {
        return _expiration;
    }

    public Serializable getData()
    {
        return _data;
    }

    public String getKey()
    {
        return _key;
    }

    public boolean isCanceled()
    {
        return _isCanceled;
    }

    /**
     * Cancellation is one-way, since no method clears the flag once it is set.
     */
    public void setCanceled()
    {
        _isCanceled = true;
    }

    private static final long serialVersionUID = -7434476821580720784L;

    private ControlHandle _handle;
    private boolean _coalesce;
    private long _interval;
    private Date _expiration;
    private Serializable _data;
    private String _key;
    private boolean _isCanceled = false;
}
