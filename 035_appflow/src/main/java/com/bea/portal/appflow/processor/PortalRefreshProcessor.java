/*
 * Clears the appflow event on the portal request and returns "success". A later getEvent on the
 * same request then returns null, which PostProcessor treats as a non-"float" event. The cast
 * requires the event to be the internal implementation class; any other type throws
 * ClassCastException.
 */
package com.bea.portal.appflow.processor;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.internal.PortalAppflowEventImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PortalRefreshProcessor
  extends AbstractPortalProcessor
{
  public PortalRefreshProcessor() {}
  
  public Object process(HttpServletRequest request, HttpServletResponse response, PortalRequest portalRequest, Object requestContext)
    throws ProcessingException
  {
    PortalAppflowEventImpl appflowEvent = (PortalAppflowEventImpl)portalRequest.getPortalAppflowEvent();
    appflowEvent.setEvent(null);
    
    return "success";
  }
}
