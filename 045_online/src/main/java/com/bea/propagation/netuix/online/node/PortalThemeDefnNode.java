/*
 * Builds an inventory node for a theme definition stored privately in the context under
 * "ATTR_THEME_DEFN". The theme's localization intersection id is shared under "ATTR_L10N_ID"
 * before PortalThemeDefnHierarchy is created with the same context. The theme file, the deleted
 * flag and the web application name are rendered as XML for a PortalBaseNodeDescriber, and a
 * PortalThemeDefnNodeUpdater is attached.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalThemeDefnHierarchy;
import com.bea.propagation.netuix.online.updater.PortalThemeDefnNodeUpdater;

public class PortalThemeDefnNode
    extends PortalBaseNode
{
  public static final String NODE_NAME        = "themedefinition";
  public static final String NODE_DESCRIPTION = "This node contains a theme definition.";

  protected static Debug debug = Debug.getInstance(PortalThemeDefnNode.class);

  public PortalThemeDefnNode(InventoryTree       tree,
                             InventoryNode       parent,
                             String              themeDefnName,
                             InventoryNodeContext context)
  {
    super(tree, parent, "PF_THEMEDEFN_NODE", context);
    assert (context != null) : ("Null data");
    // The identity exists before any logging below, since both error paths report
    // getIdentity().getTaxonomy().
    nodeIdentity = new PortalNodeIdentity(parent, this, themeDefnName, "PF_THEMEDEFN_NODE");

    // Get the theme definition instance from the context
    Object themeDefnObj = context.getPrivate("ATTR_THEME_DEFN");
    // The definition is taken from the private scope. The assertions only fire with assertions
    // enabled, and otherwise a wrong type fails at the cast.
    assert (themeDefnObj != null) : ("Null attribute: ATTR_THEME_DEFN");
    assert (themeDefnObj instanceof ThemeDefinition) : ("Invalid attribute type: ATTR_THEME_DEFN");

    ThemeDefinition themeDefn = (ThemeDefinition) themeDefnObj;

    // Make the localization-ID available for the localization node down in hierarchy land
    LocalizationIntersectionId locId = themeDefn.getLocalizationResource().getLocalizationIntersectionId();
    // A null id is reported through InventoryLogger but is not fatal; the null is still shared on
    // the next line.
    if (locId == null)
    {
      InventoryLogger.error("missingLocId",
                            "netuix_prop", new Object[] { getIdentity().getTaxonomy()});
    }
    // Done before the hierarchy is built, so the id is already in the context passed to
    // PortalThemeDefnHierarchy.
    context.putShared("ATTR_L10N_ID", locId);

    // Construct the XML with the theme definition information
    String xml = getXmlForThemeDefinition(themeDefnName, themeDefn);
    nodeHierarchy = new PortalThemeDefnHierarchy(tree, parent, this, context);
    nodeDescriber = new PortalBaseNodeDescriber(this, xml);
    nodeUpdater = new PortalThemeDefnNodeUpdater(this);

    return;
  }

  /**
   * Writes the file, the deleted flag and the web app name in that order, each appended as-is
   * without CDATA. Example: theme file "blue.theme", deleted true, web app "portalApp" gives
   * ATTR_FILE "blue.theme", ATTR_FILE_DELETED "true" and ATTR_WEBAPP "portalApp". On an exception,
   * the error is logged and the elements already appended remain.
   */
  protected String getXmlForThemeDefinition(String themeDefnName,
                                            ThemeDefinition themeDefn)
  {
    StringBuffer sb = new StringBuffer("<themedefinition name=\"" + themeDefnName + "\" " +
                                       "xmlns=\"http://www.bea.com/netuix/management/inventory/schema/theme-definition/9.0\">\n");
    try
    {
      sb.append("<").append("ATTR_FILE").append(">");
      sb.append(themeDefn.getThemeFile());
      sb.append("</").append("ATTR_FILE").append(">\n");

      sb.append("<").append("ATTR_FILE_DELETED").append(">");
      sb.append(themeDefn.isDeleted());
      sb.append("</").append("ATTR_FILE_DELETED").append(">\n");

      sb.append("<").append("ATTR_WEBAPP").append(">");
      sb.append(themeDefn.getWebAppName());
      sb.append("</").append("ATTR_WEBAPP").append(">\n");
    }
    catch (Exception e)
    {
      InventoryLogger.error("xmlCreateFailure",
                            "netuix_prop", e, new Object[] { getIdentity().getTaxonomy()});
    }
    // Appended after the try/catch, so the closing tag is present whether or not a getter failed.
    sb.append("</themedefinition>\n");
    return sb.toString();
  }
}
