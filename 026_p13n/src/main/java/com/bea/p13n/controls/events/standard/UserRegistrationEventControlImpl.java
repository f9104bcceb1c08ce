/*
 * Turns a registration call into a UserRegistrationEvent built from the request and user ID, and
 * hands it to the nested event service control.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.UserRegistrationEvent;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation
public class UserRegistrationEventControlImpl
  implements UserRegistrationEventControl, Serializable {

  /**
   * Set by reflection in UserRegistrationEventControlImplClientInitializer. Calling dispatch
   * before that injection hits a null reference.
   */
  @Control()
  private EventServiceEJBControlBean eventService;
  static final long serialVersionUID = -9001924972789135128L;
  
  public void dispatch(HttpServletRequest request, String userID)
    throws P13nControlException {
    try {
      UserRegistrationEvent ev = new UserRegistrationEvent(request, userID);
      eventService.dispatchEvent(ev);
    }
    catch (RemoteException e) {
      // Remote failures from the event service are wrapped, so callers see only the declared
      // P13nControlException.
      throw new P13nControlException(e);
    }
  }


}
