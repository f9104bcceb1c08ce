// Stand-in for the portal framework's API of this name (com.bea.netuix.application.localization.definition.LocalizationLocale).
package com.bea.netuix.application.localization.definition;

import com.bea.netuix.application.localization.identifier.LocalizationLocaleId;
import java.io.Serializable;
import java.util.Locale;

/**
 * A locale as the localization store keeps it.
 */
public class LocalizationLocale implements Serializable {

    private static final long serialVersionUID = 1L;

    private LocalizationLocaleId localizationLocaleId;
    private Locale locale;
    private String encoding;

    public LocalizationLocale(Locale locale) {
        this(null, locale);
    }

    public LocalizationLocale(LocalizationLocaleId localizationLocaleId, Locale locale) {
        this.localizationLocaleId = localizationLocaleId;
        this.locale = locale;
    }

    public LocalizationLocale(Locale locale, String encoding) {
        this(null, locale);
        this.encoding = encoding;
    }

    public LocalizationLocaleId getLocalizationLocaleId() {
        return localizationLocaleId;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * The character encoding of texts in this locale, or null.
     */
    public String getEncoding() {
        return encoding;
    }

    public String toString() {
        return String.valueOf(locale);
    }
}
