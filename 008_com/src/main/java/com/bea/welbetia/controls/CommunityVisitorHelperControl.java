/*
 * Declares a control interface with two request-based operations: one returns a title String for a
 * community membership, the other a GenericURL for a community definition id.
 */
package com.bea.welbetia.controls;

import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.portlet.GenericURL;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface 
public interface CommunityVisitorHelperControl
{
    /**
     * Unlike getCommunityURL, this may also throw EntitlementsException, and callers must handle
     * it.
     */
    String getCommunityTitle(CommunityMembership membership, HttpServletRequest request)
        throws EntitlementsException, RemoteException;

    GenericURL getCommunityURL(HttpServletRequest request, HttpServletResponse response, 
        CommunityDefinitionId id) throws RemoteException;
}
