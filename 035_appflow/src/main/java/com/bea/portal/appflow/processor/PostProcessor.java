/*
 * Runs after an event to refresh the portlets on the current page, then chooses the next result.
 * Every portlet is refreshed except the one the event targeted; if the event names no portlet, all
 * of them are refreshed. For each portlet with a non-empty webflow namespace, refreshPortlet
 * invokes that webflow. The result is "float" when the event name contains "float" and "success"
 * otherwise. A missing portal state is rejected with a ProcessingException before any refresh.
 */
package com.bea.portal.appflow.processor;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PostProcessor
  extends AbstractPortalProcessor
{
  private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();
  private static Debug debug;
  
  public PostProcessor() {}
  
  public Object process(HttpServletRequest request, HttpServletResponse response, PortalRequest portalRequest, Object requestContext)
    throws ProcessingException
  {
    PortalState portalState = portalRequest.getPortalState();
    if (portalState == null) {
      throw new ProcessingException(textFormatter.nullPortalState());
    }
    PageState currentPageState = portalState.getCurrentPageState();
    

    // With no current page nothing is refreshed, but the return value is still worked out from the
    // event.
    if (currentPageState != null)
    {

      Iterator portletStates = currentPageState.getPortletStates();
      

      PortletState portletState = null;
      


      PortletIdentifier portletId = portalRequest.getPortalAppflowEvent().getPortletIdentifier();
      
      if (debug.ON) debug.out("Starting Portlet refresh.");
      while (portletStates.hasNext())
      {
        portletState = (PortletState)portletStates.next();
        



        // A null target identifier means the event named no portlet, so every portlet is
        // refreshed. Otherwise, only the portlet whose identifier equals the target is skipped.
        if ((portletId == null) || (!portletId.equals(portletState.getPortletIdentifier())))
        {

          refreshPortlet(portalRequest, currentPageState, portletState, request, response);
        } else if (debug.ON) {
          debug.out("Skipping refresh of Portlet with identifier = " + portletState.getPortletIdentifier());
        }
        
        if (debug.ON) { debug.out("portlet content: " + portalRequest.getPortalSession().getContentForPortlet(portalRequest.getPortalState().getCurrentPageState().getPageIdentifier(), portletState.getPortletIdentifier()));
        }
      }
    }
    
    String returnValue = "success";
    // This is a substring match. For example, an event named "floatPortlet" gives "float", while a
    // null event gives "success".
    if ((portalRequest.getPortalAppflowEvent().getEvent() != null) && (portalRequest.getPortalAppflowEvent().getEvent().indexOf("float") != -1))
    {


      returnValue = "float";
    }
    if (debug.ON) debug.out("Return value = " + returnValue);
    return returnValue;
  }
  


  /**
   * Invokes the portlet's webflow for a refresh. When content is stored for this page and portlet,
   * the event is the internal refresh event and the origin is that content's origin. When nothing
   * is stored, both the event and the origin are passed as null. Portlets with a null or empty
   * namespace are not touched.
   */
  protected void refreshPortlet(PortalRequest portalRequest, PageState pageState, PortletState portletState, HttpServletRequest request, HttpServletResponse response)
    throws ProcessingException
  {
    if (debug.ON) { debug.out("Refreshing Portlet with identifier: " + portletState.getPortletIdentifier());
    }
    PortalSession portalSession = portalRequest.getPortalSession();
    

    String namespace = portletState.getWebflowNamespace();
    if ((namespace != null) && (namespace.length() > 0))
    {
      String event = null;
      String origin = null;
      WebflowResponse content = portalSession.getContentForPortlet(pageState.getPageIdentifier(), portletState.getPortletIdentifier());
      



      if (content != null)
      {
        event = "bea.portal.framework.internal.refresh";
        origin = content.origin();
      }
      try {
        PortalAppflowHelper.invokePortletWebflow(request, response, namespace, origin, event, portalRequest, pageState, portletState);


      }
      catch (Exception _exception) {}
    }
  }
  


  static
  {
    debug = Debug.getInstance(PostProcessor.class);
  }
}
