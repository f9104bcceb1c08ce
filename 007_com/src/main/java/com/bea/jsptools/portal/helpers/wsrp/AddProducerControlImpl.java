/*
 * Answers the add-producer control's two queries by calling outside services. The portlet lookup
 * asks the default registry configured in the servlet context for the portlets with the producer's
 * id. It wraps the paged registry entries so that they become PortletDescription objects only as
 * they are read. The registration check fetches the producer's service description from its WSDL
 * URL through a ProducerAgent. Failures from either service are rethrown as
 * AddProducerControlException.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.wsrp.client.ProducerAgent;
import com.bea.wsrp.registry.ConnectInfo;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;
import com.bea.wsrp.registry.find.RegistryFinder;

import javax.servlet.ServletContext;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation of the AddProducerControl
 */
@ControlImplementation(isTransient=true)
public class AddProducerControlImpl implements AddProducerControl {

    public AddProducerControlImpl() {
        // no-op
    }

    public PagedResult<PortletDescription> getPortletsForProducer(ProducerSearchResult producer, int pageSize,
                    ServletContext context, ResourceContext rContext) throws AddProducerControlException
    {
        RegistryFinder finder = RegistryFinder.Factory.getInstance();
        PagedResult<PortletEntry> entries;
        PagedResult<PortletDescription> portlets;
        // A null finder means no registry is available. That case raises
        // NoRegistryConfigException, a subclass, so callers catching AddProducerControlException
        // also catch it.
        if (finder != null) {
            FindRequest findRequest = new FindRequest();
            findRequest.setProducerServiceKey(producer.getId());
            // Connection details come from the default registry configuration held by the servlet
            // context.
            ConnectInfo connectInfo = finder.getDefaultRegistryConfig(context).getConnectInfo();
            try {
                entries = finder.findPortlets(findRequest, pageSize, connectInfo);
            } catch (FinderException e) {
                throw new AddProducerControlException(e);
            }
            // Entries are not converted here; each becomes a PortletDescription only when a page
            // iterator reaches it.
            portlets = new PagedPortletResult.UddiPagedPortletResult(entries);
        }
        else {
            // missing registry config.
            throw new NoRegistryConfigException();
        }

        return portlets;
    }

    public boolean requiresRegistration(String wsdlUrl, ResourceContext rContext)
        throws AddProducerControlException
    {
        ProducerAgent agent = ProducerAgent.Factory.getAdapter();
        try
        {
            // Because the catch takes Exception, runtime failures from the agent or the
            // description are also wrapped, so callers see only AddProducerControlException.
            return agent.getServiceDescription(wsdlUrl, null).doesRequireRegistration();
        }
        catch (Exception e)
        {
            throw new AddProducerControlException(e);
        }
    }

}
