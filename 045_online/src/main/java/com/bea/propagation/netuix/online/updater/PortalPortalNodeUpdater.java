/*
 * Applies propagation changes to a portal node. updateNode rebuilds the stored portal definition
 * from the incoming node's portal path, webapp name and content URI. The child methods route each
 * child by its node type string to the locale or desktop helpers. canAddChild holds localization
 * children back on pass 0 with a BLOCKED_UPDATER issue, so they can only be added on a later pass.
 * addChild throws for a desktop whose import returned null so that the add is not taken as done.
 * Failures in updateNode and unknown child types are logged rather than thrown.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.updater.BaseNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalDesktopHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalLocaleHelper;
import com.bea.propagation.netuix.online.util.PortalXmlHelper;

public class PortalPortalNodeUpdater extends BaseNodeUpdater {
    protected static Debug debug = Debug.getInstance(PortalPortalNodeUpdater.class);
    
    private static final String MARKUP_SEQUENCE_NAME = "PF_MARKUP_DEFINITION";

    public PortalPortalNodeUpdater(InventoryNode thisNode) {
        super(thisNode);
    }

    public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode,
                                                  ResolverElections items,
                                                  int pass) {
        return super.canUpdateNode(updatedNode, items, pass);
    }

    /**
     * Looks up the current definition under a mock customization context and builds a replacement
     * from the node data plus the old localization resource. It then writes the replacement back
     * under the same portal path and returns thisNode whether or not the write succeeded.
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {
        PortalDefinition pd = null;
        PortalDefinition newPd = null;
        // The portal path, webapp name and content URI come from updatedNode; only the
        // localization resource is carried over from the stored definition.
        PortalXmlHelper.PFPortalData data = PortalXmlHelper.getPortalData(updatedNode);
        PortalPath portalPath = new PortalPath(data.portalPath);
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortalDefinitionManager pdm = PortalFrameworkManagerHelper.getPortalDefinitionManager();

        try {
            // The lookup has to come first because pd supplies the localization resource that the
            // new definition keeps.
            pd = pdm.getPortalDefinition(cc, portalPath, data.webappName);
            newPd = new PortalDefinition(data.webappName, portalPath, pd.getLocalizationResource(), data.contentUri);
            pdm.updatePortalDefinition(cc, portalPath, newPd);
            if (debug.ON) debug.out("updated portal defintion: " + newPd);
        }
        catch(Exception e) {
            // Any exception from the lookup, the construction or the update is logged with the
            // node's taxonomy and type and then swallowed, so the caller sees no failure.
            InventoryLogger.error("updateFailure",InventoryLogger.BUNDLE_NAME,e, new Object[]{updatedNode.getIdentity().getTaxonomy(),updatedNode.getIdentity().getNodeType()});
        }

        return thisNode;
    }

    // overwritten so we can defer Localizations and Entitlements on pass 0
    public InventoryOperationIssues canAddChild(InventoryNode newChild,
                                                ResolverElections items,
                                                int pass) {
        // For PF_LOC_NODE children the inherited checks are never run. Pass 0 returns one
        // BLOCKED_UPDATER issue, and any later pass returns this empty issue set. Every other type
        // uses the inherited checks.
        InventoryOperationIssues issues = new InventoryOperationIssues();
        String childType = newChild.getIdentity().getNodeType();
        if (childType.equals("PF_LOC_NODE")) {
            if (pass == 0) {
                String problem = "Localizations and Entitlements do not add on the first pass.";
                issues.addIssue("BLOCKED_UPDATER", problem);
                debug.out("Deferring Localization/Entitlement add because it is pass 0.");
            }
        } 
        else {
            issues  = super.canAddChild(newChild,items,pass);
        }

        return issues;
    }

    /**
     * Dispatches the child to a helper by node type. addedNode is never set, so the result is null
     * for every type.
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
        assert newChild != null : "Null child";
        InventoryNode addedNode = null;
        String childName = newChild.getIdentity().getName();
        String childType = newChild.getIdentity().getNodeType();
        if (debug.ON)
            debug.out("Node name: " + childName + "(type: " + childType + ")");

        // this node can add Localizations or Desktops, Templates, and Communities
        if (childType.equals("PF_LOC_NODE")) {
            PortalLocaleHelper.updateLocalizations(thisNode, newChild);
        } 
        else if(childType.equals("PF_DESKTOPDEFN_NODE") || 
                childType.equals("PF_DESKTOP_TEMPLATE_NODE") ) {
            // null: the import had a problem (e.g. its library book is added on a later pass), retry it
            if (PortalDesktopHelper.addDesktopDefinition(newChild, false) == null) {
                // Throwing rather than returning is what tells the caller this desktop add did not
                // happen. The message key takes no arguments.
                InventoryOperationException ioe = new InventoryOperationException(
                    InventoryLogger.formatMessage("electionOutOfOrder", "netuix_prop", new Object[0]));
                ioe.setDoLog(false);
                throw ioe;
            }
        }
        else if(childType.equals("PF_COMMUNITY_TEMPLATE_NODE") || 
                childType.equals("PF_COMMUNITY_NODE")) {
            PortalDesktopHelper.createCommunityChild( thisNode, newChild, false);
        } 
        else {
            // An unexpected type is only logged, and the method still returns null normally.
            InventoryLogger.error("PortalPortalNodeUpdater was asked to add a child node of type: " + childType);
        }

        return addedNode;
    }
    
    public InventoryOperationIssues canDeleteChild(InventoryNode oldChild,
                                                   ResolverElections items,
                                                   int pass) {
        return super.canDeleteChild(oldChild,items,pass);
    }

    /**
     * Removes the definition behind a desktop, desktop template or community child. Localization
     * and admin policy children need no work, and both community types use the same delete call.
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
        assert oldChild != null : "Null child";
        String childName = oldChild.getIdentity().getName();
        String childType = oldChild.getIdentity().getNodeType();
        InventoryLogger.debug("PortalPortalNodeUpdater: deleting child with name: " + childName + " type: " + childType);

        // this node handles Localizations, Desktops, Templates, Communities and admin policies
        if (childType.equals("PF_LOC_NODE")) {
            // localizations need no removal here
        } 
        else if(childType.equals("PF_DESKTOPDEFN_NODE") || 
                childType.equals("PF_DESKTOP_TEMPLATE_NODE") ) {
            PortalDesktopHelper.deleteDesktopDefinition(oldChild);
        }
        else if(childType.equals("PF_COMMUNITY_TEMPLATE_NODE")) {
            PortalDesktopHelper.deleteCommunityDefinition(oldChild);
        }
        else if(childType.equals("PF_COMMUNITY_NODE")) {
            PortalDesktopHelper.deleteCommunityDefinition(oldChild);
        } 
        else if(childType.equals("SEC_PF_ADMIN_POLICY_SERVICE_NODE")) {
            // we should not need to do anything special for an admin policy
        } 
        else {
            // Unknown types are logged, and deleteChild returns without throwing.
            InventoryLogger.error("PortalPortalNodeUpdater was asked to eliminate a child node of type: " + childType);
        }
    }
}
