package com.bea.portal.render.servlets.jsp.taglib;

/**
 * Interface fields are implicitly public, static and final, so these are compile-time constants
 * that are copied into the classes using them; any code that reads them must be recompiled after a
 * value changes.
 */
public interface PortalTagConstants {

	/* **************************************************
	   Common constants
	   ************************************************** */

	static final String PROFILE_GROUP ="PROFILE_GROUP";

	// values returned to setResultsVar by portlet profile core tags

	static final String LOGIN_OK ="LOGIN_OK";
	/**
	 * Results are plain strings that pages compare by exact text, so changing a value changes what
	 * every caller must match.
	 */
	static final String LOGIN_FAILED ="LOGIN_FAILED";

	static final String NAME_IN_USE ="NAME_IN_USE";
	static final String USER_CREATION_FAILED ="USER_CREATION_FAILED";
	static final String USER_UPDATE_FAILED ="USER_UPDATE_FAILED";

	static final String SIGN_ON ="SIGN_ON";

	static final String GROUP_ADD_OK ="GROUP_ADD_OK";
	static final String GROUP_ADD_FAILED ="GROUP_ADD_FAILED";
	static final String GROUP_REMOVE_OK ="GROUP_REMOVE_OK";
	static final String GROUP_REMOVE_FAILED ="GROUP_REMOVE_FAILED";

	// tag attribute numbers applicable to more than one core tag

	static final int PORTAL_NAME_PROPERTY = 0;
	/**
	 * Attribute numbers run from 0 to 7 without gaps and must stay distinct, because one number
	 * names the same attribute across several core tags.
	 */
	static final int PORTLET_NAME_PROPERTY =1;
	static final int GROUP_NAME_PROPERTY =2;
	static final int USER_NAME_PROPERTY =3;
	static final int TARGET_PROPERTY =4;
	static final int PROFILE_USER_PROPERTY =5;
	static final int PROFILE_GROUP_PROPERTY =6;

	static final int ERROR_PAGE_PROPERTY =7;

	/* **************************************************
	      Portal rendering related constants
	   ************************************************** */

	static final String  CACHED_COLUMN_INFO = "thecolumninfo";
	static final String  CACHED_PORTAL = "theportal";

	static final String ALL_PORTLETS = "ALL_PORTLETS";
    static final String PORTAL = "PORTAL";
    static final String PORTAL_PAGE = "PORTAL_PAGE";

    // sub-tag, core tag shared session variables

	static final String PORTAL_NAME = "PORTAL_NAME";
	static final String PORTLET_NAME = "PORTLET_NAME";
	static final String RENDER_TOOLS_MODE = "RENDER_TOOLS_MODE";

	// portlet positions passed from the view mode to the edit mode
	// or vice versa when switching between view, edit, and admin. The
	// positions stored here if applicable. This information is passed as they
	// may have been un-saved and reverted to saved or vice versa.

	static final String PORTLET_POSITIONS = "PORTLET_POSITIONS";


	/* **************************************************
		GroupDefinition States at the library level. 
	   ************************************************** */
	
	public final static String MANDATORY="MANDATORY";
	public final static String VISITOR="VISITOR";
	public final static String ADMIN="ADMIN";
}
