package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.MembershipCriteria;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control interface for all community member and community membership
 * based operations.
 */
@ControlInterface
public interface CommunityMemberControl {

    /**
     * Remove the CommunityMembership corresponding to the given memberId, communityId pair.
     * 
     * @param memberId the CommunityMemberId.
     * @param communityDefinitionId the CommunityDefinitionId.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws ObjectNotFoundException the <code>Membership</code> cannot be found, anyone of <code>Member</code>
     * <code>Group</code> or <code>Community</code> involved in this operation does not exist
     */        
    void removeCommunityMembership(CommunityMemberId memberId,
                                   CommunityDefinitionId communityDefinitionId,
                                   ResourceContext resourceContext)
        throws ToolsException,
               ObjectNotFoundException;
    
    /**
     * Get a CommunityMember given the member's name within the local context.
     * For example in a portal context it will return a Portal user, for Info Community
     * context, it will return a community user corresponding to some Portal User.
     * The Portal User will get promoted to community user if it is the first time
     * Community User is referenced.
     * 
     * @param memberName the name of the member.
     * @param resourceContext the ResourceContext language and application markup type.
     * @return the CommunityMember if it exists in the local context, null if it does not.
     * @throws ToolsException an unexpected runtime exception occurred.
     */
    CommunityMember getMember(String memberName,
                              ResourceContext resourceContext)
        throws ToolsException;

    /**
     * Get a CommunityMember given the member's CommunityMemberId.
     * 
     * @param communityMemberId the CommunityMemberId.
     * @param resourceContext the ResourceContext language and application markup type.
     * @return the CommunityMember, or null if it does not exist.
     * @throws ToolsException an unexpected runtime exception occurred.
     */
    CommunityMember getMember(CommunityMemberId communityMemberId,
                              ResourceContext resourceContext)
        throws ToolsException;

    /**
     * Disable the specified member. A disabled member will not show up on the
     * membership roster and will not be editable. The member will stay disabled until reactivated.
     * 
     * @param memberId the id of the member to disable.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws ObjectNotFoundException the specified <code>CommunityMember</code> cannot be found
     */    
    void disableMember(CommunityMemberId memberId, ResourceContext resourceContext) 
        throws ObjectNotFoundException,
               ToolsException;

    /**
     * Reactivate the specified <code>CommunityMember</code> to activate a CommunityMember that has
     * been disabled. A disabled member will not show up on the membership roster and will not be 
     * editable. Reactivating the member will allow the member to be visible and 
     * editable again.
     * 
     * @param memberId the id of the member to enable.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws ObjectNotFoundException the specified <code>CommunityMember</code> cannot be found
     */   
    void activateMember(CommunityMemberId memberId, ResourceContext resourceContext) 
        throws ObjectNotFoundException,
               ToolsException;

    /**
     * Remove the specified member
     * 
     * @param memberId the id of the member to remove.
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws ObjectNotFoundException the <code>CommunityMember</code> cannot be found
     */   
    void removeMember(CommunityMemberId memberId, ResourceContext resourceContext) 
        throws ObjectNotFoundException,
               ToolsException;

    /**
     * Disable the specified CommunityMember for the specified Community. A disabled member will not 
     * show up on the membership roster and will not be editable. The member will stay disabled 
     * until reactivated.
     * 
     * @param memberId the id of the member whose membership is to be disabled.
     * @param communityId the id of the community the member belongs to
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws ObjectNotFoundException the given object does not exist in the portal database.
     */       
    void disableMembership(CommunityMemberId memberId, CommunityDefinitionId communityId,
                           ResourceContext resourceContext) 
        throws ObjectNotFoundException,
               ToolsException;

    /**
     * Reactivate the membership for the specified CommunityMember to activate a CommunityMember that 
     * has been disabled for this community. A disabled member will not show up on the membership 
     * roster and will not be editable. Reactivating the member will allow the member to be visible 
     * and editable again.
     * 
     * @param memberId the id of the member whose membership is to be reactivated.
     * @param communityId the id of the community the member belongs to
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws ObjectNotFoundException the given object does not exist in the portal database.
     */       
    void activateMembership(CommunityMemberId memberId, CommunityDefinitionId communityId,
                            ResourceContext resourceContext) 
        throws ObjectNotFoundException,
               ToolsException;

