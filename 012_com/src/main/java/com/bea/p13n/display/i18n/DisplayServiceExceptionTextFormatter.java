/*
 * Turns lookup failures into message texts by passing this class, a message key and an argument
 * array to P13nMessageCatalog.format.
 */
package com.bea.p13n.display.i18n;

import com.bea.p13n.i18n.P13nMessageCatalog;

/**
 * Texts of the exceptions of the display template lookup; the texts are in
 * <code>DisplayServiceExceptionTextFormatter.properties</code>.
 */
public class DisplayServiceExceptionTextFormatter
{
    /**
     * @param repositoryName the repository asked for (may be null).
     */
    public String noRepositoryPresent(String repositoryName)
    {
        // The key noRepositoryPresent gets the repository name as its only argument.
        return P13nMessageCatalog.format(DisplayServiceExceptionTextFormatter.class,
                                         "noRepositoryPresent", new Object[] {repositoryName});
    }

    /**
     * @param templateGroupName the template group asked for (may be null).
     * @param templateName the template asked for (may be null).
     */
    public String noContainerPresent(String templateGroupName, String templateName)
    {
        // The arguments go in this order: template group name first, then template name.
        return P13nMessageCatalog.format(DisplayServiceExceptionTextFormatter.class,
                                         "noContainerPresent", new Object[] {templateGroupName, templateName});
    }
}
