package com.bea.portal.tools.portal;

import com.bea.netuix.application.config.NetuixApplicationConfigBean;
import com.bea.netuix.application.config.NetuixApplicationConfigHelper;
import com.bea.netuix.application.config.ProliferationConfigBean;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.manager.persistence.LocalizationManager;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.DesktopDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;
import com.bea.portal.tools.common.exceptions.NoWebAppFoundException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.util.ObjectUtilities;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Base for the tools resource managers: argument checks that throw IllegalArgumentException with
 * localized messages, customization contexts, localization writes and desktop lookups. Bean
 * managers come from PortalBeanManager.
 */
public abstract class ResourceManager extends ArgumentChecker {

    /**
     * Used only when the ResourceContext supplies null capabilities; an empty array is passed on
     * unchanged.
     */
    private static final String[] DEFAULT_DA_CAPABILITIES = {"Can Manage"}; //$NON-NLS-1$ 
    
    // for method null argument checks
    protected static final String NULL_REQUEST =
        "The HttpServletRequest cannot be null."; //$NON-NLS-1$    

    // rather than allocate a new empty paged result can use this static result instead    
    public static final SortableFilterablePagedResult<String> EMPTY_PAGED_RESULT = 
        (SortableFilterablePagedResult) new ListPagedResult(String.class, (List) ObjectUtilities.implicitCast(Collections.EMPTY_LIST), 1);
    
    // proliferation mode constants
    public static String MODE_ASYNC = "async"; //$NON-NLS-1$
    public static String MODE_SYNC = "sync"; //$NON-NLS-1$
    public static String MODE_OFF = "off"; //$NON-NLS-1$
    
    /**
     * Gets the localization manager bean instance in the appropriate fashion, depending on
     * if running remotely or locally.
     * @return The LocalizationManager.
     * @throws NamingException Exception
     * @throws RemoteException Exception
     * @throws CreateException Exception
     */
    private LocalizationManager getLocalizationManager() throws NamingException, RemoteException, CreateException {
    	return PortalBeanManager.getInstance().getLocalizationManager();
    }
    
    /**
     * Returns a portal definition manager instance, depending upon if running
     * locally or remotely.
     * @return The PortalDefinitionManager.
     * @throws NamingException Exception
     * @throws RemoteException Exception
     * @throws CreateException Exception
     */
    private PortalDefinitionManager getPortalDefinitionManager() throws NamingException, RemoteException, CreateException {
    	return PortalBeanManager.getInstance().getPortalDefinitionManager();
    }
    
    /**
     * Returns a desktop definition manager instance, depending upon if running
     * locally or remotely.
     * @return The DesktopDefinitionManager.
     * @throws NamingException Exception
     * @throws RemoteException Exception
     * @throws CreateException Exception
     */
    private DesktopDefinitionManager getDesktopDefinitionManager() throws NamingException, RemoteException, CreateException {
    	return PortalBeanManager.getInstance().getDesktopDefinitionManager();
    }
    
    /**
     * @return a new CustomizationContext populated with the supplied locales,
     * the HttpServletRequest, and several other parameters.
     * @throws ToolsException Exception
     */
    protected CustomizationContext getCustomizationContext(ResourceContext context)
        throws ToolsException {
        try {
            // The locales are copied into a list of their own before being handed to the
            // CustomizationContext.
            ArrayList<Locale> locales = new java.util.ArrayList<Locale>();
            Iterator<Locale> i = context.getLocales().iterator();
            while (i.hasNext()) {
                locales.add(i.next());
            }

            CustomizationContext cc = new CustomizationContext( locales, context.getRequest());
            cc.setRetrieveResultsIfNoLocale(context.isRetrieveResultsIfNoLocale());
            cc.setVisitorMode(context.getVisitorMode());
            String[] daCapabilities = context.getDaCapabilities();
            // Only null is replaced by the default; an empty array means no capabilities.
            if (daCapabilities == null) {
            	daCapabilities = DEFAULT_DA_CAPABILITIES;
            }
            cc.setDaCapabilities(daCapabilities);
            return cc;
        }
        catch (EntitlementsException e) {
            // Callers see this failure only as a ToolsException.
            throw new ToolsException(e);
        }
    }

