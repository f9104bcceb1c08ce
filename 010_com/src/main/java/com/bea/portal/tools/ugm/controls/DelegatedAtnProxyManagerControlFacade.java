/*
 * Declares the Beehive control contract for managing the users and groups of an authentication
 * provider. Every method except refreshAtn names the provider by name and type and carries a
 * ResourceContext. Most operations on a group also take a DelegatedResourceView for that group or
 * its parent. Listing methods return sortable paged results sized by pageSize and shaped by a
 * FilterMethod, filter string and SortOrder. Twenty-six of the thirty-four methods declare
 * OperationNotSupportedException, and those that touch the group hierarchy also declare
 * TreeNotBuiltException.
 */
package com.bea.portal.tools.ugm.controls;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;
import com.bea.p13n.usermgmt.hierarchy.TreeSizeExceededException;
import com.bea.p13n.usermgmt.query.GroupQueryType;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.p13n.usermgmt.query.UserView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegatedResourceView;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Marks the interface for the Beehive controls runtime, which builds control beans for callers to
 * use instead of direct implementations.
 */
@ControlInterface
public interface DelegatedAtnProxyManagerControlFacade {
    /**
     * Takes the group by name only, with no DelegatedResourceView, and declares
     * TreeNotBuiltException as its only checked exception.
     */
    public boolean hasChildren(String providerName, String providerType, String groupName, ResourceContext resourceContext)
        throws TreeNotBuiltException;

    /**
     * Returns one page of UserView entries for the given group view, at most pageSize per page,
     * ordered by sortOrder.
     */
    public SortablePagedResult<UserView> getUsernamesForGroup(String providerName, String providerType, DelegatedResourceView group, FilterMethod filterMethod,
                                                              String filter, SortOrder sortOrder, int pageSize, ResourceContext resourceContext)
        throws OperationNotSupportedException;

    /**
     * Separate checked exceptions for a duplicate user, a bad username and a bad password let
     * callers report each case on its own.
     */
    public void createUser(String providerName, String providerType, DelegatedResourceView group, String username, String password,
                           String description, ResourceContext resourceContext)
        throws UserAlreadyExistsException, InvalidUsernameException, OperationNotSupportedException,
               InvalidPasswordException;

    public void changePassword(String providerName, String providerType, DelegatedResourceView group, String username, String password,
                               ResourceContext resourceContext)
        throws OperationNotSupportedException, InvalidPasswordException;

    /**
     * The user and group description setters and getters share one shape: the provider, a group
     * view, a name, then the context.
     */
    public void setUserDescription(String providerName, String providerType, DelegatedResourceView group, String username,
                                   String description, ResourceContext resourceContext)
        throws OperationNotSupportedException;

    public void setGroupDescription(String providerName, String providerType, DelegatedResourceView group, String groupName,
                                    String description, ResourceContext resourceContext)
        throws OperationNotSupportedException;

    public String getUserDescription(String providerName, String providerType, DelegatedResourceView group, String username,
                                     ResourceContext resourceContext)
        throws OperationNotSupportedException;

    public String getGroupDescription(String providerName, String providerType, DelegatedResourceView group, String groupName,
                                      ResourceContext resourceContext)
        throws OperationNotSupportedException;

    /**
     * Argument order differs from createUser: username comes before the group view here. Swapping
     * them still compiles because both positions accept different types only by accident of order,
     * so check call sites carefully.
     */
    public void removeUser(String providerName, String providerType, String username, DelegatedResourceView group, ResourceContext resourceContext)
        throws InvalidUsernameException, OperationNotSupportedException, CurrentUserDeletionException;

    /**
     * Takes only the ResourceContext, with no provider, and declares no checked exceptions.
     */
    public boolean hasEveryoneAccess(ResourceContext resourceContext);

    /**
     * Takes the group both as a name string and as a DelegatedResourceView, so callers must pass
     * both.
     */
    public SortablePagedResult<GroupView> getParentGroupNames(String providerName, String providerType, String groupName, DelegatedResourceView group,
                                                              FilterMethod filterMethod, String filter, SortOrder sortOrder,
                                                              int pageSize, ResourceContext resourceContext)
        throws TreeNotBuiltException, OperationNotSupportedException;

    public boolean hasMultipleParents(String providerName, String providerType, String groupName, DelegatedResourceView group,
                                      ResourceContext resourceContext)
        throws TreeNotBuiltException, OperationNotSupportedException;

    /**
     * GroupQueryType sits between filter and sortOrder here. The three-list getGroupNames overload
     * below puts it before filter, so the order must be checked per call.
     */
    public SortablePagedResult<GroupView> getChildGroupNames(String providerName, String providerType, DelegatedResourceView parentGroup,
                                                             FilterMethod filterMethod, String filter, GroupQueryType queryType,
                                                             SortOrder sortOrder, int pageSize, ResourceContext resourceContext)
        throws TreeNotBuiltException, OperationNotSupportedException;

    /**
     * Same as the next overload but without a group-name list.
     */
    public SortablePagedResult<UserView> getUsernames(String providerName, String providerType, FilterMethod filterMethod, String filter,
                                                      SortOrder sortOrder, int pageSize, ResourceContext resourceContext)
        throws OperationNotSupportedException;

    /**
     * The groupNames list is the last argument, after resourceContext. The getGroupNames overloads
     * instead place their list before resourceContext.
     */
    public SortablePagedResult<UserView> getUsernames(String providerName, String providerType, FilterMethod filterMethod, String filter,
                                                      SortOrder sortOrder, int pageSize, ResourceContext resourceContext,
                                                      List<String> groupNames)
        throws OperationNotSupportedException;

