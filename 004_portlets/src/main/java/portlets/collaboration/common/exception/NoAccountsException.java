/*
 * Signals that no accounts are available, using the fixed NO_ACCOUNTS_EXCEPTION key with no
 * arguments and no cause.
 */
package portlets.collaboration.common.exception;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class NoAccountsException extends PortletException implements Serializable
{
  public NoAccountsException()
  {
    super(PortletResourceBundle.NO_ACCOUNTS_EXCEPTION);
  }  //  End constructor NoAccountsException
}  //  End class NoAccountsException
