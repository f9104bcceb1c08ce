/*
 * Forwards a portlet webflow event, taken from the request parameters, to the current portlet's
 * webflow. The namespace, event and origin come from the "portletns", "wfevent" and "origin"
 * parameters. The namespace falls back to the portlet's own webflow namespace, and the origin
 * falls back to the origin of the portlet's stored content. The processor sets no minimize,
 * maximize or edit flag. It returns "success" whenever it returns normally.
 */
package com.bea.portal.appflow.processor;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PortletEventProcessor
  extends AbstractPortalProcessor
{
  private static Debug debug = Debug.getInstance(PortletEventProcessor.class);
  



  public PortletEventProcessor() {}
  



  public Object process(HttpServletRequest request, HttpServletResponse response, PortalRequest portalRequest, Object requestContext)
    throws ProcessingException
  {
    PageState pageState = portalRequest.getPortalState().getCurrentPageState();
    PageIdentifier pageId = pageState.getPageIdentifier();
    

    PortletState portletState = getCurrentPortletState(request);
    PortletIdentifier portletId = portletState.getPortletIdentifier();
    
    String rtnVal = "success";
    
    if (debug.ON) { debug.out("**************** Processing Portlet Event **************** ");
    }
    String namespace = request.getParameter("portletns");
    // A missing or empty "portletns" parameter means the portlet's configured namespace is used.
    if ((namespace == null) || (namespace.length() < 1)) {
      namespace = portletState.getWebflowNamespace();
    }
    
    // The webflow runs only for a namespace of two or more characters. A one-character value is
    // skipped just like a null one: "a" is skipped, "ab" is used.
    if ((namespace != null) && (namespace.length() > 1))
    {
      // The event is passed as given and may be null when "wfevent" is absent.
      String webflowEvent = request.getParameter("wfevent");
      PortalSession portalSession = portalRequest.getPortalSession();
      
      WebflowResponse content = portalSession.getContentForPortlet(pageId, portletId);
      




      // An origin in the request wins. Stored content fills in only when the parameter is null or
      // empty, and if neither exists, null is passed.
      String origin = request.getParameter("origin");
      if (((origin == null) || (origin.length() < 1)) && (content != null) && (content.origin() != null)) {
        origin = content.origin();
      }
      
      if (debug.ON) {
        debug.out("Portlet webflow event: " + webflowEvent);
        debug.out("Portlet content map entry: " + content);
        debug.out("Portlet webflow origin: " + origin);
        debug.out("Portlet webflow namespace: " + namespace);
      }
      try
      {
        PortalAppflowHelper.invokePortletWebflow(request, response, namespace, origin, webflowEvent, portalRequest, pageState, portletState);


      }
      catch (Exception _exception) {}
    }
    


    if (debug.ON) { debug.out("rtnVal(" + rtnVal + ")");
      debug.out("**************** End Portlet Event **************** ");
    }
    return rtnVal;
  }
}
