/*
 * Builds a node for the value or values of one portlet preference. The constructor reads the
 * Preference shared under "ATTR_PREF_VALUE" and renders its values as XML for the describer.
 * Before each value is written, it goes through ContentPresenterOnlineHelper.prepareForExport
 * together with the title of the portlet instance shared under "ATTR_PORTLET_INSTANCE" and the
 * preference name. The hierarchy is a LeafNodeHierarchy built from the parent and this node.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.instance.PortletInstance;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.Preference;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.updater.PortalPortletPreferenceValueNodeUpdater;
import com.bea.propagation.netuix.online.util.ContentPresenterOnlineHelper;

public class PortalPortletPreferenceValueNode
    extends PortalBaseNode
{
  public static final String NODE_NAME        = "portletpreferencevalue";
  public static final String NODE_DESCRIPTION = "This node contains a portlet preference " +
                                                 "value (single or multivalued).";

  protected static Debug debug = Debug.getInstance(PortalPortletPreferenceValueNode.class);

  public PortalPortletPreferenceValueNode(InventoryTree       tree,
                                          InventoryNode       parent,
                                          String              valueName,
                                          InventoryNodeContext context)
  {
    super(tree, parent, "PF_PORTLETPREF_VALUE_NODE", context);
    //First get the Portlet preference instance from the context    
    assert (context != null) : ("Null data");
    // Set before the XML step, because that step's error logging reads
    // getIdentity().getTaxonomy().
    nodeIdentity = new PortalNodeIdentity(parent, this, valueName, "PF_PORTLETPREF_VALUE_NODE");

    // This key differs from the "ATTR_PREF" key read by PortalPortletPreferenceNode, so whoever
    // creates this node must have shared the Preference under this name.
    Object preferenceObj = context.getShared("ATTR_PREF_VALUE");
    assert (preferenceObj != null) : ("Null attribute: ATTR_PREF_VALUE");         
    assert (preferenceObj instanceof Preference) : ("Invalid attribute type: ATTR_PREF_VALUE");

    Preference preference = (Preference) preferenceObj;
    
    String xml = getXmlForPortletPreferenceValue(valueName, preference);
    nodeHierarchy = new LeafNodeHierarchy(parent, this);
    nodeDescriber = new PortalBaseNodeDescriber(this, xml);
    nodeUpdater = new PortalPortletPreferenceValueNodeUpdater(this);
    return;
  }

  /**
   * The multiple attribute records which branch ran. "true" writes one ATTR_MULTI_VALUE CDATA
   * element per exported array entry, and "false" writes at most one ATTR_SINGLE_VALUE element.
   * Example: a multivalued preference with values {"a", "b"}, if prepareForExport returns them
   * unchanged, yields two ATTR_MULTI_VALUE elements in that order. An exception is logged, and the
   * closing tag is still appended.
   */
  protected String getXmlForPortletPreferenceValue(String valueName,                                                    
                                                   Preference preference)
  {
    //Construct the XML with the enclosing tag
    StringBuffer sb = new StringBuffer("<preferencevalue name=\"" + valueName + "\" ");
            
    // Looked up once for both branches. Its title is passed to prepareForExport for every value
    // written.
    PortletInstance portlet = getPortletInstance(this);
    try
    {
      if (preference.isMultiValued())
      {
        if (debug.ON)
                debug.out("Portlet preference single value: " +
                          preference.getArrayValue());
      
        sb.append("multiple=").append("\"true\" ").append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/preference-value/9.0\"").append(">\n");      
        
        // The whole array goes through prepareForExport in one call, and the loop writes whatever
        // entries it returns, in order.
        String[] values =                  
               ContentPresenterOnlineHelper.prepareForExport(portlet.getTitle(), preference.getName(), preference.getArrayValue());         
        for (String value : values)
        {
          sb.append("<").append("ATTR_MULTI_VALUE").append("><![CDATA[");
          sb.append(value);
          sb.append("]]></").append("ATTR_MULTI_VALUE").append(">\n");
        }
      }
      else
      {
        if (debug.ON)
                debug.out("Portlet preference single value: " +
                          preference.getSingleValue());
        
        sb.append("multiple=").append("\"false\" ").append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/preference-value/9.0\"").append(">\n");
      
        // Null or whitespace-only values write no child element. The test trims the value, but the
        // untrimmed original is what gets exported and written.
        if (preference.getSingleValue() != null && preference.getSingleValue().trim().length() > 0)
        {      
          sb.append("<").append("ATTR_SINGLE_VALUE").append("><![CDATA[");
          // The single value is wrapped in a one-element array so the array-based export helper
          // can be reused. Only the first returned entry is written.
          String[] values = ContentPresenterOnlineHelper.prepareForExport(portlet.getTitle(), preference.getName(), 
                                                new String[] {preference.getSingleValue()});        
          sb.append(values[0]);
          sb.append("]]></").append("ATTR_SINGLE_VALUE").append(">\n");
        }        
      }
    }
    catch(Exception e)
    {
        InventoryLogger.error("xmlCreateFailure", 
                              "netuix_prop", e, new Object[] { getIdentity().getTaxonomy()});
    }    
    sb.append("</preferencevalue>\n");
    return sb.toString();
  }

  /**
   * Reads from the context of the node passed in, which need not be this node. A non-null value of
   * another type fails the cast with a ClassCastException.
   */
  protected PortletInstance getPortletInstance(InventoryNode node)
  {
    /** ATTR_PORTLET_INSTANCE is a PortletInstance object shared
    by the parent of this node; null if it is absent. */
    
    PortletInstance portlet = null;
    Object portletObj = node.getInventoryContext().getShared("ATTR_PORTLET_INSTANCE");   
    if (portletObj != null)
             portlet = (PortletInstance)portletObj;
    return portlet;
  }
}
