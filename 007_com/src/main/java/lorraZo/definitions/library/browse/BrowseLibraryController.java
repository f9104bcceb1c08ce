/*
 * Builds the library landing table that lists the portal resource categories, such as portlets,
 * books, layouts, menus, pages, shells, templates and themes, that the current user may work with.
 * getResources walks a set of parallel arrays, forms each category's taxonomy under the selected
 * tree node, and keeps a category only if delegation allows or has a policy on that node. Each
 * kept entry becomes a StaticCategoryNode with a localized label, description and icon. The result
 * is wrapped as a sortable, filterable paged list and handed to browseLibrary.jsp as
 * "libraryList".
 */
package lorraZo.definitions.library.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.PortalConstants;
import com.bea.jsptools.portal.common.StaticCategoryNode;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnSortableFilterablePagedResultWrapper;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * "i18n" and "i18nTree" name these two bundles; getResources reads descriptions from the first and
 * labels from the second.
 */
@ResourceBundlePaths(resourceBundlePaths = { @ResourceBundlePath(name = "i18n", bundlePath = "wlp.tools.lorraZo.definitions.library.browse.browseLibrary"),
        @ResourceBundlePath(name = "i18nTree", bundlePath = "com.bea.jsptools.portal.PortalTreeBuilder") })
@Jpf.Controller
public class BrowseLibraryController extends BasePortal<LocalizationResourceForm>
{
	/**
	 * Unique ID for Serializable classes.
	 */
	private static final long			serialVersionUID				= 1L;

	/**
	 * Description for Books
	 */
	private final static String			BOOK_DESCRIPTION				= "browseLibrary.desc.books";

	/**
	 * Description for Layouts
	 */
	private final static String			LAYOUT_DESCRIPTION				= "browseLibrary.desc.layouts";

	/**
	 * Description for Look and Feels
	 */
	private final static String			LOOK_FEEL_DESCRIPTION			= "browseLibrary.desc.lookFeel";

	/**
	 * Description for Menus
	 */
	private final static String			MENUS_DESCRIPTION				= "browseLibrary.desc.menus";

	/**
	 * Description for Pages
	 */
	private final static String			PAGES_DESCRIPTION				= "browseLibrary.desc.pages";

	/**
	 * Description for Portlets
	 */
	private final static String			PORTLETS_DESCRIPTION			= "browseLibrary.desc.portlets";

	/**
	 * Description for Portlet Categories
	 */
	private final static String			PORTLET_CATEGORY_DESCRIPTION	= "browseLibrary.desc.portletCategories";

	/**
	 * Description for Portlet Producers
	 */
	private final static String			PORTLET_PRODUCER_DESCRIPTION	= "browseLibrary.desc.portletProducers";

	/**
	 * Description for Portal Themes
	 */
	private final static String			THEMES_DESCRIPTION				= "browseLibrary.desc.themes";

	/**
	 * Description for Templates
	 */
	private final static String			TEMPLATES_DESCRIPTION			= "browseLibrary.desc.templates";

	/**
	 * Description for Portal Shells
	 */
	private final static String			SHELLS_DESCRIPTION				= "browseLibrary.desc.shells";

	/**
	 * label for Books
	 */
	private final static String			BOOK_LABEL						= "bookDisplay";

	/**
	 * label for Layouts
	 */
	private final static String			LAYOUT_LABEL					= "layoutDisplay";

	/**
	 * label for Look and Feels
	 */
	private final static String			LOOK_FEEL_LABEL					= "lookAndFeelDisplay";

	/**
	 * label for Menus
	 */
	private final static String			MENUS_LABEL						= "menuDisplay";

	/**
	 * label for Pages
	 */
	private final static String			PAGES_LABEL						= "pageDisplay";

	/**
	 * label for Portlets
	 */
	private final static String			PORTLETS_LABEL					= "portletDisplay";

	/**
	 * label for Portlet Categories
	 */
	private final static String			PORTLET_CATEGORY_LABEL			= "portletCategoryDisplay";

	/**
	 * label for Portlet Producers
	 */
	private final static String			PORTLET_PRODUCER_LABEL			= "wsrpDisplay";

	/**
	 * label for Portal Themes
	 */
	private final static String			THEMES_LABEL					= "themeDisplay";

	/**
	 * label for Templates
	 */
	private final static String			TEMPLATES_LABEL					= "portalTemplatesDisplay";

	/**
	 * label for Portal Shells
	 */
	private final static String			SHELLS_LABEL					= "shellDisplay";

	// Entry point of the page flow; it only redirects to the getResources action.
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
	public Forward begin()
	{
		return createActionForward("success");
	}

