/*
 * Finds the security roles that one policy node depends on. discoverDependencies reads the node's
 * XML, parses it as a security policy document and passes it to getMyDependencies, which picks
 * relationships by the node type string. An admin policy depends on the admin role service.
 * Entitlement and app-scoped policies depend on each visitor, app-scoped and global role named in
 * the document. The parsed document and node identity sit in static fields, so
 * discoverDependencies must run first; the role getters and buildRelationship read those fields
 * afterwards.
 */
package com.bea.propagation.framework.rules.security;

import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.security.xmlbeans.securityPolicy.ROLE;
import com.bea.propagation.security.xmlbeans.securityPolicy.SecurityPolicyDocument;

import java.util.ArrayList;
import java.util.List;

public class EntitlementRules
    extends BaseRules 
{

  /**
   * Pass numbers given to setPassForChange for add, update and delete changes to an entitlement.
   */
  protected final static int PASS_ENTITLEMENT_ADD = 3;
  protected final static int PASS_ENTITLEMENT_UPDATE = 3;
  protected final static int PASS_ENTITLEMENT_DELETE = 0;

  /**
   * These are static, so they hold what the most recent discoverDependencies call on any instance
   * stored.
   */
  protected static String xml = null;
  protected static String id = null;
  protected static String type = null;
  protected static InventoryTaxonomy tax = null;
  
  protected static SecurityPolicyDocument securityPolicyDoc = null;


  /**
   * discoverDependencies()
   * <p/>
   * Reads this node's XML, parses it as a security policy document and
   * collects the role dependencies it declares.
   *
   * @return InventoryNodeRelationshipList - List of everything on which your
   *         resource is dependent.
   */
  protected InventoryNodeRelationshipList discoverDependencies() {
    // The dependent's type and taxonomy are stored before parsing, because buildRelationship reads
    // them from these fields rather than from the node.
    xml = this.thisNode.getDescriber().getXml(true).toString();
    id = this.thisNode.getIdentity().getName();
    type = this.thisNode.getIdentity().getNodeType().toString();
    tax = this.thisNode.getIdentity().getTaxonomy();
    try {
      securityPolicyDoc = SecurityPolicyDocument.Factory.parse(xml);
    }
    catch (Exception e) {
      // A document that does not parse prints its stack trace, clears the stored document and
      // yields no dependencies.
      e.printStackTrace();
      securityPolicyDoc = null;
      return new InventoryNodeRelationshipList();
    }

    SecurityPolicyDocument.SecurityPolicy securityPolicy = securityPolicyDoc.getSecurityPolicy();
    return getMyDependencies(securityPolicy);
  }

  /**
   * The four role getters read the static document, so they only give results after a successful
   * discoverDependencies.
   */
  protected static ROLE[] getAppScopedRoleDependencies() {
    return securityPolicyDoc.getSecurityPolicy().getROLEDEPENDENCIES().getAPPSCOPEDROLES().getROLEArray();
  }

  protected static ROLE[] getVisitorRoleDependencies() {
    return securityPolicyDoc.getSecurityPolicy().getROLEDEPENDENCIES().getVISITORROLES().getROLEArray();
  }

  protected static ROLE[] getAdminRoleDependencies() {
    return securityPolicyDoc.getSecurityPolicy().getROLEDEPENDENCIES().getADMINROLES().getROLEArray();
  }

  protected static ROLE[] getGlobalRoleDependencies() {
    return securityPolicyDoc.getSecurityPolicy().getROLEDEPENDENCIES().getGLOBALROLES().getROLEArray();
  }

  /**
   * buildRelationship()
   * <p/>
   * Builds a strong dependency of this node on the given resource.
   *
   * @param dependencyTaxonomy - taxonomy of the resource depended on
   * @param dependencyType     - node type of the resource depended on
   * @return InventoryNodeRelationship - the dependency relationship
   */
  protected InventoryNodeRelationship buildRelationship(InventoryTaxonomy dependencyTaxonomy,
                                                        String dependencyType) {
    // Each relationship is strong, of type TYPE_DEPENDENCY, with the stored node's taxonomy and
    // type as the dependent side.
    List<String> modifierList = new ArrayList<>();
    modifierList.add("TYPE_MODIFIER_STRONG");

    return (
      new InventoryNodeRelationship(
        dependencyTaxonomy, //ResourceTaxonomy
        dependencyType, //ResourceType
        tax, //DependentTaxonomy
        type, //DependentType
        "TYPE_DEPENDENCY",
        modifierList,
        "Entitlement:directDependency"));
  }

  /**
   * getMyDependencies()
   * <p/>
   * Sub-class specific parsing code goes here, by the time
   * this gets called xml has been initialized.
   *
   * @return InventoryNodeRelationshipList
   */
  protected InventoryNodeRelationshipList getMyDependencies(SecurityPolicyDocument.SecurityPolicy securityPolicy) {
    InventoryNodeRelationshipList dependencyList = null;
    InventoryNodeRelationship addedRelationship = null;
    List taxonomyElements = new ArrayList();
    InventoryTaxonomy addedTax = null;

    // All four role arrays are read before the branch, whatever the node type is.
    ROLE[] adminRoles = getAdminRoleDependencies();
    ROLE[] globalRoles = getGlobalRoleDependencies();
    ROLE[] appScopedRoles = getAppScopedRoleDependencies();
    ROLE[] visitorRoles = getVisitorRoleDependencies();

    dependencyList = new InventoryNodeRelationshipList();

    // indexOf > 0 matches when ADMIN_POLICY occurs after the first character of the type. An admin
    // policy gives at most one relationship, to the admin role service node, and only when it
    // lists at least one admin role.
    if (type.indexOf("ADMIN_POLICY") > 0) {
      if (adminRoles.length > 0) {
        taxonomyElements = new ArrayList();
        taxonomyElements.add("Application");
        taxonomyElements.add(InventoryNodeTypeHelper.getNameForType("SEC_SERVICES_NODE"));
        taxonomyElements.add(
          InventoryNodeTypeHelper.getNameForType("SEC_ADMIN_ROLE_MAIN_SERVICE_NODE"));

        addedRelationship =
          buildRelationship(
            new InventoryTaxonomy(taxonomyElements), "SEC_ADMIN_ROLE_MAIN_SERVICE_NODE");
        dependencyList.add(addedRelationship);
      }
    }
    else

    if (
      (type.indexOf("ENTITLEMENT") > 0) || (type.indexOf("APP_SCOPED_POLICY") > 0)) {
      //
      //  figure out any taxonomy dependancies for roles.
      //
      for (int i = 0; i < visitorRoles.length; i++) {
        // A visitor role taxonomy also includes the web app name, for example "Application" /
        // services / visitor role service / "portal" / "Editor" for the role Editor in web app
        // portal.
        taxonomyElements = new ArrayList();
        taxonomyElements.add("Application");
        taxonomyElements.add(InventoryNodeTypeHelper.getNameForType("SEC_SERVICES_NODE"));
        taxonomyElements.add(InventoryNodeTypeHelper.getNameForType("SEC_VISITOR_ROLE_SERVICE_NODE"));
        taxonomyElements.add(securityPolicy.getWEBAPP().getName());
        taxonomyElements.add(visitorRoles[i].getName());
        addedTax = new InventoryTaxonomy(taxonomyElements);
        addedRelationship = buildRelationship(addedTax, "SEC_VISITOR_ROLE_INSTANCE_NODE");
        dependencyList.add(addedRelationship);
      }

      for (int i = 0; i < appScopedRoles.length; i++) {
        // App-scoped roles are keyed by role name alone under their service, with no web app
        // level.
        taxonomyElements = new ArrayList();
        taxonomyElements.add("Application");
        taxonomyElements.add(InventoryNodeTypeHelper.getNameForType("SEC_SERVICES_NODE"));
        taxonomyElements.add(
          InventoryNodeTypeHelper.getNameForType("SEC_APP_SCOPED_ROLE_SERVICE_NODE"));
        taxonomyElements.add(appScopedRoles[i].getName());
        addedTax = new InventoryTaxonomy(taxonomyElements);
        addedRelationship = buildRelationship(addedTax, "SEC_APP_SCOPED_ROLE_INSTANCE_NODE");
        dependencyList.add(addedRelationship);
      }

      for (int i = 0; i < globalRoles.length; i++) {
        // Global roles follow the same four-level pattern as app-scoped roles, under the global
        // role service.
        taxonomyElements = new ArrayList();
        taxonomyElements.add("Application");
        taxonomyElements.add(InventoryNodeTypeHelper.getNameForType("SEC_SERVICES_NODE"));
        taxonomyElements.add(InventoryNodeTypeHelper.getNameForType("SEC_GLOBAL_ROLE_SERVICE_NODE"));
        taxonomyElements.add(globalRoles[i].getName());
        addedTax = new InventoryTaxonomy(taxonomyElements);
        addedRelationship = buildRelationship(addedTax, "SEC_GLOBAL_ROLE_INSTANCE_NODE");
        dependencyList.add(addedRelationship);
      }
    }

    return (dependencyList);
  }

  /**
   * Gives the pass numbers above to the inherited setPassForChange for the proposed change.
   */
  public void prepareElectionItem(ResolverElectionItem proposedChange) {
    setPassForChange(proposedChange, PASS_ENTITLEMENT_ADD, PASS_ENTITLEMENT_UPDATE, PASS_ENTITLEMENT_DELETE);
  }

  /**
   * getChangeRelationships()
   * <p/>
   * Entitlements contribute no change relationships.
   *
   * @param sourceTree        InventoryTree
   * @param destinationTree   InventoryTree
   * @param currentElections  ResolverElections
   * @param proposedChange    ResolverElectionItem
   * @return InventoryChangeDescription - always null
   */
  public InventoryChangeDescription getChangeRelationships(InventoryTree sourceTree,
                                                           InventoryTree destinationTree,
                                                           ResolverElections currentElections,
                                                           ResolverElectionItem proposedChange) {
    InventoryChangeDescription changeDescription = null;

    return changeDescription;
  }
}
