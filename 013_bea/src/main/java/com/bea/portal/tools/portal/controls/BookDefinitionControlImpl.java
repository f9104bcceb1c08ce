/*
 * Wraps the book-definition manager so admin tools can read, create, delete and edit book
 * definitions and their child navigables. Each public method first validates the ResourceContext
 * and its ids with inherited checks. It then converts the ResourceContext into a
 * CustomizationContext and asks PortalBeanManager for the manager each time one is needed.
 * RemoteException and bean lookup failures are rethrown as ToolsException, while the manager's
 * domain exceptions pass through unchanged. Navigable edits set the proliferation mode on the
 * context before calling the manager. The file-based method parses a book file into a BookView
 * with its theme attached.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookGroupId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.manager.persistence.jdbc.InternalXmlDisassemblerContext;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.transform.MarkupType;
import com.bea.netuix.application.transform.disassembler.Tools;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerException;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.ThemeView;
import com.bea.netuix.application.view.internal.BookViewImpl;
import com.bea.netuix.logging.NetUIxLoggerFactory;
import com.bea.netuix.util.Pair;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.io.InputStreamUtilities;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.ResourceManager;
import com.bea.portal.tools.portal.util.SecurityPolicyCleanupHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Control implementation for admin book definitions.
 * 
 * This control provides utility methods for common admin book definition tasks via
 * the APIs provided by {@link BookDefinitionManager}
 */

@ControlImplementation(isTransient = true)
public class BookDefinitionControlImpl extends ResourceManager implements BookDefinitionControl
{
    /**
     * Returns the book definition manager EJB.
     * 
     * @return the BookDefinitionManager
     * @throws ToolsException 
     */
    protected BookDefinitionManager getBookDefinitionManager() throws ToolsException
    {
        // All three lookup failures are wrapped in ToolsException, so callers handle a single
        // checked type instead of EJB and JNDI exceptions.
        try
        {
            return PortalBeanManager.getInstance().getBookDefinitionManager();
        }
        catch (RemoteException re){
            throw new ToolsException(re);
        }
        catch (NamingException ne) {
            throw new ToolsException(ne);
        }
        catch (CreateException ce) {
            throw new ToolsException(ce);
        }
    }

    /**
     * Returns a paged result of {@link BookDefinition} objects matching the search criteria.
     * 
     * @param pageSize
     * @param criteria
     * @param context
     * 
     * @return a paged result of {@link BookDefinition} objects 
     * @throws ToolsException
     */
    public SortableFilterablePagedResult<BookDefinition> getBookDefinitions(
                                                          int pageSize, 
                                                          BookSearchCriteria criteria,
                                                          ResourceContext context) throws ToolsException
    {
        // Type checking
        checkResourceContext(context);
        // Only the criteria is null-checked; pageSize goes to the manager unvalidated, so its
        // range is whatever the manager accepts.
        checkArgumentNotNull(context, criteria, "BookSearchCriteria");
        
        // The customization context is derived from the caller's ResourceContext and carries the
        // caller's scope into the manager call.
        CustomizationContext customizationContext = getCustomizationContext(context);
        try
        {
            return getBookDefinitionManager().getBookDefinitions(customizationContext, criteria, pageSize);
        }
        catch (RemoteException e)
        {
            throw new ToolsException(e);
        }
    }
    
    
    /**
     * Returns the {@link BookDefinition} object associated with BookDefinitionId 'id'.
     * 
     * @param id 
     * @param context
     * @return
     * @throws ToolsException
     */
    public BookDefinition getBookDefinition(BookDefinitionId id,
            ResourceContext context) throws ToolsException
    {
        // Type checking
        checkResourceContext(context);
        checkId(context, id, "BookDefinitionId");
        
        CustomizationContext customizationContext = getCustomizationContext(context);
        try
        {
            return getBookDefinitionManager().getBookDefinition(customizationContext, id);
        }
        catch (RemoteException e)
        {
            throw new ToolsException(e);
        }
    }

