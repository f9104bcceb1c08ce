/*
 * Adapts the per-request community APIs to a Beehive control whose every method takes a
 * ResourceContext and reads the servlet request from it. Member operations go through getCUC,
 * which finds the CommunityUserContext for the request. Community operations go through getCC or
 * getCCOrException, which ask CommunityContext directly. Read-only community getters return null
 * when the request has no community, while the mutating ones throw IllegalStateException. Argument
 * checks run before the context lookup, and each RemoteException from a delegated call is rethrown
 * wrapped in ToolsException. The class declares no instance fields, so every call depends only on
 * the ctx it is given.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.netuix.servlets.manager.communities.CommunityUserContext;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.p13n.url.GenericURL;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation class for CommunityContext controls.
 *
 */
@ControlImplementation(isTransient = true)
public class CommunityContextControlImpl extends ResourceManager implements
		CommunityContextControl, Serializable {

	/**
	 * Only serialization metadata: the control carries no instance fields, so a serialized
	 * instance holds no request or community state.
	 */
	private static final long serialVersionUID = 1L;

	// BEGIN CommunityUserContext Methods
	private CommunityUserContext getCUC(ResourceContext ctx) {
		// The inherited ctx check must run before ctx.getRequest() on the next line is read.
		checkResourceContext(ctx);
		// The user context is looked up from the request on each call rather than cached, which
		// fits the transient control.
		return CommunityUserContext.getCommunityUserContext(ctx.getRequest());
	}

	public void activateMember(ResourceContext ctx)
			throws ObjectNotFoundException, ToolsException {

		try {
			getCUC(ctx).activateMember();

		} catch (RemoteException e) {
			// Only RemoteException is wrapped; declared exceptions such as ObjectNotFoundException
			// propagate to the caller unchanged.
			throw new ToolsException(e);
		}

	}

	public CommunityMember createMember(boolean isActive,
			boolean isVisibleInCommunityDirectory, ResourceContext ctx)
			throws ToolsException, DuplicateObjectException,
			NotEntitledException {

		try {
			// Both flags are forwarded as given, with no defaults applied here.
			return getCUC(ctx).createMember(isActive,
					isVisibleInCommunityDirectory);

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void disableMember(ResourceContext ctx)
			throws ObjectNotFoundException, ToolsException {
		try {
			getCUC(ctx).disableMember();

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public CommunityMember getMember(ResourceContext ctx) {

		// No try block is needed here because getMember declares no RemoteException; the result is
		// returned as the user context gives it.
		return getCUC(ctx).getMember();
	}

	public MemberMembershipCriteria getMemberMembershipCriteria(
			ResourceContext ctx) throws NotEntitledException {

		return getCUC(ctx).getMemberMembershipCriteria();
	}

	public SortableFilterablePagedResult<CommunityMembership> getMemberCommunityMemberships(
			MemberMembershipCriteria criteria, int requestedPageSize,
			ResourceContext ctx) throws ToolsException, NotEntitledException {

		try {
			// Criteria and page size are forwarded without a null or range check in this method.
			return getCUC(ctx).getMemberCommunityMemberships(criteria,
					requestedPageSize);

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void removeMember(ResourceContext ctx)
			throws ObjectNotFoundException, ToolsException {

		try {
			getCUC(ctx).removeMember();

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	// END CommunityUserContext Methods

	// BEGIN CommunityContext Methods

	public CommunityContext getCommunityContext(ResourceContext ctx) {

		// Reached through the user context, unlike getCC, which asks CommunityContext for the
		// request directly.
		return getCUC(ctx).getCommunityContext();
	}

	public CommunityContext getCommunityContext(CommunityURI communityUri,
			ResourceContext ctx) {
		// The argument check runs before getCUC checks ctx, so a null URI is reported first; the
		// string is the type label passed to the check.
		checkArgumentNotNull(ctx, communityUri, "CommunityURI");

		return getCUC(ctx).getCommunityContext(communityUri);
	}

	public CommunityContext getCommunityContext(CommunityDefinitionId communityId,
			ResourceContext ctx) {

		// Ids go through checkId rather than the plain not-null check used for URIs.
		checkId(ctx, communityId, "CommunityDefinitionId");

		return getCUC(ctx).getCommunityContext(communityId);
	}

	public GenericURL getCommunityURL(HttpServletResponse response,
			CommunityURI communityUri, ResourceContext ctx) {

		// The ctx check is made explicitly here because this method calls the static
		// CommunityContext lookup and bypasses getCUC.
		checkResourceContext(ctx);
		checkArgumentNotNull(ctx, response, "HttpServletResponse");
		checkArgumentNotNull(ctx, communityUri, "CommunityURI");

		return CommunityContext.getCommunityURL(ctx.getRequest(), response,
				communityUri);
	}

	/**
	 * May return null when the request has no community context; each caller of this method tests
	 * for that.
	 */
	private CommunityContext getCC(ResourceContext ctx) {

		checkResourceContext(ctx);
		return CommunityContext.getCommunityContext(ctx.getRequest());
	}
	
	/**
	 * Returns the CommunityContext or throws an IllegalStateException if null.
	 */
	private CommunityContext getCCOrException(ResourceContext ctx) throws IllegalStateException{

		checkResourceContext(ctx);
		CommunityContext cc = CommunityContext.getCommunityContext(ctx.getRequest());
		// A null context means the request has no community, so mutating calls fail here with
		// IllegalStateException instead of failing later on a null reference.
		if(cc==null) {
			throw new IllegalStateException();
		}
		return cc;
	}


	
	public boolean isMembershipActive(ResourceContext ctx) throws IllegalStateException {

		// With no community context this throws IllegalStateException rather than returning false.
		return getCCOrException(ctx).isMembershipActive();
	}

	public CommunityDefinition getCommunity(ResourceContext ctx) {
		CommunityContext cc = getCC(ctx);
		// Returns null rather than throwing, unlike the update and membership methods, which use
		// getCCOrException.
		if (cc==null) return null;
		return cc.getCommunity();
	}

	public CommunityMembership getMembership(ResourceContext ctx) {
		CommunityContext cc = getCC(ctx);
		if (cc==null) return null;
		return cc.getMembership();
	}

	public CommunityDefinition updateCommunity(CommunityDefinition community,
			ResourceContext ctx) throws ObjectNotFoundException,
			NotEntitledException, IllegalOperationException,
			ObjectInUseException, ToolsException, IllegalStateException {

		// The null check comes before the context lookup, so a null definition is reported even
		// when the request has no community.
		checkArgumentNotNull(ctx, community, "CommunityDefinition");
		try {
			return getCCOrException(ctx).updateCommunity(community);

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public CommunityDefinition updateCommunity(CommunityDefinition community,
			boolean suppressExceptionForCallback, ResourceContext ctx)
			throws ObjectNotFoundException, NotEntitledException,
			IllegalOperationException, ObjectInUseException, ToolsException,
			IllegalStateException, CommunityCallbackException {

		checkArgumentNotNull(ctx, community, "CommunityDefinition");
		try {
			// Same path as the two-argument overload, but forwards the
			// suppressExceptionForCallback flag, and CommunityCallbackException passes through
			// unwrapped.
			return getCCOrException(ctx).updateCommunity(community,
					suppressExceptionForCallback);

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void deactivateCommunity(ResourceContext ctx)
			throws IllegalArgumentException, ObjectNotFoundException,
			NotEntitledException, CommunityCallbackException, ToolsException, IllegalStateException {

		try {
			// Takes no arguments beyond ctx, so the only precondition checked here is that a
			// community context exists.
			getCCOrException(ctx).deactivateCommunity();

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void setCommunityExpirationDate(Date expirationDate,
			ResourceContext ctx) throws IllegalArgumentException,
			ObjectNotFoundException, NotEntitledException,
			IllegalOperationException, ToolsException, IllegalStateException {

		// The date is checked for null before the community lookup, then passed on unchanged.
		checkArgumentNotNull(ctx, expirationDate, "Date");
		try {
			getCCOrException(ctx).setCommunityExpirationDate(expirationDate);

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void enablePersonalPages(ResourceContext ctx)
			throws ObjectNotFoundException, NotEntitledException,
			ToolsException, IllegalStateException {

		try {
			getCCOrException(ctx).enablePersonalPages();
			
		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void disablePersonalPages(ResourceContext ctx)
			throws ObjectNotFoundException, NotEntitledException,
			ToolsException, IllegalStateException {

		try {
			getCCOrException(ctx).disablePersonalPages();

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void removeMembership(ResourceContext ctx) throws ToolsException,
			ObjectNotFoundException, IllegalStateException {

		try {
			getCCOrException(ctx).removeMembership();

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void disableMembership(ResourceContext ctx) throws ToolsException,
			ObjectNotFoundException, IllegalStateException {

		try {
			getCCOrException(ctx).disableMembership();

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public long updateLastAccessDate(ResourceContext ctx)
			throws ObjectNotFoundException, ToolsException, IllegalStateException {

		try {
			// The long returned by the community context is passed straight back to the caller.
			return getCCOrException(ctx).updateLastAccessDate();

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void addMembershipCapability(MembershipCapability capability,
			ResourceContext ctx) throws ToolsException, ObjectNotFoundException,
			IllegalArgumentException, IllegalStateException {

		// Checked before getCCOrException, so a null capability fails before the missing-community
		// case is tested.
		checkArgumentNotNull(ctx, capability, "MembershipCapability");

		try {
			getCCOrException(ctx).addMembershipCapability(capability);

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	public void removeMembershipCapability(MembershipCapability capability,
			ResourceContext ctx) throws ToolsException, ObjectNotFoundException,
			IllegalArgumentException, IllegalStateException {

		// Same order as addMembershipCapability: argument check, then context lookup, then the
		// remote call.
		checkArgumentNotNull(ctx, capability, "MembershipCapability");

		try {
			getCCOrException(ctx).removeMembershipCapability(capability);

		} catch (RemoteException e) {
			throw new ToolsException(e);
		}

	}

	// END CommunityContext Methods

}
