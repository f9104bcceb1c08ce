/*
 * Turns keys of the render-tag exception catalog into localized texts for the locale chosen when
 * the formatter is built. Each method hands P13nMessageCatalog.format this class, a key literal
 * equal to the method's name, an argument array or null, and the stored locale, then returns the
 * result unchanged. No other state is kept, so callers that want the same locale can share one
 * instance.
 */
package com.bea.portal.i18n;

import com.bea.p13n.i18n.P13nMessageCatalog;

import java.util.Locale;

/**
 * Texts of the exceptions of the portal render tags; the texts are in
 * <code>RenderExceptionTextFormatter.properties</code>.
 */
public class RenderExceptionTextFormatter {

    /**
     * Fixed at construction; every text of this instance is formatted in it.
     */
    private final Locale locale;

    public RenderExceptionTextFormatter() {
        // Takes the JVM default locale at the moment of construction, not at each call.
        this(Locale.getDefault());
    }

    public RenderExceptionTextFormatter(Locale locale) {
        // No check is made, so a null locale is passed on as it is.
        this.locale = locale;
    }

    /** @return String the text */
    public String errorCreatingPortalManager() {
        // Lookup is keyed by this class as well as the key, so PortalAppflowLogger's
        // errorCreatingPortalManager is a separate entry.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorCreatingPortalManager", null, locale);
    }

    /** @return String the text */
    public String errorGettingAvailableLayouts() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorGettingAvailableLayouts", null, locale);
    }

    /** @return String the text */
    public String errorGettingMutablePagePersonalization() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorGettingMutablePagePersonalization", null, locale);
    }

    /** @return String the text */
    public String errorGettingMutablePortalPersonalization() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorGettingMutablePortalPersonalization", null, locale);
    }

    /** @return String the text */
    public String errorGettingPageState() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorGettingPageState", null, locale);
    }

    /** @return String the text */
    public String errorGettingPortalSession() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorGettingPortalSession", null, locale);
    }

    /** @return String the text */
    public String errorGettingPortletIdentifier() {
        // Like the other getters here it takes no values, so the caller's details are not part of
        // the text.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorGettingPortletIdentifier", null, locale);
    }

    /** @return String the text */
    public String errorGettingPortletState() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorGettingPortletState", null, locale);
    }

    /** @return String the text */
    public String errorRetrievingHomePage(String identity) {
        // The identity string is the text's single argument.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorRetrievingHomePage", new Object[] {identity}, locale);
    }

    /** @return String the text */
    public String errorRetrievingPortal(String identity) {
        // Same one-argument form as errorRetrievingHomePage, under its own key.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorRetrievingPortal", new Object[] {identity}, locale);
    }

    /** @return String the text */
    public String errorRetrievingPortalPersonalization(String identity) {
        // Again one argument, the identity, for the personalization that could not be read.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorRetrievingPortalPersonalization", new Object[] {identity}, locale);
    }

    /** @return String the text */
    public String errorRetrievingPortletsForPage() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorRetrievingPortletsForPage", null, locale);
    }

    /** @return String the text */
    public String errorSettingHomePage() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorSettingHomePage", null, locale);
    }

    /** @return String the text */
    public String errorSettingNavbarOrientation() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "errorSettingNavbarOrientation", null, locale);
    }

    /** @return String the text */
    public String failedToGetSkinIdentifier(String skin) {
        // The skin name given is the only argument of the text.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "failedToGetSkinIdentifier", new Object[] {skin}, locale);
    }

    /** @return String the text */
    public String invalidPlaceholderIndex() {
        // No index value is passed, so the text cannot show which placeholder index was wrong.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "invalidPlaceholderIndex", null, locale);
    }

    /** @return String the text */
    public String noSkin() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "noSkin", null, locale);
    }

    /** @return String the text */
    public String noSkinsAvailable() {
        // Both noSkin and this key take no arguments and differ only in their catalog entries.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "noSkinsAvailable", null, locale);
    }

    /** @return String the text */
    public String portalRequestNotInitialized() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "portalRequestNotInitialized", null, locale);
    }

    /** @return String the text */
    public String portalStateNotInitialized() {
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "portalStateNotInitialized", null, locale);
    }

    /** @return String the text */
    public String unableToRetrievePortalRequest() {
        // Distinct from portalRequestNotInitialized, with its own key and entry.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "unableToRetrievePortalRequest", null, locale);
    }

    /** @return String the text */
    public String unableToSetSelectedPortlets() {
        // Keys are plain literals, so a key missing from the properties file is not caught at
        // compile time.
        return P13nMessageCatalog.format(RenderExceptionTextFormatter.class, "unableToSetSelectedPortlets", null, locale);
    }
}
