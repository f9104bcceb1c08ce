/*
 * A page-flow controller that builds the details view of one desktop template from the library.
 * begin forwards to getResources. getResources narrows the selected resource to a desktop template
 * and loads its desktop definition. From that definition it loads the referenced shell, look and
 * feel, book instance and owning portal, plus lists of shells, look and feels and books for the
 * current web app. It also stores a deep-search link to the matching desktop instance node on the
 * request. Only when every lookup succeeds is the "success" forward, carrying all of these as
 * action outputs, returned; otherwise the "error" forward is returned.
 */
package lorraZo.definitions.templates.desktops.details;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.PortalTreeBuilder;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.helpers.DesktopHelper;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.DeepSearchResourceLink;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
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
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplateFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;
import com.bea.portal.tools.util.ThrowableUtilities;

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
 * DetailsTemplatesDesktopController.java 
 * 		Retrieves details for the details tree for a desktop template,
 * 		including its shell, look and feel and book definitions.
 */
@ResourceBundlePath(
	bundlePath="wlp.tools.lorraZo.definitions.templates.desktops.details.DetailsTemplatesDesktopController")
@Jpf.Controller
public class DetailsTemplatesDesktopController extends BasePortal
{
	private static final long serialVersionUID = 1L;

	/**
	 * Every lookup happens inside one try block. A ToolsException or ObjectNotFoundException at
	 * any step therefore skips all the outputs and returns the error forward.
	 */
	@Override
	@Jpf.Action(
			forwards = {@Jpf.Forward(
			name = "success",
			path = "detailsTemplatesDesktop.jsp",
			actionOutputs =
			{@Jpf.ActionOutput(name = "shellDef", type = ShellDefinition.class),
				@Jpf.ActionOutput(name = "lafDef", type = LookAndFeelDefinition.class),
				@Jpf.ActionOutput(name = "bookInstance",
							type = com.bea.netuix.application.instance.BookInstance.class),
				@Jpf.ActionOutput(name = "getShellDefinitionResult", type=Map.class),
				@Jpf.ActionOutput(name = "getLafDefinitionResult", type=Map.class),
				@Jpf.ActionOutput(name = "getBookDefinitionResult", type=Map.class),
				@Jpf.ActionOutput(name = "booleanMap", type=Map.class),
				@Jpf.ActionOutput(name = "bookTaxonomy",type=String.class),
				@Jpf.ActionOutput(name = "treeOptimization", type=Boolean.class),
				@Jpf.ActionOutput(name = "dvtEnabled", type=Boolean.class),
				@Jpf.ActionOutput(name="asyncModeMap", type=Map.class),
				@Jpf.ActionOutput(name = "scrollToWindow", type=Boolean.class),
			}
			)})
	public Forward getResources(PortalResourceForm form)
	{
		HttpServletRequest outerRequest = getOuterRequest();

		// getting the selected resource of the type desktop template
		LibraryDesktopTemplateFacade desktopTemplateFacade = null;
		try
		{
			// If the selection is not a desktop template, the trace goes to stderr and the facade
			// stays null, which leads straight to the error forward.
			desktopTemplateFacade = getSelectedResource(LibraryDesktopTemplateFacade.class);
		}
		catch(UnsupportedResourceTypeException e)
		{
			e.printStackTrace(System.err);
		}

		Forward forward = createActionForward("error");

		if(desktopTemplateFacade != null)
		{
			try
			{
				ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(getRequest(), DetailsTemplatesDesktopController.class);
				// The async mode choices are built from this controller's resource bundle before
				// any definition is loaded.
				Map asyncModeMap = getAsyncModeMap(resourceBundle);
				
				ResourceContext context = ResourceContext.createResourceContext(outerRequest, false);
				DesktopPath desktopPath = desktopTemplateFacade.getDesktopDefinitionId().getDesktopPath();
				// The portal path comes from the selected resource id and is parsed back into a
				// PortalPath, so its string form can feed both the id below and the taxonomy.
				String portalPathString = PortalUtilities.getPortalPath(getSelectedResourceID()).getPath();
				PortalPath portalPath = PortalPath.createPortalPath(portalPathString);
				
				// The template id combines the current web app, the portal path and the desktop
				// path of the selected template.
				TemplateId tId = DesktopDefinitionId.createDesktopDefinitionId(Utilities
						.getCurrentWebApp(getSession()), portalPath.getPath(), desktopPath.getPath());
				TemplateDefinition templateDef = templateControl.getDesktopTemplate(tId, context);
				// A desktop template is handled here as a DesktopDefinition, which supplies the
				// shell, look and feel and book instance ids used next.
				DesktopDefinition desktopDef = (DesktopDefinition) templateDef;
				ShellDefinition shellDef = shellBean.getShellDefinition(desktopDef.getShellDefinitionId(), context);
				LookAndFeelDefinition lafDef = lafBean.getLookAndFeelDefinition(
						desktopDef.getLookAndFeelDefinitionId(), context);
				
				BookInstance bookInstance = bookInstanceBean.getBookInstance(
						desktopDef.getBookInstanceId(), context);
				
				// These lists, each at most pageSize long and limited to the current web app, are
				// turned into choice maps by DesktopHelper for the shell, look and feel and book
				// selectors.
				PagedResult shells = shellBean.getShellDefinitions(pageSize,
						new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), context);
				
				PagedResult lafs = lafBean.getLookAndFeelDefinitions(pageSize,
						new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), context);

				BookSearchCriteria criteria = new BookSearchCriteria(Utilities
						.getCurrentWebApp(getSession()));
				PagedResult books = bookBean.getBookDefinitions(pageSize, criteria, context);

				// The node id joins the web app name, portal path and desktop path with no
				// separator added. If these were "app", "/p" and "/d", the id would be "app/p/d".
				StringBuilder nodeId = new StringBuilder()
						.append(desktopDef.getWebAppName())
						.append(desktopDef.getDesktopDefinitionId().getPortalPath()
						.getPath())
						.append(desktopDef.getDesktopDefinitionId().getDesktopPath().getPath())
						;

				String instanceTaxonomy = PortalTreeBuilder.getDesktopTemplateTaxonomy(
						portalPathString, nodeId.toString());

				ResourceUrnBuilder<DesktopDefinition> urnBuilder = PortalUrnBuilderFactory.
						getDesktopTemplateWrapperUrnBuilder();

				String urn = urnBuilder.getUrn(desktopDef);
				
				// The link lets the page jump to the matching desktop instance details in portal
				// tree mode; it goes on the inner request under "req_key_deep_seach_link".
				DeepSearchResourceLink link=new DeepSearchResourceLink();
				link.setResourceUrn(urn);
				link.setTaxonomy(instanceTaxonomy);
				link.setPortalLabel("portalDesktopTemplatesInstanceDetailsPage");
				link.setTreeMode("portal");
				getRequest().setAttribute("req_key_deep_seach_link", link);
				
				// The portal definition is loaded only to read its localized title.
				PortalDefinition pd = portalDefinitionControl.getPortalDefinition(
						desktopDef.getWebAppName(), 
						desktopDef.getDesktopDefinitionId().getPortalPath(),
						context);

				String portalTitle = pd.getLocalizationResource().getTitle();
				
				// The success forward is created only after all lookups above have succeeded.
				forward = createActionForward("success");
				forward.addActionOutput("templateDef", desktopDef);
				forward.addActionOutput("shellDef", shellDef);
				forward.addActionOutput("lafDef", lafDef);
				forward.addActionOutput("bookInstance", bookInstance);
				forward.addActionOutput("booleanMap", getBooleanMap());
				forward.addActionOutput("getShellDefinitionResult", DesktopHelper.getShellMap(shells));
				forward.addActionOutput("getLafDefinitionResult", DesktopHelper.getLafMap(lafs));
				forward.addActionOutput("bookTaxonomy", buildPrimaryParentBookTaxonomy());
				forward.addActionOutput("getBookDefinitionResult", DesktopHelper.getBookMap(books));
				forward.addActionOutput("treeOptimization", desktopDef.isTreeOptimization());
				System.out.println("*^*^*^ desktopDef.isDvt() = " + desktopDef.isDvt());
				forward.addActionOutput("dvtEnabled", desktopDef.isDvt());
				forward.addActionOutput("asyncModeMap", asyncModeMap);
				forward.addActionOutput("scrollToWindow", desktopDef.isScrollToWindow());
				forward.addActionOutput("portalTitle", portalTitle);
			}
			catch(ToolsException e)
			{
				// The failure is logged with the "communityResource" message and exposed to the
				// page as the "exception" attribute.
				PortalAdminToolsLogger.readDefinitionToolsException(ToolsFrameworkUtilities
						.getMessage("communityResource", getRequest(), this.getClass()), e);
				getRequest().setAttribute("exception", e);
			}
			catch(ObjectNotFoundException e)
			{
				// A missing object produces the error forward without any "exception" attribute.
				ThrowableUtilities.ignored(e);
			}
		}
		
		return forward;
	}

	@Jpf.Action(forwards =
	{@Jpf.Forward(
	name = "success",
	path = "getResources.do"
	)
	})
	public Forward begin()
	{
		return createActionForward("success");
	}

	/**
	 * Builds the map of localized true/false labels.
	 */
	private Map<String, Boolean> getBooleanMap()
	{
		// A LinkedHashMap keeps the true label ahead of the false label. If both localized labels
		// had the same text, the second put would replace the first, leaving one entry mapped to
		// FALSE.
		LinkedHashMap<String, Boolean> map = new LinkedHashMap<String, Boolean>();

		map.put(ToolsFrameworkUtilities.getMessage("trueLbl", getRequest(), this.getClass()),
				Boolean.TRUE);

		map.put(ToolsFrameworkUtilities.getMessage("falseLbl", getRequest(), this.getClass()),
				Boolean.FALSE);

		return map;
	}

	/**
	 * Builds the URL-encoded taxonomy of the library Books node.
	 */
	private String buildPrimaryParentBookTaxonomy()
	{
		// Add the library root
		StringBuffer buffer = new StringBuffer("portalTopLevelNode").
				append("\t").
				append("library").
				append("\t").
				append("Books");
		
		// Tabs separate the tree levels, giving "portalTopLevelNode", tab, "library", tab,
		// "Books".
		String encoded = buffer.toString();

		// URL encode the content
		try
		{
			// URLEncoder turns each tab into %09, giving "portalTopLevelNode%09library%09Books".
			encoded = URLEncoder.encode(encoded, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			// If encoding fails, the failure is logged and the unencoded string is returned; UTF-8
			// is a standard charset every Java platform must support.
			PortalAdminToolsLogger.urlEncodingFailed(encoded);
		}
		
		return encoded;
	}

	// // //////////////////
	// /// members ////
	// // //////////////////

	// Template Definition Bean Control
	private TemplateDefinitionControl templateControl;
	/**
	 * Loads the desktop's shell definition and the list of shells for the web app.
	 */
	private ShellDefinitionControl shellBean;
	/**
	 * Loads the desktop's look and feel and the list of look and feels for the web app.
	 */
	private LookAndFeelDefinitionControl lafBean;
	/**
	 * Supplies the list of book definitions for the web app.
	 */
	private BookDefinitionControl bookBean;
	/**
	 * Loads the book instance referenced by the desktop definition.
	 */
	private BookInstanceControl bookInstanceBean;
	/**
	 * Loads the owning portal definition, used only for its title.
	 */
	private PortalDefinitionControl portalDefinitionControl;
}
