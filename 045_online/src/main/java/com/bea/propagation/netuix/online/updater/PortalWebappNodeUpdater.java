package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.xmlbeans.streamedPortal.PortalDocument;

/**
 * Web app updater node implements methods for adding, updating, and deleting child subnodes.
 * 
 * 
 */
public class PortalWebappNodeUpdater extends NoopNodeUpdater
{

    protected static Debug debug = Debug.getInstance(PortalWebappNodeUpdater.class);

    public PortalWebappNodeUpdater(InventoryNode thisNode)
    {
        super(thisNode);
    }

    /**
     * Add a child.  If the new child is a portal definition, create it.
     * @param newChild the child node to be added
     * @return InventoryNode always null
     * @throws InventoryOperationException if a new child cannot be successfully added
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        assert newChild != null : "Null child";

        if (debug.ON)
        {
            debug.out("Node name: " + newChild.getIdentity().getName() + "(type: "
              + newChild.getIdentity().getNodeType() + ")");
        }

        // add a new portal definition
        if (newChild.getIdentity().getNodeType().equals("PF_PORTAL_NODE"))
        {
            // Only PF_PORTAL_NODE children create anything. Other types are ignored, and null is
            // returned in every case.
            this.createPortal(newChild);
        }
        
        return null;
    }

    /**
     * Delete a child.  If it is a portal definition, delete it.
     * @param oldChild the child node to be deleted
     * @throws InventoryOperationException if the old child cannot be successfully deleted
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        assert oldChild != null : "Null child";

        if (debug.ON)
        {
            debug.out("Node name: " + oldChild.getIdentity().getName() + "(type: "
              + oldChild.getIdentity().getNodeType() + ")");
        }

        // delete the child's sub-nodes first
        InventoryNodeUpdater updater = oldChild.getUpdater();
        // Sub-nodes are cleared for every child type before the portal definition itself is
        // removed.
        updater.deleteAllChildren();

        // delete a portal definition
        if (oldChild.getIdentity().getNodeType().equals("PF_PORTAL_NODE"))
        {
            this.deletePortal(oldChild);
        }
    }

    /**
     * Builds a PortalDefinition from the node's XML: webapp, portal path and content URI. It is
     * created through the definition manager under a mock customization context. Failures are
     * thrown as an unrecoverable addFailure.
     */
    protected void createPortal(InventoryNode portalNode) throws InventoryOperationException
    {
        String webappName = null;
        PortalPath portalPath = null;
        String contentUri = null;
        PortalDocument portalDoc = null;
        PortalDefinition newPd = null;

        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortalDefinitionManager pdm = PortalFrameworkManagerHelper.getPortalDefinitionManager();

        // get the node
        try
        {
            // get portal definition as xml set on construction
            InventoryNodeDescriber nodeDesc = portalNode.getDescriber();
            String xml = nodeDesc.getXml(false).toString();
            if (debug.ON)
            {
                debug.out("xml for node:\n" + xml);
            }
            // XML of seven characters or fewer is not parsed. It is logged as missingXmlForPortal
            // under the node's name instead.
            if (xml != null && xml.length() > 7)
            {
                // parse
                portalDoc = PortalDocument.Factory.parse(xml);
                // get data from the node
                webappName = portalDoc.getPortal().getATTRWEBAPP();
                portalPath = new PortalPath(portalDoc.getPortal().getATTRPORTALPATH());
                contentUri = portalDoc.getPortal().getATTRCONTENTURI();

                // the localization resource is a mock one
                newPd = new PortalDefinition(webappName, portalPath, PortalFrameworkManagerHelper
                  .getMockLocalizationResource(), contentUri);
                pdm.createPortalDefinition(cc, newPd);
                if (debug.ON)
                {
                    debug.out("created new portal defintion: " + newPd);
                }
            }
            else
            {
                InventoryLogger.error("missingXmlForPortal", "netuix_prop",
                  new Object[] { portalNode.getIdentity().getName() });
            }
        }
        catch (Exception e)
        {
            String message = InventoryLogger.formatMessage("addFailure", InventoryLogger.BUNDLE_NAME, new Object[] {
                portalNode.getIdentity().getTaxonomy(), portalNode.getIdentity().getNodeType() });
            throw new InventoryOperationException(message, "UNRECOVERABLE", e);
        }
    }

    /**
     * Parses the node's XML only for the webapp and portal path, then deletes the matching
     * definition. There is no length check as in createPortal, so short XML reaches the parser and
     * a failure is thrown as an unrecoverable deleteFailure.
     */
    protected void deletePortal(InventoryNode portalNode) throws InventoryOperationException
    {
        String webappName = null;
        PortalPath portalPath = null;
        PortalDocument portalDoc = null;

        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortalDefinitionManager pdm = PortalFrameworkManagerHelper.getPortalDefinitionManager();

        // get the node and delete its portal definition
        try
        {
            // get portal definition as xml set on construction
            InventoryNodeDescriber nodeDesc = portalNode.getDescriber();
            String xml = nodeDesc.getXml(false).toString();
            if (debug.ON)
            {
                debug.out("xml for node:\n" + xml);
            }
            if (xml != null)
            {
                // parse
                portalDoc = PortalDocument.Factory.parse(xml);
                // get data from the node
                webappName = portalDoc.getPortal().getATTRWEBAPP();
                portalPath = new PortalPath(portalDoc.getPortal().getATTRPORTALPATH());

                // delete
                int numDeleted = pdm.deletePortalDefinition(cc, portalPath, webappName);
                if (debug.ON)
                {
                    debug.out("deleted portal defintion for path: " + portalPath + " (inc . "
                      + numDeleted + " portal instances)");
                }
            }
        }
        catch (Exception e)
        {
            String message = InventoryLogger.formatMessage("deleteFailure", InventoryLogger.BUNDLE_NAME, new Object[] {
                portalNode.getIdentity().getTaxonomy(), portalNode.getIdentity().getNodeType() });
            throw new InventoryOperationException(message, "UNRECOVERABLE", e);
        }
    }
}
