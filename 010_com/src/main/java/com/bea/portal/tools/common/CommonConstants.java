package com.bea.portal.tools.common;

/**
 * Constants shared across the portal admin tools.
 */
public class CommonConstants {

	/**
	 * The WLS message catalog localizer
	 */
	public static final String WLS_LOC_CLASS = "wlp.tools.msgcat.PortalAdminToolsLogLocalizer";
}