    public UserView getUserView(String providerName, String providerType, String username, ResourceContext resourceContext)
        throws OperationNotSupportedException;

    /**
     * The paged variant returns a SortableFilterablePagedResult of plain strings. The overload
     * below returns the whole List at once.
     */
    public SortableFilterablePagedResult<String> getGroupNamesForUser(String providerName, String providerType, String username,
                                                                      int pageSize, ResourceContext resourceContext)
        throws OperationNotSupportedException;

    public List<String> getGroupNamesForUser(String providerName, String providerType, String username, ResourceContext resourceContext)
        throws OperationNotSupportedException;

    /**
     * The only listing method that also declares PolicyRefException, beside the hierarchy and
     * unsupported-operation errors.
     */
    public SortablePagedResult<GroupView> getTopLevelGroupNames(String providerName, String providerType, FilterMethod filterMethod,
                                                                String filter, GroupQueryType queryType, SortOrder sortOrder,
                                                                int pageSize, ResourceContext resourceContext)
        throws TreeNotBuiltException, OperationNotSupportedException, PolicyRefException;

    public SortablePagedResult<GroupView> getGroupNames(String providerName, String providerType, FilterMethod filterMethod,
                                                        String filter, SortOrder sortOrder, int pageSize,
                                                        ResourceContext resourceContext)
        throws TreeNotBuiltException, OperationNotSupportedException;

    /**
     * Adds a groupNames list just before resourceContext, unlike the two-list shape of
     * getUsernames.
     */
    public SortablePagedResult<GroupView> getGroupNames(String providerName, String providerType, FilterMethod filterMethod,
                                                        String filter, SortOrder sortOrder, int pageSize,
                                                        List<String> groupNames, ResourceContext resourceContext)
        throws TreeNotBuiltException, OperationNotSupportedException;

    /**
     * Adds a parent group name and a GroupQueryType, and here queryType comes before filter.
     */
    public SortablePagedResult<GroupView> getGroupNames(String providerName, String providerType, String parentGroupName, FilterMethod filterMethod,
                                                        GroupQueryType queryType, String filter, SortOrder sortOrder, int pageSize,
                                                        List<String> groupNames, ResourceContext resourceContext)
        throws TreeNotBuiltException, OperationNotSupportedException;

    /**
     * Both the group and its parent are passed as name strings rather than views.
     */
    public GroupView getGroupView(String providerName, String providerType, String groupName, String parentGroupName, ResourceContext resourceContext)
        throws OperationNotSupportedException, TreeNotBuiltException;

    /**
     * These three provider-level calls declare no unsupported-operation error.
     * getGroupsWithPolicies needs no provider at all and may throw PolicyRefException.
     */
    public String getAtnResourceId(String providerName, String providerType, ResourceContext resourceContext);

    public List<String> getGroupsWithPolicies(ResourceContext resourceContext) throws PolicyRefException;

    public void checkAtnAccess(String providerName, String providerType, ResourceContext resourceContext);

    public void addGroupToGroup(String providerName, String providerType, DelegatedResourceView parentGroup, String groupName,
                                ResourceContext resourceContext)
        throws OperationNotSupportedException, TreeNotBuiltException;

    /**
     * Takes the target group as a name string, unlike addGroupToGroup, which takes the parent as a
     * view.
     */
    public void addUsertoGroup(String providerName, String providerType, String username, String groupName, ResourceContext resourceContext)
        throws OperationNotSupportedException;

    /**
     * The new group is created under parentGroup, with both a name and a description supplied in
     * one call.
     */
    public void createGroup(String providerName, String providerType, DelegatedResourceView parentGroup, String groupName, String description,
                            ResourceContext resourceContext)
        throws OperationNotSupportedException, GroupAlreadyExistsException, InvalidGroupnameException,
               TreeNotBuiltException;

    public void removeGroupFromGroup(String providerName, String providerType, DelegatedResourceView parentGroup, String groupName,
                                     ResourceContext resourceContext)
        throws OperationNotSupportedException, InvalidGroupnameException, TreeNotBuiltException;

    public void removeGroup(String providerName, String providerType, DelegatedResourceView parentGroup, String groupName,
                            ResourceContext resourceContext)
        throws OperationNotSupportedException, InvalidGroupnameException, TreeNotBuiltException;

    /**
     * Takes the group by name and declares InvalidGroupnameException but no TreeNotBuiltException,
     * unlike removeGroupFromGroup.
     */
    public void removeUserFromGroup(String providerName, String providerType, String username, String groupName, ResourceContext resourceContext)
        throws OperationNotSupportedException, InvalidGroupnameException;

    /**
     * Receives the source and target parents both as views and as names, along with the moved
     * group's description, child group names and user names. MoveGroupException is its only
     * declared failure.
     */
    public void moveGroup(String providerName, String providerType, DelegatedResourceView sourceParent, String groupName,
                          DelegatedResourceView targetParent, ResourceContext resourceContext, String description, String[] childGroupNames,
                          String[] userNames, String sourceParentName, String targetParentName)
        throws MoveGroupException;

    /**
     * The only method without a ResourceContext: it takes a provider description and the servlet
     * request, and declares the tree-size and tree-built errors.
     */
    public void refreshAtn(AtnProviderDescription providerDescription, HttpServletRequest request)
        throws TreeSizeExceededException, TreeNotBuiltException;
}
