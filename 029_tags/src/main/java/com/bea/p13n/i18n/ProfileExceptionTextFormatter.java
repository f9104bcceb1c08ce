/*
 * Returns localized texts for profile-management exceptions. Each method fetches the entry named
 * after itself from this class's bundle via P13nMessageCatalog.format, in the locale chosen at
 * construction. Neither text takes arguments.
 */
package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Texts of the exceptions of profile management; they are in
 * <code>ProfileExceptionTextFormatter.properties</code>.
 */
public class ProfileExceptionTextFormatter {

    private final Locale locale;

    public ProfileExceptionTextFormatter() {
        this(Locale.getDefault());
    }

    public ProfileExceptionTextFormatter(Locale locale) {
        this.locale = locale;
    }

    /**
     * @return String the text for a profile wrapper made without an identity
     */
    public String profileWrapperNullIdentity() {
        // Null args are formatted as an empty array, so this pattern must not depend on
        // placeholders.
        return P13nMessageCatalog.format(ProfileExceptionTextFormatter.class,
                                         "profileWrapperNullIdentity", null, locale);
    }

    /**
     * @return String the text for a profile manager that cannot be looked up or created
     */
    public String errorGettingProfileManager() {
        return P13nMessageCatalog.format(ProfileExceptionTextFormatter.class,
                                         "errorGettingProfileManager", null, locale);
    }
}
