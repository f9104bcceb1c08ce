/*
 * Builds a leaf inventory node that snapshots the application's delegated admin roles as one XML
 * document. The constructor fetches the delegation hierarchy, the set of role names and the parent
 * inheritance flag, and embeds the hierarchy document in CDATA. It then calls getDARoleXML once
 * per role, which looks up the role's taxonomy and a delegate_further_manage policy and writes
 * users, groups, role segment, meta info and description. The finished text is the describer's
 * opening part, the closing tag is supplied separately, and AdminRolesNodeUpdater handles updates.
 */
package com.bea.propagation.security.online.node.roles;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.RolePolicyHelper;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.updater.roles.AdminRolesNodeUpdater;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Node class that represents Delegated Admin service Element
 */
public class DARoleMainServiceNode extends BaseNode {
  public static final String NODE_TYPE = "SEC_ADMIN_ROLE_MAIN_SERVICE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION =
      "This node contains admin roles for the enterprise application.";
  protected static Debug debug = Debug.getInstance(DARoleMainServiceNode.class);

  /**
   * Constructor
   *
   * @param tree       is the tree for this node
   * @param parentNode is the parent of this node
   * @param data       data used to construct the node
   */
  public DARoleMainServiceNode(InventoryTree tree, InventoryNode parentNode,
      InventoryNodeContext data) {
    // call the super's constructor (BaseNode)
    super(tree, parentNode, NODE_TYPE, data);
      if (debug.ON) {
      debug.out("Init of DARoleMainServiceNode..");
       }
    nodeIdentity = new NamedNodeIdentity(parentNode, NODE_NAME, NODE_TYPE);
    nodeHierarchy = new LeafNodeHierarchy(parentNode, this);

    // The hierarchy fetched here is passed to getDARoleXML for every role's taxonomy lookup, so it
    // is read once rather than per role.
    DelegationHierarchy delegationHierarchy = DelegationRoleManager.getHierarchy(null);

    Set roles = DelegationRoleManager.getDelegatedAdminRoles(null);

    boolean parentInheritance = DelegationService.getParentInheritanceFlag(null);
    ApplicationHelper.getNonVersionedAppName();

    StringBuffer sb = new StringBuffer("<" + NODE_NAME + " ");
    sb.append("xmlns=\"http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0\">\n");
    String rawHierarchyDocument = delegationHierarchy.getDocument();
    // skip the XML declaration of the hierarchy document
    int i = rawHierarchyDocument.indexOf(">");
    // indexOf gives the position of the first '>', and everything through it is dropped; if the
    // document held no '>', i is -1 and substring(0) keeps the whole text.
    String hierarchyDocument = rawHierarchyDocument.substring(i+1);
  StringBuffer sbHierarchy = new StringBuffer("<HIERARCHY_XML>\n");
    // The remaining hierarchy XML is kept as character data inside HIERARCHY_XML rather than
    // merged as elements into this document.
    sbHierarchy.append("<![CDATA[");
    sbHierarchy.append(hierarchyDocument);
    sbHierarchy.append("]]>"+"\n");
    sbHierarchy.append("</HIERARCHY_XML>\n");

    sb.append("<DARoleHierarchy>\n").append(sbHierarchy).append("</DARoleHierarchy>\n");

    RolePolicyItem aRolePolicyItem = null;
    StringBuffer sbADARole = new StringBuffer("");

    sb.append("<DARoles>");
    Iterator iterator = roles.iterator();
    while (iterator.hasNext())
    {
      String aRoleName = (String)iterator.next();
      if (debug.ON) {
        debug.out("Adding a DA role node: ", aRoleName);
          }
      // A role whose policy cannot be read is reported to standard error and skipped, so
      // construction goes on and the output lacks that DARole; continue also keeps the previous
      // iteration's item from being rendered again.
      try{
        aRolePolicyItem = DelegationRoleManager.getRolePolicy(aRoleName, null);
       }catch(Exception e)
         { e.printStackTrace(); continue; }

         sbADARole = getDARoleXML(aRolePolicyItem, delegationHierarchy);

         sb.append(sbADARole);
     }
    sb.append("</DARoles>\n");
    // create the entity node for AdminRoleParentInherit flag
    sb.append("<AdminRoleParentInherit  FLAG=\"" + (new Boolean(parentInheritance)).toString() + "\" ").
    append("/>\n");

    nodeDescriber = new StructureNodeDescriber(this, sb.toString(),
        "</" + NODE_NAME + ">\n");
    // the updateable data is DARole data (policies/roles)
    nodeUpdater = new AdminRolesNodeUpdater(this);
 }

