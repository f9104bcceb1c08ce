/*
 * Turns one 'exchange' XML element into MAPI test configurations for a site. create reads each
 * 'domain' child into a Domain, then createMapiSiteConfigurations pairs every MAPI service of each
 * domain with every mailbox server of every domain, so pairs may cross domains. The site name is
 * read from the 'name' attribute of the element's parent, not from the element itself. validate
 * only warns, never fails, when no default pairing exists, then runs the superclass checks.
 */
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

public class MapiUtConfigurationProvider extends UtConfigurationProvider
{
  /** 'exchange' XML node name */
  public static final String NODE_NAME = "exchange";
  
  private Domain[] m_domains;
  private MapiUtConfiguration[] m_mapiConfigs;
  
  private MapiUtConfigurationProvider(TestContext ctx, Domain[] domains, MapiUtConfiguration[] mapiConfigs, String sSiteName)
  {
    super(ctx, "exchange_mapi", sSiteName, NODE_NAME);
    m_context = ctx;
    m_domains = domains;
    m_mapiConfigs = mapiConfigs;
  }
  
  public UtConfiguration[] getConfigurations()
  {
    return m_mapiConfigs;
  }  

  public static MapiUtConfigurationProvider create(int iNumber, TestContext ctx, Element element)
  {
    NodeList domainNodes = XmlUtility.getElementsByTagName(element, "domain", false);
    ArrayList domains = new ArrayList();
    for (int i = 0; i < domainNodes.getLength(); i++)
    {
      domains.add(Domain.create(ctx, domainNodes.item(i)));
    }
    Domain[] domainsArray = new Domain[domains.size()];
    domains.toArray(domainsArray);
    
    MapiUtConfiguration[] mapiSiteConfigs = createMapiSiteConfigurations(iNumber, ctx, domainsArray);
    
    return new MapiUtConfigurationProvider(ctx, domainsArray, mapiSiteConfigs, 
      XmlUtility.getAttributeValue(element.getParentNode(), "name")); // NOI18N
  }
  
  /**
   * Configurations are numbered consecutively from iNumber in loop order; the caller's own counter
   * is not advanced.
   */
  private static MapiUtConfiguration[] createMapiSiteConfigurations(int iNumber, TestContext ctx, Domain[] domains)
  {
    ArrayList configs = new ArrayList();
    for(int i=0;i<domains.length;i++)
    {
      // pair up each Exchange mailbox server with each MAPI service
      MapiService[] mapiServices = domains[i].getMapiServices();
      for(int j=0;j<mapiServices.length;j++)
      {
        for(int k=0;k<domains.length;k++)
        {
          ExchangeMailboxServer[] mailboxServers = domains[k].getMailboxServers();
          for(int l=0;l<mailboxServers.length;l++)
          {
            // Example: domain A has one MAPI service and one mailbox server, and domain B has two
            // mailbox servers but no service. That gives three configurations, numbered iNumber,
            // iNumber+1 and iNumber+2, all using A's service.
            configs.add(new MapiUtConfiguration(ctx, iNumber++, mailboxServers[l], mapiServices[j]));
          }
        }
      }
    }
    
    MapiUtConfiguration[] configsArray = new MapiUtConfiguration[configs.size()];
    configs.toArray(configsArray);
    return configsArray;
  }
  
  public void validate() throws TestException
  {
    // With zero configurations nothing is counted and no warning is issued. A configuration is
    // default only when both its mailbox server and its MAPI service are marked default.
    if (m_mapiConfigs.length > 0)
    {
      int iDefaultCount = 0;
      for (int i = 0; i < m_mapiConfigs.length; i++)
      {
        if (m_mapiConfigs[i].isDefault())
          iDefaultCount++;
      }
      if (0 == iDefaultCount)
      {
        m_context.fwWarn(MessageFormat.format(m_context.getBundle().getString("MapiUtConfigurationProvider.no_default_mapi_configurations"),
          new Object[] { getSiteName() }));
      }
    }
    
    super.validate();
  }
  
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("{MapiUtConfigurationProvider");
    buf.append(" num-configurations=");
    buf.append(getConfigurations().length);
    buf.append("}");
    return buf.toString();
  }
}
