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

/**
 * A MaximizeProcessor is an InputProcessor that is responsible for setting
 * the 'maximized' portlet in the PortalSession.
 *
 */
public class MaximizeProcessor extends AbstractPortalProcessor {

   private final static PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();
   private static Debug debug = Debug.getInstance(MaximizeProcessor.class);

   /**
    * Uses the no-argument superclass constructor, so this processor is not session-sensitive. It
    * runs even for a new session or a null identity.
    */
   public Object process(HttpServletRequest request,
                         HttpServletResponse httpResponse,
                         PortalRequest portalRequest,
                         Object context)
         throws ProcessingException
   {
      PageState pageState = portalRequest.getPortalState().getCurrentPageState();
      // The page identifier is the session map key. The page state is passed on to the webflow
      // call.
      PageIdentifier pageId = pageState.getPageIdentifier();

      //Get the state of the portlet named in the current event.
      PortletState portletState = getCurrentPortletState(request);
      // getCurrentPortletState can return null. This line would then throw NullPointerException.
      PortletIdentifier portletId = portletState.getPortletIdentifier();

      // Non-maximizable portlets are left unchanged, but the result is still "success".
      if (portletState.isMaximizable())
      {
         PortalSession portalSession = PortalAppflowFactory.getPortalSession(request);
         // Replaces any portlet already maximized on this page, because the session keeps only one
         // per page.
         portalSession.setMaximizedPortlet(pageId, portletId);
         // The session is written back before the webflow runs, so the maximized state holds even
         // if that call fails.
         PortalAppflowHelper.updatePortalSession(request, portalSession);

         if (debug.ON)
         {
            debug.out("Set the Portlet <" + portletId + "> on the Page <" +
               pageId + "> as maximized.");
         }

         //If a portlet is going into maximize mode, invoke the portlet's
         //maximize webflow (if mapped to this event), only if the portlet
         //doesn't have its own maximize url (mode 11)
         if ((portletState.getUrl(PortletState.MAXIMIZED_URL) == null) &&
                 portletState.getWebflowNamespace() != null) 
         {

            //Get the current event.
            String webflowEvent = portalRequest.getPortalAppflowEvent().getEvent();

            //Get the LAST content for the portlet
            WebflowResponse content = portalSession.
                  getContentForPortlet(pageId, portletId);
            // Origin stays null when there is no stored content or it has no origin. The webflow
            // is then started without one.
            String origin = null;
            if (content != null && content.origin() != null)
               origin = content.origin();

            //Now invoke the portlet webflow with the appropriate event.
            try
            {
               PortalAppflowHelper.invokePortletWebflow(request, httpResponse,
                  portletState.getWebflowNamespace(),
                  origin,
                  webflowEvent,
                  portalRequest,
                  pageState,
                  portletState);
            }
            catch (Exception e)
            {
               //If an error occurs during the invocation of the portlet webflow,
               //then simply return success - that way the appflow
               //will call the success forward for the portal method on
               //the portal with the appropriate portlet event.
               return "success";
            }
         }
      }

      // Every path that does not throw returns "success".
      return "success";
   }

}
