/*
 * Holds shared string constants for the interaction-management tools: names of the campaign and
 * segment book nodes, names of the browse and detail pages, and a key for paged content-selector
 * results.
 */
package com.bea.jsptools.interaction;

/** The constants used by the Interaction Management classes.
 */
public class IMConstants {
    public static final String BOOK_CAMPAIGN_NODE = "mainScenarioBook";
    public static final String BOOK_SEGMENT_NODE = "detailSegmentBook";

    public static final String PAGE_BROWSE_CAMPAIGNS = "BrowseCampaigns";
    public static final String PAGE_CAMPAIGN_DETAILS = "CampaignDetails";
    public static final String PAGE_BROWSE_SCENARIOS = "BrowseScenarios";
    public static final String PAGE_SCENARIOS_DETAILS = "ScenarioDetails";
    public static final String PAGE_RULE_DETAILS = "RuleDetails";
    public static final String PAGE_BROWSE_CONTENTSELECTORS = "BrowseContentSelectors";
    public static final String PAGE_CONTENTSELECTOR_DETAILS = "ContentSelectorDetails";
    public static final String PAGE_BROWSE_PLACEHOLDERS = "BrowsePlaceholders";
    public static final String PAGE_BROWSE_SEGMENTS = "BrowseSegments";

    public static final String PAGED_RESPONSE_CONTENT_SELECTORS = "pagedResult_ContentSelectors";


    /**
     * The protected constructor means only subclasses and code in the same package can create an
     * instance; the class is meant to be used through its static constants.
     */
    protected IMConstants() {}
}
