package com.bea.propagation.framework;

/**
 * This class contains static key values for
 * locatig generic node statistics within a
 * InventoryNode statistics map.
 * 
 */
public class InventoryNodeStatisticKeys
{
    /**
     * These are non-final statics. Lookups match the exact text, so a reassigned key no longer
     * finds values stored under the old one.
     */
    public static String DIRECT_CHILD_STAT_KEY = "Direct Child Count";
    public static String SUMMARY_CHILD_STAT_KEY = "Summary Descendent Count";
    public static String BUILD_TIME_KEY = "Build Time Millis";
    public static String DISCOVER_CHILDREN_TIME_KEY = "Children Time Millis";
}
