/*
 * Declares control operations for community invitations: sending them through a set of inviters,
 * looking up one invitation in three ways, paging through matches, consuming or removing one, and
 * purging inactive ones. Every method takes a ResourceContext as its last parameter and declares
 * ToolsException.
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
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface CommunityInvitationControl {

	/**
	 * Invitees come as an iterator, and the same details and inviter array are passed with them in
	 * a single call.
	 */
	public void inviteToCommunity(InviteeIterator inviteeIterator,
			InvitationDetails details, CommunityInviter[] inviters,
			boolean synchronous, ResourceContext ctx)
			throws ToolsException;

	/**
	 * Three lookups exist: by a plain validation text string, by a definition id plus an invitee
	 * string, or by InviteeId.
	 */
	public Invitation getInvitation(String validationText, ResourceContext ctx)
			throws ToolsException;

	/**
	 * The second lookup pairs a community definition id with a user name string.
	 */
	public Invitation getInvitation(CommunityDefinitionId communityDefId,
			String userName, ResourceContext ctx) throws ToolsException;

	public Invitation getInvitation(InviteeId inviteeId, ResourceContext ctx)
			throws ToolsException;

	/**
	 * The page size comes before the search criteria here, with ctx last as in every method.
	 */
	public SortableFilterablePagedResult<Invitation> getInvitations(
			int requestedPageSize, InvitationSearchCriteria inviterCriteria,
			ResourceContext ctx) throws ToolsException;

	/**
	 * The parameter is named invitationId but is typed InviteeId, the same key that
	 * getInvitation(InviteeId) takes.
	 */
	public InvitationStatus consumeInvitation(InviteeId invitationId,
			InvitationStatus status, ResourceContext ctx) throws ToolsException;

	public void removeInvitation(InviteeId invitationId, ResourceContext ctx)
			throws ToolsException;

	/**
	 * Limited to one community definition, unlike cleanupAllInactiveInvitations, which takes only
	 * ctx.
	 */
	public void cleanupInactiveInvitations(
			CommunityDefinitionId communityDefinitionId, ResourceContext ctx)
			throws ToolsException;

	public void cleanupAllInactiveInvitations(ResourceContext ctx)
			throws ToolsException;

}
