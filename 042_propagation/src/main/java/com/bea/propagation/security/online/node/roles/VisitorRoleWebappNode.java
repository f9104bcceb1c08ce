package com.bea.propagation.security.online.node.roles;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.hierarchy.roles.VisitorRoleWebAppHierarchy;
import com.bea.propagation.security.online.updater.roles.VisitorRoleWebappNodeUpdater;

/**
 * This class is responsible for the <code>InventoryNode</code> which
 * manages the visitor roles that belong to a web application.
 */
public class VisitorRoleWebappNode extends BaseNode
{
  /*
   * constants
   */
  public static final String NODE_TYPE = "SEC_VISITOR_ROLE_WEB_APP_INSTANCE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.
                                         getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains visitor roles " +
                                                "for a web application.";
  protected static Debug debug = Debug.
                                    getInstance(VisitorRoleWebappNode.class);

  /**
   * The constructor of the <code>VisitorRoleWebappNode</code> class.
   *
   * @param childInventoryTree the <code>InventoryTree</code> parent
   *   of this child
   * @param parentInventoryNode parent <code>InventoryNode</code>
   *   of this child
   * @param webappNodeName the web app name
   * @param context the node context
   */
  public VisitorRoleWebappNode(InventoryTree childInventoryTree,
                              InventoryNode parentInventoryNode,
							  String webappNodeName,
                              InventoryNodeContext context)
  {
    // The superclass must be constructed first.
    super(childInventoryTree, parentInventoryNode, NODE_TYPE, context);

    // The web app name serves as the identity name, so each web app gives a distinct node under
    // the same parent.
    this.nodeIdentity = new NamedNodeIdentity(parentInventoryNode,
                                              webappNodeName,
                                              NODE_TYPE);
    // Logged only when debug output is on.
    if ( debug.ON ) { debug.out("exposing children: ",webappNodeName);}
    // The hierarchy receives the web app name. That name is the only node-specific input it gets
    // besides the tree and the parent.
    this.nodeHierarchy = new VisitorRoleWebAppHierarchy(childInventoryTree,
                                                        parentInventoryNode,
														this,
														webappNodeName);
	// The opening tag carries the web app name as its name attribute, inserted as given. The
	// closing tag is passed separately.
	this.nodeDescriber = new StructureNodeDescriber(this,
												    "<"+NODE_NAME+ " name=" + "\"" +webappNodeName + "\"" + " >\n",
													"</"+NODE_NAME+">\n");
    this.nodeUpdater = new VisitorRoleWebappNodeUpdater(this);
  }

}
