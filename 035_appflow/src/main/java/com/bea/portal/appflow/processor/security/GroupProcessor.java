/*
 * Resolves which group a signed-in user acts under for the current portal. A PortalManager is
 * asked for the user's GroupPortal memberships in this portal. With two or more, the list is
 * stored as request attribute "psk_users_groups" and "need_group" is returned so the user can
 * pick. With one or none, the group is set directly: the single membership's identifier, or the
 * everyone group. In that case the new identity goes on the PortalSession, the session is synced,
 * a PortalRequest is created again, and "success" is returned.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.InputProcessorSupport;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalContext;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.Portal;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Determines the group portal memberships of the user.
 * <br>
 * With more than one membership the list of groups is put into the request
 * so the user can choose one; otherwise the group is assigned directly.
 *
 */
public class GroupProcessor extends AbstractPortalProcessor
{
    private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();

    private static Debug debug = Debug.getInstance( GroupProcessor.class);

    /**
     * The main pipeline method.  Determines the number of groups for the user.
     *
     */
    public Object process(HttpServletRequest request,HttpServletResponse response, PortalRequest portalRequest, Object requestContext) 
        throws ProcessingException
    {
        if (debug.ON)
            debug.out("START: GroupProcessor");

        // This field will get changed based on a condition below
        String retVal = "need_group";

        ProfileIdentity profileIdentity = portalRequest.getPortalSession().getIdentity();
        // The list may be null, and null is handled the same as an empty list below.
        List groups = getGroupPortalMembership(portalRequest,profileIdentity);

        // more than one group membership, show them the group list
        if ((groups != null) && (groups.size() > 1))
        {           
           InputProcessorSupport.setRequestAttribute("psk_users_groups", groups,"security",requestContext,InputProcessorSupport.getPipelineSession(request));
        }
        // Either single group membership or no memberships:
        // set up the group and move on to successful login
        else
        {
            // Default used when the list is null or empty.
            String groupname = UserManagerConstants.EVERYONE_USERGROUP_NAME;

            // use the only group membership
            if ((groups != null) && (groups.size() == 1))
            {
                // The raw List needs a cast; an element of another type would throw
                // ClassCastException.
                GroupPortal group = (GroupPortal) groups.get(0);
                groupname =  group.getGroupIdentifier();
            }

            if (debug.ON)
                debug.out("Group membership count <= 1.  Setting user's group to: " + groupname);

            // Builds a fresh identity that keeps the username and replaces only the group.
            profileIdentity =  ProfileFactory.createProfileIdentity(profileIdentity.getUsername(),groupname);

            /**
             * Update ProfileIdentity in the PortalSession
             */
            PortalSession portalSession = portalRequest.getPortalSession(); 
            portalSession.setIdentity(profileIdentity);            

            /**
             * Update PortalSession with the new ProfileIdentity
             */
            PortalAppflowHelper.updatePortalSession(request,portalSession);

            /**
             * Update PortalRequest with the updated PortalSession
             */

              Portal psr         = portalRequest.getPortal();
              PortalContext pspc = portalRequest.getPortalContext();
              // Runs after the session update, using the portal and the context taken from the
              // existing PortalRequest.
              PortalAppflowFactory.createPortalRequest(pspc,
                                                       psr,
                                                       request,
                                                       true);             

            retVal = "success";
        }

        if (debug.ON)
            debug.out("FINISH: GroupProcessor: " + retVal);

        return retVal;
    }

    /**
     * Obtain a collection of <code>GroupPortal</code> objects linked to the
     *  current portal
     */
    private List getGroupPortalMembership(PortalRequest portalRequest,ProfileIdentity profileIdentity)
    throws ProcessingException
    {
      List groups = null;
      try
      {
        PortalManager portalManager = PortalAppflowHelper.createPortalManager();
        // Memberships are scoped to the current portal's identifier, so one user can get different
        // lists in different portals.
        groups = portalManager.getGroupPortalMembership(profileIdentity,portalRequest.getPortalContext().getPortalIdentifier());
        if (debug.ON)
          debug.out("GROUPS: " + groups);
      }
      catch (Exception e)
      {
        // Any exception, checked or runtime, is wrapped with a localized message and keeps the
        // original as its cause.
        throw new ProcessingException(
                      textFormatter.errorGettingGroupMembership(), e);
      }

      return groups;

    }

}