    // throws IllegalArgumentException if checks fail
    protected static final void checkId(ResourceContext context, Id id, String name) {
        if (id == null) {
            throw new IllegalArgumentException(getFormattedL10nBody(context,
                PortalAdminToolsLogger.illegalArgument(name, null), new Object[] { name, null }));
        }
    }
    
    protected static final void placeholderException(ResourceContext context) {
            // Always throws; this method never returns normally.
            throw new IllegalArgumentException(
                getFormattedL10nBody(context,
                    PortalAdminToolsLogger.illegalArgument("placeholder not found", null), new Object[] {"placeholder not found", null}));
    }

    // throws IllegalArgumentException if checks fail
    protected static final void checkPortalPath(ResourceContext context, PortalPath portalPath) {
        // Rejects a null path object, a null path string, or a blank one, e.g. "  ". The message
        // carries the raw path, or null when the object itself is null.
        if (portalPath == null || portalPath.getPath() == null || portalPath.getPath().trim().equals("")) { //$NON-NLS-1$
            String path = portalPath == null ? null : portalPath.getPath();
            throw new IllegalArgumentException(
                getFormattedL10nBody(context,
                    PortalAdminToolsLogger.illegalArgument("portalPath", path), new Object[] {"portalPath", path}));
        }
    }

    // throws IllegalArgumentException if checks fail
    protected static final void checkDesktopPath(ResourceContext context, DesktopPath desktopPath) {
        // Same rule as checkPortalPath: null, null string or whitespace only is rejected.
        if (desktopPath == null || desktopPath.getPath() == null || desktopPath.getPath().trim().equals("")) { //$NON-NLS-1$
            String path = desktopPath == null ? null : desktopPath.getPath();
            throw new IllegalArgumentException(
                getFormattedL10nBody(context,
                    PortalAdminToolsLogger.illegalArgument("desktopPath", path), new Object[] {"desktopPath", path}));
        }
    }

    /**
     * Sets localization resource title and/or description for an identifiable.
     * 
     * @param lii The localization intersection ID.
     * @param title The title.
     * @param description The description.
     * @param portalResourceType The portal resource type.
     * @param context The resource context.
     * @throws RemoteException Exception
     * @throws MissingDataException Exception
     * @throws ObjectNotFoundException Exception
     * @throws NamingException Exception
     * @throws CreateException Exception
     */
    protected void setLocalizationResource(LocalizationIntersectionId lii, String title, String description, String portalResourceType, ResourceContext context)
    throws RemoteException, MissingDataException, ObjectNotFoundException, NamingException, CreateException {
        LocalizationManager localizationManager = getLocalizationManager();
        LocalizationResource[] localizationResources = localizationManager
                .getLocalizationResources(lii);

        Locale locale = context.getPrimaryLocale();
        // A null result from the manager writes nothing, not even a new resource. An empty array
        // leads to a new resource for the primary locale.
        if (localizationResources != null) {
            int idx = -1;
            // The first resource whose locale equals the primary locale is used; any later one
            // with the same locale is left alone.
            for (int i = 0; i < localizationResources.length; i++) {
                if (locale.equals(localizationResources[i].getLocalizationLocale().getLocale())) {
                    idx = i;
                    break;
                }
            }
            if (idx >= 0) {
                // update the existing resource for the primary locale
                LocalizationResource lr = localizationResources[idx];
                // On update, a null title or description keeps the stored value.
                if (title != null) {
                    lr.setTitle(title);
                }
                if (description != null) {
                    lr.setDescription(description);
                }
                // Returning here stops the code below from adding a second resource for the same
                // locale.
                localizationManager.updateLocalizationResource(lr);
                return;
            }
            // On create there is no stored value to keep, so nulls become empty strings.
            if (title == null) {
                title = "";
            }
            if (description == null) {
                description = "";
            }
            LocalizationResource lr = new LocalizationResource(locale, title, description, portalResourceType, "PORTAL");
            localizationManager.addLocalizationResource(lr, lii);
            return;}
    }         

