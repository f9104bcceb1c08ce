/*
 * Builds the nested taxonomy for a book, page or portlet instance that sits inside a desktop. The
 * private recursive method first builds the chain from the portal root down to the desktop
 * definition, using the resource's web app, portal path and desktop path. It then walks the
 * resource's parent IDs up to the primary book, pushing each book and page onto a stack. Finally
 * it pops them to nest each level's taxonomy inside the previous one. On bad input it writes an
 * error to standard error and returns null instead of throwing.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.BookInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletInstanceTaxonomy;
import com.bea.portal.tools.portal.DesktopParentedResourceID;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.page.PageID;
import com.bea.portal.tools.portal.portlet.PortletID;

import java.util.Stack;

public class DesktopParentedTaxonomyHelper {

    /**
     * The cast assumes that the builder made for a BookID is a BookInstanceTaxonomy; a null result
     * from the helper passes through the cast unchanged.
     */
    public static BookInstanceTaxonomy createBookTaxonomyRecursive(BookID bookID) {
        ParentedTaxonomyBuilder ptb = createTaxonomyRecursive(bookID);
        return (BookInstanceTaxonomy) ptb;
    }

    /**
     * Same as the book variant, but the innermost level built for a PageID is a
     * PageInstanceTaxonomy.
     */
    public static PageInstanceTaxonomy createPageTaxonomyRecursive(PageID pageID) {
        ParentedTaxonomyBuilder ptb = createTaxonomyRecursive(pageID);
        return (PageInstanceTaxonomy) ptb;
    }

    /**
     * Same as the book variant, but a portlet is always the innermost level, attached to the page
     * popped just before it.
     */
    public static PortletInstanceTaxonomy createPortletTaxonomyRecursive(PortletID portletID) {
        ParentedTaxonomyBuilder ptb = createTaxonomyRecursive(portletID);
        return (PortletInstanceTaxonomy) ptb;
    }

    /**
     * resourceID and then its parents go on the stack, so the innermost level built is
     * resourceID itself.
     */
    private static ParentedTaxonomyBuilder createTaxonomyRecursive(DesktopParentedResourceID resourceID) {
        // Function flow - get desktop
        // walk up the parents until the primary book is reached
        // traverse down the stack to get the book taxonomy
        // pop books, pages and portlets to build the nested taxonomy
        // return the taxonomy of the given resource
        ParentedTaxonomyBuilder tx = null;
        // A null ID returns null without logging anything.
        if (null == resourceID) {
            return tx;
        }
        String resourceType = null;
        // For an ID that is not a book, page or portlet, resourceType stays null and id stays 1;
        // both values are used only in error messages.
        int id = 1;
        if (resourceID instanceof BookID) {
            resourceType = "Book";
            id = ((BookID) resourceID).getBookInstanceId().getId();
        } else if (resourceID instanceof PageID) {
            resourceType = "Page";
            id = ((PageID) resourceID).getPageInstanceId().getId();
        } else if (resourceID instanceof PortletID) {
            resourceType = "Portlet";
            id = ((PortletID) resourceID).getPortletInstanceId().getId();
        }
        // The desktop definition taxonomy is built first because it becomes the parent of the
        // outermost book.
        DesktopDefinitionTaxonomy desktopTaxonomy = getDesktopDefinitionTaxonomy(resourceID, resourceType, id);

        if (null == desktopTaxonomy) {
            System.err.println("ERROR: Could not create desktop definition taxonomy.");
            return tx;
        }
        // Example: a portlet whose parent is page G, whose parent is primary book B, gives the
        // stack [portlet, G, B] with B on top, so popping rebuilds the levels top-down: B, then G,
        // then the portlet.
        Stack<DesktopParentedResourceID> rPathStack = new Stack<DesktopParentedResourceID>();
        rPathStack.push(resourceID);
        // If the parent is missing or of another type, the else branch logs the error and tx stays
        // null.
        if (null != resourceID.getParentID() &&
            resourceID.getParentID() instanceof DesktopParentedResourceID) {
            DesktopParentedResourceID rID =
                (DesktopParentedResourceID) resourceID.getParentID();

            while (null != rID) {
                if (rID instanceof BookID) {
                    BookID bkID = (BookID) rID;
                    // The primary book is the root book, so the walk stops here; the assert
                    // expects it to have no parent beyond it.
                    if (bkID.isPrimary()) {
                        rPathStack.push(bkID);
                        rID = (DesktopParentedResourceID) rID.getParentID();
                        assert (null == rID) :
                               "More than one book resource urns might have" +
                               "the 'primary' tag set on them. " +
                               "Only one book may have a primary tag" +
                               "set on it.";
                        // The break skips the advance at the end of the loop, so rID is not moved
                        // up a second time.
                        break; //the book with the primary tag is the root book
                    } else {
                        rPathStack.push(bkID);
                    }
                } else if (rID instanceof PageID) {
                    PageID pgID = (PageID) rID;
                    rPathStack.push(pgID);
                }
                rID = (DesktopParentedResourceID) rID.getParentID();
            }
            // The top of the stack is the outermost level pushed, and only a book can be attached
            // to the desktop taxonomy.
            if (!(rPathStack.peek() instanceof BookID)) {
                System.err.println("###################################################");
                System.err.println("ERROR: Incorrect resource urn. " +
                                   "The final resource urn should be that of a book");
                System.err.println(
                        "###################################################");
                return tx;
            }
            // These hold the most recently built level of each kind; each popped ID is nested
            // under one of them.
            BookInstanceTaxonomy tmpBookTx = null;
            PageInstanceTaxonomy tmpPageTx = null;
            PortletInstanceTaxonomy tmpPortletTx = null;
            while (!rPathStack.empty()) {
                DesktopParentedResourceID ridTmp = rPathStack.pop();
                // A popped book nests under the previous book if there is one, otherwise under the
                // previous page, and otherwise directly under the desktop.
                if (ridTmp instanceof BookID) {
                    BookID bkID = (BookID) ridTmp;
                    // A book directly inside another book.
                    if (null != tmpBookTx) {
                        tmpBookTx = new BookInstanceTaxonomy(tmpBookTx, bkID.getBookInstanceId());
                        tx = tmpBookTx;
                    } else if (null != tmpPageTx) {
                        tmpBookTx =
                                new BookInstanceTaxonomy(tmpPageTx, bkID.getBookInstanceId());
                        tx = tmpBookTx;
                    } else { // create first book taxonomy
                        tmpBookTx =
                                new BookInstanceTaxonomy(desktopTaxonomy, bkID.getBookInstanceId());
                        tx = tmpBookTx;
                    }
                    // Clearing the page leaves only the book just built as the current level, so a
                    // following page nests under that book.
                    tmpPageTx =
                            null;
                } else if (ridTmp instanceof PageID) {
                    PageID pgID = (PageID) ridTmp;
                    assert (null != tmpBookTx);
                    tmpPageTx = new PageInstanceTaxonomy(tmpBookTx, pgID.getPageInstanceId());
                    tx = tmpPageTx;
                    // The book is cleared so that a book popped next nests under this page, since
                    // the book branch checks tmpBookTx first.
                    tmpBookTx = null;
                } else {
                    // Only resourceID itself can reach this branch as a non-book, non-page entry,
                    // because the walk pushes only books and pages.
                    PortletID poID = (PortletID) ridTmp;
                    assert (null != tmpPageTx);
                    tmpPortletTx =
                            new PortletInstanceTaxonomy(tmpPageTx, poID.getPortletInstanceId());
                    tx = tmpPortletTx;
                }
            }
        } else {
            System.err.println("###################################################");
            System.err.println(
                    "ERROR: " + resourceType + " with id " + id +
                    " parent expected to be of type DesktopParentedResourceID but found " +
                    resourceID.getClass().getName());
            System.err.println("###################################################");
        }
        // These checks run only when assertions are enabled; they confirm that the result matches
        // the kind of ID passed in.
        if (resourceID instanceof BookID) {
            assert (tx instanceof BookInstanceTaxonomy);
        } else if (resourceID instanceof PageID) {
            assert (tx instanceof PageInstanceTaxonomy);
        } else if (resourceID instanceof PortletID) {
            assert (tx instanceof PortletInstanceTaxonomy);
        }
        return tx;
    }

    /**
     * Chains a new portal root, the portals node, the portal for the path, and the desktop
     * definition, whose ID combines the web app, portal path and desktop path. It returns null
     * after logging if any of the three values is null; resourceType and id are used only in that
     * message.
     */
    private static DesktopDefinitionTaxonomy getDesktopDefinitionTaxonomy(DesktopParentedResourceID resourceID,
                                                                          String resourceType,
                                                                          int id) {
        String webApp = resourceID.getWebApp();
        PortalPath portalPath = resourceID.getPortalPath();
        DesktopPath desktopPath = resourceID.getDesktopPath();
        if (null != webApp && null != portalPath && null != desktopPath) {
            PortalRootTaxonomy portalRootTaxonomy = new PortalRootTaxonomy();
            PortalsTaxonomy portalsTaxonomy = new PortalsTaxonomy(portalRootTaxonomy);
            PortalTaxonomy portalTaxonomy =
                new PortalTaxonomy(portalsTaxonomy, portalPath);
            DesktopDefinitionTaxonomy desktopTaxonomy =
                new DesktopDefinitionTaxonomy(portalTaxonomy,
                                              DesktopDefinitionId.createDesktopDefinitionId(webApp,
                                                                                            portalPath.getPath(),
                                                                                            desktopPath.getPath()),
                                              webApp);
            return desktopTaxonomy;
        } else // log error
        {
            System.err.println("###################################################");
            System.err.println("ERROR: " + resourceType + " with id [" + id +
                               "] has either webapp [" + webApp + "] or " +
                               portalPath + " or " + desktopPath + " set to null");
            System.err.println("###################################################");
            return null;
        }
    }
}
