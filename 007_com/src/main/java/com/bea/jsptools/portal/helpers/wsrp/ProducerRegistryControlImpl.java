/*
 * Carries out the registry operations by validating arguments and then delegating to the
 * RegistryFinder singleton or the ProducerManager adapter. The four find methods run the same
 * sequence. They check rContext, require a servlet context, a positive pageSize, criteria and a
 * registry name, and then look up the named registry's configuration in the servlet context. They
 * pass the criteria, page size and that configuration's connect info to the matching finder
 * method. getServiceDescription instead sends the WSDL URL, together with the request, response
 * and servlet context taken from rContext, to the producer adapter. The class keeps no instance
 * state.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;
import com.bea.wsrp.consumer.management.producer.ProducerManager;
import com.bea.wsrp.faults.InvalidRegistrationException;
import com.bea.wsrp.faults.OperationFailedException;
import com.bea.wsrp.model.IRegistrationContext;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.ConnectInfo;
import com.bea.wsrp.registry.RegistryConfig;
import com.bea.wsrp.registry.entries.BookEntry;
import com.bea.wsrp.registry.entries.PageEntry;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.entries.ProducerEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;
import com.bea.wsrp.registry.find.RegistryFinder;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation of the Producer Registry control.
 * It contains accessors to registry interactions.
 */
@ControlImplementation(isTransient = true)
public class ProducerRegistryControlImpl
        extends ArgumentChecker
        implements ProducerRegistryControl, Serializable {

    private static final long serialVersionUID = 1L;


    public Map<String, RegistryConfig> getAllRegistries(ServletContext sContext, ResourceContext rContext) {
        // Every later check takes rContext as its first argument, so rContext is validated before
        // them.
        checkResourceContext(rContext);
        checkArgumentNotNull(rContext, sContext, "ServletContext");
        return RegistryFinder.Factory.getInstance().getAllRegistries(sContext);
    }

    public SortablePagedResult<ProducerEntry> findProducers(final int pageSize, final FindRequest criteria, final String registry, final ServletContext sContext, final ResourceContext rContext) throws FinderException {
        checkResourceContext(rContext);
        checkArgumentNotNull(rContext, sContext, "ServletContext");
        checkArgumentPositive(rContext, pageSize, "pageSize");
        checkArgumentNotNull(rContext, criteria, "FindRequest");
        checkArgumentNotNull(rContext, registry, "registry");
        // The finder is fetched on each call rather than stored, keeping the object stateless.
        RegistryFinder finder = RegistryFinder.Factory.getInstance();
        RegistryConfig config = finder.getRegistryConfig(registry, sContext);
        // A null configuration means no registry of that name is known to this servlet context,
        // and the method fails before any connection is made. Because the method declares only
        // FinderException, this exception must be unchecked or a FinderException subtype.
        if (config == null) {
            throw new RegistryConfigNotFoundException(registry);
        }
        // Only the connection details of the configuration are passed on to the finder.
        ConnectInfo ci = config.getConnectInfo();
        return finder.findProducers(criteria, pageSize, ci);
    }

    public SortablePagedResult<PortletEntry> findPortlets(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException {
        checkResourceContext(rContext);
        checkArgumentNotNull(rContext, sContext, "ServletContext");
        checkArgumentPositive(rContext, pageSize, "pageSize");
        checkArgumentNotNull(rContext, criteria, "FindRequest");
        checkArgumentNotNull(rContext, registry, "registry");
        RegistryFinder finder = RegistryFinder.Factory.getInstance();
        RegistryConfig config = finder.getRegistryConfig(registry, sContext);
        if (config == null) {
            throw new RegistryConfigNotFoundException(registry);
        }
        ConnectInfo ci = config.getConnectInfo();
        return finder.findPortlets(criteria, pageSize, ci);
    }

    public SortablePagedResult<PageEntry> findPages(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException {
        checkResourceContext(rContext);
        checkArgumentNotNull(rContext, sContext, "ServletContext");
        checkArgumentPositive(rContext, pageSize, "pageSize");
        checkArgumentNotNull(rContext, criteria, "FindRequest");
        checkArgumentNotNull(rContext, registry, "registry");
        RegistryFinder finder = RegistryFinder.Factory.getInstance();
        RegistryConfig config = finder.getRegistryConfig(registry, sContext);
        if (config == null) {
            throw new RegistryConfigNotFoundException(registry);
        }
        ConnectInfo ci = config.getConnectInfo();
        return finder.findPages(criteria, pageSize, ci);
    }

    public SortablePagedResult<BookEntry> findBooks(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException {
        checkResourceContext(rContext);
        checkArgumentNotNull(rContext, sContext, "ServletContext");
        checkArgumentPositive(rContext, pageSize, "pageSize");
        checkArgumentNotNull(rContext, criteria, "FindRequest");
        checkArgumentNotNull(rContext, registry, "registry");
        RegistryFinder finder = RegistryFinder.Factory.getInstance();
        RegistryConfig config = finder.getRegistryConfig(registry, sContext);
        if (config == null) {
            throw new RegistryConfigNotFoundException(registry);
        }
        ConnectInfo ci = config.getConnectInfo();
        return finder.findBooks(criteria, pageSize, ci);
    }

    public IServiceDescription getServiceDescription(final String wsdlUrl, final ResourceContext rContext)
            throws InvalidRegistrationException, OperationFailedException, IOException {

        // Unlike the find methods, this calls checkResourceContextInternals, and the request,
        // response and servlet context are read from rContext below.
        checkResourceContextInternals(rContext);
        checkArgumentNotNull(rContext, wsdlUrl, "wsdlUrl");

        // Passes no registration context and a null string argument, together with the WSDL URL
        // and rContext's request, response and servlet context. Fault and I/O exceptions from the
        // adapter propagate unchanged.
        return ProducerManager.Factory.getAdapter().getProducerServiceDescription(
                wsdlUrl,
                (IRegistrationContext) null,
                (String) null,
                rContext.getRequest(),
                rContext.getResponse(),
                rContext.getServletContext());
    }

}
