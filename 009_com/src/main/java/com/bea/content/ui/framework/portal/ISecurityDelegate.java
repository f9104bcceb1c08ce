package com.bea.content.ui.framework.portal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.portal.tools.da.taxonomy.portal.PortletInstanceTaxonomy;

import javax.servlet.http.HttpServletRequest;

/**
 * Security layer interfaces.
 */
public interface ISecurityDelegate
{
    /**
     * Copy security policy rights from one portlet instance to another.
     * 
     * 
     * @param entAppName Enterprise application of portlet.
     * @param webAppName Web app context of portlet.
     * @param desktopId Desktop of portlet instances.
     * @param sourceInstance Portlet instance source of security policy.
     * @param targetInstance Portlet instance to copy the policies to.
     */
    public abstract void copyPortletEntitlements(String entAppName, String webAppName,
            DesktopDefinitionId desktopId, PortletInstance sourceInstance,
            PortletInstance targetInstance);

    /**
     * Method copies or sets delegated admin rights based on the instances.
     * 
     * @param request HTTP context of runtime environment.
     * @param srcInstanceTax Source taxonomy that has delegated policies to copy to target instance
     * tax.
     * @param targetInstanceTax Portlet instance taxonomy that will have delegated policies that may
     * be less restrictive than source instance.
     */
    public abstract void copyPortletDelegatedAdminRights(HttpServletRequest request,
            PortletInstanceTaxonomy srcInstanceTax, PortletInstanceTaxonomy targetInstanceTax)
            throws DelegationPolicyManagementException;

    /**
     * Remove all of the entitlements set for the specified portlet instance.
     * 
     * 
     * @param entAppName Enterprise application of portlet.
     * @param webAppName Web app context of portlet.
     * @param desktopId Desktop of the given portlet instance.
     * @param portletInstance The portlet instance that needs the entitlements removed.
     */
    public abstract void removePortletEntitlements(String entAppName, String webAppName,
            DesktopDefinitionId desktopId, PortletInstance portletInstance);

}
