/*
 * Page-flow controller that lists the portlets in the selected portlet category next to the
 * portlet definitions of the current web app that could be added, and adds or removes category
 * members. getResources builds both paged results on first use and stores them in
 * PagedResultService under keys from getContentsKey and getAvailableKey, reusing the stored ones
 * on later calls. search saves a query and filter method in transient fields, which getResources
 * then applies to the contents result. removePortlets and updateContents change membership through
 * addRemovePortlets, which clears the paged-result service after each success, then forward to
 * getResources.do to rebuild the page.
 */
package lorraZo.definitions.portletCategories.contents;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.PortalTreeBuilder;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.SearchCriteriaForm;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.portal.portlet.PortletCategoryFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller
@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.definitions.portletCategories.contents.contents")
public class ContentsController extends BasePortal<PortalResourceForm> {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the paged result key of the selected category's contents
	 */
	public static String getContentsKey(HttpServletRequest request){

		// The key is the selected taxonomy plus a tab and "contents", so taxonomy "cat1" gives
		// "cat1\tcontents". Each category gets its own cached result, kept apart from the
		// "available" key. A null taxonomy makes the StringBuilder constructor throw
		// NullPointerException.
		TreeStateBean tree = TreeStateBean.getTreeStateBean(request);
		String selectedTaxonomy = tree.getSelectedTaxonomy();		

		StringBuilder builder = new StringBuilder(selectedTaxonomy);
		builder.append("\t");
		builder.append("contents");
		return builder.toString();
	}

	/**
	 * Same scheme as getContentsKey with the suffix "available": taxonomy "cat1" gives
	 * "cat1\tavailable".
	 */
	public static String getAvailableKey(HttpServletRequest request){

		TreeStateBean tree = TreeStateBean.getTreeStateBean(request);
		String selectedTaxonomy = tree.getSelectedTaxonomy();		

		StringBuilder builder = new StringBuilder(selectedTaxonomy);
		builder.append("\t");
		builder.append("available");
		return builder.toString();
	}

	/**
	 * Set only by search and read by getResources. While query is null no filtering is applied.
	 * Both fields are transient, so they are not serialized with the controller.
	 */
	private transient String query;
	private transient FilterMethod filterMethod = FilterMethod.UNFILTERED;

