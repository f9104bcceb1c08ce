package com.evtavel.collab.test.framework.exchange;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtConfiguration;
import com.evtavel.collab.test.framework.UtConfigurationProvider;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Builds WebDAV test configurations from the "domain" children of an exchange element, one set per
 * qualifying mailbox server.
 */
public class WebdavUtConfigurationProvider extends UtConfigurationProvider
{
  /**
   * Tag name of the element this provider is read from; it is also passed to the superclass.
   */
  public static final String NODE_NAME = "exchange";

  // Instance Data
  private Domain[] m_domains;
  private WebdavUtConfiguration[] m_webdavConfigs;

  /**
     * Constructor.
     */
  private WebdavUtConfigurationProvider(TestContext ctx, Domain[] domains,
                                        WebdavUtConfiguration[] webdavConfigs, String sSiteName)
  {
    super(ctx, "exchange_webdav", sSiteName, NODE_NAME);
    // validate() reports its warning through m_context.
    m_context = ctx;
    m_domains = domains;
    m_webdavConfigs = webdavConfigs;

  }

  /**
     * Get the configurations represented by this object.
     * @return An array of UtConfiguration objects.
     */
  public UtConfiguration[] getConfigurations()
  {
    return m_webdavConfigs;
  }

  /**
     * Create a new configuration object from an XML element.
     * @param iNumber The number for the first configuration.
     * @param ctx The test context.
     * @param element The XML element.
     * @return A new provider with a list of configurations.
     */
  public static WebdavUtConfigurationProvider create(int iNumber, TestContext ctx, Element element)
  {
    // Domain order here fixes the order and numbering of the configurations built below.
    NodeList domainNodes = XmlUtility.getElementsByTagName(element, "domain", false);
    ArrayList domains = new ArrayList();
    for(int i = 0; i < domainNodes.getLength(); i++)
    {
      domains.add(Domain.create(ctx, domainNodes.item(i)));
    }

    Domain[] domainsArray = new Domain[domains.size()];
    domains.toArray(domainsArray);

    // Configuration numbers start at iNumber and run on without gaps across all domains.
    WebdavUtConfiguration[] webdavSiteConfigs = createWebdavSiteConfigurations(iNumber, ctx, domainsArray);

    return new WebdavUtConfigurationProvider(ctx,
                                             domainsArray,
                                             webdavSiteConfigs,
                                             XmlUtility.getAttributeValue(element.getParentNode(), "name"));
  }

  /**
     * Create the webdav configurations
     * @param iNumber The number for the first config
     * @param ctx The test context
     * @param domains The domains
     * @return An array of webdav config objects
     */
  private static WebdavUtConfiguration[] createWebdavSiteConfigurations(int iNumber,
                                                                        TestContext ctx,
                                                                        Domain[] domains)
  {
    ArrayList configs = new ArrayList();
    for(int i = 0; i < domains.length; i++)
    {
      ExchangeMailboxServer[] mailboxServers = domains[i].getMailboxServers();
      ExchangeFrontendServer[] frontendServers = domains[i].getFrontendServers();
      boolean bFirst = true;
      // Only mailbox servers at EXCHANGE_2000 or later yield configurations; older ones add
      // nothing and leave bFirst unchanged.
      for(int j = 0; j < mailboxServers.length; j++)
      {
        if(0 <= mailboxServers[j].getExchangeVersion().compareTo(ExchangeVersion.EXCHANGE_2000))
        {
          // Only the first qualifying mailbox server of a domain is paired with every frontend
          // server, and those pairs come before its direct entry. For example, 2 frontends and 3
          // qualifying mailbox servers give 2 + 3 = 5 configurations, numbered iNumber to
          // iNumber+4.
          if(bFirst)
          {
            for(int k = 0; k < frontendServers.length; k++)
            {
              configs.add(new WebdavUtConfiguration(ctx, iNumber++, mailboxServers[j], frontendServers[k]));
            }
            bFirst = false;
          }
          // Every qualifying mailbox server also gets one configuration with a null frontend
          // server.
          configs.add(new WebdavUtConfiguration(ctx, iNumber++, mailboxServers[j], null));
        }
      }
    }

    WebdavUtConfiguration[] configsArray = new WebdavUtConfiguration[configs.size()];
    configs.toArray(configsArray);
    return configsArray;
  }

  /**
     * Validate this object.
     * @throws TestException Thrown if this object fails validation.
     */
  public void validate() throws TestException
  {
    // No warning is given when there are no configurations at all.
    if(m_webdavConfigs.length > 0)
    {
      int iDefaultCount = 0;
      for(int i = 0; i < m_webdavConfigs.length; i++)
      {
        if(m_webdavConfigs[i].isDefault()) iDefaultCount++;
      }
      // A missing default only warns; validation still goes on to the superclass.
      if(iDefaultCount == 0)
      {
        m_context.fwWarn(MessageFormat.format(m_context.getBundle().getString("WebdavUtConfigurationProvider.no_default_webdav_configurations"), new Object[]{getSiteName()}));
      }
    }
    super.validate();
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("{WebdavUtConfigurationProvider");
    buf.append(" num-configurations=");
    buf.append(getConfigurations().length);
    buf.append("}");
    return buf.toString();
  }
}
