package portlets.wlp.contentpresenter.config.step;

import com.bea.apps.ui.framework.pageflows.wizard.step.WizardStepBaseController;
import com.bea.content.AuthorizationException;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.expression.InvalidQueryException;
import com.bea.content.ui.ContentPresenterLogger;
import com.bea.content.ui.framework.services.ContentManagementService;
import com.bea.content.ui.framework.services.PortletManagementService;
import com.bea.content.ui.framework.services.util.OrderingUtils;
import com.bea.content.ui.framework.services.util.SearchConfig;
import com.bea.content.ui.framework.services.util.SearchFilter;
import com.bea.content.ui.framework.services.util.SortFilter;
import com.bea.netuix.application.exception.NotEntitledException;

import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.List;

import javax.portlet.PortletException;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.wlp.contentpresenter.config.ConfigurationWizardConstants;

/**
 * The base controller for all step controllers for the Portlet Configuration
 * Wizard.
 * <p>
 * Provides common properties for display for each step, as well as methods to
 * set and retrieve wizard steps from the step form.
 * 
 */
@Jpf.Controller(
		catches = 
		{
			@Jpf.Catch(type = PortletException.class, method = "handlePortletException")
		},
		messageBundles = 
		{
			@Jpf.MessageBundle (bundlePath = "portlets.wlp.contentpresenter.config.ConfigurationWizard" , bundleName="ConfigWizard"),  
			@Jpf.MessageBundle (bundlePath = "portlets.wlp.contentpresenter.config.setSingleMulti" , bundleName="SingleMulti"),  
			@Jpf.MessageBundle (bundlePath = "portlets.wlp.contentpresenter.config.content-selection.search" , bundleName="Search"),  
			@Jpf.MessageBundle (bundlePath = "portlets.wlp.contentpresenter.config.setSaveType" , bundleName="SetSaveType")  
		})
		public abstract class PresenterStepBaseController extends
