/*
 * JSP backing for the book and page instance editors. Before rendering, it hides the Title &
 * Description page when the selected book or page definition is public. preRender finds the book
 * backing context and hands it to hidePages. hidePages picks the book or page branch by the book's
 * definition label, loads the selected instance through a lazily created control, reads the
 * definition's public flag and then destroys the control. A failed load still hides the page,
 * since isPublic starts true. A missing book or title page backing context is reported as an error
 * instead.
 */
package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.jsptools.portal.helpers.PageHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking;
import com.bea.netuix.servlets.controls.page.BookBackingContext;
import com.bea.netuix.servlets.controls.page.PageBackingContext;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;

import global.internal.PageFlowHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Names the resource bundle for this class; the getMessage calls below pass this class with keys
 * such as missingBookBacking.
 */
@ResourceBundlePath (bundlePath = "com.bea.jsptools.portal.NavigableInstanceBacking")
public class NavigableInstanceBacking extends AbstractJspBacking {

    private static final long serialVersionUID = 1L;
    // Cached controls. hidePages clears each one and destroys it after use, so each preRender
    // creates a fresh control.
    private BookInstanceControl bookInstanceControl = null;
    private PageInstanceControl pageInstanceControl = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean preRender(HttpServletRequest request, HttpServletResponse response) {

        // Null when this request is not rendered inside a book backing context.
        BookBackingContext bookBackingCtxt = BookBackingContext.getBookBackingContext(request);

        if (bookBackingCtxt != null) {
            hidePages(bookBackingCtxt, request);
        } else {
            String msg = ToolsFrameworkUtilities.getMessage("missingBookBacking",
                    request, this.getClass());

            Utilities.reportErrorAndLogStackTrace(msg, null, request);
        }

        // Rendering goes on in both cases; a missing context only skips hidePages.
        return true;
    }

    /**
     * Hides the Title & Description page when the selected book or page
     * definition is public.
     *
     * @param bookBackingCtxt
     * @param request
     */
    protected void hidePages(BookBackingContext bookBackingCtxt, HttpServletRequest request) {

        String titlePageDefLabel = null;
        // Starts true, so a control or tools failure in either branch still counts as public and
        // hides the title page.
        boolean isPublic = true;

        // The book's definition label decides both which title page to look for and whether a book
        // or a page instance is checked.
        if (bookBackingCtxt.getDefinitionLabel().equals("portalBookInstBook")) {
            titlePageDefLabel = "portalBookInstTitleAndDescription";

            // Reads the selected book id from the session through BookHelper.
            int selectedNodeId = BookHelper.selectedBookId(request.getSession());

            BookInstanceControl _bookInstanceControl = null;
            try {
                _bookInstanceControl = getBookControl();
                BookInstance bi = _bookInstanceControl.getBookInstance(new BookInstanceId(selectedNodeId),
                        ResourceContext.createResourceContext(request, false));
                // Only the definition's public flag is used from the loaded instance.
                isPublic = bi.getBookDefinition().isPublic();
            } catch (ControlFactoryException e) {
                PortalAdminToolsLogger.beansInstantiateException(BookInstanceControl.class.getName(), e);
            } catch (ToolsException e) {
                PortalAdminToolsLogger.toolsException(e);
            } finally {
                if (_bookInstanceControl != null) {
                    // Clears the field before destroying, so the next getBookControl call creates
                    // a new control instead of returning the destroyed one.
                    this.bookInstanceControl = null;
                    try {
                        // Destroy failures are logged and not rethrown, so preRender still
                        // completes.
                        PageFlowHelper.destroyControl(_bookInstanceControl);
                    } catch (ControlFactoryException e) {
                        PortalAdminToolsLogger.beansDestroyException(BookInstanceControl.class.getName(), e);
                    }
                }
            }
        } else if (bookBackingCtxt.getDefinitionLabel().equals("portalPageInstBook")) {
            titlePageDefLabel = "portalPageInstTitleAndDescription";

            // Mirrors the book branch, using the selected page id from the session through
            // PageHelper.
            int selectedNodeId = PageHelper.selectedPageId(request.getSession());

            PageInstanceControl _pageInstanceControl = null;
            try {
                _pageInstanceControl = getPageControl();
                PageInstance pi = _pageInstanceControl.getPageInstance(new PageInstanceId(selectedNodeId),
                        ResourceContext.createResourceContext(request, false));
                isPublic = pi.getPageDefinition().isPublic();
            } catch (ControlFactoryException e) {
                PortalAdminToolsLogger.beansInstantiateException(PageInstanceControl.class.getName(), e);
            } catch (ToolsException e) {
                PortalAdminToolsLogger.toolsException(e);
            } finally {
                if (_pageInstanceControl != null) {
                    // Cleared for the same reason as the book control, so a destroyed control is
                    // never reused.
                    this.pageInstanceControl = null;
                    try {
                        PageFlowHelper.destroyControl(_pageInstanceControl);
                    } catch (ControlFactoryException e) {
                        PortalAdminToolsLogger.beansDestroyException(PageInstanceControl.class.getName(), e);
                    }
                }
            }
        }

        // Looks up the title page among this book's pages by the label chosen above.
        PageBackingContext titlePageBackingCtxt = bookBackingCtxt
                .getPageBackingContextByDefinitionLabel(titlePageDefLabel);

        if (titlePageBackingCtxt != null) {
            if (isPublic) {
                // Only ever hides the page; a non-public definition leaves its hidden state
                // unchanged.
                titlePageBackingCtxt.setHidden(true);
            }
        } else {
            // The book has no title page backing, so nothing is hidden and the error is reported
            // on the request.
            String msg = ToolsFrameworkUtilities.getMessage("missingPageBacking",
                    request, this.getClass());
            Utilities.reportErrorAndLogStackTrace(msg, null, request);
        }
    }

    /**
     * Gets the book instance control.
     *
     * @return the book instance control
     *
     * @throws ControlFactoryException
     */
    private BookInstanceControl getBookControl() throws ControlFactoryException {
        // Created on first use with the context class loader and kept in the field until it is destroyed.
        if (null == this.bookInstanceControl) {
            // Creating the control can throw ControlFactoryException, which hidePages catches and
            // logs, so isPublic keeps its default of true.
            this.bookInstanceControl = (BookInstanceControl) PageFlowHelper.createControl(
                    ApplicationHelper.getContextClassLoader(), BookInstanceControl.class);
        }
        return this.bookInstanceControl;
    }

    /**
     * Gets the page instance control.
     *
     * @return the page instance control
     *
     * @throws ControlFactoryException
     */
    private PageInstanceControl getPageControl() throws ControlFactoryException {
        // Created on first use with the context class loader and kept in the field until it is destroyed.
        if (null == this.pageInstanceControl) {
            this.pageInstanceControl = (PageInstanceControl) PageFlowHelper.createControl(
                    ApplicationHelper.getContextClassLoader(), PageInstanceControl.class);
        }
        return this.pageInstanceControl;
    }
}
