/*
 * Static helpers behind an admin tool's page screens, nearly all offered in a page definition
 * flavor and a page instance flavor. Show methods load a PageView through a page control, build
 * layout and theme choice maps, fill a PageResourceForm and return a "success" Forward with named
 * action outputs, or an "error" Forward with the exception stored on the request. Update methods
 * turn form fields or outer-request parameters into a list of ControlActions that PortalControl
 * runs in one executeActions call, then put a success message or a localized error on the outer
 * request and return a "success" forward either way. The selected page comes from GlobalController
 * and the session's TreeStateBean, and results cached by PagedResultService are cleared or
 * refiltered after edits so later views reload. The renderId, renderIcon and renderIconName
 * methods give placeables their prefixed ids and icon markup.
 */
package com.bea.jsptools.portal.helpers;

import static com.bea.jsptools.common.ToolsFrameworkUtilities.convertSpecialChars;
import static com.bea.jsptools.common.ToolsFrameworkUtilities.getMessage;
import static com.bea.jsptools.common.ToolsFrameworkUtilities.reportError;
import static global.internal.AbstractBaseController.createActionForward;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.common.PageSearchType;
import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PlaceableDefinition;
import com.bea.netuix.application.definition.PlaceholderDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPagesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletInstancesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageTaxonomy;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.actions.PageDefinitionAction;
import com.bea.portal.tools.portal.actions.PageInstanceAction;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.portal.page.PageDefinitionFacade;
import com.bea.portal.tools.portal.page.PageDefinitionIDBuilder;
import com.bea.portal.tools.portal.page.PageDefinitionResourceType;
import com.bea.portal.tools.portal.page.PageIDBuilder;
import com.bea.portal.tools.portal.page.PageInstanceFacade;
import com.bea.portal.tools.portal.page.PageResourceType;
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
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.helpers.PageHelper")
public class PageHelper {
    /**
     * Prefixes that renderId joins to a numeric id, so book definition 42 becomes "bd_42" and
     * portlet instance 12 becomes "pti_12". doMovePlaceables splits add tokens on "_" and compares
     * the part before it with "ptd" and "bd", so "ptd_7" is read back as PortletDefinitionId 7;
     * move and delete tokens are compared with "portlet" and "book" instead.
     */
    public static final String BOOK_DEF_ID_PREFIX = "bd_";
    public static final String PORTLET_DEF_ID_PREFIX = "ptd_";
    public static final String BOOK_INST_ID_PREFIX = "bi_";
    public static final String PORTLET_INST_ID_PREFIX = "pti_";
    
    public static final String BOOKLET_IMAGE_FILE = "lorraZo/tree_images/wlp-book-16.gif";
    public static final String PORTLET_IMAGE_FILE = "lorraZo/tree_images/wlp-portlet-16.gif";
    
    public static final String MOVE_PLACEABLES_ACTION = "movePlaceablesAction";
    public static final String UPDATE_PAGE_LAYOUT_ACTION = "updatePageLayoutAction";
   
    public static final String LAYOUT_ID = "layoutResourceId";
    
    /**
     * Names of parameters that doMovePlaceables reads from the outer request. Each holds a
     * comma-separated list, and the three add lists are matched by position: the nth id goes to
     * the nth placeholder at the nth position.
     */
    public static final String ADD_PLACEABLE_IDS = "addPlaceableIds";
    public static final String ADD_PLACEABLE_POSITIONS = "addPlaceablePositions";
    public static final String ADD_PLACEABLE_PLACEHOLDERS = "addPlaceablePlaceholders";
    
    /**
     * The move lists follow the same positional pairing as the add lists, but their ids name
     * placed instances, written as "portlet_N" or "book_N".
     */
    public static final String MOVE_PLACEABLE_IDS = "movePlaceableIds";
    public static final String MOVE_PLACEABLE_POSITIONS = "movePlaceablePositions";
    public static final String MOVE_PLACEABLE_PLACEHOLDERS = "movePlaceablePlaceholders";
    
    /**
     * A delete needs only the placeable token, so it has no placeholder or position list.
     */
    public static final String DELETE_PLACEABLE_IDS = "deletePlaceableIds";
    
    /**
     * Parallel lists of placeholder indexes and lock values, where "1" locks, "0" unlocks and any
     * other value is ignored. Positions "0,2" with values "1,0" lock placeholder 0 and unlock
     * placeholder 2.
     */
    public static final String PLACEHOLDER_LOCK_POSITIONS = "placeholderLockPositions";
    public static final String PLACEHOLDER_LOCK_VALUES = "placeholderLockValues";
    
    
	//number of items per page in the paged results
	private final static int pageSize = 10;
    
    /**
     * Web app name kept for the session by Utilities; the definition flavored methods call this,
     * while the instance flavored ones mostly take webApp as a parameter.
     */
    public static String currentWebApp(HttpSession session) {
        return Utilities.getCurrentWebApp(session);
    }
    
    // Get the currently selected resource as the appropriate ResourceFacade implementation.
    // If no selected node exists, return null.
    // If the selected resource is not a page resource the UnsupportedResourceTypeException
    // generated as a result of trying to obtain the current object will be output to stderr.
    public static ResourceFacade getPageResourceFacade() {
        // The selection is tried first as a page definition and then as a page instance;
        // triedInstance records that the second attempt has already run so the block below does
        // not repeat it.
        ResourceFacade pageFacade = null;
        boolean triedInstance = false;
        try {
            // A selected node that is not a page definition throws
            // UnsupportedResourceTypeException, which sends control to the instance attempt in the
            // catch block.
            pageFacade  = (ResourceFacade) GlobalController.getSelectedResource(PageDefinitionFacade.class);
        }
        catch(UnsupportedResourceTypeException urte) {
            try {
                triedInstance = true;
                pageFacade = (ResourceFacade) GlobalController.getSelectedResource(PageInstanceFacade.class);
            }
            catch(UnsupportedResourceTypeException urte1) {
                // Only the exception from the definition attempt is printed; the instance
                // attempt's exception urte1 is dropped and pageFacade stays null.
                urte.printStackTrace(System.err); // fault is not an Instance nor a Definition
            }
        }
        // This branch runs only when the definition lookup returned null without throwing; the
        // instance lookup is then tried once, and its failure is printed while null is returned.
        if ( null == pageFacade && !triedInstance ) {
            try {
                pageFacade = (ResourceFacade) GlobalController.getSelectedResource(PageInstanceFacade.class);
            }
            catch(UnsupportedResourceTypeException urte) {
                urte.printStackTrace(System.err); // fault is not a Instance nor a Definition
            }
        }
        return pageFacade;
    }
    
    // Obtain the ID of the currently selected page or -1 if no page is selected.
    public static int selectedNodeId() {
        // -1 stands for no selected page. Definition ids and instance ids come back through the
        // same int, so the value alone does not tell the caller which kind of page was selected.
        int nodeId = -1;
        ResourceFacade bookFacade = getPageResourceFacade();
        if ( null != bookFacade ) {
            if ( bookFacade instanceof PageDefinitionFacade ) {
                nodeId = ((PageDefinitionFacade)bookFacade).getPageDefinitionId().getId();
            }
            else if ( bookFacade instanceof PageInstanceFacade ) {
                nodeId = ((PageInstanceFacade)bookFacade).getPageInstanceId().getId();
            }
        }
        return nodeId;
    }
    
    public static String selectedNodeId(HttpSession session) {
        // Text form of selectedNodeId(), giving "-1" when no page is selected.
        return String.valueOf(selectedNodeId());
    }
    
    public static String selectedTaxonomy(HttpSession session) {
        // The tree state is fetched with false as its second argument and used without a null
        // check, so callers need a tree state already held in the session.
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(session, false);
        return treeState.getSelectedTaxonomy();
    }
    
    public static int selectedPageId(HttpSession session) throws NumberFormatException {
        // Same value as selectedNodeId(): the definition or instance id of the selected page, or
        // -1 when none.
        return selectedNodeId();
    }
    
    public static String selectedPageTitle(HttpSession session) {
        // The selected tree node's label serves as the page title in the messages built by
        // doMovePlaceables and addBookToPageInstance.
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(session, false);        
        return treeState.getSelectedNodeLabel();    
    }
    
