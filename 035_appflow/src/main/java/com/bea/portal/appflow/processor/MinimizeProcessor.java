/*
 * Handles a minimize request for the portlet this request targets on the current page. A portlet
 * whose state is not minimizable is left alone. Otherwise the processor may first write the
 * minimized flag into the visitor's stored personalization. If the portlet has a webflow
 * namespace, it then passes the current appflow event to that webflow. Last, it marks the portlet
 * minimized in the portal session and hands that session back through updatePortalSession. Every
 * path that returns normally returns "success".
 */
package com.bea.portal.appflow.processor;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MinimizeProcessor
  extends AbstractPortalProcessor
{
  private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();
  private static Debug debug;
  
  public MinimizeProcessor() {}
  
  public Object process(HttpServletRequest request, HttpServletResponse response, PortalRequest portalRequest, Object requestContext)
    throws ProcessingException
  {
    PageState pageState = portalRequest.getPortalState().getCurrentPageState();
    PageIdentifier pageId = pageState.getPageIdentifier();
    



    PortletState portletState = getCurrentPortletState(request);
    PortletIdentifier portletId = portletState.getPortletIdentifier();
    

    if (portletState.isMinimizable())
    {

      // The property is read as a Boolean. When it is absent this yields null, which the check
      // below treats the same as true, so nothing is persisted.
      Boolean delayP13nUpdates = (Boolean)portalRequest.getPortalContext().getPortalProperty("delay.p13n.updates", Boolean.class);
      
      // Persist only when delayed updates are explicitly turned off
      if ((delayP13nUpdates != null) && (!delayP13nUpdates.booleanValue()))
      {
        persistMinimizeState(portalRequest, request);
      }
      

      // Only portlets driven by a webflow get the event forwarded; the others go straight to the
      // session update below.
      if (portletState.getWebflowNamespace() != null)
      {


        PortalSession portalSession = PortalAppflowFactory.getPortalSession(request);
        
        String webflowEvent = portalRequest.getPortalAppflowEvent().getEvent();
        

        WebflowResponse content = portalSession.getContentForPortlet(pageId, portletId);
        





        // If the portlet has stored content with an origin, that origin is passed to the webflow;
        // if there is no stored content or no origin, null is passed instead.
        String origin = null;
        if ((content != null) && (content.origin() != null)) {
          origin = content.origin();
        }
        try {
          PortalAppflowHelper.invokePortletWebflow(request, response, portletState.getWebflowNamespace(), origin, webflowEvent, portalRequest, pageState, portletState);

        }
        catch (Exception _exception) {}
      }
      



      // This session comes from the portal request, not from the factory as above. The minimized
      // flag is set only after any webflow call, and updatePortalSession then writes the session
      // back for the HTTP request.
      PortalSession portalSession = portalRequest.getPortalSession();
      portalSession.setMinimizedPortlet(pageId, portletId, true);
      PortalAppflowHelper.updatePortalSession(request, portalSession);
    }
    
    return "success";
  }
  


  /**
   * Sets minimized to TRUE on the current portlet's mutable personalization and saves the portal
   * personalization back through the portal request. It writes nothing when the HTTP session was
   * just created or the portal session has no identity. Only a visitor with an existing session
   * and a known identity gets a stored change.
   */
  private void persistMinimizeState(PortalRequest portalRequest, HttpServletRequest request)
    throws ProcessingException
  {
    ProfileIdentity visitor = portalRequest.getPortalSession().getIdentity();
    if ((request.getSession().isNew()) || (visitor == null)) {
      return;
    }
    MutablePortalPersonalization portalPersonalization = AbstractPortalPersonalizationProcessor.getMutablePortalPersonalization(portalRequest);
    MutablePortletPersonalization portletP13n = AbstractPortalPersonalizationProcessor.getCurrentPortletPersonalization(portalRequest, portalPersonalization);
    
    portletP13n.setMinimized(Boolean.TRUE);
    AbstractPortalPersonalizationProcessor.setMutablePortalPersonalization(portalRequest, portalPersonalization);
  }
  
  static
  {
    debug = Debug.getInstance(MinimizeProcessor.class);
  }
}
