/*
 * Shared names and limits for the security webflow processors: request parameter names, autologin
 * cookie names, configuration key names, default length bounds, and the outcome strings a
 * processor returns to pick the next webflow step. Classes in this package refer to these
 * constants by name, so changing a value changes what forms, cookies and configuration must use.
 */
package com.bea.portal.appflow.processor.security;

public interface SecurityConstants
{
    /**
     * SwapCookiesProcessor looks for cookies with these names and rewrites them. It stores the
     * username cookie value through EncoderDecoder.
     */
    public static final String PORTAL_USERNAME_COOKIE_NAME = "portal_user";
    public static final String PORTAL_PASSWORD_COOKIE_NAME = "portal_pwd";

    public static final String J_USERNAME = "j_username";
    public static final String J_PASSWORD = "j_password";
    public static final String PASSWORD_1 = "password1";
    public static final String PASSWORD_2 = "password2";

    public static final String AUTO_LOGIN = "autologin";
    public static final String PORTAL_GROUPS = "groups";
    public static final String DISPLAY_NAME = "displayName";


    public static final String PORTAL_AUTO_LOGIN = "PORTAL_AUTO_LOGIN";
    public static final String PORTAL_MIN_USERNAME_LEN = "PORTAL_MIN_USERNAME_LEN";
    public static final String PORTAL_MAX_USERNAME_LEN = "PORTAL_MAX_USERNAME_LEN";
    public static final String PORTAL_MIN_PASSWORD_LEN = "PORTAL_MIN_PASSWORD_LEN";
    public static final String PORTAL_MAX_PASSWORD_LEN = "PORTAL_MAX_PASSWORD_LEN";
    public static final String PORTAL_AUTOLOGIN_COOKIE_TIMEOUT = "PORTAL_AUTOLOGIN_COOKIE_TIMEOUT";
    public static final String PORTAL_DEFAULT_USER_GROUP = "PORTAL_DEFAULT_USER_GROUP";
    public static final String DEFAULT_USER_PROFILE_TYPE = "DEFAULT_USER_PROFILE_TYPE";

    public static final int MIN_USERNAME_LEN = 4;
    public static final int MAX_USERNAME_LEN = 20;
    public static final int MIN_PASSWORD_LEN = 4;
    public static final int MAX_PASSWORD_LEN = 20;
    /**
     * 86400 = 24 * 60 * 60 seconds, which is the unit Cookie.setMaxAge takes.
     */
    public static final int DEFAULT_COOKIE_TIMEOUT = 86400; // one day

    /**
     * The processors' process methods return these outcome values.
     */
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";

    public static final String DROP_COOKIES = "dropcookies";
    public static final String LOGIN = "login";
    public static final String COOKIES = "cookies";
    public static final String NO_COOKIES = "no_cookies";

    public static final String NEED_GROUP = "need_group";

    public static final String SECURITY_WEBFLOW_NAMESPACE = "security";

    public static final String PSK_USERS_GROUPS = "psk_users_groups";

    public static final String USER_CREATED  = "BEA_portal.UserCreated";

    /**
     * These characters are handed to the special-character validator for j_username. The quote and
     * backslash are escaped in the source, so each appears once in the actual value.
     */
    public static final String INVALID_CHARACTERS = "~`!$%^&-*()\"{}[]|\\/?<>,:;+='";

}
