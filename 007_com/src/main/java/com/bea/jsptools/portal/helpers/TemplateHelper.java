/*
 * Static helpers behind the portal administration pages for community and desktop templates. They
 * read the template definition for the node selected in the tree, page through community
 * templates, and gather everything the community template details page shows. They also save a
 * desktop's advanced settings and build a link to a template's details node. Most methods resolve
 * web app, portal path and desktop path from the session's TreeStateBean selection, so a tree node
 * must be selected first. A ToolsException during a read is logged and stored under the request
 * attribute "exception" instead of thrown, leaving a null result or an "error" forward; update
 * failures go through Utilities.reportError.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.CommunityCustomProperty;
import com.bea.jsptools.portal.PortalTreeBuilder;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.DeepSearchResourceLink;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.ToolsResourceLink;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.definition.TemplateTypeDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTaxonomy;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.DesktopURL;

import global.internal.AbstractBaseController;
import global.internal.PageFlowHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * <b>TemplateHelper</b> is a helper class for Community/Desktop Template Management.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.helpers.TemplateHelper")
public class TemplateHelper {

    /**
     * The request key used to push the deep search link to the UI.
     */
    public static final String REQ_KEY_DEEP_SEARCH_LINK = "req_key_deep_seach_link";

    /**
     * Returns the {@link CommunityDefinition} for the current selection.
     *
     * @param control The {@link CommunityManagerControl}.
     * @param request The {@link HttpServletRequest} associated with this request.
     *
     * @return The {@link CommunityDefinition}
     */
	public static CommunityDefinition getCommunityTemplateDefiniton(CommunityManagerControl control,
        HttpServletRequest request)
	{
		ResourceContext ctx = ResourceContext.createResourceContext(request, false);
		CommunityDefinition tDef = null;
		try {
			// The cast holds because getDefinitionId builds a DesktopDefinitionId; its web app,
			// portal path and desktop path are passed to getCommunity one by one, with true as the
			// fourth argument.
			DesktopDefinitionId did = (DesktopDefinitionId)getDefinitionId(request);
			tDef = control.getCommunity(did.getWebAppName(), did.getPortalPath(), did.getDesktopPath(), true, ctx);
		} catch (ToolsException e) {
            // On failure the error is logged with the localized "communityTemplate" label and put
            // on the request for the page to show; tDef stays null, so callers must handle a null
            // result.
            PortalAdminToolsLogger.readDefinitionToolsException(
                ToolsFrameworkUtilities.getMessage("communityTemplate", request, TemplateHelper.class), e);
            request.setAttribute("exception", e);
		}
		return tDef;
	}

   /**
     * Returns the {@link DesktopDefinition} for the current selection
     *
     * @param control The {@link TemplateDefinitionControl}.
     * @param request The {@link HttpServletRequest} associated with this request.
     *
     * @return The {@link DesktopDefinition}
     */
	public static DesktopDefinition getDesktopTemplateDefiniton(TemplateDefinitionControl control,
        HttpServletRequest request)
	{
		ResourceContext ctx = ResourceContext.createResourceContext(request, false);
		DesktopDefinition tDef = null;
		try {
			// Unlike the community variant, the whole identifier is passed to getCommunityTemplate
			// and the returned template is cast to DesktopDefinition; a result of another type
			// would raise ClassCastException, which is not caught here.
			tDef = (DesktopDefinition)control.getCommunityTemplate(getDefinitionId(request), ctx);
		} catch (ToolsException e) {
			// Same handling as the community variant but with the "desktopTemplate" label; the
			// method then returns null.
			PortalAdminToolsLogger.readDefinitionToolsException(
				ToolsFrameworkUtilities.getMessage("desktopTemplate", request, TemplateHelper.class), e);
			request.setAttribute("exception", e);
		}
		return tDef;
	}

	/**
	 * Builds the identifier from the tree selection: the portal and desktop paths come from the
	 * selected taxonomy string and the web app from the session. Returns null when the request has
	 * no TreeStateBean.
	 */
	private static final TemplateId getDefinitionId(HttpServletRequest request) {
		TreeStateBean bean = TreeStateBean.getTreeStateBean(request);
		DesktopDefinitionId did = null;
		if (bean!= null) {
			// Both paths are derived from the same taxonomy string, so they describe the one
			// selected node; the desktop path lookup also needs the request.
			String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
			String desktopPath = PortalUtilities.getDesktopPath(bean.getSelectedTaxonomy(), request);
			String webApp = Utilities.getCurrentWebApp(request.getSession());
			// The plain path strings are wrapped with the path factory methods before the
			// identifier is formed.
			did = new DesktopDefinitionId(webApp, PortalPath.createPortalPath(portalPath), DesktopPath.createDesktopPath(desktopPath));
		}
		return did;
	}

    /**
     * Returns List of Search results performed based on changes in the <b>Next Button</b>,<b>Previous Button</b> of
     * the Community Templates Listings Page or <b>Search Results</b> of the search box in Community Template Listing Page
     * in the Content panel
     *
     * @param searchCriteria The {@link TemplateSearchCriteria}.
     * @param treeString The name of the current parent node.
     * @param libraryScope The library scope.
     * @param control The {@link TemplateDefinitionControl}.
     * @param request The {@link HttpServletRequest} associated with this request.
     *
     * @return The  {@link PagedResult} list of Community Templates.
     */
    public static PagedResult getCommunityTemplatesList(TemplateSearchCriteria searchCriteria, String treeString,
        boolean libraryScope, TemplateDefinitionControl control, HttpServletRequest request)
	{
        // Pages are kept by the service under treeString, so Next and Previous reuse the stored
        // result instead of querying again.
        PagedResultService svc = PagedResultService.Factory.getInstance();
        // A stored result is cast to SortablePagedResult; the query below runs only when nothing
        // is stored for this tree string.
        PagedResult pagedResult = (SortablePagedResult) svc.getPagedResult(request, treeString);
        if (pagedResult == null) {
            try {
                String portalPath = PortalUtilities.getPortalPath(treeString);
                // When the tree string yields no portal path, nothing is queried and null is
                // returned.
                if (portalPath != null) {
                    // Queries with a page size of 10, using the given criteria and library scope.
                    pagedResult = control.getCommunityTemplates(
                        10, searchCriteria, libraryScope,
                        ResourceContext.createResourceContext(request, false));
                    // An empty result clears the stored entry for this tree string instead of
                    // keeping it, so the next call queries again; a non-empty one is stored for
                    // later paging.
                    if (Utilities.isEmptyPagedResult(pagedResult))
                    {
                        svc.clearPagedResults(request, treeString);
                    }
                    else
                    {
                        svc.setPagedResult(request, treeString, pagedResult);
                    }

                }
            } catch (ToolsException e) {
                // On failure the error is logged and stored on the request, and pagedResult stays
                // null.
                PortalAdminToolsLogger.readDefinitionToolsException(
                    ToolsFrameworkUtilities.getMessage("community", request, TemplateHelper.class), e);
                request.setAttribute("exception", e);
            }
        }
        return pagedResult;
    }

    /**
     * Sets the community/desktop template detail page and returns the saved resource as Forward
     *
     * @param desktopUrl The desktop URL.
     * @param comDefinition The {@link CommunityDefinition}.
     * @param control The {@link DesktopDefinitionControl}.
     * @param shellControl The {@link ShellDefinitionControl}.
     * @param lnfControl The {@link LookAndFeelDefinitionControl}.
     * @param bookControl The {@link BookDefinitionControl}.
     * @param communityManagerControl The {@link CommunityManagerControl}.
     * @param bookInstanceControl The {@link BookInstanceControl}.
     * @param asyncModeMap map containing display values for async modes
     * @param request The {@link HttpServletRequest} associated with this request.
     *
     * @return Forward the resource link
     */
	public static Forward getCommunityTemplateDetails(DesktopURL desktopUrl, CommunityDefinition comDefinition,
	    DesktopDefinitionControl control, ShellDefinitionControl  shellControl, LookAndFeelDefinitionControl lnfControl,
        BookDefinitionControl bookControl, CommunityManagerControl communityManagerControl,
        BookInstanceControl bookInstanceControl, Map asyncModeMap, HttpServletRequest request)
	{
        // Without a tree state bean nothing is loaded and the "error" forward is returned.
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
		// The forward starts as "error" and becomes "success" only after every lookup below has
		// succeeded, so any caught exception leaves the error forward in place.
		Forward forward = AbstractBaseController.createActionForward("error");
		if (treeStateBean != null) {
			try {
				ResourceContext ctx = ResourceContext.createResourceContext(request, false);
				// Custom properties are wrapped in a ListPagedResult with pages of 5 for the
				// page's property table.
				final List<CommunityCustomProperty> propertyList = CommunityHelper.getCustomProperties(communityManagerControl, request);
				final ListPagedResult<CommunityCustomProperty> customPropertyList =
		          new ListPagedResult<CommunityCustomProperty>(CommunityCustomProperty.class, propertyList, 5);
				// The desktop definition is the hub: its ids lead to the shell, look and feel and
				// book instance shown on the page.
				DesktopDefinition desktopDef =
					control.getDesktopDefinition(comDefinition.getDesktopDefinitionId(), ctx);
				ShellDefinition shellDef = shellControl.getShellDefinition(desktopDef.getShellDefinitionId(), ctx);
				LookAndFeelDefinition lafDef = lnfControl.getLookAndFeelDefinition(desktopDef.getLookAndFeelDefinitionId(), ctx);
				BookInstance bookInstance = bookInstanceControl.getBookInstance(desktopDef.getBookInstanceId(), ctx);
				// Shells, looks and feels and books are each listed with a page size of 5, all
				// limited to the session's current web app, as the choices offered on the page.
				PagedResult shells = shellControl.getShellDefinitions(5,
                    new WebAppSearchCriteria(Utilities.getCurrentWebApp(request.getSession())), ctx);
				PagedResult lafs = lnfControl.getLookAndFeelDefinitions(5,
                    new WebAppSearchCriteria(Utilities.getCurrentWebApp(request.getSession())), ctx);
				BookSearchCriteria bsc = new BookSearchCriteria(Utilities.getCurrentWebApp(request.getSession()));
				PagedResult books = bookControl.getBookDefinitions(5, bsc, ctx);

				// The portal control is created here and used only to read the title of the portal
				// that owns the desktop.
				PortalDefinitionControl pdc = getPortalControl();
				PortalDefinition pd = pdc.getPortalDefinition(desktopDef.getWebAppName(), desktopDef.getDesktopDefinitionId().getPortalPath(), ctx);
				String portalTitle = pd.getLocalizationResource().getTitle();

				// Deep search link
				String taxonomy = treeStateBean.getSelectedTaxonomy();
				// The deep search link points at the instance details page. Its taxonomy combines
				// the selected portal path with a node id made of web app, portal path and desktop
				// path, appended with no separator, so any delimiter has to come from the path
				// strings themselves.
				String portalPath = PortalUtilities.getPortalPath(taxonomy);
				StringBuilder nodeId = new StringBuilder();
				nodeId.append(desktopDef.getWebAppName());
				nodeId.append(desktopDef.getDesktopDefinitionId().getPortalPath().getPath());
				nodeId.append(desktopDef.getDesktopDefinitionId().getDesktopPath().getPath());
				String instanceTaxonomy = PortalTreeBuilder.getCommunityTemplateTaxonomy(portalPath, nodeId.toString());
				ResourceUrnBuilder<CommunityDefinition> builder =
					PortalUrnBuilderFactory.getCommunityTemplateWrapperUrnBuilder();
				// The URN names the community definition itself, not its desktop definition.
				String urn = builder.getUrn(comDefinition);
				DeepSearchResourceLink link = new DeepSearchResourceLink();
				link.setResourceUrn(urn);
				link.setTaxonomy(instanceTaxonomy);
				link.setPortalLabel("portalCommunityTemplatesInstanceDetailsPage");
				link.setTreeMode("portal");
				// The link is handed to the UI as a request attribute under
				// REQ_KEY_DEEP_SEARCH_LINK, not as a forward output.
				request.setAttribute(TemplateHelper.REQ_KEY_DEEP_SEARCH_LINK, link);
				// END --------------------------

				forward = AbstractBaseController.createActionForward("success");
				forward.addActionOutput("communityDef", comDefinition);
				forward.addActionOutput("shellDef", shellDef);
				forward.addActionOutput("lafDef", lafDef);
				forward.addActionOutput("bookInstance", bookInstance);
				String desktopPath = desktopDef.getDesktopDefinitionId().getDesktopPath().getPath();
				// LinkedHashMap keeps the path entry ahead of the URL entry when the page iterates
				// the entries; both keys are localized labels, so if they resolved to the same
				// text the URL would replace the path.
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				map.put(ToolsFrameworkUtilities.getMessage("communityPathLbl",
                    request, TemplateHelper.class), desktopPath);
		        map.put(ToolsFrameworkUtilities.getMessage("communityUrlLbl", request, TemplateHelper.class), desktopUrl);
				forward.addActionOutput("booleanMap", getBooleanMap(request));
				forward.addActionOutput("communityLocationAttributeEntries", map.entrySet());
				forward.addActionOutput("url", desktopUrl);
				forward.addActionOutput("getShellDefinitionResult", DesktopHelper.getShellMap(shells));
				forward.addActionOutput("getLafDefinitionResult", DesktopHelper.getLafMap(lafs));
				// The fixed, URL-encoded taxonomy of the library Books node.
				forward.addActionOutput("bookTaxonomy", buildPrimaryParentBookTaxonomy());
				forward.addActionOutput("getBookDefinitionResult", DesktopHelper.getBookMap(books));
				forward.addActionOutput("treeOptimization", desktopDef.isTreeOptimization());
				forward.addActionOutput("scrollToWindow", desktopDef.isScrollToWindow());
				forward.addActionOutput("customPropertyList", customPropertyList);
				forward.addActionOutput("portalTitle", portalTitle);
				forward.addActionOutput("desktopDef", desktopDef);
				forward.addActionOutput("asyncModeMap", asyncModeMap);
			} catch (ToolsException e) {
				// Logged with the "communityTemplate" label and stored on the request; the error
				// forward remains.
				PortalAdminToolsLogger.readDefinitionToolsException( ToolsFrameworkUtilities.getMessage("communityTemplate", request, TemplateHelper.class), e);
				request.setAttribute("exception", e);
			}
			catch (ControlFactoryException e) {
			    // A failure to create the portal control, or a missing object, is dropped without
			    // logging, and the error forward is returned.
			    ThrowableUtilities.ignored(e);
			}
			catch (ObjectNotFoundException e) {
			    ThrowableUtilities.ignored(e);
			}
		}
		return forward;
	}

    /**
     * Creates a PortalDefinitionControl through PageFlowHelper with the application's context
     * class loader; a creation failure reaches the caller as ControlFactoryException.
     */
    private static PortalDefinitionControl getPortalControl() throws ControlFactoryException {
        return (PortalDefinitionControl) PageFlowHelper
            .createControl(ApplicationHelper.getContextClassLoader(), PortalDefinitionControl.class);
    }

    /**
     * Updates the  {@link DesktopDefinition} properties.
     *
     * @param control The {@link DesktopDefinitionControl} to update
     * @param form The {@link CommunityDefinitionForm} that holds the update information
     * @param request The {@link HttpServletRequest} associated with this request.
     *
     * @return Forward the resource link
     */
	public static Forward updateAdvancedProperties(DesktopDefinitionControl control, CommunityDefinitionForm form,
        HttpServletRequest request)
	{
        // A selected tree node is a precondition: the bean and its taxonomy are used directly.
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, false);
        // Taxonomy levels are separated by tabs. String.split drops trailing empty strings, so a
        // taxonomy made only of tabs, such as "\t\t", gives zero values and the method returns
        // success without updating anything.
        String[] values = treeStateBean.getSelectedTaxonomy().split("\t");
        if (values.length < 1) {
	    	return AbstractBaseController.createActionForward("success");
        }

		// With a null form nothing is saved, yet success is still returned.
		if(form!=null) {
			try {
				ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
				String webAppName = Utilities.getCurrentWebApp(request.getSession());
				// Portal and desktop paths come from the selected taxonomy while the web app comes
				// from the session, as in getDefinitionId.
				PortalPath portalPath = new PortalPath(PortalUtilities.getPortalPath(treeStateBean.getSelectedTaxonomy()));
				DesktopPath desktopPath = new DesktopPath(PortalUtilities.getDesktopPath(treeStateBean.getSelectedTaxonomy(), request));

				// The four updates run in order, each as its own control call; if one throws, the
				// later ones are not attempted.
				control.updateTreeOptimization(form.getTreeOptimized(), webAppName, portalPath,
					desktopPath,  resourceContext);
				control.updateScrollToWindow(form.getScrollToWindow(), webAppName, portalPath,
					desktopPath, resourceContext);

				// Enum valueOf needs the form's async mode string to match a constant name
				// exactly; any other value, or null, throws an exception that is not caught here.
				control.updateAsyncMode(DesktopDefinition.AsyncModeType.valueOf(form.getAsyncMode()), webAppName, portalPath,
					desktopPath, resourceContext);
				// A null DVT flag is saved as false.
				control.updateDvt( null != form.getDVTEnabled() ? form.getDVTEnabled().booleanValue() : false, webAppName, portalPath, desktopPath, resourceContext);
			} catch (ToolsException e) {
				// The tokens are the update action label, the template type label and the selected
				// node's label. They fill the logged message and are built again as the arguments
				// for the localized report shown to the user.
				String[] tokens = getUpdateErrorTokens(treeStateBean.getSelectedNodeLabel(), request);
				String err = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
				Utilities.reportError(request, err, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
					(Object[]) getUpdateErrorTokens(treeStateBean.getSelectedNodeLabel(), request));
			} catch (NotEntitledException e) {
				String[] tokens = getUpdateErrorTokens(treeStateBean.getSelectedNodeLabel(), request);
				// Entitlement failures use the same tokens with the not-entitled message.
				String err = PortalAdminToolsLogger.cuDefinitionNotEntitledException(tokens[0], tokens[1], tokens[2]);
				Utilities.reportError(request, err, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
					(Object[]) getUpdateErrorTokens(treeStateBean.getSelectedNodeLabel(), request));
			} catch (ObjectNotFoundException e) {
				String[] tokens = getUpdateErrorTokens(treeStateBean.getSelectedNodeLabel(), request);
				// A missing desktop uses the same tokens with the object-not-found message.
				String err = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
				Utilities.reportError(request, err, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
					(Object[]) getUpdateErrorTokens(treeStateBean.getSelectedNodeLabel(), request));
			}
		}
		// Success is returned even after an error, which is reported through the request instead.
		return AbstractBaseController.createActionForward("success");
	}

    /**
     * Returns a link which will navigate the user to the details page
     * for the passed community or desktop template.
     *
     * @param templateDef the Definition object for a community or desktop template
     * @param request the HttpServletRequest
     * @param response the HttpServletResponse
     * @return a link which will navigate the user to the details page for the passed template definition.
     */
    public static String getLibraryTemplateTreeLinkOnClick(TemplateDefinition templateDef, HttpServletRequest request, HttpServletResponse response)
    {
        // Only community and desktop templates are accepted; any other type throws
        // IllegalArgumentException before the request is used.
        TemplateTypeDefinition.TemplateType tempType = templateDef.getTemplateType();
        String title = null;
        String nodeId = null;
        String urn = null;
        String pageLabel = null;
        String treeMode = "portal";

        if (!TemplateTypeDefinition.TemplateType.COMMUNITY.equals(tempType)
            && !TemplateTypeDefinition.TemplateType.DESKTOP.equals(tempType)) {
            throw new IllegalArgumentException("templateDef must be a CommunityDefinition or a DesktopDefinition");
        }
        // The web app from the session together with the definition id gives the tree node id.
        String webApp = com.bea.jsptools.util.Utilities.getCurrentWebApp(request.getSession());
        DesktopDefinitionId templateDefId = null;

        // Both template types expose getDesktopDefinitionId, so the id is read through the cast
        // that matches the type.
        if (TemplateTypeDefinition.TemplateType.COMMUNITY.equals(tempType))
        {
            templateDefId = ((CommunityDefinition) templateDef).getDesktopDefinitionId();
        }
        else if (TemplateTypeDefinition.TemplateType.DESKTOP.equals(tempType))
        {
            templateDefId = ((DesktopDefinition) templateDef).getDesktopDefinitionId();
        }

        nodeId = DesktopTaxonomy.getDesktopTaxonomyNodeId(templateDefId, webApp);
        LocalizationResource localResource = templateDef.getLocalizationResource();
        title = localResource.getTitle();
        // The tree state bean is used without a check, so a current selection is required; its
        // taxonomy becomes the parent of the link target.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        String selectedTaxonomy = tsBean.getSelectedTaxonomy();

        // build the taxonomy leading to the desired node view
        DesktopDefinitionId desktopDefId = null;
        // desktopDefId is read the same way as templateDefId above and so holds the same id.
        if (TemplateTypeDefinition.TemplateType.COMMUNITY.equals(tempType))
        {
            desktopDefId = ((CommunityDefinition) templateDef).getDesktopDefinitionId();
        }
        else if (TemplateTypeDefinition.TemplateType.DESKTOP.equals(tempType))
        {
            desktopDefId = ((DesktopDefinition) templateDef).getDesktopDefinitionId();
        }

        // The URN builder is chosen by type so the link names the community or desktop template
        // wrapper resource.
        if (TemplateTypeDefinition.TemplateType.COMMUNITY.equals(tempType))
        {
            ResourceUrnBuilder<CommunityDefinition> builder =
                PortalUrnBuilderFactory.getCommunityTemplateWrapperUrnBuilder();
            urn = builder.getUrn((CommunityDefinition) templateDef);
        }
        else if (TemplateTypeDefinition.TemplateType.DESKTOP.equals(tempType))
        {
            ResourceUrnBuilder<DesktopDefinition> builder =
                PortalUrnBuilderFactory.getDesktopTemplateWrapperUrnBuilder();
            urn = builder.getUrn((DesktopDefinition) templateDef);
        }

        PortalPath portalPath = desktopDefId.getPortalPath();
        String portalPathString = portalPath.getPath();
        // The target taxonomy is the current selection, a tab and the portal path; a selection
        // "a\tb" with portal path P gives "a\tb\tP".
        String fixedUpParentTaxonomy = new StringBuilder(selectedTaxonomy).append("\t").append(portalPathString).toString();

        // Community and desktop templates open different definition details pages.
        if (TemplateTypeDefinition.TemplateType.COMMUNITY.equals(tempType))
        {
            pageLabel = "portalCommunityTemplatesDefinitionDetailsPage";
        }
        else if (TemplateTypeDefinition.TemplateType.DESKTOP.equals(tempType))
        {
            pageLabel = "portalDesktopTemplatesDefinitionDetailsPage";
        }

        // create the link url to navigate to this node within the portal tree
        ToolsResourceLink link = new ToolsResourceLink();
        link.setNodeId(nodeId);
        link.setPortalLabel(pageLabel);
        link.setResourceUrn(urn);
        link.setTreeMode(treeMode);
        link.setTitle(title);
        link.setTaxonomy(fixedUpParentTaxonomy);
        // generateLink turns the node id, page label, URN, "portal" tree mode, title and taxonomy
        // into the string returned to the caller, using the request and response.
        return link.generateLink(request, response);
    }

    /**
     * Maps the localized "true" and "false" labels to Boolean values, in that order thanks to
     * LinkedHashMap; if both labels resolved to the same text, only one entry, mapped to FALSE,
     * would remain.
     */
    private static Map<String, Boolean> getBooleanMap(HttpServletRequest request) {
         Map<String, Boolean> map = new LinkedHashMap<String, Boolean>();
         map.put(ToolsFrameworkUtilities.getMessage("trueLbl", request, TemplateHelper.class), Boolean.TRUE);
         map.put(ToolsFrameworkUtilities.getMessage("falseLbl", request, TemplateHelper.class), Boolean.FALSE);
         return map;
    }

    /**
     * Builds the fixed taxonomy "portalTopLevelNode\tlibrary\tBooks" and URL-encodes it in UTF-8,
     * so each tab becomes %09 and the result is "portalTopLevelNode%09library%09Books".
     */
    private static String buildPrimaryParentBookTaxonomy()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("portalTopLevelNode").append("\t").
        append("library").append("\t");
        buffer.append("Books");
        String encoded = buffer.toString();
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run; if it
            // did, the failure is logged and the unencoded string is returned.
            encoded = URLEncoder.encode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PortalAdminToolsLogger.urlEncodingFailed(encoded);
        }
        return encoded;
    }

	/**
	 * Returns the three message arguments for update failures: the localized update action label,
	 * the localized community template label and the given title, in the order the logger methods
	 * take them.
	 */
	private static String[] getUpdateErrorTokens(String title, HttpServletRequest request) {
		String[] tokens = {
			ToolsFrameworkUtilities.getMessage("updateAction", request, TemplateHelper.class),
			ToolsFrameworkUtilities.getMessage("communityTemplate", request, TemplateHelper.class),
			title
		};

		return tokens;
	}
}
