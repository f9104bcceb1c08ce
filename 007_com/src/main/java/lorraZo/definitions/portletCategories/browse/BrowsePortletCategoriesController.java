/*
 * Page flow controller for browsing portlet categories. begin forwards to getResources, which
 * resolves the selection to a category node (the web app's root category when the categories
 * wrapper is selected). It then loads or reuses a paged list of that node's subcategories, stored
 * per taxonomy in PagedResultService, and applies any search filter. createCategory adds a child
 * under the selected node, and deleteCategories removes the IDs posted as categoryDefIds and
 * clears the stored paged results; both forward back to getResources. getResourceFacade is shared
 * by the actions and by getBuilder to find the current selection, and portletCategoryControl does
 * the data work.
 */
package lorraZo.definitions.portletCategories.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.portlet.PortletCategoriesFacade;
import com.bea.portal.tools.portal.portlet.PortletCategoriesID;
import com.bea.portal.tools.portal.portlet.PortletCategoryFacade;
import com.bea.portal.tools.portal.portlet.PortletCategoryID;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This Page Flow Controller interacts with the Resource Browser on the portlet categories browse page.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.portletCategories.browse.BrowsePortletCategoriesController")
@Jpf.Controller
public class BrowsePortletCategoriesController extends
	BasePortal<PortalResourceForm> {
    
    private static final long serialVersionUID = 1L;
    /**
     * Control used by getResources, createCategory and deleteCategories for root lookup,
     * subcategory paging, creation and deletion.
     */
    private PortletCategoryDefinitionControl portletCategoryControl;
    public static final String DIALOG_ID_CREATE_CATEGORY = "createCategoryDialog";
    public static final String[] VALIDATABLE_PROPS = { "title" };
    
    /**
     * The beginning of the page flow declares that we will be executing
     * a sub-action. This is how we force the root-level resources to be
     * returned from the resource browser when the page flow first
     * begins.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
	return createActionForward("success");
    }
    
    /**
     * getResources interacts with the resource browser to return the resource
     * data in a panel.
     */
    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browsePortletCategories.jsp") })
    public Forward getResources(PortalResourceForm form) {
	// The locale and the paged-result store are keyed on the outer portal request, while tree
	// state and the PARENT_CAT_ID attribute use the page flow's own request.
	HttpServletRequest outerRequest = getOuterRequest();
	TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(
		getRequest(), false);
	// The selected taxonomy is the key under which the subcategory paged result is stored and
	// fetched, so each tree selection keeps its own query.
	String taxonomy = treeStateBean.getSelectedTaxonomy();
	PagedResultService prService = PagedResultService.Factory
		.getInstance();
	// A null result here leads to a fresh subcategory query further down.
	SortableFilterablePagedResult<?> portletCategoryQuery = (SortableFilterablePagedResult) prService
		.getPagedResult(outerRequest, taxonomy);
	// Stays -1 unless a single category, rather than the root wrapper, is selected.
	int id = -1;
	PortletCategoryDefinition node = null;
	// Default to error page unless no exceptions occur
	Forward forward = createActionForward("error");
	
	try {
	    // Grab the locale and search query (if any) before potentially
		// clearing it by creating a new paged result.
		Locale locale = getPortalLocale(outerRequest);		
		String queryString = getQueryString(form);
		String filterMethod = getFilterMethod(form);
		ResourceContext context = getPortalResourceContext(locale, outerRequest);
	    ResourceFacade resourceFacade = getResourceFacade();			
		// With no facade, node stays null: no query runs and no PARENT_CAT_ID is set, yet the
		// action still forwards to success.
		if (null != resourceFacade) {		    		    
		    if (resourceFacade instanceof PortletCategoriesFacade) {
			// this is the root, easy case
		    String webapp = Utilities.getCurrentWebApp(outerRequest.getSession());
			// The categories wrapper has no category ID of its own, so the web app's root category
			// stands in as the node.
			node = portletCategoryControl.getRootCategory(webapp, context);
		    } else {
			id = ((PortletCategoryFacade)resourceFacade).getPortletCategoryDefinitionId().getId();		
			node = portletCategoryControl.getCategory(new PortletCategoryDefinitionId(
				id), context);		
		    }
		}
		// The parent category id is exposed to the page as a request attribute
		if (null != resourceFacade) {
			getRequest().setAttribute("PARENT_CAT_ID", resourceFacade.getResourceID());
		}
		if (node != null) {
			String webApp = Utilities.getCurrentWebApp(getSession());
			// No stored query for this taxonomy: fetch the first page of subcategories limited to
			// the current web app and store it under the taxonomy.
			if (portletCategoryQuery == null) {				
				portletCategoryQuery = portletCategoryControl.getSubCategories(
						pageSize, node.getPortletCategoryDefinitionId(),
						new WebAppSearchCriteria(webApp), context);
				prService.setPagedResult(outerRequest, taxonomy, portletCategoryQuery);
			} else {
				// Requeries when the stored query was filtered for another locale. For example,
				// stored en and requested fr gives a new query. Stored null and requested fr also
				// requeries, because equals(null) is false. Both null keeps the stored query.
				Locale currentLocale = portletCategoryQuery.getFilterLocale();
				if (((locale == null) && (currentLocale != null))
						|| ((locale != null) && !locale.equals(currentLocale))) {					
					portletCategoryQuery = portletCategoryControl
							.getSubCategories(pageSize, node.getPortletCategoryDefinitionId(),
									new WebAppSearchCriteria(webApp), context);
					prService.setPagedResult(outerRequest, taxonomy, portletCategoryQuery);
				} 
			}
			// Filtering runs only when a query string was submitted. A blank string such as "  "
			// switches the method to UNFILTERED, which drops any earlier filter.
			if (portletCategoryQuery != null && queryString != null) {
				FilterMethod fm = FilterMethod.valueOf(filterMethod);
				if (queryString.trim().equals(""))
					fm = FilterMethod.UNFILTERED;
				// Hands the query, filter method, text and locale to determineRefilter, which
				// decides how the stored result is refiltered.
				determineRefilter(portletCategoryQuery, fm, queryString, locale);
			}
		}

		// Reached only when neither catch below fires; otherwise the forward stays "error".
		forward = createActionForward("success");
		getAvailableLocales(getRequest(), forward);
	    } catch (ToolsException e) {
		String portletCategoriesResource = ToolsFrameworkUtilities
			.getMessage("portletCategoriesResource",
				outerRequest, BrowsePortletCategoriesController.class);
		PortalAdminToolsLogger.readDefinitionToolsException(
			portletCategoriesResource, e);
		outerRequest.setAttribute("exception", e);
	    } catch (ObjectNotFoundException e) {
		String portletCategoriesResource = ToolsFrameworkUtilities
			.getMessage("portletCategoriesResource",
				outerRequest, BrowsePortletCategoriesController.class);
		PortalAdminToolsLogger
			.readDefinitionObjectNotFoundException(
				portletCategoriesResource, e);
		outerRequest.setAttribute("exception", e);
	    }
	
	return forward;
    }
    
    /**
     * Returns a URN builder for the currently selected categories wrapper
     * or category resource, or null if none applies.
     */
    public ResourceUrnBuilder getBuilder() {
	// extract the currently selected resource
	ResourceFacade 	resourceFacade = getResourceFacade();
	// Stays null when nothing is selected or the selected ID is neither a categories wrapper ID
	// nor a category ID.
	ResourceUrnBuilder returnBuilder = null;
	if (resourceFacade != null) {   
		ResourceID rid = resourceFacade.getResourceID();
		// isAssignableFrom also accepts subclasses of each ID type. The wrapper test comes first,
		// so an ID matching both gets the wrapper builder.
		if (PortletCategoriesID.class.isAssignableFrom(rid.getClass())) {
			returnBuilder = PortalUrnBuilderFactory.getPortletCategoriesWrapperUrnBuilder();
		} else if (PortletCategoryID.class.isAssignableFrom(rid.getClass())) {
			returnBuilder = PortalUrnBuilderFactory.getPortletCategoryBuilder((PortletCategoryID)rid);
		}
	}
	return returnBuilder;
    }
    
    /**
     * Identify the currently selected ResourceFacade (or null)
     */
    private ResourceFacade getResourceFacade() {
	// Records that the wrapper lookup already ran inside the catch, so the block below does not
	// repeat it.
	ResourceFacade resourceFacade = null;
	boolean triedCats = false;
	try {
	    // First tries the selection as a single category. An UnsupportedResourceTypeException
	    // means it is not one, and the categories wrapper is tried instead.
	    resourceFacade = (ResourceFacade) getSelectedResource(PortletCategoryFacade.class);		
	} catch (UnsupportedResourceTypeException e) {
		triedCats = true;
		try {
	    resourceFacade = (ResourceFacade) getSelectedResource(PortletCategoriesFacade.class);
		} catch (UnsupportedResourceTypeException e1) {
			e1.printStackTrace(System.err);
		}
	}
	// Covers a category lookup that returned null without throwing; the wrapper lookup then runs
	// once here.
	if ((null == resourceFacade) && (! triedCats)) {
	    try {
		resourceFacade = (ResourceFacade) getSelectedResource(PortletCategoriesFacade.class);
	    } catch (UnsupportedResourceTypeException e1) {
		e1.printStackTrace(System.err);
	    }
	}
	return resourceFacade;
    }
    
    /**
     * Creates a new category
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward createCategory(PortalResourceForm form) {
	HttpServletRequest outerRequest = getOuterRequest();
	ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(outerRequest, BrowsePortletCategoriesController.class);
	// ID of the parent under which the new category is created.
	int nodeId = -1;
	Forward forward = createActionForward("success");
	// Retrieve the currently selected ResourceFacade (or null).
	ResourceFacade resourceFacade = getResourceFacade();    
	// With no selection nothing is created, and the flow simply returns to getResources.
	if (null != resourceFacade) {
	    try {
		if (resourceFacade instanceof PortletCategoriesFacade) {
		    // this is the root, easy case		    
			String webapp = Utilities.getCurrentWebApp(outerRequest.getSession());
		    // Selecting the root wrapper makes the new category a child of the web app's root
		    // category, so its ID is looked up first.
		    PortletCategoryDefinition node = portletCategoryControl.getRootCategory(webapp, ResourceContext.createResourceContext(outerRequest, false));
		    nodeId = node.getPortletCategoryDefinitionId().getId();		    		   
		} else {		
		    nodeId = ((PortletCategoryFacade)resourceFacade).getPortletCategoryDefinitionId().getId();
		}
		// Creates the category with the form's title and description as a child of nodeId in the
		// current web app.
		portletCategoryControl.createCategory(
			form.getTitle(), form.getDescription(), new PortletCategoryDefinitionId(nodeId),
			Utilities.getCurrentWebApp(outerRequest.getSession()),
			ResourceContext.createResourceContext(outerRequest, false));
		setRefilterOverride();
		String message = bundle.getString("createCategorySuccess");
		// The title is formatted into the message before form.reset() runs.
		message =  MessageFormat.format(message, form.getTitle());
		form.reset();
		Utilities.addSuccessMessage(outerRequest, message);
	    } catch (ToolsException e) {
	    	// A ToolsException whose cause's cause is an IllegalArgumentException is reported to
	    	// the user as a duplicate category name. Any other ToolsException is logged and
	    	// exposed as request attribute "exception".
	    	if ( e.getCause().getCause() instanceof IllegalArgumentException ) {
	    		String errorText = bundle.getString( "createCategoryFailure.duplicate.category.name" );
	    		Utilities.addErrorMessage( outerRequest, errorText );
	    	} else {
	    		String portletCategoriesResource = bundle.getString("portletCategoriesResource");
	    		PortalAdminToolsLogger.readDefinitionToolsException(portletCategoriesResource, e);
		    	outerRequest.setAttribute("exception", e);
	    	}
	    } catch (NotEntitledException e) {
		String portletCategoriesResource = bundle.getString("portletCategoriesResource");
		PortalAdminToolsLogger.readDefinitionEntitlementsException(portletCategoriesResource, e);
		outerRequest.setAttribute("exception", e);
	    } catch (MissingDataException e) {
		String portletCategoriesResource = bundle.getString("portletCategoriesResource");
		PortalAdminToolsLogger.readDefinitionEntitlementsException(portletCategoriesResource, e);
		outerRequest.setAttribute("exception", e);
	    } catch (ObjectNotFoundException e) {
		String portletCategoriesResource = bundle.getString("portletCategoriesResource");
		PortalAdminToolsLogger.readDefinitionEntitlementsException(portletCategoriesResource, e);
		outerRequest.setAttribute("exception", e);
	    }
	}

	return forward;
    }    
    
    /**
     * Deletes categories
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    protected Forward deleteCategories(PortalResourceForm form) {
	HttpServletRequest request = getRequest();
	HttpServletRequest outerRequest = getOuterRequest();
	ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, BrowsePortletCategoriesController.class);
	String webApp = Utilities.getCurrentWebApp(getSession());
	TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request);
	String taxonomy = treeStateBean.getSelectedTaxonomy();
	PagedResultService prService = PagedResultService.Factory.getInstance();

	// Single message argument passed to every error report in the catch blocks below.
	String [] tokens = new String[1];
	tokens[0] = "TEST";

	// Each value is expected to be a category definition ID as a decimal string.
	String[] requestParam = outerRequest
		.getParameterValues("categoryDefIds");

	try {
	    if (requestParam != null) {
		// Entries for values that fail to parse stay 0, since parseInt throws before the delete
		// call.
		int [] bookDefIds = new int[requestParam.length];
		for (int index = 0; index < requestParam.length; index++) {
		    // A NumberFormatException is caught per value, so a bad entry such as "abc" is logged
		    // and the remaining IDs are still deleted. Checked exceptions from deleteCategory
		    // leave the loop and stop all later deletes.
		    try {
			// A fresh context is built for each deletion and pinned to the current web app.
			ResourceContext context = ResourceContext.createResourceContext(request, false);
			context.setWebApp(webApp);
			portletCategoryControl.deleteCategory(new PortletCategoryDefinitionId(
				Integer.parseInt(requestParam[index])), context);
			bookDefIds[index] = Integer.parseInt(requestParam[index]);
		    } catch (NumberFormatException nfex) {
			PortalAdminToolsLogger.numberFormatException(requestParam[index], nfex);
		    }
		}
	    }

	    // destroy the cache so it will refresh on the next get
		prService.clearPagedResults(request, taxonomy);
		
		String messageTemplate = bundle.getString("deleteCategorySuccess");
		// Counts every submitted value, including ones skipped as unparsable. For example, "3" and
		// "x" report 2 deletions.
		int deletedCount = (requestParam == null) ? 0 : requestParam.length;
		String message = MessageFormat.format(messageTemplate, Integer.toString(deletedCount));
		Utilities.addSuccessMessage(outerRequest, message);
		this.setRefilterOverride();
		
	} catch (ToolsException e) {
	    String key = PortalAdminToolsLogger.deleteDefinitionToolsException(tokens[0], e);
	    ToolsFrameworkUtilities.reportError(outerRequest, key,
		    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object []) tokens);
	} catch (NotEntitledException e) {
	    // Report that this user does not have permission on the
	    // subobject.
	    String key = PortalAdminToolsLogger.deleteDefinitionNotEntitledException(tokens[0]);
	    ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",(Object []) tokens);
	} catch (ObjectNotFoundException e) {
	    String portletCategoriesResource = bundle.getString("portletCategoriesResource");
	    String key = PortalAdminToolsLogger.readDefinitionObjectNotFoundException(portletCategoriesResource, e);
	    ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",(Object []) tokens);
	}

	// Returns to getResources whether or not the deletes succeeded.
	return createActionForward("success");
    }
}
