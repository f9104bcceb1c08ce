/*
 * Reads the repository child elements of one XML element, wraps each in a numbered configuration
 * and passes the resulting array to a provider built with the session's internal name, the site
 * name and the node name. The provider only returns that array and never rebuilds it, so later
 * changes to the element are not seen.
 */
package com.evtavel.collab.test.framework.beacm;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.evtavel.collab.beacm.ICmSession;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.UtConfiguration;
import com.evtavel.collab.test.framework.UtConfigurationProvider;

/**
 * Builds one configuration for each repository of the &lt;beacm&gt; section of a site.
 */
public class CmUtConfigurationProvider extends UtConfigurationProvider
{
    public static final String NODE_NAME = "beacm";

    private UtConfiguration[] m_configs;

    private CmUtConfigurationProvider(TestContext ctx, UtConfiguration[] configs, String sSiteName)
    {
        super(ctx, ICmSession.INTERNAL_NAME, sSiteName, NODE_NAME);
        m_configs = configs;
    }

    public UtConfiguration[] getConfigurations()
    {
        return m_configs;
    }

    /**
     * Each configuration gets a number counting up from iNumber; the site name is that of the
     * parent of this element.
     */
    public static CmUtConfigurationProvider create(int iNumber, TestContext ctx, Element element)
    {
        // An element with no repository children yields a zero-length array, so the provider then
        // offers no configurations.
        NodeList nodes = XmlUtility.getElementsByTagName(element, CmRepository.NODE_NAME, false);
        UtConfiguration[] configs = new UtConfiguration[nodes.getLength()];
        for (int i = 0; i < configs.length; i++)
        {
            // iNumber++ hands out consecutive numbers in document order: with iNumber 3 and two
            // repositories, they get 3 and 4.
            configs[i] = new CmUtConfiguration(ctx, iNumber++, CmRepository.create(ctx, nodes.item(i)));
        }
        return new CmUtConfigurationProvider(ctx, configs,
            XmlUtility.getAttributeValue(element.getParentNode(), "name"));
    }
}
