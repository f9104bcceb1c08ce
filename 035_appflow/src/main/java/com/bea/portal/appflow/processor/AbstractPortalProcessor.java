package com.bea.portal.appflow.processor;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.InputProcessor;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An AbstractPortalProcessor is a class for enabling derived classes to work with
 * specific knowledge of the PortalState and PortalSession model.  It provides
 * convenience methods for interacting with the model at runtime.
 *
 */
public abstract class AbstractPortalProcessor implements InputProcessor {

   private final static PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();
   private static Debug debug = Debug.getInstance(AbstractPortalProcessor.class);

   /**
    * When true, process returns the timeout event instead of running the subclass logic.
    */
   private boolean sessionSensitive = false;

   //Constructor
   public AbstractPortalProcessor()
   {
      // Processors built with this constructor run even when the session is new or has no
      // identity.
      this(false);
   }

   //Constructor
   public AbstractPortalProcessor(boolean sessionSensitive)
   {
      //is this processor to be skipped if authentication or login timeout has
      //occurred?
      this.sessionSensitive = sessionSensitive;
   }

   /**
    * Webflow entry point. It resolves the PortalRequest, applies the timeout check, then passes
    * the servlet response to the subclass.
    */
   public Object process(HttpServletRequest request, Object context)
           throws ProcessingException
   {
      if (debug.ON)
      {
         debug.out("Entering Portal processor: " +
                 this.getClass().getName());
      }

      PortalRequest portalRequest = PortalAppflowFactory.getPortalRequest(request);

      //ensure that the visitor hasn't logged out, or that the login has timed out
      ProfileIdentity visitor = portalRequest.getPortalSession().getIdentity();
      // getSession() creates a session when none exists, so a request arriving without one counts
      // as new. A null identity means the visitor logged out or the login lapsed.
      if (sessionSensitive && (request.getSession().isNew() || visitor == null))
      {
         if (debug.ON)
            debug.out("User session has timed out - returning PortalAppflowConstants.SESSION_TIMEOUT.");
         // The webflow must map this exact string to reach the timeout handling.
         return "bea.portal.framework.internal.session.timeout";
      }

      // Null if the response was not stored under this attribute. Subclasses receive it as it is.
      HttpServletResponse httpResponse = (HttpServletResponse)
         request.getAttribute("p13n_http_servlet_response");
      return process(request, httpResponse, portalRequest, context);
   }

   //Execute any processing for the PortalDispatcher cycle.
   public abstract Object process(HttpServletRequest request,
                             HttpServletResponse httpResponse,
                             PortalRequest portalRequest,
                             Object requestContext)
                             throws ProcessingException;


   //Retrieve the portlet state based on the current portlet
   //identifer in the portal appflow event.
   protected PortletState getCurrentPortletState(HttpServletRequest request)
         throws ProcessingException
   {
      PortalRequest portalRequest = PortalAppflowFactory.getPortalRequest(request);

      PortletIdentifier portletId = portalRequest.getPortalAppflowEvent().
            getPortletIdentifier();
      // Only a missing identifier is checked. The returned state can still be null if the current
      // page holds no state for that portlet.
      if (portletId == null)
      {
         throw new ProcessingException(textFormatter.errorFindingPortletState());
      }

      PortletState portletState = portalRequest.getPortalState().
            getCurrentPageState().getPortletState(portletId);

      if (debug.ON)
      {
         debug.out("Found a PortletState (" + portletState + ") for " +
         "the PortletIdentifier (" + portletId + ")");
      }

      return portletState;
   }

}