    private static void updateNodeId(HttpServletRequest request,HttpSession session,int newNodeId,boolean isInstance) {
        // Builds the tree node key and matching ResourceID for a page after an update and hands
        // both to Utilities.updateNodeId so the tree points at the page's current id.
        String nodeId = null;
        ResourceID pageResourceID = null;
        if ( isInstance ) {
            // Instance nodes are keyed with a "PG" prefix, so instance 15 becomes "PG15", while
            // definition 15 below is keyed as the plain "15".
            nodeId = "PG" + Integer.toString(newNodeId);
            PageIDBuilder pidb = new PageIDBuilder();
            pidb.setResourceType(PageResourceType.getPageResourceType());
            pidb.setPageInstanceId(PageInstanceId.createPageInstanceId(newNodeId));
            pageResourceID = pidb.createResourceID();
        }
        else {
            nodeId = Integer.toString(newNodeId);
            // A definition gets its ResourceID through the definition builder and resource type,
            // mirroring the instance branch above.
            PageDefinitionIDBuilder pidb = new PageDefinitionIDBuilder();
            pidb.setResourceType(PageDefinitionResourceType.getPageDefinitionResourceType());
            pidb.setPageDefinitionId(PageDefinitionId.createPageDefinitionId(newNodeId));
            pageResourceID = pidb.createResourceID();
        }
        Utilities.updateNodeId(request, session, nodeId, pageResourceID, true);
    }
    
	/**
	 * Prepares the details screen for a page definition: it loads the page view, gathers the
	 * layout and theme choices for the session's web app, wraps the page's placeables into a paged
	 * list and binds a form filled from the definition. The "success" forward carries outputs
	 * named page, children, availableLayouts and availableThemes. A ToolsException is logged with
	 * the localized page resource name and stored as the "exception" request attribute, and the
	 * "error" forward created first is returned; other exceptions are not caught here.
	 */
	public static Forward doShowDetails(PageDefinitionControl pageControl,
											LayoutDefinitionControl layoutControl,
											LookAndFeelDefinitionControl themeControl,
											PageDefinitionId pageDefId,
											ResourceContext context){
		HttpServletRequest request = context.getRequest();
		HttpSession session = request.getSession();
		// The definition flavor uses the context's primary locale, whereas the instance flavor
		// takes the request's locale.
		Locale locale = context.getPrimaryLocale();
		
		PageView page = null;
		PagedResult children = null;
		Map<Integer, String> availableLayouts = null;
		Map<Integer, String> availableThemes = null;
		
		// Stays the result unless every step in the try block completes.
		Forward forward = createActionForward("error");
		
        try {
            page = pageControl.getPageView(pageDefId, context);
            
            // Add the current layout to the available layout map in case it isn't already contained in the map
            LayoutDefinition currentLayoutDef = page.getLayoutView().getLayoutDefinition();
            // getAvailableLayouts lists only the layouts found for the web app with the "Use
            // Definition" capability, so the page's current layout may be missing; it is added by
            // id with its escaped title so the choice list can still show the current value.
            availableLayouts = getAvailableLayouts(layoutControl, currentWebApp(session), locale, request);
            if( !availableLayouts.containsKey( currentLayoutDef.getLayoutDefinitionId().getId() ) ){
                availableLayouts.put( currentLayoutDef.getLayoutDefinitionId().getId(), convertSpecialChars(currentLayoutDef.getLocalizationResource().getTitle()) );
            }
            
            availableThemes = getAvailableThemes(themeControl, currentWebApp(session), context);
            // A definition view returns its placeables as a plain array, which is wrapped here
            // into a ListPagedResult of PlaceableView with pageSize 10 per page.
            List list = Arrays.asList(page.getPlaceableViews());
            children = new ListPagedResult(PlaceableView.class,list,pageSize);
            PageDefinition pageDef = page.getPageDefinition();
            PageInstance pageInst = page.getPageInstance();
            
            // A non-null definition id makes populatePageForm take the form id from the
            // definition.
            PageResourceForm form = populatePageForm(pageDef, pageInst, pageDefId, null); 
            
            // The current theme is read from the page instance here, while populatePageForm reads
            // the theme for the form from the page definition.
            ThemeDefinitionId currentThemeId = pageInst.getThemeDefinitionId();
            
            // Add the current theme to the available theme map in case it isn't already contained in the map
            if( currentThemeId != null && !availableThemes.containsKey( currentThemeId.getId() ) ){
                ThemeDefinition themeDef = themeControl.getThemeDefinition(pageInst.getThemeDefinitionId(), context);
                availableThemes.put( themeDef.getThemeDefinitionId().getId(), convertSpecialChars(themeDef.getLocalizationResource().getTitle()) );
            }
            
            // The form is bound to the forward, and the outputs are attached under fixed names
            // that must match what the view reads.
            forward = createActionForward("success", form);
            forward.addActionOutput("page", page);
            forward.addActionOutput("children", children);
            forward.addActionOutput("availableLayouts", availableLayouts);
            forward.addActionOutput("availableThemes", availableThemes);
        } catch (ToolsException e) {
            // Only ToolsException is handled; the message is logged with the localized page
            // resource name before the exception is stored for the error view.
            String pageResName = getMessage("pageResName",request,PageHelper.class);
            PortalAdminToolsLogger.readDefinitionToolsException(pageResName, e);
            request.setAttribute("exception", e);
        }
		
		return forward;
	}    
    
    /**
     * Instance version. The page is looked up within the web app, portal and desktop, and the
     * placeables come paged under the selected taxonomy. A ToolsException is logged and stored.
     */
    public static Forward doShowDetails(PageInstanceControl pageControl,
											LayoutDefinitionControl layoutControl,
											LookAndFeelDefinitionControl themeControl,
											PageInstanceId pageId,
											String webApp,
											String portalPath,
											String desktopPath,
                                            ResourceContext context) {
		
		HttpServletRequest request = context.getRequest();
		HttpSession session = request.getSession();
		// The request locale is used in this flavor, whereas the definition flavor uses
		// context.getPrimaryLocale().
		Locale locale = request.getLocale();
		PageView page = null;
		PagedResult children = null;
	
		Map<Integer, String> availableLayouts = null;
		Map<Integer, String> availableThemes = null;
				
		Forward forward = createActionForward("error");
		
        try {
            // An instance is found by its id together with the web app, portal path and desktop
            // path, the last two wrapped from the given strings.
            page = pageControl.getPageView(pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath), context);
			
            // Add the current layout to the available layout map in case it isn't already contained in the map
            LayoutDefinition currentLayoutDef = page.getLayoutView().getLayoutDefinition();
            // The current layout is added when missing, for the same reason as in the definition
            // flavor.
            availableLayouts = getAvailableLayouts(layoutControl, webApp, locale, request);
            if( !availableLayouts.containsKey( currentLayoutDef.getLayoutDefinitionId().getId() ) ){
                availableLayouts.put( currentLayoutDef.getLayoutDefinitionId().getId(), convertSpecialChars(currentLayoutDef.getLocalizationResource().getTitle()) );
            }
           
			availableThemes = getAvailableThemes(themeControl, webApp, context);
			// Unlike the definition flavor, the view pages its own placeables, keyed by the
			// taxonomy selected in the session's tree state.
			children = page.getPagedPlaceableViews(pageSize, selectedTaxonomy(session));
            PageDefinition pageDef = page.getPageDefinition();
            PageInstance pageInst = page.getPageInstance();
            
			// Passing null for the definition id and the instance id makes populatePageForm take
			// the form id from the page instance.
			PageResourceForm form = populatePageForm(pageDef, pageInst, null, pageInst.getPageInstanceId());

            ThemeDefinitionId currentThemeId = pageInst.getThemeDefinitionId();
            
            // Add the current theme to the available theme map in case it isn't already contained in the map
            if( currentThemeId != null && !availableThemes.containsKey( currentThemeId.getId() ) ){
                ThemeDefinition themeDef = themeControl.getThemeDefinition(pageInst.getThemeDefinitionId(), context);
                availableThemes.put( themeDef.getThemeDefinitionId().getId(), convertSpecialChars(themeDef.getLocalizationResource().getTitle()) );
            }
            
			forward = createActionForward("success", form);
			forward.addActionOutput("page", page);
			forward.addActionOutput("children", children);
			forward.addActionOutput("availableLayouts", availableLayouts);
			forward.addActionOutput("availableThemes", availableThemes);
		} catch (ToolsException e) {
            String pageResName = getMessage("pageResName",request,PageHelper.class);
            PortalAdminToolsLogger.readDefinitionToolsException(pageResName, e);
			request.setAttribute("exception", e);
        }
		
