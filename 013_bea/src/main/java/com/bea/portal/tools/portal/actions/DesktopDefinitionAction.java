package com.bea.portal.tools.portal.actions;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;

/**
 * 
 * An implementation of a desktop definition creation action
 * 
 */
public class DesktopDefinitionAction extends PortalControlAction {

    /**
     * Each constructor fills only its own fields. The first leaves bookDefinitionId null, and the
     * second leaves bookDefinitionControl and bookDefinition null. doAction chooses its branch by
     * bookDefinitionId alone.
     */
    private DesktopDefinitionControl desktopDefinitionControl;
    private BookDefinitionControl bookDefinitionControl;
    private DesktopDefinitionId desktopDefinitionId;
    private String title, description;
    private ShellDefinitionId shellDefinitionId;
    private LookAndFeelDefinitionId lookAndFeelDefinitionId;
    private BookDefinition bookDefinition;
    private BookDefinitionId bookDefinitionId;
    private DesktopDefinition desktopDefinition;


    /**
     * Constructs the add desktop action for the given desktop id using the given book definition
     * @param desktopDefinitionControl
     * @param bookDefinitionControl
     * @param desktopDefinitionId
     * @param title
     * @param description
     * @param shellDefinitionId
     * @param lookAndFeelDefinitionId
     * @param bookDefinition
     */
    public DesktopDefinitionAction(
                     DesktopDefinitionControl desktopDefinitionControl,
                     BookDefinitionControl bookDefinitionControl,
                     DesktopDefinitionId desktopDefinitionId,
                     String title,
                     String description,
                     ShellDefinitionId shellDefinitionId,
                     LookAndFeelDefinitionId lookAndFeelDefinitionId,
                     BookDefinition bookDefinition) {
        // bookDefinitionControl is used only on the path that creates a new book.
        this.desktopDefinitionControl = desktopDefinitionControl;
        this.bookDefinitionControl = bookDefinitionControl;
        this.desktopDefinitionId = desktopDefinitionId;
        this.title = title;
        this.description = description;
        this.shellDefinitionId = shellDefinitionId;
        this.lookAndFeelDefinitionId = lookAndFeelDefinitionId;
        this.bookDefinition = bookDefinition;
    }

    /**
     * Constructs the add desktop action for the given desktop id using the given book definition id
     * @param desktopDefinitionControl
     * @param desktopDefinitionId
     * @param title
     * @param description
     * @param shellDefinitionId
     * @param lookAndFeelDefinitionId
     * @param bookDefinitionId
     */
    public DesktopDefinitionAction(
                     DesktopDefinitionControl desktopDefinitionControl,
                     DesktopDefinitionId desktopDefinitionId,
                     String title,
                     String description,
                     ShellDefinitionId shellDefinitionId,
                     LookAndFeelDefinitionId lookAndFeelDefinitionId,
                     BookDefinitionId bookDefinitionId) {
        // bookDefinitionId must be non-null. With null, doAction takes the book-creating branch,
        // which needs the bookDefinition this constructor never sets.
        this.desktopDefinitionControl = desktopDefinitionControl;
        this.desktopDefinitionId = desktopDefinitionId;
        this.title = title;
        this.description = description;
        this.shellDefinitionId = shellDefinitionId;
        this.lookAndFeelDefinitionId = lookAndFeelDefinitionId;
        this.bookDefinitionId = bookDefinitionId;
    }

    /**
     * The book is created before the desktop because the desktop needs the new book's id. If
     * desktop creation then fails, the book already created stays; nothing here removes it. Only
     * the title, description, menu, public flag and web app are copied from bookDefinition, and
     * its web app may differ from the desktop's.
     */
    public void doAction(ResourceContext context) throws Exception {
        //see if we're creating a new book with the desktop or not
        if(bookDefinitionId != null) {
            // Reuses an existing book; no new book is created on this path.
            desktopDefinition = desktopDefinitionControl.createDesktopDefinition(title, description, shellDefinitionId,
                            lookAndFeelDefinitionId, bookDefinitionId, desktopDefinitionId.getWebAppName(),
                            desktopDefinitionId.getPortalPath(), desktopDefinitionId.getDesktopPath(), context);
        } else {
            //create a book with the information from the provided bookdefinition
            BookDefinition bd = bookDefinitionControl.createBookDefinition(bookDefinition.getLocalizationResource().getTitle(),
                    bookDefinition.getLocalizationResource().getDescription(), bookDefinition.getMenuDefinitionId(),
                    bookDefinition.isPublic(), bookDefinition.getWebAppName(), context);

            //create the desktop now with the new book id
            desktopDefinition = desktopDefinitionControl.createDesktopDefinition(title, description, shellDefinitionId,
                            lookAndFeelDefinitionId, bd.getBookDefinitionId(), desktopDefinitionId.getWebAppName(),
                            desktopDefinitionId.getPortalPath(), desktopDefinitionId.getDesktopPath(), context);
        }
    }

    /**
     * return desktop definition created
     * @return the created desktop definition
     */
    public DesktopDefinition getDesktopDefinition() {
        // Null until doAction has run successfully.
        return desktopDefinition;
    }
}
