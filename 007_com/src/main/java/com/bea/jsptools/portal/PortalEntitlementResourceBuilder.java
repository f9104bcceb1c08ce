package com.bea.jsptools.portal;

import com.bea.jsptools.delegation.PolicyByRole;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.BaseEntitlementResourceBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.jsptools.vent.EntitlementResourceBuilder;
import com.bea.netuix.application.manager.entitlements.PortalEntitlementResource;
import com.bea.netuix.servlets.entitlements.ControlResource;
import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.portal.tools.resourceCollection.Capability;
import com.bea.wsrp.producer.adapter.auth.ProducerEntitlementResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This class handles finding which resource id to use when deciding whether or
 * not a user is entitled to take a certain action on a particular portal
 * resource.
 * 
 */
public class PortalEntitlementResourceBuilder extends BaseEntitlementResourceBuilder implements
    EntitlementResourceBuilder {
  /**
   * Get the web app name.
   * 
   * @param http
   *          the http servlet request.
   * @return the web app name, or null if none is found.
   */
  public String getWebApp(HttpServletRequest http) {
    // A blank or whitespace-only name counts as absent: it is logged and null is returned, the
    // same as when no name is set.
    String webApp = Utilities.getCurrentWebApp(http.getSession());
    if (webApp == null || webApp.trim().equals("")) {
      PortalAdminToolsLogger.noWebAppNameFound();
      return null;
    }

    return webApp;
  }

  /**
   * Get the resource id for a given capability.
   * 
   * @param http
   *          the http servlet request.
   * @param capability
   *          the capability of the resource.
   * @return the EntitlementResourceId of the resource.
   */
  public String getResourceId(HttpServletRequest http, String capability) {

    // An empty enterprise application name ends the lookup with null and, unlike a missing web app
    // below, nothing is logged.
    String entApp = SecurityHelper.getApplicationName();
    if (entApp == null || entApp.trim().equals("")) {
      return null;
    }

    String webApp = Utilities.getCurrentWebApp(http.getSession());
    if (webApp == null || webApp.trim().equals("")) {
      PortalAdminToolsLogger.noWebAppNameFound();
      return null;
    }

    String resourceType = null, def = null, inst = null, templateName = null;

    TreeStateBean tsBean = TreeStateBean.getTreeStateBean(http, false);

    Map<String, String> selectedMetaData = null;

    if (tsBean != null)
      selectedMetaData = tsBean.getSelectedMetaData();

    // Selected-node metadata wins over the tree's own resource type. The namespace URI of the
    // tree's type is used only when the metadata has no resourceType entry.
    if (selectedMetaData != null && selectedMetaData.get("resourceType") != null) {
      resourceType = selectedMetaData.get("resourceType");
    } else {
      if (tsBean == null || tsBean.getResourceType() == null) {
        return null;
      }

      resourceType = tsBean.getResourceType().getNamespaceURI();
    }

    // def, inst and templateName stay null when their metadata key is absent. createTaxonomy
    // chooses its branch from which of them are set.
    if (selectedMetaData != null && selectedMetaData.get("resourceDefinitionLabel") != null) {
      def = selectedMetaData.get("resourceDefinitionLabel");
    }

    if (selectedMetaData != null && selectedMetaData.get("resourceInstanceLabel") != null) {
      inst = selectedMetaData.get("resourceInstanceLabel");
    }

    if (selectedMetaData != null && selectedMetaData.get("desktopId") != null) {
      templateName = selectedMetaData.get("desktopId");
    }

    // checkInherited is always false here, so a resource inside a known desktop resolves to its
    // instance id rather than its definition id.
    return createTaxonomy(resourceType, def, inst, templateName, entApp,
        webApp, capability, false);
  }

  /**
   * Get the portal resource id for a given capability.
   * 
   * @param http
   *          the http servlet request.
   * @param capability
   *          the capability of the resource.
   * @param checkInherited
   *          indicates if the instance resource id should be skipped in favour
   *          of the definition resource id.
   * @return the EntitlementResourceId of the resource.
   */
  public String getPortalResourceId(HttpServletRequest http, String capability,
      boolean checkInherited) {

    // Same lookup as getResourceId, except that checkInherited is passed through. When it is true,
    // createTaxonomy's fallback ignores desktopId and builds the definition id from the definition
    // label.
    String entApp = SecurityHelper.getApplicationName();
    if (entApp == null || entApp.trim().equals("")) {
      return null;
    }

    String webApp = Utilities.getCurrentWebApp(http.getSession());
    if (webApp == null || webApp.trim().equals("")) {
      PortalAdminToolsLogger.noWebAppNameFound();
      return null;
    }

    String resourceType = null, def = null, inst = null, templateName = null;

    TreeStateBean tsBean = TreeStateBean.getTreeStateBean(http, false);

    Map<String, String> selectedMetaData = null;

    if (tsBean != null)
      selectedMetaData = tsBean.getSelectedMetaData();

    if (selectedMetaData != null && selectedMetaData.get("resourceType") != null) {
      resourceType = selectedMetaData.get("resourceType");
    } else {
      if (tsBean == null || tsBean.getResourceType() == null) {
        return null;
      }

      resourceType = tsBean.getResourceType().getNamespaceURI();
    }

    if (selectedMetaData != null && selectedMetaData.get("resourceDefinitionLabel") != null) {
      def = selectedMetaData.get("resourceDefinitionLabel");
    }

    if (selectedMetaData != null && selectedMetaData.get("resourceInstanceLabel") != null) {
      inst = selectedMetaData.get("resourceInstanceLabel");
    }

    if (selectedMetaData != null && selectedMetaData.get("desktopId") != null) {
      templateName = selectedMetaData.get("desktopId");
    }

    return createTaxonomy(resourceType, def, inst, templateName, entApp,
        webApp, capability, checkInherited);
  }

  /**
   * Get the policies by role for a given capability.
   * 
   * @param req
   *          the http servlet request.
   * @param entApp
   *          the name of the enterprise applicaton.
   * @param webApp
   *          the name of the web application.
   * @param theCaps
   *          the capabilities to operate on.
   * @return the list of policies by role.
   */
  public List<PolicyByRole> getRolePolicies(HttpServletRequest req, String entApp,
      String webApp, Capability[] theCaps) {
    String resourceType = null, templateName = null;
    TreeStateBean tsBean = TreeStateBean.getTreeStateBean(req, false);
    Map<String, String> selectedMetaData = null;

    if (tsBean != null)
      selectedMetaData = tsBean.getSelectedMetaData();

    if (selectedMetaData != null && selectedMetaData.get("resourceType") != null) {
      resourceType = selectedMetaData.get("resourceType");
    } else if (tsBean != null && tsBean.getResourceType() != null) {
      resourceType = tsBean.getResourceType().getNamespaceURI();
    }

    if (selectedMetaData != null && selectedMetaData.get("desktopId") != null) {
      templateName = selectedMetaData.get("desktopId");
    }

    if (resourceType == null) {
      return new ArrayList<PolicyByRole>();
    }

    // A library resource, or one browsed outside any desktop, has no instance to check, so only
    // definition policies are gathered. Otherwise instance policies come first and definition
    // policies are merged into that list.
    if (resourceType.equals("::portal:library") || templateName == null) {
      // Check permissions on this resource
      return getDefinitionPolicies(req, entApp, webApp, theCaps, null);
    } else {
      // Check instance permissions first
      return getInstancePolicies(req, entApp, webApp, theCaps);
    }
  }

  /**
   * Get the instance policies by role for a given capability.
   * 
   * @param req
   *          the http servlet request.
   * @param entApp
   *          the name of the enterprise applicaton.
   * @param webApp
   *          the name of the web application.
   * @param theCaps
   *          the capabilities to operate on.
   * @return the list of policies by role.
   */
  private List<PolicyByRole> getInstancePolicies(HttpServletRequest req, String entApp,
      String webApp, Capability[] theCaps) {
    // Builds one PolicyByRole per role, with a view for each capability found on the browsed
    // instance or on a resource in its path. The first row that names a role and capability sets
    // the view. Later rows and the definition pass never add a second one.
    Object[][] splDocs = null;

    ArrayList<PolicyByRole> policies = new ArrayList<PolicyByRole>();

    for (Capability capability : theCaps) {
      String instancePortalResource = getResourceId(req, capability.getName());
      // Ask the manager what the level was where this role was defined
      SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
      securityPolicyItem.setEntAppName(entApp);
      securityPolicyItem.setWebAppName(webApp);
      securityPolicyItem.setResourceId(instancePortalResource);
      securityPolicyItem.setCapability(capability.getName());
      // Each returned row is one resource on the policy path. Element 0 is its P13nResource and
      // the remaining elements are its SecurityPolicyItems, any of which may be null.
      splDocs = SecurityPolicyManager.listPoliciesForResource(securityPolicyItem);

      if (splDocs != null) {
        for (int i = 0; i < splDocs.length; i++) {
          // This is a path of resources
          P13nResource p13nRes = (P13nResource) splDocs[i][0];
          String currentResourceName = p13nRes.getResourceName();

          // splDocs[i][0] is the P13nResource; the policies follow it.
          for (int j = 0; j < splDocs[i].length - 1; j++) {
            SecurityPolicyItem resName = (SecurityPolicyItem) splDocs[i][j + 1];
            if (resName != null) {
              // These are the roles for this policy
              List roles = resName.getRoleList();

              Iterator iter = roles.iterator();
              while (iter.hasNext()) {
                String roleName = (String) iter.next();
                PolicyByRole pbr = new PolicyByRole(roleName);
                // indexOf finds an existing entry equal to this new PolicyByRole. When one is
                // found, that entry is extended instead of a second one being added.
                int idx = policies.indexOf(pbr);
                // The capability is inherited if it was granted on a resource
                // other than the browsed instance.
                boolean isInherited = false;
                if (!currentResourceName.equals(instancePortalResource)) {
                  isInherited = true;
                }
                // Instance grants get level "999". This is below the 1000 sentinel used in the
                // level comparison, so when both are inherited, a definition grant from any row
                // index under 999 is preferred.
                if (idx == -1) {
                  // If the role does not exist, just add it.
                  CapabilityView cv = new CapabilityView(capability.getName(),
                      "999", isInherited, true);
                  pbr.addCapabilityView(cv);
                  policies.add(pbr);
                  continue;
                }
                // Check to see if the specific capability has been set.
                PolicyByRole presentPbr = policies.get(idx);
                if (presentPbr.getCapabilityView(capability.getName()) == null) {
                  CapabilityView cv = new CapabilityView(capability.getName(),
                      "999", isInherited, true);
                  presentPbr.addCapabilityView(cv);
                }
              }
            }
          }
        }
      }
    }

    // Check definitions after instances.
    policies = (ArrayList<PolicyByRole>) getDefinitionPolicies(req, entApp, webApp,
        theCaps, policies);
    // The result is the list produced by the definition pass, which starts from and extends this
    // one.
    return policies;
  }

  /**
   * Get the definition policies by role for a given capability.
   * 
   * @param req
   *          the http servlet request.
   * @param entApp
   *          the name of the enterprise applicaton.
   * @param webApp
   *          the name of the web application.
   * @param theCaps
   *          the capabilities to operate on.
   * @return the list of policies by role.
   */
  private List<PolicyByRole> getDefinitionPolicies(HttpServletRequest req, String entApp,
      String webApp, Capability[] theCaps, ArrayList<PolicyByRole> populatedList) {
    Object[][] splDocs = null;

    // A non-null populatedList means instance policies were already gathered. Definition ids are
    // then looked up with checkInherited true, every grant found here is marked inherited, and
    // populatedList itself is extended. With null, a grant is inherited only when found on a
    // resource other than the one looked up.
    boolean isAllInherited = true;
    ArrayList<PolicyByRole> policies = populatedList;
    if (populatedList == null) {
      policies = new ArrayList<PolicyByRole>();
      isAllInherited = false;
    }
    for (Capability capability : theCaps) {
      String theRealResource = getPortalResourceId(req, capability.getName(), isAllInherited);
      // Ask the manager what the level was where this role was defined
      SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
      securityPolicyItem.setEntAppName(entApp);
      securityPolicyItem.setWebAppName(webApp);
      securityPolicyItem.setResourceId(theRealResource);
      securityPolicyItem.setCapability(capability.getName());
      splDocs = SecurityPolicyManager.listPoliciesForResource(securityPolicyItem);

      if (splDocs != null) {
        for (int i = 0; i < splDocs.length; i++) {
          // This is a path of resources
          P13nResource p13nRes = (P13nResource) splDocs[i][0];
          String currentResourceName = p13nRes.getResourceName();

          // splDocs[i][0] is the P13nResource; the policies follow it.
          for (int j = 0; j < splDocs[i].length - 1; j++) {
            SecurityPolicyItem resName = (SecurityPolicyItem) splDocs[i][j + 1];
            if (resName != null) {
              // These are the roles for this policy
              List roles = resName.getRoleList();

              Iterator iter = roles.iterator();
              while (iter.hasNext()) {
                String roleName = (String) iter.next();
                PolicyByRole pbr = new PolicyByRole(roleName);
                int idx = policies.indexOf(pbr);
                boolean isInherited = false;
                if (isAllInherited || !currentResourceName.equals(theRealResource)) {
                  isInherited = true;
                }
                // The row index i becomes the grant's level, so grants from earlier rows of the
                // path get lower levels. For example, a grant found in row 2 gets "2".
                if (idx == -1) {
                  // If the role does not exist, just add it.
                  CapabilityView cv = new CapabilityView(capability.getName(),
                      Integer.toString(i), isInherited, true);
                  pbr.addCapabilityView(cv);
                  policies.add(pbr);
                  continue;
                }
                // Check to see if the specific capability has been set.
                PolicyByRole presentPbr = policies.get(idx);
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

    // levelInScope and anyRoleInherited span all roles. multipleRoleInherited is set on the second
    // inherited view seen anywhere, even when both views belong to the same role.
    boolean levelInScope = false, anyRoleInherited = false, multipleRoleInherited = false;
    // fill in capabilities that we don't have
    for (Iterator<PolicyByRole> allPolicies = policies.iterator(); allPolicies
        .hasNext();) {
      PolicyByRole masterPbr = allPolicies.next();
      boolean inherited = false, multipleInherited = false;
      // 1000 is a sentinel above the instance level 999 and above every row index below it.
      int lowestMultipleLevel = 1000;
      boolean exists = false;
      for (Capability cap : theCaps) {
        CapabilityView theView = masterPbr.getCapabilityView(cap.getName());
        // Gives every role a view for each capability, so the later loops read getCapabilityView
        // without a null check. Placeholders use level "0" and false flags.
        if (theView == null) // doesn't exist
        {
          CapabilityView newCV = new CapabilityView(cap.getName(), "0", false, false);
          masterPbr.addCapabilityView(newCV);
        } else if (theView.isInherited()) {
          if (inherited) // if it's true again, then there is more than one
          // permission
          {
            multipleInherited = true;
          }
          inherited = true;

          if (anyRoleInherited) // if it's true again, then there is more than
          // one role which is inherited
          {
            multipleRoleInherited = true;
          }
          anyRoleInherited = true;
          int level = Integer.parseInt(theView.getResourceId());
          if (level < lowestMultipleLevel) {
            lowestMultipleLevel = level;
          }
        } else {
          exists = true;
          levelInScope = true;
        }
      }
      // A role with both a direct grant and an inherited one has each of its inherited grants
      // replaced by a level "0" view with false flags.
      if (inherited && exists) {
        // There is an inherited one and an existing one
        // So we can rule out all inherited ones not explicitly set
        for (Capability cap : theCaps) {
          CapabilityView theView = masterPbr.getCapabilityView(cap.getName());
          if (theView.isGrant() && theView.isInherited()) {
            CapabilityView overrideView = new CapabilityView(cap.getName(), "0", false, false);
            masterPbr.addCapabilityView(overrideView);
          }
        }
      } else if (multipleInherited) {
        // there are multiple inherited
        // so we choose the one with a lower level
        for (Capability cap : theCaps) {
          // For example, inherited grants at levels 2 and 5 give lowestMultipleLevel 2, so the
          // level-5 grant is replaced and the level-2 grant stays. All ties at the lowest level
          // stay.
          CapabilityView theView = masterPbr.getCapabilityView(cap.getName());
          if (theView.isGrant() && theView.isInherited()) {
            if (Integer.parseInt(theView.getResourceId()) != lowestMultipleLevel) {
              CapabilityView overrideView = new CapabilityView(cap.getName(), "0", false, false);
              masterPbr.addCapabilityView(overrideView);
            }
          }
        }
      }
    }

    // if there were known roles and there were inherited values
    if (levelInScope && anyRoleInherited) {
      // When any role has a direct grant, roles still holding an inherited grant after the
      // per-role pass are dropped entirely.
      ArrayList<PolicyByRole> correctList = new ArrayList<PolicyByRole>();
      for (Iterator<PolicyByRole> allPolicies = policies.iterator(); allPolicies.hasNext();) {
        boolean foundRoleToDelete = false;
        PolicyByRole masterPbr = allPolicies.next();
        for (Capability cap : theCaps) {
          CapabilityView theView = masterPbr.getCapabilityView(cap.getName());
          if (theView.isGrant() && theView.isInherited()) {
            foundRoleToDelete = true;
            break;
          }
        }
        // not a role to delete
        if (!foundRoleToDelete) {
          correctList.add(masterPbr);
        }
      }
      policies = correctList;
    }

    if (multipleRoleInherited) {
      // Keeps only the roles whose first inherited grant, in theCaps order, has the lowest level.
      // Roles with no inherited grant are not kept. For example, roles A at 1, B at 3 and C at 1
      // leave A and C.
      int lowestScopedLevel = 1000;
      ArrayList<PolicyByRole> correctList = new ArrayList<PolicyByRole>();
      for (Iterator<PolicyByRole> allPolicies = policies.iterator(); allPolicies.hasNext();) {
        PolicyByRole masterPbr = allPolicies.next();
        for (Capability cap : theCaps) {
          CapabilityView theView = masterPbr.getCapabilityView(cap.getName());
          if (theView.isGrant() && theView.isInherited()) {
            // keep only the roles granted at the lowest scope level
            int scopeLevel = Integer.parseInt(theView.getResourceId());
            if (scopeLevel < lowestScopedLevel) {
              correctList = new ArrayList<PolicyByRole>();
              correctList.add(masterPbr);
              lowestScopedLevel = scopeLevel;
            } else if (scopeLevel == lowestScopedLevel) {
              correctList.add(masterPbr);
            }

            // done with this pbr
            break;
          }
        }
      }
      if (!correctList.isEmpty()) // to protect against case of no grants
      {
        policies = correctList;
      }
    }

    return policies;
  }

  /**
   * Builds the entitlement resource id for the selected node. The branch depends on resourceType
   * and, in the fallback, on whether a desktop is known and on checkInherited.
   */
  private String createTaxonomy(String resourceType, String def, String inst,
      String templateName, String entApp, String webApp, String capability,
      boolean checkInherited) {
    String taxonomy = null;
    String markupType;

    // Every library resource shares the fixed id "com_bea_p13n", whatever the capability.
    if (resourceType.equals("::portal:library")) {
      taxonomy = "com_bea_p13n";
    } else if (resourceType.equals("PortalPortalDefinition")) {
      // The portal definition is addressed through templateName. Its markup type is "Desktop" for
      // create, update, delete and view, and "Portal" for any other capability.
      markupType = convertResourceType(resourceType, capability);
      // Have to ask the entitlement manager names for desktop instance
      // resources.
      PortalEntitlementResource portalResource = new PortalEntitlementResource(
          entApp, webApp, markupType, templateName, capability);
      taxonomy = portalResource.getResourceName();
    } else if (resourceType.equals("PortalTemplateDesktopInstance")
        || resourceType.equals("PortalTemplateCommunityInstance")) {
      // Desktop and community instances use the desktopId value unchanged as their id, so it is
      // null when the metadata has no desktopId.
      taxonomy = templateName;
    } else if (resourceType.equals("PortalTemplateInstance")) {
      taxonomy = templateName;

      // The id is tab-separated. For example, templateName t1 gives "com_bea_p13n\tTemplate\tt1".
      taxonomy = "com_bea_p13n\tTemplate\t" + taxonomy;
    } else if (resourceType.equals("PortalCommunityDefinition")) {
      markupType = convertResourceType(resourceType, capability);
      PortalEntitlementResource portalResource = new PortalEntitlementResource(
          entApp, webApp, markupType, templateName, capability);
      taxonomy = portalResource.getResourceName();
    } else {
      // With a desktop known and inherited ids not requested, the id names the instance inside
      // that desktop. Otherwise it names the definition by its label.
      if (templateName != null && !checkInherited) {
        markupType = convertResourceType(resourceType, capability);

        // Have to ask the entitlement manager names for desktop instance
        // resources.
        ControlResource portalResource = new ControlResource(entApp, webApp,
            ControlResource.createAppResourceId(templateName, inst, markupType),
            ControlResource.createLibraryResourceId(markupType, templateName, inst),
            capability);

        taxonomy = portalResource.getResourceName();
      } else {
        markupType = convertResourceType(resourceType, capability);
        // The WSRP offered capability is keyed by the definition label alone, without the
        // enterprise or web application names.
        if (capability != null && capability.equals(ProducerEntitlementResource.OFFERED.getName()))
          taxonomy = ProducerEntitlementResource.createResourceId("WSRP_REMOTE_PORTLET", def);
        else {
          PortalEntitlementResource portalResource = new PortalEntitlementResource(
              entApp, webApp, markupType, def, capability);
          taxonomy = portalResource.getResourceName();
        }
      }
    }

    return taxonomy;
  }

  /**
   * Convert the resource type to the appropriate markup type.
   * 
   * @param resourceType
   *          the resource type, which can be any portal resource type.
   * @param capability
   *          the capability needed on the particular resource type.
   * @return the markup type.
   */
  private String convertResourceType(String resourceType, String capability) {
    // Any resource type not listed below yields null. Book, page and portlet instances map to the
    // same markup type as their definitions, and community definitions map to "Desktop".
    String markupType = null;

    if (resourceType.equals("PortalDesktopDefinition")
        || resourceType.equals("PortalCommunityDefinition")) {
      markupType = "Desktop";
    } else if (resourceType
        .equals("PortalTemplateDesktopInstance")
        || resourceType
            .equals("PortalTemplateCommunityInstance")
        || resourceType.equals("PortalTemplateInstance")) {
      markupType = "Template";
    } else if (resourceType.equals("PortalPortalDefinition")) {
      boolean useDesktop = ((capability != null) && (capability
          .equals("create")
          || capability.equals("update")
          || capability.equals("delete") || capability
          .equals("view")));
      if (useDesktop)
        markupType = "Desktop";
      else
        markupType = "Portal";
    } else if (resourceType.equals("PortalBookDefinition")) {
      markupType = "Book";
    } else if (resourceType.equals("PortalPageDefinition")) {
      markupType = "Page";
    } else if (resourceType.equals("PortalPortletDefinition")) {
      markupType = "Portlet";
    } else if (resourceType
        .equals("PortalLookAndFeelDefinition")) {
      markupType = "LookAndFeel";
    } else if (resourceType
        .equals("PortalBookInstance")) {
      markupType = "Book";
    } else if (resourceType
        .equals("PortalPageInstance")) {
      markupType = "Page";
    } else if (resourceType
        .equals("PortalPortletInstance")) {
      markupType = "Portlet";
    } else if (resourceType
        .equals("PortalPortletCategoryDefinition")) {
      markupType = "PortletCategory";
    }

    return markupType;
  }
}
