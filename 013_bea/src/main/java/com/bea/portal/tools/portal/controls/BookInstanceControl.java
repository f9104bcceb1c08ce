package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.view.BookView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control API for admin, operations on instance books.
 * 
 * This control provides utility methods for common admin operations on instance books tasks via the APIs in
 * {@link BookInstanceManager}
 * 
 */

@ControlInterface
public interface BookInstanceControl
{

    /**
     * Returns a book view for the given {@link BookInstanceId} in the context of
     * the given desktop
     * 
     * @param bookInstanceId
     * @param webApp
     * @param portalPath
     * @param desktopPath
     * @param context
     * @return BookView
     * @throws ToolsException
     */
    public BookView getBookView(BookInstanceId bookInstanceId, String webApp,
            PortalPath portalPath, DesktopPath desktopPath, ResourceContext context) throws ToolsException;

    /**
     * Returns a book instance for the given {@link BookInstanceId}
     * 
     * @param bookInstanceId
     * @param context
     * @return BookInstance
     * @throws ToolsException
     */
    public BookInstance getBookInstance(BookInstanceId bookInstanceId, ResourceContext context) throws ToolsException;

    /**
     * Associate the given {@link MenuDefinitionId} and {@link ThemeDefinitionId} with the BookInstance. These will
     * be used in the context of the Desktop to decide which menu and theme is used for this book.
     * 
     * @param menuId
     * @param themeId
     * @param bookInstanceId
     * @param webApp
     * @param context
     * @return BookInstanceId
     * @throws ToolsException
     * @throws ObjectNotFoundException
     */
    public BookInstanceId updateThemeAndMenu(MenuDefinitionId menuId, ThemeDefinitionId themeId,
            BookInstanceId bookInstanceId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context) throws ToolsException,
            NotEntitledException, ObjectNotFoundException;
    
    /**
     * Associate the given {@link MenuDefinitionId} and {@link ThemeDefinitionId} with the BookInstance. These will
     * be used in the context of the Desktop to decide which menu and theme is used for this book.
     * 
     * @param menuId
     * @param themeId
     * @param bookInstanceId
     * @param webApp
     * @param context
     * @return BookInstanceId
     * @throws ToolsException
     * @throws ObjectNotFoundException
     */
    public BookInstanceId updateThemeAndMenu(MenuDefinitionId menuId, ThemeDefinitionId themeId,
            BookInstanceId bookInstanceId, String webApp, PortalPath portalPath, DesktopPath desktopPath, boolean isHidden, ResourceContext context) throws ToolsException,
            NotEntitledException, ObjectNotFoundException;


    /**
     * Add a Navigable (@link PageInstance) and/or (@link BookInstance)to
     * the menu for  {@link BookInstance}.
     * 
     * @param navigableId
     * @param position
     * @param bookInstanceId
     * @param webApp
     * @param portalPath
     * @param desktopPath
     * @param context
     * @throws DuplicateObjectException 
     * @throws MissingDataException 
     * @throws ObjectNotFoundException 
     * @throws NotEntitledException 
     * @throws ToolsException 
     */
    public void addNavigable(NavigableDefinitionId navigableId, int position,
            BookInstanceId bookInstanceId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context) 
    throws ToolsException, NotEntitledException,
            ObjectNotFoundException, MissingDataException, DuplicateObjectException, IllegalDependencyException;


    /**
     * Move a Navigable from the current book instance target and to a new book instance target.
     * 
     * @param navigableInstanceId
     * @param position
     * @param fromParentBookId
     * @param toParentBookId
     * @param webApp
     * @param portalPath
     * @param desktopPath
     * @param context
     * @throws NotEntitledException
     * @throws ObjectNotFoundException
     * @throws IllegalDependencyException
     * @throws ToolsException
     */
    public void moveNavigable(NavigableInstanceId navigableInstanceId, int position,
            BookInstanceId fromParentBookId, BookInstanceId toParentBookId, String webApp, 
            PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException, IllegalDependencyException;
    

    /**
     * Changes the name of this book instance.
     * 
     * @param newName
     * @param bookInstanceId
     * @param webApp
     * @param portalPath
     * @param desktopPath
     * @param context
     * @return {@link BookInstanceId} 
     * @throws ObjectNotFoundException
     * @throws MissingDataException
     * @throws NotEntitledException
     * @throws ToolsException
     */
    public BookInstanceId rename(String newName,   BookInstanceId bookInstanceId,
    		String webApp,  PortalPath portalPath,
    		DesktopPath desktopPath,  ResourceContext context)
    throws ToolsException, NotEntitledException,
           ObjectNotFoundException, MissingDataException;

    
    /**
     * Remove a {@link PageInstance} or {@link BookInstance} from the {@link BookInstance}.
     * 
     * @param navigableInstanceId
     * @param bookInstanceId
     * @param webApp
     * @param portalPath
     * @param desktopPath
     * @param context
     * @throws ToolsException
     * @throws NotEntitledException
     * @throws ObjectNotFoundException
     */
    public void removeNavigable(NavigableInstanceId navigableInstanceId,
            BookInstanceId bookInstanceId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
            throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException;

    
    /**
     * Explicitly sets the default navigable instance for the given book instance.
     * 
     * @param navigableInstanceId
     * @param bookInstanceId
     * @param webApp
     * @param portalPath
     * @param desktopPath
     * @param context
     * @throws ToolsException
     * @throws NotEntitledException
     * @throws ObjectNotFoundException
     */
    public void setDefaultNavigable(NavigableInstanceId navigableInstanceId, BookInstanceId bookInstanceId, 
                    String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
            throws ToolsException, NotEntitledException, ObjectNotFoundException;

}
