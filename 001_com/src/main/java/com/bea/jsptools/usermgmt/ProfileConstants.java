package com.bea.jsptools.usermgmt;

/**
 * Constants defining data types for profile attributes.
 * Suitable for import into any class that needs to get at these names/values
 *
 */
public interface ProfileConstants {
    
    /**
     * The other constants name data types: single or multi value, restricted or unrestricted, text
     * or date. Radio exists only as single restricted.
     */
    public static final String PROFILE_DATA_TYPE = "profile_data_type";
    
    public static final String SINGLE_RESTRICTED_RADIO = "singleRestrictedRadio";
    public static final String SINGLE_RESTRICTED_TEXT = "singleRestrictedText";
    public static final String SINGLE_RESTRICTED_DATE = "singleRestrictedDate";
    public static final String MULTI_RESTRICTED_TEXT = "multiRestrictedText";
    public static final String MULTI_RESTRICTED_DATE = "multiRestrictedDate";
    
    public static final String SINGLE_UNRESTRICTED_TEXT = "singleUnrestrictedText";
    public static final String SINGLE_UNRESTRICTED_DATE = "singleUnrestrictedDate";
    public static final String MULTI_UNRESTRICTED_TEXT = "multiUnrestrictedText";
    public static final String MULTI_UNRESTRICTED_DATE = "multiUnrestrictedDate";
}