WizardStepBaseController {
	/**
	 * Max desription length
	 */
	static private final int MAX_DESCRIPTION_LENGTH = 50;

	/**
	 * Search config request attribute keys
	 */
	private static final String REQ_ATTR_PREFIX = "wlp_presenter_Wizard";
	// This key is "wlp_presenter_Wizard_Search_Terms", under which the parsed search config is
	// cached for one request.
	private static final String SEARCH_CONFIG_REQ_ATTR_KEY = REQ_ATTR_PREFIX + "_" + "Search_Terms";
	// Both datasource node getters overwrite this flag, so it reflects only the most recent
	// lookup.
	private boolean authExceptionCaught = false;

	private static final long serialVersionUID = 1L; // Required for
													 // serialization
	protected boolean configuredWithDeletedNodes = false;

	/**
	 * This jpf method returns the current portlet title
	 * 
	 * @return String
	 */
	public final String getConfiguredPortletTitle() {
		return (String)getStepFormValue(ConfigurationWizardConstants.STEP_FOUR_KEY, "portletTitle");
	}

	/**
	 * This jpf method returns the current portlet description 
	 * 
	 * @return String
	 */
	public final String getConfiguredPortletDescription() {
		return (String)getStepFormValue(ConfigurationWizardConstants.STEP_FOUR_KEY, "portletDescription");
	}

	/**
	 * This jpf method returns a 50 character portlet description 
	 * 
	 * @return String
	 */
	public final String getTruncatedConfiguredPortletDescription() {
		String pd = getConfiguredPortletDescription();
		String rv = null;

		// Descriptions of 50 characters or more, exactly 50 included, are cut to their first 50
		// and formatted by truncated.description.pattern. A 70-character description yields its
		// first 50 characters inside that pattern, and null stays null.
		if (null != pd && pd.length() >= MAX_DESCRIPTION_LENGTH) {
			rv = getMessageResources("SetSaveType").getMessage("truncated.description.pattern",
			pd.substring(0, MAX_DESCRIPTION_LENGTH));
		} else if (pd != null){
			rv = pd;
		}

		return rv;
	}

	/**
	 * This jpf method returns the current portlet theme description 
	 * 
	 * @return String
	 */
	public final String getConfiguredPortletThemeDescription() {
		String noneThemeDisplay = getMessageResources("ConfigWizard").getMessage("theme.none.display");
		String themeId = (String)getStepFormValue(ConfigurationWizardConstants.STEP_FOUR_KEY, "portletTheme");
		String rv = PortletManagementService.getPortletThemeDescription(getRequest(), themeId);
		// When the service gives no description for the theme id, the none label is shown.
		if (null == rv) {
			rv = noneThemeDisplay;
		}
		
		return rv;
	}

	/**
	 * This jpf method returns the current template group name 
	 * 
	 * @return String
	 */
	public final String getConfiguredTemplateGroupName() {
		return (String)getStepFormValue(ConfigurationWizardConstants.STEP_THREE_KEY, "dtGroupName");
	}

	/**
	 * This jpf method returns current template name
	 * 
	 * @return String
	 */
	public final String getConfiguredTemplateName() {
		return (String)getStepFormValue(ConfigurationWizardConstants.STEP_THREE_KEY, "dtTemplateName");
	}

	/**
	 * This jpf method returns current template view name
	 * If it is set to the default_template_view, the template name will
	 * be returned
	 * 
	 * @return String
	 */
	public final String getConfiguredTemplateViewName() {
		String rv = (String)getStepFormValue(ConfigurationWizardConstants.STEP_THREE_KEY, "dtViewName");
		// The "default_template_view" marker is shown as the template name rather than as itself.
		if ("default_template_view".equals(rv)) {
			rv = getConfiguredTemplateName();
		}
		return rv;
	}
	
	/**
	 * This jpf method returns the current content type  
	 * 
	 * @return String
	 */
	public final String getConfiguredContentType() {
		String contentType = (String)getStepFormValue(ConfigurationWizardConstants.STEP_ONE_KEY, "contentType");
		return contentType;
	}

	/**
	 * This jpf method is intended to show a single content item message if true
	 * 
	 * @return boolean
	 */
	public final boolean getIsSingleContentItem() {
		String contentType = getConfiguredContentType();
		// The constant is on the left, so a missing content type gives false instead of throwing.
		return ConfigurationWizardConstants.ContentType.SINGLE.toString().equals(contentType);
	}

	/**
	 * This jpf method is intended to show a multiple content item message if true
	 * 
	 * @return boolean
	 */
	public final boolean getIsMultipleContentItems() {
		String contentType = getConfiguredContentType();
		return ConfigurationWizardConstants.ContentType.MULTI.toString().equals(contentType);
	}

	/**
	 * This jpf method is intended to show a query type description
	 * 
	 * @return boolean
	 */
	public final boolean getIsDatasourceTypeQuery() {
		String datasourceType = (String)getStepFormValue(ConfigurationWizardConstants.STEP_TWO_KEY, "cmDatasourceType");
		return "dsTypeQuery".equals(datasourceType);
	}

	/**
	 * This jpf method is intended to show a folder contents type description
	 * 
	 * @return boolean
	 */
	public final boolean getIsDatasourceTypeFolderContents() {
		String datasourceType = (String)getStepFormValue(ConfigurationWizardConstants.STEP_TWO_KEY, "cmDatasourceType");
		return "dsTypeFolderContents".equals(datasourceType);
	}

	/**
	 * This jpf method is intended to show a single node type description
	 * 
	 * @return boolean
	 */
	public final boolean getIsDatasourceTypeSingleNode() {
		String datasourceType = (String)getStepFormValue(ConfigurationWizardConstants.STEP_TWO_KEY, "cmDatasourceType");
		return "dsTypeSingleNode".equals(datasourceType);
	}

	/**
	 * This jpf method is intended to show a multiple node type description
	 * 
	 * @return boolean
	 */
	public final boolean getIsDatasourceTypeMultipleNodes() {
		String datasourceType = (String)getStepFormValue(ConfigurationWizardConstants.STEP_TWO_KEY, "cmDatasourceType");
		return "dsTypeMultiNode".equals(datasourceType);
	}
	
	/**
	 * This jpf method is intended to show a content selector type description
	 * 
	 * @return boolean
	 */
	public final boolean getIsDatasourceTypeContentSelector() {
		String datasourceType = (String)getStepFormValue(ConfigurationWizardConstants.STEP_TWO_KEY, "cmDatasourceType");
		return "dsTypeContentSelector".equals(datasourceType);
	}

	// This is false unless set, and subclasses may override it.
	public boolean getConfiguredWithDeletedNodes() {
		return configuredWithDeletedNodes;
	}

	/**
	 * This jpf method returns the node type's selected name 
	 */
	public String getSelectedTypeName() throws Throwable {
		String rv = null;

		SearchConfig searchConfig = getSearchConfig();
		if (searchConfig != null) {                       
			rv = getSelectedTypeName(searchConfig.getContentType());
		}

		return rv; 
	}

	/**
	 * This jpf method returns the configured datasources node from retrieved by id
	 * If the node cannot be retrieved, the authExceptionCaught flag is set to true
	 * so contributing template can display a message regarding this ex
	 */
	public Node getConfiguredDatasourceNode() {
		Node rv = null;
		// Only the first datasource entry is looked up. Any failure, including a null datasource,
		// sets the flag and returns null.
		boolean authExeption = false;
		String[] datasource = getConfiguredDatasource();
		ContentManagementService cmService = getCMControl();
		if (null != cmService) {

			try {
				rv = cmService.getNodeById(datasource[0]);
			} catch (AuthorizationException ae) {
				authExeption = true;
			} catch (Throwable t) {
				authExeption = true;
			}
		}
		authExceptionCaught = authExeption;
		return rv;
	}

	/**
	 * This jpf method returns a String containing the datasource configured for the Content
	 * Selector presenter portlet to select which folder to pick from
	 */
	public String getConfiguredSelectorName() {
		String rv = null;

		String[] datasource = getConfiguredDatasource();
		if (datasource != null && datasource.length > 0) {
			rv = datasource[0];
		}

		return rv;

	}

	/**
	 * This jpf method returns the configured list of data source nodes 
	 */
	public List<Node> getConfiguredDatasourceNodes() throws Throwable {
		boolean authExeption = false;
		List<Node> rv = new ArrayList<Node>();
		String[] datasource = getConfiguredDatasource();
		// Nodes are loaded in the order OrderingUtils gives for the preference values.
		List<String> nodeIds = OrderingUtils.getOrderedNodeIdsFromPortletPreferenceValues(datasource);
		ContentManagementService cmService = getCMControl();
		if (null != cmService) {

			for (String id : nodeIds) {
				try {
					rv.add(cmService.getNodeById(id));
				} catch (NoSuchNodeException nsne) {
					//node deleted
				} catch (AuthorizationException ae) {
					authExeption = true;
				}
			}
		}
		authExceptionCaught = authExeption;
		return rv;
	}

	/**
	 * Returns selected type name
	 */
	protected String getSelectedTypeName(String typeId) throws Throwable {
		String rv = null;
		String allType = getMessageResources("Search").getMessage("all.label");
		// "allTypeId" maps to the localized all label. Any failure looking up another type gives
		// null, as does a missing control.
		if ("allTypeId".equals(typeId)) {                                    
			rv = allType;
		} else {
			ContentManagementService cmService = getCMControl();
			if (cmService != null)  {
				try {
					rv = cmService.getObjectClassById(getRequest(),typeId).getName();
				}
				catch(Exception e)  {
					rv = null;
				}
			}
		}
		return rv;
	}

	/**
	 * This jpf method returns the user supplied sort filters
	 * 
	 * @return sort filters if configured throws InvalidQueryException .
	 */
	public List<SortFilter> getSortFilters() throws InvalidQueryException, PrivilegedActionException{
		List<SortFilter> rv = null;
		SearchConfig searchConfig = getSearchConfig();
		if (searchConfig != null) {                       
			rv = searchConfig.getSortFilters();
		}
		return rv;
	}

	/**
	 * This jpf method returns a String containing the selected repository
	 */
	public String getSelectedRepository() throws Throwable {
		String rv = null; 
	
		SearchConfig searchConfig = getSearchConfig();  
		if (searchConfig != null) {                       
			rv = searchConfig.getRepositoryName();       
		}                                                        
		 
		return rv;                                        
	}
	
	/**
	 * This jpf method returns a keyword used in the search
	 */
	public String getKeyword() {                         
		return (String)getStepFormValue(ConfigurationWizardConstants.STEP_TWO_KEY, "keyword");
	}
	/**
	 * This jpf method returns the user supplied search filters
	 * 
	 * @return search filters if configured throws InvalidQueryException .
	 */
	public List<SearchFilter> getSearchFilters() throws InvalidQueryException, PrivilegedActionException{
		List<SearchFilter> rv = null;
		SearchConfig searchConfig = getSearchConfig();
		if (searchConfig != null) {                       
			rv = searchConfig.getSearchFilters();
		}
		return rv;
	}
	
	/**
	 * This method is intended to be be overriden to retrieve the proper content 
	 * management service control. This control is used for all calls to the 
	 * content services.
	 * 
	 * @return ContentManagementService
	 */
	protected com.bea.content.ui.framework.services.ContentManagementService getCMControl() {
		// Returning null makes every service-backed getter return null or an empty result, so
		// subclasses override this to supply their control.
		return null;
	}

	private SearchConfig getSearchConfig() throws InvalidQueryException, PrivilegedActionException {
		// The search config is parsed once per request and cached as a request attribute. Later
		// getters in the same request reuse it, even if the step form changes meanwhile.
		SearchConfig rv = (SearchConfig) getRequest().getAttribute(SEARCH_CONFIG_REQ_ATTR_KEY);
		if (rv == null) {
			//First access of search config via jpf
			String[] datasource = getConfiguredDatasource();
			rv = new SearchConfig();
			rv.fromStringArray(datasource, getRequest().getLocale());                   
			getRequest().setAttribute(SEARCH_CONFIG_REQ_ATTR_KEY, rv);                       
		}                                                                                                           
															   
		return rv;                                                                                                  
	}
	
	private String[] getConfiguredDatasource() {
		String[] datasource = null;
		Object datasourceObj = getStepFormValue(ConfigurationWizardConstants.STEP_TWO_KEY, "dataSourceString");
		// The value is a String array when taken from preference values, or a single String. Any
		// other type, or null, gives null.
		if (datasourceObj instanceof String[]) {
			datasource = (String[])datasourceObj;
		} else if (datasourceObj instanceof String) {
			datasource = new String[] {(String)datasourceObj};
		}

		return datasource;
	}

	/**
	 * This jpf method returns if an auth exception has been caught 
	 */
	public Boolean getAuthorizationExceptionCaught() {
		return authExceptionCaught;
	}

	/**
	 * This jpf utility method parses out a valid window id from node id
	 */
	public String getWindowIdFromNode(Node node) 
	{
		String nodeId = node.getId().toString();
		// The id must contain '/', or substring throws StringIndexOutOfBoundsException. For
		// "repo/42" the result is "repo".hashCode() followed by "42". A negative hash gives a
		// leading '-', which becomes '_'.
		String repoName = nodeId.substring(0, nodeId.lastIndexOf('/') );
		String id = nodeId.substring(nodeId.lastIndexOf('/') + 1 );
		return generateBrowserNuetralTitle(repoName.hashCode() + id);
	}
	
	/**
	 * Hyphen or other invalid javascript chars. Replace with underscore
	 *
	 * @param title -  The title to be checked and updated if necessary.
	 * @return - Returns a javascript nuetral title
	 */
	private String generateBrowserNuetralTitle(String title) {
		// Only hyphens are replaced, and other characters pass through unchanged.
		return title.replaceAll("-","_");
	}
	
	/**
	 * Returns true if this portlets configured in remote presenter portlet
	 */	
	public boolean getIsRemotePresenterPortlet() {
		return PortletManagementService.isRemotePresenterPortlet(getRequest());
	}
	
	/**
	 * Handles exception where entitlement is removed
	 */
	@Jpf.ExceptionHandler(
			forwards=
			{
				@Jpf.Forward(name="startOver", path="/portlets/wlp/contentpresenter/config/begin.do")
			}
		)
	
	protected Forward handlePortletException(PortletException ex,  
			      String actionName,
			      String message,
			      Object form) throws Throwable 
	{
        // Only a PortletException caused by NotEntitledException is handled: it is logged with the
        // user name, or "Anonymous" when there is none, and the wizard restarts. Anything else is
        // rethrown.
        Throwable t = ex.getCause();
        if ((null != t) && (t instanceof NotEntitledException)) {
        	String username = "Anonymous";
        	if (getRequest().getUserPrincipal() != null) {
        		username = getRequest().getUserPrincipal().getName();
        	}
			ContentPresenterLogger.notEntitledWarning(username, t.getMessage());
        	return new Forward("startOver");
           
        }
        throw ex;
    }		
}
