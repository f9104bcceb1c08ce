/*
 * Implements EventService by forwarding each event to the EventServiceEJBControl in the
 * eventService field. A RemoteException from that call is turned into a P13nControlException that
 * keeps the original exception as its cause.
 */
package com.bea.p13n.controls.ejb.events;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;

import java.io.Serializable;
import java.rmi.RemoteException;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation()
public class EventServiceImpl implements EventService, Serializable {


  /**
   * Nothing in this class assigns this field. EventServiceImplClientInitializer sets it through
   * reflection before use.
   */
  @Control
  private EventServiceEJBControl eventService;

  /**
   * Dispatches the given event through the event service EJB control.
   */
  @Override
  public void dispatchEvent(Event event) throws P13nControlException {
    try {
      eventService.dispatchEvent(event);
    } catch (RemoteException e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  static final long serialVersionUID = -9007447746521205316L;
}
