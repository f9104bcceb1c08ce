/*
 * Builds the inventory node for a portal book definition. The constructor reads the BookDefinition
 * from the node context, records the definition id and localization id in that context, and
 * renders an XML description of the book. It then wires a hierarchy, a describer holding that XML,
 * and an updater. The XML is assembled by hand from the definition, its primary book instance, its
 * menu and theme definitions and, when present, proxy book details for a remotely hosted book.
 */
package com.bea.propagation.netuix.online.node;

import org.apache.commons.lang.StringEscapeUtils;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.instance.internal.BookInstanceInternal;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalBookDefnHierarchy;
import com.bea.propagation.netuix.online.updater.PortalBookDefnNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.wsrp.services.persistence.internal.ProxyBookInternal;

/**
 * The node for book definitons in the portal
 *
 */
public class PortalBookDefnNode extends PortalBaseNode {
    public static final String NODE_NAME = "bookdefinition";
    public static final String NODE_DESCRIPTION = "This node contains a book definition for the portal.";
    /**
     * This hides the base class's debug instance, so debug output here follows this class's own
     * setting.
     */
    protected static Debug debug = Debug.getInstance(PortalBookDefnNode.class);


    public PortalBookDefnNode(InventoryTree tree, InventoryNode parent, String type, String name, InventoryNodeContext nodeData) {
        super(tree, parent, type, nodeData);

        assert nodeData != null : "Null data";

        // Set first because the missing-localization log and the XML failure log below both read
        // the identity's taxonomy.
        this.nodeIdentity = new PortalNodeIdentity(parent, this, name, type);
        BookDefinition bd = null;
        Object bdObj = nodeData.getPrivate("ATTR_BOOK_DEFN");
        // These asserts run only with assertions enabled. Otherwise a missing attribute fails
        // later with a NullPointerException and a wrong type fails with a ClassCastException on
        // the cast.
        assert bdObj != null : "Null attribute: ATTR_BOOK_DEFN";
        assert bdObj instanceof BookDefinition : "Invalid attribute type: ATTR_BOOK_DEFN";
        bd = (BookDefinition) bdObj;
        nodeData.putPrivate("LOCAL_ID", bd.getBookDefinitionId());
        LocalizationIntersectionId locId = bd.getLocalizationResource().getLocalizationIntersectionId();
        if (locId == null) {
            InventoryLogger.error("missingLocId", "netuix_prop", new Object[]{getIdentity().getTaxonomy()});
        }
        // A missing localization id is logged but still stored as null under ATTR_L10N_ID, so
        // readers of that shared entry must allow for null.
        nodeData.putShared("ATTR_L10N_ID", locId);

        // Built before the hierarchy and describer, because the describer is constructed with this
        // XML.
        String isXml = getISXmlForBookDefinition(name, bd);

        this.nodeHierarchy = new PortalBookDefnHierarchy(tree, parent, this, nodeData);
        this.nodeDescriber = new PortalBaseNodeDescriber(this, isXml);
        this.nodeUpdater = new PortalBookDefnNodeUpdater(this, tree, parent);
    }

