package content.type.repo;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnSortableFilterablePagedResultWrapper;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.pageflow.form.Form;
import com.bea.portal.tools.pagination.EmptyPagedResult;

import content.BaseContent;
import content.form.TypedQueryForm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

@ResourceBundlePath(bundlePath = ListTypesController.I18N_FILE)
@Jpf.Controller
public class ListTypesController extends BaseContent
{
	private static final long serialVersionUID = 1L;
	public static final String I18N_FILE = "wlp.tools.content.type.repo.listTypes";
	
	/**
	 * A request parameter; the value "true" clears the current search filter.
	 */
	public static final String CLEAR_ALL_SEARCH_ATTR = "clearAll";
	
	/** Form tag IDs **/
	public static final String DELETE_TYPES_FORM_TAG_ID = "deleteTypesForm";
	
	/**
	 * Request parameter name of the checked types, sent once per type to delete.
	 */
	public static final String DELETE_TYPES_ATTR_KEY = "deleteTypes";
	
    @Jpf.Action
    protected Forward    view()
    {
        // Routes through begin so both entry points reach listTypes.do.
        return createActionForward("begin");
    }
    
    @Jpf.Action(
            forwards = { @Jpf.Forward (name = "success", 
                                       path = "listTypes.do") 
            }
        )
        protected Forward begin()
        {
    	return createActionForward("success");
        }

	@Jpf.Action(
	    forwards = { @Jpf.Forward( name = "success",
	                               path = "listTypes.jsp",
		    					   actionOutputs = { 
		    					   					 @Jpf.ActionOutput (name = "availableWorkflows", type = Collection.class),
		    									 @Jpf.ActionOutput (name = "viewableTypes", type = Collection.class),
		    									 @Jpf.ActionOutput (name = "repoIsManaged", type = Boolean.class)
		    					   }
	                		    ),
	                 @Jpf.Forward( name = "error",
	                    	       path = "listTypes.jsp"
	    		    	 )
				   }			       
	)
	protected Forward listTypes()
	{
		HttpServletRequest request = getRequest();
		RepositoryInTypeModeFacade repositoryFacade = getSelectedResource(RepositoryInTypeModeFacade.class);
		// If this is null then the selected resource type is not what is expected.
		if (repositoryFacade == null) {
			return createActionForward("invalidResourceType");
		}
		String repositoryName = repositoryFacade.getRepositoryName();
		
		// The default action succeed
		String returnValue = "success";

		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		// These defaults are what the page gets when the try block fails.
		Collection<String> viewableTypes = Collections.emptyList();
		Collection<String> availableWorkflows = Collections.emptyList();
		Boolean repoIsManaged = Boolean.FALSE;
		
		// Search form, prefilled from the current filter of the types paged result
		TypedQueryForm searchForm = new TypedQueryForm();
		
		try {
			// First, set up the content container that the tree builder will use
			// to display the type trees.
			SortableFilterablePagedResult<ObjectClass> typesPagedResult = (SortableFilterablePagedResult<ObjectClass>) ContentTreeBuilder.setupTypesPagedResult(repositoryName, contentType, request);
			// A null filter method is treated like UNFILTERED and leaves the search form empty.
			FilterMethod filterMethod = typesPagedResult.getFilterMethod();
			// If this page is invoked after a search the FilterMethod will not be
			// unfiltered and the search filter string in the content container will
			// be set. 
			if (filterMethod != null){
				if (!filterMethod.equals(FilterMethod.UNFILTERED)) {
					// Get the search string that is in the content container and 
					// initialize the TypedQueryForm with it.
					searchForm.setQuery(typesPagedResult.getFilterString());
					// Map the filter method back to the form's query type.
					if (filterMethod.equals(FilterMethod.CONTAINS)) {
						// These codes must stay in step with the mapping in searchTypes: 0
						// contains, 1 begins with, 2 ends with. Any other filter method leaves the
						// form's query type unset.
						searchForm.setQueryType(0);
					} else if (filterMethod.equals(FilterMethod.BEGINS_WITH)) {
						searchForm.setQueryType(1);
					} else if (filterMethod.equals(FilterMethod.ENDS_WITH)) {
						searchForm.setQueryType(2);
					}
				}
			}
			// If this throws, repoIsManaged stays FALSE and the workflow list stays empty, while
			// the search form may already be filled.
			availableWorkflows = getAllWorkflows(repositoryFacade);
			repoIsManaged = repositoryFacade.isManaged();
		} catch (RepositoryException re) {
			returnValue = "error";
			setStatusMsgForRepositoryException(re);
		}
		// This runs outside the try so the type names are still listed after a failure above; it
		// reports its own exception and falls back to an empty list.
		viewableTypes = getTypeNamesAsCollection(repositoryFacade);
		Forward forward = createActionForward(returnValue);
		forward.addActionOutput("viewableTypes", viewableTypes);
		forward.addActionOutput("availableWorkflows", availableWorkflows);
		forward.addActionOutput("repoIsManaged", repoIsManaged);
		// Pass in new forms with the forward.
		forward.addOutputForm(searchForm); 
		// A fresh form, so the add-type inputs start at their defaults: searchable true, abstract
		// false.
		forward.addOutputForm(new AddTypeForm()); 
		return forward;
	}