    /**
     * Returns a desktop view given a desktop definition ID.
     * 
     * @param desktopId The desktop definition ID
     * @return DesktopView The desktop
     * @throws ToolsException
     * @throws RemoteException
     * @throws ObjectNotFoundException
     */
    protected DesktopView getDesktopView(DesktopDefinitionId desktopId, ResourceContext context)
        throws ToolsException, RemoteException, ObjectNotFoundException {
        // Built outside the try so its ToolsException passes straight to the caller.
        CustomizationContext cc = getCustomizationContext(context);
        DesktopView desktopView = null;
        try {
            DesktopDefinitionManager desktopManager = getDesktopDefinitionManager();
            desktopView = desktopManager.getDesktopView(cc, desktopId);
        }
        catch (NamingException e) {
            throw new ToolsException(e);
        }
        catch (CreateException e) {
            throw new ToolsException(e);
        }
        return desktopView;
    }
    
    /**
     * Returns all the desktop views in the current web application context.
     * 
     * @return DesktopView[] The desktop views
     * @throws ToolsException
     * @throws RemoteException
     * @throws ObjectNotFoundException
     */
    protected DesktopView[] getDesktopViews(ResourceContext context)
        throws ToolsException, RemoteException, ObjectNotFoundException {
        CustomizationContext cc = getCustomizationContext(context);
        
        String webApp = context.getWebApp();
        
        List<DesktopView> allDesktopsList = new ArrayList<DesktopView>();
        
        try {
            if (webApp == null) {
                // A null web app is rejected before any bean lookup.
                throw new NoWebAppFoundException();
            }
            
            // get desktops in all portals
            PortalDefinitionManager portalManager = getPortalDefinitionManager();
            // The range 0 to Integer.MAX_VALUE asks for every portal path at once rather than one
            // page.
            PortalPath[] portalPaths = portalManager.getPortalPaths(cc, 0, Integer.MAX_VALUE, webApp);
            for (PortalPath pp : portalPaths) {
                // Desktops are appended portal by portal in the order the paths come back; a
                // desktop returned twice is kept twice.
                DesktopView[] desktops = portalManager.getDesktopViews(cc, pp, 0, Integer.MAX_VALUE, webApp);
                List<DesktopView> regularDesktops = new ArrayList<DesktopView>(Arrays.asList(desktops)); 
                allDesktopsList.addAll(regularDesktops);
            }
        }
        catch (NamingException e) {
            throw new ToolsException(e);
        }
        catch (CreateException e) {
            throw new ToolsException(e);
        }
        
        // With no portals or no desktops this is an empty array, never null.
        return allDesktopsList.toArray(new DesktopView[0]);
    }
    
    /**
     * Get the proliferation mode
     * 
     * @return The proliferation mode
     */
    protected short getProliferationMode() {
    	// proliferation mode: 700 off, 701 sync, 702 async
        NetuixApplicationConfigBean netuixApplicationConfigRuntimeBean = NetuixApplicationConfigHelper.getNetuixApplicationConfig();
        ProliferationConfigBean proliferationConfigRuntimeBean = netuixApplicationConfigRuntimeBean.getProliferationConfig();
        // Starts at 701 (sync); only the two branches below change it.
        short mode = 701;
        if (MODE_OFF.equals(proliferationConfigRuntimeBean.getMode())) {
            mode = 700;
        }
        else if (MODE_ASYNC.equals(proliferationConfigRuntimeBean.getMode())) {
            mode = 702;
        }
        
        return mode;
    }
    
}
