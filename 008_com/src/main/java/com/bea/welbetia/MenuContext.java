package com.bea.welbetia;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.config.communities.CommunitiesConfigBean;
import com.bea.netuix.application.config.communities.CommunitiesConfigHelper;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.manager.entitlements.PortalEntitlementResource;
import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.servlets.controls.page.BookPresentationContext;
import com.bea.netuix.servlets.controls.page.PagePresentationContext;
import com.bea.netuix.servlets.manager.AppContext;
import com.bea.netuix.servlets.manager.communities.CommunityUserContext;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.GenericURL;
import com.bea.portlet.PageURL;
import com.bea.portlet.StandalonePortletURL;

import java.rmi.RemoteException;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * This bean provides context to the menu.jspf view. It contains URLs for entry
 * points to Contents, Pages, Colors, and Community menuItems as well as
 * security privilege information.
 * </p>
 * <p>
 * The URLs contained in this bean are valid for the life of the HTTP request on
 * which they were retrieved. For this reason, if the web site author builds and
 * caches instances of this bean, the author should do so with care. For
 * example, users returning to a secure site for which security is secured by
 * cookies might not be available as credentials.
 * </p>
 * 
 */
@ResourceBundlePath(bundlePath = "com.bea.welbetia.MenuContext")
public class MenuContext{

	/**
	 * Debug message handler
	 */
	private static final Debug DEBUG = Debug.getInstance(MenuContext.class);

	/**
	 * Form parameter key holding the book Id.
	 */
	public static final String BOOK_ID = "bookId";

	/**
	 * Form parameter key holding the page Id.
	 */
	public static final String PAGE_ID = "pageId";

	/**
	 * Form parameter key holding the laf skeleton chromosome.
	 */
	public static final String LAF_SKELETON_CHROMOSOME = "lafSkelChromosome";

	/**
	 * Form parameter key holding the laf skeleton name.
	 */
	public static final String LAF_SKELETON_NAME = "lafSkelName";

	/**
	 * Form parameter key holding the laf skeleton path.
	 */
	public static final String LAF_SKELETON_PATH = "lafSkelPath";

	/**
	 * Form parameter key holding the laf skin chromosome.
	 */
	public static final String LAF_SKIN_CHROMOSOME = "lafSkinChromosome";

	/**
	 * Form parameter key holding the laf skin name.
	 */
	public static final String LAF_SKIN_NAME = "lafSkinName";

	/**
	 * Form parameter key holding the laf skin path.
	 */
	public static final String LAF_SKIN_PATH = "lafSkinPath";

	/**
	 * Contextual path for the visitor tools iframe.
	 */
	public static final String VISITOR_IFRAME = "/welbeTia/visitorWindow.jsp";

	/**
	 * Key for the menu context instance.
	 */
	public static final String MENU_CONTEXT_INSTANCE = "menuContext";

	/**
	 * Menu dropdown arrow image.
	 */
	public static final String MENU_DROPDOWN_ARROW_IMAGE = "vt-open.gif";

	/**
	 * Name of text skin.
	 */
	public static final String TEXT_SKIN_NAME = "text";

	/**
	 * URL link to the contents menu item.
	 */
	private GenericURL contentsURL;

	/**
	 * URL link up to the look and feel manager portlets
	 */
	private GenericURL colorsURL;

	/**
	 * URL link to the page admin portlet.
	 */
	private GenericURL pagesURL;

	/**
	 * URL link to the user profile page
	 */
	private GenericURL communityProfileURL;

	/**
	 * URL link to the create community page
	 */
	private GenericURL createCommunityURL;

	/**
	 * URL link to the view communities page
	 */
	private GenericURL viewCommunitiesURL;

	/**
	 * URL link to view and manage communities page
	 */
	private GenericURL manageCommunitiesURL;

	/**
	 * Indicates whether the community menu drop-down should be displayed when
	 * you click the "communities" link in the top-right menu bar. The drop-down
	 * menu contains either the "Create a Community" link, a drop-down link to
	 * the list of communities, or both, depending on whether you have
	 * communities and whether you have permission to create communities.
	 */
	private boolean displayCommunityMenu = false;

	/**
	 * Access control boolean to community and profile access
	 */
	private boolean canViewCommunities = false;

	/**
	 * Access control boolean for if the user can manage community or not.
	 */
	private boolean canManageCommunity = false;

	/**
	 * Access control boolean for community creation.
	 */
	private boolean canCreateCommunity = false;

	/**
	 * Access control boolean for editing the user profile
	 */
	private boolean canEditProfile = false;

