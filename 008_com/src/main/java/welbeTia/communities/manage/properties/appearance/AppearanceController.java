/*
 * Shows and changes the shell and look and feel of the current community's desktop. begin and
 * updateAppearance both forward to the appearance page with four outputs: the current look and
 * feel and shell, wrapped so the page can read their ids as strings, and id-to-title maps of all
 * shells and look and feels the controls return for the web app. updateAppearance first applies
 * the posted look and feel and shell ids through the inherited desktop control, then rebuilds the
 * outputs. Lookups start from the community's desktop definition, while updates target the portal
 * and desktop paths held in the visitor state bean.
 */
package welbeTia.communities.manage.properties.appearance;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import welbeTia.communities.manage.properties.PropertiesController;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * loginRequired makes the page flow demand an authenticated user before any action of this
 * controller runs.
 */
@ResourceBundlePath(bundlePath="wlp.visitor.welbeTia.communities.manage.properties.appearance.appearanceController")
@Jpf.Controller(loginRequired=true)
public class AppearanceController extends PropertiesController 
{
	private static final long serialVersionUID = 1L;	
	public static final String PARAM_EDIT_MODE = "appearanceEditMode";
	/**
	 * Names of the posted shell and look and feel ids; each value must parse as an int, and an
	 * absent parameter leaves that setting unchanged.
	 */
	public static final String PARAM_SHELL_ID = "appearanceShellId";
	public static final String PARAM_LAF_ID = "appearanceLafId";
	/**
	 * Action output names reused by the ActionOutput declarations on begin and updateAppearance
	 * and by addActionOutputData, so both must agree.
	 */
	public static final String ACTION_OUTPUT_SHELLS = "shells";
	public static final String ACTION_OUTPUT_SHELL = "shell";
	public static final String ACTION_OUTPUT_LAF = "laf";
	public static final String ACTION_OUTPUT_LAFS = "lafs";
	/**
	 * Controls for reading look and feel and shell definitions, either one by id or all in pages;
	 * writes go through the inherited desktop control instead.
	 */
	protected LookAndFeelDefinitionControl lafControl;
    protected ShellDefinitionControl shellControl;
	static final String PAGE_APPEARANCE = "appearance.jsp"; 
	
	/**
	 * Resolves the current community's desktop definition, first from an attribute on the outer
	 * servlet request and otherwise through the desktop control. Returns null when the community
	 * definition is null. A ToolsException from the control is not caught here; it reaches the
	 * calling action, which then shows the error page.
	 */
	private DesktopDefinition getDesktop() throws ToolsException
	{
		final String communityDefKey = "desktopDefKey";
		
		HttpServletRequest request = (HttpServletRequest) ScopedServletUtils.getOuterServletRequest(this.getRequest());
		
		DesktopDefinition def = (DesktopDefinition)request.getAttribute("desktopDefKey");
		
        if (def == null)
        {        	    	    
        	CommunityDefinition cdef = getCommunityDefinition();
            if (cdef != null) {
            	
            	request.setAttribute(communityDefKey, def);
            	
            	DesktopDefinitionId id = cdef.getDesktopDefinitionId();
            	            
    	        // The context carries every locale the client accepts, not only the preferred one,
    	        // together with the read-mode visitor flag.
    	        ResourceContext ctx = ResourceContext.createResourceContext(
    	            Collections.list(ObjectUtilities.implicitCast(this.getRequest().getLocales())), 
    	            getRequest(), 
    	            Utilities.isVisitorModeForRead(this.getRequest()));
                
                def = this.desktopControl
                    .getDesktopDefinition(id.getWebAppName(), id.getPortalPath(), id.getDesktopPath(), ctx);                                                                                        
			}
        }     
        return def;
	}
	
	/**
	 * Serializable holder that exposes the definition and its id as text; getId prepends an empty
	 * string, so an id of 7 becomes "7".
	 */
	public static class LookAndFeelDefinitionWrapper implements Serializable {

