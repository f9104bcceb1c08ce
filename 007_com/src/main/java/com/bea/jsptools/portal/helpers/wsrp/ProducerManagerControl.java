package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.consumer.management.book.ProxyBook;
import com.bea.wsrp.consumer.management.book.ProxyBookManagerException;
import com.bea.wsrp.consumer.management.page.ProxyPage;
import com.bea.wsrp.consumer.management.page.ProxyPageManagerException;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManagerException;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.consumer.management.producer.RegistrationNotSupportedException;
import com.bea.wsrp.faults.MissingParametersException;
import com.bea.wsrp.faults.OperationFailedException;
import com.bea.wsrp.model.ILocalizedString;
import com.bea.wsrp.model.INavigableDescription;
import com.bea.wsrp.model.IPortletDescription;
import com.bea.wsrp.model.IRegistrationPropertyDescription;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.portlet.PortletException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.xmlbeans.XmlException;

/**
 * A control that interacts with WSRP Producers. It provides the mechanisms
 * necessary to lookup and view WSRP producers. ProxyPortlets can be created and
 * ProducerInfo objects can be manipulated. Requests are forwarded to the
 * producer and proxy resource manager adapters.
 */
@ControlInterface
public interface ProducerManagerControl {

  /**
   * Given a producer handle, retrieves the "pages" which have been offered for
   * use.
   * 
   * @param handle
   *            The producer handle.
   * @param webApp
   *            The webApp to search.
   * @param request
   *            The HTTP Request
   * @param response
   *            The HTTP Response
   * @param servletContext
   *            The ServletContext
   * @return A WsrpListPagedResult object built from
   *         IServiceDescription.getOfferedPages().
   * @throws ProducerManagerException
   */
  WsrpListPagedResult<NavigableView> getOfferedPages(int pageSize, String handle, String webApp, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext)
      throws ProducerManagerException;

  /**
   * Given a producer handle, retrieves the "books" which have been offered for
   * use.
   * 
   * @param handle
   *            The producer handle.
   * @param webApp
   *            The webApp to search.
   * @param request
   *            The HTTP Request
   * @param response
   *            The HTTP Response
   * @param servletContext
   *            The ServletContext
   * @return A WsrpListPagedResult object built from
   *         IServiceDescription.getOfferedBooks().
   * @throws ProducerManagerException
   */
  WsrpListPagedResult<NavigableView> getOfferedBooks(int pageSize, String handle, String webApp, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext)
      throws ProducerManagerException;

  /**
   * Given a producer handle, retrieves the "portlets" which have been offered
   * for use.
   * 
   * @param handle
   *            The producer handle.
   * @param webApp
   *            The webApp to search.
   * @param request
   *            The HTTP Request
   * @param response
   *            The HTTP Response
   * @param servletContext
   *            The ServletContext
   * @return A WsrpListPagedResult object built from
   *         IServiceDescription.getOfferedPortlets().
   * @throws ProducerManagerException
   */
  WsrpListPagedResult<PortletView> getOfferedPortlets(int pageSize, String handle, String webApp, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext)
      throws ProducerManagerException;

  /**
   * A wrapper object around the PagedResult class. It is used to aggregate the
   * results of getOfferedBooks() method with the result of the
   * getOfferedPortlets() method.
   */
  class WsrpListPagedResult<T extends Serializable> extends ListPagedResult<T> {
    private static final long serialVersionUID = 1L;

    /**
     * The producer's full list of offered portlets, kept next to the page items. addNavigable can
     * then pass the portlets a book or page refers to without asking the producer again.
     */
    private List<IPortletDescription> offeredPortlets;

    /**
     * offeredPortlets is stored as given, not copied. It must not be null, because
     * getOfferedPortlets() wraps it and Collections.unmodifiableList rejects null.
     */
    public WsrpListPagedResult(Class<T> elementType, List<T> list, int totalSize, List<IPortletDescription> offeredPortlets) {
      super(elementType, list, totalSize);
      this.offeredPortlets = offeredPortlets;
    }

