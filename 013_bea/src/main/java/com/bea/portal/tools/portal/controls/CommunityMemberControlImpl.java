package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunityMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.MembershipCriteria;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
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

/**
 * Controls manipulating community members.  For more detailed documentation on these methods,
 *  look at the javadoc for CommunityMemberManager
 */
@ControlImplementation (isTransient=true)
public class CommunityMemberControlImpl extends ResourceManager implements CommunityMemberControl, Serializable{
	
	
	// A fixed serialVersionUID keeps serialized instances readable after the class is recompiled,
	// as long as its fields stay compatible.
	private static final long serialVersionUID = 1L;
	
	
	
	/**
	 * Retrieves all the membership in the given community.
	 * @param pagingSize the default number of memberships to return for a single "next" or "prior" call.
	 * @param communityDefinitionId the CommunityDefinitionId for the community to retrieve members from.
	 * @param context the ResourceContext.
	 */
	public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(
		int 					pagingSize, 
		CommunityDefinitionId 	communityDefinitionId, 
		ResourceContext 		context)
		throws ToolsException
	{
		// The context is checked first because every later check is passed it.
		checkResourceContext(context);
		checkId(context, communityDefinitionId, "CommunityDefinitionId");
		
		// The id is checked here because it goes straight into the criteria. The overload repeats
		// the context check and adds a null check on the criteria.
		return getCommunityMemberships(pagingSize, new CommunityMembershipCriteria(communityDefinitionId), context);
	}
	
	
	
	/**
	 * Looks up the CommunityMemberManager, wrapping lookup failures in a ToolsException.
	 * @return the CommunityMemberManager
	 * @throws ToolsException
	 */
	private CommunityMemberManager getCommunityMemberManager()
		throws ToolsException
	{
		// Naming, creation and remote failures are all wrapped, so callers only have to handle
		// ToolsException.
		try {
			return PortalBeanManager.getInstance().getCommunityMemberManager();
		} catch (RemoteException re) {
			throw new ToolsException(re);
		} catch (NamingException ne) {
			throw new ToolsException(ne);
		} catch (CreateException ce) {
			throw new ToolsException(ce);
		}
	}
	
	
	
