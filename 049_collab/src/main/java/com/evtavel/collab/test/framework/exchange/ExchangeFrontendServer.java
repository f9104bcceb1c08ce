/*
 * Represents an Exchange frontend server read from XML within a domain. create reads the hostname,
 * operating system, WebDAV auth protocols and Exchange version attributes, and turns the OS and
 * version strings into objects. The constructor stores all of them back as string properties along
 * with the domain name, and the getters turn those strings back into objects when called.
 * createFrontendServers collects one instance for each "exchange-frontend-server" element under a
 * domain node.
 */
package com.evtavel.collab.test.framework.exchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.OperatingSystem;
import com.evtavel.collab.test.framework.SiteEntity;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.util.StringUtility;

import java.util.ArrayList;

public class ExchangeFrontendServer extends SiteEntity
{
    
    private Domain m_domain;
    
    public static final String PROPERTY_HOSTNAME = "hostname";
    public static final String PROPERTY_OS = "os";
    public static final String PROPERTY_EXCHANGEVERSION = "exchangeversion";
    public static final String PROPERTY_DOMAIN = "domain";
    public static final String PROPERTY_WEBDAV_AUTH_PROTOCOLS = "webdav-auth-protocols";
    
    public static final String NODE_NAME = "exchange-frontend-server";
    
    
    private ExchangeFrontendServer(
        TestContext ctx,
        Domain domain,
        String sHostname,
        OperatingSystem os,
        String sWebdavAuth,
        ExchangeVersion exchangeVersion)
    {
        super(ctx, NODE_NAME);
        putProperty(PROPERTY_HOSTNAME, sHostname);
        putProperty(PROPERTY_OS, os.getString());
        // exchangeVersion must be non-null here. create always gets it from ExchangeVersion.get,
        // which throws IllegalArgumentException instead of returning null.
        putProperty(PROPERTY_EXCHANGEVERSION, exchangeVersion.getString());
        putProperty(PROPERTY_DOMAIN, domain.getName());
        // Stored as given, which may be null when the attribute is absent; splitting it into parts
        // is left to getWebdavAuthProtocols.
        putProperty(PROPERTY_WEBDAV_AUTH_PROTOCOLS, sWebdavAuth);
        m_domain = domain;
    }


    public String getHostname()
    {
        return getProperty(PROPERTY_HOSTNAME);
    }

    /**
     * Returns null when no protocol list was stored; otherwise StringUtility splits the stored
     * value on commas into an array.
     */
    public String[] getWebdavAuthProtocols()
    {
        String sAuthProtos = getProperty(PROPERTY_WEBDAV_AUTH_PROTOCOLS);
        String[] authProtos = null;
        
        if(null != sAuthProtos)
        {
            authProtos = StringUtility.getArrayFromSeparatedList(sAuthProtos, ",", true);
        }
        
        return authProtos;
    }
    
    
    public Domain getDomain()
    {
        return m_domain;
    }

    
    public OperatingSystem getOperatingSystem()
    {
        return OperatingSystem.get(getProperty(PROPERTY_OS));
    }

    
    public ExchangeVersion getExchangeVersion()
    {
        // Maps the stored string back to the shared constant, so "2003" gives EXCHANGE_2003.
        return ExchangeVersion.get(getProperty(PROPERTY_EXCHANGEVERSION));
    }

    
    static ExchangeFrontendServer create(TestContext ctx, Domain domain, Node node)
    {
        XmlUtility.getAttributeValue(node, "default");
        return new ExchangeFrontendServer(
                ctx,
                domain,
                XmlUtility.getAttributeValue(node, PROPERTY_HOSTNAME),
                OperatingSystem.get(XmlUtility.getAttributeValue(node, PROPERTY_OS)),
                XmlUtility.getAttributeValue(node, PROPERTY_WEBDAV_AUTH_PROTOCOLS),
                ExchangeVersion.get(XmlUtility.getAttributeValue(node, PROPERTY_EXCHANGEVERSION))
                );
    }
    
    static ExchangeFrontendServer[] createFrontendServers(TestContext ctx, Domain domain, Node node)
    {
        // The cast requires the domain node to be an Element. No matching children give an empty
        // array, not null.
        NodeList nodes = XmlUtility.getElementsByTagName((Element) node, NODE_NAME, false);
        
        ArrayList svrList = new ArrayList();

        for (int i = 0; i < nodes.getLength(); i++)
        {
            svrList.add(create(ctx, domain, nodes.item(i)));
        }

        ExchangeFrontendServer[] svrs = new ExchangeFrontendServer[svrList.size()];
        svrList.toArray(svrs);
        
        return svrs;
    }
    
}