    /**
     * Return a <code> CommunityMembership </code> that corresponds to the specified memberId and 
     * communityId.
     * @param memberId the id of the <code>CommunityMember</code>
     * @param communityId the id of the <code>CommunityDefinition</code>
     * @param resourceContext the ResourceContext language and application markup type.
     * @return <code>CommunityMembership</code> corresponding to the specified memberId and
    communityId.
    returns null if not found
     * @throws ToolsException unexpected runtime exception occurred.
     */
    CommunityMembership    getMembership(CommunityMemberId memberId, CommunityDefinitionId communityId, 
        ResourceContext resourceContext) throws ToolsException;

    /**
     * Return a <code> CommunityMembership </code> that corresponds to the memberName string and 
     * communityId
     * @param memberName the name of the <code>CommunityMember</code>
     * @param communityId the id of the <code>CommunityDefinition</code>
     * @param resourceContext the ResourceContext language and application markup type.
     * @return <code>CommunityMembership</code> corresponding to the specified memberName and
    communityId.
    returns null if not found.
     * @throws ToolsException unexpected runtime exception occurred.
     */
    CommunityMembership    getMembership(String memberName, CommunityDefinitionId communityId, 
               ResourceContext resourceContext) throws ToolsException;

    /**
     * Search for all CommunityMemberships, given a certain search criteria.
     * 
     * @param pageSize the number of search results to fit onto one page.
     * @param criteria the search criteria object to run the search with.
     * @param resourceContext the ResourceContext language and application markup type.
     * @return a PagedResult containing the set of CommunityMemberships matching the search criteria.
     * @throws ToolsException an unexpected runtime exception occurred.
     */
    SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize,
                                                                               MembershipCriteria criteria,
                                                                               ResourceContext resourceContext)
        throws ToolsException;
    
    /**
     * Search for all CommunityMemberships in a given community.
     * 
     * @param pageSize the number of search results to fit onto one page.
     * @param communityId the CommunityDefinitionId of the community for which to search.
     * @param resourceContext the ResourceContext language and application markup type.
     * @return a PagedResult containing the set of CommunityMemberships matching the search criteria.
     * @throws ToolsException an unexpected runtime exception occurred.
     */
    SortableFilterablePagedResult<CommunityMembership> getCommunityMemberships(int pageSize,
                                                                               CommunityDefinitionId communityId,
                                                                               ResourceContext resourceContext)
        throws ToolsException;

    /**
     * Add a new CommunityMembershipCapability.
     * 
     * @param memberId the member for the membership
     * @param communityId the community for the membership
     * @param capability the new capability to add
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws IllegalArgumentException is thrown if a capability is added to a CommuntyMembership 
     * that already exists or if capability is null
     * @throws ObjectNotFoundException is thrown if the membership does not exist in the portal 
     * database
     */      
    void  addMembershipCapability(CommunityMemberId memberId, CommunityDefinitionId communityId,
                                               MembershipCapability capability,
                                               ResourceContext resourceContext)
                                            throws ToolsException, IllegalArgumentException, 
                                            ObjectNotFoundException;
    
    /**
     * Remove a CommunityMembershipCapability.
     * 
     * @param memberId the member for the membership
     * @param communityId the community for the membership
     * @param capability the capability to remove
     * @param resourceContext the ResourceContext language and application markup type.
     * @throws ToolsException an unexpected runtime exception occurred.
     * @throws IllegalArgumentException if the membership does not have this capability or if 
     * capability is null
     * @throws ObjectNotFoundException is thrown if the membership does not exist in the portal 
     * database
     */      
    void removeMembershipCapability(CommunityMemberId memberId, CommunityDefinitionId communityId,
                                                MembershipCapability capability,
                                                ResourceContext resourceContext)
                                            throws ToolsException, IllegalArgumentException, 
                                            ObjectNotFoundException;
}