		private static final long serialVersionUID = 1L;
		private LookAndFeelDefinition definition;

		public LookAndFeelDefinitionWrapper(LookAndFeelDefinition definition) {
			this.definition = definition;
		}

		public LookAndFeelDefinition getDefinition() {
			return definition;
		}

		public void setDef(LookAndFeelDefinition definition) {
			this.definition = definition;
		}

		public String getId() {
			return "" + definition.getLookAndFeelDefinitionId().getId();
		}

		public void setId(String id) {
		}

	}
	
	/**
	 * Same shape as the look and feel wrapper, applied to shell definitions.
	 */
	public static class ShellDefinitionWrapper implements Serializable {

		private static final long serialVersionUID = 1L;
		private ShellDefinition definition;

		public ShellDefinitionWrapper(ShellDefinition definition) {
			this.definition = definition;
		}

		public ShellDefinition getDefinition() {
			return definition;
		}

		public void setDef(ShellDefinition definition) {
			this.definition = definition;
		}

		public String getId() {
			return "" + definition.getShellDefinitionId().getId();
		}

		public void setId(String id) {
		}

	}

	/**
	 * Loads the shell named by the desktop's shell id. It returns null when no desktop is found or
	 * when the shell lookup fails, because that failure is only printed. Only a failure inside
	 * getDesktop escapes as a ToolsException.
	 */
	public ShellDefinitionWrapper getShell() throws ToolsException
	{
		DesktopDefinition def = getDesktop();
		
		ShellDefinitionWrapper shellDefWrapper = null;
		
		if (def != null) {
			ShellDefinitionId shellDefId = def.getShellDefinitionId();
			
	        ResourceContext ctx = ResourceContext.createResourceContext(
		     Collections.list(ObjectUtilities.implicitCast(this.getRequest().getLocales())), 
		     getRequest(), 
		     Utilities.isVisitorModeForRead(this.getRequest()));
		     
		     try
		     {
		     		     	
		     	ShellDefinition shellDef = 
		     		this.shellControl.getShellDefinition(shellDefId, ctx);
		     		
		     	shellDefWrapper = new ShellDefinitionWrapper(shellDef);
		     	
		     }
		     catch (ToolsException e)
		     {
		     	e.printStackTrace();
		     }
		 }
		 
		 return shellDefWrapper;
	}
	
	/**
	 * Same steps as getShell, for the desktop's look and feel; it returns null on a missing
	 * desktop or a failed lookup.
	 */
	private LookAndFeelDefinitionWrapper getLookAndFeel() throws ToolsException
	{
		DesktopDefinition def = getDesktop();
		
		LookAndFeelDefinitionWrapper lafDefWrapper = null;
		
		if (def != null) {
			LookAndFeelDefinitionId lafId = def.getLookAndFeelDefinitionId();
			
	        ResourceContext ctx = ResourceContext.createResourceContext(
		     Collections.list(ObjectUtilities.implicitCast(this.getRequest().getLocales())), 
		     getRequest(), 
		     Utilities.isVisitorModeForRead(this.getRequest()));
		     
		     try
		     {
		     		     	
		     	LookAndFeelDefinition lafDef = 
		     		this.lafControl.getLookAndFeelDefinition(lafId, ctx);
		     		
		     	lafDefWrapper = new LookAndFeelDefinitionWrapper(lafDef);
		     	
		     }
		     catch (ToolsException e)
		     {
		     	e.printStackTrace();
		     }
		 }
		 
		 return lafDefWrapper;
	}
	
