/*
 * Control interface with one dispatch operation taking only the request;
 * SessionLoginEventControlBean proxies it and SessionLoginEventControlImpl sends the event.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 *
 * This class is used to dispatch a SessionLoginEvent
 *
 */
@ControlInterface
public interface SessionLoginEventControl extends Serializable {

    /**
     * Reported by the bean with the single parameter name "request".
     */
    public void dispatch(HttpServletRequest request)
            throws P13nControlException;
}
