/*
 * Builds the leaf node for one global role. After BaseNode records the tree, parent, type and
 * context, the constructor sets the identity, hierarchy, describer and updater. The describer's
 * text carries the role's entitlement expression, which is read from the role policy store once,
 * during construction, so it shows the policy as it stood at that moment.
 */
package com.bea.propagation.security.online.node.roles;

import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.updater.roles.GlobalRoleNodeUpdater;

/**
 * This class is responsible for the <code>GlobalRoleNode</code> of the
 * <code>InventoryTree</code> object.
 */
public class GlobalRoleNode extends BaseNode
{
  /*
   * constants
   */
  public static final String NODE_TYPE = "SEC_GLOBAL_ROLE_INSTANCE_NODE";
  /**
   * Derived from NODE_TYPE and used as the XML element name in both the opening and the closing
   * describer text.
   */
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains an global role.";
  protected static Debug debug = Debug.getInstance(GlobalRoleNode.class);

  /**
   * The constructor of the <code>GlobalRoleNode</code>.
   *
   * @param childInventoryTree the <code>InventoryTree</code> parent
   *   of this child
   * @param parentInventoryNode parent <code>InventoryNode</code>
   *   of this child
   * @param aGlobalRole the global role
   * @param context the node context
   */
  public GlobalRoleNode(InventoryTree childInventoryTree,
                        InventoryNode parentInventoryNode,
						String aGlobalRole,
                        InventoryNodeContext context)
  {
    super(childInventoryTree, parentInventoryNode, NODE_TYPE, context);

    // The identity pairs the parent, the role name and the type, so sibling global roles are told
    // apart by name alone.
    this.nodeIdentity = new NamedNodeIdentity(parentInventoryNode,
                                              aGlobalRole,
                                              NODE_TYPE);
    // A leaf hierarchy: a global role node has no child nodes.
    this.nodeHierarchy = new LeafNodeHierarchy(parentInventoryNode, this);
	// The element is left open here; its closing tag is supplied separately as the describer's
	// second string.
	StringBuffer sb = new StringBuffer("<"+NODE_NAME+" name=\""+aGlobalRole+"\" ");
	sb.append("xmlns=\"http://www.bea.com/p13n/management/inventory/security/global-role-policy/9.0\">\n");
    String entExpression = null;
    RolePolicyDelegate rpd = new RolePolicyDelegate();
    P13nContextHandler pc = EntitlementHelper.createP13nContextHandler((String)null);
    // The role is looked up with an empty string as the first argument and a caller context built
    // from a handler created for a null value.
    entExpression = rpd.getRoleExpression("", aGlobalRole, new CallerContext(pc));
	sb.append("<ENTITLEMENT_EXPRESSION>");
	 // CDATA keeps markup characters in the expression from being parsed as XML.
	 sb.append("<![CDATA[");
	   sb.append(entExpression);
	   sb.append("]]>");
	   sb.append("</ENTITLEMENT_EXPRESSION>\n");
    this.nodeDescriber = new StructureNodeDescriber(this,
                                                    sb.toString(),
                                                    "</"+NODE_NAME+">\n");

    this.nodeUpdater = new GlobalRoleNodeUpdater(this);
  }
}
