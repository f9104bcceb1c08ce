/*
 * Creates a desktop, or a desktop template, from the wizard's input. When no existing book was
 * chosen, it first creates a new book definition. It then sets the DVT flag and look-and-feel and
 * shell on the result, refreshes paged navigation state, and returns a summary bean. The book must
 * be created first because both desktop-creation calls take getBookDefinitionId(), which that step
 * fills in.
 */
package com.bea.jsptools.portal.forms.wizard.desktops;

import com.bea.jsptools.util.PagedResultUtility;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Controls;

public class DesktopLibraryBean extends DesktopBean {
    private static final long serialVersionUID = 1L;

    /**
     * Menu attached to the book, used only when createDesktop has to create a new book.
     */
    private MenuDefinitionId menuDefinitionId;
    /**
     * Null means the wizard chose no existing book. createDesktop then creates one and stores its
     * id here, so a later call on the same bean reuses that book instead of creating another.
     */
    private BookDefinitionId bookDefinitionId;
    private String bookDescription;

    public MenuDefinitionId getMenuDefinitionId() {
        return menuDefinitionId;
    }

    public void setMenuDefinitionId(MenuDefinitionId menuDefinitionId) {
        this.menuDefinitionId = menuDefinitionId;
    }

    public BookDefinitionId getBookDefinitionId() {
        return bookDefinitionId;
    }
    public void setBookDefinitionId(BookDefinitionId bookDefinitionId) {
        this.bookDefinitionId = bookDefinitionId;
    }

    public String getBookDescription() {
        return bookDescription;
    }

    public void setBookDescription(String bookDescription) {
        this.bookDescription = bookDescription;
    }

    @Override
    public DesktopSummaryBean createDesktop(DesktopDefinitionControl dData, PortalControl pData, DesktopDefinitionId desktopDefId, HttpServletRequest request) throws Exception {

        ResourceContext requestContext = ResourceContext.createResourceContext(request, false);
        
        if (getBookDefinitionId() == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // The book control is built by class name through the context class loader, unlike
            // dData, which the caller passes in.
            BookDefinitionControl bData = (BookDefinitionControl) Controls.instantiate(loader,
                    "com.bea.portal.tools.portal.controls.BookDefinitionControlBean", null);
            BookDefinition bookDef = bData.createBookDefinition(getBookTitle(), getBookDescription(), getMenuDefinitionId(), true,
                    desktopDefId.getWebAppName(), requestContext);
            // Must be stored before the desktop is created, since both create calls below read
            // getBookDefinitionId().
            setBookDefinitionId(bookDef.getBookDefinitionId());
        }

        DesktopDefinition desktopDefinition = null;

        // Only the template path passes the global flag; an ordinary desktop definition is created
        // without it.
        if (isTemplate()) { 

            desktopDefinition = dData.createDesktopTemplate(getTitle(), getDescription(),
                    getShellDefinitionId(), getLookAndFeelDefinitionId(), getBookDefinitionId(), desktopDefId.getWebAppName(),
                    desktopDefId.getPortalPath(), desktopDefId.getDesktopPath(), isGlobal(), requestContext );

        } else { 
        desktopDefinition = dData.createDesktopDefinition(getTitle(), getDescription(),
                getShellDefinitionId(), getLookAndFeelDefinitionId(), getBookDefinitionId(), desktopDefId.getWebAppName(),
                desktopDefId.getPortalPath(), desktopDefId.getDesktopPath(), requestContext );
        }
        
        // The DVT flag is written only when the wizard's choice differs from the created
        // definition's. For example, wizard true and definition false leads to one updateDvt call,
        // while true and true leads to none.
        if (isDVTEnabled() != desktopDefinition.isDvt() ) {
           dData.updateDvt(isDVTEnabled(), desktopDefId.getWebAppName(), desktopDefId.getPortalPath(), desktopDefId.getDesktopPath(), requestContext);
        }

        // Passes the freshly created definition to the inherited updateLAFAndShell, which runs
        // after any DVT update.
        updateLAFAndShell( dData, desktopDefId, requestContext, desktopDefinition );

        // Since we changed the resource let the prev/next navigation state update
        PagedResultUtility.refreshPagedResult(request);

        // do not include definitionId in this summary because the desktopId will not
        // be compared to currentElementId when displaying the tree
        // we keep the id fields here empty
        DesktopSummaryBean desktopSummaryBean = new DesktopSummaryBean();
        // Only display values are copied; the summary gets no definition ids, as the comment above
        // requires.
        desktopSummaryBean.setTitle(getTitle());
        desktopSummaryBean.setDescription(getDescription());
        desktopSummaryBean.setUrl(getUrl());
        desktopSummaryBean.setBookTitle(getBookTitle());
        desktopSummaryBean.setShellTitle(getShellTitle());
        desktopSummaryBean.setLookAndFeelTitle(getLookAndFeelTitle());
        desktopSummaryBean.setGlobal(isGlobal());
        desktopSummaryBean.setPortalTitle(getPortalTitle());   
        desktopSummaryBean.setDVTEnabled(isDVTEnabled());

        return desktopSummaryBean;
    }

    /**
     * Always returns true, so this step never rejects a request.
     */
    @Override
    public boolean validate(HttpServletRequest request) {
        return true;
    }


}
