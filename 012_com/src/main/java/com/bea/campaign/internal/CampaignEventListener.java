package com.bea.campaign.internal;

import com.bea.campaign.CampaignProduct;
import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.ad.Variables;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.TypedProperties;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.wpsconfig.CampaignEventListenerBean;
import com.bea.p13n.wpsconfig.CampaignServiceBean;
import com.bea.p13n.wpsconfig.WpsConfigHelper;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * A campaign engine EventListener that intercepts all relevant events,
 * using configuration to break into multiple types of listeners.
 * <p>
 * On startup, reads and caches event configuration information
 * from <code>listeners.properties</code>. <em>Configuration info is not
 * refreshed on the fly.</em> This class handles "sync" events;
 * <code>AsyncCampaignEventListener</code> handles "async" events.
 * </p>
 * <p>
 * Specifically, the following configuration patterns are used:
 * </p>
 * <pre>
 * campaign.listener.&lt;listenerType>.accept
 * campaign.listener.&lt;listenerType>.ignore
 * </pre>
 * where the &lt;listenerType> is "sync" or "async".
 * <p>
 * If no sync accept types are configured, any event type ("*") is
 * accepted. Without a campaign server license, no events are accepted.
 * </p>
 */
public class CampaignEventListener implements EventListener {
    private static final Debug debug = Debug.getInstance(CampaignEventListener.class);
    public static final boolean hasCampaignServerLicense;

    /** Configuration information */
    private static final TypedProperties configProperties;

    /**
     * Assigned once in the static block below; getAcceptCampaignEventTypes and
     * getIgnoreCampaignEventTypes hand out these arrays themselves.
     */
    private static String[] acceptEventTypes;
    private static String[] ignoreEventTypes;

    // Initializes all static variables related to configuration
    static {

        // assess license
        boolean b = true;
        // Absence of a license is signalled only by LicenseError; any other throwable escapes the
        // static block and the class fails to load.
        try {
            LicenseHelper.getInstance().checkLicense(CampaignProduct.CORE);
            b = true;
        }
        catch ( LicenseError er ) {
            b = false;
        }
        hasCampaignServerLicense = b;

        // initialize configuration variables
        configProperties = new TypedProperties();

        try {
            configProperties.load("listeners.properties", CampaignEventListener.class, false, true);
        } catch (IOException ex) {
            // An Error from a static initializer is rethrown as is, so the class cannot be used
            // when listeners.properties cannot be read.
            throw new InternalError("CampaignEventListener: unable to read configuration: " + ex.toString());
        }
        // configProperties must be loaded before this point, since getConfigurationEventTypes
        // reads it.
        if (hasCampaignServerLicense) {
            // process accept types
            String[] eventTypes = getConfigurationEventTypes("sync","accept");
            // A missing or empty sync accept list means every event type ("*").
            if ( eventTypes == null || eventTypes.length == 0) {
                eventTypes = new String[] { "*" };
            }

            // Initialize
            acceptEventTypes = eventTypes;

            // process ignore types
            ignoreEventTypes = getConfigurationEventTypes("sync","ignore");
        } else {
            // Without a license getTypes returns an empty array, so this listener subscribes to
            // nothing.
            acceptEventTypes = new String[0];
            ignoreEventTypes = new String[0];
        }

        if (debug.ON) {
            debug.out("acceptEventTypes=", acceptEventTypes);
            debug.out("ignoreEventTypes=", ignoreEventTypes);
        }
    }

    /**
     * Per instance: each listener resolves the JNDI name and creates its own service.
     */
    private String campaignServiceHomeName = null;
    private CampaignService cachedCampaignService = null;

    /**
     * Return the list of campaign event types this listener should
     * accept, as listed in the properties file (see class documentation).
     * By <em>default</em> will accept <em>any</em> event type (*).
     * @return <code>String[]</code> containing a list of accepted types. If empty
     * array, no events are accepted.
     */
    protected String[] getAcceptCampaignEventTypes() {
        return acceptEventTypes;
    }
    /**
     * Return the list of campaign event types this listener should
     * ignore, as listed in the properties file (see class documentation).
     * @return <code>String[]</code> containing a list of ignored types; may be
     * null if not configured.
     */
    protected String[] getIgnoreCampaignEventTypes() {
        return ignoreEventTypes;
    }
    /**
     * Name of this listener, used in log and debug output.
     */
    protected String getListenerName() {
        return "CampaignEventListener";
    }

    /**
     * Event registration goes through here; subclasses change their subscription by overriding
     * getAcceptCampaignEventTypes.
     */
    public String[] getTypes() {
        return getAcceptCampaignEventTypes();
    }

