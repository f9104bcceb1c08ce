package lorraZo.definitions.desktops.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.DesktopDefinitionForm;
import com.bea.jsptools.portal.helpers.DesktopHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.DesktopPathProvider;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portlet.DesktopURL;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This is the controller for detailsDesktop.jsp. The getResources action
 * does the following things:
 * <ul>
 * <li>get a desktopDefinition from the desktop definition control using the 
 * current web application (from the session) and the desktop path which is
 * from the desktopDefinitionFacade</li>
 * <li>use the returned desktopDefinition to get LookAndFeelDefinition, 
 * BookInstance, and ShellDefinition from the respective controls</li>
 * <li>use the selected resource to get the portalPath</li>
 * </ul>
 * These values are all forwarded to the detailsDesktop.jsp
 *
 */
@com.bea.jsptools.common.ResourceBundlePath(bundlePath="wlp.tools.lorraZo.definitions.desktops.details.DetailsDesktopController")
@org.apache.beehive.netui.pageflow.annotations.Jpf.Controller
public class DetailsDesktopController extends BasePortal<DesktopDefinitionForm> {
	
	private static final long serialVersionUID = 1L;

	private DesktopDefinitionControl desktopControl;
	
	private ShellDefinitionControl shellBean;
	
	private LookAndFeelDefinitionControl lafBean;
	
	private BookDefinitionControl bookBean;
	
	private BookInstanceControl bookInstanceBean;
	
