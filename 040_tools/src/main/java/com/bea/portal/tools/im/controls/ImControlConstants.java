/*
 * Shared string constants for the interaction-management controls: taxonomy node keys, the
 * delegated-admin action name, and repository schema URIs paired with artifact file extensions.
 * IMManager implements this interface, so its access checks and artifact queries use these names
 * unqualified.
 */
package com.bea.portal.tools.im.controls;

public interface ImControlConstants {
    /**
     * Keys naming the top-level taxonomy node for each artifact kind.
     */
    public static final String TAXONOMY_CAMPAIGNS = "campaignTopLevelNodeId";
    public static final String TAXONOMY_PLACEHOLDERS = "placeholderTopLevelNodeId";
    public static final String TAXONOMY_SEGMENTS = "segmentsTopLevelNodeId";
    public static final String TAXONOMY_CONTENTSELECTORS = "selectorTopLevelNodeId";

    /**
     * IMManager passes this action name to DelegationService.isAccessAllowed in both canManage and
     * canView.
     */
    public static final String CAN_MANAGE ="Can Manage";

    public static final String PLACEHOLDER_SCHEMA_URI = "http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1";

    /**
     * Content selectors, segments and rules share one schema URI, so a query on it returns all
     * three kinds, and only the extension, checked with endsWith in getArtifacts, separates them.
     */
    public static final String CONTENT_SELECTOR_SCHEMA_URI = "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1";
    public static final String CONTENT_SELECTOR_EXTENSION = ".sel";

    public static final String SEGMENT_SCHEMA_URI = "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1";
    public static final String SEGMENT_EXTENSION = ".seg";

    public static final String CAMPAIGN_SCHEMA_URI = "http://www.bea.com/servers/campaign/xsd/campaign/1.1.1";
    public static final String SCENARIO_SCHEMA_URI = "http://www.bea.com/servers/campaign/xsd/scenario/1.1.1";
    public static final String RULE_SCHEMA_URI = "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1";
    public static final String CAMPAIGN_EXTENSION = ".cam";

    public static final String EVENT_SCHEMA_URI = "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1";
    public static final String EVENT_EXTENSION = ".evt";

    public static final String DISCOUNT_SCHEMA_URI = "http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1";
    public static final String DISCOUNT_EXTENSION = ".dis";
}