    /**
     * Forwards events to the <code>CampaignService</code>, except session
     * begin, campaign user activity and rule events and the configured
     * ignored types. Ignores all events where no user id can be found.
     * Tracked user registrations are passed on to the service first.
     * @param event has the identity being used, as well as the event
     * information
     */
    public void handleEvent(Event event) {
        // Also stops events delivered to this listener even though the accept list is empty.
        if (!hasCampaignServerLicense) {
            return;
        }
        if (debug.ON) {
            debug.out(getListenerName() + ": received event=", event);
        }
        String type = event.getType();
        // These three types are always dropped regardless of configuration; the configured ignore
        // list may be null.
        if ( ("SessionBeginEvent".equals(type)) ||
             ("CampaignUserActivityEvent".equals(type)) ||
             ("RuleEvent".equals(type)) ||
             contains(getIgnoreCampaignEventTypes(),type) ) {
            if (debug.ON) {
                debug.out(getListenerName() + ": ignoring event (type=" + event.getType() + ")");
            }
            return;
        }
        String userId = ScenarioHelper.getUserId(event);
        if (userId == null) {
            if (debug.ON) {
                debug.out(getListenerName() + ": failed to find userId in event..ignoring");
            }
            return;
        }

        CampaignService service = null;

        // Try to get the campaign service.
        try {
            // Any failure to get the service (naming, create or remote) is logged and the event is
            // dropped, not retried.
            service = getCampaignService();

        }
        catch (Exception ex) {
            CampaignLogger.campaignServiceUnreachable(getListenerName(),ex);
            return;
        }

        // Switched users?
        String[] ids = ScenarioHelper.isTrackedUserRegistration(event);

        // Both old and new ids are required; elements past the second are ignored. A failed switch
        // still lets the event be forwarded below.
        if ((ids != null) && (ids.length >= 2) && (ids[0] != null) && (ids [1] != null)) {
            // Invoke the CampaignService's
            // handleTrackedUserRegistration method.
            try {
                if (debug.ON) {
                    debug.out("Switching " + ids[0] + " to " + ids[1]);
                }
                service.handleTrackedUserRegistration(ids[0], ids[1]);
            }
            catch (Exception ex) {
                if (debug.ON) {
                    debug.out("Failed to handle switching " + ids[0] + " to " + ids[1],ex);
                }
                CampaignLogger.trackedUserRegistrationFailed(ids[0],ids[1],ex.toString(),ex);
                // Only a RemoteException clears the cache, so the next event creates a fresh
                // service; other failures keep it.
                if ( ex instanceof RemoteException ) {
                    synchronized (this) {
                        cachedCampaignService = null;
                    }
                }
            }
        }

        try {
            // Still uses the reference obtained above, even if the cache was just cleared.
            service.handleEvent(event);

        }
        catch (Exception ex) {
            CampaignLogger.handleEventError(getListenerName(), ex.toString(), ex);
            // track remote exceptions
            if ( ex instanceof RemoteException ) {
                synchronized (this) {
                    cachedCampaignService = null;
                }
            }
        }
    }

    /**
     * Returns the campaign event listener bean, or null
     * if the bean cannot be found.
     */
    public static CampaignEventListenerBean getCampaignEventListenerBean() {
        CampaignServiceBean cs = WpsConfigHelper.getCampaignService();
        return cs == null ? null : cs.getCampaignEventListener();
    }

    /**
     * Get the CampaignService from the known location (jndi name).
     * Never exits the method with a null return value. The instance is
     * cached until it is cleared after a remote error.
     * @return the campaign service
     * @exception NamingException on all JNDI errors
     * @exception RemoteException on RMI errors
     * @exception CreateException on other errors (cannot find ejb ...)
     */
    public CampaignService getCampaignService() throws NamingException, RemoteException, CreateException {

        // Only look up JNDI name once
        if (campaignServiceHomeName == null) {
            // The name is resolved without locking, once per instance; concurrent first calls may
            // each resolve it.
            CampaignEventListenerBean bean = getCampaignEventListenerBean();
            if (bean == null) {
                // Missing configuration is reported as CreateException so it fits the declared
                // exceptions.
                throw new CreateException("Unable to find CampaignEventListenerBean");
            }
            campaignServiceHomeName = bean.getCampaignServiceJndiName();
            campaignServiceHomeName = Variables.fixAppName(campaignServiceHomeName);
        }
        // Reading into a local first lets the common path skip the lock; the second check inside
        // the lock lets only the first of concurrent callers do the lookup and create().
        CampaignService service = cachedCampaignService;

        if ( service == null ) {
            synchronized (this) {
                if ( (service = cachedCampaignService) == null ) {
                    if (debug.ON) {
                        debug.out("Looking up '" + campaignServiceHomeName + "'");
                    }
                    CampaignServiceHome home = (CampaignServiceHome)JndiHelper.lookupNarrow(
                        campaignServiceHomeName,CampaignServiceHome.class);

                    cachedCampaignService = home.create();
                    service = cachedCampaignService;
                }
            }
        }
        return cachedCampaignService;
    }

    // -----------------------------------------------------------------
    // Utility methods
    // -----------------------------------------------------------------

    /**
     * Does <code>list</code> contain item?
     */
    public static boolean contains(String[] list, String val) {

        // A null list or value matches nothing. Elements must be non-null, or equals throws
        // NullPointerException.
        if (list == null || val == null || list.length == 0) {
            return false;
        }
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(val)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Convenience method to return event type list for the particular
     * type of listener being instantiated.
     * @param listenerType one of the possible listener types supported
     * (sync,async).
     * @param processType "accept" for events processed, "ignore" for events
     * ignored.
     * @return <code>String[]</code> containing a list of event types, that can
     * be null (if configuration file entry not found).
     */
    protected static String[] getConfigurationEventTypes(String listenerType, String processType) {
        // Subclass static blocks call this too; the superclass is always initialized first, so
        // configProperties is already loaded by then.
        TypedProperties p = configProperties;
        if ( p == null ) {
            return null;
        }
        // For example ("async","ignore") reads key "campaign.listener.async.ignore".
        return p.getPropertyAsArray("campaign.listener." + listenerType + "." + processType);
    }
    /**
     * A convenience method to return a property from the listener configuration.
     * @return property. Null if property is not found.
     */
    protected static String getConfigurationProperty(String name) {
        return ((configProperties != null) ? configProperties.getProperty(name) : null);
    }

    /**
     * Returns <code>true</code> if <code>theOther</code> is of the
     * same type as <code>this</code>. State is not compared.
     */
    public boolean equals(Object theOther) {
        // Any two instances of exactly the same class are equal; a subclass instance never equals
        // a base instance, so sync and async listeners stay distinct.
        return theOther != null && theOther.getClass() == getClass();
    }

}
