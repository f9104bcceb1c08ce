/*
 * Represents a domain controller read from XML. It keeps its hostname, the operating system string
 * and the owning domain's name as SiteEntity properties, plus a direct reference to the Domain
 * object. createDomainControllers scans a domain node for "domain-controller" children and turns
 * each one into an instance through create.
 */
package com.evtavel.collab.test.framework.exchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.OperatingSystem;
import com.evtavel.collab.test.framework.SiteEntity;
import com.evtavel.collab.test.framework.TestContext;

import java.util.ArrayList;

public class DomainController extends SiteEntity
{
    
    private Domain m_domain;
    
    public static final String PROPERTY_HOSTNAME = "hostname";
    public static final String PROPERTY_OS = "os";
    public static final String PROPERTY_DOMAIN = "domain";
    
    public static final String NODE_NAME = "domain-controller";

    
    private DomainController(TestContext ctx, String sHostname, OperatingSystem os, Domain domain)
    {
        super(ctx, NODE_NAME);
        putProperty(PROPERTY_HOSTNAME, sHostname);
        // The operating system is stored as its string form, and getOperatingSystem converts it
        // back through OperatingSystem.get on each call instead of keeping the object.
        putProperty(PROPERTY_OS, os.getString());
        // Requires a non-null domain whose name is already set, because the name is copied once
        // here and not updated later.
        putProperty(PROPERTY_DOMAIN, domain.getName());
        m_domain = domain;
        
    }

    

    public String getHostname()
    {
        return getProperty(PROPERTY_HOSTNAME);
    }
    
    public Domain getDomain()
    {
        return m_domain;
    }

    
    public OperatingSystem getOperatingSystem()
    {
        return OperatingSystem.get(getProperty(PROPERTY_OS));
    }
    
    static DomainController create(TestContext ctx, Domain domain, Node node)
    {
        return new DomainController(
                ctx,
                XmlUtility.getAttributeValue(node, PROPERTY_HOSTNAME),
                OperatingSystem.get(XmlUtility.getAttributeValue(node, PROPERTY_OS)),
                domain
                );
    }
    
    static DomainController[] createDomainControllers(TestContext ctx, Domain domain,  Node node)
    {
        // The cast requires the domain node to be a DOM Element. Controllers are added in the
        // order this lookup returns them, and no matches give an empty array.
        NodeList dcNodes = XmlUtility.getElementsByTagName((Element) node, NODE_NAME, false);
        
        ArrayList dcList = new ArrayList();

        for (int i = 0; i < dcNodes.getLength(); i++)
        {
            dcList.add(create(ctx, domain, dcNodes.item(i)));
        }

        DomainController[] dcs = new DomainController[dcList.size()];
        dcList.toArray(dcs);
        
        return dcs;
    }
    
    
}
