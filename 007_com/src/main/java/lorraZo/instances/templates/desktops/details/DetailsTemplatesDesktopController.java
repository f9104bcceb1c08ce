/*
 * Shows the settings of one desktop template and saves changes to them. begin forwards to
 * getResources, which finds the selected desktop from the tree state and the session's web app. It
 * loads the desktop's definition, shell, look and feel and primary book, plus lists of choices for
 * each, and hands them to detailsTemplatesDesktop.jsp. updateAppearance and updateOpt write form
 * values back through the desktop definition control, and each declares a success forward back to
 * getResources so the page is rebuilt. getResources and updateAppearance do nothing when
 * getDesktopTemplateFacade returns null.
 */
package lorraZo.instances.templates.desktops.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.forms.DesktopDefinitionForm;
import com.bea.jsptools.portal.helpers.DesktopHelper;
import com.bea.jsptools.portal.helpers.TemplateHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.TemplateId;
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
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.portal.desktop.DesktopTemplateFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Page flow controller that shows and updates the details of a desktop template.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.templates.desktops.details.DetailsTemplatesDesktopController")

@Jpf.Controller
public class DetailsTemplatesDesktopController extends BasePortal<CommunityDefinitionForm> {

    private static final long serialVersionUID = 1L;
    /**
     * Used only by getResources, to load the selected desktop as a template definition.
     */
    private TemplateDefinitionControl templateControl;

    /**
     * Shared by the update actions: updateOpt and updateAppearance pass it to the helpers that
     * save changes, and updateAppearance also reads the current definition through it.
     */
    private DesktopDefinitionControl desktopControl ;

    /**
     * Loads both the desktop's own shell and the paged list of shells offered for selection.
     */
    private ShellDefinitionControl shellBean ;

	private LookAndFeelDefinitionControl lafBean ;

	private BookInstanceControl bookInstanceBean;

	private BookDefinitionControl bookBean;

	@Override
	@Jpf.Action(forwards = { 
            @Jpf.Forward(name = "success", path = "detailsTemplatesDesktop.jsp",
            	actionOutputs = { 
                	@Jpf.ActionOutput(name = "shellDef", type = ShellDefinition.class),
                	@Jpf.ActionOutput(name = "lafDef", type= LookAndFeelDefinition.class),
                	@Jpf.ActionOutput(name = "bookInstance", type = BookInstance.class),
                	@Jpf.ActionOutput(name = "getShellDefinitionResult", type= Map.class),
                	@Jpf.ActionOutput(name = "getLafDefinitionResult", type= Map.class),
                	@Jpf.ActionOutput(name = "getBookDefinitionResult", type= Map.class),
                	@Jpf.ActionOutput(name = "booleanMap", type= Map.class),
                	@Jpf.ActionOutput(name = "bookTaxonomy", type= String.class),
                	@Jpf.ActionOutput(name = "asyncModeMap", type = Map.class),
                	@Jpf.ActionOutput(name = "treeOptimization", type = Boolean.class),
                	@Jpf.ActionOutput(name = "scrollToWindow", type = Boolean.class),
                	@Jpf.ActionOutput(name = "dvtEnabled", type = Boolean.class)
            	}
            )
        }
    )
    
    public Forward getResources(CommunityDefinitionForm form) {
    	// The tree state bean is taken from the outer request here, while updateAppearance reads
    	// it from getRequest().
    	HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest);

        // The forward starts as "error" and is replaced only after every lookup succeeds, so a
        // null facade or a ToolsException both end on the error page.
        Forward forwardSource = createActionForward("error"); 

        DesktopTemplateFacade desktop = getDesktopTemplateFacade();