	/**
	 * Indicates if this portal desktop is a community desktop
	 */
	private boolean isCommunityDesktop = false;

	/**
	 * Whether the current user can customize the current community desktop.
	 */
	private boolean canCustomizeCommunityDesktop = false;

	/**
	 * Whether or not the current visitor is in admin view mode.
	 */
	private boolean isAdminView = false;
	/**
	 * Whether or not the current visitor is in page customization mode.
	 */
	private boolean pageCustomization = false;

	/**
	 * Constructor
	 * 
	 * @throws EntitlementsException
	 * @throws RemoteException
	 * @throws NotEntitledException
	 */
	public MenuContext(PagePresentationContext currentPage,
			HttpServletRequest request, HttpServletResponse response)
			throws MenuContextException, RemoteException, NotEntitledException,
			EntitlementsException {

		// These checks run only with assertions enabled; otherwise a null request fails at the
		// first use below.
		assert (request != null) : "Request cannot be null.";
		assert (response != null) : "Response cannot be null.";

		// The pages menu starts from this flag, so a null page hides that menu.
		if (currentPage != null) {
			pageCustomization = true;
		} else {
			pageCustomization = false;
		}

		// Anonymous visitors get a MenuContextException carrying the localized "noAuth" message,
		// and no URLs are built.
		Principal user = request.getUserPrincipal();
		if (user == null) {

			String message = ToolsFrameworkUtilities.getMessage("noAuth",
					request, getClass());
			throw new MenuContextException(message);
		}

		// The AppContext supplies the portal path, desktop path and desktop title for the visitor
		// state, so its absence is fatal.
		AppContext ac = AppContext.getAppContext(request);

		if (ac == null) {
			throw new MenuContextException(ToolsFrameworkUtilities.getMessage(
					"noAppContext", request, getClass()));
		}

		// Must run before the entitlement and community lookups below, which read the portal and
		// desktop paths back through Utilities.getVisitorStateBean(request).
		VisitorStateBean bean = updateVisitorState(ac, request, response);

		// The contents and pages menus are only built when there is a
		// current page.
		if (currentPage != null) {
			// may be on a look and feel page, don't attempt to grab these refs
			// since they won't exist
			BookPresentationContext currentBook = currentPage
					.getParentBookPresentationContext();
			
			// The parent book is dereferenced without a check, so a current page is expected to
			// have a parent book.
			if (DEBUG.isOn()) {
				DEBUG.out("Current book class: " + currentBook.getClass());
				DEBUG.out("Current book title: " + currentBook.getTitle());
				DEBUG.out("Current book instanceId: "
						+ currentBook.getInstanceId());
				DEBUG.out("Current page class: " + currentPage.getClass());
				DEBUG.out("Current page title: " + currentPage.getTitle());
				DEBUG.out("Current page instanceId: "
						+ currentPage.getInstanceId());
			}

			

			// (b) The contents menu item URL
			contentsURL = GenericURL.createGenericURL(request, response);
			// The contents begin action receives both the page and book instance ids; the pages
			// action below receives only the book id.
			contentsURL.setContextualPath("/welbeTia/contents/begin.do");
			
			contentsURL.addParameter(PAGE_ID, currentPage.getInstanceId());
			contentsURL.addParameter(BOOK_ID, currentBook.getInstanceId());
				
			pagesURL = GenericURL.createGenericURL(request, response);
			pagesURL.setContextualPath("/welbeTia/pages/begin.do");
			pagesURL.addParameter(BOOK_ID, currentBook.getInstanceId());
		}
		// (c) The colors menu item URL
		colorsURL = GenericURL.createGenericURL(request, response);
		// Built even when there is no current page, so the colors item is always available to
		// authenticated visitors.
		colorsURL.setContextualPath("/welbeTia/colors/begin.do");
		
		// (4) If the user is authenticated, we process some extended actions
		// incl. manage communities.
		boolean authenticated = false;
		// The principal is read from the request again; the anonymous case already threw above.
		Principal p = request.getUserPrincipal();
		String userId = null;
		if (p != null) {
			userId = p.getName();
			authenticated = true;
		}
		if (authenticated) {
			CommunityUserContext communityUserCtxt = CommunityUserContext
					.getCommunityUserContext(request);
			// community member corresponding to the portal user
			CommunityMember communityMember = communityUserCtxt
					.getMember(userId);

			// Viewing communities and editing the profile both depend only on the user being a
			// community member, not on any entitlement.
			if (communityMember != null){

				canViewCommunities = true;
				canEditProfile = true;
			}
			if (DEBUG.ON) {
				DEBUG.out("user " + userId + " canViewCommunities: "
						+ canViewCommunities);
				DEBUG.out("user " + userId + " canEditProfile: "
						+ canEditProfile);
			}



			// CUSTOMIZATION: 
			// Use the entitlements framework to retrieve the grants of each user
			// CUSTOMIZATION:
			// Custom capabilities need to exist in the entitlements hierarchy
			PortalEntitlementResource portalEntResource = new PortalEntitlementResource(
					ApplicationHelper.getNonVersionedAppName(),
					ApplicationHelper.getWebAppName(request), "Portal",
					Utilities.getVisitorStateBean(request).getPortalPath(),
					"create_community");
			
			// figure out the capabilities for the principal
			//  and see if we can create communities
			P13nContextHandler p13nContextHandler = EntitlementHelper
					.createP13nContextHandler(request);
			// Creation rights come from the "create_community" capability on the portal-level
			// resource, built from the app name, web app name and portal path, not from any single
			// community.
			canCreateCommunity = Authorization.isAccessAllowed(
					portalEntResource, p13nContextHandler);
			if (DEBUG.ON)
				DEBUG.out(new StringBuilder().append("\n Resource: ")
						.append(portalEntResource.toString())
						.append("\n Capability: ")
						.append("create_community")
						.append("\n isAllowed: ").append(canCreateCommunity)
						.append("\n user: + ").append(userId).toString());
			// CUSTOMIZATION: Other capabilities can be added here following the previous approach
			
			if (communityMember != null) {

				// getCommunity yields null when the desktop path is not a community desktop;
				// isCommunityDesktop and canManageCommunity then stay false.
				CommunityDefinition communityDef = communityUserCtxt.getCommunity(Utilities.getVisitorStateBean(request)
						.getPortalPath(), Utilities.getVisitorStateBean(request)
						.getDesktopPath());
				

				// If the user is in a community context then we need to get the
				// capabilities for that community membership.
				// ie: member or leader
				if (DEBUG.ON)
					DEBUG.out("communityDef is null, the desktop path is not for a community: "
							+ Utilities.getVisitorStateBean(request)
									.getDesktopPath());
				// Community render properties are set only for a member on a community desktop.
				if (communityDef != null)
					setupCommunityRenderProperties(communityDef,
							communityUserCtxt, communityMember, request);

			}
			if (DEBUG.ON)
				DEBUG.out("user " + userId + " canManageCommunity: "
						+ canManageCommunity);

			// Display the community menu link depending on if we are
			// authenticated (already done above) and we have the right
			// credentials to view, create or manage communities. OR
			// that we allow communities to be shown in the VT types.

			// For illustration, the following code only displays the community
			// menu if communities
			// are enabled in this instance.
			CommunitiesConfigBean configBean = CommunitiesConfigHelper
					.getCommunitiesConfig();
			// A missing communities configuration counts as disabled, hiding the menu even when
			// the user holds community rights.
			boolean communityToolsEnabled = (configBean != null)
					&& configBean.isEnableCommunityTools();
			if (communityToolsEnabled) {
				// Example: tools enabled and the user only has create_community, so the menu is
				// shown with just the create entry.
				if (canViewCommunities || canEditProfile || canCreateCommunity
						|| canManageCommunity) {
					displayCommunityMenu = true;
				}
			}

		}

		// (6) View communities menu item URL
		if (canViewCommunities) {

			// The view item opens the shared iframe page, with the standalone portlet URL passed
			// as its iframeSrc parameter.
			viewCommunitiesURL = GenericURL.createGenericURL(request, response);
			viewCommunitiesURL.setContextualPath(VISITOR_IFRAME);

			StandalonePortletURL viewCommunitiesPortalURL = StandalonePortletURL
					.createStandalonePortletURL(request, response);

			viewCommunitiesPortalURL
					.setPortletUri("/welbeTia/communities/view/viewCommunities.portlet");

			// Construct the URL, and add the canCreateComm parm to it.
			viewCommunitiesPortalURL.addParameter("canCreateComm", Boolean
					.toString(canCreateCommunity), false);

			// canCreateComm is added before rendering, so the portlet URL string already carries
			// it.
			String url = viewCommunitiesPortalURL.toString();
			viewCommunitiesURL.addParameter("iframeSrc", url);

		}

		// (7) create profile menu item URL
		if (canEditProfile) {
			communityProfileURL = GenericURL.createGenericURL(request, response);
			communityProfileURL
					.setContextualPath("/welbeTia/communities/profile/begin.do");
		}

		// (8) create community menuItem URL
		if (canCreateCommunity) {
			// The wizard URL starts with init=true and is wrapped in the iframe page rather than
			// linked directly.
			GenericURL tmpCreateCommunityURL = GenericURL.createGenericURL(
					request, response);
			tmpCreateCommunityURL
					.setContextualPath("/welbeTia/communities/create/wizard/begin.do");
			tmpCreateCommunityURL.addParameter("init", "true");

			createCommunityURL = getIFrameUrl(request, response);
			createCommunityURL.addParameter("iframeSrc", tmpCreateCommunityURL
					.toString());
		}

		// (9) manage communities menu item URL
		if (canManageCommunity) {

			// canManageCommunity is set only in setupCommunityRenderProperties, so this URL exists
			// only on a community desktop.
			manageCommunitiesURL = GenericURL
					.createGenericURL(request, response);
			setManageCommunitiesURL(manageCommunitiesURL, bean, request,
					response);
		}

	}