    /**
     * Returns the first item whose handle equals the given handle. Returns null when nothing
     * matches, when the items are empty, or when handle is null, since equals(null) is false.
     * Items with a null handle never match.
     */
    public T getWsrpItemByHandle(String handle) {
      T returnValue = null;
      for (T item : list) {
        // Only an item whose class is exactly PortletView takes this branch. Every other item is
        // cast to NavigableView, and that cast throws ClassCastException for any other type,
        // including subclasses of PortletView. A null item throws NullPointerException at
        // getClass().
        if (item.getClass().isAssignableFrom(PortletView.class)) {
          PortletView description = PortletView.class.cast(item);
          String descrHandle = description.getHandle();
          if (descrHandle != null && descrHandle.equals(handle)) {
            returnValue = item;
            break;
          }
        } else {
          NavigableView description = NavigableView.class.cast(item);
          String descrHandle = description.getHandle();
          if (descrHandle != null && descrHandle.equals(handle)) {
            returnValue = item;
            break;
          }
        }
      }
      return returnValue;
    }

    /**
     * The returned list is a read-only view. Calls that change it throw
     * UnsupportedOperationException, while later changes to the list passed to the constructor
     * still show through.
     */
    public List<IPortletDescription> getOfferedPortlets() {
      return Collections.unmodifiableList(offeredPortlets);
    }
  }

  /**
   * Adds a producer from the given WSDL.
   * 
   * @param wsdlUrl
   *            -The given path to this producer's wsdl
   * @param producerHandle
   *            The name of the wsrp producer
   * @param vendorName
   *            -The vendor to show for this producer
   * @param description
   *            -The description to show about this producer
   * @param webApp
   *            the web application of the producer
   * @param request
   *            The HTTP Request
   * @return A ProducerInfo object with the newly added bean
   * @throws ProducerManagerException
   *             thrown if the bean tried to be added is already added, or
   *             something went wrong with the add process
   * @throws PortletException
   * @throws XmlException
   */
  ProducerInfo addProducer(String wsdlUrl, String producerHandle, String vendorName, String description, String webApp, HttpServletRequest request) throws PortletException,
      ProducerManagerException, XmlException, IOException, org.apache.xmlbeans.XmlException;

