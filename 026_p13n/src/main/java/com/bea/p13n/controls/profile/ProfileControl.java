/*
 * Declares the user and group profile operations offered as a Beehive control: existence checks,
 * creation, lookup, removal, name listing, access to profile managers, and listing and cleaning up
 * entries flagged as misconfigured. User and group operations come in parallel pairs, and
 * getProfile takes both a user name and a group name.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * User profile related operations.
 *
 */
@ControlInterface
public interface ProfileControl {
    /**
     * The only operation declared without P13nControlException, so callers need no
     * checked-exception handling for it; it takes an HttpServletRequest rather than a name.
     */
    ProfileWrapper getProfileFromRequest(HttpServletRequest request);

    boolean userProfileExists(String usename) throws P13nControlException;

    ProfileWrapper createUserProfile(String username) throws P13nControlException;

    ProfileWrapper getUserProfile(String username) throws P13nControlException;

    ProfileWrapper getProfile(String username, String groupName) throws P13nControlException;

    void removeUserProfile(String username) throws P13nControlException;

    boolean groupProfileExists(String groupname) throws P13nControlException;

    ProfileWrapper createGroupProfile(String groupname) throws P13nControlException;

    ProfileWrapper getGroupProfile(String groupname) throws P13nControlException;

    ProfileManager getUserProfileManager() throws P13nControlException;

    String[] getUserProfileNames() throws P13nControlException;

    String[] getMisconfiguredUsers() throws P13nControlException;

    void cleanupMisconfiguredUsers() throws P13nControlException;

    ProfileManager getGroupProfileManager() throws P13nControlException;

    String[] getGroupProfileNames() throws P13nControlException;

    void removeGroupProfile(String groupname) throws P13nControlException;

    String[] getMisconfiguredGroups() throws P13nControlException;

    void cleanupMisconfiguredGroups() throws P13nControlException;
}
