/*
 * Implements the control with no fields: each method fetches an adapter from a factory on every
 * call and hands its arguments on. The offered-resource queries read the producer's service
 * description through the ProducerManager adapter. They wrap its books, pages or portlets in
 * serializable views inside a WsrpListPagedResult that also carries the offered portlet list.
 * addNavigable takes such a result back, finds the chosen book or page by handle and passes the
 * stored portlets on to the book or page adapter. Removal deregisters before the cascade delete,
 * and registration turns selected wrapped causes back into their own exception types.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.netuix.application.search.PortletSearchCriteria;
import com.bea.netuix.application.search.ProxyResourceSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.config.ProducerUnavailableException;
import com.bea.wsrp.consumer.management.book.ProxyBook;
import com.bea.wsrp.consumer.management.book.ProxyBookManager;
import com.bea.wsrp.consumer.management.book.ProxyBookManagerException;
import com.bea.wsrp.consumer.management.common.ProxyResourceContext;
import com.bea.wsrp.consumer.management.page.ProxyPage;
import com.bea.wsrp.consumer.management.page.ProxyPageManager;
import com.bea.wsrp.consumer.management.page.ProxyPageManagerException;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManager;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManagerException;
import com.bea.wsrp.consumer.management.producer.ProducerAlreadyExistsException;
import com.bea.wsrp.consumer.management.producer.ProducerManager;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.consumer.management.producer.RegistrationNotSupportedException;
import com.bea.wsrp.faults.MissingParametersException;
import com.bea.wsrp.faults.OperationFailedException;
import com.bea.wsrp.model.IBookDescription;
import com.bea.wsrp.model.INavigableDescription;
import com.bea.wsrp.model.IPageDescription;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IRegistrationPropertyDescription;
import com.bea.wsrp.model.IServiceDescription;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.portlet.PortletException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.xmlbeans.XmlException;

/**
 * Marked transient; the class holds no fields, so nothing has to survive between invocations.
 */
@ControlImplementation(isTransient = true)
public class ProducerManagerControlImpl implements ProducerManagerControl {

  public ProducerInfo addProducer(String wsdlUrl, String producerHandle, String vendorName, String description, String webApp, HttpServletRequest request) throws PortletException,
      ProducerManagerException, ProducerAlreadyExistsException, XmlException, IOException, org.apache.xmlbeans.XmlException {
    ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    // The adapter takes description before vendorName, so these two arguments go in the reverse of
    // this method's parameter order.
    return producerManager.addProducer(wsdlUrl, producerHandle, description, vendorName, webApp, request);
  }

