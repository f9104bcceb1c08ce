package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/*@
 This interface provides a control to issue user registration events.
 */
@ControlInterface()
public interface UserRegistrationEventControl
  extends Serializable {

  /**
   * Bean metadata reports this method's parameters as "request" and "userId", in that order.
   */
  void dispatch(HttpServletRequest r, String userID)
    throws P13nControlException ;
  
}
