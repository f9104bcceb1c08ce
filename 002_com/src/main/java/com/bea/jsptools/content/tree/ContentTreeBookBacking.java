/*
 * Backs the content tree book: it creates a ContentRepositoryControl in init, destroys it in
 * dispose and switches tree pages on postback. Before render, it hides the workspace tree page
 * unless some listed repository is managed. The check in haveAManagedRepo reads repository names
 * through the control for the tree mode in the request, so init must have run before preRender.
 * The result is also stored as the mgdRepos request attribute.
 */
package com.bea.jsptools.content.tree;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeBookBacking;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.page.BookBackingContext;
import com.bea.netuix.servlets.controls.page.PageBackingContext;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.controls.ControlFactory;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;

import global.internal.PageFlowHelper;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ContentTreeBookBacking extends TreeBookBacking {
    private static final long serialVersionUID = 1L;
    /**
     * Created in init and destroyed in dispose; it stays null when creation fails, because the
     * failure is only reported.
     */
    protected ContentRepositoryControl _repoControl;

    public void init(HttpServletRequest request,
                     HttpServletResponse response)
    {
        // The control is created at most once per instance; later init calls keep the existing
        // one.
        if(_repoControl == null) {
            // only load the control if it's been asked for
            try {
                _repoControl =
                    (ContentRepositoryControl) PageFlowHelper.createControl(
                        ApplicationHelper.getContextClassLoader(),
                        ContentRepositoryControl.class);
            }
            catch (ControlFactoryException e) {
                Utilities.reportErrorAndLogStackTrace(
                		"Could not instantiate a ContentRepositoryControl", e,
                    request);
            }
        }
    }


    public void dispose()
    {
        if (null != _repoControl) {
            try {
                final ControlFactory cf =
                    ControlFactory.Factory.getControlFactory();
                // Releases the control through the control factory. A failure is reported without
                // a request, since none is available in dispose.
                cf.destroyControl(_repoControl);
            } catch (ControlFactoryException e) {
                Utilities.reportErrorAndLogStackTrace("Could not instantiate a ContentRepositoryControl", e,
                    null);
            }
        }
    }

    public boolean handlePostbackData(HttpServletRequest request,
                                      HttpServletResponse response)
    {
        BookBackingContext treeBookBackingCtxt =
            BookBackingContext.getBookBackingContext(request);
        boolean treePageChanged = false;

        if (treeBookBackingCtxt != null) {
            treePageChanged =
                handleTreePageChange(treeBookBackingCtxt, request);
        }
        else {
            Utilities.reportErrorAndLogStackTrace(
             "could not find tree book backing context", null, request);
        }

        // False means no page change was set up, either because the context is missing or because
        // the request holds no new tree mode.
        return treePageChanged;
    }

    public boolean preRender(HttpServletRequest request,
                             HttpServletResponse response)
    {
        BookBackingContext treeBookBackingCtxt =
            BookBackingContext.getBookBackingContext(request);

        if (treeBookBackingCtxt != null) {
            hideUnnecessaryTreePages(treeBookBackingCtxt, request);
        }
        else {
            Utilities.reportErrorAndLogStackTrace(
             "could not find tree book backing context", null, request);
        }
        // Always returns true. A missing context is only reported, and rendering goes on without
        // adjusting the workspace page.
        return true;
    }

    /*
     * hides the Content workspace tree view if there are no managed
     * repositories
     */
    private void hideUnnecessaryTreePages(BookBackingContext treeBookBackingCtxt,
                         HttpServletRequest request)
    {
        boolean haveAManagedRepo = false;

        // A repository error is reported and then treated as no managed repository, so the
        // workspace page gets hidden.
        try {
            haveAManagedRepo = haveAManagedRepo(request);
        }
        catch (RepositoryException e) {
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e,
             request);
        }

        if (haveAManagedRepo) {
            setWorkspaceViewHidden(false, treeBookBackingCtxt, request);
            // Exposes the same result that chose the visibility to the rest of the request under
            // mgdRepos.
            request.setAttribute("mgdRepos",
             Boolean.TRUE);
        }
        else {
            setWorkspaceViewHidden(true, treeBookBackingCtxt, request);
            request.setAttribute("mgdRepos",
             Boolean.FALSE);
        }
    }

    /*
     * Iterate through the repository names and look for the first managed repo.
     * Return true when one is found.
     */
    private boolean haveAManagedRepo(final HttpServletRequest request)
        throws RepositoryException
    {
        // The tree mode picks the capability check that filters the listed names: modeType uses
        // TYPE, modeContentRepo uses NODE, and any other or absent mode uses NONE.
        final String treeMode = Utilities.getTreeMode(request);
        PagedResult<String> reposPR = null;

        // get a paged result and work through it
        if (treeMode != null && treeMode.equals("modeType")) {
            reposPR = ContentTreeBuilder.getRepoNames(_repoControl, request,
             ContentTreeBuilder.RepositoryRetrieveCapabilityCheck.TYPE);
        }
        else if (treeMode != null &&
         treeMode.equals("modeContentRepo")) {
            reposPR = ContentTreeBuilder.getRepoNames(_repoControl, request,
             ContentTreeBuilder.RepositoryRetrieveCapabilityCheck.NODE);
        }
        else {
            reposPR = ContentTreeBuilder.getRepoNames(_repoControl, request,
             ContentTreeBuilder.RepositoryRetrieveCapabilityCheck.NONE);
        }

        boolean foundManagedRepo = false;

        if (reposPR != null) {
            Iterator<String> repoPage = Utilities.getCurrentPage(reposPR);
            String repoName = null;
            // One context carrying the delegated admin role is used for every isRepositoryManaged
            // call in both passes.
            ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

            if (repoPage != null) {
                // The first pass scans only the current page of the result and stops at the first
                // managed name.
                while (repoPage.hasNext()) {
                    repoName = repoPage.next();

                    if (_repoControl.isRepositoryManaged(contentContext, repoName)) {
                        foundManagedRepo = true;
                        break;
                    }
                }
            }

            // Other pages exist if the current page is past the first, or if page 0 has a next
            // page. For example, page 0 without a next page gives false and ends the search, while
            // page 2 gives true even when it is the last page.
            boolean hasAnotherPage = (reposPR.getCurrentPageNumber() > 0) ||
             (reposPR.getCurrentPageNumber() == 0 &&
              reposPR.hasNextPage());

            if (!foundManagedRepo && hasAnotherPage) {
                PagedResult<String> lookAgainPagedResult = null;

                try {
                    // The second pass walks a separately created result of repository names, page
                    // by page, from whatever page getCurrentPage returns for it. A failure here is
                    // reported and leaves that result null.
                    lookAgainPagedResult =
                        ContentTreeBuilder.createRepoNamesPagedResult(_repoControl,
                         request);
                }
                catch (RepositoryException e) {
                    Utilities.reportErrorAndLogStackTrace(
                     "could not create RepositoryConfigs", e, request);
                }

                Iterator<String> lookAgainPage =
                    Utilities.getCurrentPage(lookAgainPagedResult);

                if (lookAgainPage != null) {
                    boolean stillLooking = true;

                    // Each round handles at most one name. A managed name ends the search, and an
                    // unmanaged one restarts the round through continue without touching the page.
                    // Only an exhausted page moves on to nextPage or stops at the last page. After
                    // a hit the page may still be advanced once before the loop exits, which does
                    // not change the result.
                    while (stillLooking) {
                        if (lookAgainPage.hasNext()) {
                            repoName = lookAgainPage.next();

                            // keep walking the current page until a managed repo turns up
                            if (!_repoControl.isRepositoryManaged(contentContext,
                                                                 repoName)) {
                                continue;
                            }
                            foundManagedRepo = true;
                            stillLooking = false;
                        }

                        if (lookAgainPagedResult.hasNextPage()) {
                            lookAgainPage = lookAgainPagedResult.nextPage();
                        }
                        else {
                            stillLooking = false;
                        }
                    }
                }
            }
        }

        return foundManagedRepo;
    }

    private void setWorkspaceViewHidden(boolean hide,
                                        BookBackingContext treeBookBackingCtxt,
                                        HttpServletRequest request)
    {
        // The workspace page is found by its definition label. If the book has no such page, the
        // error is reported and nothing is hidden or shown.
        PageBackingContext workspacePageBackingCtxt =
            treeBookBackingCtxt.getPageBackingContextByDefinitionLabel(
            "content_treePage_modeContentWorkspace");

        if (workspacePageBackingCtxt != null) {
            workspacePageBackingCtxt.setHidden(hide);
        }
        else {
            Utilities.reportErrorAndLogStackTrace(
             "could not find tree page backing context for page: content_treePage_modeContentWorkspace", null,
             request);
        }
    }

    private boolean handleTreePageChange(BookBackingContext treeBookBackingCtxt,
     HttpServletRequest request)
    {
        boolean returnValue = false;
        // Only a tree mode sent in this request can trigger a change. getPageToShow turns that
        // mode into the page passed to setupPageChangeEvent, and a null result sets up no change
        // and returns false.
        String newTreeMode = Utilities.getTreeModeFromRequest(request);

        if (newTreeMode != null) {
            String pageToShow = getPageToShow(newTreeMode, treeBookBackingCtxt, request);

            if (pageToShow != null) {
                treeBookBackingCtxt.setupPageChangeEvent(pageToShow);
                returnValue = true;
            }
        }

        return returnValue;
    }
}
