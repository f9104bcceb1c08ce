/*
 * Turns keys of the appflow exception catalog into localized texts. Each method passes a key
 * literal equal to its own name, plus any arguments, to P13nMessageCatalog.format with the locale
 * fixed when the formatter is built. The locale is the only state, so one instance can serve any
 * number of calls, and texts in another locale need another instance.
 */
package com.bea.portal.i18n;

import com.bea.p13n.i18n.P13nMessageCatalog;

import java.util.Locale;

/**
 * Texts of the exceptions of the portal appflow; the texts are in
 * <code>PortalAppflowExceptionTextFormatter.properties</code>.
 */
public class PortalAppflowExceptionTextFormatter {

    /**
     * Set once in the constructor and used by every format call of this instance.
     */
    private final Locale locale;

    public PortalAppflowExceptionTextFormatter() {
        // Locale.getDefault() is read when the formatter is built, so a later change of the JVM
        // default locale does not reach this instance.
        this(Locale.getDefault());
    }

    public PortalAppflowExceptionTextFormatter(Locale locale) {
        // Stored unchecked, so a null locale is handed on to every format call as it is.
        this.locale = locale;
    }

    /** @return String the text */
    public String anonymousUsersNotPermittedToPersonalize() {
        // Texts that take no values pass null rather than an empty array as their arguments.
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "anonymousUsersNotPermittedToPersonalize", null, locale);
    }

    /** @return String the text */
    public String attributeIsNull(String attribute) {
        // The attribute name is the first and only element of the argument array.
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "attributeIsNull", new Object[] {attribute}, locale);
    }

    /** @return String the text */
    public String errorFindingPortletState() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "errorFindingPortletState", null, locale);
    }

    /** @return String the text */
    public String errorFindingPagePersonalization(String page) {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "errorFindingPagePersonalization", new Object[] {page}, locale);
    }

    /** @return String the text */
    public String errorFindingPortletPersonalization(String portlet, String page) {
        // Portlet first, page second: the array order decides which argument of the text each name
        // fills, so swapping them mixes up the message.
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "errorFindingPortletPersonalization", new Object[] {portlet, page}, locale);
    }

    /** @return String the text */
    public String errorGettingGroupMembership() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "errorGettingGroupMembership", null, locale);
    }

    /** @return String the text */
    public String errorRetrievingMutablePortalPersonalization() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "errorRetrievingMutablePortalPersonalization", null, locale);
    }

    /** @return String the text */
    public String failedToAddUserToGroup() {
        // The key literal must match an entry of the properties file; renaming this method leaves
        // the key as it is.
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "failedToAddUserToGroup", null, locale);
    }

    /** @return String the text */
    public String failedToCreateGroupManager() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "failedToCreateGroupManager", null, locale);
    }

    /** @return String the text */
    public String failedToCreateUserManager() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "failedToCreateUserManager", null, locale);
    }

    /** @return String the text */
    public String failedToFindIfGroupIsValid(String group) {
        // The group name is wrapped in a one-element array for the text's single argument.
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "failedToFindIfGroupIsValid", new Object[] {group}, locale);
    }

    /** @return String the text */
    public String failedToInitializeProfile() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "failedToInitializeProfile", null, locale);
    }

    /** @return String the text */
    public String failedToLookupGroupManager(String name) {
        // Takes the name that was looked up as the text's only argument; it is not checked for
        // null here.
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "failedToLookupGroupManager", new Object[] {name}, locale);
    }

    /** @return String the text */
    public String failedToLookupUserManager(String name) {
        // Same pattern as the group-manager lookup, with its own key and the name as the single
        // argument.
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "failedToLookupUserManager", new Object[] {name}, locale);
    }

    /** @return String the text */
    public String groupNotSelected() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "groupNotSelected", null, locale);
    }

    /** @return String the text */
    public String invalidFields() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "invalidFields", null, locale);
    }

    /** @return String the text */
    public String invalidPassword() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "invalidPassword", null, locale);
    }

    /** @return String the text */
    public String invalidUserName() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "invalidUserName", null, locale);
    }

    /** @return String the text */
    public String nullPortal() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "nullPortal", null, locale);
    }

    /** @return String the text */
    public String nullPortalState() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "nullPortalState", null, locale);
    }

    /** @return String the text */
    public String passwordsNotSame() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "passwordsNotSame", null, locale);
    }

    /** @return String the text */
    public String remoteException() {
        // As with the other no-argument texts, the result depends only on the key and this
        // instance's locale.
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "remoteException", null, locale);
    }

    /** @return String the text */
    public String userAlreadyExists() {
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "userAlreadyExists", null, locale);
    }

    /** @return String the text */
    public String userNotLoggedIn() {
        // Each call formats anew; nothing here caches the returned text.
        return P13nMessageCatalog.format(PortalAppflowExceptionTextFormatter.class, "userNotLoggedIn", null, locale);
    }
}