        if (desktop != null) {
            try {
            	ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(
                        getRequest(), DetailsTemplatesDesktopController.class);

            	// The async mode labels come from this controller's bundle and are resolved before
            	// any lookup that can throw.
            	Map asyncModeMap = getAsyncModeMap(resourceBundle);  
            	
                // The selected tree taxonomy gives the portal path, and the facade gives the
                // desktop path; both are needed to build the definition id.
                String portalTaxonomy = bean.getSelectedTaxonomy();
                
                ResourceContext resourceContext = ResourceContext.createResourceContext(outerRequest, false);
                DesktopPath thisDesktopPath = desktop.getDesktopDefinitionId().getDesktopPath();
                String pPath = PortalUtilities.getPortalPath(portalTaxonomy);
                PortalPath thisPortalPath = PortalPath.createPortalPath(pPath);
                // The id combines the session's current web app, the portal path and the desktop
                // path. The loaded template is cast to DesktopDefinition, so a template of another
                // kind fails here with a ClassCastException, which the catch below does not
                // handle.
                TemplateId dId = DesktopDefinitionId.createDesktopDefinitionId(
                		Utilities.getCurrentWebApp(getSession()), thisPortalPath.getPath(), thisDesktopPath.getPath()) ;
                TemplateDefinition tDef = templateControl.getDesktopTemplate(dId, resourceContext);
                DesktopDefinition desktopDef = (DesktopDefinition)tDef;
                
                // The shell, look and feel and book instance are each looked up by the id that the
                // desktop definition stores for them.
                ShellDefinition shellDef = shellBean.getShellDefinition(desktopDef.getShellDefinitionId(), resourceContext);
                LookAndFeelDefinition lafDef = lafBean.getLookAndFeelDefinition(desktopDef.getLookAndFeelDefinitionId(), resourceContext);
                BookInstance bookInstance = bookInstanceBean.getBookInstance(desktopDef.getBookInstanceId(), resourceContext);
                // The three lists of choices are limited to the current web app and fetched with
                // pageSize; the DesktopHelper map methods turn them into the maps the page uses
                // for its choices.
                PagedResult shells = shellBean.getShellDefinitions(pageSize, new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), resourceContext);
                PagedResult lafs = lafBean.getLookAndFeelDefinitions(pageSize, new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), resourceContext);
                BookSearchCriteria searchCriteria = new BookSearchCriteria(Utilities.getCurrentWebApp(getSession()));
                PagedResult books = bookBean.getBookDefinitions(pageSize, searchCriteria, resourceContext);
                
