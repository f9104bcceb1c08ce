// Stand-in for the portal framework's API of this name (com.bea.netuix.l10n.NetUIxExceptionTextFormatter).
package com.bea.netuix.l10n;

import java.text.MessageFormat;

/**
 * The texts of the framework's error messages.
 */
public class NetUIxExceptionTextFormatter {

    private static final NetUIxExceptionTextFormatter INSTANCE = new NetUIxExceptionTextFormatter();

    public static NetUIxExceptionTextFormatter getInstance() {
        return INSTANCE;
    }

    public String missingParameter(String name) {
        return MessageFormat.format("The parameter \"{0}\" is missing.", name);
    }

    public String invalidSpecifiedParameter(String name, String value) {
        return MessageFormat.format("The value \"{1}\" of the parameter \"{0}\" is not valid.", name, value);
    }

    public String publishPortletInternalError(String context, String labels, String message) {
        return MessageFormat.format("The portlets {1} of {0} could not be published: {2}", context, labels, message);
    }
}
