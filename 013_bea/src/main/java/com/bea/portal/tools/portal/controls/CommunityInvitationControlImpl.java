/*
 * Carries out each invitation operation in four steps: validate the arguments, look up the
 * portal's CommunityMemberManager, derive a CustomizationContext from the ResourceContext, and
 * forward the call. Every public method keeps the same order: checkResourceContext first, then the
 * checks on the other arguments, then the manager lookup and context conversion, then the manager
 * call. RemoteException from the manager call, and RemoteException, NamingException or
 * CreateException from the lookup, all reach the caller as ToolsException. No state is kept
 * between calls; the manager is fetched again each time.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.InvitationSearchCriteria;
import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.communities.invitations.InvitationDetails;
import com.bea.netuix.application.communities.invitations.InvitationStatus;
import com.bea.netuix.application.communities.invitations.InviteeIterator;
import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.InviteeId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.CommunityMemberManager;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class CommunityInvitationControlImpl extends ResourceManager implements CommunityInvitationControl, Serializable {

    /** If serialized, marks the serial version for compatibility.
     This value should be incremented if the class is changed incompatibly. */
    private static final long serialVersionUID = 1L;


    
    /**
     * Gets the manager from the PortalBeanManager singleton on every call instead of caching it.
     * Each of the three lookup failures is wrapped, so callers handle only ToolsException.
     */
    private CommunityMemberManager getCommunityMemberManager()
        throws ToolsException {
        CommunityMemberManager mgr = null;

        try {
            mgr = PortalBeanManager.getInstance().getCommunityMemberManager();
        } catch(RemoteException re) {
            throw new ToolsException(re);
        } catch(NamingException ne) {
            throw new ToolsException(ne);
        } catch(CreateException ce) {
            throw new ToolsException(ce);
        }
        
        return mgr;
    }

    /**
     * @inheritDoc 
     */
    public void inviteToCommunity(InviteeIterator invitees,
            InvitationDetails invitationDetails,
            CommunityInviter[] communityInviters, boolean synchronous,
            ResourceContext context) throws ToolsException {
        
        // The context is validated first because the later argument checks take it as their first
        // parameter.
        checkResourceContext(context);
        checkArgumentNotNull(context, invitees, "InviteeIterator");
        checkArgumentNotNull(context, invitationDetails, "InvitationDetails");
        checkArgumentNotNull(context, communityInviters, "CommunityInviter[]");
        
        // The manager lookup happens only after all arguments pass their checks, so invalid input
        // never triggers a lookup.
        CommunityMemberManager mgr = getCommunityMemberManager();
        CustomizationContext cc = getCustomizationContext(context);
        
        try {
            // When synchronous is true the call goes to synchronousInviteToCommunity, otherwise to
            // inviteToCommunity; both receive the same arguments.
            if(synchronous) {
                mgr.synchronousInviteToCommunity(cc, invitees,
                        invitationDetails, communityInviters);
            }
            else {
                mgr.inviteToCommunity(cc, invitees, invitationDetails,
                        communityInviters);
            }
        } catch(RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @inheritDoc 
     */
    public Invitation getInvitation(String validationText,
            ResourceContext context) throws ToolsException {

        checkResourceContext(context);
        // The validation text is the only lookup key here, so it is checked for null before the
        // manager is fetched.
        checkArgumentNotNull(context, validationText, "validationText");

        CommunityMemberManager mgr = getCommunityMemberManager();
        CustomizationContext cc = getCustomizationContext(context);
        
        try {
            return mgr.getInvitation(cc, validationText);
        } catch(RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @inheritDoc 
     */
    public Invitation getInvitation(CommunityDefinitionId communityId,
            String wlsUserName, ResourceContext context)
            throws ToolsException {

        checkResourceContext(context);
        // Identifier arguments go through checkId; plain objects and strings such as the user name
        // go through checkArgumentNotNull.
        checkId(context, communityId, "CommunityDefinitionId");
        checkArgumentNotNull(context, wlsUserName, "wlsUserName");

        CommunityMemberManager mgr = getCommunityMemberManager();
        CustomizationContext cc = getCustomizationContext(context);
        
        try {
            return mgr.getInvitation(cc, communityId, wlsUserName);
        } catch(RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @inheritDoc 
     */
    public Invitation getInvitation(InviteeId inviteeId, ResourceContext context)
            throws ToolsException {

        checkResourceContext(context);
        checkId(context, inviteeId, "InviteeId");

        CommunityMemberManager mgr = getCommunityMemberManager();
        CustomizationContext cc = getCustomizationContext(context);

        try {
            return mgr.getInvitation(cc, inviteeId);
        } catch(RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @inheritDoc 
     */
    public SortableFilterablePagedResult<Invitation> getInvitations(int pageSize,
            InvitationSearchCriteria criteria, ResourceContext context)
            throws ToolsException {
        
        checkResourceContext(context);
        // Only criteria is checked here; pageSize goes to the manager as given.
        checkArgumentNotNull(context, criteria, "InvitationSearchCriteria");

        CommunityMemberManager mgr = getCommunityMemberManager();
        CustomizationContext cc = getCustomizationContext(context);
        
        try {
            // The manager takes pageSize last, after the criteria, which differs from this
            // method's own parameter order.
            return mgr.getInvitations(cc, criteria, pageSize);
        } catch(RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @inheritDoc 
     */
    public InvitationStatus consumeInvitation(InviteeId inviteeId,
            InvitationStatus toStatus, ResourceContext context)
            throws ToolsException {

        checkResourceContext(context);
        // Only the invitee id is checked; toStatus is forwarded to the manager unchanged.
        checkId(context, inviteeId, "InviteeId");
        
        CommunityMemberManager mgr = getCommunityMemberManager();
        CustomizationContext cc = getCustomizationContext(context);

        try {
            return mgr.consumeInvitation(cc, inviteeId, toStatus);
        } catch(RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @inheritDoc 
     */
    public void removeInvitation(InviteeId inviteeId, ResourceContext context)
            throws ToolsException {
        
        checkResourceContext(context);
        checkId(context, inviteeId, "InviteeId");

        CommunityMemberManager mgr = getCommunityMemberManager();
        CustomizationContext cc = getCustomizationContext(context);

        try {
            // The invitee id has already passed checkId before removal is requested.
            mgr.removeInvitation(cc, inviteeId);
        } catch(RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @inheritDoc 
     */
    public void cleanupInactiveInvitations(CommunityDefinitionId communityId,
            ResourceContext context) throws ToolsException {

        checkResourceContext(context);
        checkId(context, communityId, "CommunityDefinitionId");

        CommunityMemberManager mgr = getCommunityMemberManager();
        CustomizationContext cc = getCustomizationContext(context);
      
        try {
            // The community id is validated before the manager is asked to clean up that
            // community's invitations.
            mgr.cleanupInactiveInvitations(cc, communityId);
        } catch(RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @inheritDoc 
     */
    public void cleanupAllInactiveInvitations(ResourceContext context)
        throws ToolsException {
    
        // With no identifier to check, the context is the only argument validated before the
        // manager call.
        checkResourceContext(context);

        CommunityMemberManager mgr = getCommunityMemberManager();
        CustomizationContext cc = getCustomizationContext(context);
        
        try {
            mgr.cleanupAllInactiveInvitations(cc);
        } catch(RemoteException e) {
            throw new ToolsException(e);
        }
    }
}
