package lorraZo.popupsAndButtons;

import com.bea.jsptools.portal.PortalConstants;
import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.portal.forms.PortalDefinitionForm;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.forms.PortletCopyForm;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.jsptools.portal.helpers.PageHelper;
import com.bea.jsptools.portal.helpers.SharedActions;
import com.bea.jsptools.util.PagedResultUtility;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

/**
 * Page flow behind the popup dialogs and buttons. Each action hands the work to SharedActions,
 * then refilters the cached paged result of the affected taxonomy so that getResources.do lists
 * the change.
 */
@Jpf.Controller
public class PopupButtonController extends BasePortal {
	/**
	 * Keep Java Serialization Happy.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Controls passed on to SharedActions and to the helper maps; each action uses only the ones
	 * it hands over.
	 */
	protected BookDefinitionControl bookControl;
	protected PageDefinitionControl pageControl;
	protected BookInstanceControl bookInstanceControl;
	protected PageInstanceControl pageInstanceControl;
	protected PortalDefinitionControl portalDefControl;
	protected PortletDefinitionControl portletControl;
	protected LookAndFeelDefinitionControl themeControl;
	protected MenuDefinitionControl menuControl;
	protected LayoutDefinitionControl layoutControl;
	protected PortalControl portalControl;

	/**
	 * Move existing book or page out of/into an existing book or portal.
	 *
	 * @return Forward
	 */
	@Jpf.Action (forwards = { @Jpf.Forward (name = "success", path = "getResources.do") })
	public Forward moveInstance() {
		HttpServletRequest outerRequest = this.getOuterRequest();
		return SharedActions.moveInstance(outerRequest);
	}

	/**
	 * Paste existing book or page out of/into an existing book or page.
	 *
	 * @return Forward
	 */
	@Jpf.Action (forwards = { @Jpf.Forward (name = "success", path = "getResources.do") })
	public Forward pasteInstance() {
		HttpServletRequest outerRequest = this.getOuterRequest();
		// Pasting needs both instance controls, since the pasted item may be a book or a page.
		return SharedActions.pasteInstance(this.bookInstanceControl, this.pageInstanceControl, outerRequest);
	}

	/**
	 * The action creates new PortalResource of type book.
	 *
	 * @param form
	 *            - book form
	 * @return Forward
	 */
	@Jpf.Action (
		validationErrorForward = @Jpf.Forward(name = "validationFail", path = "toggleDialog.do"),
		forwards = { @Jpf.Forward (name = "success", path = "getResources.do") })
	public Forward createNewBook(BookResourceForm form) {
		// If form validation fails, the framework forwards to toggleDialog.do and this body does
		// not run.
		HttpServletRequest outerRequest = this.getOuterRequest();
		// The title and description are stored under the locale picked by the form's locale id,
		// not the browser locale.
		Locale l = this.getLocale(form.getLocalizationLocaleId(), outerRequest);
		Forward forward = SharedActions.createNewBook(form, l, bookControl, getRequest());
		String taxonomy = PortalConstants.TAX_LIB_BOOKS;
		// The books list is refiltered whatever forward the create returned, so a failed create
		// still refreshes it.
		PagedResultUtility.refilterPagedResultAtTaxonomy(taxonomy, this.getRequest());
		return forward;
	}

	/**
	 * This action creates new PortalResource of type page. Note that the page name (PortalResource name) is used not
	 * only as a name of the portal resource, but also as a page path segment - therefore, the page portal resource name
	 * should meet the requirement of the path segment - ASCII
	 *
	 * @param form
	 * @return Forward
	 */
	@Jpf.Action (
		validationErrorForward = @Jpf.Forward(name = "validationFail", path = "toggleDialog.do"),
		forwards = { @Jpf.Forward (name = "success", path = "getResources.do") })
	public Forward createNewPage(PageResourceForm form) {
		HttpServletRequest outerRequest = this.getOuterRequest();
		// Page names also become path segments, so they must meet path segment rules;
		// SharedActions receives the form as entered.
		Locale l = this.getLocale(form.getLocalizationLocaleId(), outerRequest);
		Forward forward = SharedActions.createNewPage(form, l, this.pageControl, getRequest());
		String taxonomy = PortalConstants.TAX_LIB_PAGE;
		// The pages list is refiltered after the create, whatever forward it returned.
		PagedResultUtility.refilterPagedResultAtTaxonomy(taxonomy, this.getRequest());
		return forward;
	}