	/**
	 * get's all the portlets within this category (contents) and those available to be added.
	 * @param portalResourceForm a PortalResourceForm instance
	 * @return Forward to success
	 */
	@Override
	@Jpf.Action(forwards={ @Jpf.Forward(name="success", path="contents.jsp") } )
	public Forward getResources(PortalResourceForm portalResourceForm){

		HttpServletRequest outerRequest = this.getOuterRequest();
		PortletCategoryFacade portletCategoryFacade = this.getPortletCategoryFacade();

		// Stays the error forward unless both paged results are obtained. It is returned as is
		// when no category facade is selected or a ToolsException is caught.
		Forward forward = createActionForward("error", portalResourceForm );

		// Copied to the form before any other check so the page shows the last search text, even
		// on the error path.
		portalResourceForm.setQueryString(query);

		if ( null == portletCategoryFacade ){
			return forward;
		}

		try {

			Locale locale = this.getLocale(portalResourceForm.getLocalizationLocaleId(), getRequest());

			SortableFilterablePagedResult<?> pr = null;
			PagedResultService prService =  PagedResultService.Factory.getInstance();

			// get existing contents
			String contentsPRKey = getContentsKey(outerRequest);
			// Reuses the result stored under this category's key by an earlier call. It is only
			// built from the control when nothing is stored.
			pr = (SortableFilterablePagedResult<?>) prService.getPagedResult(outerRequest, contentsPRKey);

			if ( pr == null ){
				ResourceContext resourceContext = ResourceContext.createResourceContext( outerRequest, false );

				// get the portlets of this category
				pr = pCatControl.getPortletDefinitions( pageSize, portletCategoryFacade.getPortletCategoryDefinitionId(), resourceContext );
				prService.setPagedResult(outerRequest, contentsPRKey, pr);

			}

			// Filtering runs on both cached and freshly built results, but only after search has
			// set a query.
			if (( pr != null ) && (query != null)) {

				// A blank query such as "  " trims to length 0 and forces UNFILTERED. That value
				// is written back to the field, so it also applies on later requests.
				if (query.trim().length()<1){filterMethod = FilterMethod.UNFILTERED;}
				determineRefilter(pr, filterMethod, query, locale);
			}

			// get the portlet definitions available in the current webapp
			String availablePRKey = getAvailableKey(outerRequest);
			PagedResult<?> availablePR = prService.getPagedResult(outerRequest, availablePRKey);

			if ( availablePR == null ){
				ResourceContext resourceContext = ResourceContext.createResourceContext( outerRequest, false );

				String webAppName = Utilities.getCurrentWebApp(outerRequest.getSession());
				WebAppSearchCriteria searchCriteria = new WebAppSearchCriteria(webAppName);

                // The available list uses a fixed page size of 25 rather than pageSize. It is
                // limited to the current web app's definitions and is never filtered by the search
                // query.
                availablePR = pControl.getPortletDefinitions( 25 ,searchCriteria , resourceContext );
                prService.setPagedResult(outerRequest, availablePRKey, availablePR);

			}

			// Success is only chosen after both results are in place. The available locales are
			// then attached to that forward.
			forward = createActionForward("success", portalResourceForm );
			getAvailableLocales(this.getRequest(), forward);

		} catch (ToolsException e) {
			// The exception is logged through the message catalog, and the returned key is
			// reported as a localized error on the request. The forward stays error.
			String key = PortalAdminToolsLogger.toolsException(e);
			String resourceName = "wlp.tools.msgcat.PortalAdminToolsLogLocalizer";

			ToolsFrameworkUtilities.reportError(this.getRequest(), key, resourceName);
		}

		return forward;
	}

	/**
	 * remove portlets from this category
	 * @param form a PortalResourceForm instance
	 * @return forward to success which is 'getResources.do'
	 */
	@Jpf.Action(forwards={ @Jpf.Forward(name="success", path="getResources.do") } )
	public Forward removePortlets(PortalResourceForm form){

		HttpServletRequest outerRequest = this.getOuterRequest();
		// Ids come from the "portletDefIds" request parameter. When the parameter is missing or
		// empty, nothing is removed, but the refilter override below is still set.
		String[] requestParams = outerRequest.getParameterValues("portletDefIds");

		if (requestParams != null && requestParams.length > 0) {
			this.addRemovePortlets(requestParams, outerRequest, true);   // true for remove
		}

		// Runs on every path, including when no ids were submitted.
		setRefilterOverride();
		return createActionForward("success");
	}

	/**
	 * update the contents with what ever is choosen from available (add)
	 * @return forward to success which is 'getResources.do'
	 */
	@Jpf.Action(forwards={ @Jpf.Forward(name="success", path="getResources.do") } )
	public Forward updateContents(){

		HttpServletRequest outerRequest = this.getOuterRequest();
		// contentsToAdd
		String[] requestParams = outerRequest.getParameterValues("contentsToAdd");

		// Ids come from the "contentsToAdd" parameter. With none submitted, the method only sets
		// the refilter override and redirects.
		if (requestParams != null && requestParams.length > 0) {
			this.addRemovePortlets(requestParams, outerRequest, false);  // false for no remove
		}

		setRefilterOverride();
		return createActionForward("success");
	}

	/**
	 * add or remove a portlet to or from the contents list (to remove takes existing PCD ID not one from the pDef construct
	 * @param ids string of of ID's
	 * @param request HttpServletRequest instance
	 * @param remove whether to remove or add portlets
	 */
	private void addRemovePortlets(String[] ids, HttpServletRequest request, boolean remove) {
		// The bundle supplies the success and error texts shown to the user for each id.
		ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, ContentsController.class);
		
		// the contents - category
		PortletCategoryFacade portletCategoryFacade = this.getPortletCategoryFacade();	
		// With no selected category the method ends with no change and no message.
		if ( portletCategoryFacade == null)
			return;  /* error */
		