                forwardSource = createActionForward("success"); 
                forwardSource.addActionOutput("templateDef", desktopDef);               
                forwardSource.addActionOutput("shellDef", shellDef);
                forwardSource.addActionOutput("lafDef", lafDef);
                forwardSource.addActionOutput("bookInstance", bookInstance);
                forwardSource.addActionOutput("booleanMap", getBooleanMap());
                forwardSource.addActionOutput("getShellDefinitionResult", DesktopHelper.getShellMap(shells));
                forwardSource.addActionOutput("getLafDefinitionResult", DesktopHelper.getLafMap(lafs));
                forwardSource.addActionOutput("bookTaxonomy", buildPrimaryParentBookTaxonomy());
                forwardSource.addActionOutput("getBookDefinitionResult", DesktopHelper.getBookMap(books));
                // Each of the three desktop flags is passed to the page as its own output.
                forwardSource.addActionOutput("treeOptimization", desktopDef.isTreeOptimization());
                forwardSource.addActionOutput("asyncModeMap", asyncModeMap);
                forwardSource.addActionOutput("scrollToWindow", desktopDef.isScrollToWindow());
                forwardSource.addActionOutput("dvtEnabled", desktopDef.isDvt());
            } catch (ToolsException exception) {  
                // If an exception occurs, put the exception in the request (to be displayed
                // on the error page) and forward control to the error page.
                String i18nName = ToolsFrameworkUtilities.getMessage(
                        "communityResource", getRequest(), this.getClass());
                PortalAdminToolsLogger.readDefinitionToolsException(
                        i18nName, exception);
                
                // The error page reads the exception from this request attribute, and
                // forwardSource is still "error" at this point.
                getRequest().setAttribute("exception", exception);
            }
        }  
        
        return forwardSource;
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do" ) })
    protected Forward updateOpt(CommunityDefinitionForm form) {
    HttpServletRequest outerRequest = getOuterRequest();
     // The helper decides the returned forward; this action only supplies the desktop control, the
     // form and the outer request.
     return TemplateHelper.updateAdvancedProperties(desktopControl, form, outerRequest);

}
    
    @Jpf.Action(forwards = { 
            @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin(){
    	// Entry action of the flow; it loads nothing itself and goes straight to getResources.do.
    	return createActionForward("success");
    }
    
    private  Map<Boolean, String> getBooleanMap() {
    	// A LinkedHashMap keeps TRUE before FALSE, so the page lists the choices in that order.
    	// Both labels come from the bundle keys trueLbl and falseLbl.
    	Map<Boolean, String> m = new LinkedHashMap<>();
    	m.put(Boolean.TRUE, ToolsFrameworkUtilities.getMessage("trueLbl", getRequest(), this.getClass()));
    	m.put(Boolean.FALSE, ToolsFrameworkUtilities.getMessage("falseLbl", getRequest(), this.getClass()));
    	return m;
    }
    
    // URL-encoded, tab-separated tree path of the library's book node
    private  String buildPrimaryParentBookTaxonomy()
	{
		// The path has three tab-separated levels. For example, "portalTopLevelNode", a tab,
		// "library", a tab and "Books" encode to "portalTopLevelNode%09library%09Books", since
		// URLEncoder turns each tab into %09.
		StringBuffer bookPath = new StringBuffer();
		bookPath.append("portalTopLevelNode").append("\t");
		bookPath.append("library").append("\t");
		bookPath.append("Books");
		String bookTaxonomy = bookPath.toString();
		try
		{
			bookTaxonomy = URLEncoder.encode(bookTaxonomy, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// If encoding fails, the failure is logged and the raw string with its tabs is
			// returned.
			PortalAdminToolsLogger.urlEncodingFailed(bookTaxonomy);
		}
		return bookTaxonomy;
	}
    
    
    @Jpf.Action(forwards = { 
            @Jpf.Forward(name = "success", path = "getResources.do") })
    protected Forward updateAppearance(DesktopDefinitionForm form) {
        HttpServletRequest outerRequest = getOuterRequest(); 
        // The tree state here comes from getRequest(), not the outer request used by getResources.
        TreeStateBean bean = TreeStateBean.getTreeStateBean(getRequest()); 
        
        DesktopTemplateFacade selectedResource = getDesktopTemplateFacade(); 

        // The portal path is worked out before the null check because the read and all three
        // updates below need it.
        String pPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
        
        if (selectedResource != null) {
        	
        	DesktopDefinition saveDesktop = null;
            try {
            	
				// The current definition is read first, only to get its title for the update error
				// messages.
				saveDesktop = desktopControl.getDesktopDefinition(Utilities.getCurrentWebApp(getSession()), new PortalPath(pPath), 
	            		selectedResource.getDesktopDefinitionId().getDesktopPath(), 
	            		ResourceContext.createResourceContext(getRequest(), false));

			} catch (ToolsException e) {
				// The single read token, the resource label, is used as the logged name and as the
				// message arguments. The action then returns "success" without trying any update.
				String i18nName = PortalAdminToolsLogger.readDefinitionToolsException(getReadErrorTokens(outerRequest)[0], e);
            	ToolsFrameworkUtilities.reportError(
    					outerRequest, i18nName, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
    					(Object[]) getReadErrorTokens(outerRequest));
            	return createActionForward("success");
			}
            String title = saveDesktop.getLocalizationResource().getTitle();
            // These tokens hold the update label, the resource label and the desktop title. All
            // three helpers below get the same tokens for their messages.
            String[] tokens = getUpdateErrorTokens(title, outerRequest);
            
            // The look and feel, primary book and shell are updated in this order, each by its own
            // helper call. Each call is given the selected resource id cast to
            // DesktopPathProvider, so a selected resource of another type fails with a
            // ClassCastException.
            DesktopHelper.updateLookAndFeel(desktopControl, form, pPath, bean, tokens,
                    outerRequest, (DesktopPathProvider) getSelectedResourceID());
            DesktopHelper.updatePrimaryBook(desktopControl, form, pPath, bean, tokens, 
            		outerRequest, (DesktopPathProvider) getSelectedResourceID());
          
            DesktopHelper.updateShell(desktopControl, form, pPath, bean, tokens,
                    outerRequest, (DesktopPathProvider) getSelectedResourceID());
        }

        // The action returns "success", and so reloads the details, both after the updates and
        // when no desktop is selected.
        return createActionForward("success");
                
    }

    /**
     * Builds the error tokens for an update.
     * 
     * @param title
     *            The title
     * @param outerRequest
     *            The servlet request
     * @return The error tokens
     */
    private static String[] getUpdateErrorTokens(String title,
            HttpServletRequest outerRequest) {
        // The array always has three entries: action label, resource label, title.
        String[] toks = { ToolsFrameworkUtilities.getMessage("updateAction", outerRequest, DetailsTemplatesDesktopController.class),
                		  ToolsFrameworkUtilities.getMessage("communityResource", outerRequest,DetailsTemplatesDesktopController.class), title };
        return toks;
    }


	private static String[] getReadErrorTokens(HttpServletRequest outerRequest) {
		// The array has one entry, the resource label; callers read it as element 0.
		String[] toks = { ToolsFrameworkUtilities.getMessage("communityResource", outerRequest, DetailsTemplatesDesktopController.class) };
		return toks;
	}

	private DesktopTemplateFacade getDesktopTemplateFacade() {
		DesktopTemplateFacade desktop = null;
		try {
		    // Asks for the selected resource as a desktop template. Any other resource type is
		    // printed to standard error and gives null, which callers treat as nothing selected.
		    desktop = getSelectedResource(DesktopTemplateFacade.class);
		} catch (UnsupportedResourceTypeException ure) {
		    ure.printStackTrace(System.err);
		}
		return desktop;
	}
    
    
}
