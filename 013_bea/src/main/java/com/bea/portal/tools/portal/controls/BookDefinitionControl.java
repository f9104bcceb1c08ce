package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerException;
import com.bea.netuix.application.view.BookView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * The BookDefinitionControl interface.
 **/
@ControlInterface
public interface BookDefinitionControl {

    /**
     * Looks up the book view by its id. The overload below finds the same view by definition label within a
     * web app.
     */
    public BookView getBookView(BookDefinitionId bookDefinitionId, ResourceContext context) throws ToolsException;

    /**
     * A definitionLabel is only meaningful together with its webAppName; the pair identifies the book.
     */
    public BookView getBookView(String definitionLabel, String webAppName, ResourceContext context) throws ToolsException;

    /**
     * position sets where the navigable goes within the book. Besides ToolsException, callers must
     * handle entitlement, not-found, missing-data, duplicate and dependency failures.
     */
    public void addNavigable(NavigableDefinitionId navigableId, int position, BookDefinitionId bookDefinitionId, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException, DuplicateObjectException, IllegalDependencyException;

    /**
     * Unlike addNavigable, this method declares no DuplicateObjectException or
     * MissingDataException, because the navigable is expected to already be in the book.
     */
    public void moveNavigable(NavigableDefinitionId navigableId, int position, BookDefinitionId bookDefinitionId, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, IllegalDependencyException;

    /**
     * No position is needed. The navigable id alone selects the entry removed from the book.
     */
    public void removeNavigable(NavigableDefinitionId navigableId, BookDefinitionId bookDefinitionId, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException;

    /**
     * The navigable becomes the book's default. Not-found is declared for both the navigable and
     * the book id.
     */
    public void setDefaultNavigable(NavigableDefinitionId navigableId, BookDefinitionId bookDefinitionId, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException;

    /**
     * Returns a BookDefinitionId rather than void, so a caller can continue with the returned id.
     * This overload takes no isHidden flag.
     */
    public BookDefinitionId updateThemeAndMenu(MenuDefinitionId menuId, ThemeDefinitionId themeId, BookDefinitionId bookDefinitionId, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException;

    /**
     * Same as the overload above, but with an explicit isHidden flag controlling how the update is
     * applied.
     */
    public BookDefinitionId updateThemeAndMenu(MenuDefinitionId menuId, ThemeDefinitionId themeId, BookDefinitionId bookDefinitionId, boolean isHidden, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException;

    /**
     * Gets all of the book definitions.
     *
     * @param pageSize Number of results to return per page
     * @param criteria BookSearchCriteria or null
     * @param context ResourceContext or null
     * @return SortableFilterablePagedResult of BookDefinitions
     **/
    public SortableFilterablePagedResult<BookDefinition> getBookDefinitions(int pageSize, BookSearchCriteria criteria, ResourceContext context) throws ToolsException;

    /**
     * Gets a BookDefinition given a bookDefinitionId.
     *
     * @param bookDefinitionId BookDefinitionId
     * @param context ResourceContext or null
     * @return BookDefinition
     * @throws ToolsException
     **/
    public BookDefinition getBookDefinition(BookDefinitionId bookDefinitionId, ResourceContext context) throws ToolsException;

    /**
     * Gets a BookDefinition given a name.
     *
     * @param definitionLabel String BookDefintion
     * @param webAppName String BookDefinition
     * @param context ResourceContext or null
     * @return BookDefinition
     * @throws ToolsException
     **/
    public BookDefinition getBookDefinition(String definitionLabel, String webAppName, ResourceContext context) throws ToolsException;

    /**
     * If cascadeDelete is false, then it does not cascade delete the BookDefinition.  This means that the BookDefinition cannot be deleted
     * if is is referenced to by a Desktop, Book, or Page or if the BookDefinition belongs to a different namespace.
     * This BookDefinition cannot be deleted if it references (points to) any Book Definitions.
     * If cascadeDelete is true, then it does cascade delete the BookDefinition, this not only means that the bookDefinition can be deleted
     * even if it is referenced to by anything, but will also have the side effect of deleting anything that references it.
     *
     * @param bookDefinitionId BookDefinitionId
     * @param cascadeDelete boolean
     * @param context ResourceContext or null
     * @throws ToolsException
     **/
    public void deleteBookDefinition(BookDefinitionId bookDefinitionId, boolean cascadeDelete, ResourceContext context) throws ToolsException, ObjectInUseException, NotEntitledException, ObjectNotFoundException;

    /**
     *
     * @param title String BookDefinition
     * @param description String BookDefinition
     * @param menu MenuDefinitionId or null
     * @param isHidden boolean True if the BookDefinition is hidden.
     * @param isPublic boolean True if the BookDefinition is public
     * @param webApp String BookDefinition
     * @param context ResourceContext or null
     * @return BookDefinition
     * @throws ToolsException
     **/
    public BookDefinition createBookDefinition( String title, String description, MenuDefinitionId menu, boolean isHidden, boolean isPublic, String webApp, ResourceContext context) throws ToolsException, NotEntitledException, MissingDataException;

    /**
     * The BookDefinition will automatically be set not hidden.
     *
     * @param title String BookDefinition
     * @param description String BookDefinition
     * @param menu MenuDefinitionId or null
     * @param isPublic boolean True if the BookDefinition is public
     * @param webApp String BookDefinition
     * @param context ResourceContext or null
     * @return BookDefinition
     * @throws ToolsException
     **/
    public BookDefinition createBookDefinition( String title, String description, MenuDefinitionId menu, boolean isPublic, String webApp, ResourceContext context) throws ToolsException, NotEntitledException, MissingDataException;

    /**
     * Sets the BookDefinitions title and description.
     *
     * @param title String BookDefinition
     * @param description String
     * @param bookDefinitionId BookDefinitionId
     * @param context ResourceContext or null
     * @throws ToolsException
     **/
    public void setTitleAndDescription(String title, String description, BookDefinitionId bookDefinitionId, ResourceContext context) throws ToolsException, MissingDataException, ObjectNotFoundException;

    /**
     * Reads in the xml data from the book file to create a BookView.
     *
     * @param filename String BookDefinition
     * @return BookView
     * @throws ToolsException, XmlDisassemblerException, IOException, FileNotFoundException
     */
    public BookView getBookViewFromBookFile(String filename, ResourceContext context) throws IOException, XmlDisassemblerException, FileNotFoundException, ToolsException;

}