		// Each id is handled on its own, and null entries are skipped.
		for (String id2Remove : ids) {
			if (id2Remove != null) {
				 
				int id = Utilities.parseId(id2Remove);
				// An id that parseId reports as Integer.MIN_VALUE ends the whole method. For
				// {"5","x","7"}, id 5 is applied, "x" stops the loop, and 7 is never handled.
				if (id == Integer.MIN_VALUE) {
					return;
				}
				try {
					// In both branches the parsed id becomes a PortletDefinitionId applied to the
					// selected category's definition id.
					if (remove) {					
					    pCatControl.deletePortletDefinition(new PortletDefinitionId(id),portletCategoryFacade.getPortletCategoryDefinitionId(), ResourceContext.createResourceContext(request, false));
					    String successText = bundle.getString("category.contents.success.delete");		    
					    Utilities.addSuccessMessage(request, successText);						 
					}
					else {					
						pCatControl.addPortletDefinition(new PortletDefinitionId(id), portletCategoryFacade.getPortletCategoryDefinitionId(), ResourceContext.createResourceContext(request, false));
					    String successText = bundle.getString("category.contents.success.add");		    
					    Utilities.addSuccessMessage(request, successText);				
					}
					// Runs after every successful add or delete so the cleared results are rebuilt
					// on the next getResources.
					PagedResultService.Factory.getInstance().clear(request);  					
				}
				catch (ToolsException e) {
				    String errorText = bundle.getString("category.contents.already.exists");		    
				   	Utilities.addErrorMessage(request, errorText);						 				
				}
				catch (NotEntitledException e) {
					// The exception is passed to ThrowableUtilities.unexpected and its localized
					// message is shown. Processing then goes on with the next id.
					ThrowableUtilities.unexpected(e);		
				   	Utilities.addErrorMessage(request, e.getLocalizedMessage());						 									
				}
			}
		}
	}

	@Jpf.Action(forwards={@Jpf.Forward(name="success", path="getResources.do")})
	public Forward begin() {
		// Entry action that sends the flow straight to getResources.do.
		return createActionForward("success");
	}

	public static String getPortletOnClickCall(int portletDefId, String portletTitle){
		// Builds the onclick script: the deep-search call followed by "return false;", so the
		// browser skips the link's own navigation after the call.
		String submitDeepSearchCall = PortalTreeBuilder.getPortletDefinitionSubmitDeepSearchCall(portletDefId, portletTitle);
		StringBuilder builder = new StringBuilder(submitDeepSearchCall);
		builder.append("return false;");
		return builder.toString();	
	}

	@Jpf.Action(forwards=@Jpf.Forward(path="getResources.do",  name="success"))
	public Forward search(SearchCriteriaForm form) {
		Forward forward = createActionForward("success");
		// A missing query becomes "", which getResources treats as a request for the unfiltered
		// list.
		query = form.getQueryString();
		if ( query == null)
			query = "";
	
		filterMethod = FilterMethod.valueOf(BasePortal.getFilterMethod(form));
		// Falls back to UNFILTERED when no filter method is resolved. Both fields are only read on
		// the following getResources call.
		if (filterMethod == null) {
			filterMethod = FilterMethod.UNFILTERED;
		}
		return forward;
	}


	/**
	 * Reads definitions of the current web app for the available list.
	 */
	private PortletDefinitionControl pControl;

	/**
	 * Reads, adds and deletes the portlet definitions that belong to a category.
	 */
	private PortletCategoryDefinitionControl pCatControl;

	/**
	 * Returns the selected resource as a category facade. If it is of an unsupported type, the
	 * stack trace is printed and null is returned, which callers treat as the error case.
	 */
	private PortletCategoryFacade getPortletCategoryFacade(){

		PortletCategoryFacade resourceFacade = null;
		try {
			resourceFacade = this.getSelectedResource(PortletCategoryFacade.class);
		} catch (UnsupportedResourceTypeException e) {
			e.printStackTrace(System.err);
		}


		return resourceFacade;

	}

}
