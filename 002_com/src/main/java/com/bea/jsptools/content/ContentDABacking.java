/*
 * Hides the delegated administration and entitlements pages of a content tool book when the
 * current user cannot update the selected resource. preRender takes the book backing context from
 * the request and passes it to hideUnauthorizedPages. That method asks hasUpdateAccess and, on
 * denial, maps the book's definition label to one pair of page labels and marks both pages hidden.
 * hasUpdateAccess takes the resource id from DaService, falling back to the tree state's selected
 * taxonomy, then allows admins, asks DelegationService for delegated administrators and checks the
 * can_update capability for everyone else. Lookup failures are logged, added to the request as
 * errors and leave access denied.
 */
package com.bea.jsptools.content;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.deladmin.DaService;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking;
import com.bea.netuix.servlets.controls.page.BookBackingContext;
import com.bea.netuix.servlets.controls.page.PageBackingContext;
import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.entitlements.common.EntitlementsException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Backing for the content JSPs. This backing will determine whether the
 * currently logged in user has update access to the currently selected
 * taxonomy. Delegated administration (DA) and viewing/editing entitlements (VENT) are
 * used to determine access. Without update access the DA and VENT pages
 * of the current book are hidden.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.ContentDABacking")
public class ContentDABacking
    extends AbstractJspBacking {
	private static final long serialVersionUID = 1L;

	/**
     * <p>Invoked before the page is rendered, while the book backing
     * context object is available on the request.</p>
     */
    public boolean preRender(HttpServletRequest request, HttpServletResponse response) {
        BookBackingContext bookBackingCtxt = BookBackingContext.getBookBackingContext(request);

        // With no book backing context nothing is hidden and only an error is reported.
        if (bookBackingCtxt != null) {
            hideUnauthorizedPages(bookBackingCtxt, request);
        } else {
            String msg = ToolsFrameworkUtilities.getMessage("missingBookBacking", request
                    , ContentDABacking.class);  
            Utilities.reportErrorAndLogStackTrace(msg, null, request);
        }
    
        // Returning true in both branches lets rendering continue even when the backing context
        // was missing.
        return true;
    }

    protected void hideUnauthorizedPages(BookBackingContext bookBackingCtxt
            , HttpServletRequest request) {
        // without update access both the DA and the VENT pages of the book are hidden
        if (!hasUpdateAccess(request)) {
            // Both labels start as null, and if the book's label matches none of the nine branches
            // they stay null and are passed to the two lookups below unchanged.
            String daPageDefLabel = null;
            String ventPageDefLabel = null;
            // For a book labelled contentTypeRepoBook, this first branch picks
            // browseTypesFromRepoDAPage and browseTypesFromRepoEntitlementsPage.
            if (ContentConstants.BOOK_TYPE_REPO_NODE.equals(bookBackingCtxt.getDefinitionLabel())) {
                daPageDefLabel = ContentConstants.PAGE_TYPE_REPO_DA;
                ventPageDefLabel = ContentConstants.PAGE_TYPE_REPO_VENT;
            } else if (ContentConstants.BOOK_TYPE_VIRTUAL_REPO_NODE.equals(bookBackingCtxt.getDefinitionLabel())) {
                daPageDefLabel = ContentConstants.PAGE_TYPE_VIRTUAL_REPO_DA;
                ventPageDefLabel = ContentConstants.PAGE_TYPE_VIRTUAL_REPO_VENT;
            } else if (ContentConstants.BOOK_TYPE_NODE.equals(bookBackingCtxt.getDefinitionLabel())) {
                daPageDefLabel = ContentConstants.PAGE_TYPE_DA;              
                ventPageDefLabel = ContentConstants.PAGE_TYPE_VENT;
            } else if (ContentConstants.BOOK_VIRTUAL_REPO_NODE_IN_CONTENT_MODE.equals(bookBackingCtxt.getDefinitionLabel())) {
                daPageDefLabel = ContentConstants.PAGE_NODE_VIRTUAL_REPO_DA;
                ventPageDefLabel = ContentConstants.PAGE_NODE_VIRTUAL_REPO_VENT;
            } else if (ContentConstants.BOOK_REPO_NODE_IN_CONTENT_MODE.equals(bookBackingCtxt.getDefinitionLabel())) {
                daPageDefLabel = ContentConstants.PAGE_NODE_REPO_DA;
                ventPageDefLabel = ContentConstants.PAGE_NODE_REPO_VENT;
            } else if (ContentConstants.BOOK_HIERARCHY_NODE.equals(bookBackingCtxt.getDefinitionLabel())) {
                daPageDefLabel = ContentConstants.PAGE_NODE_HIERARCHY_DA;
                ventPageDefLabel = ContentConstants.PAGE_NODE_HIERARCHY_VENT;
            } else if (ContentConstants.BOOK_CONTENT_NODE.equals(bookBackingCtxt.getDefinitionLabel())) {
                daPageDefLabel = ContentConstants.PAGE_NODE_DA;
                ventPageDefLabel = ContentConstants.PAGE_NODE_VENT;
            } else if (ContentConstants.BOOK_WORKFLOWS_IN_REPO_MODE.equals(bookBackingCtxt.getDefinitionLabel())) {
                daPageDefLabel = ContentConstants.PAGE_WORKFLOW_FOLDER_DA;
                ventPageDefLabel = ContentConstants.PAGE_WORKFLOW_FOLDER_VENT;
            } else if (ContentConstants.BOOK_WORKFLOW_NODE.equals(bookBackingCtxt.getDefinitionLabel())) {
                daPageDefLabel = ContentConstants.PAGE_WORKFLOW_DA;
                ventPageDefLabel = ContentConstants.PAGE_WORKFLOW_VENT;
            } 
            PageBackingContext daPageBackingCtxt = bookBackingCtxt.getPageBackingContextByDefinitionLabel(daPageDefLabel);
            PageBackingContext ventPageBackingCtxt = bookBackingCtxt.getPageBackingContextByDefinitionLabel(ventPageDefLabel);
            // The pages are hidden only as a pair; if either lookup returns null, neither page is
            // hidden and a missingPageBacking error is reported instead.
            if (daPageBackingCtxt != null && ventPageBackingCtxt != null) {
                daPageBackingCtxt.setHidden(true);
                ventPageBackingCtxt.setHidden(true);
            } else {
                String msg = ToolsFrameworkUtilities.getMessage("missingPageBacking", request
                         , ContentDABacking.class);
                 Utilities.reportErrorAndLogStackTrace(msg, null, request);
            }
        }
    }

    
    private boolean hasUpdateAccess(HttpServletRequest request) {
        // The DaService factory supplies the resource id first, and the tree state's selected
        // taxonomy is used only when that returns null. If both are null, accessAllowed stays
        // false, so a request with no selection hides the pages.
        String selectedTax = DaService.Factory.getInstance().getResourceId(request);
        if (selectedTax == null) {
            TreeStateBean treeState = TreeStateBean.getTreeStateBean(request);
            if (treeState.getSelectedTaxonomy() != null) {
                selectedTax = treeState.getSelectedTaxonomy();
            }
        }
        // The context returned here is the one the delegated-role test, the DelegationService call
        // and the capability check all receive, and it is built even when no resource is selected.
        ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
        boolean accessAllowed = false;
        if (selectedTax != null) {
            try {
                // Order matters: an admin is allowed without any further lookup, only non-admins
                // reach the delegated-role test, and only users without that role reach the
                // capability check.
                if (ContentSecurityHelper.isAdminRole()) {
                    accessAllowed = true;
                } else if (ContentSecurityHelper.isDelegatedSecurityRole(daContext)) {
                    try {
                        // An EntitlementsException from this call is caught in the inner block, so
                        // it leaves accessAllowed false without reaching the outer
                        // RepositoryException handler.
                        accessAllowed = DelegationService.isAccessAllowed(null,
                                selectedTax,
                                "can_update",
                                daContext.getP13nContextHandler());
                    } catch (EntitlementsException ee) {
                        // The message is logged, added as a user-visible error and the exception
                        // is stored under the exception request attribute; access stays denied.
                        String message = ee.getLocalizedMessage();
                        PortalAdminToolsLogger.repositoryException(message, ee);
                        Utilities.addErrorMessage(request, message);
                        request.setAttribute("exception", ee);
                    }

                } else {
                    accessAllowed = ContentSecurityHelper.checkCapability(daContext,
                            selectedTax,
                            "can_update");
                }
            } catch (RepositoryException e) {
                // A RepositoryException from any call in the outer try ends the same way as the
                // entitlement failure above, leaving accessAllowed at whatever it held, which is
                // false unless already set.
                String message = e.getLocalizedMessage();
                PortalAdminToolsLogger.repositoryException(message, e);
                Utilities.addErrorMessage(request, message);
                request.setAttribute("exception", e);
            }
        }
        return accessAllowed;
    }
}
