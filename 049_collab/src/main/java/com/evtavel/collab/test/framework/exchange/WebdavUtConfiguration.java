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
 * One configuration for a mailbox server, reached either directly or through a frontend server.
 * The frontend may be null.
 */
public class WebdavUtConfiguration extends UtConfiguration
{
  private static final String PROVIDER_NAME = "exchange_webdav";
  private ExchangeMailboxServer m_mailboxServer;
  private ExchangeFrontendServer m_frontendServer;

  public WebdavUtConfiguration(TestContext ctx, int iNumber, ExchangeMailboxServer mailboxServer, ExchangeFrontendServer frontendServer)
  {
    super(ctx, iNumber);
    m_mailboxServer = mailboxServer;
    m_frontendServer = frontendServer;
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
   * Returns the ExchangeFrontendServer.
   * 
   * @return ExchangeFrontendServer server.
   */
  public ExchangeFrontendServer getFrontendServer()
  {
    return m_frontendServer;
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
    // Only the mailbox server host is validated.
    validateHost(m_mailboxServer.getHostname());
  }

  /**
   * Builds one map per account of the active account set, empty when none matches. Without an
   * explicit "exchange.webdav.auth", the final auth is "basic" for an Exchange 2000 mailbox server
   * and "forms_based" otherwise. The branches below overwrite the value set first.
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
        Account[] accounts = accountSets[i].getAccounts();
        sessionsProps = new Map[accounts.length];
        for (int j = 0; j < accounts.length; j++)
        {
          // modify the package for this configuration
          Map map = new HashMap();
          map.put("collaboration.service_provider", PROVIDER_NAME);
          map.put("exchange.domain", m_mailboxServer.getDomain().getName());
          map.put("exchange.username", accounts[j].getUsername());
          map.put("exchange.password", accounts[j].getPassword());
          map.put("exchange.webdav.fba_relogin", "true");
          // Extra properties override provider, domain, credentials and fba_relogin. Keys put
          // afterwards (log level, auth, server, ad, protocol) override them in turn.
          map.putAll(accounts[j].getExtraSessionProperties());
          // Taken from the account's own extra properties. Whenever it is set, it wins over every
          // computed auth choice.
          String sAuth = (String)accounts[j].getExtraSessionProperties().get("exchange.webdav.auth");
          // if session trace has been set, change the log level to trace
          if (m_context.getParameters().isSessionTrace())
          {
            map.put("collaboration.log.level", LogLevel.TRACE);
          }
          // check to see if the authentication scheme has been supplied
          if (null == sAuth)
          {
            // if the mailbox server is at 2003.. use formsbased,
            // in other cases, use basic auth
            if (m_mailboxServer.getExchangeVersion().equals(ExchangeVersion.EXCHANGE_2003))
              map.put("exchange.webdav.auth", "forms_based");
            else
              map.put("exchange.webdav.auth", "basic");
          }
          // is the frontend server at the same version as the mailbox server
          if ((null != m_frontendServer) && (m_frontendServer.getExchangeVersion().equals(m_mailboxServer.getExchangeVersion())))
          {
            // The frontend is used only when it exists and runs the same Exchange version as the
            // mailbox server. Otherwise the mailbox server is addressed directly.
            map.put("exchange.server", m_frontendServer.getHostname());
            // Uses the first domain controller of the frontend's domain, so that domain needs at
            // least one.
            map.put("exchange.ad", m_frontendServer.getDomain().getDomainControllers()[0].getHostname());

            // scheme and protocol
            if (null != sAuth)
            {
              map.put("exchange.webdav.auth", sAuth);
            }
            else
            {
              // auth hasn't been specified.. check if the mailbox is 2000 and
              // fes is at 2003..
              if (m_mailboxServer.getExchangeVersion().equals(ExchangeVersion.EXCHANGE_2000))
              {
                // use basic auth
                map.put("exchange.webdav.auth", "basic");

                // use https when the frontend server is at 2003
                if (m_frontendServer.getExchangeVersion().equals(ExchangeVersion.EXCHANGE_2003))
                {
                  map.put("exchange.webdav.protocol", "https");
                }
              }
              else
              {
                // authenticate via forms
                map.put("exchange.webdav.auth", "forms_based");
              }
            }
          }
          else
          {
            map.put("exchange.server", m_mailboxServer.getHostname());
            // Uses the first domain controller of the mailbox server's domain, so that domain
            // needs at least one.
            map.put("exchange.ad", m_mailboxServer.getDomain().getDomainControllers()[0].getHostname());

            // scheme and protocol
            if (null != sAuth)
            {
              map.put("exchange.webdav.auth", sAuth);
            }
            else
            {
              // auth hasn't been specified.. check if the mailbox is 2000
              if (m_mailboxServer.getExchangeVersion().equals(ExchangeVersion.EXCHANGE_2000))
              {
                // use basic auth
                map.put("exchange.webdav.auth", "basic");
              }
              else
              {
                // authenticate via forms
                map.put("exchange.webdav.auth", "forms_based");
              }
            }
          }

          // drop the package into the package array
          sessionsProps[j] = map;
        }
        // break out of the loop
        break;
      }
    }
    return sessionsProps;
  }

  /**
   * Parses as (mailbox default && no frontend) ? true : false, so any configuration with a
   * frontend is never default.
   */
  public boolean isDefault()
  {
    // only mailbox server can be default when not using FES
    return m_mailboxServer.isDefault() && (null == m_frontendServer) ? true : false;
  }

  public SiteEntity[] getSiteEntities()
  {
    // The frontend slot may hold null.
    return new SiteEntity[] { m_mailboxServer, m_frontendServer };
  }

  public SiteEntity getAccountSetEntity()
  {
    // Falls back to the frontend server only when there is no mailbox server.
    return (m_mailboxServer == null) ? m_frontendServer : m_mailboxServer;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("{WebdavUtConfiguration ");
    boolean bFirst = true;
    if (null != getMailboxServer())
    {
      bFirst = false;
      buf.append("mailbox-server=");
      buf.append(getMailboxServer().getHostname());
    }
    if (null != getFrontendServer())
    {
      // The separator appears only when both servers are present.
      if (!bFirst)
        buf.append(";");
      buf.append("frontend-server=");
      buf.append(getFrontendServer().getHostname());
    }
    buf.append("}");
    return buf.toString();
  }
}