	/**
	 * Request attribute names under which getShells, getLafs and getBooks cache their maps for the
	 * rest of one request.
	 */
	private static final String SHELL_MAP = "__wlp_tools_desktop_details_shells";
	private static final String LAF_MAP = "__wlp_tools_desktop_details_lafs";
	private static final String BOOK_MAP = "__wlp_tools_desktop_details_book";

	
	/**
	 *
	 * @return A forward to detailsDesktop.jsp, or the error forward if the
	 * definition could not be read
	 */
	@Override
	@org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
	        forwards = {
	        @Jpf.Forward(name = "success", 
	        			path = "detailsDesktop.jsp",
	        			actionOutputs = {
	        			    @Jpf.ActionOutput(name="desktopDef", type = com.bea.netuix.application.definition.DesktopDefinition.class),
	        			    @Jpf.ActionOutput(name = "shellDef", type = ShellDefinition.class),
				            @Jpf.ActionOutput(name = "lafDef", type = LookAndFeelDefinition.class),
				            @Jpf.ActionOutput(name = "bookInstance", type = BookInstance.class),
				            @Jpf.ActionOutput(name = "getShellDefinitionResult", type = java.util.Map.class),
				            @Jpf.ActionOutput(name = "getLafDefinitionResult", type = java.util.Map.class),
				            @Jpf.ActionOutput(name = "getBookDefinitionResult", type = java.util.Map.class),
				            @Jpf.ActionOutput(name = "desktopLocationAttributeEntries", type = java.util.Map.class),
				            @Jpf.ActionOutput(name = "booleanMap", type = java.util.Map.class),
				            @Jpf.ActionOutput(name = "asyncModeMap", type = java.util.Map.class),
				            @Jpf.ActionOutput(name = "desktopUrl", type = java.lang.String.class)
			            }
	        ),
	        @Jpf.Forward(name = "noNodeSelected",
	        			path = "deletedSelectedNode.do")
	    		}
	)
	public Forward getResources(DesktopDefinitionForm form) {
		// The assert only fires with assertions enabled; otherwise the null check below is the
		// real guard, and a missing tree state returns the error forward with no exception
		// attribute set.
		TreeStateBean _treeState = TreeStateBean.getTreeStateBean(getRequest(), false);
		assert(_treeState != null) : "Failed to get a valid tree state bean";
		
		// the selected resource provides the portal path
		String portalPath = PortalUtilities.getPortalPath(getSelectedResourceID()).getPath();

		// set the error forward first
		Forward retVal = createActionForward("error");
		
		if (_treeState != null) {
			// Loaded outside the try so the ToolsException handler can still read localized
			// labels.
			ResourceBundle p_ResourceBundle = ToolsFrameworkUtilities.getResourceBundle(getRequest(), DetailsDesktopController.class);	
			try {
				// One ResourceContext is shared by every lookup in this action.
				ResourceContext rcontext = ResourceContext.createResourceContext(getRequest(), false);
				DesktopDefinitionFacade facade = null;
				try {
					// If the selected resource is not a desktop definition, the trace is printed
					// and facade stays null, so the lookup below falls back to an empty
					// DesktopPath.
					facade = getSelectedResource(DesktopDefinitionFacade.class);
				} catch (UnsupportedResourceTypeException use) {
					use.printStackTrace(System.err);
				}
				DesktopDefinition _desktopDef = desktopControl.getDesktopDefinition(Utilities.getCurrentWebApp(getSession()), new PortalPath(portalPath), 
																					null != facade ? facade.getDesktopDefinitionId().getDesktopPath() : new DesktopPath(""), rcontext);
				if (_desktopDef != null) {
					// get the ShellDefinition then forward it, also forward the desktopDef
					ShellDefinition _shellDef = shellBean.getShellDefinition(_desktopDef.getShellDefinitionId(), rcontext);
				
					//LookAndFeelDefinition
					LookAndFeelDefinition _lafDef = lafBean.getLookAndFeelDefinition(_desktopDef.getLookAndFeelDefinitionId(), rcontext);
					
					//BookInstance
					BookInstance _bookInstance = bookInstanceBean.getBookInstance(_desktopDef.getBookInstanceId(), rcontext);
												
					// The forward becomes success only after the shell, look and feel and book
					// instance lookups returned; a ToolsException in any of them leaves the error
					// forward in place.
					retVal = createActionForward("success");
					retVal.addActionOutput("desktopDef", _desktopDef);
					retVal.addActionOutput("shellDef", _shellDef);
					retVal.addActionOutput("lafDef", _lafDef);
					retVal.addActionOutput("bookInstance", _bookInstance);
					
					//add the desktopPath & desktopUrl to the attribute entry map
					String desktopPath = _desktopDef.getDesktopDefinitionId().getDesktopPath().getPath();
					// Insertion order is kept so the path entry is listed before the URL entry on
					// the page.
					LinkedHashMap<String,String> desktopLocationAttributeEntries = new LinkedHashMap<String,String>();					
					String desktopPathLbl = p_ResourceBundle.getString("desktopPathLbl");
					desktopLocationAttributeEntries.put(desktopPathLbl, desktopPath);
					
					// The URL entry is added only when a URL can be built; without one the
					// location map holds just the path.
					DesktopURL desktopUrl = this.buildDesktopUrl(Utilities.getCurrentWebApp(getSession()), portalPath, desktopPath);
					if (desktopUrl != null) {
						String desktopUrlLbl = p_ResourceBundle.getString("desktopUrlLbl");
						desktopLocationAttributeEntries.put(desktopUrlLbl, desktopUrl.toString());
					}
					
					//BooleanMap
					retVal.addActionOutput("booleanMap", getBooleanMap(p_ResourceBundle));
					
                    // Get the asyncMode map
                    retVal.addActionOutput("asyncModeMap", getAsyncModeMap(p_ResourceBundle));
					
					retVal.addActionOutput("desktopLocationAttributeEntries", desktopLocationAttributeEntries);
					// An empty string rather than null when no URL was built, so this output is
					// always a String.
					retVal.addActionOutput("desktopUrl", (desktopUrl == null) ? "" : desktopUrl.toString());
					
					// add the shell, laf & book maps to the output
					retVal.addActionOutput("getShellDefinitionResult", getShells());
					retVal.addActionOutput("getLafDefinitionResult", getLafs());
					retVal.addActionOutput("getBookDefinitionResult", getBooks());
					
				} else {
					// The webapp-change parameter is read from the outer request. After a change,
					// the selected desktop may not exist in the new webapp, so this returns
					// noNodeSelected instead of an error.
					HttpServletRequest oRequest = getOuterRequest();
					if(null != oRequest.getParameter("changeWebAppParam")) { // A change webapp has occurred
						return createActionForward("noNodeSelected");
					} else {
						// Message arguments are {0} the desktop path, or "" without a facade, and
						// {1} the portal path.
						String nullDefMsg = p_ResourceBundle.getString("nullDefinition");
						nullDefMsg = MessageFormat.format(nullDefMsg, new Object[] {(facade != null ? facade.getDesktopDefinitionId().getDesktopPath().getPath() : ""), portalPath});
						// The exception is never thrown; it only carries the message to the error
						// page through the "exception" request attribute, and the error forward is
						// returned.
						NullPointerException ex = new NullPointerException(nullDefMsg);
						getRequest().setAttribute("exception", ex);
					}
				}
			} catch (ToolsException te) {
				// Logged under the localized resource name; retVal is still the error forward
				// here.
				String resMsg = p_ResourceBundle.getString("desktopResource");
				PortalAdminToolsLogger.readDefinitionToolsException(resMsg, te);
				getRequest().setAttribute("exception", te);	
			}
		}
		
		return retVal;

	}
	
	/**
	 * Gets a map of the boolean values 
	 * @param bundle -- the resource bundle for retrieving localized strings
	 * @return Map
	 */
	private Map<Boolean,String> getBooleanMap(ResourceBundle bundle) {
		// A LinkedHashMap so TRUE is always offered before FALSE.
		LinkedHashMap<Boolean,String> retVal = new LinkedHashMap<Boolean,String>();
		retVal.put(Boolean.TRUE, bundle.getString("trueLbl"));
		retVal.put(Boolean.FALSE, bundle.getString("falseLbl"));
		return retVal;
	}
	
	/**
	 * Updates a desktop's look and feel, primary book & shell.
	 *
	 * @param form The form that has all the updated values
	 * @return A forward to getResources.do
	 */
	@org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
		forwards = { @Jpf.Forward(name = "success", path = "getResources.do")
	})
	protected Forward updateDesktop(DesktopDefinitionForm form) {	
		// Error reports and the bundle use the outer request so messages reach the enclosing page.
		HttpServletRequest oRequest = getOuterRequest();
		TreeStateBean _treeState = TreeStateBean.getTreeStateBean(getRequest());
		// get the portalPath 
		String portalPath = PortalUtilities.getPortalPath(getSelectedResourceID()).getPath();
		if (_treeState != null) {		
			ResourceBundle p_ResourceBundle = ToolsFrameworkUtilities.getResourceBundle(oRequest, DetailsDesktopController.class);
			//get the current desktopDefinition so that when it is passed in
			//the message will have the title in it
			DesktopDefinitionFacade facade = null;
			try {
				facade = getSelectedResource(DesktopDefinitionFacade.class);
			} catch (UnsupportedResourceTypeException use) {
				use.printStackTrace(System.err);
			}
			DesktopDefinition desktopDef = null;
			try {
				desktopDef =  desktopControl.getDesktopDefinition(Utilities.getCurrentWebApp(getSession()), 
										new PortalPath(portalPath), 
										null != facade ? facade.getDesktopDefinitionId().getDesktopPath() : new DesktopPath(""), ResourceContext.createResourceContext(getRequest(), false));
			} catch (ToolsException te) {
				// A failed read is reported and leaves desktopDef null, so the action returns to
				// the details page without attempting any update.
				String[] errorTokens = getReadErrorTokens(p_ResourceBundle);
				String key = PortalAdminToolsLogger.readDefinitionToolsException(errorTokens[0], te);
				ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) errorTokens);					
			}
			if (desktopDef == null) {
				return createActionForward("success");
			}
									
			// The title becomes the third token of every update error message.
			String desktopTitle = desktopDef.getLocalizationResource().getTitle();
			String[] errorTokens = getUpdateErrorTokens(desktopTitle, p_ResourceBundle);
			
			// the updates themselves are done by DesktopHelper
			DesktopHelper.updateLookAndFeel(desktopControl, form, portalPath, _treeState, errorTokens, oRequest, (DesktopPathProvider) getSelectedResourceID());
			DesktopHelper.updatePrimaryBook(desktopControl, form, portalPath, _treeState, errorTokens, oRequest, (DesktopPathProvider) getSelectedResourceID());
			DesktopHelper.updateShell(desktopControl, form, portalPath, _treeState, errorTokens, oRequest, (DesktopPathProvider) getSelectedResourceID());
		}
		
		// go back to the desktop details
		return createActionForward("success");
	}
	
	/**
	 * Token order is fixed: [0] action label, [1] resource label, [2] title. The logger calls in
	 * updateOpt take them by these indexes.
	 */
	private static String[] getUpdateErrorTokens(String title, ResourceBundle p_ResourceBundle) {
		return new String[] {p_ResourceBundle.getString("updateAction"), 
				p_ResourceBundle.getString("desktopResource"), 
				title};	
	}
	
	/**
	 * Holds only the resource label; index 0 is what gets logged.
	 */
	private static String[] getReadErrorTokens(ResourceBundle p_ResourceBundle) {
		return new String[] {p_ResourceBundle.getString("desktopResource")};	
	}
	
	/**
	 * Updates a desktop's tree optimization, async mode, DISC, DVT & scroll 
	 * to window values, each only if it differs from the current definition
	 * @param form The form that has all the updated values
	 * @return A forward to getResources.do
	 */
	@org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
		forwards = { @Jpf.Forward(name = "success", 
				                 path = "getResources.do")
	})
	protected Forward updateOpt(DesktopDefinitionForm form) {
        HttpServletRequest oRequest = getOuterRequest();
		TreeStateBean _treeState = TreeStateBean.getTreeStateBean(getRequest());
		ResourceID resourceID = getSelectedResourceID();
		// get the portalPath 
		String portalPath = PortalUtilities.getPortalPath(resourceID).getPath();
		// get the desktopPath
		String desktopPath = PortalUtilities.getDesktopPath(resourceID).getPath();
		// A null form skips all updates and still returns success.
		if (form != null) {
			try {
				String currentWebApp = Utilities.getCurrentWebApp(getSession());
				PortalPath portalPathO = new PortalPath(portalPath);
				DesktopPath desktopPathO = new DesktopPath(desktopPath);
				ResourceContext resourceContext = ResourceContext.createResourceContext(getRequest(), false);
				
				DesktopDefinition dd = desktopControl.getDesktopDefinition(
							currentWebApp, 
							portalPathO, desktopPathO, resourceContext);
				// The comparisons below dereference dd, so a missing definition skips the updates.
				assert(dd != null) : "DesktopDefinition cannot be null";
				if (dd == null) {
					return createActionForward("success");
				}
				
				// treeoptimization
				if (form.getTreeOptimization() != null && form.getTreeOptimization().booleanValue() != dd.isTreeOptimization()) {													
					desktopControl.updateTreeOptimization(form.getTreeOptimization(), 
								currentWebApp, 
								portalPathO, desktopPathO, resourceContext);
				}
				
				//async mode
				if (form.getAsyncMode() != null && !DesktopDefinition.AsyncModeType.valueOf(form.getAsyncMode()).equals(dd.getAsyncMode())) {
					// Update Async Mode
			        desktopControl.updateAsyncMode(DesktopDefinition.AsyncModeType.valueOf(form.getAsyncMode()), 
			    				                   currentWebApp, 
			    				                   portalPathO, desktopPathO, resourceContext); 									
				}
				
				// DISC
				if (form.getDisc() != null && form.getDisc().booleanValue() != dd.isDisc()) {								
					desktopControl.updateDisc(form.getDisc(), 
								currentWebApp, 
								portalPathO, desktopPathO, resourceContext);
				}
					
				//DVT
				if (form.getDvt() != null && form.getDvt().booleanValue() != dd.isDvt()) {					 
					desktopControl.updateDvt(form.getDvt(), 
								currentWebApp, 
								portalPathO, desktopPathO, resourceContext);
				}
					
				// ScrollToWindow
				if (form.getScrollToWindow() != null &&  form.getScrollToWindow().booleanValue() != dd.isScrollToWindow()) {					
					desktopControl.updateScrollToWindow(form.getScrollToWindow(), 
								Utilities.getCurrentWebApp(getSession()), 
								new PortalPath(portalPath), new DesktopPath(desktopPath), ResourceContext.createResourceContext(getRequest(), false));
				}
			} catch (ToolsException bte) {
				ResourceBundle p_ResourceBundle = ToolsFrameworkUtilities.getResourceBundle(oRequest, DetailsDesktopController.class);
				// The tree's selected node label stands in for the title, since the definition may
				// not have been read.
				String[] errorTokens = getUpdateErrorTokens(_treeState.getSelectedNodeLabel(), p_ResourceBundle);
				
				//log exception
				String key = PortalAdminToolsLogger.cuDefinitionToolsException(errorTokens[0], 
						errorTokens[1], errorTokens[2], bte);
				ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) errorTokens);			
			} catch (NotEntitledException bne) {
				ResourceBundle p_ResourceBundle = ToolsFrameworkUtilities.getResourceBundle(oRequest, DetailsDesktopController.class);
				String[] errorTokens = getUpdateErrorTokens(_treeState.getSelectedNodeLabel(), p_ResourceBundle);
				String key = PortalAdminToolsLogger.cuDefinitionNotEntitledException(errorTokens[0], errorTokens[1], errorTokens[2]);
				ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) errorTokens);					
			} catch (ObjectNotFoundException ex) {
				ResourceBundle p_ResourceBundle = ToolsFrameworkUtilities.getResourceBundle(oRequest, DetailsDesktopController.class);
				String[] errorTokens = getUpdateErrorTokens(_treeState.getSelectedNodeLabel(), p_ResourceBundle);
				String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(errorTokens[0], errorTokens[1], errorTokens[2]);
				ToolsFrameworkUtilities.reportError(oRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) errorTokens);										
			}
		}
		
		return createActionForward("success");
		
	}

	/**
	 * Forwards to getResources.do
	 *
	 * @return A forward to getResources.do
	 */
	@org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
		forwards = {
	            @Jpf.Forward(name = "success", 
			           path = "getResources.do") 
	    }
	)
	public Forward begin() {		
		// Entry action; all display work happens in getResources.
		return createActionForward("success");
	}
	
	/**
	 * Helper method to get the shells only if they haven't been previously obtained. If they've been obtained
	 * it will get the datastructure from the request scope where it will be accessible for the duration of a request.
	 *
	 * @return A Map of the shell objects
	 * @throws ToolsException An exception indicating that an error occurred that 
	 * prohibited the action from completing.
	 */
	private Map<Integer,String> getShells() throws ToolsException {
		HttpServletRequest oRequest = getOuterRequest();
		
		// The outer request caches the map, so within one request the definitions are queried at
		// most once, even though getResources and isShellsEmpty both ask for them.
		Map<Integer,String> retVal = (Map<Integer,String>) ObjectUtilities.implicitCast(oRequest.getAttribute(SHELL_MAP));
		if (null == retVal) {
			// Only the current webapp's shells are searched, limited by the inherited pageSize.
			PagedResult shellResults = shellBean.getShellDefinitions(pageSize, new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), ResourceContext.createResourceContext(getRequest(), false));
			retVal = DesktopHelper.getShellMap(shellResults);
			oRequest.setAttribute(SHELL_MAP, retVal);
		}
		
		return retVal;
	}
	
	/**
	 * Helper method to get the lafs only if they haven't been previously obtained. If they've been obtained
	 * it will get the datastructure from the request scope where it will be accessible for the duration of a request.
	 *
	 * @return A Map of the laf objects
	 * @throws ToolsException An exception indicating that an error occurred that 
	 * prohibited the action from completing.
	 */
	private Map<Integer,String> getLafs() throws ToolsException {
		HttpServletRequest oRequest = getOuterRequest();
		// Cached the same way as the shells, under LAF_MAP.
		Map<Integer,String> retVal = (Map<Integer,String>) ObjectUtilities.implicitCast(oRequest.getAttribute(LAF_MAP));
		if (null == retVal) {
			PagedResult lafResults = lafBean.getLookAndFeelDefinitions(pageSize, new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), ResourceContext.createResourceContext(getRequest(), false));
			retVal = DesktopHelper.getLafMap(lafResults);
			oRequest.setAttribute(LAF_MAP, retVal);
		}
		
		return retVal;		
	}
	
	/**
	 * Helper method to get the books only if they haven't been previously obtained. If they've been obtained
	 * it will get the datastructure from the request scope where it will be accessible for the duration of a request.
	 *
	 * @return A Map of the book objects
	 * @throws ToolsException An exception indicating that an error occurred that 
	 * prohibited the action from completing.
	 */
	private Map<Integer,String> getBooks() throws ToolsException {
		HttpServletRequest oRequest = getOuterRequest();
		// Cached the same way as the shells, under BOOK_MAP.
		Map<Integer,String> retVal = (Map<Integer,String>) ObjectUtilities.implicitCast(oRequest.getAttribute(BOOK_MAP));
		if (null == retVal) {
			BookSearchCriteria bsc = new BookSearchCriteria(Utilities.getCurrentWebApp(getSession()));
			PagedResult bookResults = bookBean.getBookDefinitions(pageSize, bsc, ResourceContext.createResourceContext(getRequest(), false));
			retVal = DesktopHelper.getBookMap(bookResults);
			oRequest.setAttribute(BOOK_MAP, retVal);
		}
		
		return retVal;
	}
	
	/**
	 * If the shell map is empty return true otherwise return false.
	 * 
	 * @return true if the shells map is empty otherwise false
	 */
	public boolean isShellsEmpty() throws ToolsException {
		// Calling this may trigger the shell query if it has not run yet in this request; a
		// ToolsException from it reaches the caller.
		return getShells().size() <= 0;
	}
	
	/**
	 * If the laf map is empty return true otherwise return false.
	 * 
	 * @return true if the lafs map is empty otherwise false
	 */
	public boolean isLafsEmpty() throws ToolsException {
		return getLafs().size() <= 0;
	}
	
	/**
	 * If the book map is empty return true otherwise return false.
	 * 
	 * @return true if the books map is empty otherwise false
	 */
	public boolean isBooksEmpty() throws ToolsException {
		return getBooks().size() <= 0;
	}	

}