	/**
	 * Builds a map from shell id to localized title across every page the control returns for the
	 * current web app, asking for 100 per page. The TreeMap keeps ids ascending, so ids 12, 3 and
	 * 7 come out as 3, 7, 12, and a repeated id keeps the last title read.
	 */
	private Map<Integer,String> getShells() 
	{
		// define the search criteria for the pagination control call getShellDefinitions 
		
		WebAppSearchCriteria searchCriteria = new WebAppSearchCriteria(Utilities.getWebApp(getRequest()));
		
        ResourceContext ctx = ResourceContext.createResourceContext( getRequest(), Utilities.isVisitorModeForRead(this.getRequest()) );
		
		Map<Integer, String> returnMap = null;
		
		try
		{
			SortableFilterablePagedResult<ShellDefinition> result = 
				this.shellControl.getShellDefinitions(100, searchCriteria, ctx);
			
			// A null result yields a null map rather than an empty one.
			if (result != null)
			{
				// collect the shell definitions into a map sorted by id
				
				returnMap = new TreeMap<Integer, String>();
				
				while (result.hasNextPage() )
				{
					Iterator<ShellDefinition> page = result.nextPage();
					
					// A null page is skipped, and the outer loop moves on to the next page.
					while (page != null && page.hasNext()) 
					{
						ShellDefinition definition = page.next();
						
						returnMap.put( 
							(Integer)definition.getShellDefinitionId().getId(), 
							definition.getLocalizationResource().getTitle());
					}
				}
			}
		}
		catch (ToolsException e)
		{
			// The failure is only printed, and whatever the map holds at that point is returned:
			// null if the call failed before the map was created, otherwise the entries read so
			// far.
			e.printStackTrace();
		}
		
		return returnMap;
	}
	
	/**
	 * Same paging, ordering and failure handling as getShells, applied to look and feel
	 * definitions.
	 */
	private Map<Integer,String> getLookAndFeels() 
	{
		// define the search criteria for the pagination control call getLookAndFeelDefinitions 
		
		WebAppSearchCriteria searchCriteria = new WebAppSearchCriteria(Utilities.getWebApp(getRequest()));
		
        ResourceContext ctx = ResourceContext.createResourceContext( getRequest(), Utilities.isVisitorModeForRead(this.getRequest()) );
		
		Map<Integer, String> returnMap = null;
		
		try
		{
			SortableFilterablePagedResult<LookAndFeelDefinition> result = 
				this.lafControl.getLookAndFeelDefinitions(100, searchCriteria, ctx);
			
			if (result != null)
			{
				// collect the look and feel definitions into a map sorted by id
				
				returnMap = new TreeMap<Integer, String>();
				
				while (result.hasNextPage() )
				{
					Iterator<LookAndFeelDefinition> page = result.nextPage();
					
					while (page != null && page.hasNext()) 
					{
						LookAndFeelDefinition definition = page.next();
						
						returnMap.put( (Integer)definition.getLookAndFeelDefinitionId().getId(), 
								definition.getLocalizationResource().getTitle());
					}
				}
			}
		}
		catch (ToolsException e)
		{
			e.printStackTrace();
		}
		
		return returnMap;
	}
	
	/**
	 * Entry action that forwards to the appearance page with the current and available shells and
	 * look and feels. If the current desktop cannot be read, the exception is stored as the
	 * visitorException request attribute and the error page is shown instead.
	 */
	@Jpf.Action(
            forwards = { 
                @Jpf.Forward(name = "success",
                             path = AppearanceController.PAGE_APPEARANCE,
                             actionOutputs = {
                                 @Jpf.ActionOutput(
                                     name = AppearanceController.ACTION_OUTPUT_LAF, type = LookAndFeelDefinitionWrapper.class),
                                 @Jpf.ActionOutput(
                                         name = AppearanceController.ACTION_OUTPUT_LAFS, type = Map.class),
                                 @Jpf.ActionOutput(
                                         name = AppearanceController.ACTION_OUTPUT_SHELL, type = ShellDefinitionWrapper.class),
                                 @Jpf.ActionOutput(
                                         name = AppearanceController.ACTION_OUTPUT_SHELLS, type = Map.class)                                         
                             }
                ),                
                @Jpf.Forward(name = "error",
                             path = "/welbeTia/errors/error.jsp")
            }            
    )
    public Forward begin() 
    {
		// The success forward is created first and is replaced only if building its outputs fails.
		Forward f = createActionForward("success");
		try 
		{
			addActionOutputData(f);
		} 
		catch (ToolsException e) 
		{
			getRequest().setAttribute("visitorException", e);
			f = createActionForward("error");
		}	

		return f;
    }
	
