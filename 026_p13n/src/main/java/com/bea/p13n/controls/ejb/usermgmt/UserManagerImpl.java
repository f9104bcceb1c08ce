/*
 * Implements the UserManager operations by forwarding each call unchanged to a
 * UserManagerEJBControl injected by the controls runtime, returning its result as is. Each method
 * catches any Exception from that call, checked or runtime, and rethrows it as a
 * P13nControlException. The new exception's message is the original's toString() and its cause is
 * the original, so callers handle a single exception type.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.util.List;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Delegates user management calls to the user manager EJB control,
 * wrapping any failure in a P13nControlException.
 */
@ControlImplementation
public class UserManagerImpl implements UserManager, Serializable {

    /**
     * Explicit serialVersionUID for this Serializable implementation, so the stream identifier
     * does not depend on the default computed from the class.
     */
    static final long serialVersionUID = 9005121108909401429L;

    @Control
    private UserManagerEJBControl userManagerEJB;


    /**
     * Nothing is returned on success, so a failed authentication shows up only as the wrapped
     * exception from the control.
     */
    public void authenticate(String userName, String passwd) throws P13nControlException {
        try {
            userManagerEJB.authenticate(userName,passwd);

        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }

    }

    public String[] getProfileTypeNames() throws P13nControlException {
        try {
            return userManagerEJB.getProfileTypeNames();
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    /**
     * userNamePart and maximum are passed straight through, so any matching or limiting happens in
     * the control.
     */
    public List getUserNames(String userNamePart, int maximum) throws P13nControlException {
        try {
            return userManagerEJB.getUserNames(userNamePart, maximum);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public ProfileWrapper getUserProfile(String userName) throws P13nControlException {
        try {
            return userManagerEJB.getUserProfile(userName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public ProfileManager getUserProfileManager(String userName) throws P13nControlException {
        try {
            return userManagerEJB.getUserProfileManager(userName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public void removeUser(String userName) throws P13nControlException {
        try {
            userManagerEJB.removeUser(userName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public void setPassword(String userName, String newPassword) throws P13nControlException {
        try {
            userManagerEJB.setPassword(userName, newPassword);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public boolean userExists(String userName) throws P13nControlException {
        try {
            return userManagerEJB.userExists(userName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }

    public ProfileWrapper createUser(String userName, String password) throws P13nControlException {
        try {
            return userManagerEJB.createUser(userName, password);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }

    }

    /**
     * Calls the control's three-argument createUser overload, while createUser above calls the
     * two-argument one.
     */
    public ProfileWrapper createUserOfProfileType(String userName, String password, String profileTypeName)
        throws P13nControlException {
        try {
            return userManagerEJB.createUser(userName, password, profileTypeName);
        } catch (Exception e) {
            throw new P13nControlException(e.toString(), e);
        }
    }
}
