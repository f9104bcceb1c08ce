package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.util.List;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Manages groups, users within groups, group hierarchies, and user-to-group security mappings.  
 * Also obtains and manages group profiles.
**/
@ControlInterface
public interface GroupManager extends Serializable
{
	/**
	 * Returns all user names in the specified group.
	 * @param groupname
	 * 			name of the group
	 * @return
	 * 			all usernames in the group
	 * @throws P13nControlException
	 * 			exception while fetching the usernames
	**/
	List getUsernamesForGroup(String groupname) throws P13nControlException;

	/**
	 * Lists all direct groups for the given username.  In case of hierarchical groups,
	 * the parent group name is not return.
	 * @param username
	 * 			name of the user
	 * @return
	 * 			all the groups for that user
	 * @throws P13nControlException
	 * 			exception while fetching the groups for user
	**/
	List getGroupNamesForUser(String username) throws P13nControlException;

	/**
	 * Returns true if the specified group can be deleted; otherwise false (if it is a 
	 * predefined group).
	 * @param groupName
	 * 			name of the group
	 * @return
	 * 			yes or no
	 * @throws P13nControlException
	 * 			exception while determining if group can be deleted
	**/
	boolean isDeletableGroup(String groupName) throws P13nControlException;

	/**
	 * Adds a group to the parent group.  
	 * @param parentGroup
	 * 			the name of the group to add to the parent
	 * @param childGroup
	 * 			the name of the group to be added to parent. 
	 * @throws P13nControlException
	 * 			Exception when adding a group to the parent.
	**/
	void addGroupToGroup(String parentGroup, String childGroup) throws P13nControlException;

	/**
	 * Removes a group from the parent group.
	 * @param parentGroup
	 * 			the name of the parent group
	 * @param childGroup
	 * 			the name of the group to be removed from the parent
	 * @throws P13nControlException
	 * 			Exception when removing group from parent
	**/
	void removeGroupFromGroup(String parentGroup, String childGroup) throws P13nControlException;

	/**
	 * Adds the given user to a group.
	 * @param groupname
	 *            name of the group
	 * @param username
	 *            login of the user
	 * @throws P13nControlException
	 * 			Exception while adding the user to group
	 *            security exception
	**/
	void addUserToGroup(String groupname, String username) throws P13nControlException;

	/**
	 * Removes the given user from group
	 * @param groupname
	 *            name of the group
	 * @param username
	 *            login of the user
	 * @throws P13nControlException
	 * 			Exception while removing the user from group
	**/
	void removeUserFromGroup(String groupname, String username) throws P13nControlException;

	/**
	 * List of all groups.
	 * @return
	 * 			all the names of groups
	 * @throws P13nControlException
	 * 			Exception while fetching the group names
	**/
	List getAllGroupNames() throws P13nControlException;

	/**
	 * List of all top level groups.  In case of hierarchical groups, only
	 * the parent group names are returned.  
	 * @return
	 * 			all the top level group names, or null if no top level groups exist
	 * @throws P13nControlException
	 * 			Exception while fetching top level group names
	**/
	List getTopLevelGroupNames() throws P13nControlException;

	/**
	 * Removes the specified group from WLP.
	 * @param groupname
	 * 			groupname to be removed
	 * @throws P13nControlException
	 * 			Exception while removing group
	**/
	void removeGroup(String groupname) throws P13nControlException;

	/**
	 * Adds a new group with the given name to WLP.
	 * @param name
	 * 			name of the group
	 * @return
	 * 			newly created group
	 * @throws P13nControlException
	 * 			Exception while creating group
	**/
	ProfileWrapper createGroup(String name) throws P13nControlException;

	/**
	 * Returns the name of the specified group's parent group (if any).
	 * This call is without inheritance, this only returns value if
	 * the group hierarchy is parent-child group relationship.
	 * @param groupname
	 * 			the name of the group to fetch the parent group
	 * @return
	 * 			the name of the parent group, or null if parent group does not exist
	 * @throws P13nControlException
	**/
	String getParentGroupName(String groupname) throws P13nControlException;

	/**
	 * Returns all child group names of the specified group.  If none, returns null.
	 * @param groupname
	 * 			the name of the parent group
	 * @return
	 * 			all the child group names; null if no child groups exist
	 * @throws P13nControlException
	**/
	List getChildGroupNames(String groupname) throws P13nControlException;

	/**
	 * Checks to see if an ancestor group is in the hierarchy above a descendent.
	 * @param ancestor
	 * 			name of a potential ancestor of a descendent
	 * @param descendent
	 * 			name of a potential descendent 
	 * @return
	 * 			true or false
	 * @throws P13nControlException
	**/
	boolean isDescendent(String ancestor, String descendent) throws P13nControlException;

    /**
     * Returns the specified group's profile as a ProfileWrapper.
     * @param name
     * 			name of the group
	 * @return
	 * 			profile of the group
     * @throws P13nControlException
     * 			Exception while fetching group profile
    **/
    ProfileWrapper getGroupProfile(String name) throws P13nControlException;

    /**
     * Returns true if the group exists in WLP, otherwise false.
     * @param group
     * 			name of the group
     * @return
     * 			true or false
     * @throws P13nControlException
     * 			Exception while verifying group existence
    **/
    boolean groupExists(String group) throws P13nControlException;

    /**
     * Returns the ProfileManager for the specified group.
     * @param name
     * 			the name for reconstituting profile from the ProfileManager
     * @return
     * 			profile manager for the group
     * @throws P13nControlException
     * 			Exception while fetching the group profile manager
    **/
    ProfileManager getGroupProfileManager(String name) throws P13nControlException;

    /**
     * Checks if the user is in the specified group.  Returns true if the user is in the group.
     * @param groupname
     * 			name of the group
     * @param username
     * 			name of the user
     * @return
     * 			true or false
     * @throws P13nControlException
     * 			Exception while verifying user membership to group
    **/
    boolean isMember(String groupname, String username) throws P13nControlException;

    /**
     * Lists all user names in a group that start with a pattern or regular expression. 
     * Symbolic groups are not supported in this control.
     * @param groupname
     * 			name of the group
     * @param searchExpression
     * 			search expression including regular expression
     * @param limit
     * 			integers of number of records to return.
     * @return
     * 			all the users from a group that match the searchExpression
     * @throws P13nControlException
     * 			Exception while fetching the users from a group
    **/
    List getUsernamesForGroupLimited(String groupname, String searchExpression, int limit) throws P13nControlException;
}
