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
 * An EditProcessor is an InputProcessor that is responsible for setting
 * a portlet to editable mode.
 *
 */
public class EditProcessor extends AbstractPortalProcessor {

   private final static PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();
   private static Debug debug = Debug.getInstance(EditProcessor.class);

   //Constructor
   public EditProcessor()
   {
      // Session-sensitive, so edit mode is never set for a timed-out or anonymous session.
      super(true);
   }

   public Object process(HttpServletRequest request,
                         HttpServletResponse httpResponse,
                         PortalRequest portalRequest,
                         Object context)
         throws ProcessingException
   {
      // The page state is kept for the webflow call below, and the page identifier is used as the
      // session map key.
      PageState pageState = portalRequest.getPortalState().getCurrentPageState();
      PageIdentifier pageId = portalRequest.
            getPortalState().
            getCurrentPageState().
            getPageIdentifier();

      //Get the state of the portlet named in the current event.
      PortletState portletState = getCurrentPortletState(request);
      // getCurrentPortletState can return null. This line would then throw NullPointerException.
      PortletIdentifier portletId = portletState.getPortletIdentifier();

      // Non-editable portlets are left unchanged, but the result is still "success".
      if (portletState.isEditable())
      {
         PortalSession portalSession = PortalAppflowFactory.getPortalSession(request);
         portalSession.setEditPortlet(pageId, portletId);
         // The session is written back right after the mutation, so edit mode is recorded even if
         // the webflow call below fails.
         PortalAppflowHelper.updatePortalSession(request, portalSession);

         if (debug.ON)
         {
            debug.out("Set the Portlet <" + portletId + "> on the Page <" +
               pageId + "> as edited.");
         }

         //If a portlet is going into edit mode, invoke the portlet's
         //edit webflow (if mapped to this event), only if the portlet
         //has not defined an edit url (mode 8)
         if (portletState.getUrl(PortletState.EDIT_URL) == null &&
                 portletState.getWebflowNamespace() != null) 
         {

            //Get the current event.
            String webflowEvent = portalRequest.getPortalAppflowEvent().getEvent();

            //Get the LAST content for the portlet
            WebflowResponse content = portalSession.
                  getContentForPortlet(pageId, portletId);
            // Origin stays null when the portlet has no stored content or its last response had no
            // origin. The webflow is then started without one.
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

      // Every path that does not throw ends in "success", whether or not the portlet changed mode.
      return "success";
   }

}
