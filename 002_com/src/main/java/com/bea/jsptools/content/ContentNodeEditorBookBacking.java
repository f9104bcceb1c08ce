/*
 * Backs the editor book for content and hierarchy nodes and hides pages before it renders. The
 * version history page is shown only when the node selected in the tree is in a managed repository
 * and has an object class; otherwise it is hidden. The page's definition label is chosen from the
 * book's own label. A missing context or an unknown book is reported through Utilities rather than
 * thrown.
 */
package com.bea.jsptools.content;

import com.bea.content.ObjectClass;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.page.BookBackingContext;
import com.bea.netuix.servlets.controls.page.PageBackingContext;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * BookBacking for Content Node Editor book (book for both Content and Hierarchy nodes)
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.ContentNodeEditorBookBacking")
public class ContentNodeEditorBookBacking extends ContentDABacking {

    public ContentNodeEditorBookBacking()
    {

    }
    
    /**
     * Prerender:
     * Check for any pages that need to be hidden.
     * 
     * @param request
     * @param response
     */
    @Override
    public boolean preRender (HttpServletRequest request, HttpServletResponse response)
    {
        BookBackingContext bookBackingCtxt = BookBackingContext.getBookBackingContext(request);

        // Without a book context no page is hidden; the error text comes from the ContentDABacking
        // message bundle.
        if (bookBackingCtxt != null)
        {
            hideUnnecessaryPages (bookBackingCtxt, request);
            hideUnauthorizedPages(bookBackingCtxt, request);
        }
        else
        {
            String msg = ToolsFrameworkUtilities.getMessage("missingBookBacking", request, ContentDABacking.class);
            Utilities.reportErrorAndLogStackTrace(msg, null, request);
        }

        // Returns true even when the context was missing.
        return true;
    }
    
    /**
     * Hide pages in the book that should be hidden.
     * 
     * @param bookBackingCtxt
     * @param request
     */
    private void hideUnnecessaryPages (BookBackingContext bookBackingCtxt,
                                                       HttpServletRequest request)
    {
        boolean hideVersionHistoryPage = false;

        // Managed and typed shows the page; managed and typeless hides it, as does any unmanaged
        // node.
        if (isAManagedRepo(request))
        {   
            if (isATypelessNode(request))
            {
                hideVersionHistoryPage = true;
            }
        }
        else
        {
            hideVersionHistoryPage = true;  // Not a managed repo, hide it.
        }

        setVersionHistoryPageHidden (hideVersionHistoryPage, bookBackingCtxt, request);
    }

    /**
     * Determine if the object is managed repository.
     * 
     * @param request
     * @return
     */
    private boolean isAManagedRepo(HttpServletRequest request)
    {
        boolean isAManagedRepo = false;

        // Returns false when there is no tree state bean or no NodeFacade resource.
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
        
        if (treeStateBean != null)
        {
            NodeFacade nodeFacade = null;
            
            try
            {
                // A ClassCastException is swallowed and leaves nodeFacade null, which then reads
                // as an unmanaged node and hides the page.
                nodeFacade = treeStateBean.getResource(NodeFacade.class);
            }
            catch (ClassCastException cause)
            {
                // ignored
                ThrowableUtilities.ignored(cause);
            }

            if (nodeFacade != null)
            {
                if (! NodeFacade.class.isAssignableFrom(nodeFacade.getClass()))
                {
                    nodeFacade = null;
                }
            }
            if (nodeFacade != null)
            {
                isAManagedRepo = nodeFacade.isManagedNode();
            }
        }
        
        return isAManagedRepo;
    }
    
    /**
     * Determine if node has no type
     * 
     * @param request
     * @return
     */
    private boolean isATypelessNode(HttpServletRequest request)
    {
        boolean isATypelessNode = false;

        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
        
        if (treeStateBean != null)
        {
            NodeFacade nodeFacade = null;
            
            try
            {
                nodeFacade = treeStateBean.getResource(NodeFacade.class);
            }
            catch (ClassCastException cause)
            {
                // ignored
                ThrowableUtilities.ignored(cause);
            }

            if (nodeFacade != null)
            {
                if (! NodeFacade.class.isAssignableFrom(nodeFacade.getClass()))
                {
                    nodeFacade = null;
                }
            }
            if (nodeFacade != null)
            {
                try {
                    ObjectClass type = nodeFacade.getObjectClass();
                    if (type == null)
                    {
                        isATypelessNode = true;
                    }
                } catch (ContentException e) {
                    // If the object class cannot be read, the error is logged and the node counts
                    // as typed, so in a managed repository the page stays visible.
                    PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
                }
            }
        }
        
        return isATypelessNode;
    }
    
    /**
     * Hide (or unhide) VersionHistory page.
     * 
     * @param hide
     * @param bookBackingCtxt
     * @param request
     */
    private void setVersionHistoryPageHidden (boolean hide, BookBackingContext bookBackingCtxt, HttpServletRequest request)
    {
        // The label is null for an unrecognised book, and that null is still passed to the lookup;
        // a null page context is reported as missingPageBacking.
        String versionHistoryPageDefLabel = getVersionHistoryPageDefLabel (bookBackingCtxt, request);
        
        PageBackingContext versionHistoryPageBackingCtxt = bookBackingCtxt.getPageBackingContextByDefinitionLabel (versionHistoryPageDefLabel);
        if (versionHistoryPageBackingCtxt != null)
        {
            versionHistoryPageBackingCtxt.setHidden(hide);
        }
        else
        {
            String msg = ToolsFrameworkUtilities.getMessage("missingPageBacking", request, ContentDABacking.class);
            Utilities.reportErrorAndLogStackTrace(msg, null, request);
        }
    }
    
    /**
     * Get the definition label used for the page in the book that will contain the JSP for
     * version history of a node.
     * 
     * @param bookBackingCtxt
     * @param request
     * @return
     */
    private String getVersionHistoryPageDefLabel (BookBackingContext bookBackingCtxt, HttpServletRequest request)
    {
        String versionHistoryPageDefLabel = null;

        // Calling equals on the constant keeps a null book label from throwing.
        if ("hierarchyNodeBook".equals(bookBackingCtxt.getDefinitionLabel()))
        {
            versionHistoryPageDefLabel = "versionHistoryForHNodePage";
        }
        else if ("contentNodeBook".equals(bookBackingCtxt.getDefinitionLabel()))
        {
            versionHistoryPageDefLabel = "versionHistoryForContentNodePage";
        }
        else
        {
            // The template's {0} is filled with the book's definition label.
            String msgTemplate = ToolsFrameworkUtilities.getMessage("bookHadNoVersionHistoryPageTemplate", request, ContentNodeEditorBookBacking.class);
            String msg = MessageFormat.format(msgTemplate, bookBackingCtxt.getDefinitionLabel());
            Utilities.reportErrorAndLogStackTrace(msg, null, request);
        }

        return versionHistoryPageDefLabel;
    }
    
    private static final long serialVersionUID = 1L;
}
