/*
 * Exposes WSRP registry lookups as a Beehive control for the portal tools. Each find method runs
 * the inherited ArgumentChecker checks, resolves the named registry to a RegistryConfig through
 * the RegistryFinder from RegistryFinder.Factory, and passes that config's ConnectInfo, with the
 * criteria and page size, to the matching finder search, returning its sortable paged result.
 * getAllRegistries lists the configurations straight from the finder, and getServiceDescription
 * hands the WSDL URL to the ProducerManager adapter. The class keeps no instance state, so each
 * call stands alone.
 */
package com.bea.portal.tools.wsrp.controls;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;
import com.bea.wsrp.consumer.management.producer.ProducerManager;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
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

import java.io.Serializable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
* Implementation of the ProducerRegistryControl interface.
*/
@ControlImplementation(isTransient = true)

@Deprecated
public class ProducerRegistryControlImpl extends ArgumentChecker
        implements ProducerRegistryControl, Serializable {
    /**
     * The class declares no instance fields, so a serialized instance carries nothing beyond this
     * version id.
     */
    private static final long serialVersionUID = 1L;

    @Deprecated
    public Map<String, RegistryConfig> getAllRegistries(ServletContext sContext,
            ResourceContext rContext) {
        // The resource context is checked first because every later check is given rContext.
        checkResourceContext(rContext);
        checkArgumentNotNull(rContext, sContext, "ServletContext");

        RegistryFinder finder = RegistryFinder.Factory.getInstance();

        // Returns whatever map the finder builds from the servlet context; nothing is filtered or
        // copied here.
        return finder.getAllRegistries(sContext);
    }

    /**
     * Checks run in a fixed order, so the first bad argument decides the error: with both criteria
     * and registry null, the FindRequest failure is the one reported.
     */
    public SortablePagedResult<ProducerEntry> findProducers(int pageSize,
            FindRequest criteria, String registry, ServletContext sContext,
            ResourceContext rContext) throws FinderException {
        checkResourceContext(rContext);
        checkArgumentNotNull(rContext, sContext, "ServletContext");
        // A negative page size is rejected before any registry lookup is made.
        checkArgumentPositive(rContext, pageSize, "pageSize");
        checkArgumentNotNull(rContext, criteria, "FindRequest");
        checkArgumentNotNull(rContext, registry, "registry");

        RegistryFinder finder = RegistryFinder.Factory.getInstance();
        // A null result means no configuration exists under that name. It becomes
        // RegistryConfigNotFoundException, a FinderException subtype, so it passes through the
        // declared throws clause.
        RegistryConfig config = finder.getRegistryConfig(registry, sContext);
        if (config == null) {
            throw new RegistryConfigNotFoundException(registry);
        }
        // Only the connection details leave the config; the rest of RegistryConfig is not used by
        // the search.
        ConnectInfo ci = config.getConnectInfo();

        // The page size is passed through unchanged, so the finder alone decides how results are
        // split into pages.
        return finder.findProducers(criteria, pageSize, ci);
    }

    /**
     * Follows the same validate, resolve and connect steps as findProducers, with only the final
     * finder call differing. A change to those steps must be repeated in all four find methods.
     */
    public SortablePagedResult<PortletEntry> findPortlets(int pageSize,
            FindRequest criteria, String registry, ServletContext sContext,
            ResourceContext rContext) throws FinderException {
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

    /**
     * Same flow as findProducers, ending in the finder's page search.
     */
    public SortablePagedResult<PageEntry> findPages(int pageSize,
            FindRequest criteria, String registry, ServletContext sContext,
            ResourceContext rContext) throws FinderException {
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

    /**
     * Same flow as findProducers, ending in the finder's book search.
     */
    public SortablePagedResult<BookEntry> findBooks(int pageSize,
            FindRequest criteria, String registry, ServletContext sContext,
            ResourceContext rContext) throws FinderException {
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

    /**
     * Unlike the find methods, this does not use the registry configuration; it works from a WSDL
     * URL given directly.
     */
    public IServiceDescription getServiceDescription(String wsdlUrl,
            HttpServletResponse response, ServletContext sContext,
            ResourceContext rContext) throws ProducerManagerException {
        checkResourceContext(rContext);
        checkArgumentNotNull(rContext, wsdlUrl, "wsdlUrl");
        checkArgumentNotNull(rContext, response, "HttpServletResponse");
        // The HTTP request is not passed in directly. It is taken from rContext below and paired
        // with the checked response.
        checkArgumentNotNull(rContext, sContext, "ServletContext");

        // The service description is read from the WSDL; no portable context is passed.
        return ProducerManager.Factory.getAdapter().getProducerServiceDescription(
                wsdlUrl, null, rContext.getRequest(), response, sContext);
    }
}
