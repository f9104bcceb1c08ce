package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.wsrp.faults.InvalidRegistrationException;
import com.bea.wsrp.faults.OperationFailedException;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.RegistryConfig;
import com.bea.wsrp.registry.entries.BookEntry;
import com.bea.wsrp.registry.entries.PageEntry;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.entries.ProducerEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Beehive control interface. Callers go through ProducerRegistryControlBean, which resolves each
 * method here by name and parameter types, so a signature change must be matched there.
 */
@ControlInterface()
public interface ProducerRegistryControl {

    /**
     * Obtains all known registry configurations from the system
     *
     * @return Map of name to RegistryConfig objects
     */
    public Map<String, RegistryConfig> getAllRegistries(ServletContext sContext, ResourceContext rContext);


    /**
     * pageSize must be positive and criteria and registry must be non-null. An unknown registry
     * name is rejected before any search runs.
     */
    public SortablePagedResult<ProducerEntry> findProducers(
            final int pageSize, final FindRequest criteria, final String registry, ServletContext sContext, ResourceContext rContext)
            throws FinderException;

    /**
     * Same argument rules and registry lookup as findProducers.
     */
    public SortablePagedResult<PortletEntry> findPortlets(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException;

    /**
     * Same argument rules and registry lookup as findProducers.
     */
    public SortablePagedResult<PageEntry> findPages(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException;

    /**
     * Same argument rules and registry lookup as findProducers.
     */
    public SortablePagedResult<BookEntry> findBooks(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException;


    /**
     * Takes a WSDL URL and obtains the producer's wsrp service description
     * object which can be used for further operations.
     *
     * @param wsdlUrl  The WSDL URL of the producer
     * @param rContext The resource context to use
     * @return The service description
     * @throws InvalidRegistrationException if the producer rejects the registration
     * @throws OperationFailedException    a general failure for operations in the remote call to the producer.
     * @throws java.io.IOException         if reading from the producer fails
     */
    public IServiceDescription getServiceDescription
    (String wsdlUrl, ResourceContext rContext)
            throws InvalidRegistrationException, OperationFailedException, IOException;

}
