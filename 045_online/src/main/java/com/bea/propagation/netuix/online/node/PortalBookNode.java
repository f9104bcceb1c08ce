/*
 * Wraps one portal book as an inventory node. The constructor takes a BookViewImpl from the
 * context's private data, stores the book instance id there as LOCAL_ID and the definition's
 * localization id in shared data as ATTR_L10N_ID, then builds an XML description of the book. That
 * XML goes to a PortalBaseNodeDescriber, and a PortalBookHierarchy built from the same context and
 * a PortalBaseNodeUpdater are attached alongside it. getXmlForBookInstance reads the definition
 * through the view and the instance through the customization manager, so the view must be in the
 * context before construction.
 */
package com.bea.propagation.netuix.online.node;

import org.apache.commons.lang.StringEscapeUtils;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.instance.internal.BookInstanceInternal;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.view.MenuView;
import com.bea.netuix.application.view.ThemeView;
import com.bea.netuix.application.view.internal.BookViewImpl;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalBookHierarchy;
import com.bea.propagation.netuix.online.updater.PortalBaseNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

/**
 * This node contains a book. The node name is the name of the book.
 */
public class PortalBookNode extends PortalBaseNode
{
    public static final String NODE_NAME = "book";

    public static final String NODE_DESCRIPTION = "This node contains a book.";

    protected static Debug debug = Debug.getInstance(PortalBookNode.class);

    /**
     * @param tree managing tree
     * @param parent parent node
     * @param bookName Declared name of the book
     * @param context internal data blobs
     */
    public PortalBookNode(
        InventoryTree tree, InventoryNode parent, String bookName,
        InventoryNodeContext context)
    {
        super(tree, parent, "PF_BOOK_NODE", context);
        assert (context != null) : "Null data";
        //
        // set identity
        //--------------
        nodeIdentity = new PortalNodeIdentity(parent, this, bookName, "PF_BOOK_NODE");
        //
        // set data
        //----------
        Object bookViewObj = context.getPrivate("ATTR_BOOK_VIEW");
        // These checks run only when assertions are enabled. Without them, a null view fails with
        // a NullPointerException at getBookInstanceId, and a view of another type fails at the
        // cast.
        assert (bookViewObj != null) : "Null attribute: ATTR_BOOK_VIEW";
        assert (bookViewObj instanceof BookViewImpl) : "Invalid attribute type: ATTR_BOOK_VIEW";
        BookViewImpl bookView = (BookViewImpl) bookViewObj;
        // The instance id stored as LOCAL_ID is the same id that getXmlForBookInstance later uses
        // to load the BookInstanceInternal.
        context.putPrivate("LOCAL_ID", bookView.getBookInstanceId());
        //
        // verify that localization intersection id is non null,
        //-------------------------------------------------------
        LocalizationIntersectionId locId = bookView.getBookDefinition().getLocalizationIntersectionId();
        // A missing localization id is only logged: construction continues and null is still
        // stored as ATTR_L10N_ID below, so readers of that shared key must handle null. The log
        // call reads getIdentity(), which is why nodeIdentity is assigned before this point.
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
        // get metadata Xml for book instance,
        //-------------------------------------
        String xml = getXmlForBookInstance(bookName, bookView);
        //
        // create the hierarchy object,
        //-------------------------------
        nodeHierarchy = new PortalBookHierarchy(tree, parent, this, context);
        //
        // create the describer and attach it to this node,
        //-------------------------------------------------
        nodeDescriber = new PortalBaseNodeDescriber(this, xml);
        //
        // create the updater,
        //----------------------
        nodeUpdater = new PortalBaseNodeUpdater(this, tree, parent);
    }

