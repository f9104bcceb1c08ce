/*
 * Builds a summary view of one WSRP producer for the current web application, and applies edits
 * and registration actions to that producer. The public methods read the application name from the
 * request's session and call the producer manager adapter with it. Manager failures are wrapped in
 * ProducerSummaryException. getProducerView goes through createView, which copies the producer's
 * fields into a new ProducerView. It then fills capped book, page and portlet lists with their
 * totals, and finally adds the registration flags, property descriptions and registration info. No
 * instance state is shared between calls; each call fetches fresh manager adapters and builds its
 * own view.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.jsptools.portal.forms.ProducerView;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.netuix.application.search.ProxyResourceSearchCriteria;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.consumer.management.book.ProxyBook;
import com.bea.wsrp.consumer.management.book.ProxyBookManager;
import com.bea.wsrp.consumer.management.book.ProxyBookManagerException;
import com.bea.wsrp.consumer.management.page.ProxyPage;
import com.bea.wsrp.consumer.management.page.ProxyPageManager;
import com.bea.wsrp.consumer.management.page.ProxyPageManagerException;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManager;
import com.bea.wsrp.consumer.management.portlet.ProxyPortletManagerException;
import com.bea.wsrp.consumer.management.producer.ProducerManager;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.model.IRegistrationPropertyDescription;
import com.bea.wsrp.model.IServiceDescription;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class ProducerSummaryImpl implements ProducerSummary
{
  /**
   * Caps the entries listed per resource kind. Books and pages pass it to the managers as the page
   * size and list only the first page; portlets apply it in the loop. Totals are reported
   * separately, so 12 portlets give 5 listed and a total of 12.
   */
  private static final int SUMMARY_PAGE_SIZE = 5;

  /**
   * Any exception from building the view, checked or runtime, is wrapped in
   * ProducerSummaryException, so callers catch a single type.
   */
  @Override
  public ProducerView getProducerView
  (
    String producerHandle
    , HttpServletRequest request
    , HttpServletResponse response
    , ServletContext servletCtx
  )
    throws ProducerSummaryException 
  {
    ProducerView view;
    try
    {
      view = createView(producerHandle, request, response, servletCtx);
    }
    catch (Exception e)
    {
      throw new ProducerSummaryException(e);
    }

    return view;
  }

  @Override
  public void updateNameVendorDescription
  ( 
    String producerHandle
    , String vendor
    , String description
    , HttpServletRequest request
  )
    throws ProducerSummaryException
  {
    ProducerManager producerMgr = ProducerManager.Factory.getAdapter();
    HttpSession session = request.getSession();
    String appName = Utilities.getCurrentWebApp(session);

    try
    {
      // Read-modify-write: fetching the stored record first means only vendor and description
      // change, and every other producer field is written back as it was loaded.
      ProducerInfo p = producerMgr.getProducer(producerHandle, appName);
  
      p.setVendor(vendor);
      p.setDescription(description);
  
      producerMgr.updateProducer(p,appName);
    }
    catch (ProducerManagerException pme) 
    {
      throw new ProducerSummaryException(pme);
    }
  }

  /**
   * Passes null for the store-registration-properties flag, so only the WSDL URL is updated and
   * the stored flag is kept.
   */
  @Override
  public void updateProducerProperties
  ( 
    String producerHandle
    , String url
    , HttpServletRequest request
  )
    throws ProducerSummaryException
  {
    updateProducerProperties(producerHandle, url, null, request);
  }

  /**
   * Uses the same read-modify-write as the vendor update. The WSDL URL is always replaced, while
   * the boxed Boolean lets callers leave the registration-properties setting alone by passing
   * null.
   */
  @Override
  public void updateProducerProperties
  ( 
    String producerHandle
    , String url
    , Boolean isStoreRegistrationProperties
    , HttpServletRequest request
  )
    throws ProducerSummaryException
  {
    ProducerManager producerMgr = ProducerManager.Factory.getAdapter();
    HttpSession session = request.getSession();
    String appName = Utilities.getCurrentWebApp(session);

    try
    {
      ProducerInfo p = producerMgr.getProducer(producerHandle, appName);
  
      p.setWsdlUrl(url);

      // Only update the RegistrationProperties setting if a value was given
      if (null != isStoreRegistrationProperties)
      {
        p.setStoreRegistrationProperties(isStoreRegistrationProperties.booleanValue());
      }

      producerMgr.updateProducer(p,appName);
    }
    catch (ProducerManagerException pme) 
    {
      throw new ProducerSummaryException(pme);
    }
  }

  /**
   * Registration is handed entirely to the producer manager with the submitted property map; the
   * request, response and servlet context are passed through unchanged.
   */
  @Override
  public void registerProducer(String producerHandle, Map<String, Object> registrationProperties, HttpServletRequest request, HttpServletResponse response, ServletContext servletCtx) throws ProducerSummaryException 
  {
    
    ProducerManager producerMgr = ProducerManager.Factory.getAdapter();
    HttpSession session = request.getSession();
    String appName = Utilities.getCurrentWebApp(session);
    
    try {
      producerMgr.registerProducer(producerHandle, appName, registrationProperties, request, response, servletCtx);
    }
    catch (ProducerManagerException pme) {
      throw new ProducerSummaryException(pme);
    }
  }

  @Override
  public void reRegisterProducer(String producerHandle, Map<String, Object> registrationProperties, HttpServletRequest request, HttpServletResponse response, ServletContext servletCtx) throws ProducerSummaryException 
  {
    
    ProducerManager producerMgr = ProducerManager.Factory.getAdapter();
    HttpSession session = request.getSession();
    String appName = Utilities.getCurrentWebApp(session);
    
    try 
    {
      // The current registration info must be fetched before addAndRegisterProducer, because it is
      // exactly what that call receives.
      ProducerRegistrationInfo producerRegistrationInfo = producerMgr.getProducerRegistrationInformation(producerHandle, appName, request, response, servletCtx);
      producerMgr.addAndRegisterProducer(producerRegistrationInfo, appName, request, response, servletCtx);

    } 
    catch (ProducerManagerException pme) 
    {
      throw new ProducerSummaryException(pme);
    }    
  }

  /**
   * Changes an existing registration through modifyProducerRegistration with the submitted
   * properties; failures are wrapped like the other manager calls.
   */
  @Override
  public void updateProducerRegistration(String producerHandle, Map<String, Object> registrationProperties, HttpServletRequest request, HttpServletResponse response, ServletContext servletCtx) throws ProducerSummaryException 
  {
    
    ProducerManager producerMgr = ProducerManager.Factory.getAdapter();
    HttpSession session = request.getSession();
    String appName = Utilities.getCurrentWebApp(session);
    
    try {
      producerMgr.modifyProducerRegistration(producerHandle, appName, registrationProperties, request, response, servletCtx);
    }
    catch (ProducerManagerException pme) {
      throw new ProducerSummaryException(pme);
    }
  }

  /**
   * The view is filled in a fixed order: stored fields, then the three resource lists, then
   * registration data. Exceptions from the book, page and portlet loaders propagate out to
   * getProducerView. Each loader reads the application name from the session again on its own.
   */
  private ProducerView createView
  (
    String producerHandle
    , HttpServletRequest request
    , HttpServletResponse response
    , ServletContext servletCtx
  )
    throws Exception
  {
    ProducerView _view = new ProducerView();

    ProducerManager producerMgr = ProducerManager.Factory.getAdapter();
    HttpSession session = request.getSession();
    String appName = Utilities.getCurrentWebApp(session);
    // The producer is looked up by the handle argument, but the view's name is taken from the
    // handle stored on the returned record.
    ProducerInfo producer = producerMgr.getProducer(producerHandle,appName);
    
    _view.setName(producer.getProducerHandle());
    _view.setVendor(producer.getVendor());
    _view.setDescription(producer.getDescription());
    _view.setProducerUrl(producer.getWsdlUrl());
    
    //get books, pages and portlets
    loadBooks(producerHandle, request, _view);
    loadPages(producerHandle, request, _view);
    loadPortlets(producerHandle, request, _view);
    
    //load registration details.
    
    boolean isRegistered = producer.isRegistered();
    _view.setIsRegistered(isRegistered);
    _view.setIsStoreRegistrationProperties(producer.getStoreRegistrationProperties());
    IServiceDescription.CookieProtocol initCookieProtocol = producer.getCookieProtocolVal();
    // Any protocol value other than none, including null, marks an init cookie as required.
    _view.setIsInitCookieRequired((initCookieProtocol != IServiceDescription.CookieProtocol.none));
    // This step runs last and does not throw, because loadRegistrationDetails stores its own
    // lookup failure on the view.
    loadRegistrationDetails(producer, _view, request, response, servletCtx);
    
    
    return _view;
    
  }
  
  
  /**
   * Asks the book manager for results paged at SUMMARY_PAGE_SIZE and lists only page 0. bookCount
   * is the number actually listed, while totalBookCount comes from the paged result's item count.
   */
  private void loadBooks(String producerHandle, HttpServletRequest request, ProducerView _view) throws ProxyBookManagerException
  {
    ProxyBookManager bookMgr = ProxyBookManager.Factory.getAdapter();
    HttpSession session = request.getSession();
    String appName = Utilities.getCurrentWebApp(session);
    ProxyResourceSearchCriteria searchCriteria = new ProxyResourceSearchCriteria(appName);
    PagedResult<ProxyBook> books
          = bookMgr.getProxyBooks(null, searchCriteria, request, producerHandle, SUMMARY_PAGE_SIZE);
    Iterator<ProxyBook> it;
    // With zero pages an empty iterator is used instead of calling getPage(0), leaving an empty
    // list and a count of 0.
    if(books.getPageCount() > 0)
    {
      it = books.getPage(0);
    }
    else
    {
      it = Collections.<ProxyBook>emptyList().iterator();
    }
    int bCount =0;
    List<ProducerView.TitleDescriptionView> bookViews = new ArrayList<ProducerView.TitleDescriptionView>();
    while(it.hasNext())
    {
      ProxyBook tmpBook = it.next();
      String title = tmpBook.getTitle();
      String description = tmpBook.getDescription();
      ProducerView.TitleDescriptionView tdv = new ProducerView.TitleDescriptionView(title,description);
      bookViews.add(tdv);
      bCount++;
    }
    _view.setBookCount(bCount);
    _view.setTotalBookCount(books.getTotalItemCount());
    _view.setBookDescriptions(bookViews);      
  }
  
  /**
   * Same steps as loadBooks, applied to proxy pages: lists the first page of results and records
   * the listed count and the total separately.
   */
  private void loadPages(String producerHandle, HttpServletRequest request, ProducerView _view) throws ProxyPageManagerException
  {
    ProxyPageManager pageMgr = ProxyPageManager.Factory.getAdapter();
    HttpSession session = request.getSession();
    String appName = Utilities.getCurrentWebApp(session);
    ProxyResourceSearchCriteria searchCriteria = new ProxyResourceSearchCriteria(appName);
    PagedResult<ProxyPage> pages
          = pageMgr.getProxyPages(null, searchCriteria, request, producerHandle, SUMMARY_PAGE_SIZE);
    Iterator<ProxyPage> it;
    if(pages.getPageCount() > 0)
    {
      it = pages.getPage(0);
    }
    else
    {
      it = Collections.<ProxyPage>emptyList().iterator();
    }
    int pCount =0;
    List<ProducerView.TitleDescriptionView> pageViews = new ArrayList<ProducerView.TitleDescriptionView>();
    while(it.hasNext())
    {
      ProxyPage tmpPage = it.next();
      String title = tmpPage.getTitle();
      String description = tmpPage.getDescription();
      ProducerView.TitleDescriptionView tdv = new ProducerView.TitleDescriptionView(title,description);
      pageViews.add(tdv);
      pCount++;
    }
    _view.setPageCount(pCount);
    _view.setTotalPageCount(pages.getTotalItemCount());
    _view.setPageDescriptions(pageViews);      
  }

  /**
   * Unlike books and pages, the portlet manager returns every added proxy portlet id, so the cap
   * is applied here. A definition lookup is made only for the listed ids.
   */
  private void loadPortlets(String producerHandle, HttpServletRequest request, ProducerView _view)
    throws ProxyPortletManagerException, NamingException, RemoteException, CreateException, EntitlementsException
  {
    List<ProducerView.TitleDescriptionView> viewTitleDescriptions = 
      new ArrayList<ProducerView.TitleDescriptionView>();

    ProxyPortletManager portletManager = ProxyPortletManager.Factory.getAdapter();
    PortletDefinitionManager pdm = PortalBeanManager.getInstance().getPortletDefinitionManager();
    HttpSession session = request.getSession();
    // The request's locales go into the customization context used for each portlet definition
    // lookup.
    ArrayList locales = Collections.list(request.getLocales());
    CustomizationContext customizationContext = new CustomizationContext(locales, request);
    String appName = Utilities.getCurrentWebApp(session);

    int[] portletIds = portletManager.listAddedProxyPortlets(appName, producerHandle);
    
    int pCount;
    // Stops at the smaller of the id count and the page size. pCount is declared outside the loop
    // so it can be stored as the listed count. For example, 8 ids read 5 definitions, and 3 ids
    // read 3.
    for (pCount = 0; pCount < portletIds.length && pCount < SUMMARY_PAGE_SIZE; pCount++)
    {    
      PortletDefinition pd =
        pdm.getPortletDefinition(customizationContext, new PortletDefinitionId(portletIds[pCount]));
      String title = pd.getTitle();
      String description = pd.getDescription();
      ProducerView.TitleDescriptionView tdv = new ProducerView.TitleDescriptionView(title,description);
      viewTitleDescriptions.add(tdv);
    }
    _view.setPortletCount(pCount);
    _view.setTotalPortletCount(portletIds.length);
    _view.setRemotePortletDescriptions(viewTitleDescriptions);      
  }
  
  /**
   * When registration is required, fetches the registration property descriptions from the service
   * description and the current registration info. Any exception is stored on the view rather than
   * thrown.
   */
  private void loadRegistrationDetails
  (
    ProducerInfo pInfo
    , ProducerView view
    , HttpServletRequest request
    , HttpServletResponse response
    , ServletContext servletCtx
  )
  {
    boolean requiresRegistration = pInfo.getRequiresRegistration();
    view.setIsRegistrationRequired(requiresRegistration);
    List<IRegistrationPropertyDescription> props = null;
    ProducerRegistrationInfo producerRegistrationInfo = null;
    if(pInfo.getRequiresRegistration())
    {
      ProducerManager producerMgr = ProducerManager.Factory.getAdapter();
      String prodHandle = pInfo.getProducerHandle();
      HttpSession session = request.getSession();
      String appName = Utilities.getCurrentWebApp(session);
      try {
        IServiceDescription svcDesc = producerMgr.getProducerServiceDescription(prodHandle, appName, request, response, servletCtx);
        props = svcDesc.getRegistrationProperties();
        // If the service-description call throws, this line is skipped and the registration info
        // stays null. If only this call throws, the properties already read are still kept.
        producerRegistrationInfo = producerMgr.getProducerRegistrationInformation(prodHandle, appName, request, response, servletCtx);
      }
      catch (Exception e)
      {
        view.setGetRegistrationPropertiesException(e);
        
      }
    }
    // Null props, which arise when registration is not required, when the lookup failed, or when
    // the description returned none, become an empty list. The view therefore never receives null
    // descriptions.
    if(null == props)
    {
      props = Collections.emptyList();
    }
    view.setPropertyDescriptions(props);
    // This value is null when registration is not required or when the lookup threw.
    view.setProducerRegistrationInfo(producerRegistrationInfo);
  }
}
