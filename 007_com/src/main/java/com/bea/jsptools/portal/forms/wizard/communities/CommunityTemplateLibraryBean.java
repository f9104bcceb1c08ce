/*
 * Collects the wizard input for a community whose desktop is built around a book, which is either
 * an existing book chosen by id or a new book made from a title, description and menu.
 * createCommunity queues a desktop action and then a community-template action, and runs both in
 * one call through the portal control. It then applies the look and feel and shell, and returns a
 * summary of titles. The book fields are read at creation time and may be written back: when no
 * book title is set, the id and title are filled in from the created desktop's book.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.jsptools.util.PagedResultUtility;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.actions.CreateCommunityTemplateAction;
import com.bea.portal.tools.portal.actions.DesktopDefinitionAction;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Controls;

/**
 * Form bean for the community template wizard that builds the desktop from a library book.
 */
public class CommunityTemplateLibraryBean extends CommunityTemplateBean
{
    private static final long serialVersionUID = 1L;

    /**
     * Used only on the new-book path, where it becomes the new book's menu.
     */
    private MenuDefinitionId menuDefinitionId;
    /**
     * A null value selects the new-book path in createCommunity. After creation it may be
     * overwritten with the id of the book the desktop actually uses.
     */
    private BookDefinitionId bookDefinitionId;
    /**
     * Title given to a newly built book. When it is null at the end of createCommunity, it is
     * loaded from the created desktop's book.
     */
    private String bookTitle;
    private String bookDescription;


    public CommunityTemplateLibraryBean()
    {
        super();
    }

    public CommunityTemplateLibraryBean(String dateFormat, HttpServletRequest request)
    {
        super(dateFormat, request);
    }

    public MenuDefinitionId getMenuDefinitionId()
    {
        return this.menuDefinitionId;
    }

    public void setMenuDefinitionId(MenuDefinitionId menuDefinitionId)
    {
        this.menuDefinitionId = menuDefinitionId;
    }

    public BookDefinitionId getBookDefinitionId()
    {
        return this.bookDefinitionId;
    }

    public void setBookDefinitionId(BookDefinitionId bookDefinitionId)
    {
        this.bookDefinitionId = bookDefinitionId;
    }

    public String getBookTitle()
    {
        return this.bookTitle;
    }

    public void setBookTitle(String bookTitle)
    {
        this.bookTitle = bookTitle;
    }

    public String getBookDescription()
    {
        return this.bookDescription;
    }

    public void setBookDescription(String bookDescription)
    {
        this.bookDescription = bookDescription;
    }

    /**
     * Builds and runs the actions, then reads back portal and book data for the summary. The
     * caller supplies the desktop id, which names the web app and portal path used throughout. Any
     * failure in the controls or actions propagates as an Exception.
     */
    @Override
    public CommunityTemplateSummaryBean createCommunity(
            DesktopDefinitionControl desktopDefinitionControl,
            CommunityManagerControl communityManagerControl,
            PortalControl portalControl,
            DesktopDefinitionId desktopDefinitionId,
            HttpServletRequest request)
            throws Exception
    {
        // One resource context is shared by the action run, the look-and-feel update and every
        // definition lookup below.
        ResourceContext resourceContext =
            ResourceContext.createResourceContext(request, false);
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
        // The book control is created up front because it serves two steps: the new-book action
        // needs it, and so does the title lookup after creation.
        BookDefinitionControl bookDefinitionControl = (BookDefinitionControl)
            Controls
                .instantiate(cl,
                             "com.bea.portal.tools.portal.controls.BookDefinitionControlBean",
                             null);
        //create desktop

        DesktopDefinitionAction desktopDefinitionAction = null;
        // A null book id means the user asked for a new book. Its title and description come from
        // this bean's book fields, localized with the request's locale.
        if (getBookDefinitionId() == null)
        {
            // The new book belongs to the same web app as the desktop and uses the menu chosen in
            // the wizard.
            BookDefinition newBook = new BookDefinition(new LocalizationResource(request.getLocale(),
                                                                                 getBookTitle(),
                                                                                 getBookDescription()),
                                                        MarkupDefinition.MARKUP_BOOK_NO_MIN_NO_MAX_ID,
                                                        null,
                                                        false,
                                                        true,
                                                        desktopDefinitionId.getWebAppName(),
                                                        getMenuDefinitionId(),
                                                        null,
                                                        (short) 0);
            // This constructor variant takes the book control and the unsaved book, so the action
            // creates the book along with the desktop.
            desktopDefinitionAction = new DesktopDefinitionAction(desktopDefinitionControl,
                                                                  bookDefinitionControl,
                                                                  desktopDefinitionId,
                                                                  getTitle().getValue(),
                                                                  getDescription().getValue(),
                                                                  getShellDefinitionId(),
                                                                  getLookAndFeelDefinitionId(),
                                                                  newBook);
            actions.add(desktopDefinitionAction);
        }
        else
        {
            // An existing book is referenced by id only, so no book control is passed.
            desktopDefinitionAction = new DesktopDefinitionAction(desktopDefinitionControl,
                                                                  desktopDefinitionId,
                                                                  getTitle().getValue(),
                                                                  getDescription().getValue(),
                                                                  getShellDefinitionId(),
                                                                  getLookAndFeelDefinitionId(),
                                                                  getBookDefinitionId());
            actions.add(desktopDefinitionAction);
        }

        // The desktop action is added before the community action, so the list holds the desktop
        // step first.
        CommunityInfo info = getCommunityInfo(desktopDefinitionId, true, request.getLocale());
        CreateCommunityTemplateAction createCommunityAction = new CreateCommunityTemplateAction(communityManagerControl, info, desktopDefinitionId);
        actions.add(createCommunityAction);

        portalControl.executeActions(actions, resourceContext);

        // apply the selected look and feel and shell to the created desktop
        updateLAFAndShell(desktopDefinitionControl, desktopDefinitionId, resourceContext,
                          desktopDefinitionAction.getDesktopDefinition());

        // create summary bean for the resulting desktop
        PagedResultUtility.refreshPagedResult(request);
        // The portal definition is fetched only to supply the portal title for the summary.
        PortalDefinitionControl portalDefinitionControl = (PortalDefinitionControl)
            Controls
                .instantiate(cl,
                             "com.bea.portal.tools.portal.controls.PortalDefinitionControlBean",
                             null);
        PortalDefinition pd = portalDefinitionControl.getPortalDefinition(desktopDefinitionId.getWebAppName(),
                        desktopDefinitionId.getPortalPath(), resourceContext);

        // With no title on hand, for example when an existing book was chosen by id, the book id
        // is read from the created desktop and its title is loaded, so the summary has a book
        // title. This also overwrites the bean's book id.
        if (getBookTitle() == null)
        {
            setBookDefinitionId(desktopDefinitionAction.getDesktopDefinition().getBookDefinitionId());
            BookDefinition bookDef = bookDefinitionControl.getBookDefinition(getBookDefinitionId(),
                                                                             resourceContext);
            setBookTitle(bookDef.getTitle());
        }

        // The summary mixes form values (titles, description, look and feel, shell) with values
        // read back after creation (portal title and possibly book title).
        CommunityTemplateSummaryBean summary = new CommunityTemplateSummaryBean();
        summary.setTitle(getTitle().getValue());
        summary.setDescription(getDescription().getValue());
        summary.setBookTitle(getBookTitle());
        summary.setPortalTitle(pd.getLocalizationResource().getTitle());
        summary.setLookAndFeelTitle(getLookAndFeelTitle());
        summary.setShellTitle(getShellTitle());
        return summary;
    }
}
