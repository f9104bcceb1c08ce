/*
 * Builds a Domino test provider from one XML element. It creates one service object for each
 * "domino-service" child and one mailbox server for each "domino-mailbox-server" child, then pairs
 * every service with every mailbox server to form the test configurations. The constructor is
 * private, so the static create method is the only way to get an instance; it parses the children,
 * builds the cross product through createSiteConfigurations and passes all three arrays in. The
 * site name comes from the "name" attribute of the element's parent, not from the element itself.
 */
package com.evtavel.collab.test.framework.domino;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.UtConfiguration;
import com.evtavel.collab.test.framework.UtConfigurationProvider;

import java.util.ArrayList;

public class DominoUtConfigurationProvider extends UtConfigurationProvider
{
    public static final String NODE_NAME = "domino";

    private DominoService[] m_services;
    private DominoMailboxServer[] m_mailboxServers;
    /**
     * Holds services.length * mailboxServers.length entries, grouped by service in the order
     * createSiteConfigurations produces them.
     */
    private DominoUtConfiguration[] m_configs;
    

    private DominoUtConfigurationProvider(
        TestContext ctx,
        DominoService[] serviceMachines,
        DominoMailboxServer[] mailboxServers,
        DominoUtConfiguration[] configs,
        String sSiteName)
    {
        super(ctx, "domino", sSiteName, "domino");
        m_services = serviceMachines;
        m_mailboxServers = mailboxServers;
        m_configs = configs;
    }
    
    
    public DominoService[] getServiceMachines()
    {
        return m_services;
    }
    
    
    public DominoMailboxServer[] getMailboxServers()
    {
        return m_mailboxServers;
    }
    
    
    /**
     * Returns the Domino configuration array under its base type, so callers that need
     * Domino-specific members must cast each element.
     */
    public UtConfiguration[] getConfigurations()
    {
        return m_configs;
    }
    
    
    /**
     * iNumber is the number given to the first configuration, and each later one counts up by one.
     * With no service children or no mailbox server children, the provider is still built but has
     * zero configurations.
     */
    public static DominoUtConfigurationProvider create(int iNumber, TestContext ctx, Element element)
    {
        NodeList serviceNodes = XmlUtility.getElementsByTagName(element, "domino-service", false);
        NodeList serverNodes = XmlUtility.getElementsByTagName(element, "domino-mailbox-server", false);
        ArrayList services = new ArrayList();
        
        for (int i=0;i<serviceNodes.getLength();i++)
        {
            services.add(DominoService.create(ctx, serviceNodes.item(i)));
        }
        
        ArrayList servers = new ArrayList();
        
        for (int i=0;i<serverNodes.getLength();i++)
        {
            servers.add(DominoMailboxServer.create(ctx, serverNodes.item(i)));
        }
        
        DominoService[] servicesArray = new DominoService[services.size()];
        services.toArray(servicesArray);
        
        DominoMailboxServer[] serversArray = new DominoMailboxServer[servers.size()];
        servers.toArray(serversArray);
        
        DominoUtConfiguration[] siteConfigs = createSiteConfigurations(iNumber,ctx, servicesArray, serversArray);
        
        DominoUtConfigurationProvider provider = new DominoUtConfigurationProvider(
            ctx,
            servicesArray,
            serversArray,
            siteConfigs, XmlUtility.getAttributeValue(element.getParentNode(), "name")                                        
            );
            
        return provider;
    }

    
    private static DominoUtConfiguration[] createSiteConfigurations(
        int iNumber,
        TestContext ctx,
        DominoService[] servicesArray,
        DominoMailboxServer[] serversArray)
    {
        int iNumConfigs = servicesArray.length * serversArray.length;
                
        DominoUtConfiguration[] siteConfigs = new DominoUtConfiguration[iNumConfigs];
        
        // k walks the flat output array while i and j walk the inputs, so entries are grouped by
        // service. With iNumber 10, two services and three servers, service 0 gets numbers 10, 11
        // and 12 with servers 0, 1 and 2, and service 1 gets 13, 14 and 15. The increments stay
        // local because iNumber is passed by value.
        for (int i=0,k=0;i<servicesArray.length;i++)
        {           
            for (int j=0;j<serversArray.length;j++)
            {
                siteConfigs[k++] = new DominoUtConfiguration(ctx, iNumber++, servicesArray[i], serversArray[j]);
                
            } // for j
        
        } // for i
        
        return siteConfigs;
    }
    

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("{DominoUtConfigurationProvider service-machines=");
        buf.append(getServiceMachines().length);
        buf.append(";mailbox-servers=");
        buf.append(getMailboxServers().length);
        buf.append(";configurations=");
        buf.append(getConfigurations().length);
        buf.append("}");
        
        return buf.toString();
    }
}
