/*
 * Builds an inventory node for a shell definition held in the context's private scope under
 * "ATTR_SHELL_DEFN". The constructor shares the definition's localization intersection id under
 * "ATTR_L10N_ID" before building PortalShellDefnHierarchy with that context. It then renders the
 * shell file, the deleted flag and the web application name as XML for the describer.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalShellDefnHierarchy;
import com.bea.propagation.netuix.online.updater.PortalShellDefnNodeUpdater;

public class PortalShellDefnNode
    extends PortalBaseNode
{
  public static final String NODE_NAME        = "shelldefinition";
  public static final String NODE_DESCRIPTION = "This node contains a shell definition.";

  protected static Debug debug = Debug.getInstance(PortalShellDefnNode.class);

  public PortalShellDefnNode(InventoryTree       tree,
                             InventoryNode       parent,
                             String              shellDefnName,
                             InventoryNodeContext context)
  {
    super(tree, parent, "PF_SHELLDEFN_NODE", context);
    assert (context != null) : ("Null data");
    // Assigned first, because both the missing-id log and the XML error log below read
    // getIdentity().getTaxonomy().
    nodeIdentity = new PortalNodeIdentity(parent, this, shellDefnName, "PF_SHELLDEFN_NODE");

    // Get the shell definition instance from the context
    Object shellDefnObj = context.getPrivate("ATTR_SHELL_DEFN");
    // The definition comes from the private scope, whereas the preference nodes read shared
    // entries. The assertions are checked only when assertions are enabled.
    assert (shellDefnObj != null) : ("Null attribute: ATTR_SHELL_DEFN");
    assert (shellDefnObj instanceof ShellDefinition) : ("Invalid attribute type: ATTR_SHELL_DEFN");

    ShellDefinition shellDefn = (ShellDefinition) shellDefnObj;

    // Make the localization-ID available for the localization node down in hierarchy land
    LocalizationIntersectionId locId = shellDefn.getLocalizationResource().getLocalizationIntersectionId();
    // A missing id is logged but does not stop construction; null is still put under ATTR_L10N_ID
    // on the next line.
    if (locId == null)
    {
      InventoryLogger.error("missingLocId",
                            "netuix_prop", new Object[] { getIdentity().getTaxonomy()});
    }
    // Put into the context before the hierarchy is built, so it is present in the context the
    // hierarchy receives.
    context.putShared("ATTR_L10N_ID", locId);

    String xml = getXmlForShellDefinition(shellDefnName, shellDefn);
    nodeHierarchy = new PortalShellDefnHierarchy(tree, parent, this, context);
    nodeDescriber = new PortalBaseNodeDescriber(this, xml);
    nodeUpdater = new PortalShellDefnNodeUpdater(this);

    return;
  }

  /**
   * Writes three children in a fixed order, with values appended as-is and no CDATA. Example:
   * shell file "main.shell", not deleted, web app "portalApp" gives ATTR_FILE "main.shell",
   * ATTR_FILE_DELETED "false" and ATTR_WEBAPP "portalApp". A getter exception is logged, leaving
   * only the children written so far.
   */
  protected String getXmlForShellDefinition(String shellDefnName,
                                            ShellDefinition shellDefn)
  {
    // Construct the XML with the shell definition information
    StringBuffer sb = new StringBuffer("<shelldefinition name=\"" + shellDefnName + "\" " +
                                       "xmlns=\"http://www.bea.com/netuix/management/inventory/schema/shell-definition/9.0\">\n");
    try
    {
      sb.append("<").append("ATTR_FILE").append(">");
      sb.append(shellDefn.getShellFile());
      sb.append("</").append("ATTR_FILE").append(">\n");

      sb.append("<").append("ATTR_FILE_DELETED").append(">");
      sb.append(shellDefn.isDeleted());
      sb.append("</").append("ATTR_FILE_DELETED").append(">\n");

      sb.append("<").append("ATTR_WEBAPP").append(">");
      sb.append(shellDefn.getWebAppName());
      sb.append("</").append("ATTR_WEBAPP").append(">\n");
    }
    catch (Exception e)
    {
      InventoryLogger.error("xmlCreateFailure",
                            "netuix_prop", e, new Object[] { getIdentity().getTaxonomy()});
    }
    // Outside the try, so the closing tag is written even after a logged failure.
    sb.append("</shelldefinition>\n");
    return sb.toString();
  }
}