    /**
     * Unlike the id overload, the label and web app name are not validated here. A lookup that
     * finds nothing comes back as null instead of an exception.
     */
    public BookDefinition getBookDefinition(String definitionLabel, String webAppName, ResourceContext context) throws ToolsException
    {
        // Type checking
        checkResourceContext(context);
        
        CustomizationContext customizationContext = getCustomizationContext(context);
        
        try
        {
            return 
                getBookDefinitionManager().getBookDefinition(
                        customizationContext, 
                        definitionLabel, 
                        webAppName);
        }
        catch (ObjectNotFoundException e)
        {
            // The null return means no definition carries this label in this web app;
            // getBookView(label, webApp, context) relies on it to return null.
            return null;
        }
        catch (RemoteException e)
        {
            throw new ToolsException(e);
        }
    }
    
    /**
     * Returns the {@link BookView} object associated with BookDefinitionId 'id'.
     * 
     * @param id
     * @return
     * @throws ToolsException
     */
    public BookView getBookView(BookDefinitionId id, ResourceContext context) throws ToolsException
    {
        // Type checking
        checkResourceContext(context);
        checkId(context, id, "BookDefinitionId");
        
        CustomizationContext customizationContext = getCustomizationContext(context);
        try {
            return getBookDefinitionManager().getBookView(customizationContext, id);
        }
        catch (RemoteException e)
        {
            throw new ToolsException(e);
        }
    }
    
    /**
     * Returns the {@link BookView} of the definition matching the label and the webApp name.
     * 
     * @param definitionLabel
     * @param webAppName
     * @param resourceContext
     * @return {@link BookView}
     * @throws ToolsException
     */
    public BookView getBookView( String definitionLabel, String webAppName, ResourceContext resourceContext )
    throws ToolsException
    {
        // Resolves in two steps, label to definition and definition id to view, so it costs two
        // manager round trips.
        BookDefinition bookDefinition = getBookDefinition(definitionLabel, webAppName, resourceContext);

        // A missing definition is passed on as null rather than raising ObjectNotFoundException.
        if (bookDefinition == null) {
            return null;
        }
      
        return getBookView( bookDefinition.getBookDefinitionId(), resourceContext ) ;
    }


