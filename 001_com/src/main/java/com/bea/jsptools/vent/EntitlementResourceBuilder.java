/*
 * Lets each editor supply, from the current request, the web application, resource type, resource
 * id and role policies used for entitlements; DefaultEntitlementServiceImpl finds the selected
 * editor's builder and forwards these calls to it.
 */
package com.bea.jsptools.vent;

import com.bea.jsptools.delegation.PolicyByRole;
import com.bea.portal.tools.resourceCollection.Capability;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface EntitlementResourceBuilder {

    public String getWebApp(HttpServletRequest request);

    public String getResourceType(HttpServletRequest request);

    public String getResourceType(HttpServletRequest request, String selectedNodeTaxonomy);

    public String getResourceId(HttpServletRequest request, String taxonomy);

    public List<PolicyByRole> getRolePolicies(HttpServletRequest request, String entApp, String webApp, Capability[] capabilities);
}
