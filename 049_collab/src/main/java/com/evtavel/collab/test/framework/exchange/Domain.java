/*
 * Holds one domain parsed from XML. Its name and DNS name are stored as SiteEntity properties, and
 * the domain controllers, MAPI services, Exchange mailbox servers and frontend servers found under
 * the same node are kept in arrays. create builds the domain first and only then the child arrays,
 * because each child factory is handed the domain, and the controllers and servers read its name
 * while they are being constructed.
 */
package com.evtavel.collab.test.framework.exchange;

import org.w3c.dom.Node;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.SiteEntity;
import com.evtavel.collab.test.framework.TestContext;

public class Domain extends SiteEntity
{
    public static final String NODE_NAME = "domain";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_DNSNAME = "dns-name";

    /**
     * These four arrays are assigned only in create, after construction, so they are still null
     * while the child factories run.
     */
    private DomainController[] m_dcs;
    private MapiService[] m_mapiServices;
    private ExchangeMailboxServer[] m_mailboxServers; 
    private ExchangeFrontendServer[] m_frontendServers;
    
    private Domain(
            TestContext ctx,
            String sName,
            String sDnsName
        )
    {
        super(ctx, NODE_NAME);
        putProperty(PROPERTY_NAME, sName);
        putProperty(PROPERTY_DNSNAME, sDnsName);
    }

    public DomainController[] getDomainControllers()
    {
        return m_dcs;
    }
    
    public MapiService[] getMapiServices()
    {
        return m_mapiServices;
    }
    
    public ExchangeMailboxServer[] getMailboxServers()
    {
        return m_mailboxServers;
    }
    
    public ExchangeFrontendServer[] getFrontendServers()
    {
        return m_frontendServers;
    }
    
    
    public String getName()
    {
        return getProperty(PROPERTY_NAME);
    }
    
    public String getDnsName()
    {
        return getProperty(PROPERTY_DNSNAME);
    }
    
    static Domain create(TestContext ctx, Node node)
    {
        Domain domain = new Domain(
                ctx,
                XmlUtility.getAttributeValue(node, PROPERTY_NAME),
                XmlUtility.getAttributeValue(node, PROPERTY_DNSNAME)
                );
        // The controller, mailbox and frontend factories each return an empty array, not null,
        // when the node has no matching children.
        domain.m_dcs = DomainController.createDomainControllers(ctx,domain, node);
        domain.m_mapiServices  = MapiService.createMapiServices(ctx,domain, node);
        domain.m_mailboxServers = ExchangeMailboxServer.createMailboxServers(ctx,domain, node);
        domain.m_frontendServers = ExchangeFrontendServer.createFrontendServers(ctx,domain, node);
        return domain;
    }
    
}
