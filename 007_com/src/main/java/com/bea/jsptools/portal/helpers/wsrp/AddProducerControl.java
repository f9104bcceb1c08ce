package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;

import javax.servlet.ServletContext;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * AddProducerControl: a control for dealing with the creation of a producer during the
 * process of adding a new producer
 */
@ControlInterface
public interface AddProducerControl {

    /**
     * Find a list of portlets associated with a particular producer.
     * @param producer Producer object associated with the producer from which
     *        we wish to import.
     * @param pageSize number of portlets to return
     * @param context servlet context variables holding the registry configuration
     * @param rContext ResourceContext for internationalizing labels
     * @return a PagedResult of PortletDescriptions for the producer
     * @throws AddProducerControlException
     */
    public PagedResult<PortletDescription> getPortletsForProducer(ProducerSearchResult producer, int pageSize,
                    ServletContext context, ResourceContext rContext)
      throws AddProducerControlException;

    /**
     * Query the producer to determine whether or not registration is required.
     * @param wsdlUrl The URL to the producer's WSDL
     * @param rContext ResourceContext for internationalizing labels
     * @return true if the specified producer requires registration
     */
    public boolean requiresRegistration(String wsdlUrl, ResourceContext rContext)
        throws AddProducerControlException;

}
