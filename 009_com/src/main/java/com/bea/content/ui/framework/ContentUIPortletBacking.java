package com.bea.content.ui.framework;

import com.bea.apps.ui.util.LoggingUtility;
import com.bea.content.ui.ContentPresenterLogger;
import com.bea.content.ui.framework.info.IContentUIPortletInfo;
import com.bea.content.ui.framework.services.PortletManagementService;
import com.bea.netuix.events.Event;
import com.bea.netuix.servlets.controls.Capability;
import com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.netuix.servlets.controls.window.WindowMode;
import com.bea.p13n.util.debug.Debug;

import javax.portlet.PortletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ContentUIPortletBacking extends AbstractJspBacking {
    private static final long serialVersionUID = 1L;

    /** Debug constant */
    private static final Debug debug = Debug.getInstance(ContentUIPortletBacking.class);
    
    public static final String RETURNED_FROM_CONFIG_KEY = "wlpapps_returnedFromConfig";
    public static final String CONFIG_KEY_PORTLET_INSTANCE_ID = "wlpapps_configPortletInstanceId";
    public static final String WIZARD_SAVED_ACTION = "wlpapps_contentUIWizardSavedAction";
    private static final String PREV_WINDOW_STATE_KEY = "wlpapps_previousWindowState";

    /**
     * Returns whether the portlet is shown. Only IllegalStateException is caught at the outer
     * level; other exceptions from the portlet info lookup propagate.
     */
    public boolean preRender(final HttpServletRequest request, final HttpServletResponse response) {
        if (debug.ON) debug.here();
        boolean isVisible = false;
        try {
            final IContentUIPortletInfo portletInfo = PortletManagementService.getContentUIPortletInfo(request);
            PortletBackingContext pbc = PortletBackingContext.getPortletBackingContext(request);
            boolean canConfigure = portletInfo.getEntitlementInfo().canConfigurePortlet();

            // Set the window title if one is stored in the session
            if (request.getSession().getAttribute(
                    PortletManagementService.createUniqueSessionKey(request, "wlp-content-presenter-session-stored-title")) != null) {
                // The same session key is built twice, once for the check and once for the read.
                pbc.setTitle((String)(request.getSession().getAttribute(
                        PortletManagementService.createUniqueSessionKey(request, "wlp-content-presenter-session-stored-title"))));
            }

            // Look up the "Edit" capability; treat any failure as not available.
            Capability editCap = null;
            // Any failure looking up the Edit capability is treated as the capability being
            // absent.
            try {
                editCap = pbc.getCapability(WindowCapabilities.EDIT);
            } catch (Throwable t) {
                editCap = null;
            }
            
            // Disable "Edit" mode if not configurable, or if user can configure but portlet is orphaned.
            if (editCap != null) {
                // Edit is visible only when the user may configure the portlet and it is not
                // orphaned.
                pbc.setCapabilityVisible(WindowCapabilities.EDIT.getName(), canConfigure && !portletInfo.isOrphanedPortlet());
            }
            
            // Remove the "Edit" capability (icon) for unconfigurable user instances.
            try {
                // Runs after the step above and can override it to hidden for unconfigurable user
                // instances.
                if (PortletManagementService.isUnconfigurableUserInstance(request)) {
                    // Hide the "Edit" icon.
                    pbc.setCapabilityVisible(WindowCapabilities.EDIT.getName(), false);
                }
            } catch (Throwable t) { 
                LoggingUtility.logUncaughtException(t);
            }
            
            // Inactive portlets are only shown to users who can configure them.
            try {
                // If the status check throws, isVisible stays false and the portlet is hidden.
                isVisible = PortletManagementService.isPortletStatusInactive(request) ? canConfigure : true;
            } catch (Throwable t) {
                LoggingUtility.logUncaughtException(t);
            }
            
            // Set the portlet visibility (whole portlet).
            try {
                // A failure here only goes to debug output; the computed isVisible is still
                // returned.
                pbc.setVisible(isVisible);
            } catch (Throwable t) {
                debug.out(t);
            }

        } catch (IllegalStateException e) {
            // getPortletInstanceLabel falls back to "Unavailable" if the label lookup fails.
            ContentPresenterLogger.portletStateWarning(getPortletInstanceLabel(request), e.getMessage());
            debug.out(e);
            isVisible = false;
        }
        
        return isVisible;
    }

    public boolean handlePostbackData(final HttpServletRequest request, final HttpServletResponse response) {
        // After returning from configuration, this switches back to View mode and clears the
        // session configuration data. It returns true only in that case.
        boolean returnedFromConfig = PortletManagementService.hasReturnedFromConfiguration(request);
        if (returnedFromConfig) {
            PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);

            context.setupModeChangeEvent(new WindowMode(WindowCapabilities.VIEW.getName(), null));

            PortletManagementService.clearSessionConfigurationData(request);
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the "Edit" capability is triggered, remembers the current window
     * state and maximizes the portlet where possible.
     */
    public void handlePortletEdit(HttpServletRequest request, HttpServletResponse response, Event event) {
    	PortletBackingContext pbc = PortletBackingContext.getPortletBackingContext(request);
    	// Remember the current window state.
    	String instanceId = pbc.getInstanceId();
    	// The key is prefixed with the instance id so several portlet instances in one session do
    	// not overwrite each other.
    	String windowStateKey = instanceId + PREV_WINDOW_STATE_KEY;
    	request.getSession().setAttribute(windowStateKey, pbc.getWindowState().getName());
    	// Maximize the portlet if possible.
    	if (pbc.isCapable(WindowCapabilities.MAXIMIZED) && ! PortletManagementService.isRemotePresenterPortlet(request)) {
            pbc.setupStateChangeEvent(WindowCapabilities.MAXIMIZED.getName());
    	}
    }

    /**
     * Resets the window state back to what it was before "Edit".
     */
    public void handlePortletView(final HttpServletRequest request, final HttpServletResponse response, Event event) {
    	PortletBackingContext pbc = PortletBackingContext.getPortletBackingContext(request);
    	// Use previous window state if it exists.
    	String instanceId = pbc.getInstanceId();
    	String windowStateKey = instanceId + PREV_WINDOW_STATE_KEY;
    	String prevWindowState = (String)request.getSession().getAttribute(windowStateKey);
    	// For a remote presenter portlet with no stored state, prevWindowState stays null and is
    	// passed on as is.
    	if (prevWindowState == null && ! PortletManagementService.isRemotePresenterPortlet(request)) {
    		prevWindowState = WindowCapabilities.NORMAL.getName();
    	}
    	// Issue a change window state event to update the portlet in the browser.
        pbc.setupStateChangeEvent(prevWindowState);
    }
    
    @Override
    public void handlePortletRefresh(HttpServletRequest request,
    		HttpServletResponse response, Event event) throws PortletException {
        // nothing to do on refresh
    }
    
    private String getPortletInstanceLabel(HttpServletRequest request) {
    	String rv = "Unavailable";
    	try {
    		rv = PortletBackingContext.getPortletBackingContext(request).getInstanceLabel();
    	} catch(Throwable t) { 
    		debug.out(t);
    	}
    	return rv;
    }
    
}