 /**
  * Renders one role as a DARole element; the role name serves both as the element's name attribute
  * and as input to the taxonomy lookup, and the constructor appends the result in the order the
  * role set's iterator yields.
  */
 private StringBuffer getDARoleXML(RolePolicyItem aRolePolicyItem, DelegationHierarchy
     aDelegationHierarchy )
 {
   StringBuffer sb = new StringBuffer("\n<DARole name=\"").append(aRolePolicyItem.getPolicyName())
          .append("\">");

	 List users = aRolePolicyItem.getUserList();
 	 List groups =  aRolePolicyItem.getGroupList();
   // The taxonomy string is computed once and used twice: in the policy probe below and as the
   // ROLE_TAXONOMY meta value.
   String aRoleTaxonomy = RolePolicyHelper.getTaxonomyForRole(aRolePolicyItem.getPolicyName(), "\t", aDelegationHierarchy, null);


     // A probe item built from the taxonomy and the string delegate_further_manage is looked up;
     // any non-null result sets the flag to "true", and a null result leaves "false".
     SecurityPolicyItem dspi = new DelegatedAdminSecurityPolicyItem(
              null, aRoleTaxonomy, "delegate_further_manage", null, null);

       SecurityPolicyItem resultdspi =
                                       SecurityPolicyManager.getSecurityPolicy(dspi);

      String boolStr = "false";

      if (resultdspi != null)
         boolStr = "true";

    sb.append("\n<USERS>\n");
    for (int i = 0; i < users.size(); i++) {
      String aUser = (String)users.get(i);
      sb.append("<USER ").append("name= \"").append(aUser).append("\" />").append("\n");
    }
    sb.append("</USERS>\n");

	 sb.append("<GROUPS>\n");
    for (int i = 0; i < groups.size(); i++) {
      String aGroup = (String)groups.get(i);
      sb.append("<GROUP ").append("name= \"").append(aGroup).append("\" />").append("\n");
    }
    sb.append("</GROUPS>\n");

	sb.append("<ROLE_SEGMENT name=\"").
       append(aRolePolicyItem.getRoleSegmentName()).append("\"").append(" >\n");
    sb.append("<SEGMENT_DOC>");
    String roleSegment = aRolePolicyItem.getRoleSegmentDoc();
    // The segment is wrapped in CDATA only when non-empty, leaving SEGMENT_DOC empty for null or
    // empty text.
    if (roleSegment != null && !roleSegment.equals("")) {
      sb.append("<![CDATA[");
      sb.append(roleSegment);
      sb.append("]]>");
    }
    sb.append("</SEGMENT_DOC>\n");
    sb.append("<LOGICAL_AND_FLAG>").append(aRolePolicyItem.getRoleSegmentLogicalAnd()).
          append("</LOGICAL_AND_FLAG>\n");
    sb.append("</ROLE_SEGMENT>\n");

    // META_INFO carries two NAME_VALUE pairs, with each name and value wrapped in CDATA: the
    // delegate_further_manage flag computed above and the role taxonomy.
    sb.append("<META_INFO>\n");
    sb.append("<NAME_VALUE>");
      sb.append("<NAME>");
      sb.append("<![CDATA[");
      sb.append("delegate_further_manage");
      sb.append("]]>");
      sb.append("</NAME>");

      sb.append("<VALUE>");
      sb.append("<![CDATA[");
      sb.append(boolStr);
      sb.append("]]>");
      sb.append("</VALUE>");
    sb.append("</NAME_VALUE>");

    sb.append("<NAME_VALUE>");
      sb.append("<NAME>");
      sb.append("<![CDATA[");
      sb.append("ROLE_TAXONOMY");
      sb.append("]]>");
      sb.append("</NAME>");

      sb.append("<VALUE>");
      sb.append("<![CDATA[");
      sb.append(aRoleTaxonomy);
      sb.append("]]>");
      sb.append("</VALUE>");
    sb.append("</NAME_VALUE>");
    sb.append("</META_INFO>");


	 sb.append("<DESCRIPTION>");
    String description = aRolePolicyItem.getDescription();
    // The description is written unescaped inside CDATA when non-empty; a null or empty
    // description leaves DESCRIPTION empty.
    if (description != null && !description.equals("")) {
      sb.append("<![CDATA[");
      sb.append(description);
      sb.append("]]>");
    }
    sb.append("</DESCRIPTION>").append("\n");

    sb.append("</DARole>\n");

    // Each returned buffer starts with a newline, so consecutive roles appended by the constructor
    // begin on separate lines.
    return sb;
 }

} // DARoleMainServiceNode
