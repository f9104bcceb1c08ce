package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalDesktopDefnHierarchy;
import com.bea.propagation.netuix.online.updater.PortalDesktopDefnNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

/**
 * This node contains a desktop definition for the portal. The node name is the name of the desktop definition.
 */
public class PortalDesktopDefnNode extends PortalBaseNode
{
    public static final String NODE_NAME = "desktopdefinition";

    public static final String NODE_DESCRIPTION = "This node contains a desktop definition for the portal.";

    protected static Debug debug = Debug.getInstance(PortalDesktopDefnNode.class);

    /**
     * @param tree managing tree
     * @param parent parent node
     * @param type inventory node type
     * @param desktopName declared name of this desktop definition node
     * @param context internal data blobs
     */
    public PortalDesktopDefnNode(
        InventoryTree tree, InventoryNode parent, String type,
        String desktopName, InventoryNodeContext context)
    {
        // The node type is supplied by the caller, and that same value is used for the identity
        // below.
        super(tree, parent, type, context);
        assert (context != null) : "Null data";
        //
        // set identity
        //--------------
        nodeIdentity = new PortalNodeIdentity(parent, this, desktopName, type);
        //
        // set data,
        //-----------
        Object desktopDefnObj = context.getPrivate("ATTR_DESKTOP_DEFN");
        // A missing ATTR_DESKTOP_DEFN makes the next line throw NullPointerException. A value of
        // another type fails this cast with ClassCastException.
        DesktopDefinition desktopDefn = (DesktopDefinition) desktopDefnObj;
        context.putPrivate("LOCAL_ID", desktopDefn.getDesktopDefinitionId());
        //
        // verify that localization intersection id is non null,
        //-------------------------------------------------------
        LocalizationIntersectionId locId = desktopDefn.getLocalizationResource().getLocalizationIntersectionId();
        if (locId == null)
        {
            InventoryLogger.error(
                "missingLocId", "netuix_prop",
                new Object[] { getIdentity().getTaxonomy() });
        }
        //
        // save it as locId to be used for retrieving L10n data
        //------------------------------------------------------
        context.putShared("ATTR_L10N_ID", locId);
        //
        // get metadata Xml for desktop definition,
        //------------------------------------------
        String isXml = getISXmlForDesktopDefinition(desktopName, desktopDefn);
        //
        // create the hierarchy object,
        //-------------------------------
        nodeHierarchy = new PortalDesktopDefnHierarchy(tree, parent, this, context);
        //
        // create the describer and attach it to this node,
        //--------------------------------------------------
        nodeDescriber = new PortalBaseNodeDescriber(this, isXml);
        //
        // create the updater
        //---------------------
        nodeUpdater = new PortalDesktopDefnNodeUpdater(this, tree);
    }

    /**
     * Get an inventory service (IS) formatted xml snippet containing the properties of the supplied desktop definition.
     *
     * @param desktopDefn desktop definition
     * @return
     */
    protected String getISXmlForDesktopDefinition(String desktopName, DesktopDefinition desktopDefn)
    {
        BookDefinition bookDefn = null;
        DesktopDefinitionId defnId = null;
        MarkupDefinition markupDefn = null;
        //
        // get customization context, managers,
        //-------------------------------------
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        BookDefinitionManager bdm = PortalFrameworkManagerHelper.getBookDefinitionManager();
        PortalFrameworkManagerHelper.getMarkupDefinitionManager();
        //
        StringBuffer sb = new StringBuffer("<desktopdefinition name=\"" + desktopName + "\" ");
        //
        // get data for desktop definition,
        //----------------------------------
        try
        {
            defnId = desktopDefn.getDesktopDefinitionId();
            //
            bookDefn = bdm.getBookDefinition(cc, desktopDefn.getBookDefinitionId());
            // isOptimized
            sb.append("optimized=\"").append(desktopDefn.isTreeOptimization()).append("\" ");
            // The optimized attribute is appended before xmlns, because xmlns closes the opening
            // tag.
            sb.append(
                "xmlns=\"http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0\">\n");
            // desktop path
            //--------------
            sb.append("<").append("ATTR_DESKTOP_PATH").append(">");
            // The desktop path, portal path and webapp name all come from the definition id read
            // above, not from the book definition.
            sb.append(defnId.getDesktopPath().getPath());
            sb.append("</").append("ATTR_DESKTOP_PATH").append(">\n");
            // portal path,
            //---------------
            sb.append("<").append("ATTR_PORTALPATH").append(">");
            sb.append(defnId.getPortalPath().getPath());
            sb.append("</").append("ATTR_PORTALPATH").append(">\n");
            // webapp name
            //--------------
            sb.append("<").append("ATTR_WEBAPP").append(">");
            sb.append(defnId.getWebAppName());
            sb.append("</").append("ATTR_WEBAPP").append(">\n");
            // book label,if public
            //----------------------
            if (bookDefn.isPublic())
            {
                sb.append("<").append("ATTR_BOOK_LABEL").append(">");
                sb.append(bookDefn.getDefinitionLabel());
                sb.append("</").append("ATTR_BOOK_LABEL").append(">\n");
            }
        }
        catch (Exception e)
        {
            InventoryLogger.error(
                "xmlCreateFailure", "netuix_prop", e,
                new Object[] { getIdentity().getTaxonomy() });
        }
        //
        sb.append("</desktopdefinition>");
        return sb.toString();
    }
}
