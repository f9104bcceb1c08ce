/*
 * Finds the selected tree node's web application, resource type and resource id from the session
 * and tree state, then collects the role policies on that resource for a set of capabilities.
 * getRolePolicies calls the overridable getResourceId once per capability, so a subclass that
 * returns other ids changes which resource each capability is checked against. Policies are read
 * for the resource and the resources above it, then merged into one PolicyByRole entry per role.
 * Each entry holds one CapabilityView per capability, marked inherited when the policy sits on an
 * ancestor.
 */
package com.bea.jsptools.util;

import com.bea.jsptools.delegation.PolicyByRole;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.vent.EntitlementResourceBuilder;
import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resourceCollection.Capability;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The entitlement resource builder of an editor whose visitor resources are the nodes of its tree:
 * the resource of a capability is the selected node's taxonomy, its type the node's
 * "resourceType" metadata (else the namespace of the selected resource's type), and its web
 * application the session's current one. Editors with other resources extend it.
 */
public class BaseEntitlementResourceBuilder implements EntitlementResourceBuilder
{
    public String getWebApp(HttpServletRequest request)
    {
        String webApp = Utilities.getCurrentWebApp(request.getSession());
        // A blank or whitespace-only web application becomes null, so callers check one "none
        // chosen" value; for example "  " gives null.
        return ((webApp == null) || (webApp.trim().length() == 0)) ? null : webApp;
    }

    public String getResourceType(HttpServletRequest request)
    {
        // The one-argument form passes the selected node's taxonomy, which the two-argument form
        // here does not read but an override may use.
        return getResourceType(request, TreeStateBean.getSelectedTaxonomy(request));
    }

    public String getResourceType(HttpServletRequest request, String selectedNodeTaxonomy)
    {
        // The selected node's "resourceType" metadata wins. The tree state's resource type
        // namespace is used only when that metadata is absent, and the result is null when neither
        // source gives one.
        String resourceType = TreeStateBean.getSelectedMetaData(request, "resourceType");
        if (resourceType == null)
        {
            TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request, false);
            ResourceType type = (tsBean == null) ? null : tsBean.getResourceType();
            resourceType = (type == null) ? null : type.getNamespaceURI();
        }
        return resourceType;
    }

    public String getResourceId(HttpServletRequest request, String capability)
    {
        // The capability is ignored here, so every capability is checked against the same selected
        // node.
        return TreeStateBean.getSelectedTaxonomy(request);
    }

    /**
     * The policies of the capabilities on the resource and on the resources above it: one entry
     * per role, with a view per capability granted to it (inherited when the policy is on a
     * resource above).
     */
    public List<PolicyByRole> getRolePolicies(HttpServletRequest request, String entApp, String webApp,
        Capability[] capabilities)
    {
        List<PolicyByRole> policies = new ArrayList<PolicyByRole>();
        for (Capability capability : capabilities)
        {
            // When no resource id can be found, the capability is skipped and gets no view in any
            // role's entry.
            String resourceId = getResourceId(request, capability.getName());
            if (resourceId == null)
            {
                continue;
            }
            SecurityPolicyItem item = new SecurityPolicyItem();
            item.setEntAppName(entApp);
            item.setWebAppName(webApp);
            item.setResourceId(resourceId);
            item.setCapability(capability.getName());
            // Each row starts with the resource holding the policies, which is the requested
            // resource or one above it; the remaining cells are policy items and may be null. A
            // null result means no rows are read.
            Object[][] rows = SecurityPolicyManager.listPoliciesForResource(item);
            for (int i = 0; (rows != null) && (i < rows.length); i++)
            {
                String rowResource = ((P13nResource) rows[i][0]).getResourceName();
                // The row is inherited when its resource differs from the one asked about; for
                // example, asking for "a\tb" and getting a row for "a" marks the policies in that
                // row as inherited.
                boolean inherited = !rowResource.equals(resourceId);
                for (int j = 1; j < rows[i].length; j++)
                {
                    SecurityPolicyItem policy = (SecurityPolicyItem) rows[i][j];
                    if (policy == null)
                    {
                        continue;
                    }
                    for (String roleName : policy.getRoleList())
                    {
                        PolicyByRole pbr = new PolicyByRole(roleName);
                        // If an equal entry is already in the list it is reused instead of added
                        // again, so a role found in several rows or capabilities collects all its
                        // views in one entry. The lookup is a linear search over the list.
                        int index = policies.indexOf(pbr);
                        if (index < 0)
                        {
                            policies.add(pbr);
                        }
                        else
                        {
                            pbr = policies.get(index);
                        }
                        // Only the first view per capability is kept for a role. Rows are read in
                        // the order the manager returns them, so a later row for the same
                        // capability does not replace the earlier one.
                        if (pbr.getCapabilityView(capability.getName()) == null)
                        {
                            pbr.addCapabilityView(new CapabilityView(capability.getName(), rowResource, inherited, true));
                        }
                    }
                }
            }
        }
        return policies;
    }
}
