package com.bea.p13n.controls.userInfoQuery;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Interface of the UserInfoControl that provides operational information about registered users.
 */
@ControlInterface()
public interface UserInfoControl extends Serializable {

    /**
     * Method authenticate verifies that some given key corresponds to some registered user.
     */
    public void authenticate(String username, String password)
            throws P13nControlException;

    /**
     * Method isMemberOfGroup determines whether some given user belongs to some given group.
     */
    public boolean isMemberOfGroup(String groupname, String username)
            throws P13nControlException;

    /**
     * Method getAllGroupNames retrieves the names of available user groups.
     */
    public List<String> getAllGroupNames()
            throws P13nControlException;

    /**
     * Method getUserGroupNames retrieves the names of possible security roles.
     */
    public List<String> getUserGroupNames(HttpServletRequest request)
            throws P13nControlException;

    /**
     * Method getGroupNamesForUser retrieves the list of groups to which given user belongs.
     */
    public List<String> getGroupNamesForUser(String username)
            throws P13nControlException;

    /**
     * Method getAvailableUserRoles retrieves roles names (if any).
     */
    public List<String> getAvailableUserRoles(HttpServletRequest request)
            throws P13nControlException;

    /**
     * Method isCurrentUserInRole determines whether the current user has a particular role with respect to a given servlet request.
     */
    public boolean isCurrentUserInRole(HttpServletRequest request, String roleName)
            throws P13nControlException;

    /**
     * Method userIsRegistered determines whether some given user is already registered as a user.
     */
    public boolean userIsRegistered(HttpServletRequest request)
            throws P13nControlException;

    /**
     * Method getAuthenticatedUserId returns the Weblogic user ID for this session.   Null is returned
     * if this session has not been authenticated and logged in.
     * This method uses the request to obtain the authenticated user.
     * 
     * @param request - the current request.
     */
    public String getAuthenticatedUserId(HttpServletRequest request)
        throws P13nControlException;
}
