/*
 * Turns keys of the visitor-tag exception catalog into localized texts. Each method passes this
 * class, its own name as key, any arguments and the locale fixed at construction to
 * P13nMessageCatalog.format. Key names such as errorSettingHomePage also appear in
 * RenderExceptionTextFormatter, but the class argument keeps the entries apart.
 */
package com.bea.portal.i18n;

import com.bea.p13n.i18n.P13nMessageCatalog;

import java.util.Locale;

/**
 * Texts of the exceptions of the portal visitor tags; the texts are in
 * <code>VisitorExceptionTextFormatter.properties</code>.
 */
public class VisitorExceptionTextFormatter {

    private final Locale locale;

    public VisitorExceptionTextFormatter() {
        // The default locale is read once, here, and kept for the life of the instance.
        this(Locale.getDefault());
    }

    public VisitorExceptionTextFormatter(Locale locale) {
        // A null locale is stored without a check.
        this.locale = locale;
    }

    /** @return String the text */
    public String errorGettingPortalManager() {
        return P13nMessageCatalog.format(VisitorExceptionTextFormatter.class, "errorGettingPortalManager", null, locale);
    }

    /** @return String the text */
    public String errorGettingPortalRequest() {
        return P13nMessageCatalog.format(VisitorExceptionTextFormatter.class, "errorGettingPortalRequest", null, locale);
    }

    /** @return String the text */
    public String errorSettingHomePage() {
        return P13nMessageCatalog.format(VisitorExceptionTextFormatter.class, "errorSettingHomePage", null, locale);
    }

    /** @return String the text */
    public String portalRequestNotInitialized() {
        return P13nMessageCatalog.format(VisitorExceptionTextFormatter.class, "portalRequestNotInitialized", null, locale);
    }

    /** @return String the text */
    public String portalWebAppNotFound(String portal) {
        // The portal string given is the text's single argument.
        return P13nMessageCatalog.format(VisitorExceptionTextFormatter.class, "portalWebAppNotFound", new Object[] {portal}, locale);
    }

    /** @return String the text */
    public String unableToReturnAvailableLayouts() {
        return P13nMessageCatalog.format(VisitorExceptionTextFormatter.class, "unableToReturnAvailableLayouts", null, locale);
    }
}
