/*
 * Handles an unminimize action on the current portlet within a pipeline. It resolves the current
 * page and portlet from the portal state, and may persist the un-minimized flag to the user's
 * personalization. If the portlet has a webflow namespace, it forwards the current event to that
 * webflow. It then clears the minimized flag in the portal session and passes the session to
 * PortalAppflowHelper.updatePortalSession. persistMinimizeState runs only when the
 * "delay.p13n.updates" portal property is set and false, and process always ends with "success".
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

/**
 * Processor to clear the Minimize flag on a Portlet. This will bring the portlet back from <i>Minimize</i>.
 *
 */
public class UnminimizeProcessor extends AbstractPortalProcessor
{
    /**
     * Text formatter which will provide strings for appropriate locale.
     */
    private static final PortalAppflowExceptionTextFormatter textFormatter =
    new PortalAppflowExceptionTextFormatter();

    /**
     * Debug instance.
     */
    private static Debug debug = Debug.getInstance( UnminimizeProcessor.class);

    /**
     * Main execution method used by application flow pipeline to
     * sequence access to processor functionality.
     *
     */
    public Object process(HttpServletRequest request,
                          HttpServletResponse response, PortalRequest portalRequest,
                          Object requestContext)
        throws ProcessingException
    {

        // The page identifier and the portlet identifier obtained next together key both the
        // session's minimized flag and the stored portlet content looked up in the webflow branch.
        PageState pageState = portalRequest.getPortalState().getCurrentPageState();
        PageIdentifier pageId = pageState.getPageIdentifier();

        PortletState portletState = getCurrentPortletState(request);
        PortletIdentifier portletId = portletState.getPortletIdentifier();

        // Only an explicit false triggers persisting; a null property or true skips it, so in
        // those cases the change is kept only in the session.
        Boolean delayP13nUpdates=(Boolean)portalRequest.getPortalContext().getPortalProperty("delay.p13n.updates",Boolean.class);
        // If personalization updates on Portal are not delayed update portlet context.
        if((delayP13nUpdates!=null) && (delayP13nUpdates.booleanValue()==false))
        {
          persistMinimizeState(portalRequest,request);
        }

        /**
         * Check if current portlet contains Webflow namespace
         * If so, we send the current event to webflow prior
         * to changing the minimize state of the portlet.
         */
        if (portletState.getWebflowNamespace() != null)
        {
            PortalSession portalSession = PortalAppflowFactory.getPortalSession(request);
            String webflowEvent = portalRequest.getPortalAppflowEvent().getEvent();
            WebflowResponse content = portalSession.getContentForPortlet(pageId, portletId);
            // origin stays null when no content was recorded for this page and portlet pair, or
            // when that content has no origin; the webflow is then invoked with a null origin.
            String origin = null;
            if (content != null && content.origin() != null)
            {
                origin = content.origin();
            }
            try
            {
                PortalAppflowHelper.invokePortletWebflow(request,
                                                         response,
                                                         portletState.getWebflowNamespace(),
                                                         origin,
                                                         webflowEvent,
                                                         portalRequest,
                                                         pageState,
                                                         portletState);
            }
            // Do not throw exception/fail as user has no way to
            // do anything about it. Additionally, we do not want
            // to indicate "failure" as it might cause change in
            // the action flow.
            catch (Exception e)
            {
            }

        }

        // Clear the minimized flag of the current portlet.
        PortalSession portalSession = portalRequest.getPortalSession();
        // Passing false clears the flag, and this runs whether or not persisting happened or the
        // webflow call threw.
        portalSession.setMinimizedPortlet(pageId, portletId, false);

        /**
         * Synchronize PortalObject in PortalRequest/PortalSession
         * with that of PortletState object in PortalState.
         *
         */
        PortalAppflowHelper.updatePortalSession(request, portalSession);

        // The result is fixed. Only exceptions raised before the swallowed webflow call, or from
        // the session steps, can end this method otherwise.
        return "success";
    }

    /**
     * Persists the un-minimized state of the current portlet in the portal personalization.
     */
    private void persistMinimizeState(PortalRequest portalRequest,HttpServletRequest request)
    throws ProcessingException
    {
      // Persisting is skipped for a brand-new HTTP session or when the portal session has no
      // identity, so only an established, identified visitor has the flag saved.
      ProfileIdentity visitor = portalRequest.getPortalSession().getIdentity();
      // Don't save the changes that the anonymous user makes to his session.
      if ((!request.getSession().isNew()) && (visitor != null))
      {

        // Fetch the mutable personalization, edit the current portlet's entry inside it, then hand
        // the same object back. The write-back must follow setMinimized so the stored object
        // carries the change.
        MutablePortalPersonalization portalPersonalization=AbstractPortalPersonalizationProcessor.getMutablePortalPersonalization(portalRequest);
        MutablePortletPersonalization portletP13n=AbstractPortalPersonalizationProcessor.getCurrentPortletPersonalization(portalRequest,portalPersonalization);
        portletP13n.setMinimized(Boolean.FALSE);
        AbstractPortalPersonalizationProcessor.setMutablePortalPersonalization(portalRequest,portalPersonalization);
      }
    }

}