	/**
	 * Builds the visitor state from the AppContext, stores it in the request and returns it; the
	 * AppContext must have a desktop, because its title is read.
	 */
	private VisitorStateBean updateVisitorState(
			AppContext ac,
			HttpServletRequest request,
			HttpServletResponse response) {
		// Create a VisitorStateBean by fishing out the pieces
		// from the AppContext.
		VisitorStateBean bean = new VisitorStateBean(Utilities
				.getWebApp(request), ac.getPortalPath(), ac.getDesktopPath(),
				ac.getDesktop().getTitle());

		// Update the bean with the refresh URL.
		PageURL refreshURL = PageURL.createPageURL(request, response);
		// The refresh URL is a page URL for the current request, valid only for this request.
		bean.setRefreshUrl(refreshURL.toString());
		// Update the visitor state.
		Utilities.setVisitorStateBean(bean, request);

		// Return the VisitorStateBean that was added to the
		// request scope.
		return bean;
	}

	/**
	 * Setup the community render properties. Including the whether or not the
	 * current user can manage the community. This method assumes the current
	 * desktop is a community desktop.
	 * 
	 * @param communityDef
	 *            the community definition.
	 * @param communityUserCtx
	 *            the community user context.
	 * @param communityMember
	 *            the community member for the current desktop.
	 */
	private void setupCommunityRenderProperties(
			CommunityDefinition communityDef,
			CommunityUserContext communityUserCtx,
			CommunityMember communityMember,
			HttpServletRequest request)
			throws NotEntitledException, RemoteException {

		// Set unconditionally because the only caller passes a non-null community definition.
		isCommunityDesktop = true;

		// Whether personal pages are enabled drives whether the pages menu shows on this community
		// desktop.
		canCustomizeCommunityDesktop = communityDef.getCommunityInfo().personalPagesEnabled;

		// Store the visitor state bean again for this request.
		VisitorStateBean bean = Utilities.getVisitorStateBean(request);
		Utilities.setVisitorStateBean(bean, request);

		// See if this membership is a manager.
		CommunityMembership communityMembership = communityUserCtx
				.getMembership(communityMember.getId(), communityDef
						.getCommunityDefinitionId());
		// Manage rights come from this user's membership in this specific community.
		canManageCommunity = Utilities.canManageCommunity(communityMembership);

	}

