/*
 * Signals a failure to add an account, using the fixed ADD_ACCOUNT_EXCEPTION key with no message
 * arguments and no cause.
 */
package portlets.collaboration.common.exception;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class AddAccountException extends PortletException implements Serializable
{

  public AddAccountException()
  {
    super(PortletResourceBundle.ADD_ACCOUNT_EXCEPTION);
  }  //  End constructor AddAccountException
  
  private static final long serialVersionUID = 1L;
}
