/*
 * Beehive control contract for signing a user in against a request and getting back their profile,
 * or signing out the request's user; a failed login surfaces as P13nControlException.
 */
package com.bea.p13n.controls.login;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface()
public interface UserLoginControl extends Serializable {

  public ProfileWrapper login(String username, String encryptedPassword, HttpServletRequest req)
      throws P13nControlException;
  public void logout(HttpServletRequest req);
}