	/**
	 * Get the IFrame URL.
	 * 
	 * @param request
	 *            the HttpServletRequest for the current user.
	 * @param response
	 *            the HttpServletResponse for the current user.
	 * @return a GenericURL for an IFrame.
	 * @see GenericURL
	 */
	private GenericURL getIFrameUrl(
			HttpServletRequest request,
			HttpServletResponse response) {
		// Every call returns a new URL, so parameters added by one caller do not leak into
		// another.
		GenericURL iframe = GenericURL.createGenericURL(request, response);
		iframe.setContextualPath(VISITOR_IFRAME);
		return iframe;
	}

	/**
	 * Get the URL to enter the "Create Community" form.
	 * 
	 * @return the URL for the "Create Community" form, or null if the current
	 *         user cannot create communities.
	 */
	public GenericURL getCreateCommunityURL() {
		return createCommunityURL;
	}

	/**
	 * Get the contents menu item URL.
	 * 
	 * @return the contents menu item URL.
	 */
	public GenericURL getContentsURL() {
		return contentsURL;
	}

	/**
	 * Get the colors menu item URL.
	 * 
	 * @return the colors menu item URL.
	 */
	public GenericURL getColorsURL() {
		return colorsURL;
	}

	/**
	 * Gets the manage pages menu item URL.
	 * 
	 * @return the manage pages menu item URL.
	 */
	public GenericURL getPagesURL() {
		return pagesURL;
	}

