/*
 * Wraps one community preference as an inventory node. The constructor reads a CommunityProperty
 * from the context's shared data under ATTR_PREF, writes its name, optional description and
 * multivalued flag into a preference element, and gives that XML to a PortalBaseNodeDescriber. Its
 * identity is a NamedNodeIdentity, and a PortalCommunityPreferenceHierarchy built from the same
 * context plus a PortalCommunityPreferenceNodeUpdater complete the node.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalCommunityPreferenceHierarchy;
import com.bea.propagation.netuix.online.updater.PortalCommunityPreferenceNodeUpdater;

/**
 * This node contains a portal community preference. The node name is the name of the preference
 */
public class PortalCommunityPreferenceNode extends PortalBaseNode
{
    public static final String NODE_NAME = "CommunityPreference";
    public static final String NODE_DESCRIPTION = "This node contains a community preference.";

    protected static Debug debug = Debug.getInstance(PortalCommunityPreferenceNode.class);

    /**
     * @param tree managing tree
     * @param parent parent node
     * @param preferenceName name of this preference node
     * @param context generic node context
     */
    public PortalCommunityPreferenceNode(
        InventoryTree tree, InventoryNode parent,
        String preferenceName, InventoryNodeContext context)
    {
        super(tree, parent, "PF_COMMUNITYPREF_NODE", context);
        assert (context != null) : "Null data";
        //
        // set identity
        //--------------
        nodeIdentity =
            new NamedNodeIdentity(parent, this, preferenceName, "PF_COMMUNITYPREF_NODE");
        //
        // set data
        //----------
        Object preferenceObj = context.getShared("ATTR_PREF");
        // These checks run only when assertions are enabled. Otherwise a null preference first
        // fails at getName inside getXmlForCommunityPreference, where the exception is caught and
        // logged, so the node is still built.
        assert (preferenceObj != null) : "Null attribute: ATTR_PREF";
        assert (preferenceObj instanceof CommunityProperty) : "Invalid attribute type: ATTR_PREF";
        CommunityProperty preference = (CommunityProperty) preferenceObj;
        //
        // get metadata xml,
        //-------------------
        String xml = getXmlForCommunityPreference(preferenceName, preference);
        //
        // create the hierarchy object,
        //-------------------------------
        nodeHierarchy = new PortalCommunityPreferenceHierarchy(tree, parent, this, context);
        //
        // create the describer and attach it to this node,
        //---------------------------------------------------
        nodeDescriber = new PortalBaseNodeDescriber(this, xml);
        //
        // create the updater,
        //---------------------
        nodeUpdater = new PortalCommunityPreferenceNodeUpdater(this, tree, parent);
    }

    /**
     * Get xml of the properties of the preference.
     *
     * @param preference
     * @return
     */
    protected String getXmlForCommunityPreference(String preferenceName, CommunityProperty preference)
    {
        // The start tag, including the namespace, is complete before the try, so a failure part
        // way through still yields an element that is both opened and closed.
        StringBuffer sb = new StringBuffer(
            "<preference name=\"" + preferenceName + "\" " + "xmlns=\"http://www.bea.com/netuix/management/inventory/schema/preference/9.0\">\n");
        //
        // Dump preference properties
        //----------------------------
        if (debug.ON)
        {
            debug.out("Portlet preference: " + preference);
        }
        //
        // get preference data
        //---------------------
        try
        {
            sb.append("<").append("ATTR_NAME").append(">");
            sb.append(preference.getName());
            sb.append("</").append("ATTR_NAME").append(">\n");
            // Null and whitespace-only descriptions are skipped. Others are trimmed and wrapped in
            // CDATA, so a description of "  Shown on the home page  " is written as
            // <ATTR_DESC><![CDATA[Shown on the home page]]></ATTR_DESC>.
            if (preference.getDescription() != null
                && preference.getDescription().trim().length() > 0)
            {
                sb.append("<").append("ATTR_DESC").append("><![CDATA[");
                sb.append(preference.getDescription().trim());
                sb.append("]]></").append("ATTR_DESC").append(">\n");
            }
            sb.append("<").append("ATTR_MULTIVALUED").append(">");
            // The boolean appends as the text true or false.
            sb.append(preference.isMultiValued());
            sb.append("</").append("ATTR_MULTIVALUED").append(">\n");
        }
        catch (Exception e)
        {
            // The exception is logged with the node's taxonomy and swallowed. The closing tag is
            // still appended and the partial XML is returned to the constructor.
            InventoryLogger.error(
                "xmlCreateFailure", "netuix_prop", e,
                new Object[] { getIdentity().getTaxonomy() });
        }
        //
        sb.append("</preference>\n");
        return sb.toString();
    }
}
