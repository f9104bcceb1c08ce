/*
 * A connection failure that also carries the connection properties that were missing, so a handler
 * can find out what to ask for. The message and the account come from ConnectionException.
 */
package portlets.collaboration.common.exception;

import java.io.Serializable;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.ConnectionProperty;

public class MissingConnectionPropertiesException extends ConnectionException implements Serializable
{
  public MissingConnectionPropertiesException(Account account, Exception cause,
    ConnectionProperty[] props)
  {
    super(account, cause);

    // The array is stored as given, so later changes by the caller show through
    // getConnectionProperties.
    m_connProps = props;
  }  //  End constructor MissingConnectionPropertiesException

  public ConnectionProperty[] getConnectionProperties()
  {
    return m_connProps;
  }  //  End method getConnectionProperties

  private ConnectionProperty[] m_connProps;
}  //  End class MissingConnectionPropertiesException
