/*
 * Community wizard variant that builds its desktop from a library book. If no existing book id was
 * chosen, createCommunity first creates a book from bookTitle, bookDescription and
 * menuDefinitionId, and stores its id on this bean. It then creates a desktop definition from that
 * book plus the shell and look-and-feel ids from the base bean, at ddId's portal and desktop
 * paths. Finally it creates the community from the form's info and finishes through
 * createCommunityHelper.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Controls;

public class CommunityInstanceLibraryBean extends CommunityInstanceBean
{
    private static final long serialVersionUID = 1L;

    /**
     * Implicitly calls the base no-argument constructor, which throws IllegalStateException.
     */
    public CommunityInstanceLibraryBean()
    {
    }

    public CommunityInstanceLibraryBean(String dateFormat, HttpServletRequest request)
    {
        super(dateFormat, request);
    }

    /**
     * Returns the menu definition id.
     */
    public MenuDefinitionId getMenuDefinitionId()
    {
        return this.menuDefinitionId;
    }

    /**
     * Sets the menu definition id.
     */
    public void setMenuDefinitionId(MenuDefinitionId menuDefinitionId)
    {
        this.menuDefinitionId = menuDefinitionId;
    }
    private MenuDefinitionId menuDefinitionId;

    /**
     * Returns the book definition id.
     */
    public BookDefinitionId getBookDefinitionId()
    {
        return this.bookDefinitionId;
    }

    /**
     * Sets the book definition id.
     */
    public void setBookDefinitionId(BookDefinitionId bookDefinitionId)
    {
        this.bookDefinitionId = bookDefinitionId;
    }
    private BookDefinitionId bookDefinitionId;

    /**
     * Returns the book title, if the bookDefinitionId has not been set.
     */
    public String getBookTitle()
    {
        return bookTitle;
    }

    /**
     * Sets the book title.
     */
    public void setBookTitle(String bookTitle)
    {
        this.bookTitle = bookTitle;
    }
    /**
     * Used only when no bookDefinitionId is set; it becomes the new book's title.
     */
    private String bookTitle;

    /**
     * Returns the book description, if the bookDefinitionId has not been set.
     */
    public String getBookDescription()
    {
        return bookDescription;
    }

    /**
     * Sets the book description.
     */
    public void setBookDescription(String bookDescription)
    {
        this.bookDescription = bookDescription;
    }
    private String bookDescription;

    /**
     * Return a <code>Create Community Form</code> instance.
     */
    @Override
    public CommunityInstanceSummaryBean createCommunity(DesktopDefinitionControl dc, CommunityManagerControl cc,
        PortalControl pc, DesktopDefinitionId ddId, HttpServletRequest request)
        throws Exception
    {
        ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
        // A null book id means the user did not pick an existing book, so one is made here.
        if (getBookDefinitionId() == null)
        {
            // create a new book
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // The book control is created at runtime from its implementation class name through
            // the thread's context class loader.
            BookDefinitionControl bc =
                (BookDefinitionControl)Controls.instantiate(loader,
                                                            "com.bea.portal.tools.portal.controls.BookDefinitionControlBean",
                                                            null);
            BookDefinition bd = bc.createBookDefinition(getBookTitle(),
                                                        getBookDescription(),
                                                        getMenuDefinitionId(),
                                                        true, ddId.getWebAppName(), resourceContext);
            // Storing the new id feeds the desktop step below. It also means a repeated
            // createCommunity call on the same bean reuses this book rather than making another.
            setBookDefinitionId(bd.getBookDefinitionId());

        }
        // The desktop must exist before the community is created, since the community info points
        // at this webapp and these paths. Shell and look-and-feel ids come from the base bean.
        dc.createDesktopDefinition(getTitle(), getDescription(),
                                   getShellDefinitionId(),
                                   getLookAndFeelDefinitionId(),
                                   getBookDefinitionId(),
                                   ddId.getWebAppName(),
                                   ddId.getPortalPath(),
                                   ddId.getDesktopPath(),
                                   resourceContext);
        CommunityInfo info = getCommunityInfo(ddId.getWebAppName(), request.getLocale());
        // createCommunityHelper then re-applies the info, sets up the creator membership and
        // invites the current user.
        CommunityDefinition cd = cc.createCommunity(info, resourceContext);
        return createCommunityHelper(cd, ddId, cc, request);

    }

    /**
     * Validates entered data.
     */
    @Override
    public boolean validate(HttpServletRequest request)
    {
        // Performs no checks and accepts every input.
        return true;
    }
}
