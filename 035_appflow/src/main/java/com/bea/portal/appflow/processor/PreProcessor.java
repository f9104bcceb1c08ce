/*
 * Chooses the first result from the incoming request. If Security.autoLoginSet reports auto-login
 * for the request, the result is the internal auto-login event, even when the request also carries
 * an event. Otherwise the result is the appflow event name, or the internal refresh event when
 * there is none.
 */
package com.bea.portal.appflow.processor;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.processor.security.Security;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PreProcessor
  extends AbstractPortalProcessor
{
  private static Debug debug;
  
  public PreProcessor() {}
  
  public Object process(HttpServletRequest request, HttpServletResponse response, PortalRequest portalRequest, Object requestContext)
    throws ProcessingException
  {
    String rtnVal = "bea.portal.framework.internal.refresh";
    
    if (Security.autoLoginSet(request)) {
      rtnVal = "bea.portal.framework.internal.autoLogin";
    } else if (portalRequest.getPortalAppflowEvent().getEvent() != null) {
      rtnVal = portalRequest.getPortalAppflowEvent().getEvent();
    }
    
    if (debug.ON) { debug.out("rtnVal(" + rtnVal + ")");
    }
    return rtnVal;
  }
  

  static
  {
    debug = Debug.getInstance(PreProcessor.class);
  }
}
