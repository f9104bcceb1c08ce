/*
 * Local business interface of the TimerService bean: the create calls return the string key that
 * the cancel, isRunning and getNextTimeout calls take, and the Transactional variants differ only
 * in requiring a transaction.
 */
package com.bea.control.timer.ejb;

import java.io.Serializable;
import java.util.Date;

import javax.ejb.EJBLocalObject;

import org.apache.beehive.controls.api.context.ControlHandle;

public interface TimerServiceLocal extends EJBLocalObject
{
    void cancelTimer (String key);
    void cancelTimerTransactional (String key);
    String createTimer (ControlHandle handle, Date expiration, long interval, boolean coalesce, Serializable data);
    String createTimerTransactional (ControlHandle handle, Date expiration, long interval, boolean coalesce, Serializable data);
    boolean isRunning(String key);
    long getNextTimeout(String key);
}
