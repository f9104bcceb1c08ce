/*
 * Wraps the value or values of one community preference as a leaf inventory node. The constructor
 * reads the CommunityProperty stored under ATTR_PREF in shared data, renders its values into a
 * preferencevalue element, and passes that XML to a PortalBaseNodeDescriber. A LeafNodeHierarchy
 * gives the node no children of its own, and the updater is built from the node alone, without the
 * tree or parent.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.communities.CommunityPropertyValue;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.updater.PortalCommunityPreferenceValueNodeUpdater;

import java.util.List;

/**
 * This node contains the value of a community preference (single or multivalued).
 */
public class PortalCommunityPreferenceValueNode extends PortalBaseNode
{
    public static final String NODE_NAME = "CommunityPreferenceValue";
    public static final String NODE_DESCRIPTION =
        "This node contains a Community preference value (single or multivalued).";

    protected static Debug debug = Debug.getInstance(PortalCommunityPreferenceValueNode.class);

    /**
     * @param tree managing tree
     * @param parent parent node
     * @param valueName name of this value node.
     * @param context generic node context
     */
    public PortalCommunityPreferenceValueNode(
        InventoryTree tree, InventoryNode parent,
        String valueName, InventoryNodeContext context)
    {
        super(tree, parent, "PF_COMMUNITYPREF_VALUE_NODE", context);
        assert (context != null) : "Null data";
        //
        // set identity
        //--------------
        nodeIdentity = new PortalNodeIdentity(parent, this, valueName, "PF_COMMUNITYPREF_VALUE_NODE");
        //
        // set data,
        //-----------
        Object preferenceObj = context.getShared("ATTR_PREF");
        // These checks run only when assertions are enabled. With them off, a null preference
        // fails at getName while the StringBuffer is built, which sits outside the try block, so
        // the constructor throws.
        assert (preferenceObj != null) : "Null attribute: ATTR_PREF";
        assert (preferenceObj instanceof CommunityProperty) : "Invalid attribute type: ATTR_PREF";
        CommunityProperty preference = (CommunityProperty) preferenceObj;
        //
        // get metadata xml,
        //-------------------
        String xml = getXmlForCommunityPreferenceValue(valueName, preference);
        //
        // create the hierarchy object,
        //-------------------------------
        nodeHierarchy = new LeafNodeHierarchy(parent, this);
        //
        // create the describer and attach it to this node,
        //-------------------------------------------------
        nodeDescriber = new PortalBaseNodeDescriber(this, xml);
        //
        // create the updater,
        //---------------------
        nodeUpdater = new PortalCommunityPreferenceValueNodeUpdater(this);
    }

    /**
     * Get collated xml for single/multivalued preference value.
     *
     * @param preference
     * @return
     */
    protected String getXmlForCommunityPreferenceValue(String valueName, CommunityProperty preference)
    {
        // The name attribute is the preference's own name, while the node identity uses the
        // valueName passed to the constructor.
        StringBuffer sb = new StringBuffer("<preferencevalue name=\"" + preference.getName() + "\" ");
        //
        // Get preference value
        //- -----------------------
        try
        {
            // The multiple attribute records which branch was taken. Both branches then close the
            // start tag with the same namespace before adding value elements.
            if (preference.isMultiValued())
            {
                sb.append("multiple=\"true\" ");
                sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/preference-value/9.0\">\n");
                List<CommunityPropertyValue> values = preference.getValues();
                // Each value becomes its own CDATA element in list order. Values red and blue give
                // two ATTR_MULTI_VALUE elements, and an empty list gives none, leaving only the
                // start and end tags.
                for (int i = 0; i < values.size(); i++)
                {
                    sb.append("<").append("ATTR_MULTI_VALUE").append("><![CDATA[");
                    sb.append(values.get(i).getValue());
                    sb.append("]]></").append("ATTR_MULTI_VALUE").append(">\n");
                }
            }
            else
            {
                sb.append("multiple=\"false\" ");
                sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/preference-value/9.0\">\n");
                // The single-value element is always written, even when the list below is empty.
                sb.append("<").append("ATTR_SINGLE_VALUE").append("><![CDATA[");
                List<CommunityPropertyValue> values = preference.getValues();
                // Only the first value is written, and any others are ignored. An empty list
                // produces an empty value.
                if (!values.isEmpty())
                {
                    sb.append(values.get(0).getValue());
                }
                sb.append("]]></").append("ATTR_SINGLE_VALUE").append(">\n");
            }
        }
        catch (Exception e)
        {
            // The exception is logged with the node's taxonomy and swallowed, and the closing tag
            // is still appended to the partial XML.
            InventoryLogger.error(
                "xmlCreateFailure", "netuix_prop", e,
                new Object[] { getIdentity().getTaxonomy() });
        }
        //
        sb.append("</preferencevalue>\n");
        return sb.toString();
    }
}