	/**
	 * Retrieves the memberships matching the given criteria.
	 * @param pagingSize the default number of memberships to return for a single "next" or "prior" call.
	 * @param criteria the MembershipCriteria used to select the memberships.
	 * @param context the ResourceContext.
	 */
	public SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(
		int 					pagingSize, 
		MembershipCriteria 		criteria, 
		ResourceContext 		context)
		throws ToolsException
	{
		// Argument checks come before the manager lookup, so bad arguments fail without a remote
		// lookup.
		checkResourceContext(context);
		// pagingSize is not range-checked here; the manager receives it unchanged.
		checkArgumentNotNull(context, criteria, "MembershipCriteria");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			return mgr.getCommunityMemberships(ctx, criteria, pagingSize);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
	
	
	
	/**
	 * Removes a membership from a community.  
	 * @param communityMemberId the CommunityMemberId for the member.
	 * @param communityDefinitionId the CommunityDefinitionId for the community to remove the member from.
	 * @param context the ResourceContext.
	 */
	public void removeCommunityMembership(
		CommunityMemberId 		communityMemberId, 
		CommunityDefinitionId 	communityDefinitionId, 
		ResourceContext 		context)
		throws ToolsException, ObjectNotFoundException
	{
		// The manager and customization context are only obtained after both ids pass their
		// checks.
		checkResourceContext(context);
		checkId(context, communityMemberId, "CommunityMemberId");
		checkId(context, communityDefinitionId, "CommunityDefinitionId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			// ObjectNotFoundException from the manager is declared and passes through unwrapped.
			mgr.removeMembership(ctx, communityMemberId, communityDefinitionId);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
	
	
	
	/**
	 * Retrieves a CommunityMember object via a portal username.
	 * @param userId the portal username.
	 * @param context the ResourceContext.
	 * @return a CommunityMember.
	 */
	public CommunityMember getMember(
		String 			userId, 
		ResourceContext	context)
		throws ToolsException
	{
		checkResourceContext(context);
		// Only null is rejected; an empty userId is passed to the manager as is.
		checkArgumentNotNull(context, userId, "userId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			return mgr.getMember(ctx, userId);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	
	}
	
	
	/**
	 * Retrieves the CommunityMember associated with the given CommunityMemberId.
	 * @param memberId the member's CommunityMemberId.
	 * @param context the ResourceContext.
	 * @return CommunityMember
	 */
	public CommunityMember getMember(
		CommunityMemberId 	memberId, 
		ResourceContext 	context)
		throws ToolsException
	{
		checkResourceContext(context);
		// This overload looks the member up by id, not by portal username, so checkId is used
		// instead of a null check.
		checkId(context, memberId, "CommunityMemberId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			return mgr.getMember(ctx, memberId);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
	
	
	
	/**
	 * Disable the member.
	 * @param id the CommunityMemberId.
	 * @param context the ResourceContext.
	 */
	public void disableMember(
		CommunityMemberId	id, 
		ResourceContext 	context)
		throws ObjectNotFoundException, ToolsException
	{
		checkResourceContext(context);
		checkId(context, id, "CommunityMemberId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			// ObjectNotFoundException from the manager reaches the caller unwrapped, as declared.
			mgr.disableMember(ctx, id);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
	
	
	
	/**
	 * Enable the member.
	 * @param id the CommunityMemberId.
	 * @param context the ResourceContext.
	 */
	public void activateMember(
		CommunityMemberId	id, 
		ResourceContext 	context)
		throws ObjectNotFoundException, ToolsException
	{
		checkResourceContext(context);
		checkId(context, id, "CommunityMemberId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			// ObjectNotFoundException from the manager reaches the caller unwrapped, as declared.
			mgr.activateMember(ctx, id);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
	
	
	
	/**
	 * Remove the member.
	 * @param id the CommunityMemberId.
	 * @param context the ResourceContext.
	 */
	public void removeMember(
		CommunityMemberId 	id, 
		ResourceContext 	context)
		throws ObjectNotFoundException, ToolsException
	{
		checkResourceContext(context);
		checkId(context, id, "CommunityMemberId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			// ObjectNotFoundException from the manager reaches the caller unwrapped, as declared.
			mgr.removeMember(ctx, id);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
	
	
	
	/**
	 * Disable the membership.
	 * @param mId the CommunityMemberId.
	 * @param cId the CommunityDefinitionId.
	 * @param context the ResourceContext.
	 */
	public void disableMembership(
		CommunityMemberId		mId, 
		CommunityDefinitionId	cId,
		ResourceContext 		context)
		throws ObjectNotFoundException, ToolsException
	{
		checkResourceContext(context);
		// Member id then community id are checked, and that order decides which error is reported
		// when both are bad.
		checkId(context, mId, "CommunityMemberId");
		checkId(context, cId, "CommunityDefinitionId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			mgr.disableMembership(ctx, mId, cId);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
	
	
	
	/**
	 * Enable the membership.
	 * @param mId the CommunityMemberId.
	 * @param cId the CommunityDefinitionId.
	 * @param context the ResourceContext.
	 */
	public void activateMembership(
		CommunityMemberId 		mId, 
		CommunityDefinitionId	cId,
		ResourceContext 		context)
		throws ToolsException, ObjectNotFoundException
	{
		checkResourceContext(context);
		checkId(context, mId, "CommunityMemberId");
		checkId(context, cId, "CommunityDefinitionId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			mgr.activateMembership(ctx, mId, cId);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
	
	
	
	/**
	 * Get the membership for the given member and community definition IDs.
	 * @param mId the CommunityMemberId.
	 * @param cId the CommunityDefinitionId.
	 * @param context the ResourceContext.
	 */
	public CommunityMembership getMembership(
		CommunityMemberId 		mId, 
		CommunityDefinitionId	cId,
		ResourceContext 		context)
		throws ToolsException
	{
		checkResourceContext(context);
		checkId(context, mId, "CommunityMemberId");
		checkId(context, cId, "CommunityDefinitionId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			// Unlike the update methods, this one declares no ObjectNotFoundException, so only
			// ToolsException and unchecked exceptions reach the caller.
			return mgr.getMembership(ctx, mId, cId);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	
	}
	
	
	
	/**
	 * Get the membership for the given portal username and community definition ID.
	 * @param username the portal username.
	 * @param cId the CommunityDefinitionId.
	 * @param context the ResourceContext.
	 */
	public CommunityMembership getMembership(
		String 					username, 
		CommunityDefinitionId	cId,
		ResourceContext 		context)
		throws ToolsException
	{
		checkResourceContext(context);
		// Only null is rejected; an empty username is passed to the manager as is.
		checkArgumentNotNull(context, username, "username");
		checkId(context, cId, "CommunityDefinitionId");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			return mgr.getMembership(ctx, username, cId);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	
	}
	
	
	
	/**
	 * Add a new capability for the given membership.
	 * @param mId the CommunityMemberId.
	 * @param cId the CommunityDefinitionId.
	 * @param capability the MembershipCapability to add.
	 * @param context the ResourceContext.
	 */
	public void addMembershipCapability(
		CommunityMemberId 		mId, 
		CommunityDefinitionId	cId, 
		MembershipCapability 	capability,
		ResourceContext 		context)
		throws ToolsException, IllegalArgumentException, ObjectNotFoundException
	{
		checkResourceContext(context);
		checkId(context, mId, "CommunityMemberId");
		checkId(context, cId, "CommunityDefinitionId");
		// The capability is checked last, so an invalid id is reported before a null capability.
		checkArgumentNotNull(context, capability, "MembershipCapability");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			// IllegalArgumentException and ObjectNotFoundException from the manager pass through
			// unwrapped; only RemoteException becomes ToolsException.
			mgr.addMembershipCapability(ctx, mId, cId, capability);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}
	
	
	
	/**
	 * Remove the capability for the given membership.
	 * @param mId the CommunityMemberId.
	 * @param cId the CommunityDefinitionId.
	 * @param capability the MembershipCapability to remove.
	 * @param context the ResourceContext.
	 */
	public void removeMembershipCapability(
		CommunityMemberId 		mId, 
		CommunityDefinitionId	cId, 
		MembershipCapability 	capability,
		ResourceContext 		context)
		throws ToolsException, IllegalArgumentException, ObjectNotFoundException
	{
		checkResourceContext(context);
		checkId(context, mId, "CommunityMemberId");
		checkId(context, cId, "CommunityDefinitionId");
		checkArgumentNotNull(context, capability, "MembershipCapability");
		CommunityMemberManager	mgr = getCommunityMemberManager();
		CustomizationContext	ctx = getCustomizationContext(context);
		try {
			// IllegalArgumentException and ObjectNotFoundException from the manager pass through
			// unwrapped; only RemoteException becomes ToolsException.
			mgr.removeMembershipCapability(ctx, mId, cId, capability);
		} catch (RemoteException re) {
			throw new ToolsException(re);
		}
	}


}
