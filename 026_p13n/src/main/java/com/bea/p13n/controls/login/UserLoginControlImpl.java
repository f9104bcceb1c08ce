/*
 * Implementation behind UserLoginControl: login checks the credentials against the request through
 * Authentication and then fetches the user's profile from a nested ProfileControl; logout
 * delegates to Authentication.
 */
package com.bea.p13n.controls.login;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.controls.profile.ProfileControl;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation()

public class UserLoginControlImpl implements UserLoginControl, Serializable {

  /**
   * Set by UserLoginControlImplClientInitializer through reflection; null until that runs.
   */
  @Control
  private ProfileControl profileCtl;

  public ProfileWrapper login(String username, String password, HttpServletRequest req)
      throws P13nControlException {
    try {
      Authentication.login(username, password, req);
      return profileCtl.getUserProfile(username);
    } catch (LoginException le) {
      // Only LoginException is wrapped, kept as the cause; unchecked exceptions pass through.
      throw new P13nControlException("Cannot log in as user " + username, le);
    }
  }

  public void logout(HttpServletRequest req) {
    Authentication.logout(req);
  }

  static final long serialVersionUID = -9003104171525351349L;
}
