/*
 * Static helpers for the book pages of a portal administration tool: find the book selected in the
 * tool's tree, build page-flow Forwards that show a book's details and contents, and apply edits
 * to a book definition or a book instance through the matching control. Edit methods take the
 * request from the ResourceContext, post messages on the outer request, pass a three-token array
 * (action word, resource name, book title) to the logger, and return a "success" Forward whatever
 * the outcome. Content items travel as prefixed strings such as "pd_12", written by renderId and
 * read back by parseIds or doUpdateDefaultElement.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.common.BookSearchType;
import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.NavigableDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.NavigableInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.PageSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.util.PortalTaxonomyConstants;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.actions.BookDefinitionAction;
import com.bea.portal.tools.portal.actions.BookInstanceAction;
import com.bea.portal.tools.portal.book.BookDefinitionFacade;
import com.bea.portal.tools.portal.book.BookDefinitionIDBuilder;
import com.bea.portal.tools.portal.book.BookDefinitionResourceType;
import com.bea.portal.tools.portal.book.BookIDBuilder;
import com.bea.portal.tools.portal.book.BookInstanceFacade;
import com.bea.portal.tools.portal.book.BookResourceType;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import global.GlobalController;
import global.internal.AbstractBaseController;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import lorraZo.common.books.BaseBookController;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.helpers.BookHelper")

public class BookHelper
{
    /**
     * Kind tags for content ids in form values: renderId prepends them and parseIds and
     * doUpdateDefaultElement strip them, so "bd_42" is book definition 42 and "pi_7" is page
     * instance 7. None of the four is a prefix of another, so the startsWith checks can run in any
     * order.
     */
    public static final String BOOK_DEF_ID_PREFIX = "bd_";
    public static final String PAGE_DEF_ID_PREFIX = "pd_";
    public static final String BOOK_INST_ID_PREFIX = "bi_";
    public static final String PAGE_INST_ID_PREFIX = "pi_";

    /**
     * Page size for the paged results built here: the child list in doShowDetails, the add-search
     * choosers, the contents listing and the menu and theme lookups. It sets a page size, not a
     * cap, and getAvailableMenus and getAvailableThemes read every page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page size for the copy of the contents behind the sort dialog, so that dialog can show up to
     * 100 items on one page while the main listing shows 10.
     */
    private static final int BOOK_CONTENT_LIMIT = 100;

    /**
     * Used by the methods below to scope searches and lookups to the web application recorded in
     * the session.
     */
    public static String currentWebApp(HttpSession session)
    {
        return Utilities.getCurrentWebApp(session);
    }

    /**
     * The session argument is ignored; the value comes from selectedNodeId(), so "-1" comes back
     * when no book facade is selected.
     */
    public static String selectedNodeId(HttpSession session)
    {
        return String.valueOf(selectedNodeId());
    }
    
    /**
     * True only when the selected resource is a book instance facade that reports itself primary;
     * a selected definition, or no selection, gives false.
     */
    public static boolean isSelectedNodePrimary() {
        boolean isPrimary = false;
        ResourceFacade bookFacade = getBookResourceFacade();
        if (null != bookFacade && bookFacade instanceof BookInstanceFacade) {
            BookInstanceFacade instanceFacade = (BookInstanceFacade) bookFacade;
            isPrimary = instanceFacade.isPrimary();
        }
        return isPrimary;
    }
    
    /**
     * Asks the GlobalController for the selected resource as a book definition first and as a book
     * instance second. The instance lookup runs either inside the catch, when the definition
     * lookup throws, or afterwards, when it returns null without throwing; triedInstance keeps the
     * second path from repeating a lookup the catch already made. Failures are printed to standard
     * error rather than thrown, so null means neither kind is selected.
     */
    public static ResourceFacade getBookResourceFacade()
    {
        ResourceFacade bookFacade = null;
        boolean triedInstance = false;
        try {
            bookFacade = (ResourceFacade) GlobalController.getSelectedResource(BookDefinitionFacade.class);
        } catch (UnsupportedResourceTypeException urte) {
            try {
                triedInstance = true;
                bookFacade = (ResourceFacade) GlobalController.getSelectedResource(BookInstanceFacade.class);
            } catch (UnsupportedResourceTypeException urte1) {
                urte1.printStackTrace(System.err);
            }
        }
        // if we didn't find it yet, let's try a BookInstance
        if (null == bookFacade && !triedInstance) {
            try {
                bookFacade = (ResourceFacade) GlobalController.getSelectedResource(BookInstanceFacade.class);
            } catch (UnsupportedResourceTypeException urte) {
                urte.printStackTrace(System.err);
            }
        }
        return bookFacade;
    }

    /**
     * Returns the int id of the selected book definition or book instance, or -1 when none is
     * selected. The number alone does not say which kind it is; code that cares checks the facade
     * type, as isSelectedNodePrimary does.
     */
    public static int selectedNodeId()
    {
        int nodeId = -1;
        ResourceFacade bookFacade = getBookResourceFacade();
        if (null != bookFacade) {
            if (bookFacade instanceof BookDefinitionFacade) {
                BookDefinitionFacade bdFacade = (BookDefinitionFacade)bookFacade;
                BookDefinitionId bdId = bdFacade.getBookDefinitionId();
                nodeId = bdId.getId();
            } else if (bookFacade instanceof BookInstanceFacade) {
                BookInstanceFacade biFacade = (BookInstanceFacade)bookFacade;
                BookInstanceId biId = biFacade.getBookInstanceId();
                nodeId = biId.getId();
            }
        }
        return nodeId;
    }

    /**
     * Nothing is parsed and the session is not read; this returns the same value as
     * selectedNodeId().
     */
    public static int selectedBookId(HttpSession session) throws NumberFormatException
    {
        return selectedNodeId();
    }

    /**
     * The book title used in the success and error messages below comes from this tree label, not
     * from the book resource itself.
     */
    public static String selectedBookTitle(HttpSession session)
    {
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(session, false);
        return treeState.getSelectedNodeLabel();
    }

    /**
     * Moves the tree selection to the id an update returned. Instances and definitions get
     * different node strings and resource ids: instance 57 becomes node "BK57" with a resource id
     * from a BookIDBuilder, while definition 57 becomes node "57" with one from a
     * BookDefinitionIDBuilder. Both the string and the ResourceID go to Utilities.updateNodeId.
     */
    private static void updateNodeId(HttpServletRequest request, HttpSession session, int newNodeId, boolean isInstance)
    {
        String nodeId = null;
        ResourceID bookResourceID = null;
        if (isInstance)
        {
            nodeId = "BK" + Integer.toString(newNodeId);
            BookIDBuilder bidb = new BookIDBuilder();
            bidb.setResourceType(BookResourceType.getBookResourceType());
            bidb.setBookInstanceId(BookInstanceId.createBookInstanceId(newNodeId));
            bookResourceID = bidb.createResourceID();
        }
        else
        {
            nodeId = Integer.toString(newNodeId);
            BookDefinitionIDBuilder bidb = new BookDefinitionIDBuilder();
            bidb.setResourceType((BookDefinitionResourceType.getBookDefinitionResourceType()));
            bidb.setBookDefinitionId(BookDefinitionId.createBookDefinitionId(newNodeId));
            bookResourceID = bidb.createResourceID();
        }
        Utilities.updateNodeId(request, session, nodeId, bookResourceID, true);

    }

    /**
     * Prepares the details view of a book: a BookResourceForm filled from the book definition,
     * maps of menu and theme choices, and the book's children as a paged result. The definition
     * flag decides whether the form's bookDefId holds the definition id or the instance id. On a
     * ToolsException the exception goes to the request attribute "exception" and the "error"
     * Forward is returned.
     */
    public static Forward doShowDetails(BookView book, MenuDefinitionControl menuControl,
            LookAndFeelDefinitionControl themeControl, ResourceContext context, boolean definition,
            BaseBookController baseBookDetailsController)
    {
        HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
        Locale locale = request.getLocale();

        PagedResult<NavigableView> children = null;
        Map<Integer, String> availableMenus = null;
        Map<Integer, String> availableThemes = null;
        Forward forward;
        // Starts as the error Forward; the success Forward replaces it only after every lookup
        // below has succeeded.
        forward = AbstractBaseController.createActionForward("error");

        try
        {
            // getAvailableMenus builds its own ResourceContext, while getAvailableThemes sets DA
            // capabilities on the context it receives, so it is handed a fresh one and the
            // caller's context keeps its capabilities.
            availableMenus = getAvailableMenus(menuControl, currentWebApp(session), locale, request);
            availableThemes = getAvailableThemes(themeControl, currentWebApp(session), ResourceContext
                    .createResourceContext(request, false));

            // The child views are wrapped as a list-backed paged result of PAGE_SIZE items per
            // page and stored under "bookViewPagedResults" further down.
            List list = Arrays.asList(book.getNavigableViews());
            children = new ListPagedResult(NavigableView.class, list, PAGE_SIZE);

            BookDefinition bookDef = book.getBookDefinition();
            BookInstance bookInst = book.getBookInstance();

            BookResourceForm form = new BookResourceForm();
            // A null title or description leaves that form field untouched rather than writing
            // null into it.
            if (bookDef.getTitle() != null)
                form.setTitle(bookDef.getTitle());
            if (bookDef.getDescription() != null)
                form.setDescription(bookDef.getDescription());
            // The null check is on the definition id in both modes; with definition false the form
            // field receives the instance id, so the same field carries either kind of number.
            if (bookDef.getBookDefinitionId() != null)
            {
                if (definition)
                    form.setBookDefId(bookDef.getBookDefinitionId().getId());
                else
                    form.setBookDefId(bookInst.getBookInstanceId().getId());
            }

            // Set menu Def Id - otherwise setting to -1 for 'no menu'
            if (bookDef.getMenuDefinitionId() != null)
                form.setMenuDefId(bookDef.getMenuDefinitionId().getId());
            else
                form.setMenuDefId(-1);

            // Set theme Def Id - otherwise setting to -1 for 'no theme'
            if (bookDef.getThemeDefinitionId() != null)
                form.setThemeDefId(bookDef.getThemeDefinitionId().getId());
            else
                form.setThemeDefId(-1);

            // Hidden comes from the definition, like the title, description, menu and theme fields
            // above.
            form.setHidden(bookDef.isHidden());

            // Add the book's current menu or theme to the dropdown lists even when it is
            // not among the available ones.
            MenuDefinitionId currentMenuId = bookInst.getMenuDefinitionId();
            // The extra entries come from the book instance's menu and theme, while the form's
            // preselected values above come from the definition. A new entry is keyed by the
            // fetched definition's own id, with its title passed through convertSpecialChars like
            // the other entries.
            if(currentMenuId !=null && !availableMenus.containsKey(currentMenuId.getId()))
            {
                MenuDefinition menuDef = menuControl.getMenuDefinition(currentMenuId, context);
                availableMenus.put(menuDef.getMenuDefinitionId().getId(), ToolsFrameworkUtilities.convertSpecialChars(menuDef
                        .getLocalizationResource().getTitle()));
            }
            
            ThemeDefinitionId currentThemeId = bookInst.getThemeDefinitionId();
            // Same step for the theme: a theme that getAvailableThemes did not return is fetched
            // and added, so the dropdown can show the current choice.
            if(currentThemeId !=null && !availableThemes.containsKey(currentThemeId.getId()))
            {
                ThemeDefinition themeDef = themeControl.getThemeDefinition(currentThemeId, context);
                availableThemes.put(themeDef.getThemeDefinitionId().getId(), ToolsFrameworkUtilities.convertSpecialChars(themeDef
                        .getLocalizationResource().getTitle()));
            }

            // The form rides on the success Forward; the book and both maps go out as action
            // outputs, while the children are stored as a paged result on the request rather than
            // on the Forward.
            forward = AbstractBaseController.createActionForward("success", form);
            forward.addActionOutput("book", book);
            GlobalController.setPagedResult(request, "bookViewPagedResults", children);
            forward.addActionOutput("availableMenus", availableMenus);
            forward.addActionOutput("availableThemes", availableThemes);
        }
        catch (ToolsException e)
        {
            String bookResName = ToolsFrameworkUtilities
                    .getMessage("bookResName", request, BookHelper.class);
            String key = PortalAdminToolsLogger.readDefinitionToolsException(bookResName, e);
            request.setAttribute("exception", e);
        }

        return forward;
    }
    
    /**
     * Returns the view of a book definition, or null when the control throws a ToolsException; in
     * that case the exception is left in the request attribute "exception", so callers must check
     * for null before using the view.
     */
    public static BookView getBookView(BookDefinitionControl bookControl, BookDefinitionId id, 
                                       ResourceContext context) 
    {
        HttpServletRequest request = context.getRequest();

        try
        {
            return bookControl.getBookView(id, context);
        }
        catch (ToolsException e)
        {
            String bookResName = ToolsFrameworkUtilities
            .getMessage("bookResName", request, BookHelper.class);
            String key = PortalAdminToolsLogger.readDefinitionToolsException(bookResName, e);
            request.setAttribute("exception", e);
            return null;
        }
    }	
    
    /**
     * Instance variant: the portal and desktop path strings are wrapped in PortalPath and
     * DesktopPath before the lookup. A failure behaves as in the definition variant, with a null
     * result and the "exception" request attribute.
     */
    public static BookView getBookView(BookInstanceControl bookControl, 
                                       BookInstanceId id, 
                                       String webApp, 
                                       String portalPath, 
                                       String desktopPath, 
                                       ResourceContext context) 
    {
        HttpServletRequest request = context.getRequest();
        try
        {
            return bookControl.getBookView(id, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath), context);
        }
        catch (ToolsException e)
        {
            String bookResName = ToolsFrameworkUtilities
            .getMessage("bookResName", request, BookHelper.class);
            String key = PortalAdminToolsLogger.readDefinitionToolsException(bookResName, e);
            request.setAttribute("exception", e);
            return null;
        }
    }	
    
	/**
	 * Applies the menu, theme and hidden flag from the form to a book definition. Menu and theme
	 * ids must be -1 (none) or higher; null or anything below -1 is reported as an unrecognized
	 * value, and the method returns before calling the control. For example menuDefId -1 and
	 * themeDefId 7 become a null MenuDefinitionId and ThemeDefinitionId(7). Every path returns the
	 * "success" Forward, so failures show up only as reported errors.
	 */
	public static Forward doUpdateAppearance(BookDefinitionControl bookControl,
			BookDefinitionId bookId, BookResourceForm form, ResourceContext context)
	{
		HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
		// Messages and errors are posted on the outer request, which ScopedServletUtils finds
		// behind the scoped page-flow request.
		HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
		ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request,
				BookHelper.class);
		// Token 0 is the localized action word, token 1 the localized resource name and token 2
		// the title from the submitted form; the same three go to the logger and to reportError in
		// each catch below.
		String[] tokens =
		{ resourceBundle.getString("updateAction"), resourceBundle.getString("bookResName"),
				form.getTitle() };
		
        try {
			// Ensure the menu and theme IDs are non-null and legal

			if (form.getMenuDefId() == null||form.getMenuDefId()< -1)
    		{
    			String value = (form.getMenuDefId() == null) ? "null" : Integer.toString(form.getMenuDefId());
    			String key = PortalAdminToolsLogger.attributeValueNotRecognized("menuDefId", value);
    			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
    	                  new String[] { "menuDefId", value });
    			// Returns before any update, with the reported error as the only feedback.
    			return AbstractBaseController.createActionForward("success");
    		}
			if (form.getThemeDefId() == null||form.getThemeDefId()< -1)
    		{
    			String value = (form.getThemeDefId() == null) ? "null" : Integer.toString(form.getThemeDefId());
    			String key = PortalAdminToolsLogger.attributeValueNotRecognized("themeDefId", value);
    			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
    	                  new String[] { "themeDefId", value });
    			return AbstractBaseController.createActionForward("success");
    		}

        	int menuDefId = form.getMenuDefId();
        	int themeDefId = form.getThemeDefId();
        	MenuDefinitionId mdId;
        	ThemeDefinitionId tdId;
        	
        	// The -1 sentinel becomes a null id, which is what the control receives when the 'no
        	// menu' entry was picked; any other value is wrapped unchanged.
        	if(menuDefId == -1)
        		mdId = null;
        	else
        		mdId  = new MenuDefinitionId(menuDefId);
        	if(themeDefId == -1)
        		tdId = null;
        	else
        		tdId  = new ThemeDefinitionId(themeDefId);
        	
    		boolean isHidden = form.getHidden();
    		// The tree is moved to the int value of the id the update returns, as a definition
    		// node (false), rather than to bookId.
    		int newId = bookControl.updateThemeAndMenu(mdId, tdId, bookId, isHidden, context).getId();
            updateNodeId(oRequest, session, newId, false);
            
            String updateAppearanceSuccess = resourceBundle.getString("updateAppearanceSuccess");
            // The success text is formatted with the title alone as argument {0}.
            String message = MessageFormat.format(updateAppearanceSuccess, 
                                                  new Object [] { tokens[2] } ); 
            Utilities.addSuccessMessage(oRequest, message);
        }
        catch (ToolsException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (NotEntitledException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (ObjectNotFoundException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }

		return AbstractBaseController.createActionForward("success");
	}

    /**
     * Instance variant of the appearance update: the same checks on the form's menu and theme ids
     * and the same mapping of -1 to null, but the update also takes the web app and the portal and
     * desktop paths, and the tree moves to an instance node.
     */
    public static Forward doUpdateAppearance(BookInstanceControl bookControl,
            BookInstanceId bookId, String webApp, String portalPath, String desktopPath, 
            BookResourceForm form, ResourceContext context)
    {
        HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request,
                BookHelper.class);
        String[] tokens =
        { resourceBundle.getString("updateAction"), resourceBundle.getString("bookResName"),
                form.getTitle() };
        
    	try {
            // Ensure the menu and theme IDs are non-null and legal

            if (form.getMenuDefId() == null||form.getMenuDefId()< -1)
            {
                String value = (form.getMenuDefId() == null) ? "null" : Integer.toString(form.getMenuDefId());
                String key = PortalAdminToolsLogger.attributeValueNotRecognized("menuDefId", value);
                Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                          new String[] { "menuDefId", value });
                return AbstractBaseController.createActionForward("success");
            }
            if (form.getThemeDefId() == null||form.getThemeDefId()< -1)
            {
                String value = (form.getThemeDefId() == null) ? "null" : Integer.toString(form.getThemeDefId());
                String key = PortalAdminToolsLogger.attributeValueNotRecognized("themeDefId", value);
                Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                          new String[] { "themeDefId", value });
                return AbstractBaseController.createActionForward("success");
            }

            int menuDefId = form.getMenuDefId();
            int themeDefId = form.getThemeDefId();
            MenuDefinitionId mdId;
            ThemeDefinitionId tdId;
            
            if(menuDefId == -1)
                mdId = null;
            else
                mdId  = new MenuDefinitionId(menuDefId);
            if(themeDefId == -1)
                tdId = null;
            else
                tdId  = new ThemeDefinitionId(themeDefId);
            
            boolean isHidden = form.getHidden();
            int newId = bookControl.updateThemeAndMenu(mdId, tdId, bookId, webApp, new PortalPath(portalPath), 
                    new DesktopPath(desktopPath), isHidden, context).getId();
            // true selects the instance branch of updateNodeId, so a returned id of 31 becomes
            // tree node "BK31".
            updateNodeId(oRequest, session, newId, true);
            
            String updateAppearanceSuccess = resourceBundle.getString("updateAppearanceSuccess");
            String message = MessageFormat.format(updateAppearanceSuccess, 
                                                  new Object [] { tokens[2] } ); 
            Utilities.addSuccessMessage(oRequest, message);
        }
        catch (ToolsException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (NotEntitledException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (ObjectNotFoundException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        return AbstractBaseController.createActionForward("success");
    }
	
	
	/**
	 * Prepares the contents view of a book: chooser results for adding books or pages, the book's
	 * own contents in two page sizes, and an optional title filter on the listing. DA capabilities
	 * on the context are switched to PortalTaxonomyConstants.DA_CAPABILITIES for the lookups and
	 * set to {"Can Manage"} afterwards. A ToolsException leaves the "error" Forward and the
	 * request attribute "exception".
	 */
	public static Forward doShowContents(
			BookView book,
			BookDefinitionControl bookDefControl,
			PageDefinitionControl pageDefControl,
			ResourceContext contentsSearchContext, 
			Locale contentsSearchLocale,
			String contentsSearchQuery,
			String contentsFilterMethod,
			String contentsTaxonomy,
			ResourceContext context,
			String queryString,
			BookSearchType addSearchType,
			boolean isNewSearch,
			BaseBookController baseBookContentsController)
	{
		HttpServletRequest request = context.getRequest();
		// Set before the chooser searches, which receive this same context.
		context.setDaCapabilities(PortalTaxonomyConstants.DA_CAPABILITIES);
		HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
		HttpSession session = request.getSession();
		// The chooser filters use the context's primary locale, while the contents filter further
		// down uses contentsSearchLocale.
		Locale locale = context.getPrimaryLocale();
		SortableFilterablePagedResult<NavigableView> getBookContentsResult = null;
		SortableFilterablePagedResult<NavigableView> getBookContentsResultSortDialog = null;
		
		PagedResult<?> addSearchResults = null;

		Forward forward;
		forward = AbstractBaseController.createActionForward("error");

        
		try
		{
			// Chooser results are cached through PagedResultService under tab-separated keys; a
			// cached result is reused as it stands, and only a miss runs a new search.
			// addNavigableToBookInstance clears this cache after adding an item.
			PagedResultService prService = PagedResultService.Factory.getInstance();
			
			if (addSearchType == BookSearchType.BOOKS) {
				// The criteria, limited to public books of the current web app, are used only on a
				// cache miss.
				BookSearchCriteria criteria = new BookSearchCriteria(currentWebApp(session));
				criteria.setPublicOnly(true);
				addSearchResults = (PagedResult<BookDefinition>) prService.getPagedResult(request, "searchBooks\tbooks\tchooser");
				if(addSearchResults == null)
				{
					addSearchResults = bookDefControl.getBookDefinitions(PAGE_SIZE, criteria, context);
					prService.setPagedResult(request, "searchBooks\tbooks\tchooser", addSearchResults);
				}
			}
			else if (addSearchType == BookSearchType.PAGES) {
				// Page results have their own cache key, so switching between book and page search
				// keeps both cached results.
				addSearchResults = (PagedResult<PageDefinition>) prService.getPagedResult(request, "searchPages\tbooks\tchooser");
				if(addSearchResults == null)
				{
					addSearchResults = pageDefControl.getPageDefinitions(PAGE_SIZE,
						new PageSearchCriteria(currentWebApp(session), true), context);
				  	prService.setPagedResult(request, "searchPages\tbooks\tchooser", addSearchResults);
				}
			}
			else {
				// Any other value, null included, ends here; IllegalArgumentException is not
				// caught by the ToolsException handler below, so it leaves the method.
				throw new IllegalArgumentException("Invalid search type");
			}
			
			// A new search replaces the chooser filter: a non-empty query keeps titles beginning
			// with it, so "Ne" keeps "News" but not "Old news", while an empty or null query
			// removes the filter. Without isNewSearch the cached filter stays as it was.
			if(isNewSearch)
			{
		        if ( queryString != null && queryString.length() != 0 )
		        {
		            ((SortableFilterablePagedResult)addSearchResults).reFilter( FilterMethod.BEGINS_WITH, queryString, "TITLE", locale );
		        }
		        else
		        {
		            ((SortableFilterablePagedResult)addSearchResults).reFilter( FilterMethod.UNFILTERED, null, "TITLE", locale );
		        }
	            
	        }
		
			// Any value of toggleDialog, even an empty one, sets the attribute; only its presence
			// is tested.
			String toggleDialog = oRequest.getParameter("toggleDialog");
			if(toggleDialog != null)
			{
				oRequest.setAttribute("toggleDialog", "addBookContentsDialog");
			}
	
			if ( getBookContentsResultSortDialog == null ) 
			{
		    	// Two views of the same contents, both filtered by the taxonomy argument: one with
		    	// up to 100 items per page for the sort dialog and one with 10 for the listing.
		    	getBookContentsResultSortDialog = book.getPagedNavigableViews( BOOK_CONTENT_LIMIT, contentsTaxonomy);
				getBookContentsResult = book.getPagedNavigableViews( PAGE_SIZE, contentsTaxonomy);
		    } 
			else 
			{
				Locale currentLocale = getBookContentsResultSortDialog.getFilterLocale();
				if ( ( contentsSearchLocale == null && currentLocale != null )  || ( contentsSearchLocale != null && !contentsSearchLocale.equals( currentLocale ) ) ) 
				{
					getBookContentsResultSortDialog = book.getPagedNavigableViews( BOOK_CONTENT_LIMIT, contentsTaxonomy);
					getBookContentsResult = book.getPagedNavigableViews( PAGE_SIZE, contentsTaxonomy);
				}
			}
			
	        // The filter applies only when a query was sent, and only to the listing; the
	        // sort-dialog result stays unfiltered. A query of only spaces turns into UNFILTERED,
	        // and determineRefilter skips the work when nothing changed. contentsFilterMethod must
	        // name a FilterMethod constant, since Enum.valueOf throws otherwise.
	        if ( getBookContentsResultSortDialog != null && contentsSearchQuery != null ) 
	        {
	            FilterMethod fm = FilterMethod.valueOf( contentsFilterMethod );
	            if ( contentsSearchQuery.trim().equals( "" ) ) 
	            {
	                fm = FilterMethod.UNFILTERED;
	            }
	            determineRefilter( getBookContentsResult, fm, contentsSearchQuery, "TITLE", contentsSearchLocale );
	        }
		
			// Three paged results go on the request under "contentsSortDialog", "contents" and
			// "addSearchResults"; only the book travels on the Forward itself.
			forward = AbstractBaseController.createActionForward("success");
			forward.addActionOutput("book", book);
			GlobalController.setPagedResult( request, "contentsSortDialog", getBookContentsResultSortDialog );
			GlobalController.setPagedResult( request, "contents", getBookContentsResult );
			GlobalController.setPagedResult( request, "addSearchResults", addSearchResults );
			
		} catch (ToolsException e) {
			String bookResName = ToolsFrameworkUtilities
	            .getMessage("bookResName", request, BookHelper.class);
			String key = PortalAdminToolsLogger.readDefinitionToolsException(bookResName, e);
			request.setAttribute("exception", e);
		}
		// This reset follows the catch, so it also runs after a ToolsException.
		context.setDaCapabilities(new String[] {"Can Manage"});
		
		return forward;
	
	}

	/**
	 * Parsed form input for one contents edit, handed from getBlob to the doUpdateContents
	 * variants and on to executeActions. Add ids line up with add positions by index, as do move
	 * ids with move positions, and getBlob ensures the lengths match. message is the ready success
	 * text and tokens the three message tokens.
	 */
	private static class Blob {
		public Id[] contentsToAddIds = null;
		public Id[] contentsToDeleteIds = null;
		public Id[] contentsToMoveIds = null;
		public int[] contentsToAddPos = null;
		public int[] contentsToMovePos = null;
		public String message;
		public String[] tokens;
	}
	
	/**
	 * Reads a contents edit from five multi-valued parameters on the outer request and returns it
	 * as a Blob, or null after reporting failedIds. Missing parameters become empty arrays, so an
	 * edit may hold only adds, only deletes or only moves. It fails on an unknown prefix, a bad
	 * number, a non-int position or a count mismatch: contentsToAddIds ["pd_5","bd_9"] with
	 * contentsToAddPos ["0"] gives 2 ids against 1 position and fails.
	 */
	private static Blob getBlob(ResourceContext context)
	{
		HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        
		String[] addIdParams = oRequest.getParameterValues("contentsToAddIds");
		String[] addPosParams = oRequest.getParameterValues("contentsToAddPos");
		String[] deleteIdParams = oRequest.getParameterValues("contentsToDeleteIds");
		String[] moveIdParams = oRequest.getParameterValues("contentsToMoveIds");
		String[] movePosParams = oRequest.getParameterValues("contentsToMovePos");
		Id[] contentsToAddIds = null;
		Id[] contentsToDeleteIds = null;
		Id[] contentsToMoveIds = null;
		int[] contentsToAddPos = null;
		int[] contentsToMovePos = null;
		
		ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, BookHelper.class);
		// Here the title token comes from the tree's selected label, not from a form.
		String[] tokens =
		{ resourceBundle.getString("updateAction"), resourceBundle.getString("bookResName"),
				selectedBookTitle(session) };
		boolean failedIds = false;
		
		try
		{
			contentsToAddIds = parseIds(addIdParams);
			contentsToAddPos = parsePositions(addPosParams);
			if (contentsToAddIds.length != contentsToAddPos.length)
			{
				failedIds = true;
			}
			contentsToDeleteIds = parseIds(deleteIdParams);
			contentsToMoveIds = parseIds(moveIdParams);
			contentsToMovePos = parsePositions(movePosParams);
			if (contentsToMoveIds.length != contentsToMovePos.length)
			{
				failedIds = true;
			}
		}
		catch (IllegalArgumentException e)
		{
			failedIds = true;
		}

		if (failedIds)
		{
			String key = PortalAdminToolsLogger.failedIds();
			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new String[0]);
			// null tells both doUpdateContents variants to stop and return "success" without
			// running any action.
			return null;
		}

		Blob b = new Blob();
		b.contentsToAddIds = contentsToAddIds;
		b.contentsToAddPos = contentsToAddPos; 
		b.contentsToDeleteIds = contentsToDeleteIds;
		b.contentsToMoveIds = contentsToMoveIds;
		b.contentsToMovePos = contentsToMovePos;
		// The success text is formatted now with the book title as {0}, but executeActions posts
		// it only if all actions run without an exception.
		String message = resourceBundle.getString("updateContentsSuccess");
		b.message = MessageFormat.format(message,
									  new Object[]
									  { tokens[2] });
		b.tokens = tokens;
		return b;
	}
	
	/**
	 * Turns a Blob into BookDefinitionAction objects for a book definition: adds first, then
	 * removes, then moves, each group in request order, and hands the whole list to executeActions
	 * for a single PortalControl call.
	 */
	public static Forward doUpdateContents(BookDefinitionControl control,
			PortalControl pControl, BookDefinitionId bookId,
			ResourceContext context)
	{
		Blob b = getBlob(context);
		if (b == null)
		{
			return AbstractBaseController.createActionForward("success");
		}
		ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
		
		// Position i goes with id i; getBlob has already checked that both arrays have the same
		// length, so contentsToAddPos[i] exists.
		for (int i = 0; i < b.contentsToAddIds.length; i++)
		{
			actions.add(BookDefinitionAction.addNavigable(control,
					(NavigableDefinitionId) b.contentsToAddIds[i], 
					b.contentsToAddPos[i], bookId));
		}
		for (int i = 0; i < b.contentsToDeleteIds.length; i++)
		{
			actions.add(BookDefinitionAction.removeNavigable(control,
					(NavigableDefinitionId) b.contentsToDeleteIds[i], bookId));
		}
		for (int i = 0; i < b.contentsToMoveIds.length; i++)
		{
			actions.add(BookDefinitionAction.moveNavigable(control,
					(NavigableDefinitionId) b.contentsToMoveIds[i], 
					b.contentsToMovePos[i], bookId));
		}
		return executeActions(b, actions, pControl, context);
	}

	/**
	 * Instance variant: added items are definition ids placed into the book instance, while
	 * removed and moved items are instance ids. The portal and desktop paths are built once and
	 * shared by every action.
	 */
	public static Forward doUpdateContents(BookInstanceControl control,
			PortalControl pControl, BookInstanceId bookId, String webApp,
			String pPath, String dPath,
			ResourceContext context)
	{
		PortalPath portalPath = new PortalPath(pPath);
		DesktopPath desktopPath = new DesktopPath(dPath);
		Blob b = getBlob(context);
		if (b == null)
		{
			return AbstractBaseController.createActionForward("success");
		}
		ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
		for (int i = 0; i < b.contentsToAddIds.length; i++)
		{
			actions.add(BookInstanceAction.addNavigable(control,
					(NavigableDefinitionId) b.contentsToAddIds[i], 
					b.contentsToAddPos[i], bookId, webApp, portalPath, desktopPath));
		}
		for (int i = 0; i < b.contentsToDeleteIds.length; i++)
		{
			actions.add(BookInstanceAction.removeNavigable(control,
					(NavigableInstanceId) (Object) b.contentsToDeleteIds[i], 
					bookId, webApp, portalPath, desktopPath));
		}
		for (int i = 0; i < b.contentsToMoveIds.length; i++)
		{
			actions.add(BookInstanceAction.moveNavigable(control,
					(NavigableInstanceId) (Object) b.contentsToMoveIds[i], 
					b.contentsToMovePos[i], bookId, webApp, portalPath, desktopPath));
		}
		return executeActions(b, actions,
				pControl, context);
	}

	/**
	 * Runs every queued action in one PortalControl.executeActions call and posts either the
	 * Blob's success message or a single error. Specific portal exceptions get their own logger
	 * keys; anything else falls into the last catch and is logged through portalAdminError. All
	 * error reports carry the Blob's tokens, and the result is always the "success" Forward.
	 */
	private static Forward executeActions(Blob b,
			ArrayList<ControlAction> actions, PortalControl control,
			ResourceContext context)
	{
		HttpServletRequest request = context.getRequest();
		HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
		String[] tokens = b.tokens;
		try
		{
			control.executeActions(actions, context);

			// Reached only when the call above returns normally; if it throws, the success message
			// is dropped.
			Utilities.addSuccessMessage(oRequest, b.message);
		}
		catch (ToolsException e)
		{
			String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
		catch (NotEntitledException e)
		{
			String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
		catch (ObjectNotFoundException e)
		{
			String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
		catch (IllegalDependencyException e)
		{
			String key = PortalAdminToolsLogger.cuDefinitionIllegalDependencyException(tokens[0], tokens[1], tokens[2]);
			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
		catch (DuplicateObjectException e)
		{
			String key = PortalAdminToolsLogger.cuDefinitionDuplicateObjectException(tokens[0], tokens[1], tokens[2]);
			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
		catch (MissingDataException e)
		{
			String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(tokens[0], tokens[1], tokens[2]);
			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
		catch (Exception e)
		{
			// The catch-all comes last because Java requires the narrower catches before it; it
			// also keeps runtime exceptions from the actions from reaching the caller.
			String key = PortalAdminToolsLogger.portalAdminError("", e);
			Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
		return AbstractBaseController.createActionForward("success");
	}

	/**
	 * Sets the book definition's default child from the "defaultElement" parameter, the value of a
	 * radio button built by renderDefaultElementRadio. Only "bd_" and "pd_" values are accepted:
	 * "pd_12" becomes PageDefinitionId(12) and "bd_3" becomes BookDefinitionId(3). A missing
	 * parameter, an instance value such as "pi_4" or a non-numeric tail such as "pd_x" reports
	 * failedIds and leaves the book unchanged. The result is always the "success" Forward.
	 */
	public static Forward doUpdateDefaultElement(BookDefinitionControl bookControl,
			BookDefinitionId bookDefId, ResourceContext context)
	{
		HttpServletRequest request = context.getRequest();
		HttpSession session = request.getSession();
		HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
		String param = oRequest.getParameter("defaultElement");
		ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request,
				BookHelper.class);
		String[] tokens =
		{ resourceBundle.getString("updateAction"), resourceBundle.getString("bookResName"),
				selectedBookTitle(session) };
		try
		{
			boolean failedIds = false;
			int navigableDefId = -1;
			NavigableDefinitionId navigableId = null;
			try
			{
				if (param == null)
					failedIds = true;
				else if (param.startsWith(BOOK_DEF_ID_PREFIX))
				{
					String id = param.substring(BOOK_DEF_ID_PREFIX.length());
					navigableDefId = Integer.parseInt(id);
					navigableId = new BookDefinitionId(navigableDefId);
				}
				else if (param.startsWith(PAGE_DEF_ID_PREFIX))
				{
					String id = param.substring(PAGE_DEF_ID_PREFIX.length());
					navigableDefId = Integer.parseInt(id);
					navigableId = new PageDefinitionId(navigableDefId);
				}
				else
				{
					failedIds = true;
				}
			}
			catch (NumberFormatException nfex)
			{
				failedIds = true;
			}
			if (failedIds)
			{
				String key = PortalAdminToolsLogger.failedIds();
                Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new String[0]);
			}
			else
			{
				// Reached only with a parsed id; the success text then gets the tree title as {0}.
				bookControl.setDefaultNavigable(navigableId, bookDefId, context);
				
		        String message = resourceBundle.getString("updateDefaultElementSuccess");
		        String messageStr = MessageFormat.format(message, 
		                                              new Object [] { tokens[2] } ); 
                Utilities.addSuccessMessage(oRequest, messageStr);
			}
		} 
		catch (ToolsException e)
		{
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e); 
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
        catch (NotEntitledException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (ObjectNotFoundException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
		
		return AbstractBaseController.createActionForward("success");
	}
	
	/**
	 * Sets the default book or page instance of a book instance from the "defaultElement" parameter.
	 */
	public static Forward doUpdateDefaultElement(BookInstanceControl bookControl,
			BookInstanceId bookId, String webApp, String portalPath, 
            String desktopPath, ResourceContext context)
	{
		HttpServletRequest request = context.getRequest();
		HttpSession session = request.getSession();
		HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
		String param = oRequest.getParameter("defaultElement");
		ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request,
				BookHelper.class);
		String[] tokens =
		{ resourceBundle.getString("updateAction"), resourceBundle.getString("bookResName"),
				selectedBookTitle(session) };
		try
		{
			boolean failedIds = false;
			int navigableDefId = -1;
			// Holds either a BookInstanceId or a PageInstanceId; it is cast to NavigableInstanceId
			// only at the control call.
			Object navigableId = null;
			try
			{
				if (param == null)
					failedIds = true;
				else if (param.startsWith(BOOK_INST_ID_PREFIX))
				{
					String id = param.substring(BOOK_INST_ID_PREFIX.length());
					navigableDefId = Integer.parseInt(id);
					navigableId = new BookInstanceId(navigableDefId);
				}
				else if (param.startsWith(PAGE_INST_ID_PREFIX))
				{
					String id = param.substring(PAGE_INST_ID_PREFIX.length());
					navigableDefId = Integer.parseInt(id);
					navigableId = new PageInstanceId(navigableDefId);
				}
				else
				{
					failedIds = true;
				}
			}
			catch (NumberFormatException nfex)
			{
				failedIds = true;
			}
			if (failedIds)
			{
				String key = PortalAdminToolsLogger.failedIds();
                Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new String[0]);
			}
			else
			{
				bookControl.setDefaultNavigable( (NavigableInstanceId) navigableId, bookId, webApp, 
                        new PortalPath(portalPath), new DesktopPath(desktopPath), context);
				
		        String message = resourceBundle.getString("updateDefaultElementSuccess");
		        String messageStr = MessageFormat.format(message, 
		                                              new Object [] { tokens[2] } ); 
                Utilities.addSuccessMessage(oRequest, messageStr);
			}
		} 
		catch (ToolsException e)
		{
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e); 
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
        catch (NotEntitledException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (ObjectNotFoundException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
		
		return AbstractBaseController.createActionForward("success");
	}

	/**
	 * Removes the book definition's children listed in the multi-valued "bookContentIds"
	 * parameter, all in one PortalControl call. Every id must be a definition id; the first id of
	 * another kind stops the loop and the whole removal is reported as failedIds with nothing
	 * removed. With no parameter at all parseIds returns an empty array, so an empty action list
	 * runs and the success text reports 0 items.
	 */
	public static Forward doRemoveContents(BookDefinitionControl bookControl,
			PortalControl pControl, BookDefinitionId bookId, ResourceContext context)
	{
		HttpServletRequest request = context.getRequest();
		HttpSession session = request.getSession();
		HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
		
		ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, BookHelper.class);
		String[] tokens =
		{ resourceBundle.getString("updateAction"), resourceBundle.getString("bookResName"),
				selectedBookTitle(session) };
		String[] requestParams = oRequest.getParameterValues("bookContentIds");
		Id[] ids = null;
		
		try {
			boolean failedIds = false;
			try
			{
				// On a parse failure ids stays null, which the loop guard below tolerates;
				// failedIds then blocks the execute step.
				ids = parseIds(requestParams);
			}
			catch (IllegalArgumentException e)
			{
				failedIds = true;
			}

			ArrayList<ControlAction> actions = new ArrayList<ControlAction>();

			for (int i = 0; ids != null && i < ids.length; i++)
			{
				// Actions built before a rejected id are discarded, because failedIds keeps the
				// list from being executed.
				if (!(ids[i] instanceof NavigableDefinitionId))
				{
					failedIds = true;
					break;
				}
				actions.add(BookDefinitionAction.removeNavigable(bookControl,
						(NavigableDefinitionId) ids[i], bookId));
			}
			if (failedIds)
			{
				String key = PortalAdminToolsLogger.failedIds();
				Utilities.reportError(oRequest, key,
						"wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
						new String[0]);
			}
			else
			{
				pControl.executeActions(actions, context);
		        String message = resourceBundle.getString("removeContentsSuccess");
		        // {0} is the number of ids removed and {1} the book title, so three ids give 3 as
		        // {0}.
		        String messageStr = MessageFormat.format(message, 
		                                              new Object [] { Integer.valueOf(ids.length), tokens[2] } ); 
                Utilities.addSuccessMessage(oRequest, messageStr);
			}
		} 
		catch (ToolsException e)
		{
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e); 
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
		}
        catch (NotEntitledException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (ObjectNotFoundException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (MissingDataException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
	    catch (Exception e)
	    {
	        String key = PortalAdminToolsLogger.portalAdminError("", e);
	        Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
	    }
	    
		return AbstractBaseController.createActionForward("success");
	}

    /**
     * Instance variant of the removal: every id must be a NavigableInstanceId, and each action
     * gets the web app plus freshly built portal and desktop paths.
     */
    public static Forward doRemoveContents(BookInstanceControl bookControl,
            PortalControl pControl, BookInstanceId bookId, String webApp, 
            String portalPath, String desktopPath, ResourceContext context)
    {
        HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        
        ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, BookHelper.class);
        String[] tokens =
        { resourceBundle.getString("updateAction"), resourceBundle.getString("bookResName"),
                selectedBookTitle(session) };
        String[] requestParams = oRequest.getParameterValues("bookContentIds");
        Id[] ids = null;
        
        try {
            boolean failedIds = false;
            try
            {
                ids = parseIds(requestParams);
            }
            catch (IllegalArgumentException e)
            {
                failedIds = true;
            }

            ArrayList<ControlAction> actions = new ArrayList<ControlAction>();

            for (int i = 0; ids != null && i < ids.length; i++)
            {
                // The first id that is not an instance id ends the loop, and the whole request is
                // then reported as failedIds.
                if (!((Object) ids[i] instanceof NavigableInstanceId))
                {
                    failedIds = true;
                    break;
                }
                actions.add(BookInstanceAction.removeNavigable(bookControl,
                        (NavigableInstanceId) (Object) ids[i], bookId, 
                        webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
            }
            if (failedIds)
            {
                String key = PortalAdminToolsLogger.failedIds();
                Utilities.reportError(oRequest, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                        new String[0]);
            }
            else
            {
                pControl.executeActions(actions, context);
                String message = resourceBundle.getString("removeContentsSuccess");
                String messageStr = MessageFormat.format(message, 
                                                      new Object [] { Integer.valueOf(ids.length), tokens[2] } ); 
                Utilities.addSuccessMessage(oRequest, messageStr);
            }
        } 
        catch (ToolsException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e); 
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (NotEntitledException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (ObjectNotFoundException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (MissingDataException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        catch (Exception e)
        {
            String key = PortalAdminToolsLogger.portalAdminError("", e);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        
        return AbstractBaseController.createActionForward("success");
    }

    /**
     * Adds one definition to a book instance at position 0, calling the control directly rather
     * than queuing an action. Whatever the outcome, the PagedResultService cache for the request
     * is cleared afterwards, so the next doShowContents runs its chooser search again instead of
     * reusing cached results.
     */
    public static Forward addNavigableToBookInstance(BookInstanceControl control,
            BookInstanceId bookId, NavigableDefinitionId navDefId, String webApp,
            String pPath, String dPath, ResourceContext context)
    {
        HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);

        PortalPath portalPath = new PortalPath(pPath);
        DesktopPath desktopPath = new DesktopPath(dPath);
        
        ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request,
                                                                                  BookHelper.class);
        String[] tokens = {resourceBundle.getString("updateAction"),
                           resourceBundle.getString("bookResName"),
                           selectedBookTitle(session)};
        try
        {
            control.addNavigable(navDefId, 0, bookId, webApp, portalPath, desktopPath, context);
            String message = resourceBundle.getString("updateContentsSuccess");
            Utilities.addSuccessMessage(oRequest, MessageFormat.format(message, new Object[]{tokens[2]}));
        }
        catch (ToolsException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e); 
            Utilities.reportError(oRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    tokens);
        }
        catch (NotEntitledException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    tokens);
        }
        catch (ObjectNotFoundException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    tokens);
        }
        catch (IllegalDependencyException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionIllegalDependencyException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    tokens);
        }
        catch (DuplicateObjectException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionDuplicateObjectException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    tokens);
        }
        catch (MissingDataException e)
        {
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(tokens[0], tokens[1], tokens[2]);
            Utilities.reportError(oRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    tokens);
        }
        catch (Exception e)
        {
            String key = PortalAdminToolsLogger.portalAdminError("", e);
            Utilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", tokens);
        }
        
        // Placed after all catches, so it runs after success and after every reported failure.
        PagedResultService.Factory.getInstance().clear(request);
        
        return AbstractBaseController.createActionForward("success");
    }

	/**
	 * Fill in list of available menus.
	 */
	public static Map<Integer, String> getAvailableMenus(MenuDefinitionControl menuControl,
			String webApp, Locale  locale, HttpServletRequest request)
	{
		// Stays null if the search throws, leaving a map that holds only the -1 entry.
		PagedResult menuPagedResult = null;
		String[] menuTokens = { "menu" };
        // Builds its own context from the request with "Use Definition" as its DA capability, so
        // no context of the caller is changed.
        ResourceContext context = ResourceContext.createResourceContext(request, false);
        context.setDaCapabilities(new String[]
        { "Use Definition" });
		try
		{
			// PAGE_SIZE sets only the page size; the loop below reads every page.
			menuPagedResult = menuControl.getMenuDefinitions(PAGE_SIZE, new WebAppSearchCriteria(
					webApp), context);
		}
		catch (ToolsException e)
		{
			String key = PortalAdminToolsLogger.readDefinitionToolsException(menuTokens[0], e);
			Utilities.reportError(request, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
		              menuTokens);
		}
		// Insertion order is kept, so entries appear in search order with the -1 'none' entry
		// last; a repeated id keeps its first position and takes the later title.
		Map<Integer, String> availableMenus = new LinkedHashMap<Integer, String>();
		while (menuPagedResult != null && menuPagedResult.hasNextPage())
		{
			Iterator iterator = menuPagedResult.nextPage();
			while (iterator.hasNext())
			{
				MenuDefinition menu = (MenuDefinition) iterator.next();
				availableMenus.put(menu.getMenuDefinitionId().getId(),
						ToolsFrameworkUtilities.convertSpecialChars(menu.getLocalizationResource()
								.getTitle()));
			}
		}

		// Setting dummy value for 'no menu'
		availableMenus.put(-1, ToolsFrameworkUtilities.getMessage("menuNone", request,
				BookHelper.class));
		return availableMenus;

	}

	/**
	 * Fill in list of available themes.
	 */
	public static Map<Integer, String> getAvailableThemes(
			LookAndFeelDefinitionControl themeControl, String webApp, ResourceContext context)
	{
		HttpServletRequest request = context.getRequest();
		PagedResult themePagedResult = null;
		String[] themeTokens = { "menu" };
		// Unlike getAvailableMenus, this changes the capabilities of the context passed in;
		// doShowDetails passes a fresh context, so its own stays untouched.
		context.setDaCapabilities(new String[]
    	    { "Use Definition" });
		try
		{
			// On a ToolsException the result stays null and the map ends up with only the -1 'no
			// theme' entry.
			themePagedResult = themeControl.getThemeDefinitions(PAGE_SIZE,
					new WebAppSearchCriteria(webApp), context);
		}
		catch (ToolsException e)
		{
			String key = PortalAdminToolsLogger.readDefinitionToolsException(themeTokens[0], e);
			Utilities.reportError(request, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
		              themeTokens);
		}
		Map<Integer, String> availableThemes = new LinkedHashMap<Integer, String>();
		while (themePagedResult != null && themePagedResult.hasNextPage())
		{
			Iterator iterator = themePagedResult.nextPage();
			while (iterator.hasNext())
			{
				ThemeDefinition theme = (ThemeDefinition) iterator.next();
				availableThemes.put(theme.getThemeDefinitionId().getId(),
						ToolsFrameworkUtilities.convertSpecialChars(theme.getLocalizationResource()
								.getTitle()));
			}
		}

		// Setting dummy value for 'no theme'
		availableThemes.put(-1, ToolsFrameworkUtilities.getMessage("themeNone", request,
				BookHelper.class));
		return availableThemes;
	}
		
	/**
	 * Turns prefixed id strings into Id objects, one per value and in the same order; a null array
	 * gives an empty array, not null. "bd_42" becomes BookDefinitionId(42) and "pi_7" becomes
	 * PageInstanceId(7). A value with none of the four prefixes throws IllegalArgumentException,
	 * and a non-numeric tail such as "bd_x" throws NumberFormatException from Integer.valueOf;
	 * getBlob and doRemoveContents catch both as IllegalArgumentException.
	 */
	public static Id[] parseIds(String[] paramValues) throws NumberFormatException,
			IllegalArgumentException
	{
		if (paramValues == null)
		{
			return new Id[0];
		}
		Id[] ids = new Id[paramValues.length];
		for (int index = 0; index < paramValues.length; index++)
		{
			String value = paramValues[index];
			if (value.startsWith(BOOK_DEF_ID_PREFIX))
			{
				int id = Integer.valueOf(value.substring(BOOK_DEF_ID_PREFIX.length())).intValue();
				ids[index] = new BookDefinitionId(id);
			}
			else if (value.startsWith(BOOK_INST_ID_PREFIX))
			{
				int id = Integer.valueOf(value.substring(BOOK_INST_ID_PREFIX.length())).intValue();
				((Object[]) ids)[index] = new BookInstanceId(id);
			}
			else if (value.startsWith(PAGE_DEF_ID_PREFIX))
			{
				int id = Integer.valueOf(value.substring(PAGE_DEF_ID_PREFIX.length())).intValue();
				ids[index] = new PageDefinitionId(id);
			}
			else if (value.startsWith(PAGE_INST_ID_PREFIX))
			{
				int id = Integer.valueOf(value.substring(PAGE_INST_ID_PREFIX.length())).intValue();
				((Object[]) ids)[index] = new PageInstanceId(id);
			}
			else
				throw new IllegalArgumentException("Invalid request parameter value");
		}
		return ids;
	}

	
	/**
	 * Parses each value as an int in order, so ["0","3"] gives {0, 3}; a null array gives an empty
	 * array, and a non-numeric value throws NumberFormatException.
	 */
	public static int[] parsePositions(String[] paramValues) throws NumberFormatException 
	{
		if (paramValues == null)
		{
			return new int[0];
		}
		int[] positions = new int[paramValues.length];
		for (int index = 0; index < paramValues.length; index++)
		{
			positions[index] = Integer.parseInt(paramValues[index]);
		}
		return positions;
	}
	
	
	/**
	 * Returns the markup for one default-element radio button with its label, centered, or "" for
	 * a child that is neither a page view nor a book view. Its value is the renderId string and
	 * its id is "radio_" plus that string; page instance 12 with isInstance true gives "pi_12",
	 * which doUpdateDefaultElement later parses. The button is checked when the child's definition
	 * label equals bookDefaultPage.
	 */
	public static String renderDefaultElementRadio(NavigableView child, 
	        String bookDefaultPage, boolean isInstance)
	{
		String definitionLabel = null;
		String title = null;
		if (child instanceof PageView)
		{
			PageView pageView = (PageView) child;
			definitionLabel = pageView.getPageDefinition().getDefinitionLabel();
			title = pageView.getTitle();
		}
		else if (child instanceof BookView)
		{
			BookView bookView = (BookView) child;
			definitionLabel = bookView.getBookDefinition().getDefinitionLabel();
			title = bookView.getTitle();
		}
		else
		{
			return "";
		}

		String definitionId = renderId(child, isInstance);
		// Only the title goes through convertSpecialChars; the id is built from a prefix and an
		// int.
		title = ToolsFrameworkUtilities.convertSpecialChars(title);

		// The comparison uses the definition label even in instance mode, since definitionLabel
		// always comes from the definition.
		if (definitionLabel.equals(bookDefaultPage))
		{			
			return "<center><input type=\"radio\" name=\"defaultElement\" id=\"radio_"+ 
					definitionId+ "\" value=\""
					+ definitionId + "\" checked onClick=\"recordRadio(this)\" /><label for=\"radio_"+ 
					definitionId+ "\">" + title + "</label></center>";
		}
		else
		{
			return "<center><input type=\"radio\" name=\"defaultElement\" id=\"radio_"+ 
					definitionId+ "\" value=\""
					+ definitionId + "\" onClick=\"recordRadio(this)\" /><label for=\"radio_"+ 
					definitionId+ "\">" + title + "</label></center>";
		}

	}

	/**
	 * Chooses the instance or definition form of the id for a page or book view; null gives "" and
	 * any other view type throws IllegalStateException.
	 */
	public static String renderId(NavigableView view, boolean isInstance)
	{
		if (view instanceof PageView)
		{
			PageView pageView = (PageView) view;
			if (isInstance)
				return renderId(pageView.getPageInstance());
			return renderId(pageView.getPageDefinition());
		}
		else if (view instanceof BookView)
		{
			BookView bookView = (BookView) view;
			if (isInstance)
				return renderId(bookView.getBookInstance());
			return renderId(bookView.getBookDefinition());
		}
		else if(view == null)
			return "";
		else
		{
			throw new IllegalStateException("Unknown view type");
		}
	}
	
	/**
	 * Definition form of an id: page definition 12 gives "pd_12" and book definition 3 gives
	 * "bd_3"; other definition types throw IllegalStateException.
	 */
	public static String renderId(NavigableDefinition definition)
	{
		if (definition instanceof PageDefinition)
		{
			PageDefinition pageDef = (PageDefinition) definition;
			return PAGE_DEF_ID_PREFIX + pageDef.getPageDefinitionId().getId();
		}
		else if (definition instanceof BookDefinition)
		{
			BookDefinition bookDef = (BookDefinition) definition;
			return BOOK_DEF_ID_PREFIX + bookDef.getBookDefinitionId().getId();
		}
		else
		{
			throw new IllegalStateException("Unknown definition type");
		}
	}
	
	/**
	 * Instance form of an id: page instance 12 gives "pi_12" and book instance 3 gives "bi_3";
	 * other types throw IllegalStateException. This is the form that parseIds and the instance
	 * doUpdateDefaultElement accept.
	 */
	public static String renderId(NavigableInstance instance)
	{
		if (instance instanceof PageInstance)
		{
			PageInstance pageInst = (PageInstance) instance;
			return PAGE_INST_ID_PREFIX + pageInst.getPageInstanceId().getId();
		}
		else if (instance instanceof BookInstance)
		{
			BookInstance bookInst = (BookInstance) instance;
			return BOOK_INST_ID_PREFIX + bookInst.getBookInstanceId().getId();
		}
		else
		{
			throw new IllegalStateException("Unknown instance type");
		}
	}
	
	/**
	 * Take a NavigableView and determine if it's a page or book.
	 * Then, return the icon markup for its definition.
	 */
	public static String renderIcon(NavigableView child, HttpServletRequest request)
	{
		// The icon always reflects the definition behind the view, whether the view is shown as a
		// definition or as an instance.
		if (child instanceof PageView)
		{
			PageView pageView = (PageView) child;
			return renderIcon(pageView.getPageDefinition(), request);
		}
		else if (child instanceof BookView)
		{
			BookView bookView = (BookView) child;
			return renderIcon(bookView.getBookDefinition(), request);
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Returns a self-closing div whose CSS classes pick the icon and whose title is the localized
	 * word from bundle key "page" or "book"; a page definition gives class "wlp-page-16
	 * wlp-ajax-image-16". Any other definition type gives "".
	 */
	public static String renderIcon(NavigableDefinition child, HttpServletRequest request) 
	{
		// A div whose CSS class shows the icon; the icon name goes in a title attribute.
		String div = "<div class='%1$s wlp-ajax-image-16' title='%2$s'/>";
		
		String returnVal = "";
		
		ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, BookHelper.class);
		
		if (child instanceof PageDefinition)
		{
        	   // return div for a page icon
        	   String pageTitle = resourceBundle.getString("page");
        	   returnVal = String.format(div, "wlp-page-16", pageTitle); 
		}
		else if (child instanceof BookDefinition)
		{
        	   // return div for a book icon
			String bookTitle = resourceBundle.getString("book");
			returnVal = String.format(div, "wlp-book-16", bookTitle);
		}
		
		return returnVal;
	}
	
	/**
	 * Image file names for the same choice: "wlp-page-16.gif" for a page definition,
	 * "wlp-book-16.gif" for a book definition and "" for anything else.
	 */
	public static String renderIconName(NavigableDefinition child) 
	{
		if (child instanceof PageDefinition)
		{
			return "wlp-page-16.gif";
		}
		else if (child instanceof BookDefinition)
		{
			return "wlp-book-16.gif";
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Goes through the view's definition, so page and book views map to the same file names as
	 * their definitions; any other view gives "".
	 */
	public static String renderIconName(NavigableView child)
	{
		if (child instanceof PageView)
		{
			PageView pageView = (PageView) child;
			return renderIconName(pageView.getPageDefinition());
		}
		else if (child instanceof BookView)
		{
			BookView bookView = (BookView) child;
			return renderIconName(bookView.getBookDefinition());
		}
		else
		{
			return "";
		}
	}
	
    /**
     * Re-filters a paged result only when the method, the filter string or the locale differs from
     * what it already uses. A null current method or string counts as unchanged, while a null
     * current locale against a non-null new one counts as changed. With current BEGINS_WITH "ab"
     * and a new query "abc" the strings differ, so reFilter runs; the same method, string and
     * locale leave the result as it is.
     */
    private static void determineRefilter( FilterablePagedResult sQuery, FilterMethod fm, String queryString, String filterProperty, Locale locale ) 
    {
        FilterMethod sQueryFilterMethod = sQuery.getFilterMethod();
        String sQueryFilterString = sQuery.getFilterString();
        Locale sQueryLocale = sQuery.getFilterLocale();
        // Because of these null checks, a result that was never filtered and already has the new
        // locale is not re-filtered, even when fm names a new method.
        boolean sQueryFilterMethodChanged = ( sQueryFilterMethod != null && ! sQueryFilterMethod.equals( fm ) );
        boolean sQueryFilterStringChanged = ( sQueryFilterString != null && ! sQueryFilterString.equals( queryString ) );
        boolean sQueryLocaleChanged = ( ( sQueryLocale == null && locale != null ) || ( sQueryLocale != null && ! sQueryLocale.equals( locale ) ) );
        if ( sQueryFilterMethodChanged || sQueryFilterStringChanged || sQueryLocaleChanged ) 
        {
            sQuery.reFilter( fm, queryString, filterProperty, locale );
        }
    }
	
}
