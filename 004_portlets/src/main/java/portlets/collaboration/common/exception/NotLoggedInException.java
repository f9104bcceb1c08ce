/*
 * Signals that the named account is not logged in; the account name becomes the single argument of
 * the NOT_LOGGED_IN_EXCEPTION message.
 */
package portlets.collaboration.common.exception;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class NotLoggedInException extends PortletException implements Serializable
{
  public
  NotLoggedInException(String sAccount)
  {
    super(PortletResourceBundle.NOT_LOGGED_IN_EXCEPTION, sAccount);
  } // End constructor NotLoggedInException

}