    protected String getISXmlForBookDefinition(String name, BookDefinition bd) {
        BookInstanceInternal bi = null;
        MarkupDefinition mkup = null;
        // Every lookup below goes through this mock customization context.
        CustomizationContext mockContext = PortalFrameworkManagerHelper.getMockCustomizationContext();
        BookDefinitionManager bdm = PortalFrameworkManagerHelper.getBookDefinitionManager();
        PortalFrameworkManagerHelper.getMarkupDefinitionManager();
        LookAndFeelDefinitionManager lafdm = PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager();
        PortalCustomizationManager pcm = PortalFrameworkManagerHelper.getPortalCustomizationManager();


        // The start tag is left open so the public, hidden and xmlns attributes can be appended
        // inside the try.
        StringBuffer sb = new StringBuffer("<bookdefinition name=\"" + name + "\" ");
        if (debug.ON) {
            debug.out("Book definition: " + bd);
        }
        // Any exception is logged and whatever was appended so far is kept, followed by the
        // closing tag, so the result may lack child elements or even the end of the start tag.
        try {
            sb.append("public=\"").append(bd.isPublic()).append("\" ");
            sb.append("hidden=\"").append(bd.isHidden()).append("\" ");
            sb.append("xmlns=\"").append("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0").append("\">").append("\n");
            // The 'definition-label' is the name which is not localized.
            sb.append("<").append("ATTR_DEFN_LABEL").append(">");
            // Free-text values such as the label, titles and WSRP title are XML-escaped, while
            // file names, the web app name and the producer handle are appended as they are.
            sb.append(StringEscapeUtils.escapeXml(bd.getDefinitionLabel()));
            sb.append("</").append("ATTR_DEFN_LABEL").append(">\n");
            // The 'title' is the localized title.
            bi = (BookInstanceInternal)pcm.getBookInstance(mockContext, bd.getPrimaryInstanceId());
            // The title element is written only when the primary instance has a title, and the
            // title is trimmed before escaping.
            if (bi.getInstanceTitle() != null) {
                sb.append("<").append("ATTR_TITLE").append(">");
                sb.append(StringEscapeUtils.escapeXml(bi.getInstanceTitle().trim()));
                sb.append("</").append("ATTR_TITLE").append(">\n");
            }
            // The menu label and menu orientation are written together, and only when the instance
            // references a menu definition.
            if (bi.getMenuDefinitionId() != null) {
                sb.append("<").append("ATTR_MENU_LABEL").append(">");
                sb.append(bdm.getMenuDefinition(mockContext, bi.getMenuDefinitionId()).getMenuFile());
                sb.append("</").append("ATTR_MENU_LABEL").append(">\n");
                sb.append("<").append("ATTR_MENU_ORIENTATION").append(">");
                // Orientation codes map as 0 TOP, 1 LEFT, 2 RIGHT and 3 BOTTOM; any other value is
                // written as UNSUPPORTED rather than failing.
                switch (bd.getMenuOrientation()) {
                    case 0:
                        sb.append("TOP");
                        break;
                    case 3:
                        sb.append("BOTTOM");
                        break;
                    case 1:
                        sb.append("LEFT");
                        break;
                    case 2:
                        sb.append("RIGHT");
                        break;
                    default:
                        sb.append("UNSUPPORTED");
                        break;
                }
                sb.append("</").append("ATTR_MENU_ORIENTATION").append(">\n");
            }
            // Note theme may not be actually set, in which case, we can skip it.
            if (bi.getThemeDefinitionId() != null) {
                sb.append("<").append("ATTR_THEME_LABEL").append(">");
                sb.append(lafdm.getThemeDefinition(mockContext, bi.getThemeDefinitionId()).getThemeFile());
                sb.append("</").append("ATTR_THEME_LABEL").append(">\n");
            }
            // The web app element is always emitted; a null web app name is appended by
            // StringBuffer as the text null.
            sb.append("<").append("ATTR_WEBAPP").append(">");
            sb.append(bd.getWebAppName());
            sb.append("</").append("ATTR_WEBAPP").append(">\n");
            // For a remotely hosted book, include its producer handle and original title
            ProxyBookInternal proxyBookInfo = (ProxyBookInternal)context.getPrivate("ATTR_PROXY_BOOK_INFO");
            // The producer handle and original WSRP title are added only when the context carries
            // proxy book info.
            if (proxyBookInfo != null) {
                String producerHandle = proxyBookInfo.getProviderName();
                sb.append("<").append("ATTR_WSRP_PRODUCER_HANDLE").append(">");
                sb.append(producerHandle);
                sb.append("</").append("ATTR_WSRP_PRODUCER_HANDLE").append(">\n");

                String wsrpTitle = proxyBookInfo.getTitle();
                sb.append("<").append("ATTR_WSRP_ORIGINAL_NAME").append(">");
                sb.append(StringEscapeUtils.escapeXml(wsrpTitle));
                sb.append("</").append("ATTR_WSRP_ORIGINAL_NAME").append(">\n");
            }
        } catch (Exception e) {
            InventoryLogger.error("xmlCreateFailure", "netuix_prop",  e, new Object[]{getIdentity().getTaxonomy()});
        }
        // Appended outside the try, so the root element is closed even after a failure.
        sb.append("</bookdefinition>\n");
        return sb.toString();
    }
}
