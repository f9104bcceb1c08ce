/*
 * Static guard methods for subclasses that reject null, blank or negative arguments by throwing
 * IllegalArgumentException with a localized message. Each check builds its message the same way:
 * the string returned by PortalAdminToolsLogger.illegalArgument is passed as the key to
 * getFormattedL10nBody, which picks a locale from the ResourceContext request and fills that body
 * with the argument name and, for string checks, the rejected value.
 */
package com.bea.portal.tools.common.exceptions;

import com.bea.portal.tools.common.ResourceContext;

import java.text.MessageFormat;
import java.util.Locale;

import weblogic.i18n.Localizer;
import weblogic.i18ntools.L10nLookup;

import wlp.tools.msgcat.PortalAdminToolsLogger;

abstract public class ArgumentChecker {

	protected final static void checkResourceContext(ResourceContext rc) {
		if (rc == null) {
			throw new IllegalArgumentException(
					getFormattedL10nBody(
							rc,
							PortalAdminToolsLogger
									.illegalArgument("ResourceContext",null),
							"ResourceContext",null));
		}
	}

	/**
	 * Checks run in order, with rc itself first so the later getter calls cannot throw
	 * NullPointerException; the first missing piece (request, then response, then servlet context)
	 * decides the message.
	 */
	protected final static void checkResourceContextInternals(ResourceContext rc) {
		if (rc == null) {
			throw new IllegalArgumentException(
					getFormattedL10nBody(
							rc,
							PortalAdminToolsLogger
									.illegalArgument("ResourceContext",null),
							"ResourceContext",null));
		}
		if (rc.getRequest() == null) {
			throw new IllegalArgumentException(
					getFormattedL10nBody(
							rc,
							PortalAdminToolsLogger
									.illegalArgument("ResourceContext.getRequest",null),
							"ResourceContext.getRequest",null));
		}
		if (rc.getResponse() == null) {
			throw new IllegalArgumentException(
					getFormattedL10nBody(
							rc,
							PortalAdminToolsLogger
									.illegalArgument("ResourceContext.getResponse",null),
							"ResourceContext.getResponse",null));
		}
		if (rc.getServletContext() == null) {
			throw new IllegalArgumentException(
					getFormattedL10nBody(
							rc,
							PortalAdminToolsLogger
									.illegalArgument("ResourceContext.getServletContext",null),
							"ResourceContext.getServletContext",null));
		}
	}

	protected final static void checkArgumentNotNull(ResourceContext rc,
			Object arg, String id) {
		if (arg == null) {
			throw new IllegalArgumentException(
					getFormattedL10nBody(
							rc,
							PortalAdminToolsLogger
									.illegalArgument(id,null),
							id,null));
		}
	}

	protected final static void checkStringNotEmpty(ResourceContext rc,
			String arg, String id) {
		// Whitespace-only input counts as empty: "  " trims to length 0 and is rejected, and the
		// untrimmed value goes into the message.
		if (arg == null || arg.trim().length() == 0) {
			throw new IllegalArgumentException(
					getFormattedL10nBody(
							rc,
							PortalAdminToolsLogger
									.illegalArgument(id,arg),
							id,arg));
		}
	}

	protected final static void checkArgumentPositive(ResourceContext rc,
			int arg, String id) {
		// Only negative values are rejected; zero passes this check.
		if (arg < 0) {
			throw new IllegalArgumentException(
					getFormattedL10nBody(
							rc,
							PortalAdminToolsLogger
									.illegalArgument(id,null),
							id,null));
		}
	}
	protected final static void checkWebApp(ResourceContext rc, String webApp) {
		if (webApp == null || webApp.trim().equals("")) {
			throw new IllegalArgumentException(
					getFormattedL10nBody(
							rc,
							PortalAdminToolsLogger
									.illegalArgument("webApp",webApp),
							"webApp",webApp));
		}
	}

	/**
	 * Locale comes from the request when one exists, otherwise from the JVM default, so a null
	 * context still yields a message.
	 */
	protected static String getFormattedL10nBody(ResourceContext rc,
			String methodName, Object... obAr) {

		Locale locale;
		if (rc == null || rc.getRequest() == null) {
			locale = Locale.getDefault();
		} else {
			locale = rc.getRequest().getLocale();
		}

		Localizer localizer = L10nLookup.getLocalizer(locale,
				"wlp.tools.msgcat.PortalAdminToolsLogLocalizer");

		// obAr fills the body's placeholders by position, the first element for index 0 and the
		// second for index 1.
		String retval = MessageFormat.format(localizer.getBody(methodName), obAr);

		return retval;
	}

}
