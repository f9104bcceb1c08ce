/*
 * Collects the request parameter names, short event names and full framework event names shared by
 * the portal appflow classes. Each full event name is built by concatenation: the prefix
 * "bea.portal.framework.", then "internal.", then a short event name, and portlet events put
 * "portlet." before the short name. Every value is a compile-time constant, so classes that use
 * one get the string copied into them, and changing a value means recompiling those classes.
 */
package com.bea.portal.appflow;

/**
 * Defines constants used by the Portal Appflow subsystem.
 */
public interface PortalAppflowConstants {

    /**
     * The factory reads this request parameter to find the page. It only looks at the portlet
     * parameter when this one is present.
     */
    public static final String PAGE_PARAMETER = "pageid";

    public static final String PORTLET_PARAMETER = "portletid";

    public static final String PORTLET_WEBFLOW_EVENT_PARAMETER = "wfevent";

    public static final String PORTLET_WEBFLOW_NAMESPACE_PARAMETER = "portletns";

    /**
     * Marker URL. When a webflow response's url() equals this value, the helper leaves the
     * portlet's stored content as it is instead of replacing it.
     */
    public static final String LAST_CONTENT_URL = "lastContentUrl";

    public static final String POST_LOGIN_EVENT = "postLogin";

    public static final String AUTO_LOGIN_EVENT = "autoLogin";

    public static final String FRAMEWORK_REFRESH_EVENT = "refresh";

    public static final String PORTLET_EVENT = "portlet";

    public static final String PORTLET_FLOAT_EVENT = "float";

    public static final String PORTLET_EDIT_EVENT = "edit";

    public static final String PORTLET_UNEDIT_EVENT = "unedit";

    public static final String PORTLET_MAXIMIZE_EVENT = "maximize";

    public static final String PORTLET_UNMAXIMIZE_EVENT = "unmaximize";

    public static final String PORTLET_MINIMIZE_EVENT = "minimize";

    public static final String PORTLET_UNMINIMIZE_EVENT = "unminimize";

    public static final String PORTLET_EVENT_EVENT = "event";

    public static final String SESSION_TIMEOUT_EVENT = "session.timeout";

    public static final String SUCCESS_EVENT = "success";

    /**
     * Root of every framework event name. The internal prefix below appends "internal." to it,
     * giving "bea.portal.framework.internal.".
     */
    public static final String FRAMEWORK_EVENT_PREFIX = "bea.portal.framework.";

    public static final String INTERNAL_FRAMEWORK_EVENT_PREFIX =
                                FRAMEWORK_EVENT_PREFIX + "internal.";

    // Define constants for the various framework events

    // Events used by portlets to request setting of this portlet's state
    public static final String PORTAL_REFRESH = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                                FRAMEWORK_REFRESH_EVENT;

    /**
     * Evaluates to the same string as PORTAL_REFRESH, "bea.portal.framework.internal.refresh", so
     * a string comparison cannot tell the two apart.
     */
    public static final String PORTLET_REFRESH = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                                 FRAMEWORK_REFRESH_EVENT;

    /**
     * Example of the portlet pattern: "bea.portal.framework.internal." + "portlet" + "." + "float"
     * gives "bea.portal.framework.internal.portlet.float".
     */
    public static final String PORTLET_FLOAT = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                               PORTLET_EVENT + "." +
                                               PORTLET_FLOAT_EVENT;

    public static final String PORTLET_EDIT = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                              PORTLET_EVENT + "." +
                                              PORTLET_EDIT_EVENT;

    public static final String PORTLET_UNEDIT = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                                PORTLET_EVENT + "." +
                                                PORTLET_UNEDIT_EVENT;

    public static final String PORTLET_MAXIMIZE = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                                  PORTLET_EVENT + "." +
                                                  PORTLET_MAXIMIZE_EVENT;

    public static final String PORTLET_UNMAXIMIZE = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                                    PORTLET_EVENT + "." +
                                                    PORTLET_UNMAXIMIZE_EVENT;

    public static final String PORTLET_MINIMIZE = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                                  PORTLET_EVENT + "." +
                                                  PORTLET_MINIMIZE_EVENT;

    public static final String PORTLET_UNMINIMIZE = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                                    PORTLET_EVENT + "." +
                                                    PORTLET_UNMINIMIZE_EVENT;

    /**
     * Login events leave out the portlet segment, so this becomes
     * "bea.portal.framework.internal.postLogin".
     */
    public static final String POST_LOGIN = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                            POST_LOGIN_EVENT;

    public static final String AUTO_LOGIN = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                            AUTO_LOGIN_EVENT;

    /**
     * The short event name already contains a dot, so this yields
     * "bea.portal.framework.internal.session.timeout" with no "portlet." segment.
     */
    public static final String SESSION_TIMEOUT = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                                 SESSION_TIMEOUT_EVENT;

    // Events used by portlets to  fire events to other portlets
    public static final String PORTLET_WEBFLOW_EVENT = INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                                       PORTLET_EVENT + "." +
                                                       PORTLET_EVENT_EVENT;

    /**
     * Extends the float name with ".event", giving
     * "bea.portal.framework.internal.portlet.float.event". It therefore begins with the value of
     * PORTLET_FLOAT.
     */
    public static final String PORTLET_WEBFLOW_FLOAT_EVENT =
                                             INTERNAL_FRAMEWORK_EVENT_PREFIX +
                                             PORTLET_EVENT + "." +
                                             PORTLET_FLOAT_EVENT + "." +
                                             PORTLET_EVENT_EVENT;

    public static final String DELAY_P13N_UPDATES_PROPERTY = "delay.p13n.updates";
}
