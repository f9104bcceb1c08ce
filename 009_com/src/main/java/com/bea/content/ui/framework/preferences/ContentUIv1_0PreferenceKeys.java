/*
 * String constants shared by the version 1.0 preferences: preference key names, and the datasource
 * type values that validation accepts for the datasource type key.
 */
package com.bea.content.ui.framework.preferences;

public interface ContentUIv1_0PreferenceKeys {
	/**
	 * These key strings must match the literals in the implementation's public key list, or
	 * lookups through them fail key validation with IllegalArgumentException.
	 */
	public static final String PREF_KEY_DATASOURCE_TYPE = "cmDatasourceType";
	public static final String PREF_KEY_DATASOURCE = "cmDatasource";
	public static final String PREF_KEY_DATASOURCE_MAX_SIZE = "cmDatasourceMaxSize";
	public static final String PREF_KEY_DATASOURCE_PAGE_SIZE = "cmDatasourcePageSize";

	public static final String PREF_KEY_TEMPLATE_GROUP_NAME = "dtGroupName";
	public static final String PREF_KEY_TEMPLATE_NAME = "dtTemplateName";
	public static final String PREF_KEY_TEMPLATE_VIEW_NAME = "dtViewName";
	
	/**
	 * Each value here is one of the accepted datasource type values.
	 */
	public static final String DS_TYPE_SINGLE_NODE = "dsTypeSingleNode";

	public static final String DS_TYPE_FOLDER_CONTENTS = "dsTypeFolderContents";
	public static final String DS_TYPE_CONTENT_SELECT = "dsTypeContentSelector";
	public static final String DS_TYPE_QUERY = "dsTypeQuery";
	public static final String DS_TYPE_MULTI_NODE = "dsTypeMultiNode";
	public static final String DS_TYPE_OBJECT_CLASS = "dsTypeObjectClass";
}
