package com.evtavel.collab.test.framework.exchange;

import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.test.framework.Account;
import com.evtavel.collab.test.framework.AccountSet;
import com.evtavel.collab.test.framework.SiteEntity;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * One unit-test configuration pairing one Exchange mailbox server with one MAPI service under
 * provider "exchange_mapi".
 */
public class MapiUtConfiguration extends UtConfiguration
{
  private static final String PROVIDER_NAME = "exchange_mapi";
  private ExchangeMailboxServer m_mailboxServer;
  private MapiService m_mapiService;

  public MapiUtConfiguration(TestContext ctx, int iNumber, ExchangeMailboxServer mailboxServer, MapiService mapiService)
  {
    super(ctx, iNumber);
    m_mailboxServer = mailboxServer;
    m_mapiService = mapiService;
  }

  /**
   * Returns the ExchangeMailboxServer.
   * 
   * @return ExchangeMailboxServer server
   */
  public ExchangeMailboxServer getMailboxServer()
  {
    return m_mailboxServer;
  }

  /**
   * Returns the MapiService.
   * 
   * @return MapiService service.
   */
  public MapiService getMapiService()
  {
    return m_mapiService;
  }

  public String getProviderName()
  {
    return PROVIDER_NAME;
  }

  public AccountSet[] getAccountSets()
  {
    return m_mailboxServer.getAccountSets();
  }

  public void validateHosts() throws TestException
  {
    validateHost(m_mailboxServer.getHostname());
    // Both hosts take part in a MAPI session, so both are checked.
    validateHost(m_mapiService.getHostname());
  }

  /**
   * Builds one property map per account of the first account set whose id equals the context's
   * active account set. Gives an empty array when none matches. Each account's extra session
   * properties go in last and override every key set above, including provider and log level.
   */
  protected Map[] createSessionsProperties()
  {
    Map[] sessionsProps = new Map[0];

    // get the active account set defined in the utcontext parameters
    AccountSet[] accountSets = getAccountSets();
    String sAccountSet = m_context.getParameters().getAccountSet();
    for (int i = 0; i < accountSets.length; i++)
    {
      // get the accountset that has the same ID as this configuration
      if (accountSets[i].getId().equals(sAccountSet))
      {
        // modify the properties of each package for this configuration
        // add the additional service and exchange server properties
        Account[] accounts = accountSets[i].getAccounts();
        sessionsProps = new Map[accounts.length];
        for (int j = 0; j < accounts.length; j++)
        {
          // modify the package for this configuration
          Map map = new HashMap();
          
          // specify the service_provider as MAPI
          map.put("collaboration.service_provider", PROVIDER_NAME);
          
          // specify the mapi host
          if (!m_mapiService.isNative())
          {
            // Only a non-native service gets this key, and its value is the bare hostname.
            map.put("exchange.service.url", m_mapiService.getHostname());
          }
          // specify the exchange server host
          map.put("exchange.server", m_mailboxServer.getHostname());
          
          // specify the domain
          map.put("exchange.domain", m_mailboxServer.getDomain().getName());
          
          // specify the appropriate username/password for this account
          map.put("exchange.username", accounts[j].getUsername());
          map.put("exchange.password", accounts[j].getPassword());
          
          // if session trace has been set, change the log level to
          // trace
          if (m_context.getParameters().isSessionTrace())
          {
            // modify the trace level to trace
            map.put("collaboration.log.level", LogLevel.TRACE);
          }

          // put any additional properties in the session....
          map.putAll(accounts[j].getExtraSessionProperties());
          
          // drop the package into the package array
          sessionsProps[j] = map;
        }
        // break out of the loop
        break;
      }
    }
    return sessionsProps;
  }

  public boolean isDefault()
  {
    // Default only when both the mailbox server and the MAPI service are default.
    return m_mailboxServer.isDefault() && m_mapiService.isDefault();
  }

  public SiteEntity[] getSiteEntities()
  {
    return new SiteEntity[] { m_mailboxServer, m_mapiService };
  }

  public SiteEntity getAccountSetEntity()
  {
    // Same entity that getAccountSets draws from.
    return getMailboxServer();
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("{MapiUtConfiguration");
    buf.append(" mapi-service=");
    buf.append(getMapiService().getHostname());
    buf.append(";mailbox-server=");
    buf.append(getMailboxServer().getHostname());
    buf.append("}");
    return buf.toString();
  }
}
