/*
 * Builds, for the content resource selected in the request, the list of roles that hold policies
 * on it and what each role is granted per capability. For each capability it asks
 * SecurityPolicyManager for the policies on that resource and on resources above it. It records
 * one PolicyByRole per role with a CapabilityView per capability, and marks a view as inherited
 * when its resource is not the selected one. Later passes fill in ungranted views, then override
 * or drop inherited grants so that direct policies beat inherited ones and, among inherited ones,
 * the lowest row index wins.
 */
package com.bea.jsptools.content;

import com.bea.jsptools.delegation.PolicyByRole;
import com.bea.jsptools.util.BaseEntitlementResourceBuilder;
import com.bea.jsptools.vent.EntitlementResourceBuilder;
import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.portal.tools.resourceCollection.Capability;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class ContentEntitlementResourceBuilder extends BaseEntitlementResourceBuilder implements EntitlementResourceBuilder {

  /**
   * Always returns null; the request is not read.
   */
  public String getWebApp(HttpServletRequest req) {
    final String webApp = null;
    return webApp;
  }

  /**
   * The capability is ignored, so every capability of one request gets the same resource id from
   * the helper.
   */
  public String getResourceId(HttpServletRequest req, String capability) {
     String resourceId = ContentResourceBuilderHelper.getResourceIdImpl(req);
     return resourceId;
  }

  public List<PolicyByRole> getRolePolicies(HttpServletRequest req, String entApp, String webApp, Capability[] capabilities) {

    // Reassigned for each capability; the casts below read each row as a P13nResource at index 0
    // followed by policy items, any of which may be null.
    Object[][] resourceArray = (Object[][])null;
    ArrayList<PolicyByRole> policies = new ArrayList<PolicyByRole>();

    // Start at Capability Level; anything found on a resource above the real one
    // is marked as inherited
    for (Capability capability : capabilities) {

      String theRealResource = getResourceId(req, capability.getName());
      SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
      securityPolicyItem.setEntAppName(entApp);
      securityPolicyItem.setWebAppName(webApp);
      securityPolicyItem.setResourceId(theRealResource);
      securityPolicyItem.setCapability(capability.getName());
      // The row position i is stored as a string in the view's resource id field and later serves
      // as the level, parsed back with Integer.parseInt.
      resourceArray = SecurityPolicyManager.listPoliciesForResource(securityPolicyItem);

      if (resourceArray != null) {
        for (int i=0; i<resourceArray.length; i++) {
          P13nResource p13nRes = (P13nResource)resourceArray[i][0];
          String currentResourceName = p13nRes.getResourceName();

          // Runs length - 1 times because column 0 holds the resource; j+1 walks the policy items.
          for (int j=0; j<(resourceArray[i].length - 1); j++) {
            SecurityPolicyItem resName = (SecurityPolicyItem)resourceArray[i][j+1];
            if (resName != null) {
              List roles = resName.getRoleList();
              Iterator iter = roles.iterator();
             
              while (iter.hasNext( )) {
                String roleName = (String)iter.next();       
                PolicyByRole pbr = new PolicyByRole(roleName);
                // A result of -1 means no equal PolicyByRole is in the list yet, so a new entry is
                // added below.
                int idx = policies.indexOf(pbr);
                
                // Define whether this was inherited or not
                boolean isInherited = false;
                // Inheritance is decided by resource name, not by row index: a row naming any
                // resource other than the selected one counts as inherited.
                if(!currentResourceName.equals(theRealResource)) {
                  isInherited = true;
                }

                if (idx == -1) {                    
                  CapabilityView cv = new CapabilityView(capability.getName(),
                                                          Integer.toString(i), isInherited, true);
                  pbr.addCapabilityView(cv);	
                  policies.add(pbr);
                }
                else
                {
                  PolicyByRole presentPbr = policies.get(idx);
                  // Only the first view per capability is kept, so a role found in rows 0 and 2
                  // for the same capability keeps level "0".
                  if (presentPbr.getCapabilityView(capability.getName()) == null) {
                    CapabilityView cv = new CapabilityView(capability.getName(),
                      Integer.toString(i), isInherited, true);
                    presentPbr.addCapabilityView(cv);
                  }
                }                      
              }
            }
          }
        }
      }
    }

    // These flags span all roles: any direct view sets levelInScope, any inherited view sets
    // anyRoleInherited, and a second inherited view, on the same role or another, sets
    // multipleRoleInherited.
    boolean levelInScope = false;
    boolean anyRoleInherited = false;
    boolean multipleRoleInherited = false;

    Iterator<PolicyByRole> allPolicies = policies.iterator();
    while (allPolicies.hasNext()) {
      PolicyByRole masterPbr = allPolicies.next();
      boolean inherited = false;
      boolean multipleInherited = false;
      // 1000 is only a starting minimum; the first inherited level below it replaces it, so levels
      // 2 then 1 leave 1.
      int lowestMultipleLevel = 1000;
      boolean exists = false;
      
      for (Capability cap : capabilities) {

        CapabilityView theView = masterPbr.getCapabilityView(cap.getName());

        // A non-granted, non-inherited view ("0", false, false) fills the gap so each role has a
        // view for every capability, which the later passes read without null checks.
        if (theView == null) {
          CapabilityView newCV = new CapabilityView(cap.getName(), "0", false, false);
          masterPbr.addCapabilityView(newCV);
        } else {

          if (theView.isInherited()) {      
            if (inherited)
              multipleInherited = true;

            inherited = true;

            if (anyRoleInherited)
              multipleRoleInherited = true;

            anyRoleInherited = true;

            // Figure out level of inheritence
            int level = Integer.parseInt(theView.getResourceId());   
            if (level < lowestMultipleLevel) {
              lowestMultipleLevel = level;
            }
          } else {
            exists = true;
            levelInScope = true;
          }
       }
      }

      // A role with both direct and inherited views keeps only its direct grants; each inherited
      // grant gets a non-granted view added for the same capability to override it.
      if (inherited && exists) {
        for (Capability cap2 : capabilities) {
          CapabilityView theView2 = masterPbr.getCapabilityView(cap2.getName());
          if (theView2.isGrant()) {
            // this was a grant; if it was inherited, override it with a non-granted view
            if(theView2.isInherited()) {
              CapabilityView overrideView = new CapabilityView(cap2.getName(), "0", false, false);
              masterPbr.addCapabilityView(overrideView);
            }
          }
        }
      } else {
        // With two or more inherited views and no direct one, only grants from lowestMultipleLevel
        // stay; with levels 1 and 2, the level-2 grant is overridden.
        if (multipleInherited) {
          for (Capability cap3 : capabilities) {
            CapabilityView theView3 = masterPbr.getCapabilityView(cap3.getName());
            if (theView3.isGrant()) {
              // this was a grant; if it was inherited from another level, override it with a non-granted view
              if(theView3.isInherited()) {
                int level = Integer.parseInt(theView3.getResourceId());
                if (level != lowestMultipleLevel) {
                  CapabilityView overrideView2 = new CapabilityView(cap3.getName(), "0", false, false);
                  masterPbr.addCapabilityView(overrideView2);
                }
              }
            }
          }
        }
      }
    }

    // Runs only when some role has a direct view and some role has an inherited one; a role still
    // holding an inherited grant after the overrides above is dropped.
    if (levelInScope && anyRoleInherited) {
      // need to delete any role that comes from higher up (since it is overridden at this level)
      ArrayList<PolicyByRole> correctList = new ArrayList<PolicyByRole>();
      Iterator<PolicyByRole> allPoliciesAgain = policies.iterator();
      while (allPoliciesAgain.hasNext()) {
        boolean foundRoleToDelete = false;
        PolicyByRole masterPbrAgain = allPoliciesAgain.next();
        for (Capability cap4 : capabilities) {
          CapabilityView theView4 = masterPbrAgain.getCapabilityView(cap4.getName());
          if (theView4.isGrant() && theView4.isInherited()) {
            foundRoleToDelete = true;
            break;
          }
        }
        
        if (!foundRoleToDelete) {
          correctList.add(masterPbrAgain);
        }
      }
      policies = correctList;
    }

    if (multipleRoleInherited) {
      // keep only the roles whose inherited grants come from the lowest level
      int lowestScopedLevel = 1000;
      ArrayList<PolicyByRole> correctList2 = new ArrayList<PolicyByRole>();

      Iterator<PolicyByRole> allPoliciesYetAgain = policies.iterator();
      while (allPoliciesYetAgain.hasNext()) {
        PolicyByRole masterPbrYetAgain = allPoliciesYetAgain.next();
        for (Capability cap5 : capabilities) {
          CapabilityView theView5 = masterPbrYetAgain.getCapabilityView(cap5.getName());
          if (theView5.isGrant() && theView5.isInherited()) {
            // does this level match the one we are working towards?
            int scopeLevel = Integer.parseInt(theView5.getResourceId());
            // The list restarts at each lower level, so roles A at level 2, B at level 1 and C at
            // level 1 give [A], then [B], then [B, C]. Only each role's first inherited grant in
            // capability order is compared, and roles without one are never added.
            if (scopeLevel < lowestScopedLevel) {
              // need to clear out all others of the same type if the scope is different
              correctList2 = new ArrayList<PolicyByRole>();     
              correctList2.add(masterPbrYetAgain);
              lowestScopedLevel = scopeLevel;
            } else if (scopeLevel == lowestScopedLevel) {
              // ok found one that needs to be added  
              correctList2.add(masterPbrYetAgain);
            } 
            break; // kick out of inner for loop
          }
        }
      }

      // If no role still holds an inherited grant, the list from the earlier passes is returned
      // unchanged.
      if (!correctList2.isEmpty()) {
        policies = correctList2;
      }
    }

    return policies;
  }

}
