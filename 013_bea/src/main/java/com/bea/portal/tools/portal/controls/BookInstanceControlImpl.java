/*
 * Exposes book-instance operations for portal tools by validating arguments and handing each
 * request to the container's portal customization manager. Each public method checks the
 * ResourceContext first, then its ids, web app and portal and desktop paths. It derives a
 * CustomizationContext from the resource context and, where a desktop is involved, combines
 * webApp, portalPath and desktopPath into one DesktopDefinitionId. The managers are looked up from
 * PortalBeanManager on every use rather than cached, and a RemoteException from any manager call
 * surfaces as a ToolsException. The add, move and remove operations set a proliferation mode on
 * the customization context before calling the manager.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.NavigableInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.portal.util.SecurityPolicyCleanupHelper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * isTransient=true tells the Beehive controls runtime that this implementation need not be
 * serialized with its control bean; the class declares no fields of its own.
 */
@ControlImplementation(isTransient=true)
public class BookInstanceControlImpl extends ResourceManager implements
        BookInstanceControl {
    /**
     * Get the hosting container's PortalCustomizationManager via bean manager.
     * 
     * @return portal customization manager
     * @throws ToolsException
     */
    protected PortalCustomizationManager getPortalCustomizationManager() throws ToolsException {
        // The manager is fetched again on every call, so each public method gets a fresh lookup;
        // the three checked lookup failures are each wrapped in ToolsException so callers handle a
        // single exception type.
        try {
            return PortalBeanManager.getInstance().getPortalCustomizationManager();
        } catch (RemoteException re) {
            throw new ToolsException(re);
        } catch (NamingException ne) {
            throw new ToolsException(ne);
        } catch (CreateException ce) {
            throw new ToolsException(ce);
        }
    }

    /**
     * Get the hosting container's BookDefinitionManager via bean manager.
     * 
     * @return book definition manager
     * @throws ToolsException 
     */
    protected BookDefinitionManager getBookDefinitionManager() throws ToolsException {
        // Same lookup and wrapping as getPortalCustomizationManager; in this class only
        // updateThemeAndMenu uses this manager, to change a book's hidden flag.
        try {
            return PortalBeanManager.getInstance().getBookDefinitionManager();
        } catch (RemoteException re) {
            throw new ToolsException(re);
        } catch (NamingException ne) {
            throw new ToolsException(ne);
        } catch (CreateException ce) {
            throw new ToolsException(ce);
        }
    }

    /**
     * @see com.bea.portal.tools.portal.controls.BookInstanceControl#getBookView(com.bea.netuix.application.identifier.BookInstanceId,
     *      java.lang.String, com.bea.netuix.application.identifier.PortalPath,
     *      com.bea.netuix.application.identifier.DesktopPath,
     *      com.bea.portal.tools.common.ResourceContext)
     */
    public BookView getBookView(BookInstanceId id, String webApp, PortalPath portalPath, DesktopPath desktopPath,
                                ResourceContext context) throws ToolsException {
        // The context check runs first because every later check takes the context as an argument.
        checkResourceContext(context);
        checkId(context, id, "BookInstanceId");
        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);
        CustomizationContext customizationContext = getCustomizationContext(context);
        // The three desktop coordinates scope the lookup, so the same book id can yield a
        // different view on another desktop.
        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath, desktopPath);
        
        try {
            return getPortalCustomizationManager().getBookView(customizationContext, ddi, id);
        } catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @see com.bea.portal.tools.portal.controls.BookInstanceControl#getBookInstance(com.bea.netuix.application.identifier.BookInstanceId,
     *      com.bea.portal.tools.common.ResourceContext)
     */
    public BookInstance getBookInstance(BookInstanceId id, ResourceContext context)
            throws ToolsException {
        // Unlike the desktop-scoped methods, this lookup needs only the id and the customization
        // context, so no web app or path is checked.
        checkResourceContext(context);
        checkId(context, id, "BookInstanceId");
        CustomizationContext customizationContext = getCustomizationContext(context);
        try {
            return getPortalCustomizationManager().getBookInstance(customizationContext, id);
        } catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @throws NotEntitledException
     * @throws ObjectNotFoundException 
     * @see com.bea.portal.tools.portal.controls.BookInstanceControl#updateThemeAndMenu(com.bea.netuix.application.identifier.MenuDefinitionId,
     *      com.bea.netuix.application.identifier.ThemeDefinitionId,
     *      com.bea.netuix.application.identifier.BookInstanceId, java.lang.String,
     *      com.bea.netuix.application.identifier.PortalPath,
     *      com.bea.netuix.application.identifier.DesktopPath,
     *      com.bea.portal.tools.common.ResourceContext)
     */
    public BookInstanceId updateThemeAndMenu(MenuDefinitionId menuId, ThemeDefinitionId themeId,
                                             BookInstanceId bookId, String webApp,
                                             PortalPath portalPath, DesktopPath desktopPath,
                                             ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException {
        // Passes isHidden as false, so for a book whose definition is not public, this overload
        // also clears the hidden flag and makes it visible.
        return this.updateThemeAndMenu(menuId, themeId, bookId, webApp, portalPath, desktopPath, false, context);
    }

    public BookInstanceId updateThemeAndMenu(MenuDefinitionId menuId, ThemeDefinitionId themeId,
                                             BookInstanceId bookId, String webApp,
                                             PortalPath portalPath, DesktopPath desktopPath,
                                             boolean isHidden, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException {
        checkResourceContext(context);
        checkId(context, bookId, "BookInstanceId");
        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);
        CustomizationContext customizationContext = getCustomizationContext(context);
        
        try {
            // The instance is read, changed in memory, and only written back by the
            // updateBookInstance call below; if a later step throws, that write does not happen.
            BookInstance bookInstance = getPortalCustomizationManager().getBookInstance(customizationContext,
                                                                                        bookId);

            // menuId and themeId are not checked here, so a null is handed straight to the
            // setters.
            bookInstance.setMenuDefinitionId(menuId);
            bookInstance.setThemeDefinitionId(themeId);
            // The hidden flag is only touched for non-public definitions; a public definition
            // keeps whatever hidden state it already has and isHidden is ignored.
            if (!bookInstance.getBookDefinition().isPublic()) {
                // The definition is loaded afresh through the definition manager by its id rather
                // than edited through the copy the instance returned.
                BookDefinition bd = this.getBookDefinitionManager().getBookDefinition(customizationContext, bookInstance.getBookDefinition().getBookDefinitionId());
                bd.setHidden(isHidden);
                // The definition update is sent before the instance update; if updateBookInstance
                // then fails, this method does not undo the hidden-flag change.
                this.getBookDefinitionManager().updateBookDefinition(customizationContext, bd);
            }
            BookInstance newBookInstance = 
                getPortalCustomizationManager().updateBookInstance(customizationContext,
                                                          new DesktopDefinitionId(webApp, portalPath,
                                                                                  desktopPath),
                                                          bookInstance);

            // Returns the id from the instance the manager gave back, not the bookId passed in, so
            // callers should carry on with the returned id.
            return newBookInstance.getBookInstanceId();
        } catch (RemoteException e) {
            throw new ToolsException(e);
        } 
    }

    /**
     * @see com.bea.portal.tools.portal.controls.BookInstanceControl#addNavigable(com.bea.netuix.application.identifier.NavigableDefinitionId,
     *      int, com.bea.netuix.application.identifier.BookInstanceId, java.lang.String,
     *      com.bea.netuix.application.identifier.PortalPath,
     *      com.bea.netuix.application.identifier.DesktopPath,
     *      com.bea.portal.tools.common.ResourceContext)
     */
    public void addNavigable(NavigableDefinitionId navigableToAddId, int position,
                             BookInstanceId parentBookId, String webApp, PortalPath portalPath,
                             DesktopPath desktopPath, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException, DuplicateObjectException, IllegalDependencyException {
        checkResourceContext(context);
        // Should be NON null
        checkArgumentNotNull(context, navigableToAddId, "NavigableInstanceId");
        checkId(context, parentBookId, "BookInstanceId");
        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);
        
        try {
            // The manager is fetched once and reused for both the capability check and the add.
            PortalCustomizationManager pcm = getPortalCustomizationManager();
            // The proliferation mode must be set on the customization context before addNavigable,
            // since that context is what the manager receives.
            if (pcm.canCopyPageWithOnlyPortlets(customizationContext, 
                    new DesktopDefinitionId(webApp, portalPath, desktopPath), 
                    parentBookId, navigableToAddId)) {
                // Fixed proliferation mode used when the page holds only portlets
                customizationContext.setProliferationMode((short) 700);
            } else {
                // Any other case uses the mode this control supplies through getProliferationMode.
                customizationContext.setProliferationMode(this.getProliferationMode());
            }
            // position is passed through without a range check, so bounds are enforced, if at all,
            // by the manager.
            pcm.addNavigable(customizationContext, 
                    new DesktopDefinitionId(webApp, portalPath, desktopPath),
                    parentBookId, navigableToAddId, position, 0);

        } catch (RemoteException e) {
            throw new ToolsException(e);
        }

    }

    /**
     * @see com.bea.portal.tools.portal.controls.BookInstanceControl#moveNavigable(com.bea.netuix.application.identifier.NavigableInstanceId,
     *      int, com.bea.netuix.application.identifier.BookInstanceId,
     *      com.bea.netuix.application.identifier.BookInstanceId, java.lang.String,
     *      com.bea.netuix.application.identifier.PortalPath,
     *      com.bea.netuix.application.identifier.DesktopPath,
     *      com.bea.portal.tools.common.ResourceContext)
     */
    public void moveNavigable(NavigableInstanceId navigableToMoveId, int position,
                              BookInstanceId fromParentBookId, BookInstanceId toParentBookId,
                              String webApp, PortalPath portalPath, DesktopPath desktopPath,
                              ResourceContext context) throws ToolsException, IllegalDependencyException, NotEntitledException, ObjectNotFoundException {
        checkResourceContext(context);
        // Should be NON null
        checkArgumentNotNull(context, navigableToMoveId, "NavigableInstanceId");
        checkId(context, fromParentBookId, "BookInstanceId");
        checkId(context, toParentBookId, "BookInstanceId");
        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);
        CustomizationContext customizationContext = getCustomizationContext(context);
        // As in addNavigable and removeNavigable, the mode is set before the manager call; this
        // method applies only the configured mode, with no fixed-mode case.
        customizationContext.setProliferationMode(this.getProliferationMode());
        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath, desktopPath);
        
        // Whether the source and target books are the same is not checked here; both ids go to the
        // manager unchanged.
        try {
            getPortalCustomizationManager().moveNavigable(customizationContext, ddi, 
                                                          fromParentBookId,
                                                          toParentBookId, navigableToMoveId,
                                                          position, 0);
        } catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @see com.bea.portal.tools.portal.controls.BookInstanceControl#rename(java.lang.String,
     *      com.bea.netuix.application.identifier.BookInstanceId, java.lang.String,
     *      com.bea.netuix.application.identifier.PortalPath,
     *      com.bea.netuix.application.identifier.DesktopPath,
     *      com.bea.portal.tools.common.ResourceContext)
     */
    public BookInstanceId rename(String title, BookInstanceId bookId, String webApp,
                                 PortalPath portalPath, DesktopPath desktopPath,
                                 ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException {
        checkResourceContext(context);
        checkId(context, bookId, "BookInstanceId");
        // Should be NON null
        checkArgumentNotNull(context, title, "title");
        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);
        CustomizationContext customizationContext = getCustomizationContext(context);
        DesktopDefinitionId desktopId = new DesktopDefinitionId(webApp, portalPath,
                                                                desktopPath);
        // Fetched outside the try block, so a lookup failure reaches the caller as the
        // ToolsException thrown by getPortalCustomizationManager, not through the catch below.
        PortalCustomizationManager pcm = getPortalCustomizationManager();
        try {
            BookInstance bookInstance = pcm.getBookInstance(customizationContext, bookId);
            bookInstance.setInstanceTitle(title);

            // The title change is persisted here, and the id of the instance the manager returns
            // is handed back rather than bookId.
            BookInstance newInstance = pcm.updateBookInstance(customizationContext, desktopId, bookInstance);
            return newInstance.getBookInstanceId();
        } catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

    /**
     * @see com.bea.portal.tools.portal.controls.BookInstanceControl#removeNavigable(com.bea.netuix.application.identifier.NavigableInstanceId,
     *      com.bea.netuix.application.identifier.BookInstanceId, java.lang.String,
     *      com.bea.netuix.application.identifier.PortalPath,
     *      com.bea.netuix.application.identifier.DesktopPath,
     *      com.bea.portal.tools.common.ResourceContext)
     */
    public void removeNavigable(NavigableInstanceId navigableToRemoveId, 
                                BookInstanceId parentBookId, String webApp, PortalPath portalPath,
                                DesktopPath desktopPath, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException {
        checkResourceContext(context);
        // Should be NON null
        checkArgumentNotNull(context, navigableToRemoveId, "NavigableInstanceId");
        checkId(context, parentBookId, "BookInstanceId");
        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);

        CustomizationContext customizationContext = getCustomizationContext(context);
        customizationContext.setProliferationMode(this.getProliferationMode());
        // Set by the branch below; it is needed after the manager call for the policy cleanup.
        NavigableInstance navigableInstance = null;
        try {
            // Only book and page instance ids are handled; any other NavigableInstanceId ends in
            // an UnsupportedOperationException, which is unchecked and so is not wrapped in
            // ToolsException.
            if (navigableToRemoveId instanceof BookInstanceId) {
                navigableInstance = getPortalCustomizationManager()
                        .getBookInstance(customizationContext, (BookInstanceId) navigableToRemoveId);
            } else if (navigableToRemoveId instanceof PageInstanceId) {
                navigableInstance = getPortalCustomizationManager()
                        .getPageInstance(customizationContext, (PageInstanceId) navigableToRemoveId);
            } else {
                throw new UnsupportedOperationException();
            }
            DesktopDefinitionId desktopDefinitionId = new DesktopDefinitionId(webApp, portalPath, desktopPath);
            // The desktop view is read before the navigable is removed and then handed to the
            // policy cleanup once the removal has been made.
            DesktopView desktop = this.getDesktopView(desktopDefinitionId, context);
            // This changes the caller's ResourceContext, so the new web app stays set on it after
            // this method returns.
            context.setWebApp(webApp);
            getPortalCustomizationManager()
                    .removeNavigable(customizationContext, desktopDefinitionId,
                    navigableInstance);
            // Runs only once removal has succeeded; if this cleanup throws, the navigable is
            // already gone and is not restored.
            SecurityPolicyCleanupHelper.findAndRemoveNavigableInstancePolicies(navigableInstance.getNavigableDefinitionId(), new DesktopView[]{desktop}, context);
        } catch (RemoteException e) {
            throw new ToolsException(e);
        }

    }

    /**
     * @see com.bea.portal.tools.portal.controls.BookInstanceControl#setDefaultNavigable(com.bea.netuix.application.identifier.NavigableInstanceId,
     *      com.bea.netuix.application.identifier.BookInstanceId, java.lang.String,
     *      com.bea.netuix.application.identifier.PortalPath,
     *      com.bea.netuix.application.identifier.DesktopPath,
     *      com.bea.portal.tools.common.ResourceContext)
     */
    public void setDefaultNavigable(NavigableInstanceId navigableId, BookInstanceId bookId,
                                    String webApp, PortalPath portalPath, DesktopPath desktopPath,
                                    ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException {
        checkResourceContext(context);
        // Should be NON null
        checkArgumentNotNull(context, navigableId, "NavigableInstanceId");
        checkId(context, bookId, "BookInstanceId");
        checkWebApp(context, webApp);
        checkPortalPath(context, portalPath);
        checkDesktopPath(context, desktopPath);
        CustomizationContext customizationContext = getCustomizationContext(context);
        DesktopDefinitionId ddi = new DesktopDefinitionId(webApp, portalPath, desktopPath);
        
        try {
            // Whether navigableId actually belongs to bookId is not checked here and is left to
            // the manager.
            getPortalCustomizationManager().setDefaultNavigable(customizationContext, ddi,
                                                                bookId, navigableId);
        } catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }

}
