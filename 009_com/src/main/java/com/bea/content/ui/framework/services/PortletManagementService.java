/*
 * Serves a content presenter portlet by reading and changing the configuration of the portlet
 * instance named by the current request: its title, description, theme, status and preferences.
 * Preview values are kept only in the session, under keys prefixed with the instance id.
 * getPortletPreferences prefers these values, and activation, revert and delete clear or replace
 * them. Activation and deletion run inside a JTA user transaction under the cached kernel
 * identity, after the caller's own rights have been checked. A per-instance "returned from
 * configuration" flag is set in the session before the user is sent back to the page, read by
 * hasReturnedFromConfiguration and removed by clearSessionConfigurationData.
 */
package com.bea.content.ui.framework.services;

import com.bea.apps.ui.util.LoggingUtility;
import com.bea.content.ui.framework.info.IContentUIEntitlementInfo;
import com.bea.content.ui.framework.info.IContentUIPortletInfo;
import com.bea.content.ui.framework.info.impl.ContentUIEntitlementInfoImpl;
import com.bea.content.ui.framework.info.impl.ContentUIPortletInfoImpl;
import com.bea.content.ui.framework.portal.DesktopDelegate;
import com.bea.content.ui.framework.portal.ISecurityDelegate;
import com.bea.content.ui.framework.portal.PageDelegate;
import com.bea.content.ui.framework.portal.PortletDelegate;
import com.bea.content.ui.framework.portal.SecurityDelegateImpl;
import com.bea.content.ui.framework.preferences.ContentUIPreferences;
import com.bea.netuix.application.NetuixHomeFactory;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.manager.ILocalizationManager;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.IPortletDefinitionManager;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.servlets.controls.application.ThemePresentationContext;
import com.bea.netuix.servlets.controls.portlet.PortletPresentationContext;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.AppContext;
import com.bea.netuix.servlets.manager.AppDescriptor;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.da.taxonomy.portal.PortletInstanceTaxonomy;
import com.bea.portlet.PostbackURL;
import com.bea.portlet.prefs.Preference;
import com.bea.portlet.prefs.spi.PortletPreferencesId;
import com.bea.portlet.prefs.spi.PreferencePersistenceDelegate;
import com.bea.portlet.prefs.spi.PreferenceStoreException;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.rmi.PortableRemoteObject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * Every member is static, so the class carries no per-call state. The only shared mutable field is
 * kernelId, which is filled lazily under the class lock. Managers, customization contexts and
 * transactions are created fresh on each call.
 */
public class PortletManagementService
{
	/**
	 * Selects the branch that internalActivatePortlet takes. SAVE_PRIMARY writes to the parent
	 * instance and reverts the current one. SAVE_CURRENT_PAGE writes to the current instance and
	 * reverts its successors. CREATE_NEW_PRIMARY clones the default library definition, places a
	 * new instance in the old slot and removes the old instance.
	 */
	public enum PortletSaveStrategy
	{
		SAVE_PRIMARY,
		SAVE_CURRENT_PAGE,
		CREATE_NEW_PRIMARY
	}
	private static final String PORTLET_DEBUG_KEY =
		"portlets.wlp.contentpresenter.WLPContentPresenter.portlet";
	/**
	 * When this debug switch is on, getContentUIPortletInfo also records the current and inherited
	 * instances, their definitions, their theme text and the preferences id.
	 */
	public static final Debug PORTLET_DEBUG =
		Debug.getInstance(PORTLET_DEBUG_KEY);
	/**
	 * Set during a preview activation to the parent instance id. getPortletSessionConfigurationKey
	 * then builds the returned-from-config key from the parent rather than from the user instance.
	 */
	private static final String PARENT_INSTANCE_ID_REQ_ATTR = "wlp.apps.presenter.parent.portlet.instance.id";
	private static final Debug debug = Debug.getInstance(PortletManagementService.class);
	private static final Debug prefsDebug =
		Debug.getInstance(ContentUIPreferences.class);
	
	/**
	 * Used only when the servlet context does not define DEFINITION_LABEL_CONTEXT_PARAM. The
	 * resulting label identifies the default primary definition in isDefaultPrimaryInstance and
	 * createDefaultLibraryDefinition.
	 */
	private static final String DEFAULT_DEFINITION_LABEL =
		"WLPContentPresenterPortlet_v1_0_1";
	
	private static final String DEFINITION_LABEL_CONTEXT_PARAM =
		"com.bea.content.ui.framework.DefaultDefinitionLabel";

	/**
	 * Loaded by constructImplClass when the preferencesVersionImpl preference is missing. The
	 * class needs a public constructor that takes a PortletPreferences.
	 */
	private static final String DEFAULT_PREFERENCES_IMPL = 
		"com.bea.content.ui.framework.preferences.ContentUIPreferencesv1_0Impl";
	/**
	 * Checked through request.isUserInRole, and the result is stored as the PSA flag on the
	 * entitlement info.
	 */
	private static final String PSA_ROLE = "PortalSystemAdministrator";
	/**
	 * Compared case-sensitively with the name of the theme presentation context.
	 */
	private static final String BORDERLESS_THEME_NAME = "borderless";
	
	/**
	 * Retrieves the currently configured portlet title.
	 *
	 * @param request The application request.
	 * @return The current portlet title.
	 * @throws PortletException
	 * @throws IllegalStateException
	 */
	public static final String getPortletTitle(HttpServletRequest request)
		throws PortletException, IllegalStateException
	{
		String rv = null;
		// Returns null when the request carries no portlet instance id. In that case the title
		// comes from the portlet contexts instead of a persisted instance.
		PortletInstance currentInstance = getCurrentPortletInstance(request);
		if(null == currentInstance)
		{
			try {
				// The backing context lookup throws an IllegalStateException
				// when it is not available.
				PortletBackingContext pbc = PortletDelegate
						.getPortletBackingContext(request); 
				rv = pbc.getTitle();
			}
			catch (IllegalStateException e) {
				// Fall back to the presentation context.
				PortletPresentationContext ppc = PortletDelegate
						.getPortletPresentationContext(request);
				rv = ppc.getTitle();
			} 
		}
		else
		{
			rv = currentInstance.getTitle();
		}
		return rv;
	}
	
	/**
	 * Retrieves the theme definition id for the currently configured theme.
	 *
	 * @param request The application request.
	 * @return The configured theme.
	 * @throws PortletException
	 * @throws IllegalStateException
	 */
	public static final String getPortletThemeId(HttpServletRequest request)
			throws PortletException, IllegalStateException {
		String rv = null;
		// A null or non-numeric id makes Integer.parseInt throw a NumberFormatException, which is
		// rethrown as a PortletException.
		String instanceId = PortletDelegate.getPortletInstanceId(request);	
		PortalCustomizationManager mgr = getPortletCustomizationManager();
		try {
			CustomizationContext cc = new CustomizationContext(request);
			PortletInstance portletInstance =
				mgr.getPortletInstance(cc,
				new PortletInstanceId(Integer.parseInt(instanceId)));
			ThemeDefinitionId id = null;
			if (portletInstance != null) {
				id = portletInstance.getThemeDefinitionId();
			}
			// Null stands for "no theme set on the instance" and also for "instance not found".
			// Both mean the system default theme.
			rv = (id == null) ? null : id.toString();
		}
		catch (NumberFormatException e) {
			throw new PortletException(e);
		}
		catch (RemoteException e) {
			throw new PortletException(e);
		}
		catch (EntitlementsException e) {
			throw new PortletException(e);
		}
		return rv;
	}
	
	/**
	 * Retrieves the currently configured theme name for the specified
	 * theme definition id.
	 *
	 * @param request application request.
	 * @param themeId The currently configured theme id or null for the
	 * 	system default.
	 * @return The current configured theme or if none is configured for
	 * 	this portlet, null.
	 */
	public static String getPortletThemeDescription(
			HttpServletRequest request,
			String themeId) {
		String rv = null;
		try {
			// A null id skips the theme lookup entirely and returns null, so no managers are
			// contacted.
			if(null != themeId)
			{
				Map<String,String> themes = getAvailableThemes(request);
				if ( null != themes ) {
					// Find the name of the currently configured theme.
					String themeName = null;
					// Matching keys with equals gives the same result as themes.get(themeId). For
					// example, id "5" in a map {"3"->"Dark", "5"->"Light"} yields "Light".
					for(String availTheme : themes.keySet()) {
						if(availTheme.equals(themeId))
						{
							themeName = themes.get(availTheme);
							break;
						}
					}
					if(null != themeName)
						rv = themeName;
				}
			}
			else
			{
				rv = null;
			}
		}
		catch (Throwable e) {
			if(debug.ON) debug.out(e);
		}
		return rv;
	}
	
	/**
	 * Retrieves the currently configured portlet description.
	 *
	 * @param request The application request.
	 * @return The current portlet description.
	 * @throws PortletException
	 * @throws IllegalStateException
	 */
	public static final String getPortletDescription(HttpServletRequest request)
		throws PortletException, IllegalStateException
	{
		String rv = null;
		PortletInstance currentInstance = getCurrentPortletInstance(request);
		// Unlike getPortletTitle there is no fallback to the presentation context here. An
		// IllegalStateException from the backing-context lookup reaches the caller.
		if(null == currentInstance)
		{
			PortletBackingContext pbc = PortletDelegate
					.getPortletBackingContext(request); 
			rv = pbc.getDescription();
		}
		else
		{
			rv = currentInstance.getDescription();
		}
		return rv;
	}
	
	/**
	 * A façade for creating an implementation of ContentUIPreferences.
	 * This is useful to parsing simple properties from the portlet
	 * preferences.
	 *
	 * <p>In order to be sure that you have the latest set of preferences,
	 * you must call PortletPreferences.store() 
	 * after any modifications are performed.</p>
	 * 
	 * @param request The application request.
	 * @return An instance of the implementation specified by the 
	 * preferencesVersionImpl Preference.
	 * @throws PortletException
	 * @throws IllegalStateException
	 */
	public static final ContentUIPreferences getContentUIPreferences(
                    HttpServletRequest request)
	throws PortletException, IllegalStateException
	{
		// Session-stored preview preferences take precedence over the persisted ones, so while a
		// preview is pending this reflects the preview values.
		PortletPreferences portletPrefs = getPortletPreferences(request);
		try {
			// The implementation class is named by the preferencesVersionImpl preference. Any
			// reflective failure arrives here as a ClassNotFoundException and is rethrown as a
			// PortletException, after which validate() is applied to the new object.
			ContentUIPreferences rv= constructImplClass(portletPrefs);
			rv.validate();
			return rv;
		}
		catch (ClassNotFoundException e) {
			throw new PortletException(e);
		}
	}
	