		return forward;
	}
    
	/**
	 * Applies the layout and theme chosen on the appearance form to a page definition. Both ids
	 * are checked first; an accepted pair becomes two actions run together, after which the tree
	 * node is refreshed and a success message is added. Every failure is logged and reported on
	 * the outer request, and the method returns a "success" forward in every handled case.
	 */
	public static Forward doUpdateAppearance(PageDefinitionControl pageControl, 
												PortalControl portalControl,
												PageResourceForm form,
                                                PageDefinitionId pageDefId,
												ResourceContext context) {
		
		HttpServletRequest request = context.getRequest();
		HttpSession session = request.getSession();
        // Messages and errors are put on the outer request, which ScopedServletUtils returns for a
        // scoped page-flow request, so they reach the page that wraps this flow.
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        // Holds the localized action name, the resource name and the form title; every catch below
        // passes them as the error arguments, and the title also fills the success message.
        String[] tokens = {getMessage("updateAction",request,PageHelper.class),getMessage("pageResName",request,PageHelper.class),form.getTitle()};
		
		try {
            // A missing id or one below -1 is rejected and no action runs; -1 itself is accepted.
            // For the theme, -1 means no theme, which matches the themeNone entry keyed -1 in
            // getAvailableThemes.
            if (form.getLayoutDefId() == null || form.getLayoutDefId().intValue() < -1) {
       			String value = (form.getLayoutDefId() == null ? "null" : Integer.toString(form.getLayoutDefId().intValue()));
				String key = PortalAdminToolsLogger.attributeValueNotRecognized("layoutDefId", value);
                // The logger gives a message key, and reportError shows it through the log
                // localizer with the attribute name and the rejected value ("null" for a missing
                // id) as arguments.
                reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] {"layoutDefId", value});
            } 
            else if (form.getThemeDefId() == null || form.getThemeDefId().intValue() < -1) {
       			String value = (form.getThemeDefId() == null ? "null" : Integer.toString(form.getThemeDefId().intValue()));
				String key = PortalAdminToolsLogger.attributeValueNotRecognized("themeDefId", value);
                reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] {"themeDefId", value});
            }
            else {
                int layoutDefId = form.getLayoutDefId().intValue();
                int themeDefId = form.getThemeDefId().intValue();
                
                ThemeDefinitionId tdId = null;
                // Theme ids of 0 or more become a ThemeDefinitionId, while -1 leaves tdId null, so
                // the theme action gets null. A form with layout 5 and theme -1 queues a theme
                // update with null and a layout update to LayoutDefinitionId 5.
                if(themeDefId >= 0){
                    tdId = new ThemeDefinitionId(themeDefId);
                }
                
                boolean isHidden = form.isHidden();
                
                // Perform theme and layout actions
                ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
                // The theme update, which also carries the hidden flag, is queued before the
                // layout update, and both are handed to executeActions in one call.
                actions.add(PageDefinitionAction.updatePageDefinitionTheme(pageControl ,tdId ,pageDefId, isHidden));
                actions.add(PageDefinitionAction.updatePageDefinitionLayout(pageControl, new LayoutDefinitionId(layoutDefId), pageDefId));
                portalControl.executeActions(actions, context);
                
                // The tree node is refreshed with the definition id under the plain numeric key,
                // since a definition keeps its id across these updates.
                updateNodeId(oRequest,session,pageDefId.getId(),false);
                String updateAppearanceSuccess = getMessage("updateAppearanceSuccess",request,PageHelper.class);
                // The page title fills placeholder {0} of the localized success pattern.
                String message = MessageFormat.format(updateAppearanceSuccess, tokens[2]);
                Utilities.addSuccessMessage(oRequest, message);
            }
		} catch (ToolsException e) {
			// Catches run from the most specific failure types to the generic Exception, each with
			// its own logger key and the same three tokens as arguments.
			String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
			reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
		}
		catch (NotEntitledException e) {
			String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
			reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
		}
		catch (ObjectNotFoundException e) {
			String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
			reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
		}
		catch (Exception e) {
			// Any other failure is logged as a general admin error with an empty description
			// before it is reported.
			String key = PortalAdminToolsLogger.portalAdminError("", e);
			reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
		} 
		
		return createActionForward("success");
	}
    
    /**
     * Applies the appearance form to a page instance, checking the ids the same way as the
     * definition flavor. Theme and layout are updated by a single custom action because each
     * instance update returns a page instance id, which the next step and the tree refresh must
     * use. Errors are logged and reported on the outer request, and a "success" forward is
     * returned in every handled case.
     */
    public static Forward doUpdateAppearance(PageInstanceControl pageControl, 
                                             PortalControl portalControl,
                                             PageResourceForm form,
                                             PageInstanceId pageId,
                                             String webApp,
                                             String portalPath,
                                             String desktopPath,
                                             ResourceContext context) {
		
        HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        String[] tokens = {getMessage("updateAction",request,PageHelper.class),getMessage("pageResName",request,PageHelper.class),form.getTitle()};
		
        try {
            if (form.getLayoutDefId() == null || form.getLayoutDefId().intValue() < -1) {
                String value = (form.getLayoutDefId() == null ? "null" : Integer.toString(form.getLayoutDefId().intValue()));
                String key = PortalAdminToolsLogger.attributeValueNotRecognized("layoutDefId", value);
                reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] {"layoutDefId", value});
            } 
            else if (form.getThemeDefId() == null || form.getThemeDefId().intValue() < -1) {
                String value = (form.getThemeDefId() == null ? "null" : Integer.toString(form.getThemeDefId().intValue()));
                String key = PortalAdminToolsLogger.attributeValueNotRecognized("themeDefId", value);
                reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] {"themeDefId", value});
            }
            else {
                int layoutDefId = form.getLayoutDefId().intValue();
                int themeDefId = form.getThemeDefId().intValue();
                boolean isHidden = form.isHidden();
                
                ThemeDefinitionId tdId = null;
                if(themeDefId >= 0){
                    tdId = new ThemeDefinitionId(themeDefId);
                }
                                
                // Perform theme and layout actions
                ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
                // One action carries the control, both ids, the page location and the hidden flag,
                // so its doAction can chain the two updates and keep the resulting id.
                UpdatePageInstanceThemeAndLayoutAction upitala = new UpdatePageInstanceThemeAndLayoutAction(pageControl, tdId, new LayoutDefinitionId(layoutDefId), pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath), isHidden);
                actions.add(upitala);
                portalControl.executeActions(actions, context);
                
                
                // The id is read after executeActions has run the action, so the tree node is
                // keyed "PG" plus the id the layout update returned; if executeActions throws,
                // this line is skipped.
                updateNodeId(oRequest, session, upitala.getNewPageInstanceId().getId(), true);
                String updateAppearanceSuccess = getMessage("updateAppearanceSuccess", request, PageHelper.class);
                String message = MessageFormat.format(updateAppearanceSuccess, tokens[2]);
                Utilities.addSuccessMessage(oRequest, message);
            }
        } catch (ToolsException e) {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (NotEntitledException e) {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (ObjectNotFoundException e) {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
		catch (Exception e) {
			String key = PortalAdminToolsLogger.portalAdminError("", e);
			reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
		}
		
		return createActionForward("success");
	}
    
    
    /**
     * ControlAction that updates a page instance's theme and then its layout. The pageInstanceId
     * field starts as the given id and is replaced by each control call's result, so
     * getNewPageInstanceId returns the starting id before doAction and the latest id after it.
     */
    private static class UpdatePageInstanceThemeAndLayoutAction implements ControlAction {
        private PageInstanceControl control;
        private ThemeDefinitionId themeId;
        private LayoutDefinitionId layoutId;
        private PageInstanceId pageInstanceId;
        private String webAppName;
        private PortalPath portal;
        private DesktopPath desktop;
        private boolean hidden;
        
        public UpdatePageInstanceThemeAndLayoutAction(PageInstanceControl pageControl, ThemeDefinitionId tdId, LayoutDefinitionId ldId, 
                PageInstanceId pageId,  String webApp, PortalPath portalPath, DesktopPath desktopPath, boolean isHidden) {
            this.control = pageControl;
            this.themeId = tdId;
            this.layoutId = ldId;
            this.pageInstanceId = pageId;
            this.webAppName = webApp;
            this.portal = portalPath;
            this.desktop = desktopPath;
            this.hidden = isHidden;
        }

        public void doAction(ResourceContext context) throws Exception {
            // The layout call is given the id returned by the theme call, so each step addresses
            // the instance the previous step left; this order is why both updates live in one
            // action rather than two.
            pageInstanceId  = control.updatePageInstanceTheme(themeId, pageInstanceId, webAppName, portal, desktop, hidden, context);
            pageInstanceId  = control.updatePageInstanceLayout(layoutId, pageInstanceId, webAppName, portal, desktop, context);
        }
        
        public PageInstanceId getNewPageInstanceId() {
            // Returns the constructor's id until doAction has run.
            return pageInstanceId;
        }
    }
	
	
	/**
	 * Prepares the position editor for a page definition: it loads the page view, the layout
	 * choices, the page's own layout definition and one lock flag per placeholder of that layout,
	 * and binds a form filled from the definition. The portal and desktop path outputs are empty
	 * strings because a definition is not placed in a desktop. On ToolsException it logs, stores
	 * the exception on the request and returns the "error" forward.
	 */
	public static Forward doShowPosition(PageDefinitionControl pageControl,
											LayoutDefinitionControl layoutControl,
											PageDefinitionId pageDefId,
											ResourceContext context){
		HttpServletRequest request = context.getRequest();
		HttpSession session = request.getSession();
		Locale locale = request.getLocale();
		PageView page = null;
		Map<Integer, String> layouts = null;
		String pagePortalPath = "";
		String pageDesktopPath = "";
		String currentWebApp = currentWebApp(session);
		
	    Boolean[] isPlaceholderLocked = null;
		
		Forward forward = createActionForward("error");
		
        try {
            page = pageControl.getPageView(pageDefId, context);
            layouts = getAvailableLayouts(layoutControl, currentWebApp(session), locale, request);
            PageDefinition pageDef = page.getPageDefinition();
            PageInstance pageInst = page.getPageInstance();
			
			// The layout is fetched by the definition's own layout id so its placeholder
			// definitions are available for the lock flags below.
			LayoutDefinition layoutDefinition =	layoutControl.getLayoutDefinition(pageDef.getLayoutDefinitionId(), context);
            
            // Add the layout to the list of available layouts if it isn't included
            if( !layouts.containsKey( layoutDefinition.getLayoutDefinitionId().getId() ) ){
                // The page's layout is added to the choices when the web app search did not return
                // it.
                layouts.put( layoutDefinition.getLayoutDefinitionId().getId(), convertSpecialChars(layoutDefinition.getLocalizationResource().getTitle()) );
            }
			
            //Populate the isPlaceholderLocked array which identifies which of the placeholders
            //are locked.
            PlaceholderDefinition[] placeholderDefs = layoutDefinition.getPlaceholderDefinitions();
            // One flag per placeholder of the layout, and the index passed to isPlaceholderLocked
            // is the placeholder position; a layout with three placeholders is checked at 0, 1 and
            // 2.
            isPlaceholderLocked = new Boolean[placeholderDefs.length];
            
            for(int index = 0; index < isPlaceholderLocked.length; ++index) {
            	isPlaceholderLocked[index] = pageControl.isPlaceholderLocked(index, pageDefId, currentWebApp, context);
            }
	            
	            PageResourceForm form = populatePageForm(pageDef, pageInst, pageDef.getPageDefinitionId(), null);
						
			forward = createActionForward("success", form);
			forward.addActionOutput("page", page);
			forward.addActionOutput("layouts", layouts);
			forward.addActionOutput("pagePortalPath", pagePortalPath);
			forward.addActionOutput("pageDesktopPath", pageDesktopPath);
			forward.addActionOutput("currentWebApp", currentWebApp);
			forward.addActionOutput("isPlaceholderLocked", isPlaceholderLocked);
			// A definition has no separate inherited lock to show, so the same array is output
			// under both lock names.
			forward.addActionOutput("isDefPlaceholderLocked", isPlaceholderLocked);

		} catch (ToolsException e) {
            String pageResName = getMessage("pageResName",request,PageHelper.class);
            PortalAdminToolsLogger.readDefinitionToolsException(pageResName, e);
			request.setAttribute("exception", e);
        }
		
		return forward;
	}  
    
    /**
     * Prepares the position editor for a page instance located by web app, portal path and desktop
     * path. Alongside the layout choices it outputs two lock arrays per placeholder: whether the
     * instance locks it and whether the definition does. On ToolsException it logs, stores the
     * exception and returns the "error" forward.
     */
    public static Forward doShowPosition(PageInstanceControl pageControl,
    									LayoutDefinitionControl layoutControl,
										PageInstanceId pageId,
										String webApp,
										String portalPath,
										String desktopPath,
                                        ResourceContext context) {
		
		HttpServletRequest request = context.getRequest();
		HttpSession session = request.getSession();
		Locale locale = request.getLocale();
		PageView page = null;
		Map<Integer, String> layouts = null;
		String pagePortalPath = "";
		String pageDesktopPath = "";
		// This local receives the webApp parameter and is the value output as currentWebApp.
		String currentWebApp = webApp;
		
		Boolean[] isPlaceholderLocked = null;
		Boolean[] isDefPlaceholderLocked = null;
				
		Forward forward = createActionForward("error");
		
        try {
            page = pageControl.getPageView(pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath), context);
            // The layout choices are listed for the session's web app through
            // currentWebApp(session), not through the webApp parameter.
            layouts = getAvailableLayouts(layoutControl, currentWebApp(session), locale, request);
            PageDefinition pageDef = page.getPageDefinition();
            PageInstance pageInst = page.getPageInstance();
			
			LayoutDefinition layoutDefinition =	layoutControl.getLayoutDefinition(pageDef.getLayoutDefinitionId(), context);
            
            // Add the layout to the list of available layouts if it isn't included
            if( !layouts.containsKey( layoutDefinition.getLayoutDefinitionId().getId() ) ){
                layouts.put( layoutDefinition.getLayoutDefinitionId().getId(), convertSpecialChars(layoutDefinition.getLocalizationResource().getTitle()) );
            }
			
            //Populate the isPlaceholderLocked and isDefPlaceholderLocked arrays which identify which of the
            //placeholders are locked.
            PlaceholderDefinition[] placeholderDefs = layoutDefinition.getPlaceholderDefinitions();
            isPlaceholderLocked = new Boolean[placeholderDefs.length];
            isDefPlaceholderLocked = new Boolean[placeholderDefs.length];
            
            for(int index = 0; index < isPlaceholderLocked.length; ++index) {
            	// For each placeholder index, the first call reports the lock on this instance and
            	// the second the lock set on its definition, so the view receives both states.
            	isPlaceholderLocked[index] = pageControl.isPlaceholderLocked(index, pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath), context);
            	isDefPlaceholderLocked[index] = pageControl.isDefinitionPlaceholderLocked(index, pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath), context);
            }
            
            PageResourceForm form = populatePageForm(pageDef, pageInst, null, pageInst.getPageInstanceId());
			
			forward = createActionForward("success", form);
			forward.addActionOutput("page", page);
			forward.addActionOutput("layouts", layouts);
			forward.addActionOutput("pagePortalPath", pagePortalPath);
			forward.addActionOutput("pageDesktopPath", pageDesktopPath);
			forward.addActionOutput("currentWebApp", currentWebApp);
			forward.addActionOutput("isPlaceholderLocked", isPlaceholderLocked);
			forward.addActionOutput("isDefPlaceholderLocked", isDefPlaceholderLocked);
            
		} catch (ToolsException e) {
            String pageResName = getMessage("pageResName",request,PageHelper.class);
            PortalAdminToolsLogger.readDefinitionToolsException(pageResName, e);
			request.setAttribute("exception", e);
        }
		
		return forward;
	}
	
	
	/**
	 * Supplies the chooser list for adding books or portlets to a page. The list is cached in
	 * PagedResultService under a fixed key per search type, so paging and filtering act on the
	 * same result across requests; the control is queried only when nothing is cached. A new
	 * search reapplies a title filter; the "success" forward carries the list as addSearchResults.
	 */
	public static Forward loadAddDialog(BookDefinitionControl bookControl,
											PortletDefinitionControl portletControl,
											String webApp,
                                            Locale locale,
                                            HttpServletRequest request,
                                            PageSearchType searchType,
                                            String searchString,
                                            boolean isInstance,
                                            boolean isNewSearch) {
			
		Forward forward = createActionForward("error");	
        PagedResult<?> addSearchResults = null;
		
        try {
        	ResourceContext context = ResourceContext.createResourceContext(request, false);
        	// Instance pages ask for the "Create/Remove Instances" capability and definition pages
        	// for "Can Manage"; the context carries this into the control queries below.
        	if(isInstance) {
        		context.setDaCapabilities(new String[] {"Create/Remove Instances"});
        	} else {
        		context.setDaCapabilities(new String[] {"Can Manage"});
        	}
            PagedResultService prService = PagedResultService.Factory.getInstance();
            if(searchType == PageSearchType.BOOKS) {
                BookSearchCriteria criteria = new BookSearchCriteria(webApp);
                // Only public book definitions of the web app are searched.
                criteria.setPublicOnly(true);
                // The tab-separated key names the cached chooser result; a cached result is reused
                // as is, with whatever filter it last had.
                addSearchResults = prService.getPagedResult(request, "searchBooks\tpages\tchooser");
                if( addSearchResults == null ){
                    addSearchResults = (bookControl.getBookDefinitions(pageSize, criteria, context));
                    prService.setPagedResult(request, "searchBooks\tpages\tchooser", addSearchResults);
                }
            } else if(searchType == PageSearchType.PORTLETS) {
                addSearchResults = prService.getPagedResult(request, "searchPortlets\tpages\tchooser");
                if( addSearchResults == null ){
                    addSearchResults = portletControl.getPortletDefinitions(pageSize, new WebAppSearchCriteria(webApp), context);
                    prService.setPagedResult(request, "searchPortlets\tpages\tchooser", addSearchResults);
                }
            } else {
                // A search type that is neither books nor portlets throws IllegalStateException,
                // which the ToolsException catch below does not handle, so it propagates to the
                // caller.
                throw new IllegalStateException("Unknown search type");
            }
            
            // Only a new search changes the filter. A non-empty string keeps titles that begin
            // with it in the given locale, and null or empty removes the filter; the casts expect
            // both controls to return a SortableFilterablePagedResult.
            if(isNewSearch) {
                if( searchString != null && searchString.length() != 0 ){
                    ((SortableFilterablePagedResult)addSearchResults).reFilter(FilterMethod.BEGINS_WITH, searchString, "TITLE", locale);
                } else{
                    // clear the result's filter if the searchString is empty.
                    ((SortableFilterablePagedResult)addSearchResults).reFilter(FilterMethod.UNFILTERED, null, "TITLE", locale);
                }
            }
            
			forward = createActionForward("success");	
			forward.addActionOutput("addSearchResults", addSearchResults);
            
		} catch (ToolsException e) {
            String pageResName = getMessage("pageResName",request,PageHelper.class);
            PortalAdminToolsLogger.readDefinitionToolsException(pageResName, e);
			request.setAttribute("exception", e);
        }
		
		return forward;
	}
    
    /**
     * Copies a page definition's title, description, hidden flag, layout id and theme id into a
     * new form. Only the null-ness of defId and instId is tested: a non-null defId takes the form
     * id from pageDef, otherwise a non-null instId takes it from pageInst.
     */
    public static PageResourceForm populatePageForm(PageDefinition pageDef, PageInstance pageInst, PageDefinitionId defId, PageInstanceId instId) {

        PageResourceForm form = new PageResourceForm();
        if (pageDef.getTitle() != null)
            form.setTitle(pageDef.getTitle());
        if (pageDef.getDescription() != null)
            form.setDescription(pageDef.getDescription());
        // When pageDef has no definition id, or both defId and instId are null, the form id is
        // left unset.
        if (pageDef.getPageDefinitionId() != null) {
            if (defId != null) {
                form.setId(pageDef.getPageDefinitionId().getId());
            } else if (instId != null) {
                form.setId(pageInst.getPageInstanceId().getId());
            }
        }
        form.setHidden(pageDef.isHidden());
        if (pageDef.getLayoutDefinitionId() != null) {
            form.setLayoutDefId(pageDef.getLayoutDefinitionId().getId());
            if (pageDef.getThemeDefinitionId() != null) {
                form.setThemeDefId(pageDef.getThemeDefinitionId().getId());
            } else {
                // A page with no theme gets -1, the key of the themeNone choice and the value
                // doUpdateAppearance turns into a null theme.
                form.setThemeDefId(-1);
            }
        }
        else {
            // no layout - we don't know what to do!
            throw new IllegalStateException("No layout for page");
        }
        return form;
    }
    
    /**
     * Applies the edits posted from a page definition's position editor. Add, move, delete and
     * lock parameters are parsed into one list of actions, queued as adds, moves, deletes, locks
     * and then unlocks, and all are run by one executeActions call. After success the cached
     * placeable list of this page is cleared; every outcome then clears the request's paged
     * results and returns a "success" forward.
     */
    public static Forward doMovePlaceables(PageDefinitionControl pageControl,
			PortalControl portalControl,
			PageDefinitionId pageDefId,
			ResourceContext context){
        HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        // Used only by the lock and unlock actions, which take the web app.
        String webApp = currentWebApp(session);
        // The title in the tokens comes from the selected tree node, not from the form.
        String[] tokens = {getMessage("updateAction",request,PageHelper.class),getMessage("pageResName",request,PageHelper.class),selectedPageTitle(session)};
        try {
            //Process any place additions
            String addPlaceableIds = oRequest.getParameter(ADD_PLACEABLE_IDS);
            String addPlaceablePlaceholders = oRequest.getParameter(ADD_PLACEABLE_PLACEHOLDERS);
            String addPlaceablePositions = oRequest.getParameter(ADD_PLACEABLE_POSITIONS);
            
            //Process any moves
            String movePlaceableIds = oRequest.getParameter(MOVE_PLACEABLE_IDS);
            String movePlaceablePlaceholders = oRequest.getParameter(MOVE_PLACEABLE_PLACEHOLDERS);
            String movePlaceablePositions = oRequest.getParameter(MOVE_PLACEABLE_POSITIONS);
            
            //Process any deletes
            String deletePlaceableIds = oRequest.getParameter(DELETE_PLACEABLE_IDS);
            
            //Process the lock values
            String placeholderLockPositions = oRequest.getParameter(PLACEHOLDER_LOCK_POSITIONS);
            String placeholderLockValues = oRequest.getParameter(PLACEHOLDER_LOCK_VALUES);
            
            ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
            
            // All three add lists must be present with the same non-zero token count, otherwise
            // adds are skipped without a message. Ids "ptd_7,bd_3" with placeholders "0,1" and
            // positions "2,0" add portlet definition 7 to placeholder 0 at position 2 and book
            // definition 3 to placeholder 1 at position 0.
            if( addPlaceableIds != null && addPlaceablePlaceholders != null && addPlaceablePositions != null ){
                StringTokenizer placeableIds = new StringTokenizer(addPlaceableIds, ",");
                StringTokenizer placeablePlaceholders = new StringTokenizer(addPlaceablePlaceholders, ",");
                StringTokenizer placeablePositions = new StringTokenizer(addPlaceablePositions, ",");
                
                int idLength = placeableIds.countTokens();
                int placeholderLength = placeablePlaceholders.countTokens();
                int positionLength = placeablePositions.countTokens();
                
                if( idLength == placeholderLength && idLength == positionLength && idLength > 0 ){
                    while(placeableIds.hasMoreTokens()){
                        String placeableToken = placeableIds.nextToken();
                        // A token without "_" or with a non-numeric id throws before
                        // executeActions runs; the generic catch reports it and none of the queued
                        // actions run.
                        String[] placeableParts = placeableToken.split("_");
                        String placeableType = placeableParts[0];
                        
                        String placeableId = placeableParts[1];
                        
                        // Placeholder and position tokens are consumed only when the type matches,
                        // so a token of any other type adds nothing and leaves its placeholder and
                        // position to the next id.
                        if( placeableType.equals("ptd") ){
                            actions.add(PageDefinitionAction.addPlaceableToPageDefinition(pageControl, new PortletDefinitionId(Integer.parseInt(placeableId)), Integer.parseInt(placeablePlaceholders.nextToken()), Integer.parseInt(placeablePositions.nextToken()), pageDefId));
                        }
                        else if( placeableType.equals("bd") ){
                            actions.add(PageDefinitionAction.addPlaceableToPageDefinition(pageControl, new BookDefinitionId(Integer.parseInt(placeableId)), Integer.parseInt(placeablePlaceholders.nextToken()), Integer.parseInt(placeablePositions.nextToken()), pageDefId));
                        }
                    }
                }
            }
            if( movePlaceableIds != null && movePlaceablePlaceholders != null && movePlaceablePositions != null ){
                StringTokenizer placeableIds = new StringTokenizer(movePlaceableIds, ",");
                StringTokenizer placeablePlaceholders = new StringTokenizer(movePlaceablePlaceholders, ",");
                StringTokenizer placeablePositions = new StringTokenizer(movePlaceablePositions, ",");
                
                int idLength = placeableIds.countTokens();
                int placeholderLength = placeablePlaceholders.countTokens();
                int positionLength = placeablePositions.countTokens();
                
                if( idLength == placeholderLength && idLength == positionLength && idLength > 0 ){
                    while(placeableIds.hasMoreTokens()){
                        String placeableToken = placeableIds.nextToken();
                        String[] placeableParts = placeableToken.split("_");
                        String placeableType = placeableParts[0];
                        
                        String placeableId = placeableParts[1];
                        
                        // Moves and deletes address what is already on the page, so their ids
                        // become PortletInstanceId or BookInstanceId.
                        if( placeableType.equals("portlet") ){
                            actions.add(PageDefinitionAction.movePlaceableInPageDefinition(pageControl, new PortletInstanceId(Integer.parseInt(placeableId)), Integer.parseInt(placeablePlaceholders.nextToken()), Integer.parseInt(placeablePositions.nextToken()), pageDefId));
                        }
                        else if( placeableType.equals("book") ){
                            actions.add(PageDefinitionAction.movePlaceableInPageDefinition(pageControl, new BookInstanceId(Integer.parseInt(placeableId)), Integer.parseInt(placeablePlaceholders.nextToken()), Integer.parseInt(placeablePositions.nextToken()), pageDefId));
                        }
                    }
                }
            }
            // Deletes need only the ids; an empty parameter gives no tokens and queues nothing.
            if( deletePlaceableIds != null ){
                StringTokenizer deletedIds = new StringTokenizer(deletePlaceableIds, ",");
                
                while(deletedIds.hasMoreTokens()){
                    String placeableToken = deletedIds.nextToken();
                    String[] placeableParts = placeableToken.split("_");
                    String placeableType = placeableParts[0];
                    
                    String placeableId = placeableParts[1];
                    
                    if( placeableType.equals("portlet") ){
                        actions.add(PageDefinitionAction.removePlaceableFromPageDefinition(pageControl, new PortletInstanceId(Integer.parseInt(placeableId)), pageDefId));
                    }
                    else if( placeableType.equals("book") ){
                        actions.add(PageDefinitionAction.removePlaceableFromPageDefinition(pageControl, new BookInstanceId(Integer.parseInt(placeableId)), pageDefId));
                    }
                }
            }
            if( placeholderLockPositions != null && placeholderLockValues != null ){
                StringTokenizer lockPositions = new StringTokenizer(placeholderLockPositions, ",");
                StringTokenizer lockValues = new StringTokenizer(placeholderLockValues, ",");
                
                int posLength = lockPositions.countTokens();
                int valLength = lockValues.countTokens();
                
                // Lock positions and values must have the same non-zero count. All locks are
                // queued before all unlocks, whatever their order in the input, and a non-numeric
                // position throws NumberFormatException, which the generic catch reports.
                if( posLength == valLength && posLength > 0 ){
                    ArrayList<Integer> lock = new ArrayList<Integer>();
                    ArrayList<Integer> unlock = new ArrayList<Integer>();
                    
                    while(lockPositions.hasMoreTokens()){
                        String placeNum = lockPositions.nextToken();
                        String placeVal = lockValues.nextToken();
                        
                        if( placeVal.equals("1") ){
                            lock.add(Integer.valueOf(placeNum));
                        }
                        else if( placeVal.equals("0") ){
                            unlock.add(Integer.valueOf(placeNum));
                        }
                    }
                    
                    for(Integer integer : lock){
                        actions.add(PageDefinitionAction.setPlaceholderLock(pageControl, integer.intValue(), pageDefId, webApp));
                    }
                    
                    for(Integer integer : unlock){
                        actions.add(PageDefinitionAction.removePlaceholderLock(pageControl, integer.intValue(), pageDefId, webApp));
                    }
                }
            }
            
            // Every queued action is handed over in one call, including an empty list when no
            // parameter matched.
            portalControl.executeActions(actions, context);
            

            String movePlaceablesSuccess = getMessage("movePlaceablesSuccess",request,PageHelper.class);
            String message = MessageFormat.format(movePlaceablesSuccess, tokens[2]);
            Utilities.addSuccessMessage(oRequest, message);
            
            // Since the page is modified clear the paged result cache.
            
            LibraryPagesTaxonomy pagesFolderTax = new LibraryPagesTaxonomy();
            // The pages folder, this page and its portlet instances form the taxonomy whose string
            // form keys the cached placeable list of this page; clearing that key makes the next
            // view reload it.
            PageTaxonomy pageTax = new PageTaxonomy(pagesFolderTax, pageDefId);
            LibraryPortletInstancesTaxonomy portletsFolderTax = new LibraryPortletInstancesTaxonomy(pageTax);
            
            PagedResultService prService = PagedResultService.Factory.getInstance();
            prService.clearPagedResults(request, portletsFolderTax.toString());
        } catch (ToolsException e) {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (NotEntitledException e) {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (ObjectNotFoundException e) {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (IllegalDependencyException e) {
            String key = PortalAdminToolsLogger.cuDefinitionIllegalDependencyException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (MissingDataException e) {
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (DuplicateObjectException e) {
            String key = PortalAdminToolsLogger.cuDefinitionDuplicateObjectException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (PolicyCreateException e) {
            // Each placeholder policy failure is reported with the localized placeholderPolicy
            // name as its only argument instead of the page tokens.
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.policyCreateException(policy, e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
        catch (PolicyExistsException e) {
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.policyExistsException(policy);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
        catch (PolicyRemoveException e) {
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.policyRemoveException(policy, e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
        catch (PolicyNotFoundException e) {
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.rolePolicyItemNodeNotFound(policy);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
        catch (Exception e) {
            String key = PortalAdminToolsLogger.portalAdminError("", e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        // Runs after success and after any handled failure, so cached paged results for the
        // request are rebuilt on the next view.
        PagedResultService.Factory.getInstance().clear(request);
        return createActionForward("success");
	}
	
    /**
     * Applies the position editor's edits to a page instance located by web app, portal path and
     * desktop path. Parsing and queueing follow the definition flavor, but the actions are
     * instance actions, and after any add or delete token the cached list of the selected taxonomy
     * is refiltered. Every outcome then clears the request's paged results and returns a "success"
     * forward.
     */
    public static Forward doMovePlaceables(PageInstanceControl pageControl,
			PortalControl portalControl,
			PageInstanceId pageId,
			String webApp,
			String portalPath,
			String desktopPath,
			ResourceContext context){
        HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
		HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        String[] tokens = {getMessage("updateAction",request,PageHelper.class),getMessage("pageResName",request,PageHelper.class),selectedPageTitle(session)};
        try {
        	//Process any place additions
			String addPlaceableIds = oRequest.getParameter(ADD_PLACEABLE_IDS);
			String addPlaceablePlaceholders = oRequest.getParameter(ADD_PLACEABLE_PLACEHOLDERS);
			String addPlaceablePositions = oRequest.getParameter(ADD_PLACEABLE_POSITIONS);
			
			//Process any moves
			String movePlaceableIds = oRequest.getParameter(MOVE_PLACEABLE_IDS);
			String movePlaceablePlaceholders = oRequest.getParameter(MOVE_PLACEABLE_PLACEHOLDERS);
			String movePlaceablePositions = oRequest.getParameter(MOVE_PLACEABLE_POSITIONS);
			
			//Process any deletes
			String deletePlaceableIds = oRequest.getParameter(DELETE_PLACEABLE_IDS);
            
            //Process the lock values
            String placeholderLockPositions = oRequest.getParameter(PLACEHOLDER_LOCK_POSITIONS);
            String placeholderLockValues = oRequest.getParameter(PLACEHOLDER_LOCK_VALUES);
			
			ArrayList<ControlAction> actions = new ArrayList<ControlAction>();
            
            // Set when the edits change the set of placeables, so the cached list under the
            // selected taxonomy is refiltered after the actions run.
            boolean resize = false;
			
			if( addPlaceableIds != null && addPlaceablePlaceholders != null && addPlaceablePositions != null ){
				StringTokenizer placeableIds = new StringTokenizer(addPlaceableIds, ",");
				StringTokenizer placeablePlaceholders = new StringTokenizer(addPlaceablePlaceholders, ",");
				StringTokenizer placeablePositions = new StringTokenizer(addPlaceablePositions, ",");
				
				int idLength = placeableIds.countTokens();
				int placeholderLength = placeablePlaceholders.countTokens();
				int positionLength = placeablePositions.countTokens();
				
				if( idLength == placeholderLength && idLength == positionLength && idLength > 0 ){
					int pCount = 0;
                    while(placeableIds.hasMoreTokens()){
						String placeableToken = placeableIds.nextToken();
						String[] placeableParts = placeableToken.split("_");
						String placeableType = placeableParts[0];
						
						String placeableId = placeableParts[1];
						
						if( placeableType.equals("ptd") ){
							actions.add(PageInstanceAction.addPlaceableToPageInstance(pageControl, new PortletDefinitionId(Integer.parseInt(placeableId)), Integer.parseInt(placeablePlaceholders.nextToken()), Integer.parseInt(placeablePositions.nextToken()), pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
						}
						else if( placeableType.equals("bd") ){
							actions.add(PageInstanceAction.addPlaceableToPageInstance(pageControl, new BookDefinitionId(Integer.parseInt(placeableId)), Integer.parseInt(placeablePlaceholders.nextToken()), Integer.parseInt(placeablePositions.nextToken()), pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
						}
                        // The pre-increment makes the test true from the first token, so any
                        // processed add token sets resize, whatever its type.
                        if (++pCount > 0) {
                            resize = true;
                        }
					}
				}
			}
			if( movePlaceableIds != null && movePlaceablePlaceholders != null && movePlaceablePositions != null ){
				StringTokenizer placeableIds = new StringTokenizer(movePlaceableIds, ",");
				StringTokenizer placeablePlaceholders = new StringTokenizer(movePlaceablePlaceholders, ",");
				StringTokenizer placeablePositions = new StringTokenizer(movePlaceablePositions, ",");
				
				int idLength = placeableIds.countTokens();
				int placeholderLength = placeablePlaceholders.countTokens();
				int positionLength = placeablePositions.countTokens();
				
				if( idLength == placeholderLength && idLength == positionLength && idLength > 0 ){
					int pCount = 0;
                    while(placeableIds.hasMoreTokens()){
						String placeableToken = placeableIds.nextToken();
						String[] placeableParts = placeableToken.split("_");
						String placeableType = placeableParts[0];
						
						String placeableId = placeableParts[1];
						
						if( placeableType.equals("portlet") ){
							actions.add(PageInstanceAction.movePlaceableInPageInstance(pageControl, new PortletInstanceId(Integer.parseInt(placeableId)), Integer.parseInt(placeablePlaceholders.nextToken()), Integer.parseInt(placeablePositions.nextToken()), pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
						}
						else if( placeableType.equals("book") ){
							actions.add(PageInstanceAction.movePlaceableInPageInstance(pageControl, new BookInstanceId(Integer.parseInt(placeableId)), Integer.parseInt(placeablePlaceholders.nextToken()), Integer.parseInt(placeablePositions.nextToken()), pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
						}
                        if (pCount > 0) {
                            resize = true;
                        }
					}
				}
			}
			if( deletePlaceableIds != null ){
				StringTokenizer deletedIds = new StringTokenizer(deletePlaceableIds, ",");
				
				int pCount = 0;
                while(deletedIds.hasMoreTokens()){
					String placeableToken = deletedIds.nextToken();
					String[] placeableParts = placeableToken.split("_");
					String placeableType = placeableParts[0];
					
					String placeableId = placeableParts[1];
					
					if( placeableType.equals("portlet") ){
						// An instance removal names only the placeable and the page's location,
						// not the page id.
						actions.add(PageInstanceAction.removePlaceableFromPageInstance(pageControl, new PortletInstanceId(Integer.parseInt(placeableId)), webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
					}
					else if( placeableType.equals("book") ){
						actions.add(PageInstanceAction.removePlaceableFromPageInstance(pageControl, new BookInstanceId(Integer.parseInt(placeableId)), webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
					}
                    // As with adds, the first delete token already sets resize.
                    if (++pCount > 0) {
                        resize = true;
                    }
				}
			}
            if( placeholderLockPositions != null && placeholderLockValues != null ){
                StringTokenizer lockPositions = new StringTokenizer(placeholderLockPositions, ",");
                StringTokenizer lockValues = new StringTokenizer(placeholderLockValues, ",");
                
                int posLength = lockPositions.countTokens();
                int valLength = lockValues.countTokens();
                
                if( posLength == valLength && posLength > 0 ){
                    ArrayList<Integer> lock = new ArrayList<Integer>();
                    ArrayList<Integer> unlock = new ArrayList<Integer>();
                    
                    while(lockPositions.hasMoreTokens()){
                        String placeNum = lockPositions.nextToken();
                        String placeVal = lockValues.nextToken();
                        
                        if( placeVal.equals("1") ){
                            lock.add(Integer.valueOf(placeNum));
                        }
                        else if( placeVal.equals("0") ){
                            unlock.add(Integer.valueOf(placeNum));
                        }
                    }
                    
                    for(Integer integer : lock){
                        actions.add(PageInstanceAction.setPlaceholderLock(pageControl, integer.intValue(), pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
                    }
                    
                    for(Integer integer : unlock){
                        actions.add(PageInstanceAction.removePlaceholderLock(pageControl, integer.intValue(), pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath)));
                    }
                }
            }
			
			portalControl.executeActions(actions, context);
            // The refilter runs only after executeActions returned, so a failed batch leaves the
            // cached list untouched.
            if (resize) {
                resizeSelectedPagedResult(request);
            }
			
            String movePlaceablesSuccess = getMessage("movePlaceablesSuccess",request,PageHelper.class);
            String message = MessageFormat.format(movePlaceablesSuccess, tokens[2]);
            Utilities.addSuccessMessage(oRequest, message);
        } catch (ToolsException e) {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (NotEntitledException e) {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (ObjectNotFoundException e) {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (IllegalDependencyException e) {
            String key = PortalAdminToolsLogger.cuDefinitionIllegalDependencyException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (MissingDataException e) {
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (DuplicateObjectException e) {
            String key = PortalAdminToolsLogger.cuDefinitionDuplicateObjectException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (PolicyCreateException e) {
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.policyCreateException(policy, e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
        catch (PolicyExistsException e) {
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.policyExistsException(policy);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
        catch (PolicyRemoveException e) {
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.policyRemoveException(policy, e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
        catch (PolicyNotFoundException e) {
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.rolePolicyItemNodeNotFound(policy);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
        catch (Exception e) {
            // In this flavor an unexpected failure is reported with the placeholderPolicy name as
            // its argument.
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.portalAdminError("", e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
		PagedResultService.Factory.getInstance().clear(request);
		return createActionForward("success");
	}
    
    /**
     * Adds one book definition to the given placeholder of a page instance through a direct
     * control call rather than an action list. The book always goes to position 0 of the
     * placeholder. Cached paged results are cleared only on success, and a "success" forward is
     * returned either way.
     */
    public static Forward addBookToPageInstance(PageInstanceControl pageControl, PageInstanceId pageId, BookDefinitionId bookDefId, int placeholder, String webApp, String portalPath, String desktopPath, ResourceContext context){
        HttpServletRequest request = context.getRequest();
        HttpSession session = request.getSession();
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        String[] tokens = {getMessage("updateAction",request,PageHelper.class),getMessage("pageResName",request,PageHelper.class),selectedPageTitle(session)};
        try {
            pageControl.addPlaceableToPageInstance(bookDefId, placeholder, 0, pageId, webApp, new PortalPath(portalPath), new DesktopPath(desktopPath), context);
            String movePlaceablesSuccess = getMessage("movePlaceablesSuccess",request,PageHelper.class);
            String message = MessageFormat.format(movePlaceablesSuccess, tokens[2]);
            Utilities.addSuccessMessage(oRequest, message);
            // Clearing comes after the success message and is skipped when the add throws.
            PagedResultService.Factory.getInstance().clear(request);
        } catch (ToolsException e) {
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (NotEntitledException e) {
            String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (ObjectNotFoundException e) {
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (IllegalDependencyException e) {
            String key = PortalAdminToolsLogger.cuDefinitionIllegalDependencyException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (MissingDataException e) {
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(tokens[0], tokens[1], tokens[2]);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (Exception e) {
            String policy = getMessage("placeholderPolicy", request, PageHelper.class);
            String key = PortalAdminToolsLogger.portalAdminError("", e);
            reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) new String[] { policy });
        }
        
        return createActionForward("success");
    }
    
    /**
     * Reapplies a cached result's own filter method, string, property and locale so it recomputes
     * its contents after placeables were added or removed. Nothing happens when no result is
     * cached under the selected taxonomy or the cached one cannot be refiltered.
     */
    private static void resizeSelectedPagedResult(HttpServletRequest request) {
        TreeStateBean bean = TreeStateBean.getTreeStateBean(request);
        PagedResultService prService = PagedResultService.Factory.getInstance();
        PagedResult pr = prService.getPagedResult(request, bean.getSelectedTaxonomy());
        if (pr != null && pr instanceof SortableFilterablePagedResult) {
            SortableFilterablePagedResult sPr = (SortableFilterablePagedResult) pr;
            sPr.reFilter(sPr.getFilterMethod(), sPr.getFilterString(), sPr.getFilterProperty(), sPr.getFilterLocale());
        }
    }
    
    /**
     * Returns layout id to escaped title for every layout the web app offers under the "Use
     * Definition" capability, set on a fresh context so the caller's context is untouched. The
     * LinkedHashMap keeps the order in which layouts arrive. A ToolsException is reported on the
     * request and an empty map is returned, which lets callers add the current layout to it.
     */
    public static Map<Integer, String> getAvailableLayouts(LayoutDefinitionControl layoutControl, String webApp, Locale locale, HttpServletRequest request) {
        PagedResult layoutPagedResult = null;
        String[] layoutTokens = {"layout"};

        ResourceContext context = ResourceContext.createResourceContext(request, false);
        context.setDaCapabilities(new String[] {"Use Definition"});        
        
        try {
            layoutPagedResult = layoutControl.getLayoutDefinitions(pageSize, new WebAppSearchCriteria(webApp), context);
        } catch (ToolsException e) {
            String key = PortalAdminToolsLogger.readDefinitionToolsException(layoutTokens[0], e);
            reportError(request, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) layoutTokens);
        }
        
        Map<Integer, String> availableLayouts = new LinkedHashMap<Integer, String>();
        // pageSize only sets how many layouts each fetched page holds; the loop drains each page
        // from nextPage until hasNextPage is false, so the map is not limited to ten entries.
        while(layoutPagedResult != null && layoutPagedResult.hasNextPage()){
            Iterator iterator = layoutPagedResult.nextPage();
    
    		while (iterator.hasNext()) {
                LayoutDefinition layout = (LayoutDefinition) iterator.next();
                // A repeated id replaces the title but keeps its first place in the LinkedHashMap.
                availableLayouts.put( layout.getLayoutDefinitionId().getId(), convertSpecialChars(layout.getLocalizationResource().getTitle()) );
            }
        }
		
		return availableLayouts;
    }
    
    /**
     * Returns theme id to escaped title for the web app's themes plus a final "no theme" entry
     * keyed -1. Unlike getAvailableLayouts, it sets the "Use Definition" capability on the
     * caller's context, which keeps it after return for later calls such as getThemeDefinition in
     * doShowDetails. A ToolsException is reported and only the -1 entry is returned.
     */
    public static Map<Integer, String> getAvailableThemes(LookAndFeelDefinitionControl themeControl, String webApp, ResourceContext context) {
        HttpServletRequest request = context.getRequest();
        
        PagedResult themePagedResult = null;
        String[] themeTokens = {"theme"};
        
        context.setDaCapabilities(new String[] {"Use Definition"});

        try {
            themePagedResult = themeControl.getThemeDefinitions(pageSize, new WebAppSearchCriteria(webApp), context);
        } catch (ToolsException e) {
            String key = PortalAdminToolsLogger.readDefinitionToolsException(themeTokens[0], e);
            reportError(request, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) themeTokens);
        }
        
        Map<Integer, String> availableThemes = new LinkedHashMap<Integer, String>();
        while(themePagedResult != null && themePagedResult.hasNextPage()){
            Iterator iterator = themePagedResult.nextPage();
        
            while (iterator.hasNext()) {
                ThemeDefinition theme = (ThemeDefinition) iterator.next();
                availableThemes.put( theme.getThemeDefinitionId().getId(), convertSpecialChars(theme.getLocalizationResource().getTitle()) );
            }
        }
        // Put after the fetched themes, so the localized themeNone choice comes last in the
        // ordered map; it is added even when the fetch failed.
        availableThemes.put( -1, getMessage("themeNone",request, PageHelper.class) );
        
        return availableThemes;
    }
    
    /**
     * Picks the instance or definition of a portlet or book view and formats its id with the
     * matching prefix, so a portlet view whose instance id is 12 gives "pti_12" when isInstance is
     * true. Any other view type throws IllegalStateException.
     */
    public static String renderId(PlaceableView view, boolean isInstance) {
    	if(view instanceof PortletView) {
    		PortletView portletView = (PortletView)view;
    		if(isInstance) {
    			return renderId(portletView.getPortletInstance());
    		} else {
    			return renderId(portletView.getPortletDefinition());
    		}
    	} else if(view instanceof BookView) {
    		BookView bookView = (BookView)view;
    		if(isInstance) {
    			return renderId(bookView.getBookInstance());
    		} else {
    			return renderId(bookView.getBookDefinition());
    		}
    	} else {
    		throw new IllegalStateException("Unknown view type");
    	}
    }
    
    /**
     * Portlet definition 7 gives "ptd_7" and book definition 3 gives "bd_3", the forms
     * doMovePlaceables parses from add tokens; other definition types throw IllegalStateException.
     */
    public static String renderId(PlaceableDefinition definition) {
        if(definition instanceof PortletDefinition) {
            PortletDefinition portletDef = (PortletDefinition)definition;
            return PageHelper.PORTLET_DEF_ID_PREFIX + portletDef.getPortletDefinitionId().getId();
        } else if(definition instanceof BookDefinition) {
            BookDefinition bookDef = (BookDefinition)definition;
            return PageHelper.BOOK_DEF_ID_PREFIX + bookDef.getBookDefinitionId().getId();
        } else {
            throw new IllegalStateException("Unknown definition type");
        }
        
    }
    
    /**
     * Portlet instances get "pti_" and book instances "bi_" before their numeric id; other
     * instance types throw IllegalStateException.
     */
    public static String renderId(PlaceableInstance instance) {
        if(instance instanceof PortletInstance) {
            PortletInstance portletInst = (PortletInstance)instance;
            return PageHelper.PORTLET_INST_ID_PREFIX + portletInst.getPortletInstanceId().getId();
        } else if(instance instanceof BookInstance) {
            BookInstance bookInst = (BookInstance)instance;
            return PageHelper.BOOK_INST_ID_PREFIX + bookInst.getBookInstanceId().getId();
        } else {
            throw new IllegalStateException("Unknown instance type");
        }
        
    }    
    
    /**
     * Icons follow the placeable's definition, so both book and portlet views delegate with their
     * definition; other view types throw IllegalStateException.
     */
    public static String renderIcon(PlaceableView child,HttpServletRequest request) {
    	if(child instanceof BookView) {
    		BookView bookView = (BookView)child;
    		return renderIcon(bookView.getBookDefinition(),request);
    	} else if(child instanceof PortletView) {
    		PortletView portletView = (PortletView)child;
    		return renderIcon(portletView.getPortletDefinition(),request);
    	} else {
    		throw new IllegalStateException("Unknown placeable type");
    	}
    }
    
    
    public static String renderIcon(PlaceableDefinition child,HttpServletRequest request) {
        // Format string whose first argument is the CSS class of the icon and whose second is the
        // tooltip text.
        String span = "<div class='%1$s wlp-ajax-image-16' title='%2$s'/>";
        String returnVal = "";
        if(child instanceof BookDefinition) {
        	String bookTitle = getMessage("book",request, PageHelper.class);
        	returnVal = String.format(span, "wlp-book-16",bookTitle);
        } else if(child instanceof PortletDefinition) {
        	String portletTitle = getMessage("portlet",request, PageHelper.class);
        	String portletIconName = "wlp-portlet-16";
        	// A portlet with a producer handle gets the remote portlet class; other portlets get
        	// the plain one.
        	if (((PortletDefinition) child).getProducerHandle() != null) {
        		portletIconName = "wlp-portlet-remote-16";
        	}
        	returnVal = String.format(span, portletIconName,portletTitle);
        } else {
        	throw new IllegalStateException("Unknown placeable type");
        }
        
        return returnVal;

    	
    }
    
    /**
     * Returns the icon file name for a definition, using the same book, remote portlet and plain
     * portlet choice as renderIcon; other types throw IllegalStateException.
     */
    public static String renderIconName(PlaceableDefinition child) {
        if(child instanceof BookDefinition) {
            return "wlp-book-16.gif";
        } else if(child instanceof PortletDefinition) {
            if(((PortletDefinition)child).getProducerHandle()!=null) {
                return "wlp-portlet-remote-16.gif";
            }
                return "wlp-portlet-16.gif";
        } else {
            throw new IllegalStateException("Unknown placeable type");
        }
        
    }
    
    public static String renderIconName(PlaceableView child) {
    	// Views delegate to the definition-based method so both paths choose the same file name.
    	if(child instanceof BookView) {
    		BookView bookView = (BookView)child;
   			return renderIconName(bookView.getBookDefinition());
    	} else if(child instanceof PortletView) {
    		PortletView portletView = (PortletView)child;
   			return renderIconName(portletView.getPortletDefinition());
    	} else {
    		throw new IllegalStateException("Unknown placeable type");
    	}
    }

}
