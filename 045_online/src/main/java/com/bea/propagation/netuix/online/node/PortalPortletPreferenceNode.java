/*
 * Builds an inventory node for one portlet preference. The constructor reads the Preference that
 * was put in the node context's shared scope under "ATTR_PREF" and renders it as an XML fragment.
 * That fragment goes to a PortalBaseNodeDescriber. The same context is handed to
 * PortalPortletPreferenceHierarchy, and the updater gets the tree and parent.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.Preference;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalPortletPreferenceHierarchy;
import com.bea.propagation.netuix.online.updater.PortalPortletPreferenceNodeUpdater;

public class PortalPortletPreferenceNode
    extends PortalBaseNode
{
  public static final String NODE_NAME        = "portletpreference";
  public static final String NODE_DESCRIPTION = "This node contains a portlet preference.";

  protected static Debug debug = Debug.getInstance(PortalPortletPreferenceNode.class);

  public PortalPortletPreferenceNode(InventoryTree       tree,
                                     InventoryNode       parent,
                                     String              preferenceName,
                                     InventoryNodeContext context)
  {
    super(tree, parent, "PF_PORTLETPREF_NODE", context);
    //First get the Portlet preference instance from the context
    assert (context != null) : ("Null data");
    // Assigned before the XML is built, because the error path in getXmlForPortletPreference logs
    // getIdentity().getTaxonomy().
    nodeIdentity = new NamedNodeIdentity(parent, this, preferenceName, "PF_PORTLETPREF_NODE");

    // The preference must already sit in the shared scope when this node is created. The
    // assertions run only when the JVM has assertions enabled; without them, a value of another
    // type fails at the cast below with a ClassCastException.
    Object preferenceObj = context.getShared("ATTR_PREF");
    assert (preferenceObj != null) : ("Null attribute: ATTR_PREF");
    assert (preferenceObj instanceof Preference) : ("Invalid attribute type: ATTR_PREF");

    Preference preference = (Preference) preferenceObj;
    
    String xml = getXmlForPortletPreference(preferenceName, preference);
    nodeHierarchy = new PortalPortletPreferenceHierarchy(tree, parent, this, context);
    nodeDescriber = new PortalBaseNodeDescriber(this, xml);
    nodeUpdater = new PortalPortletPreferenceNodeUpdater(this, tree, parent);

    return;
  }

  /**
   * Writes an opening preference element with the name attribute and namespace, then children for
   * the name, an optional description and the modifiable and multivalued flags, then the closing
   * tag. ATTR_NAME holds preference.getName(), not the preferenceName argument. Example: a
   * preference named "color" that is not modifiable, single-valued and has no description gives
   * ATTR_NAME "color", ATTR_MODIFIABLE "false" and ATTR_MULTIVALUED "false".
   */
  protected String getXmlForPortletPreference(String preferenceName, Preference preference)
  {
    StringBuffer sb = new StringBuffer("<preference name=\"" + preferenceName + "\" " +                          
                                       "xmlns=\"http://www.bea.com/netuix/management/inventory/schema/preference/9.0\">\n");

    if (debug.ON)         
            debug.out("Portlet preference: "+preference);

    //construct the XML string
    try
    {
       sb.append("<").append("ATTR_NAME").append(">");
       sb.append(preference.getName());
       sb.append("</").append("ATTR_NAME").append(">\n");      
      
       // A null or whitespace-only description writes no element at all. Otherwise the trimmed
       // text goes inside CDATA, so characters such as '<' in it need no escaping.
       if(preference.getDescription() != null && preference.getDescription().trim().length() > 0)
       {
         sb.append("<").append("ATTR_DESC").append("><![CDATA[");
         sb.append(preference.getDescription().trim());
         sb.append("]]></").append("ATTR_DESC").append(">\n");      
       }

       sb.append("<").append("ATTR_MODIFIABLE").append(">");
       sb.append(preference.isModifiable());
       sb.append("</").append("ATTR_MODIFIABLE").append(">\n");      

       sb.append("<").append("ATTR_MULTIVALUED").append(">");
       sb.append(preference.isMultiValued());
       sb.append("</").append("ATTR_MULTIVALUED").append(">\n");      
      

    }
    catch(Exception e)
    {
        InventoryLogger.error("xmlCreateFailure", 
                              "netuix_prop", e, new Object[] { getIdentity().getTaxonomy()});
    }
    // Appended outside the try, so the element is closed even when a getter threw partway and only
    // some children were written.
    sb.append("</preference>\n");
    return sb.toString();
  }
}