	@Override
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browseLibrary.jsp") })
	public Forward getResources(LocalizationResourceForm form)
	{
		// Get the current tree node
		final TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(getRequest(), false);
		final HttpServletRequest outerRequest = getOuterRequest();

		// These four arrays are parallel: index i in each describes the same category, so
		// reordering or adding an entry requires the same change in all of them.
		final String[] libraryItems =
		{ "portalbrowsePortletsBook", "portalportletPortletCategoriesPortletBook", "portalbookCategoryEditorBook", "portalportletLayoutsPortletBook",
				"portalportletLookAndFeelsPortletBook", "portalportletMenusPortletBook", "portalpageCategoryEditorBook",
				"portalportletWsrpResourcesBook", "portalShellResourcesBook", "portalTemplatesDefBrowsePage",
				"portalportletThemesPortletBook" };

		final String[] libraryItemLabel =
		{ PORTLETS_LABEL, PORTLET_CATEGORY_LABEL, BOOK_LABEL, LAYOUT_LABEL, LOOK_FEEL_LABEL, MENUS_LABEL, PAGES_LABEL, PORTLET_PRODUCER_LABEL,
				SHELLS_LABEL, TEMPLATES_LABEL, THEMES_LABEL, };
		final String[] libraryItemDescription =
		{ PORTLETS_DESCRIPTION, PORTLET_CATEGORY_DESCRIPTION, BOOK_DESCRIPTION, LAYOUT_DESCRIPTION, LOOK_FEEL_DESCRIPTION, MENUS_DESCRIPTION,
				PAGES_DESCRIPTION, PORTLET_PRODUCER_DESCRIPTION, SHELLS_DESCRIPTION, TEMPLATES_DESCRIPTION, THEMES_DESCRIPTION, };
		final String[] libraryItemIcon =
		{ "wlp-portlet-16.gif", "wlp-folder-portlet-16.gif", "wlp-book-16.gif", "wlp-layout-16.gif", "wlp-laf-16.gif", "wlp-menu-16.gif",
				"wlp-page-16.gif", "wlp-portletproducer-16.gif", "wlp-shell-16.gif", "wlp-template-16.gif", "wlp-theme-16.gif" };

		// Indexed with the same i as the arrays above, so it must hold at least as many entries,
		// in the same order. A shorter array raises an exception, which the catch below logs,
		// keeping only the entries added so far.
		final String[] libraryDisplayItems = PortalConstants.LIBRARY_CHILDREN;
		final ArrayList<StaticCategoryNode> libraryContents = new ArrayList<StaticCategoryNode>();
		final String webApp = Utilities.getCurrentWebApp(outerRequest.getSession());
		try
		{
			String taxonomy;
			String label;
			String description;
			StaticCategoryNode treeElement;
			// The loop is bounded by libraryItems, so its length (eleven) sets how many categories
			// can appear.
			for (int i = 0; i < libraryItems.length; i++)
			{
				// Create a taxonomy for the link for this item in the table
				taxonomy = new StringBuffer(treeStateBean.getSelectedTaxonomy()).append("\t").append(
						libraryDisplayItems[i]).toString();
				// A category is listed if the user holds "Can Manage" on its taxonomy in this web
				// application, or if any delegation policy exists on that node; otherwise it is
				// silently left out.
				if (DelegationUtility.isAccessAllowed(taxonomy, "Can Manage", webApp, outerRequest)
						|| DelegationUtility.policyExistsOnNode(taxonomy, outerRequest))
				{
					// Get the label for this item in the table
					label = ToolsFrameworkUtilities.getMessage(libraryItemLabel[i], "i18nTree", getRequest(), this.getClass());
					treeElement = new StaticCategoryNode(libraryDisplayItems[i], label, taxonomy, libraryItems[i]);
					description = ToolsFrameworkUtilities.getMessage(libraryItemDescription[i], "i18n", getRequest(), this.getClass());
					treeElement.setContent(description);
					treeElement.setIcon(libraryItemIcon[i]);
					libraryContents.add(treeElement);
				}
			}
		}
		catch (Exception t)
		{
			// Any failure while building rows is logged only; the page still renders with whatever
			// rows were built.
			PortalAdminToolsLogger.portalAdminError(t.getLocalizedMessage(), t);
		}

		// A page size of 11 equals the number of categories, so every permitted entry fits on one
		// page.
		ListPagedResult<StaticCategoryNode> libraryList = new ListPagedResult<StaticCategoryNode>(StaticCategoryNode.class, libraryContents, 11);
		final ResourceUrnBuilder builder = PortalUrnBuilderFactory.getLibraryUrnBuilder();
		// The wrapper pairs the list with the library URN builder, which allows the list to be
		// sorted and filtered before it is forwarded.
		final UrnSortableFilterablePagedResultWrapper wrapper = new UrnSortableFilterablePagedResultWrapper(libraryList, builder);
		final Forward forward = createActionForward("success");
		forward.addActionOutput("libraryList", wrapper);
		return forward;
	}
}