    /**
     * Builds the book element by string concatenation. Public, hidden and namespace are written as
     * attributes, followed by child elements for the definition label, the instance type, an
     * optional title, an optional menu file and orientation, an optional theme file and the web
     * app name. Text values pass through escapeXml. Any exception inside the try is logged and
     * swallowed, and the closing tag is appended to whatever was written so far, so a failure
     * still returns a string instead of throwing.
     */
    protected String getXmlForBookInstance(String bookName, BookViewImpl bookView)
    {
        BookDefinition bookDefn = null;
        BookInstanceInternal bookInst = null;
        MarkupDefinition markupDefn = null;
        String instanceTitle = null;
        MenuView menuView = null;
        ThemeView themeView = null;
        //
        // get customization context, managers,
        //-------------------------------------
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortalFrameworkManagerHelper.getMarkupDefinitionManager();
        PortalCustomizationManager pcm = PortalFrameworkManagerHelper.getPortalCustomizationManager();
        //
        // get data for book instance
        //----------------------------
        StringBuffer sb = new StringBuffer("<book name=\"" + StringEscapeUtils.escapeXml(bookName) + "\" ");
        try
        {
            // Dump bookView properties
            //-------------------------------
            if (debug.ON)
            {
                debug.out("Got book view: " + bookView);
            }
            //
            // Get book defn
            //---------------
            bookDefn = bookView.getBookDefinition();
            //
            // get static info
            //-----------------
            sb.append("public=\"").append(bookDefn.isPublic()).append("\" ");
            sb.append("hidden=\"").append(bookDefn.isHidden()).append("\" ");
            sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0\">\n");
            //
            // get defn label data
            //----------------------
            sb.append("<").append("ATTR_DEFN_LABEL").append(">");
            sb.append(StringEscapeUtils.escapeXml(bookDefn.getDefinitionLabel()));
            sb.append("</").append("ATTR_DEFN_LABEL").append(">\n");
            //
            // get instance type
            //-------------------
            bookInst = (BookInstanceInternal) pcm.getBookInstance(cc, bookView.getBookInstanceId());
            sb.append("<").append("ATTR_INSTANCE_TYPE").append(">");
            // Maps the instance type constant to its name. Any value other than PRIMARY, ADMIN or
            // USER writes UNSUPPORTED instead of failing, so the element is present whenever the
            // instance was loaded.
            switch (bookInst.getInstanceType())
            {
                case BookInstanceInternal.PRIMARY:
                    sb.append("PRIMARY");
                    break;
                case BookInstanceInternal.ADMIN:
                    sb.append("ADMIN");
                    break;
                case BookInstanceInternal.USER:
                    sb.append("USER");
                    break;
                default:
                    sb.append("UNSUPPORTED");
                    break;
            }
            sb.append("</").append("ATTR_INSTANCE_TYPE").append(">\n");
            //
            // get book title
            //-----------------
            instanceTitle = bookView.getInstanceTitle();
            // A null title leaves the element out instead of writing an empty one, and the menu
            // and theme sections below follow the same pattern.
            if (instanceTitle != null)
            {
                sb.append("<").append("ATTR_INSTANCE_TITLE").append(">");
                sb.append(StringEscapeUtils.escapeXml(instanceTitle));
                sb.append("</").append("ATTR_INSTANCE_TITLE").append(">\n");
            }
            //
            // get menu label data
            //---------------------
            menuView = bookView.getMenuView();
            // Orientation is written only inside this branch, so a book without a menu view gets
            // neither the menu label nor the orientation element.
            if (menuView != null)
            {
                sb.append("<").append("ATTR_MENU_LABEL").append(">");
                sb.append(StringEscapeUtils.escapeXml(menuView.getMenuFile()));
                sb.append("</").append("ATTR_MENU_LABEL").append(">\n");
                //
                // get menu orientation
                //----------------------
                sb.append("<").append("ATTR_MENU_ORIENTATION").append(">");
                // Orientation codes 0 to 3 become TOP, LEFT, RIGHT and BOTTOM. For example, a
                // value of 2 writes <ATTR_MENU_ORIENTATION>RIGHT</ATTR_MENU_ORIENTATION>, and any
                // other code writes UNSUPPORTED.
                switch (bookView.getMenuOrientation())
                {
                    case 0:
                        sb.append("TOP");
                        break;
                    case 1:
                        sb.append("LEFT");
                        break;
                    case 2:
                        sb.append("RIGHT");
                        break;
                    case 3:
                        sb.append("BOTTOM");
                        break;
                    default:
                        sb.append("UNSUPPORTED");
                        break;
                }
                sb.append("</").append("ATTR_MENU_ORIENTATION").append(">\n");
            }
            //
            // get theme view data
            //---------------------
            themeView = bookView.getThemeView();
            if (themeView != null)
            {
                sb.append("<").append("ATTR_THEME_LABEL").append(">");
                sb.append(StringEscapeUtils.escapeXml(themeView.getThemeFile()));
                sb.append("</").append("ATTR_THEME_LABEL").append(">\n");
            }
            //
            // get webapp name
            //-----------------
            sb.append("<").append("ATTR_WEBAPP").append(">");
            sb.append(StringEscapeUtils.escapeXml(bookDefn.getWebAppName()));
            sb.append("</").append("ATTR_WEBAPP").append(">\n");
        }
        catch (Exception e)
        {
            // The error is logged with the node's taxonomy and not rethrown, so the constructor
            // still creates the describer from the partial XML.
            InventoryLogger.error(
                "xmlCreateFailure", "netuix_prop", e,
                new Object[] { getIdentity().getTaxonomy() });
        }
        //
        sb.append("</book>\n");
        return sb.toString();
    }
}
