package com.bea.portal.manager.ejb;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.PortalException;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.UserPortalState;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface of the PortalManager session bean: reads portals and keeps
 * the personalizations of their users and groups.
 */
public interface PortalManager extends EJBObject {

    /**
     * @param identity the visitor, or null
     * @return the portal of a web application
     */
    public Portal getPortal(ProfileIdentity identity, PortalIdentifier portalIdentifier)
            throws PortalException, RemoteException;

    /**
     * Computes what a portal shows a visitor: the visible, entitled pages of the
     * visitor's personalization with their visible, entitled portlets.
     * @param identity the visitor, or null for an anonymous one
     * @param pageIdentifier the page to show, or null for the home page
     * @param entitlementRequest who asks, for the entitlement checks
     */
    public UserPortalState getUserPortalState(ProfileIdentity identity, PortalIdentifier portalIdentifier,
                                              PageIdentifier pageIdentifier, EntitlementRequest entitlementRequest)
            throws PortalException, RemoteException;

    /**
     * @param identity a user in a group, a group (null user name) or null (the portal's default)
     * @return the personalization of the portal: the one kept for the identity, else a copy of
     *         the group's (for a user) or of the portal's default
     */
    public PortalPersonalization getPortalPersonalization(ProfileIdentity identity,
                                                          PortalIdentifier portalIdentifier)
            throws PortalException, RemoteException;

    /**
     * The same as {@link #getPortalPersonalization}, to be changed and given back to
     * {@link #setMutablePortalPersonalization}.
     */
    public MutablePortalPersonalization getMutablePortalPersonalization(ProfileIdentity identity,
                                                                        PortalIdentifier portalIdentifier)
            throws PortalException, RemoteException;

    /**
     * Keeps the personalization of a user in a group, or of a group (its portal then becomes
     * a group portal).
     */
    public void setMutablePortalPersonalization(ProfileIdentity identity,
                                                MutablePortalPersonalization portalPersonalization)
            throws PortalException, RemoteException;

    /**
     * @return the group portals ({@link com.bea.portal.model.GroupPortal}) of the groups the user
     *         is in, directly or through other groups
     */
    public List getGroupPortalMembership(ProfileIdentity identity, PortalIdentifier portalIdentifier)
            throws PortalException, RemoteException;
}