	/**
	 * This action creates new portal definition.
	 *
	 * @param frm
	 * @return Forward
	 */
	@Jpf.Action (
		validationErrorForward = @Jpf.Forward(name = "validationFail", path = "toggleDialog.do"),
		forwards = { @Jpf.Forward (name = "success", path = "getResources.do") })
	public Forward createPortal(PortalDefinitionForm frm) {
		// Portal creation resolves no locale, unlike book and page creation.
		Forward forward = SharedActions.createPortal(frm, this.portalDefControl, this.getRequest());
		String taxonomy = PortalConstants.TAX_PORTAL;
		PagedResultUtility.refilterPagedResultAtTaxonomy(taxonomy, this.getRequest());
		return forward;
	}

	/**
	 * This action copy portlet definition.
	 *
	 * @param form
	 * @return Forward
	 */
	@Jpf.Action (forwards = { @Jpf.Forward (name = "success", path = "getResources.do") })
	public Forward copyPortlet(PortletCopyForm form) {
		Forward forward = SharedActions.copyPortlet(this.portalControl, this.portletControl, this.getRequest(), form);
		String taxonomy = PortalConstants.TAX_LIB_PORTLETS;
		// The portlets list is refiltered after the copy, whatever forward it returned.
		PagedResultUtility.refilterPagedResultAtTaxonomy(taxonomy, this.getRequest());
		return forward;
	}

	/**
	 * This action delete portlet definition.
	 *
	 * @return Forward
	 */
	@Jpf.Action (forwards = { @Jpf.Forward (name = "success", path = "getResources.do") })
	public Forward deletePortlet() {
		Forward forward = SharedActions.deletePortlet(this.portletControl, this.getRequest());
		String taxonomy = PortalConstants.TAX_LIB_PORTLETS;
		// The portlets list is refiltered after the delete so the removed portlet drops out.
		PagedResultUtility.refilterPagedResultAtTaxonomy(taxonomy, this.getRequest());
		return forward;
	}

	// ---------------- Helper Functions --------------------------

	/**
	 * Create a map of the available menus.
	 *
	 * @return Map of the available menus
	 */
	public Map getAvailableMenus() {
		// Menus are listed for the locale of the current request.
		Map returnMap = BookHelper.getAvailableMenus (
				this.menuControl,
				Utilities.getCurrentWebApp (getSession()),
				this.getRequest().getLocale(),
				this.getRequest());
		return returnMap;
	}

	/**
	 * Create a map of the available Themes.
	 *
	 * @return Map of available themes
	 */
	public Map getAvailableThemes() {
		// Themes are looked up with a resource context instead of a locale.
		Map returnMap = BookHelper.getAvailableThemes(
			this.themeControl,
			Utilities.getCurrentWebApp(this.getSession()),
			ResourceContext.createResourceContext(this.getRequest(), false));
		return returnMap;
	}

	/**
	 * Creates a map of the available Layouts.
	 *
	 * @return Map of available layouts
	 */
	public Map getAvailableLayouts() {
		// Layouts are listed for the locale of the current request, like menus.
		Map returnMap = PageHelper.getAvailableLayouts(
				this.layoutControl,
				Utilities.getCurrentWebApp(this.getSession()),
				this.getRequest().getLocale(),
				this.getRequest());
		return returnMap;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Forward getResources(PortalResourceForm portalResourceForm) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Jpf.Action
	public Forward begin() {
		return null;
	}

}
