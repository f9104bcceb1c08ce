/*
 * Takes the current page out of maximized mode. It clears the page's maximized portlet in the
 * portal session and writes the session back through updatePortalSession before anything else.
 * Then, if the targeted portlet has no maximized URL but does have a webflow namespace, the
 * current appflow event is passed to that webflow with the stored content's origin. It returns
 * "success" whenever it returns normally.
 */
package com.bea.portal.appflow.processor;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UnmaximizeProcessor
  extends AbstractPortalProcessor
{
  private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();
  
  private static Debug debug;
  
  public UnmaximizeProcessor()
  {
    // Passes false to the superclass constructor, whereas UneditProcessor passes true.
    super(false);
  }
  
  public Object process(HttpServletRequest request, HttpServletResponse response, PortalRequest portalRequest, Object requestContext)
    throws ProcessingException
  {
    PageState pageState = portalRequest.getPortalState().getCurrentPageState();
    PageIdentifier pageId = pageState.getPageIdentifier();
    



    PortletState portletState = getCurrentPortletState(request);
    PortletIdentifier portletId = portletState.getPortletIdentifier();
    

    if (debug.ON) { debug.out("Portlet = " + portletId + " Attempt to minimize it.");
    }
    PortalSession portalSession = PortalAppflowFactory.getPortalSession(request);
    // Passing null clears the page's maximized entry. The debug output below reads the session
    // back through the factory to show the result of this update.
    portalSession.setMaximizedPortlet(pageId, null);
    PortalAppflowHelper.updatePortalSession(request, portalSession);
    
    if (debug.ON) { debug.out("maximized portlet = " + PortalAppflowFactory.getPortalSession(request).isPortletMaximized(pageId));
      debug.out("Set the Portlet <" + portletId + "> on the Page <" + pageId + "> as unmaximized.");
    }
    // A portlet with a maximized URL gets no webflow call. Only portlets with a webflow namespace
    // and no such URL receive the current event.
    if ((portletState.getUrl(PortletState.MAXIMIZED_URL) == null) && (portletState.getWebflowNamespace() != null))
    {

      String webflowEvent = portalRequest.getPortalAppflowEvent().getEvent();
      

      WebflowResponse content = portalSession.getContentForPortlet(pageId, portletId);
      





      // If the portlet has stored content with an origin, that origin is passed to the webflow;
      // with no stored content or no origin, null is passed.
      String origin = null;
      if ((content != null) && (content.origin() != null)) {
        origin = content.origin();
      }
      try {
        PortalAppflowHelper.invokePortletWebflow(request, response, portletState.getWebflowNamespace(), origin, webflowEvent, portalRequest, pageState, portletState);


      }
      catch (Exception _exception) {}
    }
    


    return "success";
  }
  


  static
  {
    debug = Debug.getInstance(UnmaximizeProcessor.class);
  }
}
