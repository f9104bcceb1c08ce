/*
 * Returns localized texts for exceptions of the personalization JSP tags, formatting the bundle
 * entry named after each method with P13nMessageCatalog.format in the instance's locale.
 */
package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Texts of the exceptions of the personalization JSP tags; the texts are in
 * <code>TagExceptionTextFormatter.properties</code>.
 */
public class TagExceptionTextFormatter {

    private final Locale locale;

    public TagExceptionTextFormatter() {
        this(Locale.getDefault());
    }

    public TagExceptionTextFormatter(Locale locale) {
        this.locale = locale;
    }

    /** @return String the text */
    public String errorCreatingEjbAdvisor() {
        return P13nMessageCatalog.format(TagExceptionTextFormatter.class, "errorCreatingEjbAdvisor", null, locale);
    }

    /** @return String the text */
    public String profileNotFound(String userId) {
        // The user id fills placeholder {0}; a null id is written as "null".
        return P13nMessageCatalog.format(TagExceptionTextFormatter.class, "profileNotFound", new Object[] {userId}, locale);
    }

    /** @return String the text */
    public String errorRetrievingProfile(String userId) {
        return P13nMessageCatalog.format(TagExceptionTextFormatter.class, "errorRetrievingProfile", new Object[] {userId}, locale);
    }
}