	@Jpf.Action(
            forwards = { 
                @Jpf.Forward(name = "success",
                             path = AppearanceController.PAGE_APPEARANCE,
                             actionOutputs = {
                                 @Jpf.ActionOutput(
                                     name = AppearanceController.ACTION_OUTPUT_LAF, type = LookAndFeelDefinitionWrapper.class),
                                 @Jpf.ActionOutput(
                                 		name = AppearanceController.ACTION_OUTPUT_LAFS, type = Map.class),
                                 @Jpf.ActionOutput(
                                         name = AppearanceController.ACTION_OUTPUT_SHELL, type = ShellDefinitionWrapper.class),
                                 @Jpf.ActionOutput(
                                         name = AppearanceController.ACTION_OUTPUT_SHELLS, type = Map.class)     
                             }
                ),                
                @Jpf.Forward(name = "error",
                             path = "/welbeTia/errors/error.jsp")
            }            
	)
	public Forward updateAppearance()
	{
		// The ids are read from the outer servlet request rather than from the scoped page flow
		// request returned by getRequest.
		HttpServletRequest request = (HttpServletRequest)ScopedServletUtils
        	.getOuterServletRequest( getRequest() );
		
		String lafIdParam = request.getParameter( AppearanceController.PARAM_LAF_ID );
		String shellIdParam = request.getParameter( AppearanceController.PARAM_SHELL_ID );

    	// updating the look and feel and the shell can throw several
		// kinds of exceptions; each kind is logged in its own way
		boolean error = false;
		
        try {
            
        	// The look and feel is applied before the shell. If that update throws, the shell
        	// update is never attempted. A look and feel change that succeeded is not undone when
        	// the shell update fails afterwards.
        	this.updateLookAndFeel(lafIdParam, request);
            	            	
            this.updateShell(shellIdParam, request);
        	        	            	            	                   
        } catch (NotEntitledException e) {
            // Each typed failure is logged with the localized action, resource and community title
            // tokens before the error flag is set.
            String action = getUpdateActionToken();
            String resource = getCommunityResourceToken();
            String title = getTitleToken();
            PortalWelbeTiaLogger.cuResourceNotEntitledException(action, resource, title, e);
            error = true;
        } catch (ObjectNotFoundException e){
        	String action = getUpdateActionToken();
            String resource = getCommunityResourceToken();
            String title = getTitleToken();
            PortalWelbeTiaLogger.cuResourceObjectNotFoundException(action, resource, title, e);
            error = true;
        } catch (ToolsException e){
        	String action = getUpdateActionToken();
            String resource = getCommunityResourceToken();
            String title = getTitleToken();
            PortalWelbeTiaLogger.cuResourceToolsException(action, resource, title, e);
            error = true;
        } catch (Exception e) {
            PortalWelbeTiaLogger.generalException(e);
            error = true;
        }
        
		Forward forward = null;
		
		// This error branch sets no visitorException attribute, unlike begin and the output
		// failure handled below.
		if (error)
		{
			forward = createActionForward("error");
		}
		else
		{
			forward = createActionForward("success");
			// Outputs are gathered only after both updates, so the lookups run after the changes
			// were made.
			try
			{
				this.addActionOutputData(forward);			
			}
			catch (ToolsException e)
			{
				forward = createActionForward("error");
				
				request.setAttribute("visitorException", e);
			}
		}
		return forward;
	}

	/**
	 * Get the token for the community title
	 * 
	 * @return the community title, or a localized placeholder if it has none
	 */
	private String getTitleToken() {
		CommunityDefinition def = this.getCommunityDefinition();
		
		String title = def.getTitle();
		if (title == null) {
			title = ToolsFrameworkUtilities.getMessage("unknownTitle", getRequest(), this.getClass());			
		}
		return title;
	}

