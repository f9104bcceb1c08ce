/*
 * Builds a grouping node for the preferences of a portlet. Its description is an empty
 * portletpreferences element carrying only the name. The constructor validates the "ATTR_PREFS"
 * map shared by the parent. It then decides from the enclosing library definition in this node's
 * taxonomy whether these are primary preferences, and shares that flag under
 * "CTXT_PORTLET_ISPRIMARY". That happens before PortalPortletPreferencesHierarchy is built with
 * the same context.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.netuix.offline.rules.PortalRulesHelper;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalPortletPreferencesHierarchy;
import com.bea.propagation.netuix.online.updater.PortalPortletPreferencesNodeUpdater;

import java.util.Map;

public class PortalPortletPreferencesNode
    extends PortalBaseNode
{
  public static final String NODE_NAME        = "portletpreferences";
  public static final String NODE_DESCRIPTION = ("This node contains a dummy parent node for " +
                                                 "preferences of a portlet.");

  protected static Debug debug = Debug.getInstance(PortalPortletPreferencesNode.class);

  public PortalPortletPreferencesNode(InventoryTree       tree,
                                      InventoryNode       parent,
                                      String              preferencesName,
                                      InventoryNodeContext context)
  {
    super(tree, parent, "PF_PORTLETPREFS_NODE", context);
    // Must be assigned first, because the primary-preference check below derives the enclosing
    // library definition from nodeIdentity.getTaxonomy().
    nodeIdentity = new PortalNodeIdentity(parent, this, preferencesName, "PF_PORTLETPREFS_NODE");    
    
    // There is no namespace and there are no child elements; the name attribute is the only
    // content.
    StringBuffer sb = new StringBuffer("<portletpreferences name=\"" + preferencesName + "\">\n");
    sb.append("</portletpreferences>\n");
    
    /**
     * ATTR_PREFS is a Map shared by the parent of this node.      
     */

    assert (context != null) : ("Null data");
    // The map is only validated here; this constructor does not read its contents.
    Object prefsObj = context.getShared("ATTR_PREFS");      
    assert (prefsObj != null) : ("Null attribute: ATTR_PREFS");         
    assert (prefsObj instanceof Map) : ("Invalid attribute type: ATTR_PREFS");

    //if the enclosing library definition is a portlet,
    //this is a primary portlet preference 
    boolean isPrimaryPref = false;
    InventoryTaxonomy parentLibraryDefinition = PortalRulesHelper.getEnclosingLibraryDefinitionNode(
                                                                                nodeIdentity.getTaxonomy());
    // With no enclosing library definition, the flag stays false.
    if(parentLibraryDefinition != null)
    {
     //case (i): parent is ((portletlibrary)Portlet) 
     //case (ii): parent is ((portletlibrary)Layout_Template_Portlet) 
     String lastToken = parentLibraryDefinition.getLastToken();           
     // This is a substring test, so both cases above match. Example: "Layout_Template_Portlet"
     // gives indexOf 16, which sets the flag to true. Any other last token containing "Portlet" is
     // also treated as primary.
     if(lastToken.indexOf("Portlet") != -1)
        isPrimaryPref = true; 
    }
    
    // Shared before the hierarchy is created, so the flag is present in the context that the
    // hierarchy receives.
    context.putShared("CTXT_PORTLET_ISPRIMARY", new Boolean(isPrimaryPref));
        
    if (debug.ON)   
    {
      debug.here();
    }

    nodeHierarchy = new PortalPortletPreferencesHierarchy(tree, parent, this, context);
    nodeDescriber = new PortalBaseNodeDescriber(this, sb.toString());
    nodeUpdater = new PortalPortletPreferencesNodeUpdater(this, tree, parent);
    return;
  }
}
