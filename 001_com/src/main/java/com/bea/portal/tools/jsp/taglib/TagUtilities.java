/*
 * Logs at WARNING, with the stack trace, a failure that a tag handler chose to go past; a null tag
 * prints as null instead of failing.
 */
package com.bea.portal.tools.jsp.taglib;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.jsp.tagext.JspTag;

/**
 * Helpers for tag handlers.
 */
public final class TagUtilities
{
    private static final Logger LOGGER = Logger.getLogger(TagUtilities.class.getName());

    private TagUtilities()
    {
    }

    /**
     * A tag went on without what failed; the failure is logged with the tag's class.
     *
     * @param tag the tag handler
     * @param cause what failed
     */
    public static void handleIgnoredTagException(JspTag tag, Throwable cause)
    {
        LOGGER.log(Level.WARNING, "Tag " + ((tag == null) ? null : tag.getClass().getName()) + " ignored: " + cause, cause);
    }
}