	/**
	 * Gets the user profile URL.
	 * 
	 * @return the user profile URL.
	 */
	public GenericURL getCommunityProfileURL() {
		return communityProfileURL;
	}

	/**
	 * Get the view communities menu item URL.
	 * 
	 * @return the view communities menu item url.
	 */
	public GenericURL getViewCommunitiesURL() {
		return viewCommunitiesURL;
	}

	/**
	 * Gets the communities manager's menu option URL. 
	 * 
	 * @return the communities manager menu option URL.
	 */
	public String getManageCommunitiesURL() {
		// Returns null when the user cannot manage the community, so the view must handle a null
		// value.
		String url = null;
		// calling the toString method of the GenericURL object gives you the
		// complete URL
		if (manageCommunitiesURL != null) {
			url = manageCommunitiesURL.toString();
		}
		return url;
	}

	/**
	 * Indicates whether the community menu drop-down should be displayed when
	 * you click the "communities" link in the top-right menu bar. The drop-down
	 * menu contains either the "Create a Community" link, a drop-down link to
	 * the list of communities, or both, depending on whether you have
	 * communities and whether you have permission to create communities.
	 * 
	 * @return true if the community menu is to be displayed.
	 */
	public boolean getDisplayCommunityMenu() {
		return displayCommunityMenu;
	}

	/**
	 * Gets the canViewCommmunities variable.
	 * 
	 * @return true if the MenuContext canViewCommunities is set to true, false
	 *         otherwise.
	 */
	public boolean getCanViewCommunities() {
		return canViewCommunities;
	}

	/**
	 * Gets the canManageCommmunity variable.
	 * 
	 * @return true if the current user can manage this community, false
	 *         otherwise.
	 */
	public boolean getCanManageCommunity() {
		return canManageCommunity;
	}

	/**
	 * Gets the isCommunityDesktop variable.
	 * 
	 * @return true if the current desktop is a community desktop, false
	 *         otherwise.
	 */
	public boolean getIsCommunityDesktop() {
		return isCommunityDesktop;
	}

	/**
	 * Gets the canCreateCommunity variable.
	 * 
	 * @return true if the current user can create a community, false otherwise.
	 */
	public boolean getCanCreateCommunity() {
		return canCreateCommunity;
	}

	/**
	 * Returns whether the current user can edit the profile.
	 * 
	 * @return true if the current user can edit the profile; false otherwise.
	 */
	public boolean getCanEditProfile() {
		return canEditProfile;
	}

	/**
	 * Indicates whether the current visitor is in admin view mode.
	 * 
	 * @return true if the current visitor is in admin mode; false otherwise.
	 */
	public boolean isAdminView() {
		return isAdminView;
	}

	/**
	 * Indicates whether the pages menu should be displayed. On a community
	 * desktop it is hidden unless the desktop can be customized or the
	 * visitor is in admin view mode.
	 * 
	 * @return true if the pages menu is to be displayed.
	 */
	public boolean getDisplayPagesMenu() {

		// Example: a community desktop with personal pages disabled, outside admin view, yields
		// false even with a current page; otherwise the result equals isPageCustomization().
		boolean display = isPageCustomization();

		if (isCommunityDesktop) {
			if (!isCanCustomizeCommunityDesktop()) {
				if (!isAdminView()) {
					display = false;
				}
			}
		}
		return display;
	}

	/**
	 * Gets the computed canCustomizeCommunityDesktop variable.
	 * 
	 * @return a boolean value indicating whether or not the current user can
	 *         customize the community desktop.
	 */
	public boolean isCanCustomizeCommunityDesktop() {
		return canCustomizeCommunityDesktop;
	}

	/**
	 * True only when the constructor received a non-null current page.
	 */
	public boolean isPageCustomization() {
		return pageCustomization;
	}

	/**
	 * Changes the given url in place: it sets the manage portal path, then adds the visitor state
	 * and look and feel through the bean. The url and bean must be non-null.
	 */
	public void setManageCommunitiesURL(GenericURL url,
			VisitorStateBean bean, HttpServletRequest request,
			HttpServletResponse response) {
		url.setContextualPath("/welbeTia/communities/manage/manage.portal");
		bean.addVisitorState(url,PortalLookAndFeel.getInstance(request));
	}

}
