/*
 * Reports a failed connection, keeping the underlying cause and the account it concerned so
 * handlers can read getAccount; the message comes from CONNECTION_EXCEPTION with no arguments.
 */
package portlets.collaboration.common.exception;

import java.io.Serializable;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.PortletResourceBundle;

public class ConnectionException extends PortletException implements Serializable
{
  public ConnectionException(Account account, Throwable cause)
  {
    super(cause, PortletResourceBundle.CONNECTION_EXCEPTION);

    m_account = account;
  }  //  End constructor ConnectionException

  public Account getAccount()
  {
    return m_account;
  }  //  End method getAccount

  private Account m_account;
}  //  End class ConnectionException
