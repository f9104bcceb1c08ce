/*
 * Constants shared by the visitor tools: names of request parameters, keys for request and session
 * attributes, id prefixes, a hidden-input template and the localizer catalog name. Utilities reads
 * ids and page, book and parent ids under these parameter names, records errors and dialog state
 * under these attribute keys, and uses the prefixes to turn ids into strings and back.
 */
package com.bea.welbetia;

public interface VisitorConstants
{

	/**
	 * Positional specifiers for String.format: format(template, "a", "b") yields <input
	 * type='hidden' name='a' value='b'/>.
	 */
	public static final String TEMPLATE_INPUT_HIDDEN =
			"<input type='hidden' name='%1$s' value='%2$s'/>"; //$NON-NLS-1$

	public static final String MANAGE_COMMUNITY_DEFINITION_KEY = 
		"manageCommunityDefKey"; //$NON-NLS-1$

	public static final String INVITEE_DELIMITER = "\t"; //$NON-NLS-1$

	public static final String INVITATIONS_TAB = "invitations"; //$NON-NLS-1$
	public static final String MEMBERS_TAB = "members"; //$NON-NLS-1$
	public static final String PROPERTIES_TAB = "properties"; //$NON-NLS-1$

	public static final String ERROR_URI = "/welbeTia/errors/error.jsp";

	public static final String ACTION_SUCCESS = "success";
	public static final String ACTION_ERROR = "error";

	/**
	 * getInstanceId and getParentNavigableId look for these first as request parameters, then as
	 * request attributes.
	 */
	public static final String PAGE_ID_PARAM = "pageId";
	public static final String BOOK_ID_PARAM = "bookId";
	public static final String PARENT_NAVIGABLE_ID_PARAM = "parentNavId";
	public static final String PARENT_NAVIGABLE_TYPE_PARAM = "parentNavType";

	public static final String ERROR_MESSAGE = "visitorErrorMessage";
	public static final String ERROR = "visitorError";
	public static final String EXCEPTION = "visitorException";

	/**
	 * openDialog decodes this parameter as UTF-8 and stores the result in the session under
	 * DECODED_REFRESH_URL.
	 */
	public static final String REFRESH_URL_PARAM = "refreshUrl"; //$NON-NLS-1$
	public static final String DECODED_REFRESH_URL = "decodedRefreshUrl"; //$NON-NLS-1$
	public static final String CLOSE_DIALOG = "visitorCloseDialog";
	/**
	 * renderId prepends these to the numeric id, so pd_ plus 42 gives "pd_42", and parseId turns
	 * that back into PageDefinitionId(42); no prefix starts another, so the order of the
	 * startsWith checks does not matter.
	 */
	public static final String ID_PREFIX_BOOK_DEF = "bd_";
	public static final String ID_PREFIX_BOOK_INST = "bi_";
	public static final String ID_PREFIX_PAGE_DEF = "pd_";
	public static final String ID_PREFIX_PAGE_INST = "pi_";
	public static final String ID_PREFIX_PORTLET_DEF = "ptd_";
	public static final String ID_PREFIX_PORTLET_INST = "pti_";
	public static final String ID_PREFIX_COMMUNITY_DEF = "cd_";
	/**
	 * Here '?' doubles as the separator: parseId needs at least three '?'-split parts (pe, encoded
	 * handle, encoded wsdl) and returns null otherwise.
	 */
	public static final String ID_PREFIX_PORTLET_ENTRY = "pe?";
	public static final String DEFAULT_SEARCH = "*";
	
	public static final String RESOURCE_TO_DEL_ID_PARAM = "resourceToDelId";
	public static final String RESOURCE_TO_RENAME_ID_PARAM = "resourceToRenameId";
	public static final String RESOURCE_TO_THEME_ID_PARAM = "resourceToThemeId";
	
	public static final String RESOURCE_TO_RENAME_TITLE_PARAM = "resourceToRenameTitle";
	public static final String RESOURCE_TO_REMOVE_TITLE_PARAM = "resourceToRemoveTitle";
	public static final String RESOURCE_TO_THEME_TITLE_PARAM = "resourceToThemeTitle";

	public static final String COLUMN_INDEX_PARAM = "columnIndex";
	public static final String PANEL_INDEX_PARAM = "panelIndex";

	public static final String COMMUNITY_MEMBERSHIP_BEANS = "commMembershipBeans";
	public static final String DISPLAY_NAME_PROPERTY_SET = "CustomerProperties";
	public static final String DISPLAY_NAME_PROPERTY_NAME = "FirstName";
	public static final String CAN_CREATE_COMMUNITY = "canCreateComm";

	/**
	 * getLocalizedBodyMsg looks up this catalog for the request's locale.
	 */
	public static final String LOG_LOCALIZER =
		"wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer";

}
