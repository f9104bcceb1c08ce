package com.bea.campaign.internal;

/**
 * A campaign engine EventListener that intercepts all relevant events,
 * using configuration to break into multiple types. This listener
 * handles "async" events. Behavior of <code>CampaignEventListener</code>
 * is documented further there.
 */
public class AsyncCampaignEventListener extends CampaignEventListener {
    private static final String[] acceptEventTypes;
    /**
     * Stays null when no async ignore list is configured; contains() matches nothing on a null
     * list, so nothing extra is ignored.
     */
    private static final String[] ignoreEventTypes;
    static {
        // process accept types
        String[] eventTypes = getConfigurationEventTypes("async","accept");
        // Unlike the sync listener, a missing async accept list becomes an empty array, so this
        // listener subscribes to no event types rather than "*".
        if ( eventTypes == null) {
            eventTypes = new String[0];
        }

        // Initialize with final type
        acceptEventTypes = eventTypes;

        // process ignore types
        ignoreEventTypes = getConfigurationEventTypes("async","ignore");
    }
    /**
     * @see CampaignEventListener#getAcceptCampaignEventTypes
     */
    protected String[] getAcceptCampaignEventTypes() {
        return acceptEventTypes;
    }
    /**
     * @see CampaignEventListener#getIgnoreCampaignEventTypes
     */
    protected String[] getIgnoreCampaignEventTypes() {
        return ignoreEventTypes;
    }
    /**
     * Name of this listener, used in log and debug output.
     */
    protected String getListenerName() {
        return "AsyncCampaignEventListener";
    }

}