	/**
	 * Get the token for the community resource
	 * 
	 * @return the localized community resource name
	 */
	private String getCommunityResourceToken() {
		String message = ToolsFrameworkUtilities.getMessage("communityResource", getRequest(), this.getClass());
		
		
		return message;
	}

	/**
	 * Get the token for the update action
	 * 
	 * @return the localized update action name
	 */
	private String getUpdateActionToken() {
		String message = ToolsFrameworkUtilities.getMessage("updateAction", getRequest(), this.getClass());
		
		
		return message;
	}

	/**
	 * getLookAndFeel and getShell each call getDesktop on their own, so the desktop is resolved
	 * twice per forward. The first ToolsException stops the method, and outputs added before it
	 * stay on the abandoned forward.
	 */
	private void addActionOutputData(Forward f)
		throws ToolsException
	{
		f.addActionOutput(ACTION_OUTPUT_LAF, getLookAndFeel());
		f.addActionOutput(ACTION_OUTPUT_LAFS, getLookAndFeels());
		f.addActionOutput(ACTION_OUTPUT_SHELL, getShell());
		f.addActionOutput(ACTION_OUTPUT_SHELLS, getShells());
	}

	/**
	 * Updates the current Shell 
	 * 
	 * @param shellIdParam
	 * @param request The current Request
	 * @throws NotEntitledException
	 * @throws ObjectNotFoundException
	 * @throws ToolsException
	 */
	private void updateShell(String shellIdParam, HttpServletRequest request)
		throws NotEntitledException, ObjectNotFoundException, ToolsException
	{
		
		 // A null id leaves the shell unchanged, while a non-numeric id throws
		 // NumberFormatException out of this method.
		 if ( shellIdParam != null) {
            int id = Integer.parseInt( shellIdParam );               
            ShellDefinitionId shellId = new ShellDefinitionId(id);
            // Uses the manage-community visitor mode rather than the read mode used for lookups,
            // and takes the portal and desktop paths from the visitor state bean of the scoped
            // request.
            ResourceContext ctx = ResourceContext.createResourceContext( request, Utilities.isVisitorModeForManageCommunity(request) ); 
            VisitorStateBean bean = Utilities.getVisitorStateBeanForManageCommunity(getRequest());                        
            PortalPath portalPath = new PortalPath(bean.getPortalPath());
            DesktopPath desktopPath = new DesktopPath(bean.getDesktopPath());
            this.desktopControl.updateShellInDesktopDefinition(
            	shellId, 
            	Utilities.getWebApp(request), 
            	portalPath, 
            	desktopPath, 
            	ctx);   
	     }
	}

	/**
	 * Update the current LookAndFeel
	 * 
	 * @param lafIdParam
	 * @param request The current Request
	 * @throws NotEntitledException
	 * @throws ObjectNotFoundException
	 * @throws ToolsException
	 */
	private void updateLookAndFeel(String lafIdParam, HttpServletRequest request)
		throws NotEntitledException, ObjectNotFoundException, ToolsException
	{
		// A null id skips the update, while a non-numeric id throws NumberFormatException before
		// any control call is made.
		if (lafIdParam != null) {
            int id = Integer.parseInt( lafIdParam );               
            LookAndFeelDefinitionId lafId = new LookAndFeelDefinitionId(id);
            // Same manage-community context and visitor state bean paths as updateShell, so both
            // updates write to the same desktop.
            ResourceContext ctx = ResourceContext.createResourceContext( request, Utilities.isVisitorModeForManageCommunity(request) );   
            VisitorStateBean bean = Utilities.getVisitorStateBeanForManageCommunity(getRequest());                        
            PortalPath portalPath = new PortalPath(bean.getPortalPath());
            DesktopPath desktopPath = new DesktopPath(bean.getDesktopPath());
            
            this.desktopControl.updateLookAndFeelInDesktopDefinition(
           		lafId, 
        		Utilities.getWebApp(request), 
        		portalPath, 
        		desktopPath, 
        		ctx);                  	
        }
	}
}
