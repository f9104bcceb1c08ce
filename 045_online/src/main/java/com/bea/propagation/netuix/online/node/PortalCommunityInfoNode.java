/*
 * Wraps one community's settings as an inventory node. The constructor reads a CommunityDefinition
 * from the context's shared data and serializes its flags, URIs, callback class and optional
 * expiration date into a CommunityInfoDocument through XMLBeans. It then hands the resulting XML
 * to a PortalBaseNodeDescriber and attaches a PortalCommunityInfoHierarchy built from the same
 * context and a PortalCommunityInfoNodeUpdater. XMLBeans does the XML escaping here, and there is
 * no try block, so an exception while reading the definition propagates out of the constructor.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalCommunityInfoHierarchy;
import com.bea.propagation.netuix.online.updater.PortalCommunityInfoNodeUpdater;
import com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument;
import org.apache.xmlbeans.XmlOptions;

import java.util.Calendar;

/**
 * This node contains information about a Community. The shared context contains an instance of
 * CommunityDefinition for the community.
 */
public class PortalCommunityInfoNode extends PortalBaseNode
{
    public static final String NODE_NAME = "community-info";
    public static final String NODE_DESCRIPTION = "This node contains information about a Community Template.";

    protected static Debug debug = Debug.getInstance(PortalCommunityInfoNode.class);

    /**
     * @param tree managing tree
     * @param parent parent node
     * @param communityName name of community
     * @param context generic node context
     */
    public PortalCommunityInfoNode(
        InventoryTree tree, InventoryNode parent, String communityName,
        InventoryNodeContext context)
    {
        super(tree, parent, "PF_COMMUNITY_INFO_NODE", context);
        assert (context != null) : "Null data";
        //
        // set identity
        //--------------
        nodeIdentity = new PortalNodeIdentity(parent, this, communityName, "PF_COMMUNITY_INFO_NODE");
        //
        // set data
        //----------
        Object communityObj = context.getShared("ATTR_COMMUNITY");
        // The definition comes from shared rather than private data. With assertions disabled, a
        // null value fails later with a NullPointerException inside getXmlForCommunityInfo, and a
        // value of the wrong type fails at the cast.
        assert (communityObj != null) : "Null attribute: ATTR_COMMUNITY";
        assert (communityObj instanceof CommunityDefinition) : "Invalid attribute type: ATTR_COMMUNITY";
        CommunityDefinition communityDefn = (CommunityDefinition) communityObj;
        //
        // get metadata xml,
        //-------------------
        String xml = getXmlForCommunityInfo(communityName, communityDefn);
        //
        // create the hierarchy object,
        //-------------------------------
        nodeHierarchy = new PortalCommunityInfoHierarchy(tree, parent, this, context);
        //
        // create the updater.
        //---------------------
        nodeUpdater = new PortalCommunityInfoNodeUpdater(this, tree, parent);
        //
        // create the describer and attach it to this node.
        //---------------------------------------------------
        nodeDescriber = new PortalBaseNodeDescriber(this, xml);
    }

    /**
     * Get xml for community info data.
     *
     * @param communityName
     * @param communityDefn
     * @return
     */
    protected String getXmlForCommunityInfo(String communityName, CommunityDefinition communityDefn)
    {
        CommunityInfoDocument xmlBeanDoc = CommunityInfoDocument.Factory.newInstance();
        CommunityInfoDocument.CommunityInfo xmlBean = CommunityInfoDocument.CommunityInfo.Factory.newInstance();
        //
        // Get community properties
        //--------------------------
        boolean isActive = communityDefn.isActive();
        // Each setter copies one definition property into the bean. The self-registration element
        // takes its value from isPublicRegistrationEnabled, and the deactivated URI takes its
        // value from getErrorUri.
        xmlBean.setATTRISACTIVE(isActive);
        xmlBean.setATTRISPUBLIC(communityDefn.isPublic());
        xmlBean.setATTRISACCESSTRACKINGENABLED(communityDefn.isAccessTrackingEnabled());
        xmlBean.setATTRISPERSONALPAGESENABLED(communityDefn.isPersonalPagesEnabled());
        xmlBean.setATTRISSELFREGENABLED(communityDefn.isPublicRegistrationEnabled());
        xmlBean.setATTRISGLOBAL(communityDefn.isGlobal());
        xmlBean.setATTRCALLBACKCLASSNAME(communityDefn.getCommunityCallbackClass());
        xmlBean.setATTRSELFREGURI(communityDefn.getRegistrationPageUri());
        xmlBean.setATTRDEACTIVATEDURI(communityDefn.getErrorUri());

        // Calendar.getInstance starts in the JVM default zone, so the community's zone is set on
        // it and the serialized date carries that zone's offset. Without an expiration date the
        // setter is never called and the element is left out of the document.
        Calendar calendar = Calendar.getInstance();
        if(communityDefn.getExpirationDate() != null)
        {
            calendar.setTimeZone(communityDefn.getTimeZone());
            calendar.setTime(communityDefn.getExpirationDate());
            xmlBean.setATTREXPIRATIONDATE(calendar);
        }

        xmlBeanDoc.setCommunityInfo(xmlBean);
        //
        // Set up the options for the save
        //------------ ------------
        XmlOptions options = new XmlOptions();
        // setSaveOuter makes xmlText include the document's root element itself, not only its
        // contents.
        options.setSaveOuter();
        return xmlBeanDoc.xmlText(options);
    }
}
