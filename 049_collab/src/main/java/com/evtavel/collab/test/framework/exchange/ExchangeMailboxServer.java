/*
 * Represents an Exchange mailbox server parsed from XML within a domain. Its hostname, OS,
 * Exchange version, WebDAV auth protocols, default flag and domain name are stored as SiteEntity
 * properties. create builds the server and then attaches the account sets defined under the same
 * node, and createMailboxServers does this for each "exchange-mailbox-server" element beneath a
 * domain node. The getters turn the stored strings back into OperatingSystem and ExchangeVersion
 * objects when called.
 */
package com.evtavel.collab.test.framework.exchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.AccountSet;
import com.evtavel.collab.test.framework.OperatingSystem;
import com.evtavel.collab.test.framework.SiteEntity;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.util.BooleanUtility;
import com.evtavel.collab.util.StringUtility;

import java.util.ArrayList;

public class ExchangeMailboxServer extends SiteEntity
{
    
    /**
     * Filled in by create after construction, because AccountSet.createSets is passed the finished
     * server.
     */
    private AccountSet[] m_accountSets;
    private Domain m_domain;
    
    public static final String PROPERTY_HOSTNAME = "hostname";
    public static final String PROPERTY_OS = "os";
    public static final String PROPERTY_EXCHANGEVERSION = "exchangeversion";
    public static final String PROPERTY_DOMAIN = "domain";
    public static final String PROPERTY_WEBDAV_AUTH_PROTOCOLS = "webdav-auth-protocols";
    
    public static final String NODE_NAME = "exchange-mailbox-server";
    
    
    private ExchangeMailboxServer(
        TestContext ctx,
        Domain domain,
        String sHostname,
        OperatingSystem os,
        ExchangeVersion exchangeVersion, 
        String sWebdavAuth,
        boolean bDefault)
    {
        super(ctx, NODE_NAME);
        putProperty(PROPERTY_HOSTNAME, sHostname);
        putProperty(PROPERTY_OS, os.getString());
        putProperty(PROPERTY_EXCHANGEVERSION, exchangeVersion.getString());
        putProperty(PROPERTY_DOMAIN, domain.getName());
        // The default flag is kept only as a string property under "default"; this class has no
        // named constant or getter for it.
        putProperty("default", BooleanUtility.valueOf(bDefault).toString());
        putProperty(PROPERTY_WEBDAV_AUTH_PROTOCOLS, sWebdavAuth);
        m_domain = domain;
    }


    public String getHostname()
    {
        return getProperty(PROPERTY_HOSTNAME);
    }

    /**
     * Returns null when the attribute was absent; otherwise StringUtility splits the stored value
     * on commas into an array.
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

    
    /**
     * A stored version such as "2000" maps back to EXCHANGE_2000; the value was already checked by
     * ExchangeVersion.get in create.
     */
    public ExchangeVersion getExchangeVersion()
    {
        return ExchangeVersion.get(getProperty(PROPERTY_EXCHANGEVERSION));
    }
    
    public AccountSet[] getAccountSets()
    {
        return m_accountSets;
    }

    static ExchangeMailboxServer create(TestContext ctx, Domain domain, Node node)
    {
        // Read before construction so that a missing attribute can be told apart from one that is
        // present.
        String sDefault = XmlUtility.getAttributeValue(node, "default");
        // An unknown or missing exchangeversion attribute makes ExchangeVersion.get throw
        // IllegalArgumentException, so no server is built. For the default flag, absence means
        // false; otherwise Boolean.valueOf decides, so only "true" in any letter case gives true
        // and values such as "yes" or "1" give false.
        ExchangeMailboxServer server = new ExchangeMailboxServer(
                ctx,
                domain,
                XmlUtility.getAttributeValue(node, PROPERTY_HOSTNAME),
                OperatingSystem.get(XmlUtility.getAttributeValue(node, PROPERTY_OS)),
                ExchangeVersion.get(XmlUtility.getAttributeValue(node, PROPERTY_EXCHANGEVERSION)),
                XmlUtility.getAttributeValue(node, PROPERTY_WEBDAV_AUTH_PROTOCOLS),
                null == sDefault ? false : Boolean.valueOf(sDefault).booleanValue()
                );
                
        // Runs after construction so that createSets gets a server whose properties and domain are
        // already set. The cast requires the node to be an Element.
        server.m_accountSets = AccountSet.createSets(ctx, (Element) node,  server);
        
        return server;
    }
    
    static ExchangeMailboxServer[] createMailboxServers(TestContext ctx, Domain domain, Node node)
    {
        // Servers are added in the order this lookup returns them, and a domain node without
        // matching children gives an empty array.
        NodeList nodes = XmlUtility.getElementsByTagName((Element) node, NODE_NAME, false);
        
        ArrayList svrList = new ArrayList();

        for (int i = 0; i < nodes.getLength(); i++)
        {
            svrList.add(create(ctx, domain, nodes.item(i)));
        }

        ExchangeMailboxServer[] svrs = new ExchangeMailboxServer[svrList.size()];
        svrList.toArray(svrs);
        
        return svrs;
    }
    
}