  /**
   * Adds a producer from the given WSDL, with an option to determine whether
   * to store the registration properties.
   * 
   * @param wsdlUrl
   *            The given path to this producer's wsdl
   * @param producerHandle
   *            The producer handle.
   * @param storeRegistrationProperties
   *            whether to store the registration properties
   * @param request
   *            The HTTP Request
   * @param response
   *            The HTTP Response
   * @param servletContext
   *            The ServletContext
   * @return a ProducerInfo object
   * @throws PortletException
   * @throws ProducerManagerException
   * @throws XmlException
   */
  ProducerInfo addProducer(String wsdlUrl, String producerHandle, String vendorName, String description, String webApp, boolean storeRegistrationProperties,
      HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws PortletException, ProducerManagerException, XmlException,
      IOException, org.apache.xmlbeans.XmlException;

  /**
   * Retrieves all of the objects matching the search criteria in the given
   * webapp
   * 
   * @param request
   *            The http request
   * @param webapp
   *            the webapp from which to retrieve items
   * @param pageSize
   *            the page size
   * @return SortableFilterablePagedResult a paged result
   */
  SortableFilterablePagedResult<ProducerInfo> getProducers(HttpServletRequest request, String webapp, int pageSize) throws ProducerManagerException;

  /**
   * Gets a particular ProducerInfo object
   * 
   * @return a ProducerInfo object
   * @param producerHandle the handle of the ProducerInfo objects to return
   * @param webApp the web application of the producer
   * @throws ProducerManagerException
   *             if one is encountered
   */
  ProducerInfo getProducer(String producerHandle, String webApp) throws ProducerManagerException;

  /**
   * Deregisters a registered producer and removes the ProducerInfo object
   * along with its associated resources.
   * 
   * @param producerHandle
   *            the handle of the producer to remove
   * @param webApp
   *            the web application of the producer
   * @param cascade
   *            if true, deregistration failures are ignored and removal is forced.
   * @throws PortletException
   * @throws ProducerManagerException
   *             if one is encountered
   * @throws ProducerNotAvailableException
   *             thrown when the producer in question cannot be removed because
   *             it is unavailable
   */
  void removeProducer(String producerHandle, String webApp, HttpServletRequest request, HttpServletResponse response, ServletContext context, boolean cascade) throws PortletException,
      ProducerManagerException, ProducerNotAvailableException;

  /**
   * Retrieves the registration request property descriptions for some producer.
   * 
   * @return a List of IRegistrationPropertyDescription objects
   * @param producer
   *            the producer
   * @param webApp
   *            the web application of the producer
   * @param request
   *            The HTTP Request
   * @param response
   *            The HTTP Response
   * @param context
   *            The ServletContext
   * @throws ProducerManagerException
   *             when the producer is not available, or when some other error is
   *             encountered
   */
  List<IRegistrationPropertyDescription> getPropertyDescriptions(ProducerInfo producer, String webApp, HttpServletRequest request, HttpServletResponse response, ServletContext context)
      throws ProducerManagerException;

  /**
   * Registers some producer using the given registration properties.
   * 
   * @param producer
   *            The producer
   * @param webApp
   *            The webApp to search.
   * @param properties
   *            a Map of the properties needed for this producer
   * @param request
   *            The HTTP Request
   * @param response
   *            The HTTP Response
   * @param context
   *            The ServletContext
   * @throws ProducerManagerException
   *             when the producer is not available, or when some other error is
   *             encountered
   */
  void registerProducer(ProducerInfo producer, String webApp, Map<String, Object> properties, HttpServletRequest request, HttpServletResponse response, ServletContext context)
      throws RegistrationNotSupportedException, MissingParametersException, OperationFailedException, ProducerManagerException, PortletException;


  /**
   * Returns the registration information held for the producer with the given handle in the given
   * web app. The producer manager adapter supplies it.
   */
  ProducerRegistrationInfo getProducerRegistrationInformation(String handle, String webApp, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext)
      throws ProducerManagerException;

  /**
   * Adds a ProxyPortlet to the portlet repository. It contains no initial "add
   * to page" style action.
   * 
   * @param producerHandle
   *            The producer
   * @param portlet
   *            The portlet description
   * @param request
   *            The http request
   * @throws ProxyPortletManagerException
   */
  void addPortlet(String producerHandle, IPortletDescription portlet, HttpServletRequest request) throws ProxyPortletManagerException;

  /**
   * Uses a NavigableView and a handle to add a proxy book or page and its
   * associated proxy portlets.
   */
  void addNavigable(String producerHandle, String navigableHandle, WsrpListPagedResult<NavigableView> navigables, HttpServletRequest request) throws ProxyBookManagerException,
      ProxyPageManagerException;

  /**
   * Gets all the added ProxyBook objects for a particular producer
   */
  PagedResult<ProxyBook> getBooks(String producerHandle, HttpServletRequest request, int pageSize) throws ProxyBookManagerException;

  /**
   * Gets all the added ProxyPage objects for a particular producer
   */
  PagedResult<ProxyPage> getPages(String producerHandle, HttpServletRequest request, int pageSize) throws ProxyPageManagerException;

  /**
   * Gets all detailed PortletDefinition objects associated with the provided
   * producerHandle. Use this when you want a list of actual portlets to display
   * to the user
   */
  PagedResult<PortletDefinition> getPortlets(String producerHandle, HttpServletRequest request, int pageSize) throws NamingException, RemoteException, CreateException, EntitlementsException,
      ProxyPortletManagerException;

  /**
   * Wrapping view for control bean.
   */
  static class PortletView implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The description itself is kept, not a copy. Each getter reads from it on every call, and it
     * is serialized with the view.
     */
    private IPortletDescription delegate;

    /**
     * There is no null check. A null description makes every getter throw NullPointerException.
     */
    public PortletView(IPortletDescription description) {
      this.delegate = description;
    }

    /**
     * This is the handle that getWsrpItemByHandle compares against. It may be null, and such a
     * view is never found.
     */
    public String getHandle() {
      return this.delegate.getHandle();
    }

    public ILocalizedString getTitle() {
      return this.delegate.getTitle();
    }

    public ILocalizedString getDescription() {
      return this.delegate.getDescription();
    }

    /**
     * Gives callers the full description when they need more than handle, title and description.
     */
    public IPortletDescription getDelegate() {
      return this.delegate;
    }
  }

  /**
   * Wrapping view for control bean.
   */
  static class NavigableView implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * As with PortletView, the wrapped description is kept by reference and serialized with the
     * view.
     */
    private INavigableDescription delegate;

    public NavigableView(INavigableDescription description) {
      this.delegate = description;
    }

    /**
     * getWsrpItemByHandle looks items up by this handle. A null handle means the view can never be
     * selected.
     */
    public String getHandle() {
      return this.delegate.getHandle();
    }

    public ILocalizedString getTitle() {
      return this.delegate.getTitle();
    }

    public ILocalizedString getDescription() {
      return this.delegate.getDescription();
    }

    /**
     * addNavigable checks this delegate's runtime type to decide between creating a proxy book and
     * a proxy page.
     */
    public INavigableDescription getDelegate() {
      return this.delegate;
    }
  }
}