  public ProducerInfo addProducer(String wsdlUrl, String producerHandle, String vendorName, String description, String webApp, boolean storeRegistrationProperties,
      HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws PortletException, ProducerManagerException, XmlException, IOException,
      org.apache.xmlbeans.XmlException {
    ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    // Same reversal of description and vendorName as the shorter overload; the registration flag
    // and servlet objects are passed straight through.
    return producerManager.addProducer(wsdlUrl, producerHandle, description, vendorName, webApp, storeRegistrationProperties, request, response, servletContext);
  }

  public SortableFilterablePagedResult<ProducerInfo> getProducers(HttpServletRequest request, String webApp, int pageSize) throws ProducerManagerException {
    ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    // Limits the listing to producers that belong to the given web app.
    WebAppSearchCriteria searchCriteria = new WebAppSearchCriteria(webApp);
    return producerManager.getProducers(request, searchCriteria, pageSize);
  }

  public ProducerInfo getProducer(String producerHandle, String webApp) throws ProducerManagerException {
    ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    return producerManager.getProducer(producerHandle, webApp);
  }

  /**
   * A null handle, or a handle with no matching producer in webApp, makes this a no-op. force
   * decides whether deregistration errors stop the removal or are ignored.
   */
  public void removeProducer(String producerHandle, String webApp, HttpServletRequest request, HttpServletResponse response, ServletContext context, boolean force)
      throws PortletException, ProducerManagerException, ProducerNotAvailableException {

    final ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    if (null != producerHandle) {
      ProducerInfo instance = producerManager.getProducer(producerHandle, webApp);
      if (null != instance) {
        try {
          // The inner try covers only deregistration, so with force set the cascade removal below
          // still runs after a failed deregister.
          try {
            // Only registered producers are deregistered; unregistered ones go straight to
            // removal.
            if (instance.isRegistered()) {
              producerManager.deregisterProducer(producerHandle, webApp, request, response, context);
            }
          } catch (ProducerUnavailableException e) {
            // Without force the unavailability is rethrown and caught by the outer handler, which
            // converts it.
            if (!force) {
              throw e;
            }
          } catch (ProducerManagerException e) {
            // Other manager failures propagate unchanged unless force is set, in which case
            // removal continues.
            if (!force) {
              throw e;
            }
          }
          // Reached after a successful, skipped or forced-past deregistration; force is passed on
          // so the cascade removal sees the same choice.
          producerManager.removeProducerCascade(producerHandle, webApp, force, request, response, context);
        } catch (ProducerUnavailableException e) {
          // Catches unavailability from a non-forced deregister as well as from the cascade, and
          // attaches the handle so callers know which producer failed.
          throw new ProducerNotAvailableException(producerHandle, e);
        }
      }
    }
  }

  public List<IRegistrationPropertyDescription> getPropertyDescriptions(ProducerInfo producer, String webApp, HttpServletRequest request, HttpServletResponse response,
      ServletContext context) throws ProducerManagerException {
    List<IRegistrationPropertyDescription> results;
    // Only producers that require registration are asked for their service description; the rest
    // get an immutable empty list without any adapter call.
    if (producer.getRequiresRegistration()) {
      ProducerManager producerManager = ProducerManager.Factory.getAdapter();
      String handle = producer.getProducerHandle();
      IServiceDescription serviceDescription = producerManager.getProducerServiceDescription(handle, webApp, request, response, context);
      // The service description returns an untyped list, so the element type is asserted here
      // without a check.
      @SuppressWarnings("unchecked")
      List<IRegistrationPropertyDescription> registrationProperties = serviceDescription.getRegistrationProperties();
      results = registrationProperties;
    } else {
      results = Collections.emptyList();
    }
    return results;
  }

  public void registerProducer(ProducerInfo producer, String webApp, Map<String, Object> properties, HttpServletRequest request, HttpServletResponse response,
      ServletContext context) throws RegistrationNotSupportedException, MissingParametersException, OperationFailedException, ProducerManagerException, PortletException {

    // try to register the producer
    final ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    final String handle = producer.getProducerHandle();
    try {
      producerManager.registerProducer(handle, webApp, properties, request, response, context);
    } catch (ProducerManagerException e) {
      // The manager wraps protocol faults; a MissingParametersException or
      // OperationFailedException cause is thrown on its own so callers can catch those declared
      // types directly. Any other cause rethrows the original wrapper.
      Throwable cause = e.getCause();
      if (cause instanceof MissingParametersException) {
        throw (MissingParametersException) cause;
      } else if (cause instanceof OperationFailedException) {
        throw (OperationFailedException) cause;
      } else {
        throw e;
      }
    }
  }

  public WsrpListPagedResult<NavigableView> getOfferedBooks(int pageSize, String handle, String webApp, HttpServletRequest request, HttpServletResponse response,
      ServletContext servletContext) throws ProducerManagerException {
    final ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    // The service description is fetched anew on every call; nothing is cached between calls.
    final IServiceDescription serviceDescription = producerManager.getProducerServiceDescription(handle, webApp, request, response, servletContext);
    List<IBookDescription> books = serviceDescription.getOfferedBooks();
    // The portlet list travels with the books so that addNavigable can later hand it to the proxy
    // book adapter.
    List<IPortletDescription> portlets = serviceDescription.getOfferedPortlets();
    return createNavigablePagedResult(books, portlets, pageSize);
  }

  public WsrpListPagedResult<NavigableView> getOfferedPages(int pageSize, String handle, String webApp, HttpServletRequest request, HttpServletResponse response,
      ServletContext servletContext) throws ProducerManagerException {
    final ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    final IServiceDescription serviceDescription = producerManager.getProducerServiceDescription(handle, webApp, request, response, servletContext);
    List<IPageDescription> pages = serviceDescription.getOfferedPages();
    // Same pairing as for books: pages are wrapped, and the offered portlets are kept alongside
    // for a later addNavigable.
    List<IPortletDescription> portlets = serviceDescription.getOfferedPortlets();
    return createNavigablePagedResult(pages, portlets, pageSize);
  }

  public WsrpListPagedResult<PortletView> getOfferedPortlets(int pageSize, String handle, String webApp, HttpServletRequest request, HttpServletResponse response,
      ServletContext servletContext) throws ProducerManagerException {
    final ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    final IServiceDescription serviceDescription = producerManager.getProducerServiceDescription(handle, webApp, request, response, servletContext);
    List<IPortletDescription> portlets = serviceDescription.getOfferedPortlets();
    // Here the offered portlets are both the listed items and the carried portlet list.
    return createPortletPagedResult(portlets, pageSize);
  }

  /**
   * The wildcard lets both the book list and the page list come through one method. Views keep the
   * source order, so paging shows items as the producer listed them.
   */
  private WsrpListPagedResult<NavigableView> createNavigablePagedResult(List<? extends INavigableDescription> navigables, List<IPortletDescription> portlets, int pageSize) {
    List<NavigableView> views = new ArrayList<NavigableView>(navigables.size());
    for (INavigableDescription navigable : navigables) {
      NavigableView view = new NavigableView(navigable);
      views.add(view);
    }
    return new WsrpListPagedResult<NavigableView>(NavigableView.class, views, pageSize, portlets);
  }

  /**
   * The same portlet list is wrapped as views and also stored raw, so getOfferedPortlets on the
   * result returns the unwrapped descriptions.
   */
  private WsrpListPagedResult<PortletView> createPortletPagedResult(List<IPortletDescription> portlets, int pageSize) {
    List<PortletView> views = new ArrayList<PortletView>(portlets.size());
    for (IPortletDescription portlet : portlets) {
      PortletView view = new PortletView(portlet);
      views.add(view);
    }
    return new WsrpListPagedResult<PortletView>(PortletView.class, views, pageSize, portlets);
  }

  public void addNavigable(String producerHandle, String handle, WsrpListPagedResult<NavigableView> result, HttpServletRequest request) throws ProxyBookManagerException,
      ProxyPageManagerException {
    // getWsrpItemByHandle returns null when no view matches, so an unknown handle ends in a
    // NullPointerException at this line.
    INavigableDescription navigable = result.getWsrpItemByHandle(handle).getDelegate();
    ProxyResourceContext context = new ProxyResourceContext();
    List<IPortletDescription> portlets = result.getOfferedPortlets();
    // The proxy resource is created in the locale of the navigable's title, not the request's
    // locale.
    Locale locale = navigable.getTitle().getLocale();
    // request.getSession() creates a session if none exists; the web app name is read from it.
    String webapp = Utilities.getCurrentWebApp(request.getSession());
    // Layout and menu are left null for both the book and the page adapter.
    String layout = null;
    String menu = null;

    // A navigable that is neither a book nor a page is ignored without an error.
    if (navigable instanceof IBookDescription) {
      IBookDescription book = (IBookDescription) navigable;
      ProxyBookManager adapter = ProxyBookManager.Factory.getAdapter();
      adapter.createProxyBook(context, producerHandle, book, portlets, locale, request, webapp, layout, menu);
    } else if (navigable instanceof IPageDescription) {
      IPageDescription page = (IPageDescription) navigable;
      ProxyPageManager adapter = ProxyPageManager.Factory.getAdapter();
      adapter.createProxyPage(context, producerHandle, page, portlets, locale, request, webapp, layout, menu);
    }

  }

  public void addPortlet(String producerHandle, IPortletDescription portlet, HttpServletRequest request) throws ProxyPortletManagerException {
    // Uses the portlet title's locale and the session's web app, the same way addNavigable does.
    Locale locale = portlet.getTitle().getLocale();
    String webapp = Utilities.getCurrentWebApp(request.getSession());
    ProxyPortletManager adapter = ProxyPortletManager.Factory.getAdapter();
    adapter.createProxyPortlet(producerHandle, portlet, locale, request, webapp);
  }

  public PagedResult<ProxyBook> getBooks(String producerHandle, HttpServletRequest request, int pageSize) throws ProxyBookManagerException {
    ProxyBookManager manager = ProxyBookManager.Factory.getAdapter();
    HttpSession session = request.getSession();

    String webapp = Utilities.getCurrentWebApp(session);
    ProxyResourceSearchCriteria criteria = new ProxyResourceSearchCriteria(webapp);
    // A fresh ProxyResourceContext is created per query; the criteria restrict results to the
    // session's current web app.
    return manager.getProxyBooks(new ProxyResourceContext(), criteria, request, producerHandle, pageSize);
  }

  public PagedResult<ProxyPage> getPages(String producerHandle, HttpServletRequest request, int pageSize) throws ProxyPageManagerException {
    ProxyPageManager manager = ProxyPageManager.Factory.getAdapter();
    HttpSession session = request.getSession();

    String webapp = Utilities.getCurrentWebApp(session);
    ProxyResourceSearchCriteria criteria = new ProxyResourceSearchCriteria(webapp);
    // Mirrors getBooks, using the page adapter instead.
    return manager.getProxyPages(new ProxyResourceContext(), criteria, request, producerHandle, pageSize);
  }

  public PagedResult<PortletDefinition> getPortlets(String producerHandle, HttpServletRequest request, int pageSize) throws NamingException, RemoteException, CreateException,
      EntitlementsException, ProxyPortletManagerException {
    // Reads full portlet definitions from the portal bean manager rather than the proxy portlet
    // adapter, so the caller receives displayable definitions.
    PortletDefinitionManager definitionManager = PortalBeanManager.getInstance().getPortletDefinitionManager();
    // The servlet API returns the request's locales in decreasing preference, and that order is
    // kept for the customization context.
    ArrayList locales = Collections.list(request.getLocales());
    CustomizationContext context = new CustomizationContext(locales, request);
    HttpSession session = request.getSession();

    String webapp = Utilities.getCurrentWebApp(session);
    PortletSearchCriteria criteria = new PortletSearchCriteria(webapp);
    // Narrows the web app search to portlets created from this producer.
    criteria.setProducerHandle(producerHandle);
    return definitionManager.getPortletDefinitions(context, criteria, pageSize);
  }

  public ProducerRegistrationInfo getProducerRegistrationInformation(String handle, String webApp, HttpServletRequest request, HttpServletResponse response,
      ServletContext servletContext) throws ProducerManagerException {
    ProducerManager producerManager = ProducerManager.Factory.getAdapter();
    // Plain delegation; any failure surfaces as ProducerManagerException from the adapter.
    return producerManager.getProducerRegistrationInformation(handle, webApp, request, response, servletContext);
  }
}
