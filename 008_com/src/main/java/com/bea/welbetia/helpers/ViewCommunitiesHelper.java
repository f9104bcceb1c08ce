package com.bea.welbetia.helpers;

import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portlet.GenericURL;
import com.bea.welbetia.controls.CommunityVisitorContextControl;
import com.bea.welbetia.controls.CommunityVisitorHelperControl;
import com.bea.welbetia.forms.CommunityMembershipBean;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The type View communities helper.
 */
public class ViewCommunitiesHelper {

    /**
     * Gets community membership bean.
     *
     * @param commMem the comm mem
     * @param request the request
     * @param response the response
     * @param helperControl the helper control
     * @return the community membership bean
     */
    public static CommunityMembershipBean getCommunityMembershipBean(CommunityMembership commMem,
        HttpServletRequest request, HttpServletResponse response, CommunityVisitorHelperControl helperControl) throws EntitlementsException, RemoteException {
        // Builds one bean from one membership: its title, its community URL as a string, and the
        // canonical name of each capability.
        CommunityMembershipBean cmb = new CommunityMembershipBean();
        cmb.setCommunityTitle(helperControl.getCommunityTitle(commMem, request));
        CommunityDefinitionId commDefId = commMem.getCommunityDefinitionId();
        GenericURL url = helperControl.getCommunityURL(request, response, commDefId);
        cmb.setCommunityURL(url.toString());
        // Now, get the MembershipCapabilities for this user for this community.
        Collection<MembershipCapability> capabilities = commMem.getCapabilities();
        // An empty capability collection gives a bean with no capabilities rather than an error.
        for (Iterator mcIt = capabilities.iterator(); mcIt.hasNext();) {
            MembershipCapability mc = (MembershipCapability)mcIt.next();
            cmb.addCapability(mc.getCanonicalName());
        }
        return cmb;
    }

    /**
     * Gets community membership beans.
     *
     * @param request the request
     * @param response the response
     * @param contextControl the context control
     * @param helperControl the helper control
     * @return the community membership beans
     * @throws EntitlementsException the entitlements exception
     * @throws NotEntitledException the not entitled exception
     * @throws RemoteException the remote exception
     */
    public static List<CommunityMembershipBean> getCommunityMembershipBeans(HttpServletRequest request, HttpServletResponse response,
        CommunityVisitorContextControl contextControl, CommunityVisitorHelperControl helperControl) throws EntitlementsException, NotEntitledException, RemoteException {

        // This assert only runs when assertions are enabled. Without them, a request with no user
        // principal fails with a NullPointerException on the next line instead.
        assert (request.getUserPrincipal() != null);

        String username = request.getUserPrincipal().getName();
        MemberMembershipCriteria criteria = new MemberMembershipCriteria(username);

        PagedResult<CommunityMembership> communityMemberships = null;
        List<CommunityMembershipBean> communityMembershipBeanList = new ArrayList<CommunityMembershipBean>();
        try {
            // Pages are fetched 50 at a time, but every page is read, so the returned list always
            // holds all of the user's memberships.
            communityMemberships = contextControl.getCommunityMemberships(50, criteria, request);
            while (communityMemberships.hasNextPage()) {
                Iterator<CommunityMembership> page = communityMemberships.nextPage();
                while (page.hasNext()) {
                    // An exception while building any one bean aborts the whole call, and no
                    // partial list is returned.
                    communityMembershipBeanList.add(getCommunityMembershipBean(page.next(), request, response, helperControl));
                }
            }
        } finally {
            // The paged result is closed even when building a bean throws. The null check covers a
            // failure inside getCommunityMemberships itself, before anything was assigned.
            if (communityMemberships != null) {
                communityMemberships.close();
            }
        }
        return communityMembershipBeanList;
    }

}
