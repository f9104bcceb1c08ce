/*
 * Builds the leaf node for one visitor role from the RolePolicyItem that the caller stores in the
 * node context under the private key ROLE_POLICY_ITEM. The constructor writes that item as XML
 * into the describer's opening text: the web application name, each user and each group, the role
 * segment with its document and logical-and flag, and an escaped description. The closing tag goes
 * in as a separate string, and the identity, leaf hierarchy and updater are set as in the global
 * role node.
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
import com.bea.propagation.security.online.updater.roles.VisitorRoleNodeUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for the <code>InventoryNode</code> of a
 * role definition.
 */
public class VisitorRoleNode extends BaseNode
{

  /*
   * constants
   */
  public static final String NODE_TYPE = "SEC_VISITOR_ROLE_INSTANCE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains an visitor role.";
  protected static Debug debug = Debug.getInstance(VisitorRoleNode.class);

  /**
   * The constructor of the <code>VisitorRoleNode</code>.
   *
   * @param childInventoryTree the <code>InventoryTree</code> parent
   *   of this child
   * @param parentInventoryNode parent <code>InventoryNode</code>
   *   of this child
   * @param aVisitorRoleName the visitor role name
   * @param context the node context
   */
  public VisitorRoleNode(InventoryTree childInventoryTree,
                        InventoryNode parentInventoryNode,
						String aVisitorRoleName,
                        InventoryNodeContext context)
  {
    super(childInventoryTree, parentInventoryNode, NODE_TYPE, context);

    this.nodeIdentity = new NamedNodeIdentity(parentInventoryNode,
                                              aVisitorRoleName,
                                              NODE_TYPE);
    // Leaf hierarchy: a visitor role node has no children.
    this.nodeHierarchy = new LeafNodeHierarchy(parentInventoryNode, this);

    // These asserts run only when assertions are enabled. Otherwise a null context fails with a
    // NullPointerException at the getPrivate call, and a wrong attribute type fails with a
    // ClassCastException at the cast below.
    assert(context != null): "Null data";
    Object rolePolicyItemObj = context.getPrivate("ROLE_POLICY_ITEM");
    assert(rolePolicyItemObj != null): "Null attribute: ROLE_POLICY_ITEM";
    assert(rolePolicyItemObj instanceof RolePolicyItem): "Invalid attribute type: ROLE_POLICY_ITEM";
	List users = new ArrayList();
	List groups = new ArrayList();
	String aUser = "";
    String aGroup = "";
    RolePolicyItem aRolePolicyItem = (RolePolicyItem) rolePolicyItemObj;
	// get the users and groups
	users = aRolePolicyItem.getUserList();
	groups = aRolePolicyItem.getGroupList();
	StringBuffer sb = new StringBuffer("<"+NODE_NAME+" name=\""+aVisitorRoleName+"\" ");
	sb.append("xmlns=\"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0\">\n");
	// The web application is an empty element whose only content is the name attribute.
	sb.append("<WEB_APP  name=\""+aRolePolicyItem.getWebAppName()+"\" ").append("/>\n");
	sb.append("<USERS>\n");
	// Each entry is cast to String; an empty list still yields an empty USERS element, and the
	// same holds for GROUPS below.
	for (int i=0; i < users.size(); i++) {
	  aUser = (String) users.get(i);
	  sb.append("    <USER ").append("name= \"").append(aUser).append("\" />").append("\n");
	}
	sb.append("</USERS>\n");
	sb.append("<GROUPS>\n");
    for (int i=0; i < groups.size(); i++) {
      aGroup = (String) groups.get(i);
      sb.append("   <GROUP ").append("name= \"").append(aGroup).append("\" />").append("\n");
    }
    sb.append("</GROUPS>\n");

	// The item's getters are called again inside the guard, so this costs nothing when debugging
	// is off.
	if (debug.ON) {
      debug.out("creating visitor role node: ",context);
	  debug.out("users in role defn: ",aRolePolicyItem.getUserList());
	  debug.out("groups in role defn: ",aRolePolicyItem.getGroupList());
	  debug.out("role segment in role defn: ",aRolePolicyItem.getRoleSegmentDoc());
	}
	sb.append("<ROLE_SEGMENT name=\"").append(aRolePolicyItem.getRoleSegmentName()).append("\"").append(" >\n");
	sb.append("<SEGMENT_DOC>");
	 String roleSegment = aRolePolicyItem.getRoleSegmentDoc();
	 // A null or empty segment document leaves SEGMENT_DOC empty instead of writing an empty CDATA
	 // section.
	 if ((roleSegment != null) && !roleSegment.equals("")) {
	   sb.append("<![CDATA[");
	   sb.append(roleSegment);
	   sb.append("]]>");

	 }
	sb.append("</SEGMENT_DOC>");
	// The flag value goes through append's string conversion, so its text depends on the type the
	// item returns.
	sb.append("<LOGICAL_AND_FLAG>").append(aRolePolicyItem.getRoleSegmentLogicalAnd()).append("</LOGICAL_AND_FLAG>\n");
	sb.append("</ROLE_SEGMENT>\n");
	// Only the description is XML-escaped; escapeXml turns characters such as & and < into
	// entities so free text cannot break the element.
	sb.append("<DESCRIPTION>").append(StringEscapeUtils.escapeXml(aRolePolicyItem.getDescription())).append("</DESCRIPTION>").append("\n");
    this.nodeDescriber = new StructureNodeDescriber(this,
                                                    sb.toString(),
                                                    "</"+NODE_NAME+">\n");

    this.nodeUpdater = new VisitorRoleNodeUpdater(this);
  }
}