	@Jpf.Action(
			forwards = { @Jpf.Forward( name = "success",
										path = "listTypes.do"
						),
						 @Jpf.Forward( name = "error",
										path = "listTypes.do"
						),
						 @Jpf.Forward( name = "validationError",
										path = "listTypes.do"
						)
			}
	)
	protected Forward deleteTypes()
	{ 
		RepositoryInTypeModeFacade repository = 
			getSelectedResource(RepositoryInTypeModeFacade.class);
		// If this is null then the selected resource type is not what is expected.
		if(repository == null){
			return createActionForward("invalidResourceType");
		}
		String repositoryName = repository.getRepositoryName();
		
		HttpServletRequest request = getRequest();
		HttpServletRequest outerRequest = getOuterRequest();
		// The delegated admin role on this context is used for both the type lookups and the
		// removals.
		ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
				 new ContentContext());
		
		// The default action succeed
		String returnValue = "success";
		
		// One value per checked type name; null or empty means nothing was selected.
		String deleteTypes[] = outerRequest.getParameterValues(DELETE_TYPES_ATTR_KEY);	
		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		if (repositoryName != null) {
			if (deleteTypes != null && deleteTypes.length > 0) {
				// Look up each checked type by name to get the id of the type to remove
				try {
					// Removal stops at the first failure; types removed before it stay removed,
					// and no success message is added.
					for(String typeName : deleteTypes){
						ObjectClass oc = contentType.getType(context, repositoryName, typeName);
						contentType.remove(context, oc.getId());
						// Drops the cached property result of the removed type so a stale one is
						// not shown.
						ContentTreeBuilder.clearCachedTypePropertiesPagedResult(repositoryName, typeName, request);
					}
					String successText = 
						ToolsFrameworkUtilities.getMessage("list.types.removed.success", request, this.getClass());
					Utilities.addSuccessMessage(request, successText);
				} catch (RepositoryException re){
					returnValue = "error";
					setStatusMsgForRepositoryException(re);
				}
				// Refresh the tree builder 
				try {
				 	// Runs even when a removal failed, because earlier types in the loop may
				 	// already be gone; its own failure also yields "error".
				 	ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
				} catch (RepositoryException re){
					returnValue = "error";
					setStatusMsgForRepositoryException(re);
				} 
			} else {	
				String statusMsg = ToolsFrameworkUtilities.getMessage("delete.types.none.to.delete.message", request,
						this.getClass());	
				// This validation message goes on the outer request, unlike the other messages,
				// which use the inner one.
				ToolsFrameworkUtilities.addErrorMessage(outerRequest, statusMsg);
				returnValue = "validationError";
			}
		} else {
			returnValue = "error";
			String errorText = ToolsFrameworkUtilities.getMessage("list.repo.not.found", request, this.getClass());
			Utilities.addErrorMessage(request, errorText);
		}
		return createActionForward(returnValue);
	}
	
	@Jpf.Action(
			forwards = { @Jpf.Forward (name = "success", 
	                   				   path = "listTypes.do"
	                   ),
	                   @Jpf.Forward (name = "error",
	                	  			   path = "listTypes.do"
	                   )
			}
	)
	protected Forward searchTypes(TypedQueryForm form)
	{
		RepositoryInTypeModeFacade repository = 
			getSelectedResource(RepositoryInTypeModeFacade.class);
		// If this is null then the selected resource type is not what is expected.
		if(repository == null){
			return createActionForward("invalidResourceType");
		}
		String repositoryName = repository.getRepositoryName();
		
		HttpServletRequest request = getRequest();
		HttpServletRequest outerRequest = getOuterRequest();
		
		// The default action succeed
		String returnValue = "success";
		// The default search method is contains
		FilterMethod filterMethod = FilterMethod.CONTAINS;
		
		String query = null;
		String filterProperty = null;
		Locale filterLocale = null;
		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		
		// parseBoolean gives false for a missing value or anything other than "true" in any case,
		// so the form query is applied by default.
		boolean clearSearch = Boolean.parseBoolean(outerRequest.getParameter(CLEAR_ALL_SEARCH_ATTR));

		if (clearSearch == true) {
			// Query, property and locale stay null when clearing, so reFilter gets nulls together
			// with UNFILTERED.
			filterMethod = FilterMethod.UNFILTERED;
		} else {
			query = form.getQuery();
			int queryType = form.getQueryType();
			// Query type codes outside 0 to 2 keep the CONTAINS default.
			if (queryType == 0) {
				// Default is already "contains"
				filterMethod = FilterMethod.CONTAINS;
			} else if (queryType == 1) {
				// Begins with
				filterMethod = FilterMethod.BEGINS_WITH;
			} else if (queryType == 2) {
				// Ends with
				filterMethod = FilterMethod.ENDS_WITH;
			}
			// Matching is on the type's "name" property, using the request locale.
			filterProperty = "name";
			filterLocale = request.getLocale();
		}
		
		if (repositoryName != null) {
			SortableFilterablePagedResult<ObjectClass> typesPagedResult = null; 
			// Setup the query parameters and trigger the refresh
			try {
				// This creates the paged result of the types
				typesPagedResult = (SortableFilterablePagedResult<ObjectClass>) ContentTreeBuilder.createTypesPagedResult(repositoryName, contentType, request);	
				// A null result skips filtering but is still passed to the cache below.
				if (typesPagedResult != null){
					// This does the filtering and sorting of the paged result
					typesPagedResult.reFilter(filterMethod, 
											  query,
											  filterProperty, 
											  filterLocale);
				}
				// Re-cache the filtered paged result
			    ContentTreeBuilder.setCachedTypesPagedResult(repositoryName, typesPagedResult, request);
			} catch (RepositoryException re){
					returnValue = "error";
					setStatusMsgForRepositoryException(re);
			}	
		} else {
			returnValue = "error";
			String errorText = ToolsFrameworkUtilities.getMessage("list.repo.not.found", request, this.getClass());
			Utilities.addErrorMessage(request, errorText);
		}
		return createActionForward(returnValue);
	}
	
	@Jpf.Action(
			forwards = { @Jpf.Forward( name = "success",
										path = "listTypes.do"
					   ),
						 @Jpf.Forward( name = "error",
										path = "listTypes.do"
					   ),
						 @Jpf.Forward( name = "validationError",
										path = "listTypes.do"
					   )
			}
	)
	protected Forward addType(AddTypeForm form)
	{ 
		RepositoryInTypeModeFacade repository = 
			getSelectedResource(RepositoryInTypeModeFacade.class);
		// If this is null then the selected resource type is not what is expected.
		if(repository == null){
			return createActionForward("invalidResourceType");
		}
		String repositoryName = repository.getRepositoryName();
		
		HttpServletRequest request = getRequest();
		HttpServletRequest outerRequest = getOuterRequest();
		ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
				 new ContentContext());
		
		// The default action succeed
		String returnValue = "success";
		
		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		
		if (repositoryName != null) {
			String newTypeName = form.getNewTypeName();
			// Rejects null and whitespace-only names with a validation error.
			if (newTypeName != null && !newTypeName.trim().equals(""))
			{
				try {
					// Create the new object class
					ObjectClass newType = new ObjectClass(new ID(repositoryName, null), newTypeName);
					newType.setDescription(form.getNewTypeDescription());
					newType.setSearchable(form.getSearchable());
					newType.setAbstract(form.getIsAbstract());
					String parent = outerRequest.getParameter("inheritedTypeSelector");
					// "-1" is the selector value for "no parent type"; the workflow selector uses
					// it the same way.
					if (parent != null && !parent.equals("-1")){
						// Get the ObjectClass for the parent
						ObjectClass parentOc = contentType.getType(context, repositoryName, parent);
						ID parentId = parentOc.getId();
						newType.setParentObjectClassId(parentId);
					}
					ObjectClass oc = contentType.createType(context, newType);
					
					// Add the workflow to the newly created type if one was selected
					String workflowName = outerRequest.getParameter("workflowSelector");
					// A workflow failure is reported as "error" although the type already exists,
					// and the refresh below is then skipped.
					if (workflowName != null && !workflowName.equals("-1")){
						// Get the ID of the workflow to add to the new type
						ContentWorkflowControl workflowControl = (ContentWorkflowControl) getControl(ContentWorkflowControl.class);
						Workflow workflow = workflowControl.getWorkflow(context, repositoryName, workflowName);
						workflowControl.setTypeWorkflow(context, oc.getId(), workflow.getId());
					}
					// Refresh the type tree
					ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
					
					String successText = 
						ToolsFrameworkUtilities.getMessage("list.types.added.success", request, this.getClass());
					Utilities.addSuccessMessage(request, successText);
				} catch (RepositoryException re){
					returnValue = "error";
					setStatusMsgForRepositoryException(re);
				}
			} else {
				setStatusMsgForNullAttribute("newTypeName", request);
				returnValue = "validationError";
			}
		} else {
			returnValue = "error";
			String errorText = ToolsFrameworkUtilities.getMessage("list.repo.not.found", request, this.getClass());
			Utilities.addErrorMessage(request, errorText);
		}
		return createActionForward(returnValue);
	}
	
	/**
	 * A Form class to hold input fields for when adding a new type to a repository
	 */
	public static class AddTypeForm extends Form
	{
		private static final long serialVersionUID = 1L;
		private String newTypeName;
		private String newTypeDescription;
		/**
		 * Defaults used when the checkbox values are absent; the setters pass the same defaults to
		 * booleanValue.
		 */
		private Boolean searchable = Boolean.TRUE;
		private Boolean isAbstract = Boolean.FALSE;

		public String getNewTypeName() {
			return newTypeName;
		}

		public void setNewTypeName(String newTypeName) {
			this.newTypeName = trim(newTypeName);
		}

		public String getNewTypeDescription() {
			return newTypeDescription;
		}

		public void setNewTypeDescription(String newTypeDescription) {
			this.newTypeDescription = trim(newTypeDescription);
		}

		public Boolean getSearchable() {
			return searchable;
		}

		public void setSearchable(Boolean searchable) {
			this.searchable = booleanValue(searchable,Boolean.TRUE.booleanValue());
		}

		public Boolean getIsAbstract() {
			return isAbstract;
		}

		public void setIsAbstract(Boolean isAbstract) {
			this.isAbstract = booleanValue(isAbstract,Boolean.FALSE.booleanValue());
		}
	}
	
	/**
	 * Returns a collection of all of the types defined in the repository.
	 * The collection is made up of the names of each type.
	 */
	private Collection<String> getTypeNamesAsCollection(RepositoryInTypeModeFacade repositoryFacade)
	{
		// default empty list
		Map<ID, String> types = Collections.emptyMap();
		
		
		try {
			// On failure the empty map stays, so the caller always gets a list, possibly empty.
			types = repositoryFacade.getViewableTypes();
		} catch (RepositoryException re){
			setStatusMsgForRepositoryException(re);
		}
		// A modifiable copy; its order follows the map's value iteration order.
		return new ArrayList<String>(types.values());
	}
	
	/**
	 * Returns a collection of strings containing the names of all the workflows
	 * available on the selected repository. If the repository is not managed, 
	 * this returns an empty collection.
	 * @throws RepositoryException
	 */
	private Collection<String> getAllWorkflows(RepositoryInTypeModeFacade repositoryFacade) throws RepositoryException {
		Collection<String> flowsList = Collections.emptyList();
		// Unmanaged repositories have no workflows; exceptions go up to listTypes.
		if (repositoryFacade.isManaged()) {
			Map<ID, String> flows;
			flows = repositoryFacade.getAvailableWorkflows();
			flowsList = new ArrayList<String>(flows.values());
		}
		return flowsList;
	}

	/**
	 * Returns a PagedResult containing the objectClasses for the Types view tree. 
	 */
	public static PagedResult<ObjectClass> getPagedResult(HttpServletRequest request, HttpServletResponse response)
	{
	     // Get the repository id
		 RepositoryInTypeModeFacade repository = getSelectedResource(RepositoryInTypeModeFacade.class);
		 if (repository == null){
			 // An empty result lets the tree render with nothing in it when no repository in type
			 // mode is selected.
			 return new EmptyPagedResult();
		 }
		 String repositoryName = repository.getRepositoryName();		
		 // Reads the cached result that listTypes, deleteTypes, addType and searchTypes set up or
		 // refresh.
		 SortableFilterablePagedResult pr = (SortableFilterablePagedResult) ContentTreeBuilder.getCachedTypesPagedResult(repositoryName, request);
		 // The cast assumes the facade's resource ID is a RepositoryInTypeModeID, as the backing
		 // narrows it.
		 ResourceUrnBuilder builder = ContentUrnBuilderFactory.getTypeBuilder(
				 repository.getResourceID());
		 UrnSortableFilterablePagedResultWrapper wrapper = 
			 new UrnSortableFilterablePagedResultWrapper(pr, builder);
		 return wrapper;
	}

	/**
	 * Returns the currently selected repository's root taxonomy for types,
	 * or null if no repository is selected.
	 */
	public static String getSelectedRepositoryDATaxonomy() {
		RepositoryInTypeModeFacade repositoryFacade = getSelectedResource(RepositoryInTypeModeFacade.class);
		if (repositoryFacade == null) {
			return null;
		}
		String repoName = repositoryFacade.getRepositoryName();
		// "type" selects the root taxonomy for types in the repository.
		String daType = "type";
		return ContentSecurityHelper.getRootTaxonomy(repoName,daType);
	}
}
