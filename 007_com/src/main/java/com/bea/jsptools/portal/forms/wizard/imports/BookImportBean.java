/*
 * Builds the preview tables for importing a book. For each book and page nested in the imported
 * book view, it records three things: whether a definition with that label already exists in the
 * web app, whether it will be public, and whether the target location already holds it.
 * updateSummary first finds the existing book, by label in the library or by recursive search
 * inside the target desktop. It then fills bookSummaries and pageSummaries from that book. Both
 * lists are null until updateSummary runs and are replaced on each run. getImportView must hold a
 * BookView beforehand, or the casts fail.
 */
package com.bea.jsptools.portal.forms.wizard.imports;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.PageView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;

import java.util.ArrayList;
import java.util.List;

import org.apache.beehive.controls.api.bean.Controls;

public class BookImportBean extends ImportBean {
    private static final long serialVersionUID = 1L;

    /**
     * One entry per book from the import view's getBookViewsRecursive, in that order.
     */
    private ArrayList<SummaryElement> bookSummaries;
    private ArrayList<SummaryElement> pageSummaries;

    public ArrayList<SummaryElement> getBookSummaries() {
        return bookSummaries;
    }

    public ArrayList<SummaryElement> getPageSummaries() {
        return pageSummaries;
    }

    @Override
    public void updateSummary(ResourceContext requestContext) 
    throws ObjectNotFoundException, ToolsException, ClassNotFoundException {
        // All controls are built by class name through the context class loader; none are passed
        // in.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        BookDefinitionControl bookControl = (BookDefinitionControl)Controls.instantiate(loader, "com.bea.portal.tools.portal.controls.BookDefinitionControlBean", null);
        PageDefinitionControl pageControl = (PageDefinitionControl)Controls.instantiate(loader, "com.bea.portal.tools.portal.controls.PageDefinitionControlBean", null);

        BookView existingBookView = null;
        BookView newBookView = (BookView)getImportView();        
        // The scope decides where the existing book is looked up. Any other scope, such as
        // visitor, leaves existingBookView null, so every summary entry gets existsOnParent false.
        if (SCOPE_LIBRARY.equals(getScope())) {
            existingBookView = bookControl.getBookView(newBookView.getDefinitionLabel(), getWebapp(), requestContext);   
        } else if (SCOPE_DESKTOP.equals(getScope())) {
            DesktopDefinitionControl desktopControl = 
                (DesktopDefinitionControl)Controls.instantiate(loader, "com.bea.portal.tools.portal.controls.DesktopDefinitionControlBean", null);
            DesktopView existingDesktopView = 
                desktopControl.getDesktopView(getWebapp(), PortalPath.createPortalPath(getPortalPath()), DesktopPath.createDesktopPath(getDesktopPath()), requestContext);
            // Desktop scope treats a book absent from the desktop as an error. Library scope
            // passes on whatever getBookView returns, without a null check.
            existingBookView = existingDesktopView.getBookViewRecursive(newBookView.getDefinitionLabel());
            if (existingBookView == null) {
                throw new ObjectNotFoundException();
            }
        }

        // Both builders compare against the same existing book, and each replaces only its own
        // list.
        buildBookSummary(existingBookView, bookControl, requestContext);
        buildPageSummary(existingBookView, pageControl, requestContext);
    }

    private void buildBookSummary(BookView existingBookView, BookDefinitionControl bookControl, ResourceContext context) throws ToolsException {
        BookView newBookView = (BookView)getImportView();
        List<BookView> childBookViews = newBookView.getBookViewsRecursive();
        // A fresh list sized to the child count, so stale rows from an earlier run never remain.
        bookSummaries = new ArrayList<SummaryElement>(childBookViews.size());

        for (int i=0; i<childBookViews.size(); i++) {
            BookView childBookView = childBookViews.get(i);
            SummaryElement summaryElement = new SummaryElement();
            summaryElement.setTitle(childBookView.getTitle());
            // A null definition for the label marks the book as new to the web app. Its public
            // flag then comes from the import options via makePublic, for example always true in
            // library scope; otherwise it is taken from the stored definition.
            BookDefinition bookDef = bookControl.getBookDefinition(childBookView.getDefinitionLabel(), getWebapp(), context);
            if (bookDef == null) {
                summaryElement.setNew(true);
                summaryElement.setPublic(makePublic());
            } else {
                summaryElement.setNew(false);
                summaryElement.setPublic(bookDef.isPublic());
            }
            // Marked as existing on the parent only when a recursive lookup of the label in the
            // existing book finds a match. A null existing book always yields false.
            if (existingBookView != null && (existingBookView.getBookViewRecursive(childBookView.getDefinitionLabel()) != null)) {
                summaryElement.setExistsOnParent(true);
            } else {
                summaryElement.setExistsOnParent(false);
            }
            bookSummaries.add(summaryElement);
        }
    }

    private void buildPageSummary(BookView existingBookView, PageDefinitionControl pageControl, ResourceContext context) throws ToolsException {
        BookView newBookView = (BookView)getImportView();
        // Same procedure as buildBookSummary, applied to pages: definition lookup by label, then a
        // recursive page lookup in the existing book.
        List<PageView> childPageViews = newBookView.getPageViewsRecursive();
        pageSummaries = new ArrayList<SummaryElement>(childPageViews.size());

        for (int i=0; i<childPageViews.size(); i++) {
            PageView childPageView = childPageViews.get(i);
            SummaryElement summaryElement = new SummaryElement();
            summaryElement.setTitle(childPageView.getTitle());
            PageDefinition pageDef = pageControl.getPageDefinition(childPageView.getDefinitionLabel(),getWebapp(), context);
            if (pageDef == null) {
                summaryElement.setNew(true);
                summaryElement.setPublic(makePublic());
            } else {
                summaryElement.setNew(false);
                summaryElement.setPublic(pageDef.isPublic());
            }
            // Pages are matched with getPageViewRecursive on the existing book, by definition
            // label.
            if (existingBookView != null && (existingBookView.getPageViewRecursive(childPageView.getDefinitionLabel()) != null)) {
                summaryElement.setExistsOnParent(true);
            } else {
                summaryElement.setExistsOnParent(false);
            }
            pageSummaries.add(summaryElement);
        }
    }

    /**
     * One row of a summary table. As a non-static inner class, each instance belongs to a
     * BookImportBean.
     */
    public class SummaryElement {
        private String title;
        private boolean isNew;
        private boolean isPublic;
        private boolean existsOnParent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public boolean isPublic() {
            return isPublic;
        }

        public void setPublic(boolean aPublic) {
            isPublic = aPublic;
        }

        public boolean isExistsOnParent() {
            return existsOnParent;
        }

        public void setExistsOnParent(boolean existsOnParent) {
            this.existsOnParent = existsOnParent;
        }
    }
}
