/*
 * Ends edit mode on the current page. It first clears the page's edit portlet in the portal
 * session and writes the session back through updatePortalSession. Then, if the targeted portlet
 * has no edit URL but does have a webflow namespace, the current appflow event is passed to that
 * webflow together with the stored content's origin. It returns "success" whenever it returns
 * normally.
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

public class UneditProcessor
  extends AbstractPortalProcessor
{
  private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();
  private static Debug debug;
  
  public UneditProcessor()
  {
    // Passes true to the superclass constructor, whereas UnmaximizeProcessor passes false.
    super(true);
  }
  
  public Object process(HttpServletRequest request, HttpServletResponse response, PortalRequest portalRequest, Object requestContext)
    throws ProcessingException
  {
    PageState pageState = portalRequest.getPortalState().getCurrentPageState();
    PageIdentifier pageId = portalRequest.getPortalState().getCurrentPageState().getPageIdentifier();
    




    PortletState portletState = getCurrentPortletState(request);
    PortletIdentifier portletId = portletState.getPortletIdentifier();
    

    PortalSession portalSession = PortalAppflowFactory.getPortalSession(request);
    // The session update happens before the webflow call, so it is written back whatever that call
    // does.
    portalSession.setEditPortlet(pageId, null);
    PortalAppflowHelper.updatePortalSession(request, portalSession);
    
    if (debug.ON) { debug.out("Set the Portlet <" + portletId + "> on the Page <" + pageId + "> as unedited.");
    }
    // A portlet with its own edit URL gets no webflow call here. Only webflow-driven portlets
    // without an edit URL receive the event.
    if ((portletState.getUrl(PortletState.EDIT_URL) == null) && (portletState.getWebflowNamespace() != null))
    {


      String webflowEvent = portalRequest.getPortalAppflowEvent().getEvent();
      

      WebflowResponse content = portalSession.getContentForPortlet(pageId, portletId);
      





      // If the portlet has stored content with an origin, that origin is passed to the webflow;
      // otherwise null is passed.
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
    debug = Debug.getInstance(UneditProcessor.class);
  }
}
