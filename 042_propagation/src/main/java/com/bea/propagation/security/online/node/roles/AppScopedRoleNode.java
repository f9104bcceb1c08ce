/*
 * Builds a leaf inventory node for one app-scoped role and renders that role's definition as XML
 * for the node's describer. The constructor reads a RolePolicyItem from the node context under the
 * key ROLE_POLICY_ITEM. It writes the item's users, groups, role segment, AND flag and description
 * into a buffer, then hands that buffer to StructureNodeDescriber as the opening text, with the
 * closing tag passed separately. Updates go through AppScopedRoleNodeUpdater.
 */
package com.bea.propagation.security.online.node.roles;

import org.apache.commons.lang.StringEscapeUtils;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.updater.roles.AppScopedRoleNodeUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * Node class that represents an app-scoped role element
 */
public class AppScopedRoleNode extends BaseNode {
  public static final String NODE_TYPE = "SEC_APP_SCOPED_ROLE_INSTANCE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains an app-scoped role.";
  protected static Debug debug = Debug.getInstance(AppScopedRoleNode.class);

  /**
   * Constructor
   *
   * @param tree       is the tree for this node
   * @param parentNode is the parent of this node
   * @param aVisitorRoleName    data used to construct the node
   */
  public AppScopedRoleNode(InventoryTree tree, InventoryNode parentNode, String aVisitorRoleName,
      InventoryNodeContext data) {
    // call the super's constructor (BaseNode)
    super(tree, parentNode, NODE_TYPE, data);
    // The visitor role name, not NODE_NAME, names this node, and the same name becomes the name
    // attribute of the element built below.
    nodeIdentity = new NamedNodeIdentity(parentNode, aVisitorRoleName, NODE_TYPE);
    nodeHierarchy = new LeafNodeHierarchy(parentNode, this);
    // These checks run only when assertions are enabled; otherwise a missing item passes the cast
    // as null and fails at getUserList with a NullPointerException, and an item of another type
    // fails at the cast.
    assert data != null : "Null data";
    Object rolePolicyItemObj = data.getPrivate("ROLE_POLICY_ITEM");
    assert rolePolicyItemObj != null : "Null attribute: ROLE_POLICY_ITEM";
    assert rolePolicyItemObj instanceof RolePolicyItem : "Invalid attribute type: ROLE_POLICY_ITEM";
    List users = new ArrayList();
    List groups = new ArrayList();

    RolePolicyItem aRolePolicyItem = (RolePolicyItem)rolePolicyItemObj;
    users = aRolePolicyItem.getUserList();
    groups =  aRolePolicyItem.getGroupList();

    // The role name goes into the attribute as given; the element is left open here and closed by
    // the end tag passed to the describer.
    StringBuffer sb = new StringBuffer("<" + NODE_NAME + " name=\"" + aVisitorRoleName + "\" ");
    sb.append("xmlns=\"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0\">\n");

    sb.append("<USERS>\n");
    // Each entry is cast to String and becomes one self-closing USER element; an empty list yields
    // an empty USERS element.
    for (int i = 0; i < users.size(); i++) {
      String aUser = (String)users.get(i);
      sb.append("    <USER ").append("name= \"").append(aUser).append("\" />").append("\n");
    }
    sb.append("</USERS>\n");

    sb.append("<GROUPS>\n");
    for (int i = 0; i < groups.size(); i++) {
      String aGroup = (String)groups.get(i);
      sb.append("   <GROUP ").append("name= \"").append(aGroup).append("\" />").append("\n");
    }
    sb.append("</GROUPS>\n");

    if (debug.ON) {
      debug.out("creating app-scoped role node: ", data);
      debug.out("users in role defn: ", aRolePolicyItem.getUserList());
      debug.out("groups in role defn: ", aRolePolicyItem.getGroupList());
      debug.out("role segment in role defn: ", aRolePolicyItem.getRoleSegmentDoc());
    }

    sb.append("<ROLE_SEGMENT name=\"").append(aRolePolicyItem.getRoleSegmentName()).
        append("\"").append(" >\n");
    sb.append("<SEGMENT_DOC>");
    String roleSegment = aRolePolicyItem.getRoleSegmentDoc();
    // The role segment is wrapped in CDATA only when present, so a null or empty segment leaves
    // SEGMENT_DOC with no content.
    if (roleSegment != null && !roleSegment.equals("")) {
      sb.append("<![CDATA[");


      sb.append(roleSegment);

      sb.append("]]>");
    }
    sb.append("</SEGMENT_DOC>");
    sb.append("<LOGICAL_AND_FLAG>").append(aRolePolicyItem.getRoleSegmentLogicalAnd()).
        append("</LOGICAL_AND_FLAG>\n");
    sb.append("</ROLE_SEGMENT>\n");
    // Only the description is escaped for XML; for example a description of R&D is written as
    // R&amp;D.
    sb.append("<DESCRIPTION>").append(StringEscapeUtils.escapeXml(aRolePolicyItem.getDescription())).
        append("</DESCRIPTION>").append("\n");
    nodeDescriber = new StructureNodeDescriber(this,sb.toString(),
        "</" + NODE_NAME + ">\n");
     // the updateable data is AppScopedRole data (policies/roles)
    nodeUpdater = new AppScopedRoleNodeUpdater(this);
  }

} // AppScopedRoleNode