    @SuppressWarnings("deprecation")
    public void deleteBookDefinition(BookDefinitionId id, final boolean cascadeDelete, 
            ResourceContext context
        ) throws ToolsException, ObjectInUseException, NotEntitledException, ObjectNotFoundException
    {
        // Type checking
        checkResourceContext(context);
        checkId(context, id, "BookDefinitionId");

        BookDefinitionManager bdm = getBookDefinitionManager();
        CustomizationContext customizationContext = getCustomizationContext(context);
        
        try
        {
            // A null definition makes the delete a silent no-op. An ObjectNotFoundException from
            // the manager still propagates, as the signature declares.
            BookDefinition bd = bdm.getBookDefinition(customizationContext, id);
            if (null == bd) {
                return;
            }

            // The label is read from the loaded definition before deletion, because the policy
            // cleanup below needs it.
            String bookDefinitionLabel = bd.getDefinitionLabel();
            if (cascadeDelete) {
                // The desktops are fetched before the cascade delete runs, so policy cleanup sees
                // them as they were before the book was removed from them.
                DesktopView[] desktops = getDesktopViews(context);
                bdm.deleteBookDefinitionWithCascade(customizationContext, id);

                // Policy cleanup runs only after the delete returns normally; if the delete
                // throws, the book's security policies are left in place.
                SecurityPolicyCleanupHelper.removeBookDefinitionPolicies(id, bookDefinitionLabel, desktops, context);
            }
            else {
                // Without cascade, the cleanup gets null desktops and only removes the
                // definition's own policies.
                bdm.deleteBookDefinition(customizationContext, id);

                SecurityPolicyCleanupHelper.removeBookDefinitionPolicies(id, bookDefinitionLabel, null, context);
            }
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }
    

    public BookDefinition createBookDefinition(String title, String description,
                                               MenuDefinitionId menuDefinitionId,
                                               boolean isPublic, String webApp,
                                              ResourceContext context)
    throws ToolsException, NotEntitledException, MissingDataException
    {
        // This convenience overload always creates a visible book, with isHidden false.
        return createBookDefinition(title, description, menuDefinitionId,
                                    false, isPublic, webApp,
                                    context);
    }
    
    public BookDefinition createBookDefinition(String title, String description,
                                               MenuDefinitionId menuDefinitionId,
                                               boolean isHidden,
                                               boolean isPublic, String webApp,
                                               ResourceContext context)
    throws ToolsException, NotEntitledException, MissingDataException
    {
       // Type checking
        checkResourceContext(context);
        checkArgumentNotNull(context, title, "title");
        checkArgumentNotNull(context, title, "description");
        // The web app is validated because the new definition is bound to it by name.
        checkWebApp(context, webApp);

        CustomizationContext customizationContext = getCustomizationContext(context);
        
        // The title and description are stored only under the context's primary locale; other
        // locales get no entry here.
        LocalizationResource lr = 
            new LocalizationResource(context.getPrimaryLocale(), title, description);
        
        // Defaults for a new book are the no-min/no-max book markup, no icon, no theme and
        // placement 0. The manager returns the persisted definition, which the caller should use.
        BookDefinition bd = new BookDefinition(
                /* localizationResource= */ lr,
                /* markupDefinitionId= */ MarkupDefinition.MARKUP_BOOK_NO_MIN_NO_MAX_ID,
                /* iconUrl= */ null,
                /* isHidden= */ isHidden,
                /* isPublic= */ isPublic,
                /* webAppName */ webApp,
                /* menuDefinitionId= */ menuDefinitionId,
                /* themeDefinitionId= */ null,
                /* placement= */ (short) 0);

        BookDefinitionManager bdmg = getBookDefinitionManager();
        try {
            return bdmg.createBookDefinition(customizationContext, bd);
        }
        catch (RemoteException e)
        {
            throw new ToolsException(e) ;
        }
    }
    

    public void setDefaultNavigable(NavigableDefinitionId navigableId,
            BookDefinitionId bookId, ResourceContext context) throws ToolsException, NotEntitledException, ObjectNotFoundException {
        
        // Type checking
        checkResourceContext(context);
        checkArgumentNotNull(context, navigableId, "NavigableDefinitionId");
        checkId(context, bookId, "BookDefinitionId");

        CustomizationContext customizationContext = getCustomizationContext(context);
        try
        {
            // The manager takes the book id before the navigable id, the reverse of this method's
            // parameter order.
            getBookDefinitionManager().setDefaultNavigable(customizationContext, bookId, navigableId);
        }
        catch (RemoteException re){
            throw new ToolsException(re);
        }
        
    }

    public void addNavigable(NavigableDefinitionId navigableToAddId, int position,
            BookDefinitionId parentBookId, ResourceContext context)
    throws ToolsException, NotEntitledException,
           ObjectNotFoundException, MissingDataException, DuplicateObjectException,
           IllegalDependencyException, ToolsException
    {
        // Type checking
        checkResourceContext(context);
        checkArgumentNotNull(context, navigableToAddId, "NavigableDefinitionId");
        checkId(context, parentBookId, "BookDefinitionId");

        // A navigable added to a book with no navigables becomes its default. For example, an
        // empty book gives isDefault true, while a book with 2 navigables gives false. If the book
        // view is null, isDefault stays true.
        boolean isDefault = true;
        BookView parentBookView = getBookView(parentBookId, context);
        if ( null != parentBookView && parentBookView.getNavigableCount() > 0 ) {
            isDefault = false;
        }
            
        CustomizationContext customizationContext = getCustomizationContext(context);
        // The proliferation mode comes from the inherited getProliferationMode and controls how
        // the change spreads beyond the definition.
        customizationContext.setProliferationMode(getProliferationMode());
        try
        {
            getBookDefinitionManager().addNavigable(customizationContext, 
                                                    parentBookId,
                                                    navigableToAddId,
                                                    position,
                                                    0,
                                                    isDefault);
        }
        catch (RemoteException e)
        {
            throw new ToolsException(e);
        }
    }
    
    public void moveNavigable(NavigableDefinitionId navigableToMoveId, int position,
                            BookDefinitionId parentBookId, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException,
           IllegalDependencyException
    {
        // Type checking
        checkResourceContext(context);
        checkArgumentNotNull(context, navigableToMoveId, "NavigableDefinitionId");
        checkId(context, parentBookId, "BookDefinitionId");

        CustomizationContext customizationContext = getCustomizationContext(context);
        customizationContext.setProliferationMode(getProliferationMode());
        // A non-zero position is a list index and is translated into a stored menu position. For
        // example, with menu positions [0, 2, 5], index 1 breaks at i = 1 and gives 2. Index 7
        // runs off the end, leaving i = 3 and menuPos 5, so it becomes 6. With no navigables, i =
        // 0 equals the length and gives 1. Position 0 is passed on unchanged.
        if ( position != 0 ) {
            int menuPos = 0;
            BookDefinitionId toId = parentBookId;
            
            BookView theBookView = getBookView(toId, context);
            NavigableView[] navViews = theBookView.getNavigableViews();
            int i = 0;
            for ( i = 0; i < navViews.length; i++ ) {
                menuPos = navViews[i].getMenuPosition();
                
                if ( i == position ) {
                    break;
                }
            }
            
            if ( i == navViews.length ) {
                menuPos++;
            }
            position = menuPos;
        }

        try
        {
            // The same book is passed as source and destination, so this only reorders a navigable
            // inside its parent book.
            getBookDefinitionManager().moveNavigable(customizationContext, 
                                                     parentBookId, 
                                                     parentBookId, 
                                                     navigableToMoveId,
                                                     position,
                                                     0);
        }
        catch (RemoteException e)
        {
            throw new ToolsException(e);
        }
    }

    public void removeNavigable(NavigableDefinitionId navigableToRemoveId, BookDefinitionId parentBookId,
                                ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException,MissingDataException
    {
        // Type checking
        checkResourceContext(context);
        checkArgumentNotNull(context, navigableToRemoveId, "NavigableDefinitionId");
        checkId(context, parentBookId, "BookDefinitionId");

        CustomizationContext customizationContext = getCustomizationContext(context);

        customizationContext.setProliferationMode(
            getProliferationMode());

        // The group id links the book to the child being removed. It stays null if no child of the
        // book matches the given id, and that null is still passed to the manager.
        BookGroupId bgId = null;

        BookView bookView = getBookView( parentBookId, context );

        // Children are matched by numeric id only, against the book's page views or its nested
        // book views depending on the id type.
        if ( navigableToRemoveId instanceof PageDefinitionId ) {
            int theNavId = ( ( PageDefinitionId ) navigableToRemoveId ).getId(); 
            PageView[] pageViews = bookView.getPageViews();  
            for ( int i = 0; i < pageViews.length; i++ ) {
                if ( pageViews[i].getPageDefinitionId().getId() == theNavId ){
                    bgId = pageViews[i].getBookGroupId();
                    break;
                }
            }

        }
        else if ( navigableToRemoveId instanceof BookDefinitionId ) {
            int theNavId = ( ( BookDefinitionId ) navigableToRemoveId ).getId(); 
            BookView[] bookViews = bookView.getBookViews();
            for ( int i = 0; i < bookViews.length; i++ ) {
                if ( bookViews[i].getBookDefinitionId().getId() == theNavId ){
                    bgId = bookViews[i].getBookGroupId();
                    break;
                }
            }
        }
        else {
            // Only page and book ids can be removed this way; any other NavigableDefinitionId
            // subtype is rejected before the manager is called.
            throw new IllegalStateException();
        }
        try {
            getBookDefinitionManager().removeNavigable(customizationContext, bgId);
        }
        catch (RemoteException e) {
            throw new ToolsException(e);
        }
    }
    
    public BookDefinitionId updateThemeAndMenu(MenuDefinitionId menuId, ThemeDefinitionId themeId,
                                               BookDefinitionId bookId, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
    {
    	// This overload always passes isHidden false, so calling it makes a previously hidden book
    	// visible.
    	return updateThemeAndMenu( menuId, themeId, bookId, false, context );
    }
    
    public BookDefinitionId updateThemeAndMenu(MenuDefinitionId menuId, ThemeDefinitionId themeId,
            BookDefinitionId bookId, boolean isHidden, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
    {
        // Type checking
        checkResourceContext(context);
        checkId(context, bookId, "BookDefinitionId");

        CustomizationContext customizationContext = getCustomizationContext(context);
        try {
            // Read-modify-write: the definition is loaded, its menu, theme and hidden flag are
            // overwritten, and it is stored again. Null menu or theme ids are set as given, not
            // skipped.
            BookDefinition bd = getBookDefinitionManager().getBookDefinition(customizationContext, bookId);
            bd.setMenuDefinitionId(menuId);
            bd.setThemeDefinitionId(themeId);
            bd.setHidden( isHidden );
            getBookDefinitionManager().updateBookDefinition(customizationContext, bd);
        }
        catch (RemoteException re) {
            throw new ToolsException(re);
        }
        
        // The id passed in is returned unchanged; the update never assigns a new id.
        return bookId;
    }
    
    public void setTitleAndDescription(String title, String description, 
                                       BookDefinitionId id,
                                       ResourceContext context)
    throws ToolsException, MissingDataException, ObjectNotFoundException
    {
        // Type checking
        checkResourceContext(context);
        checkId(context, id, "BookDefinitionId");

        // The call does nothing only when both are null; if just one is null, it is still passed
        // to setLocalizationResource.
        if (title == null && description == null)
            return;

        CustomizationContext customizationContext = getCustomizationContext(context);
        try
        {
            BookDefinition def = getBookDefinitionManager().getBookDefinition(customizationContext, id);
            // The text is updated through the definition's localization intersection id, tagged as
            // a BOOK resource. NamingException and CreateException come from this inherited call.
            super.setLocalizationResource(def.getLocalizationResource().getLocalizationIntersectionId(), 
                                          title, description, "BOOK", context);
        }
        catch (RemoteException e)
        {
            throw new ToolsException(e);
        }
        catch (NamingException ne) {
            throw new ToolsException(ne);
        }
        catch (CreateException ce) {
            throw new ToolsException(ce);
        }
    }

    /**
     * The path is resolved as an application resource, and the web app name comes from the current
     * request, so the parsed view is bound to that web app.
     */
    public BookView getBookViewFromBookFile(String path, ResourceContext context) throws IOException, XmlDisassemblerException, FileNotFoundException, ToolsException {
        
        InputStream is = null;
        try {
            
            is = ApplicationHelper.getResourceAsStream(path);
            
            String webApp = ApplicationHelper.getWebAppName(context.getRequest());
            
            InternalXmlDisassemblerContext xmlDisassemblerContext
            = new InternalXmlDisassemblerContext
                (getCustomizationContext(context), null , webApp, is);
            
            Document doc = xmlDisassemblerContext.getDocument();
            Element root = doc.getRootElement();
            // These checks run only when assertions are enabled; otherwise a different root goes
            // straight on to disassembly.
            assert root != null;
            assert root.getName().equals("root");
            
            try {
                // Portal includes are expanded before the book element is extracted. A failure is
                // logged and rethrown as XmlDisassemblerException.
                Tools.replacePortalIncludes(xmlDisassemblerContext);
            } catch(Exception e) {
                NetUIxLoggerFactory.getLogger().couldNotReplacePortalInludes(e);
                throw new XmlDisassemblerException(e);
            }
            
            // the first nuclear book or theme child is disassembled into the views
            List children = Tools.getNuclearMarkupChildren(root, new MarkupType[] { MarkupType.BOOK, MarkupType.THEME});
            // Only the first book or theme child is disassembled. If the file has none, get(0)
            // throws IndexOutOfBoundsException.
            Pair views = Tools.disassembleThemedViews((Element)children.get(0),
                    xmlDisassemblerContext);
            BookView bookView;
            try {
                // A wrong top-level type is reported as XmlDisassemblerException naming the class
                // that was actually found.
                bookView = ((BookView)views.first);
            } catch (ClassCastException e) {
                throw new XmlDisassemblerException(
                        "Expecting a [Book] and found a [" +
                        views.first.getClass().getName() + "]");
            }
            
            // The theme half of the pair is attached to the book view. This cast assumes the
            // disassembled book is a BookViewImpl.
            ThemeView themeView = (ThemeView)views.second;
            ((BookViewImpl)bookView).setThemeView(themeView);

            
            return bookView;
            
        } finally {
            /*
             * The stream used by the disassembler needs to be closed explicitly
             * rather than left to garbage collection.
             */
            InputStreamUtilities.close(is);
            is = null;
        }
    }

} // End BookDefinitionControlImpl
