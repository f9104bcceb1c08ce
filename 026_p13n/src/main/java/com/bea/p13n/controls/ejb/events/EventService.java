/*
 * Declares the control interface through which callers dispatch an Event, with failures reported
 * as P13nControlException.
 */
package com.bea.p13n.controls.ejb.events;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;

import java.io.Serializable;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface()
public interface EventService extends Serializable {
   void dispatchEvent(Event event) throws P13nControlException;
}
