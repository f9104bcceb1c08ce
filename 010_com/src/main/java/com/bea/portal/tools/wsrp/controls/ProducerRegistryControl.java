/*
 * Declares a Beehive control for WSRP registries: one call returns the registries as a map of
 * RegistryConfig keyed by string, four calls run a paged search against a named registry, and one
 * call fetches a service description from a WSDL URL. ProducerRegistryControlBean implements this
 * interface and forwards each call to the implementation it obtains.
 */
package com.bea.portal.tools.wsrp.controls;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.RegistryConfig;
import com.bea.wsrp.registry.entries.BookEntry;
import com.bea.wsrp.registry.entries.PageEntry;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.entries.ProducerEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control for looking up WSRP registries and searching them for producers, portlets, pages and books.
 * 
 * Note that interface methods take a servlet context and a resource context.
 */

@ControlInterface
@Deprecated
public interface ProducerRegistryControl  {
	@Deprecated
	public Map<String, RegistryConfig> getAllRegistries(ServletContext sContext, ResourceContext rContext);
	
	/**
	 * The four find methods share one parameter list: a page size, the search criteria and the
	 * registry to search. They differ only in the entry type of the returned paged result, and
	 * each may throw FinderException.
	 */
	@Deprecated
	public SortablePagedResult<ProducerEntry> findProducers(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException;
	
	@Deprecated
	public SortablePagedResult<PortletEntry> findPortlets(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException;
	
	@Deprecated
	public SortablePagedResult<PageEntry> findPages(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException;
	
	@Deprecated
	public SortablePagedResult<BookEntry> findBooks(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext) throws FinderException;
	
	/**
	 * Unlike the searches, this call also takes the HTTP response and reports failure through
	 * ProducerManagerException.
	 */
	@Deprecated
	public IServiceDescription getServiceDescription(String wsdlUrl, HttpServletResponse response, ServletContext sContext, ResourceContext rContext)
			throws ProducerManagerException;
}