	/**
	 * <p>Provides a mechanism for saving configuration data into the
	 * appropriate portlet instances.</p>
	 * <p><i>
	 * Approriate entitlements must be assigned to the current logged in
	 * user in order to properly perform this method. The current user
	 * must be able to:
	 * <ul>
	 * <li>configure the current portlet.</li>
	 * <li>have edit permissions on the current page.</li>
	 * </li></i>
	 * @param request The servlet request.
	 * @param title The new portlet title.
	 * @param description The new portlet description.
	 * @param themeDefinitionId The id to be used for the theme definition
	 * 		to be used for this portlet instance or if null is specified,
	 * 		the system default theme is used instead.
	 * @param preferences The updated portlet preferences.
	 * @param saveStrategy An enumeration value indicating whether to save
	 * 		the entire portlet (to the library), save the portlet instance
	 * 		(affect all pages that display this instance of the portlet) or
	 * 		save only the portlet preferences for the current page (does not
	 * 		affect other pages).
	 *
	 * @throws PortletException If the current user's role(s) are not
	 * 		sufficient to perform the requested action.
	 * @throws IllegalStateException
	 */
	public static final void activatePortlet(
		final HttpServletRequest request,
		final String title,
		final String description,
		final String themeDefinitionId,
		final Map preferences,
		final PortletSaveStrategy saveStrategy)
		throws PortletException, IllegalStateException
	{
		// First, we must validate that the user calling this method can
		// configure the current portlet.
		ContentUIPortletInfoImpl portletInfo = (ContentUIPortletInfoImpl)
				PortletManagementService.getContentUIPortletInfo(request);
		// Rights are checked with the caller's identity before the work is elevated to the kernel
		// identity in runAs.
		assertCanConfigure(portletInfo);
		// Preview values must be removed before the privileged work runs. Otherwise
		// prepareContentUIPreferences would start from the session preview copy instead of the
		// persisted preferences.
		removeSessionBasedPreviewValues(request);
		
		try {
			// The same kernel subject is passed for both runAs subjects. Checked exceptions from
			// internalActivatePortlet are wrapped in a RuntimeException because run() here
			// declares none.
			SecurityServiceManager.runAs(getAuthenticatedSubject(),
					getAuthenticatedSubject(), new PrivilegedExceptionAction() {
						public Object run() {
							Object rv = null;
							try {
								internalActivatePortlet(request,
										title,
										description,
										themeDefinitionId,
										preferences,
										saveStrategy);
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
							return rv;
						}
			});
		} catch (PrivilegedActionException e) {
			debug.out(e);
			throw new PortletException(e);
		}
	}
	
	private static final void removeSessionBasedPreviewValues(
			HttpServletRequest request) {
		// request.getSession() creates a session if none exists. Both keys are scoped to the
		// current instance, so other portlets' preview values are left alone.
		request.getSession().removeAttribute(
				createUniqueSessionKey(request,
					"wlp-content-presenter-session-stored-preferences"));
		request.getSession().removeAttribute(
				createUniqueSessionKey(request,
					"wlp-content-presenter-session-stored-title"));	
	}
	
	public static final String createUniqueSessionKey(
			HttpServletRequest request,
			String key) {
		try {
			// Prefixes the key with the instance id. For example, instance id "42" and the title
			// key give "42wlp-content-presenter-session-stored-title". Any exception from the
			// backing context switches to the presentation context's instance id.
			return PortletBackingContext.getPortletBackingContext(request)
					.getInstanceId() + key;
		} catch (Exception e) {
			return PortletPresentationContext.getPortletPresentationContext(
					request).getInstanceId() + key;
		}
	}

	private static final void internalActivatePortlet(
		HttpServletRequest request,
		String title,
		String description,
		String themeDefinitionId,
		Map preferences, 
		PortletSaveStrategy saveStrategy)
		throws PortletException, IllegalStateException
	{
		// First, we must validate that the user calling this method can
		// configure the current portlet.
		ContentUIPortletInfoImpl portletInfo = (ContentUIPortletInfoImpl)
				PortletManagementService.getContentUIPortletInfo(request);
		// Entitlements are checked again here, now under the elevated identity, using freshly
		// built portlet info.
		assertCanConfigure(portletInfo);
		UserTransaction ut = null;
		try {
			// The flags and preview status are computed before begin(). The status therefore comes
			// from the persisted preferences, because activatePortlet has already cleared the
			// session copies.
			ut = getUserTransaction();
			boolean createLibraryDefinition = PortletSaveStrategy.
				CREATE_NEW_PRIMARY.equals(saveStrategy);
			boolean savePageOnly = PortletSaveStrategy.SAVE_CURRENT_PAGE.
			equals(saveStrategy);
			boolean savePrimary = PortletSaveStrategy.SAVE_PRIMARY.
			equals(saveStrategy);
			boolean isPreview = isPortletStatusPreview(request);
			if(debug.ON)
				debug.out("User has chosen the following save strategy:" +
					saveStrategy.toString());
			ut.begin();
			// Status "2" is the value that isPortletStatusActive tests, so the saved configuration
			// becomes active.
			ContentUIPreferences prefs =
				prepareContentUIPreferences(request,
						"2", preferences);
			CustomizationContext cc =
					getDefaultCustomizationContext(request);
			PortalCustomizationManager c13nMgr = getPortletCustomizationManager();
			PageDefinitionManager pageMgr = getPageDefinitionManager();
			IPortletDefinitionManager portletDefMgr = getPortletDefinitionManager();
			// Read in visitor mode, so for a user who has customized the portlet this is the
			// user's own instance.
			PortletInstance currentInstance = getCurrentPortletInstance(request);
			// The ThemeDefinitionId may be null. This would indicate that the
			// default theme should be used.
			ThemeDefinitionId themeId = getThemeDefinitionId(themeDefinitionId);
			// We need to determine if the portlet instance is being saved
			// to the primary instance and if we need to apply any special
			// handling in this case (extends default instance).
			if(savePrimary && doesExtendDefaultPrimaryInstance(
					request,
					c13nMgr,
					currentInstance))
			{
				throw new PortletException("You cannot save the portlet " +
						"configuration to the primary instance because " +
					"this portlet is an instance of the Default " +
					"Content Presenter portlet.");
			}
			// Refuses CREATE_NEW_PRIMARY for a user instance whose parent is a primary instance,
			// as reported by isUserAddedPortlet.
			if(createLibraryDefinition && isUserAddedPortlet(request))
			{
				throw new PortletException("You cannot create a shared " +
					"library portlet based on a standalone customized " +
					"user portlet.");
			}
			// Definitions and instances below are read outside visitor mode, so admin-level
			// objects are returned rather than the user's customizations.
			cc.setVisitorMode(false);
			// With CREATE_NEW_PRIMARY this is a fresh clone of the default library definition.
			// With any other strategy it is the definition behind the current instance.
			PortletDefinition backingDefinition =
				(createLibraryDefinition)?
					createDefaultLibraryDefinition(request, portletDefMgr)
					:portletDefMgr.getPortletDefinition(cc,
							currentInstance.getPortletDefinitionId());
			ISecurityDelegate securityDelegate =
				SecurityDelegateImpl.getInstance();		
			DesktopDefinitionId ddid =
				DesktopDelegate.getDesktopDefinitionId(request);
			String appName = ApplicationHelper.getVersionedAppName();
			String webAppName = ApplicationHelper.getWebAppName(request);
			// Capture the parent instance id for the session configuration key.
			if (isPreview) {
				PortletInstance pi = PortletDelegate.getParentInstance(c13nMgr,
						cc, currentInstance);
				if (pi != null) {
					request.setAttribute(PARENT_INSTANCE_ID_REQ_ATTR, pi
							.getPortletInstanceId().toString());
				}
			}
			if(createLibraryDefinition)
			{
				// Create default definition, clone portlet instance
				assertCanCreateLibrary(portletInfo);
				cc.setVisitorMode(false);
				// 1) store user pereferences. --> changes default.
					// updatePortletDefinition will correctly handle the
					// preferences.
				// 2) create a new instance of the portlet and copy the
					// current instance to the new primary.
				// 3) Remove the old portlet instance from the page.
				// 4) clone all properties and rights to the new portlet
				// instance.
				PortletInstanceId primaryInstanceId =
					portletDefMgr.getPortletView(
						cc,
						backingDefinition.getPortletDefinitionId()
					).getPortletInstanceId();
				PortletInstance primaryInstance =
					c13nMgr.getPortletInstance(cc, primaryInstanceId);
				if(!PortletDelegate.isPrimaryInstance(primaryInstance))
				{
					throw new IllegalStateException("Expected primary "
							+ "instance type for portlet instance: " +
							primaryInstance.getPortletInstanceId() +
							" label: " + 
							primaryInstance.getLabel());					
				}
				// Create new instance on the page.
				PortletInstance newInstance =
					createNewPortletInstance(request, 
							c13nMgr,
							pageMgr,
							backingDefinition);
				if(debug.ON)
					debug.out("Created new instance: "
							+ newInstance.getPortletInstanceId());
				// Copy all current information to the cloned instance
				// (the new primary instance in this case.)
				primaryInstance = copyPortlet(request,
						c13nMgr,
						currentInstance,
						primaryInstance
					);
				// Update the clone primary to use the specified changes.
				primaryInstance = updatePortletInstance(
					request,
					c13nMgr,
					cc,
					primaryInstance,
					title,
					description,
					prefs,
					themeId);
				// Copy all portlet entitlement information to the
				// destination cloned portlet.
				securityDelegate.copyPortletEntitlements(
						appName,
						webAppName,
						ddid,
						currentInstance,
						primaryInstance);
				// copy any delegated entitlements and roles.
				PortletInstanceTaxonomy currentTax = null;
				// A user instance has no delegated-admin taxonomy of its own to copy, so the
				// taxonomy of its parent is used as the source instead.
				if (PortletDelegate.isUserInstance(currentInstance)) {
					PortletInstance parentInstance = PortletDelegate
							.getParentInstance(c13nMgr, cc, currentInstance);
					currentTax = PortletDelegate.getPortletInstanceDATaxonomy(
							request, cc, c13nMgr, parentInstance);
				} else {
					currentTax = PortletDelegate.getPortletInstanceDATaxonomy(
							request, cc, c13nMgr, currentInstance);
				}
				PortletInstanceTaxonomy newTax =
					PortletDelegate.getPortletInstanceDATaxonomy
						(request, cc, c13nMgr, newInstance);
				securityDelegate.copyPortletDelegatedAdminRights(
						request, currentTax, newTax);
				// Remove current instance from page.
				removePortletInstance(request,
						c13nMgr,
						pageMgr,
						securityDelegate);
				currentInstance = null;
			}
			else if (savePageOnly || savePrimary)
			{
				PortletInstance targetInstance = currentInstance;
				// For SAVE_PRIMARY the target is normally the parent instance. It stays on the
				// current instance when the current one is a user instance whose parent is the
				// default primary.
				if(savePrimary && !isUnconfigurableUserInstance(request))
				{
					targetInstance = PortletDelegate.getParentInstance(
							c13nMgr, cc, currentInstance);
				}
				targetInstance = updatePortletInstance(
					request,
					c13nMgr,
					cc,
					targetInstance,
					title,
					description,
					prefs,
					themeId);

				// Remove future user changes from this instance only.
				if(savePrimary)
					c13nMgr.revertPortletInstance(cc, currentInstance
							.getPortletInstanceId());
				else if(savePageOnly)
					c13nMgr.revertPortletSuccessors(cc, targetInstance
							.getPortletInstanceId());
				
			}
			else
			{
				// Reached only when saveStrategy is null. A null strategy would already fail
				// earlier in the debug output when debug is on.
				throw new IllegalArgumentException("Unable to determine which "
						+ "save strategy to use.");
			}
			// Commit is the last step. Every earlier failure leaves the transaction active so that
			// the finally block can roll it back.
			ut.commit();
		}
		catch (PortletException e)
		{
			// A PortletException passes through unchanged, and any other Throwable is wrapped, so
			// callers always see a PortletException.
			throw e;
		}
		catch (Throwable e) {
			throw new PortletException(e);
		}
		finally {
			try {
				// The status is still active only when commit was not reached. Rollback errors are
				// logged rather than thrown so that the original exception survives.
				if (null != ut && ut.getStatus() == Status.STATUS_ACTIVE) {
					ut.rollback();	
				}
			} catch (SystemException se) {
				LoggingUtility.logUncaughtException(se);
			}
		}		
	}
	/**
	 * Checks to see if the current portlet instance is a user instance
	 * whose parent is the default content presenter primary instance.
	 * @param request The servlet request.
	 * @return True if this portlet instance is an out of the box
	 * 	content presenter instance, false otherwise.
	 * @throws PortletException 
	 */
	public static boolean isUnconfigurableUserInstance(
			HttpServletRequest request) throws PortletException
	{
		PortalCustomizationManager c13nMgr = getPortletCustomizationManager();
		CustomizationContext cc = getDefaultCustomizationContext(request);
		PortletInstance currentInstance = getCurrentPortletInstance(request);
		// The parent lookup runs even for non-user instances. The result is true only when the
		// current instance is a user instance and its parent is the primary instance of the
		// default definition.
		PortletInstance parentInstance =
			PortletDelegate.getParentInstance(
					c13nMgr, cc, currentInstance);
		if(PortletDelegate.isUserInstance(currentInstance) &&
				isDefaultPrimaryInstance(request, parentInstance))
			return true;
		else
			return false;
	}
	/**
	 * Checks to see if the current portlet instance is a user instance
	 * whose parent is a primary instance.
	 * @param request The servlet request.
	 * @return True if this portlet is a user added portlet instance,
	 *  false otherwise.
	 * @throws IllegalStateException 
	 */
	private static boolean isUserAddedPortlet(
			HttpServletRequest request) throws IllegalStateException
	{
		try {
			PortalCustomizationManager c13nMgr =
				getPortletCustomizationManager();
			CustomizationContext cc = getDefaultCustomizationContext(request);
			PortletInstance currentInstance = getCurrentPortletInstance(request);
			PortletInstance parentInstance =
				PortletDelegate.getParentInstance(
						c13nMgr, cc, currentInstance);
			// Any primary parent counts here, whatever its definition label. This is broader than
			// isUnconfigurableUserInstance, which needs the default definition.
			if(PortletDelegate.isUserInstance(currentInstance) &&
					PortletDelegate.isPrimaryInstance(parentInstance))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (PortletException e)
		{
			// Converted to an unchecked exception so that getContentUIPortletInfo, which declares
			// no checked exceptions, can call this method.
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * <p>
	 * 	Allows users to disable this instance of the Content Presenter and
	 * 	prevent any subsequent renderings of the portlet.
	 * </p>
	 * <p>
	 * 	Appropriate entitlements must be assigned to the current logged in
	 * 	user in order to properly perform this method. The current user
	 * 	must be able to:
	 * 	<ul>
	 *  <li>configure the current portlet.</li>
	 *  <li>have edit permissions on the current page.</li>
	 *  </li>
	 * </p>
	 * @param request The servlet request.
	 * @throws PortletException In the event that some incorrect state is
	 * 	discovered or some other error is triggered in the process of this
	 * 	method.
	 * @throws IllegalStateException If the portlet is currently in preview
	 * 	state.
	 */
	public static void disablePortlet(
			HttpServletRequest request)
		throws PortletException, IllegalStateException
		{
		// The preferences may be the session preview copy. In that case the preview test below
		// refuses the call before anything is stored.
		ContentUIPreferences preferences = getContentUIPreferences(request);
		// Preview means the status value "1".
		if(isPortletStatusPreview(preferences))
			throw new IllegalStateException("The portlet is currently in " +
				"preview state and cannot be disabled.  Please revert " +
				"changes before disabling this portlet.");
		// "0" is the value that isPortletStatusInactive tests, and it is also the default when the
		// status is missing.
		preferences.setValue("activeStatus",
				"0");
		try {
			preferences.store();
		} catch (IOException e) {
			throw new PortletException(e);
		}
	}

	/**
	 * Retrieves the last time the portlet instance changed.
	 * @param request The application request.
	 * @return The last time the portlet was modified.
	 * @throws PortletException
	 * @throws IllegalStateException
	 */
	public static Date getPortletModifiedDate(HttpServletRequest request)
	throws PortletException, IllegalStateException
	{

		Date rv = null;
		try {
			// The IllegalStateException thrown below is caught by the Throwable handler and
			// wrapped. Callers therefore get a PortletException from this path, never the
			// unchecked one.
			PortletInstance pi = getCurrentPortletInstance(request);
			if(pi == null)
				throw new IllegalStateException("Unable to retrieve portlet " +
						"instance id. Please make sure that this method " +
						"is not called in file mode");
			rv = pi.getModifiedDate();
		} catch (Throwable e) {
			throw new PortletException(e);
		}
		return rv;
	}

	/**
	 * <p>
	 * 	Provides a mechanism for previewing configuration changes in the
	 * 	appropriate portlet instances.
	 * </p>
	 * <p>
	 * <i>
	 * 	Approriate entitlements must be assigned to the current logged in
	 * 	user in order to properly perform this method. The current user
	 * 	must be able to:
	 * 	<ul>
	 *  <li>configure the current portlet.</li>
	 *  <li>have edit permissions on the current page.</li>
	 *  </li>
	 * </i>
	 * </p>
	 * @param request The servlet request.
	 * @param title The new portlet title.
	 * @param description The new portlet description.
	 * @param themeDefinitionId The id to be used for the theme definition
	 * 		to be used for this portlet instance or if null is specified,
	 * 		the system default theme is used instead.
	 * @param preferences The updated portlet preferences.
	 *
	 * @throws PortletException If the current user's role(s) are not
	 * 		sufficient to perform the requested action.
	 * @throws IllegalStateException
	 */
	public static final void previewPortlet(
		HttpServletRequest request,
		String title,
		String description,
		String themeDefinitionId,
		Map preferences)
		throws PortletException, IllegalStateException
	{
		// Status "1" marks the copy as a preview. Nothing is persisted at this point, and only the
		// prepared preferences and the title are kept in the session.
		ContentUIPreferences prefs =
				prepareContentUIPreferences(request,
						"1", preferences);
		// getPortletPreferences reads this attribute back as PortletPreferences, so every later
		// read for this instance sees the preview values until they are removed.
		request.getSession().setAttribute(
				createUniqueSessionKey(request,
					"wlp-content-presenter-session-stored-preferences"), prefs);
		request.getSession().setAttribute(
				createUniqueSessionKey(request,
					"wlp-content-presenter-session-stored-title"), title);
	}
	/**
	 * Reverts the changes and returns the user to the page.
	 * @param request The servlet request.
	 * @param response An event response which is used to set the postback URL.
	 * @return The generated postback URL used to return the user to the page.
	 * @throws PortletException
	 * @throws IllegalStateException
	 */
	public static final String revertChanges(
			HttpServletRequest request,
			HttpServletResponse response)
			throws PortletException, IllegalStateException {
		
		// Remove any stored pref or title information from the session.
		removeSessionBasedPreviewValues(request);
		// Return to the current page.
		String uri = null;
		// The session values are cleared first so that the page reached through the postback
		// renders the persisted configuration.
		uri = createReturnFromConfigPostback(request,
				response);
		return uri;
	}
	
	/**
	 * Create a configuration postback request back to the page from
	 * whence we came.
	 *
	 * @param request A servlet request.
	 * @param response A servlet response.
	 * @return The generated postback URL, or null when a redirect was sent.
	 */
	public static String createReturnFromConfigPostback(
			HttpServletRequest request,
			HttpServletResponse response)
	throws PortletException {
		try {
			// Set session and request based configuration data.
			stageConfigurationSessionData(request);
			if (isRemotePresenterPortlet(request)) {
				// Remote portlets redirect to the referring page.
				String url = request.getRequestURI();
				if (null != request.getHeader("Referer"))
					url = request.getHeader("Referer");
				response.sendRedirect(url);
				return null;
			} else {
				PostbackURL postback = PostbackURL.createPostbackURL(request,
						response);
				return postback.toString();
			}
		} catch (IOException e) {
			throw new PortletException(e);
		}
	}
	/**
	 * Returns whether or not the user just returned from configuration mode.
	 * This is evidenced by the presence of a session attribute that is
	 * specific to the current portlet instance. The session for this attribute
	 * is set before the user returns to the containing page.
	 * @param request The servlet request.
	 * @return True if the user has just returned from configuration mode and
	 * the current session data indicates as much. False otherwise.
	 */
	public static boolean hasReturnedFromConfiguration(
			HttpServletRequest request)
	{
		boolean rv = false;
		try {
			// Passing false avoids creating a session just to answer the question. With no session
			// the answer is false.
			HttpSession session = request.getSession(false);
			if(session != null)
			{
				// When no instance id can be found, the key lookup throws an
				// IllegalStateException. Only PortletException is caught below, so that case
				// reaches the caller.
				String sessionKey = getPortletSessionConfigurationKey(request);
				Object sessionObj = session.getAttribute(sessionKey);
				if(sessionObj != null)
				{
					// stageConfigurationSessionData stores Boolean.TRUE, whose text "true" parses
					// back to true. Any other stored text parses to false.
					rv = Boolean.valueOf(sessionObj.toString());
				}
			}
		}
		catch (PortletException e) {
			debug.out(e);
			rv = false;
		}
		return rv;
	}
	public static void clearSessionConfigurationData(
			HttpServletRequest request)
	{
		try {
			// Uses the same instance-scoped key as hasReturnedFromConfiguration, so only this
			// portlet's flag is removed.
			HttpSession session = request.getSession(false);
			if(session != null)
			{
				String sessionKey = getPortletSessionConfigurationKey(request);
				if(sessionKey != null)
					session.removeAttribute(sessionKey);
			}
		}
		catch (PortletException e) {
			debug.out(e);
		}
	}
	/**
	 * Deletes the currently configured preview version of the portlet
	 * instance from the page. The portlet configuration must first be in
	 * a valid preview state before it can be deleted.
	 * @param request The servlet request.
	 * @throws PortletException In the event some other error occurs.
	 * @throws IllegalStateException If the user portlet instance was not
	 *  in preview state before this method was called.
	 */
	public static void deletePreviewPortletInstance(
			HttpServletRequest request)
	throws PortletException, IllegalStateException
	{
		UserTransaction ut = null;
		// The preview check happens before the transaction begins, so a refusal leaves nothing to
		// roll back.
		if(!isPortletStatusPreview(request))
		{
			throw new IllegalStateException("Portlet must be in preview state before " +
				"it can be deleted.");
		}
		try {
			ut = getUserTransaction();
			ut.begin();
			PortalCustomizationManager c13nMgr =
				getPortletCustomizationManager();
			PortletInstance
				currentInstance = getCurrentPortletInstance(request);
			DesktopDefinitionId
				ddid = DesktopDelegate.getDesktopDefinitionId(
					request);
			CustomizationContext cc = getDefaultCustomizationContext(request);
			PortletInstance parent = PortletDelegate.getParentInstance(
				c13nMgr, cc, currentInstance);
			// Falls back to "Anonymous" when there is no principal. This name selects whose user
			// instance is reverted.
			final String currentUser = getCurrentUsername(request);
			if(debug.ON)
			{
				debug.out("###########################################");
				debug.out("Removing user portlet instance from page.");
				debug.out("Portlet Details:\n" + currentInstance.toString());
				debug.out("Portlet type: " +
						PortletDelegate.portletInstanceTypeToString(
								currentInstance));
				debug.out("###########################################");
			}
			// Visitor mode is set so that the revert targets the visitor's customization rather
			// than the admin-level instance.
			cc.setVisitorMode(true);
			// Final copies are made so that the anonymous PrivilegedExceptionAction below can
			// capture these values.
			final PortletInstance parentInstance = parent;
			final DesktopDefinitionId desktopDefId = ddid;
			final CustomizationContext c13nContext = cc;
			SecurityServiceManager.runAs(getAuthenticatedSubject(),
				getAuthenticatedSubject(), new PrivilegedExceptionAction() {
					public Object run() {
						Object rv = null;
						try {
							// Reverts this user's customization of the parent instance, identified
							// by the parent's instance label on the current desktop. Run under the
							// kernel identity.
							c13nMgr.revertUserPortletInstance(
								c13nContext,
								desktopDefId,
								parentInstance.getInstanceLabel(),
								currentUser);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						return rv;
					}
				});
			ut.commit();
		}
		catch (PortletException e)
		{
			throw e;
		}
		catch (Throwable e) {
			throw new PortletException(e);
		}
		finally {
			try {
				if (null != ut && ut.getStatus() == Status.STATUS_ACTIVE) {
					ut.rollback();	
				}
			} catch (SystemException se) {
				LoggingUtility.logUncaughtException(se);
			}
		}
	}
	public static boolean isRemotePresenterPortlet(
			HttpServletRequest request) throws IllegalStateException
	{
		boolean rv = false;
		// A null backing context is treated as "not available" here. The presentation context is
		// then consulted, and only when both are absent does the method fail.
		PortletBackingContext pbc =
			PortletBackingContext.getPortletBackingContext(request);
		// Without a backing context, the portlet presentation context
		// is used instead.
		if(null == pbc)
		{
			PortletPresentationContext ppc =
				PortletPresentationContext.getPortletPresentationContext(request);
			if(null == ppc)
				throw new IllegalStateException("Unable to retrieve portlet " +
						"backing/presentation context.");
			// The portlet counts as remote when it is either rendered by the client or flagged as
			// remote.
			rv = ppc.isPortletRenderedByClient() || ppc.isRemote();
		}
		else
		{
			rv =  pbc.isPortletRenderedByClient() || pbc.isRemote();
		}
		return rv;
	}

	public static IContentUIPortletInfo getContentUIPortletInfo(
			HttpServletRequest request)
	{
		if(debug.ON)
		{
			debug.out("####################################################");
			debug.out("         BEGIN getContentUIPortletInfo");
		}
		// The returned object is always filled with entitlement info, even when instance lookups
		// below fail and are caught.
		ContentUIPortletInfoImpl rv = new ContentUIPortletInfoImpl();
		ContentUIEntitlementInfoImpl entitlementInfo =
			new ContentUIEntitlementInfoImpl();
		PortalCustomizationManager c13nMgr =
			getPortletCustomizationManager();
		CustomizationContext cc = null;
		boolean isPreview = false;
		try {
			// An unchecked exception is used because this method declares no checked exceptions.
			cc = getDefaultCustomizationContext(request);
		} catch (PortletException e) {
			throw new IllegalStateException(e);
		}
		entitlementInfo.setLoggedIn(isUserLoggedIn(request));
		entitlementInfo.setCanEditPortlet(PortletDelegate.canEdit(request));
		entitlementInfo.setCanDeletePortlet(PortletDelegate.canDelete(request));
		entitlementInfo.setCanEditPage(PageDelegate.canEdit(request));
		entitlementInfo.setUsername(getCurrentUsername(request));
		entitlementInfo.setIsUserPSA(request.isUserInRole(PSA_ROLE));
		// The create-library entitlement is set to true unconditionally on this path.
		entitlementInfo.setHasCreateLibraryEntitlement(true);
		entitlementInfo.setIsRemotePortlet(isRemotePresenterPortlet(request));
		entitlementInfo.setIsUserAddedPortlet(isUserAddedPortlet(request));
		AppContext ac = AppContext.getAppContext(request);
		// Streaming is the inverse of the app context's isDotPortal flag. assertCanConfigure
		// requires streaming.
		entitlementInfo.setStreaming(!ac.isDotPortal());
		try {
			// In file mode with preview status this throws a PortletException. That lands in the
			// handler below and leaves the source info unset.
			isPreview = isPortletStatusPreview(request);
			entitlementInfo.setIsPortletPreview(isPreview);
			PortletInstance currentInstance =
				getCurrentPortletInstance(request);
			PortletInstance parentInstance = null;
			// For a user instance the parent is read outside visitor mode, so the admin-level
			// instance it derives from is returned. A non-user instance is its own parent.
			if(PortletDelegate.isUserInstance(currentInstance))
			{
				cc.setVisitorMode(false);
				parentInstance =
					PortletDelegate.getParentInstance(c13nMgr,
							cc, currentInstance);
				entitlementInfo.setIsUserInstance(true);
			}
			else
			{
				parentInstance = currentInstance;
				entitlementInfo.setIsUserInstance(false);
			}
			if(debug.ON)
			{
				debug.out(currentInstance.toString());
				debug.out("Portlet type: " +
						PortletDelegate.portletInstanceTypeToString(currentInstance));
			}
			rv.setExtendsDefaultPrimaryInstance(
					doesExtendDefaultPrimaryInstance(request,
							c13nMgr,
							currentInstance)
			);
			rv.setIsOrphaned(
					isOrphanedPortlet(request, c13nMgr, currentInstance)
			);
			
			if(PORTLET_DEBUG.ON)
			{
				// Looked up again here, in whatever visitor mode cc currently holds, only for the
				// debug details below.
				PortletInstance inheritedInstance =
					PortletDelegate.getParentInstance(c13nMgr,
						cc, currentInstance);
				IPortletDefinitionManager defMgr =
					getPortletDefinitionManager();
				if(currentInstance != null)
				{
					PortletDefinition currentDef = null;
					try {
						currentDef =
							defMgr.getPortletDefinition(
								cc, 
								currentInstance.getPortletDefinitionId());
					} catch (RemoteException e) {
						debug.out(e);
					}
					rv.setCurrentPortletInstanceInfo(
							currentInstance,
							currentDef,
							getPortletThemeInfo(request, currentInstance)
					);
				}
				if(inheritedInstance != null)
				{
					PortletDefinition inheritedDef = null;
					try {
						inheritedDef =
							defMgr.getPortletDefinition(
								cc, 
								inheritedInstance.getPortletDefinitionId());
					} catch (RemoteException e) {
						debug.out(e);
					}
					rv.setParentPortletInstanceInfo(
							inheritedInstance,
							inheritedDef,
							getPortletThemeInfo(request, inheritedInstance)
					);
				}
				PortletPreferences prefs = getPortletPreferences(request);
				String prefsId = PortletDelegate.extractPortletPreferencesId(
						prefs);
				rv.setPortletPreferencesId(prefsId);
			}
			// If the current portlet instance does not extend the default
			// primary instance, the user is allowed to save the current
			// portlet configuration to the library.
			entitlementInfo.setCanSaveToLibrary(
					!rv.extendsDefaultPrimaryInstance());
			// Determine whether the configuration is associated with a
			// page or the library.
			if(rv.extendsDefaultPrimaryInstance())
			{
				rv.setPortletSourceInfo(
						IContentUIPortletInfo.PortletSourceInfo.PAGE);
			}
			else if(PortletDelegate.isUserInstance(currentInstance) &&
					!isPreview)
			{
				rv.setPortletSourceInfo(
						IContentUIPortletInfo.PortletSourceInfo.PAGE);
			}
			else if(isPortletCustomized(request, c13nMgr, parentInstance))
			{
				// Indicates that the current portlet is customized on a page,
				// but not an actual instance of the portlet added to a page.
				rv.setPortletSourceInfo(
						IContentUIPortletInfo.PortletSourceInfo.PAGE);
			}
			else
			{
				rv.setPortletSourceInfo(
						IContentUIPortletInfo.PortletSourceInfo.LIBRARY);
			}
		} catch (PortletException e) {
			if(debug.ON)
			{
				debug.out("Caught exception trying to retrieve portlet instance.");
				debug.out(e);
			}
			// The exception is not rethrown; the info object is returned
			// with the default primary flag cleared.
			rv.setExtendsDefaultPrimaryInstance(false);
		}
		rv.setPortletEntitlementInfo(entitlementInfo);
		if(debug.ON)
		{
			debug.out(rv.toString());
			debug.out("            END getContentUIPortletInfo");
			debug.out("####################################################");
		}
		return rv;
	}
	
	/**
	 * Retrieves the available themes for the current web application,
	 * keyed by theme definition id.
	 * @param request The application request.
	 * @return The available themes or an empty map if no themes
	 *  are available.
	 * @throws PortletException
	 */
	public static final Map<String,String> getAvailableThemes(
			HttpServletRequest request)
	 throws PortletException {
		// LinkedHashMap keeps themes in the order the manager returned them, which callers can use
		// for display.
		Map<String,String> rv = new LinkedHashMap<String,String>();
		AppContext ac = AppContext.getAppContext(request);
		String webapp = ac.getWebAppName();
		try {
			LookAndFeelDefinitionManager lafMgr = getLAFDefinitionManager();
			// Built from all request locales, in order, rather than from the application default.
			CustomizationContext cc = getCustomizationContext(request);
			// Retrieve the theme definitions for the current application.
			ThemeDefinition [] definitions =
				lafMgr.getThemeDefinitions(cc, webapp);
			for(ThemeDefinition theme : definitions)
			{
				// Keys are theme definition ids as text and values are the titles of their
				// localization resources. An empty array gives an empty map.
				rv.put(
					theme.getThemeDefinitionId().toString(),
					theme.getLocalizationResource().getTitle());
			}
		} catch (Throwable e) {
			throw new PortletException(e);
		}
		return rv;
	}
	
	/**
	 * Checks to see if the current configured portlet status is
	 * preview.
	 * @param request The application request.
	 * @return True if the current portlet is in preview.
	 */
	public static boolean isPortletStatusPreview(HttpServletRequest request)
		throws PortletException, IllegalStateException
	{
		AppContext ac = AppContext.getAppContext(request);
		boolean rv = false;
		ContentUIPreferences prefs = getContentUIPreferences(request);
		rv = isPortletStatusPreview(prefs);
		// A preview status is valid only when a persisted instance exists, because preview data is
		// tied to an instance.
		if(rv) {
			// If we happen to have a preview status and the portlet instance
			// could not be retrieved (file mode), then raise an error.
			PortletInstance current = 
				PortletManagementService.getCurrentPortletInstance(
					request);
			if(null == current)
			{
				// In .portal file mode the error is a checked PortletException. Otherwise a
				// missing instance is reported as an IllegalStateException.
				if(ac.isDotPortal())
				{
						throw new PortletException("Portlets in file mode " +
								"cannot have status of PREVIEW.");
				}
				else
					throw new IllegalStateException("Unable to retrieve " +
							"portlet instance.");
			}
		}
		return rv;
	}
	/**
	 * Checks to see if the current configured portlet status is
	 * active.
	 * @param request The application request.
	 * @return True if the current portlet is in active.
	 * @throws PortletException
	 * @throws IllegalStateException
	 */
	public static boolean isPortletStatusActive(HttpServletRequest request)			
	 throws PortletException, IllegalStateException
	{
		boolean rv = false;
		ContentUIPreferences prefs = getContentUIPreferences(request);
		rv = isPortletStatusActive(prefs);
		return rv;
	}
	/**
	 * Checks to see if the current configured portlet status is
	 * inactive.
	 * @param request The application request.
	 * @return True if the current portlet is in inactive.
	 * @throws PortletException
	 * @throws IllegalStateException
	 */
	public static boolean isPortletStatusInactive(HttpServletRequest request)
	 throws PortletException, IllegalStateException
	{
		boolean rv = false;
		ContentUIPreferences prefs = getContentUIPreferences(request);
		rv = isPortletStatusInactive(prefs);
		return rv;
	}
	private static boolean isPortletStatusPreview(
			ContentUIPreferences prefs)
	{
		boolean rv = false;
		// A missing status defaults to "0". For preferences with no activeStatus this gives
		// preview false, active false and inactive true.
		String status =  prefs.getValue(
				"activeStatus",
				"0");
		rv = "1".equals(status);
		return rv;
	}
	private static boolean isPortletStatusActive(
			ContentUIPreferences prefs)
	{
		boolean rv = false;
		// Active means exactly "2", the value internalActivatePortlet writes.
		String status =  prefs.getValue(
				"activeStatus",
				"0");
		rv = "2".equals(status);
		return rv;
	}
	private static boolean isPortletStatusInactive(
			ContentUIPreferences prefs)
	{
		boolean rv = false;
		// Inactive means "0", the value disablePortlet writes and the default when no status is
		// stored.
		String status =  prefs.getValue(
				"activeStatus",
				"0");
		rv = "0".equals(status);
		return rv;
	}
	
	/**
	 * Returns whether or not this portlet is configured to use a borderless
	 * theme.
	 * @param request The application request.
	 * @return Whether or not this portlet is configured to used a borderless
	 * theme.
	 */
	public static boolean isPortletThemeBorderless(
			HttpServletRequest request) {
		// If the portlet is in a remote capacity, default to using a
		// borderless theme. After all, the chrome is provided by the
		// remote source.
		if(isRemotePresenterPortlet(request)) return true;
		// Reached only for non-remote portlets. Remote portlets return true above without
		// consulting the theme context.
		ThemePresentationContext themePresentationContext =
			ThemePresentationContext.getThemePresentationContext(
                request);
		if(BORDERLESS_THEME_NAME.equals(themePresentationContext.getName()))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Checks to see if the user has sufficient entitlement rights to 
	 * configure the portlet.
	 * @param request The application request.
	 * @return True if the user has sufficient rights, false otherwise.
	 */
	public static boolean canUserConfigure(HttpServletRequest request)
	{
		// Builds the full portlet info on every call, which includes several manager lookups, just
		// to read one flag.
		IContentUIPortletInfo portletInfo = getContentUIPortletInfo(request);
		IContentUIEntitlementInfo entitlementInfo =
			portletInfo.getEntitlementInfo();
		return entitlementInfo.canConfigurePortlet();
	}
	
	private static PortletPreferences getPortletPreferences(
        HttpServletRequest request) throws IllegalStateException
	{
		// The preview copy stored by previewPortlet takes precedence. This is also how
		// getContentUIPreferences sees preview values.
		PortletPreferences rv = (PortletPreferences)
			request.getSession().getAttribute(
				createUniqueSessionKey(request,
						"wlp-content-presenter-session-stored-preferences"));
		if(rv != null)
		{
			return rv;
		}
		// When the backing context is not available its lookup throws an IllegalStateException,
		// and the presentation context supplies the preferences instead.
		try {
			rv = PortletDelegate.getPortletBackingContext(request).
				getPortletPreferences(request);		
		}
		catch (IllegalStateException e) {
			rv = PortletDelegate.getPortletPresentationContext(request)
				.getPortletPreferences(request);
		}		
		return rv;
	}
	
	private static ContentUIPreferences constructImplClass(
            PortletPreferences portletPrefs) throws ClassNotFoundException
	{
		if(debug.ON) debug.here();
		ContentUIPreferences rv = null;
		// The preference named preferencesVersionImpl chooses the class. When it is absent,
		// DEFAULT_PREFERENCES_IMPL is used.
		String implClassName = portletPrefs.getValue(
				"preferencesVersionImpl",
				DEFAULT_PREFERENCES_IMPL);
		prefsDebug.out("Constructing implementation: '" + implClassName);
		// A class that cannot be found propagates directly as a ClassNotFoundException from
		// Class.forName.
		Class implClass = Class.forName(implClassName);
		Constructor ctor;
		try {
			// getConstructor finds only public constructors, so the implementation must publicly
			// accept a single PortletPreferences argument.
			ctor = implClass.getConstructor(new Class [] {PortletPreferences.class});
			rv = (ContentUIPreferences)ctor.newInstance(
					new Object [] {portletPrefs});
		}
		catch (SecurityException e) {
			throw new ClassNotFoundException("Unable to construct " +
				"Preferences implementation: '" + implClassName + "'.",e);
		}
		catch (NoSuchMethodException e) {
			throw new ClassNotFoundException("Unable to construct " +
				"Preferences implementation: '" + implClassName + "'.",e);
		}
		catch (IllegalArgumentException e) {
			throw new ClassNotFoundException("Unable to construct " +
				"Preferences implementation: '" + implClassName + "'.",e);
		}
		catch (InstantiationException e) {
			throw new ClassNotFoundException("Unable to construct " +
				"Preferences implementation: '" + implClassName + "'.",e);
		}
		catch (IllegalAccessException e) {
			throw new ClassNotFoundException("Unable to construct " +
				"Preferences implementation: '" + implClassName + "'.",e);
		}
		catch (InvocationTargetException e) {
			throw new ClassNotFoundException("Unable to construct " +
				"Preferences implementation: '" + implClassName + "'.",e);
		}
		return rv;
	}

	private static void assertCanConfigure(
		ContentUIPortletInfoImpl portletInfo)
		throws PortletException
	{
		ContentUIEntitlementInfoImpl rights =
			(ContentUIEntitlementInfoImpl)
			portletInfo.getEntitlementInfo();
		// Only when the combined configure flag is false are the individual reasons examined.
		// Their order decides the message: login first, then streaming mode, then edit rights.
		if(!rights.canConfigurePortlet())
		{
			if(!rights.isLoggedIn())
			{
				throw new PortletException(
					"User must be logged in before configuring this portlet.");
			}

			if(!rights.isStreaming())
			{
				throw new PortletException(
					"This portlet may only be configured in streaming mode.");
			}
			if(!rights.canEditPortlet())
			{
				NotEntitledException nee = new NotEntitledException(
						"User '" + rights.getUsername() + "' does not have " +
						"entitlements to edit this portlet. " +
						rights.toString());
				throw new PortletException(nee);
			}
		}
	}
	
	private static void assertCanCreateLibrary(
			ContentUIPortletInfoImpl portletInfo)
	throws PortletException
	{
		ContentUIEntitlementInfoImpl rights =
			(ContentUIEntitlementInfoImpl)
			portletInfo.getEntitlementInfo();
		// Checked only when the combined create-library flag is false. The first failing reason,
		// in the order configure, delete, edit page, library entitlement, decides the message.
		if(!rights.canCreateLibrary())
		{
			if(!rights.canConfigurePortlet())
			{
				NotEntitledException nee = new NotEntitledException(
					"User '" + rights.getUsername() + "' does not have the " +
					"capability to configure this portlet.");
				throw new PortletException(nee);
			}
			if(!rights.canDeletePortlet())
			{
				NotEntitledException nee = new NotEntitledException(
						"User '" + rights.getUsername() + "' user must have the " +
						"appropriate entitlements to delete this portlet from " +
						"the current page. " +
						rights.toString());
				throw new PortletException(nee);
			}
			if(!rights.canEditPage())
			{
				NotEntitledException nee = new NotEntitledException(
						"User '" + rights.getUsername() + "' user must have the " +
						"appropriate entitlements to edit the current page. " +
						rights.toString());
				throw new PortletException(nee);				
			}
			if(!rights.hasCreateLibraryEntitlement())
			{
				NotEntitledException nee = new NotEntitledException(
					"User '" + rights.getUsername() + "' user must have the " +
					"appropriate entitlements to clone primary portlet " +
					"definitions.");
				throw new PortletException(nee);				
			}
		}
	}
	
	private static IPortletDefinitionManager getPortletDefinitionManager()
	throws IllegalStateException
	{
		IPortletDefinitionManager rv = null;
		try {
			// A new manager is created from the factory home on every call. Any failure becomes an
			// IllegalStateException.
			return (IPortletDefinitionManager)(NetuixHomeFactory.getInstance()
				.getPortletDefinitionManagerHome().create()); 
	 	} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	
	private static ILocalizationManager getLocalizationManager()
	throws IllegalStateException
	{
		ILocalizationManager rv = null;
		try {
			return (ILocalizationManager)(NetuixHomeFactory.getInstance()
				.getLocalizationManagerHome().create()); 
	 	} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static PortalCustomizationManager getPortletCustomizationManager()
		throws IllegalStateException
	{
		PortalCustomizationManager rv = null;
		try {
			// A fresh customization manager is created per call. No instance is cached between
			// calls.
			rv = NetuixHomeFactory.getInstance().getPortalCustomizationManagerHome()
				.create(); 
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return rv;
	}

	private static PageDefinitionManager getPageDefinitionManager()
	throws IllegalStateException
	{
		PageDefinitionManager rv = null;
		try {
			rv = NetuixHomeFactory.getInstance().getPageDefinitionManagerHome()
			.create();
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return rv;
	}

	private static LookAndFeelDefinitionManager getLAFDefinitionManager()
	throws IllegalStateException
	{
		LookAndFeelDefinitionManager rv = null;
		try {
			rv = NetuixHomeFactory.getInstance()
			.getLookAndFeelDefinitionManagerHome()
			.create();
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return rv;
	}
	
	private static UserTransaction getUserTransaction()
		throws NamingException, IllegalStateException
	{
		// Looks up the standard JNDI name. A NamingException propagates, and callers catch it with
		// their Throwable handlers and wrap it.
		InitialContext context = new InitialContext();
		// PortableRemoteObject.narrow gives a checked cast of the object returned by the lookup to
		// UserTransaction.
		UserTransaction tx =
			(UserTransaction) 
				PortableRemoteObject.narrow(
						context.lookup("javax.transaction.UserTransaction"),
				UserTransaction.class);
		if(tx == null)
			throw new IllegalStateException("Unable to retrieve user transaction.");
		return tx;
	}
	
	private static CustomizationContext getCustomizationContext(
			HttpServletRequest request)
			throws EntitlementsException
	{
		CustomizationContext rv = null;	
		// Retrieve user locales.
		ArrayList<Locale> locales = new ArrayList<Locale>();
		// All request locales are copied in the order the request gives, so localized lookups
		// follow the browser's preference order.
		Enumeration localeEnum = request.getLocales();
		while(localeEnum.hasMoreElements())
		{
			Locale reqLocale = (Locale)localeEnum.nextElement();
			locales.add(reqLocale);
		}
		rv = new CustomizationContext(locales, request);
		return rv;
	}
	
	private static CustomizationContext getDefaultCustomizationContext(
			HttpServletRequest request) throws PortletException
			{
		CustomizationContext rv = null;
		try {
			// Uses the application's default locale rather than the request locales. Entitlement
			// failures while building the context become a PortletException.
			Locale locale = AppDescriptor.getInstance().getDefaultLocale();
			rv = new CustomizationContext(locale, request);
		} catch (EntitlementsException e) {
			throw new PortletException(e);
		}
		return rv;
	}
	
	private static final String getDefaultDefinitionLabel(
			HttpServletRequest request)
	{
		String rv = null;
		// request.getSession() creates a session if needed just to reach the servlet context init
		// parameter.
		rv = request.getSession().getServletContext().
			getInitParameter(DEFINITION_LABEL_CONTEXT_PARAM);
		if(null == rv)
		{
			// If we were unable to retrieve the label for the default
			// definition via a context param, use the known value.
			rv = DEFAULT_DEFINITION_LABEL;
		}
		return rv;
	}
	private static final boolean isDefaultPrimaryInstance(
			HttpServletRequest request, PortletInstance portletInstance)
	throws IllegalStateException
	{

		boolean rv = false;		
		// A null instance is never the default primary. This covers a missing parent or primary.
		if(portletInstance != null)
		{
			String defLabel = portletInstance.getPortletDefinition()
			.getDefinitionLabel();	
			String expectedDefLabel = getDefaultDefinitionLabel(request);
			boolean isPrimary =
				PortletDelegate.isPrimaryInstance(portletInstance);
			if(debug.ON)
			{
				debug.out("Checking to see if the instance definition label: "
						+ defLabel +
						" is equal to the default definition label: " +
						expectedDefLabel);
				debug.out("Is the portlet instance id:" +
					portletInstance.getPortletInstanceId().toString()
					+ " with label: "
					+ portletInstance.getInstanceLabel() +
					" the primary instance? ->" + isPrimary);
			}
			// Both conditions must hold: the instance is primary and its definition label equals
			// the expected label. For example, a primary of some other definition gives false.
			rv =  isPrimary &&
				(expectedDefLabel.equals(defLabel));
		}
		return rv;
	}
	private static final boolean doesExtendDefaultPrimaryInstance(
                    HttpServletRequest request,
                    PortalCustomizationManager c13nMgr,
                    PortletInstance portletInstance)
		throws PortletException
	{
		boolean rv = false;
		CustomizationContext cc = getDefaultCustomizationContext(request);
		// Walks to the primary at the root of the instance's chain and tests that primary, so user
		// and library instances derived from the default are detected too.
		PortletInstance primaryInstance = PortletDelegate.getPrimaryInstance(
			c13nMgr, cc, portletInstance);
		rv = isDefaultPrimaryInstance(request, primaryInstance);
		return rv;
	}
	private static final boolean isOrphanedPortlet(
			HttpServletRequest request,
			PortalCustomizationManager c13nMgr,
			PortletInstance portletInstance) throws PortletException
	{
		boolean rv = false;			
		// For remote portlets the page cannot be inspected here, so they are reported as not
		// orphaned.
		if(isRemotePresenterPortlet(request)) {
			debug.out("This portlet is being served remotely. " +
					"Assuming the porlet chain is fine...");
			return false;
		}
		// Only a user instance in preview can be orphaned. Every other case returns false without
		// further lookups.
		if(PortletDelegate.isUserInstance(portletInstance) &&
				isPortletStatusPreview(request))
		{
			try {
				PortletInstance parentInstance = null;
				CustomizationContext cc =
					getDefaultCustomizationContext(request);
				cc.setVisitorMode(false);
				parentInstance = PortletDelegate.getParentInstance(
						c13nMgr, cc, portletInstance);
				final DesktopDefinitionId
					ddid = DesktopDelegate.getDesktopDefinitionId(
						request);
				PortletView portletView = null;
				final CustomizationContext c13nContext = cc;
				// Make sure the parent instance is valid on the page.
				Object returnedObject = 
					SecurityServiceManager.runAs(getAuthenticatedSubject(),
						getAuthenticatedSubject(), new PrivilegedExceptionAction() {
							public Object run() {
								PageView pageView = null;
								try {
									PageInstanceId pageId =
										PageDelegate.getPageInstanceId(
										request);
									if(pageId != null )
										pageView = c13nMgr.getPageView(c13nContext,
											ddid, 
											pageId);
								} catch (Exception e) {
									throw new RuntimeException(e);
								}
								return pageView;
							}
					});
				// A null page id or a missing page view leaves the result false.
				if(returnedObject != null
						&& returnedObject instanceof PageView)
				{
					PageView pageView = (PageView) returnedObject;
					portletView =
						pageView.getPortletView(
						parentInstance.getPortletInstanceId());
					// Orphaned means the page no longer contains a portlet view for the parent
					// instance that the user instance derives from.
					rv = (null == portletView);
				}
			}
			catch (Throwable e) {
				throw new PortletException(e);
			}
		}
		else
		{
			rv = false;
		}
		return rv;
	}
	private static final PortletDefinition createDefaultLibraryDefinition(
                    HttpServletRequest request,
                    IPortletDefinitionManager portletDefMgr)
		throws PortletException, IllegalStateException
	{
		PortletDefinition rv = null;
		CustomizationContext cc = getDefaultCustomizationContext(request);
		AppContext ac = AppContext.getAppContext(request);
		String webAppName = ac.getWebAppName();
		String defaultLabel = getDefaultDefinitionLabel(request);
		try {
			cc.setVisitorMode(false);
			// The default definition is looked up by label within the current web application
			// only.
			PortletDefinition defaultDefinition =
				portletDefMgr.getPortletDefinition(
						cc,
						defaultLabel,
						webAppName);
			if(defaultDefinition == null)
			{
				StringBuffer msg = new StringBuffer();
				msg.append("Unable to retrieve default portlet definition " +
					"label '" + defaultLabel + "'."); 
				msg.append("Please check your web application to make sure " +
					"that the default expected publisher portlet exists " +
					" with the appropriate label.");
				throw new IllegalStateException(msg.toString());
			}
			// The clone becomes the backing definition of the new library portlet. The default
			// definition itself is left untouched.
			rv = portletDefMgr.clonePortletDefinition(
					cc,
					defaultDefinition.getPortletDefinitionId());
			if(debug.ON)
			{
				debug.out("###########################################");
				debug.out("Created default portlet definition: " +
						rv.toString());
				debug.out("###########################################");
			}
		} catch (RemoteException e) {
			throw new PortletException(e);
		} catch (ObjectNotFoundException e) {
			throw new PortletException(e);
		} catch (NotEntitledException e) {
			throw new PortletException(e);
		}
		return rv;
	}
	
	private static final PortletInstance updatePortletInstance(
                    HttpServletRequest request,
                    PortalCustomizationManager c13nMgr,
                    CustomizationContext cc,
                    PortletInstance targetInstance,
                    String title,
                    String description,
                    ContentUIPreferences preferences,
                    ThemeDefinitionId themeId)
		throws PortletException
	{
		PortletInstance rv = null;
		if(debug.ON)
		{
			debug.out("###########################################");
			debug.out("Updating portlet instance.");
			debug.out("Title:" + title);
			debug.out("Description:" + description);
			debug.out("Theme Id:" +
				((themeId != null)?themeId.toString():"Not Set"));
			debug.out("Preferences:" + preferences.toString());			
			debug.out("On Portlet Instance:\n" + targetInstance.toString());
			debug.out("Type: " + PortletDelegate.portletInstanceTypeToString(
				targetInstance));
			debug.out("###########################################");
		}
		try {
			DesktopDefinitionId ddid =
				DesktopDelegate.getDesktopDefinitionId(request);
			// The fields are set on the object first and then persisted by one of the three paths
			// below. A null theme id means the system default.
			targetInstance.setTitle(title);
			targetInstance.setDescription(description);
			targetInstance.setThemeDefinitionId(themeId);
			// For a primary instance the change is saved through its portlet definition, and the
			// same object is returned.
			if(PortletDelegate.isPrimaryInstance(targetInstance))
			{
				IPortletDefinitionManager portletMgr =
					getPortletDefinitionManager();

					portletMgr.updatePortletDefinition(cc,
					targetInstance.getPortletDefinition());
					rv = targetInstance;
			}
			else if(PortletDelegate.isLibraryInstance(targetInstance))
			{
				// Visitor mode is used only for user instances.
				cc.setVisitorMode(PortletDelegate.isUserInstance(
					targetInstance));
				rv = c13nMgr.updatePortletInstance(cc, targetInstance);
			}
			else
			{
				cc.setVisitorMode(PortletDelegate.isUserInstance(
						targetInstance));
				rv = c13nMgr.updatePortletInstance(cc, ddid, targetInstance);
			}
			// Preferences are written after the instance or definition update, against the target
			// instance's id.
			setPortletPreferences(request, targetInstance, preferences);
		}
		catch (Throwable e) {
			throw new PortletException(e);
		}
		if(debug.ON) {
			debug.out("###########################################");
			debug.out("Portlet after update:\n" + rv.toString());
			debug.out("Type: " + PortletDelegate.portletInstanceTypeToString(
				rv));
			debug.out("###########################################");
		}
		return rv;
	}
	private static final void setPortletPreferences(
                    HttpServletRequest request,
                    PortletInstance portletInstance,
                    ContentUIPreferences prefs)
		throws PortletException
	{
		if(debug.ON) {
			debug.out("Setting portlet preferences on portlet: \n"
			+ portletInstance.toString());
			debug.out(prefs.toString());
		}
		// Validation runs before anything is stored, so invalid preferences abort before the
		// persistence delegate is touched.
		prefs.validate();
		PreferencePersistenceDelegate mgr =
			PreferencePersistenceDelegate.Factory.getInstance(false);
		try {
			PortletPreferencesId
				preferencesId =
					new PortletPreferencesId(
					portletInstance.getPortletInstanceId().getId());
			// Starts from the instance's persisted preferences and overwrites their values, so
			// only keys already stored are saved.
			Map newPreferences = toPersistentPreferences(request,
					portletInstance,
					prefs);
			mgr.storePreferences(preferencesId, newPreferences,
					request, false, false);
		}
		catch (Throwable e) {
			throw new PortletException(e);
		}
	}
	
	private static final Map<Object, Preference> convertPreferences(
			Map portletPrefs, ContentUIPreferences contentUIPrefs) {
		// The Preference objects from the input map are modified in place and placed into the
		// returned map under the same keys.
		Map<Object,Preference> rv = new HashMap<Object, Preference>();
		Iterator keyIter = portletPrefs.keySet().iterator();
		while(keyIter.hasNext())
		{
			Object key = keyIter.next();
			Preference origPref = (Preference)portletPrefs.get(key);
			try {
				// Multi-valued preferences take the full array, and single-valued ones take one
				// value. Each falls back to the implementation's default when the value is unset.
				if(origPref.isMultiValued())
				{
					String[] newValues = contentUIPrefs.getValues(
							origPref.getName(),
							contentUIPrefs.getDefaultValues(origPref.getName()));
					origPref.setArrayValue(newValues);
				}
				else
				{
					String newValue = contentUIPrefs.getValue(
							origPref.getName(),
							contentUIPrefs.getDefaultValue(origPref.getName()));
					origPref.setSingleValue(newValue);
				}
				rv.put(key, origPref);
			}
			catch (IllegalArgumentException e) {
				// If the preference was not found in the implementation,
				// simply add it to the map.
				debug.out("Found preference '" + key.toString() + "' in " +
						"preferences that is not supported by " +
						"implementation: " +
                        contentUIPrefs.getClass().getName());
				rv.put(key, origPref);
			}
		}
		return rv;
	}
	/**
	 * Returns the persistent preferences for the specified portlet instance
	 * that can be used to store updated values back to the
	 * underlying repository.
	 *
	 * @param request The application request.
	 * @param pi The instance that identifies the appropriate
	 * 	portlet instance to source data from.
	 * @param srcPreferences The preferences holding the new values.
	 * @return A Map of Preferences associated with the specified portlet.
	 * @throws PortletException
	 */
	private static final Map<Object,Preference> toPersistentPreferences(
                    HttpServletRequest request,
                    PortletInstance pi,
                    ContentUIPreferences srcPreferences)
		throws PortletException
	{
		Map<Object,Preference> rv = new HashMap<Object,Preference>();
		AppContext ac = AppContext.getAppContext(request);
		try {
			// The id combines the instance id with the web application, portal path and desktop
			// path, so the lookup is scoped to this desktop.
			PortletPreferencesId
				preferencesId =
					new PortletPreferencesId(
							pi.getPortletInstanceId().getId(),
							ac.getWebAppName(),
							ac.getPortalPath(),
							ac.getDesktopPath());
			PreferencePersistenceDelegate mgr =
				PreferencePersistenceDelegate.Factory.getInstance(false);			
			Map currentPrefs =
				mgr.getPreferences(preferencesId,
					request,
					new HashMap());

			// An empty map means the instance has no persisted preferences to update, and this is
			// treated as a state error. The IllegalStateException is not caught by the handler
			// below.
			if(currentPrefs.isEmpty())
			{
				throw new IllegalStateException("Expected portlet preferences" +
						" from portlet instance " +
						pi.getPortletInstanceId());
			}
			else
			{
				rv = convertPreferences(currentPrefs, srcPreferences);
			}
		}
		catch (PreferenceStoreException e) {
			throw new PortletException(e);
		}
		return rv;
	}
	/**
	 * Returns the persistent preferences for the specified portlet instance.
	 *
	 * @param request The application request.
	 * @param currentInstance The instance that identifies the appropriate
	 * 	portlet instance to source data from.
	 * @return A Map of Preferences associated with the specified portlet.
	 * @throws PortletException
	 */
	private static final Map getPersistentPreferences(
                    HttpServletRequest request,
                    PortletInstance currentInstance) throws PortletException
	{
		Map rv = null;
		AppContext ac = AppContext.getAppContext(request);
		try {
			PortletPreferencesId
				preferencesId =
					new PortletPreferencesId(
							currentInstance.getPortletInstanceId().getId(),
							ac.getWebAppName(),
							ac.getPortalPath(),
							ac.getDesktopPath());
			
			PreferencePersistenceDelegate mgr =
				PreferencePersistenceDelegate.Factory.getInstance(false);
			
			// Unlike toPersistentPreferences, an empty result is returned as is.
			rv = mgr.getPreferences(preferencesId, request, new HashMap());
		}
		catch (PreferenceStoreException e) {
			throw new PortletException(e);
		}
		return rv;
	}
	    
	/**
	 * Retrieves whether or not the specified portlet instance differs
	 * from its primary instance.
	 * 
	 * The localization intersection ids are compared first; then the
	 * persistent preferences of both instances are compared using
	 * Preference.equivalent. If they differ, the portlet is considered
	 * customized.
	 *
	 * @param request The application request.
	 * @param c13nMgr The current c13n manager.
	 * @param currentInstance The instance to check.
	 * @return True if the portlet is customized, false otherwise.
	 * @throws PortletException 
	 */
	private static final boolean isPortletCustomized(
                    HttpServletRequest request,
                    PortalCustomizationManager c13nMgr,
                    PortletInstance currentInstance) throws PortletException
	{
		boolean rv = true;
		// A null instance counts as not customized, so the source check in getContentUIPortletInfo
		// can fall through to LIBRARY.
		if(currentInstance == null)
			return false;
		CustomizationContext cc = getDefaultCustomizationContext(request);
		PortletInstance primaryInstance =
			PortletDelegate.getPrimaryInstance(c13nMgr, cc, currentInstance);
		if(debug.ON)
		{
			debug.out("Comparing portlet against primary instance to see " +
				"if it has been customized");
			debug.out("Current:\n" + currentInstance.toString());
			debug.out("Primary:\n" + primaryInstance.toString());
		}
		// First the easy check: compare the localization intersection ids.
		if(!currentInstance.getLocalizationIntersectionId().equals(
			primaryInstance.getLocalizationIntersectionId()))
		{
			debug.out("Localization intersection identifier is different");
			return true;
		}
		Map currentPrefs = getPersistentPreferences(request, currentInstance);
		Map primaryPrefs = getPersistentPreferences(request, primaryInstance);
		// Customized when the two persisted preference maps are not equivalent according to
		// Preference.equivalent.
		rv = !Preference.equivalent(currentPrefs, primaryPrefs);
		debug.out("Has this portlet been customized? ->" + rv);
		return rv;
	}
	
    private static final ThemeDefinitionId getThemeDefinitionId(String id)
            throws PortletException
    {
		ThemeDefinitionId rv = null;
		try {
			// Null gives null, which means the default theme. For example, "7" gives the id for 7,
			// and "abc" raises a PortletException.
			if(null != id)
			{
				rv = ThemeDefinitionId.createThemeDefinitionId(
	                    Integer.parseInt(id));
			}
		}
		catch (NumberFormatException e) {
			throw new PortletException(e);
		}
		return rv;
	}
	
	private static final String getCurrentUsername(HttpServletRequest request)
	{
		// "Anonymous" is the fallback when the request has no principal.
		String rv = "Anonymous";
		Principal principal = request.getUserPrincipal();
		if(null != principal)
		{
			rv = principal.getName();
		}
		return rv;
	}
	
	private static final boolean isUserLoggedIn(
			HttpServletRequest request)
	{
		boolean rv = false;
		Principal principal = request.getUserPrincipal();
		if(principal != null)
		{
			rv = true;
		}
		return rv;
	}
	
	private static final PortletInstance getCurrentPortletInstance( 
			HttpServletRequest request) throws PortletException
	{
		PortletInstance rv = null;
		try {
			PortalCustomizationManager c13nMgr =
				getPortletCustomizationManager();
			CustomizationContext cc = getCustomizationContext(request);
			// We definitely want to return the instance as the visitor.
			cc.setVisitorMode(true);
			// With no instance id the method returns null. Callers such as getPortletTitle use
			// that to fall back to context data.
			String pid = PortletDelegate.getPortletInstanceId(request);
			if(pid != null)
			{
				// A non-numeric id throws a NumberFormatException, which is not among the caught
				// exceptions and reaches the caller unchecked.
				PortletInstanceId
					currentId =
						new PortletInstanceId(
							Integer.parseInt(
							PortletDelegate.getPortletInstanceId(request)));
				rv = c13nMgr.getPortletInstance(cc, currentId);
			}
			else
				rv = null;
		}
		catch (RemoteException e) {
			throw new PortletException(e);
		}
		catch (EntitlementsException e) {
			throw new PortletException(e);
		}
		return rv;
	}
	
	private static PortletInstance copyPortlet(
                    HttpServletRequest request,
                    PortalCustomizationManager c13nMgr,
                    PortletInstance sourceInstance,
                    PortletInstance destinationInstance)
		throws PortletException
	{
		try {
			LocalizationIntersectionId l10nId =
				destinationInstance.getLocalizationIntersectionId();
			PortletDefinition destinationPortletDef =
				destinationInstance.getPortletDefinition();
			// Copy the title only when the destination instance shares
			// the localization of its definition.
			if(destinationPortletDef
					.getLocalizationIntersectionId().equals(l10nId))
			{
				CustomizationContext cc =
					getDefaultCustomizationContext(request);
				cc.setVisitorMode(false);
				String title = sourceInstance.getTitle();
				destinationInstance.setTitle(title);
				// Non-primary destinations are saved as instances. A primary destination is saved
				// through its definition.
				if(!PortletDelegate.isPrimaryInstance(destinationInstance))
				{
					destinationInstance = c13nMgr.updatePortletInstance(
							cc, destinationInstance);
				}
				else
				{
					IPortletDefinitionManager portletMgr =
						getPortletDefinitionManager();
					portletMgr.updatePortletDefinition(cc,
						destinationInstance.getPortletDefinition());
				}
			}
			// Localizations are copied after the title update, and preferences after that.
			ILocalizationManager l10nMgr = getLocalizationManager();
			PortletDelegate.copyLocalizations(l10nMgr,
					sourceInstance, destinationInstance);
			// Copy preferences last!
			PortletDelegate.copyPreferences(request,
					sourceInstance, destinationInstance);	
			
			if(debug.ON)
			{
				debug.out("###########################################");
				debug.out("Successfully copied portlet instances.");
				debug.out("Source Details:\n" + sourceInstance.toString());
				debug.out("Source type: " +
						PortletDelegate.portletInstanceTypeToString(
						sourceInstance));
				debug.out("Destination Details:\n" +
						destinationInstance.toString());
				debug.out("Destination type: " +
						PortletDelegate.portletInstanceTypeToString(
								destinationInstance));
				debug.out("###########################################");
			}
		}
		catch (PortletException e)
		{
			throw e;
		}
		catch (Throwable e) {
			throw new PortletException(e);
		}
		return destinationInstance;
	}
	
	private static PortletInstance createNewPortletInstance(
                    HttpServletRequest request,
                    PortalCustomizationManager c13nMgr,
                    PageDefinitionManager pageMgr,
                    PortletDefinition backingDefinition)
		throws PortletException {
		if(debug.ON)
		{
			debug.out("###########################################");
			debug.out("Creating new portlet instance based on the " +
					"following definition: " +
					backingDefinition.toString());
			debug.out("###########################################");
		}
		PortletInstance rv = null;
		try {
			DesktopDefinitionId
				ddid = DesktopDelegate.getDesktopDefinitionId(request);
			// Uses request locales, in contrast to removePortletInstance, which uses the default
			// locale.
			CustomizationContext cc = getCustomizationContext(request);
			PortletInstance
				portletInstance = getCurrentPortletInstance(request);
			if(debug.ON)
			{
				debug.out("Current portlet instance:\n" +
						portletInstance.toString());
				debug.out("Current type: " +
						PortletDelegate.portletInstanceTypeToString(
						portletInstance));
			}
			boolean isPortletOnLibraryPage = false;
			PageView pageView = null;
			PortletView portletView = null;
			PortletInstance parentInstance;
			// A user instance is not itself placed on the page. Its parent is the instance whose
			// slot is looked up.
			if(PortletDelegate.isUserInstance(portletInstance))
			{
				cc.setVisitorMode(true);
				parentInstance =
					PortletDelegate.getParentInstance(c13nMgr,
								cc,
								portletInstance);
				if(debug.ON)
				{
					debug.out("Current portlet is a user instance.  " +
							"Retrieving parent instance...");
					debug.out(parentInstance.toString());
					debug.out("Parent portlet type:" +
							PortletDelegate.portletInstanceTypeToString(
							parentInstance));
				}
			}
			else
			{
				debug.out("Current portlet instance is not a user instance");
				parentInstance = portletInstance;
			}		
			cc.setVisitorMode(false);
			PageInstanceId pageInstanceId =
				PageDelegate.getPageInstanceId(request);
			PageInstance pageInstance =
				c13nMgr.getPageInstance(cc, pageInstanceId);
			if(debug.ON)
			{
				debug.out("Portlet instance will be added to page:\n" +
						pageInstance.toString());
			}
			// Decides which manager owns the page: the page definition manager for library pages,
			// or the customization manager for desktop pages.
			isPortletOnLibraryPage =
				isPortletOnPageInLibrary(pageMgr,
					cc,
					pageInstance,
					parentInstance);					
			if(isPortletOnLibraryPage)
			{
				debug.out("Portlet IS located on page in library.");
				cc.setVisitorMode(false);
				pageView = pageMgr.getPageView(
					cc, pageInstance.getPageDefinitionId());
			}
			else
			{
				debug.out("Portlet IS NOT located on page in library.");
				cc.setVisitorMode(false);
				pageView = c13nMgr.getPageView(
					cc, ddid, pageInstance.getPageInstanceId());
			}
			portletView =
				pageView.getPortletView(
					parentInstance.getPortletInstanceId());
			if(null == pageView || null == portletView)
			{
				throw new IllegalStateException("Page view and/or portlet " +
						"view must not be null. (pageView isNull(" + 
						(pageView == null) + "), portletView isNull(" +
						(portletView == null) + "))");				
			}
			// The placeholder and position of the parent's view are reused, so the new instance
			// takes the same slot.
			PlaceholderDefinitionId placeholderDefinitionId =
				portletView.getPlaceholderDefinitionId();
			int position = portletView.getPlaceholderPosition();
			cc.setVisitorMode(false);
			if(isPortletOnLibraryPage)
			{
				debug.out("Adding new placeable instance on library page.");
				// The cast relies on addPlaceable returning the placed portlet instance. A failed
				// cast is wrapped like any other error.
				rv = (PortletInstance)pageMgr.addPlaceable(cc,
					pageInstance.getPageDefinitionId(),
					backingDefinition.getPortletDefinitionId(),
					placeholderDefinitionId,
					position);
			}
			else {
				debug.out("Adding new placeable instance on " +
					"desktop (admin) page.");
				rv = (PortletInstance)c13nMgr.addPlaceable(cc,
					ddid,
					pageInstanceId,
					backingDefinition.getPortletDefinitionId(),
					placeholderDefinitionId,
					position);
			}
			if(debug.ON) {
				debug.out("###########################################");
				debug.out("Created instance on page: " +
						pageInstance.toString());
				debug.out("Page Type: " + 
						PageDelegate.pageInstanceTypeToString(pageInstance));
				debug.out("New portlet instance: " + rv.toString());
				debug.out("Portlet type: " +
						PortletDelegate.portletInstanceTypeToString(rv));
				debug.out("###########################################");
			}
		} catch (Throwable e) {
			throw new PortletException(e);
		}
		return rv;
	}

	private static boolean isPortletOnPageInLibrary(PageDefinitionManager pageMgr,
		CustomizationContext cc,
		PageInstance pageInstance,
		PortletInstance portletInstance)
	throws PortletException
	{
		try {
			boolean rv = false;
			// True only when the page definition's view contains the given instance. A missing
			// page view gives false.
			PageView pageView = pageMgr.getPageView(cc,
					pageInstance.getPageDefinitionId());
			PortletView portletView = null;
			if(null == pageView) {				
				rv = false;
			}
			else
			{
				portletView = pageView.getPortletView(
						portletInstance.getPortletInstanceId());
				if(null == portletView)
				{
					rv = false;
				}
				else
				{
					rv = true;
				}
			}
			if(debug.ON)
			{
				debug.out("Is portlet on page in library? ->" + rv);
			}
			return rv;
		}
		catch (Throwable e) {
			throw new PortletException(e);
		}
	}
	/**
	 * Retrieve the portlet preferences and update a ContentUIPreferences
	 * instance with the new values.
	 * @param request The application request.
	 * @param newStatus The new status.
	 * @param preferences The new preferences to use.
	 * @return The updated preferences.
	 * @throws PortletException
	 */
	private static ContentUIPreferences prepareContentUIPreferences(
                    HttpServletRequest request,
                    String newStatus,
                    Map preferences)
		throws PortletException {
		// Starts from the current preferences, which may be a pending preview copy, overlays the
		// submitted map, and then sets the status. previewPortlet passes "1" and activation passes
		// "2".
		ContentUIPreferences rv = getContentUIPreferences(request);
		rv.fromMap(preferences);
		rv.setValue("activeStatus", newStatus);
		if(debug.ON) {
			debug.out("###########################################");
			debug.out("Portlet Preferences:\n" + rv.toString());
			debug.out("###########################################");
		}
		return rv;
	}
	/**
	 * Removes the current portlet instance and all of its resources from
	 * the current desktop data path and page.
	 * @param request The application request.
	 * @param c13nMgr The current c13n manager.
	 * @param pageMgr The current page manager.
	 * @param securityDelegate The security delegate used to delete all 
	 *  entitlement information associated with the portlet instance if the
	 *  instance is removed from the desktop.
	 * @throws PortletException
	 */
	private static void removePortletInstance(
                    HttpServletRequest request,
                    PortalCustomizationManager c13nMgr,
                    PageDefinitionManager pageMgr,
                    ISecurityDelegate securityDelegate)
		throws PortletException {
		try {
			PortletInstance
				currentInstance = getCurrentPortletInstance(request);
			DesktopDefinitionId
				ddid = DesktopDelegate.getDesktopDefinitionId(request);
			// The application names are needed to purge entitlements.
			String appName = ApplicationHelper.getVersionedAppName();
			String webAppName = ApplicationHelper.getWebAppName(request);
			CustomizationContext cc = getDefaultCustomizationContext(request);
			PortletInstance parent = null;
			// For a user instance the parent is the instance actually placed on the page, so the
			// parent is what gets removed.
			if(PortletDelegate.isUserInstance(currentInstance)) {
				if(debug.ON)
				{
					debug.out("###########################################");
					debug.out("Removing user portlet instance from page.");
					debug.out("Portlet Details:\n" +
						currentInstance.toString());
					debug.out("Portlet type: " +
							PortletDelegate.portletInstanceTypeToString(
								currentInstance));
					debug.out("###########################################");
				}
				parent = PortletDelegate.getParentInstance(
					c13nMgr, cc, currentInstance);
			}
			else
			{
				parent = currentInstance;
			}
			if(debug.ON)
			{
				debug.out("###########################################");
				debug.out("Removing parent portlet instance from page.");
				debug.out("Portlet Details:\n" + parent.toString());
				debug.out("Portlet type: " +
						PortletDelegate.portletInstanceTypeToString(parent));
				debug.out("###########################################");
			}
			PageInstanceId pageInstanceId =
				PageDelegate.getPageInstanceId(request);
			PageInstance pageInstance =
				c13nMgr.getPageInstance(cc, pageInstanceId);
			cc.setVisitorMode(false);
			// First remove any changes performed on the successors of
			// the instance.
			c13nMgr.revertPortletSuccessors(cc, parent.getPortletInstanceId());
			// Determine if the portlet lives on a page within the library.
			if(isPortletOnPageInLibrary(pageMgr,
				cc,
				pageInstance,
				parent))
			{
				PageView pageView = pageMgr.getPageView(cc,
					pageInstance.getPageDefinitionId());
				PortletView portletView =
					pageView.getPortletView(parent.getPortletInstanceId());
				if(null == portletView) {
					throw new IllegalStateException("Unable to find " +
						"portletView for portlet instance " +
						parent.getInstanceLabel() + " on library page " +
						pageInstance.getInstanceTitle());
				}
				// Entitlements are purged before the placement is removed, on both the
				// library-page and the desktop-page paths.
				securityDelegate.removePortletEntitlements(appName,
					webAppName,
					ddid,
					parent);
				// Library pages are changed through the page definition by placement id. Desktop
				// pages are changed through the customization manager.
				pageMgr.removePlaceable(cc, portletView.getPlacementId());
			}
			else {
				securityDelegate.removePortletEntitlements(appName,
					webAppName,
					ddid,
					parent);
				c13nMgr.removePlaceable(cc, ddid, parent);
			}
		} catch (Throwable e) {
			throw new PortletException(e);
		}
	}
	
	private static String getPortletThemeInfo(HttpServletRequest request,
		PortletInstance pi)
	{
		// For example, theme id "5" with title "Light" gives "5 (Light)", an unknown title gives
		// just "5", and no theme id gives "- None Defined -".
		StringBuffer rv = new StringBuffer();
		ThemeDefinitionId id = null;
		if(pi != null)
			id = pi.getThemeDefinitionId();
		String themeId = (id == null) ? null : id.toString();
		if(null != themeId) {
			rv.append(themeId);
			String themeDescription =
				getPortletThemeDescription(request, themeId);
			if(null != themeDescription)
				rv.append(" (" + themeDescription + ")");
		} else {
			rv.append("- None Defined -");
		}
		return rv.toString();
	}

	/**
	 * Cached kernel identity used for runAs. It is read and written only inside
	 * getAuthenticatedSubject under the class lock.
	 */
	private static AuthenticatedSubject kernelId = null;

	// Lazily obtains and caches the kernel identity.
	private static AuthenticatedSubject
	getAuthenticatedSubject()
	{
		synchronized (PortletManagementService.class)
		{
			if(kernelId == null)
			{
				// Fetched once through doPrivileged. Later calls return the cached subject.
				kernelId = AccessController.doPrivileged(
						PrivilegedActions.getKernelIdentityAction());
			}
		}
		return kernelId;
	}
	
	private static void stageConfigurationSessionData(
			HttpServletRequest request)
	{
		try {
			String sessionKey =
				getPortletSessionConfigurationKey(request);
			// The session is never created here. Without a session the flag is simply not set, and
			// all failures are ignored.
			HttpSession session = request.getSession(false);
			if(session != null)
			{
				// Autoboxed to Boolean.TRUE. hasReturnedFromConfiguration reads it back through
				// toString.
				session.setAttribute(sessionKey, true);
			}
		}
		catch (Throwable e) {
			if(debug.ON)
				debug.out(e);
		}
	}
	
	private static String getPortletSessionConfigurationKey(
			HttpServletRequest request) throws PortletException
	{
		// The parent id captured during a preview activation takes precedence over the current
		// instance id.
		String portletInstanceId =
			(String)request.getAttribute(PARENT_INSTANCE_ID_REQ_ATTR);
		if(portletInstanceId == null) {
			PortletInstance currentInstance = getCurrentPortletInstance(request);
			if(currentInstance != null) {
				portletInstanceId =
					currentInstance.getPortletInstanceId().toString();
			}
		}
		StringBuffer rv = null;
		if(portletInstanceId != null)
		{
			rv = new StringBuffer();
			// For example, instance id "42" gives the key "42_wlpapps_returnedFromConfig".
			rv.append(portletInstanceId);
			rv.append("_");
			rv.append("wlpapps_returnedFromConfig");
		}
		else
		{
			// Thrown when neither the request attribute nor a current instance provides an id.
			// hasReturnedFromConfiguration does not catch this exception.
			throw new IllegalStateException("Unable to retrieve the " +
					"current portlet instance information.");		
		}
		return rv.toString();
	}
}
