package com.bea.jsptools.patterns;

import com.bea.jsptools.patterns.list.ListFieldsContext;
import com.bea.portal.tools.jsp.AbstractBaseTag;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Base of the console's pattern tags: failures are logged to the console's message catalog.
 */
public class AbstractTag extends AbstractBaseTag
{
    private static final long serialVersionUID = 1L;

    /**
     * @return the list table (a {@link ListFieldsContext}) this tag is nested in, or null
     */
    protected ListFieldsContext getListFieldsTag()
    {
        return (ListFieldsContext) findAncestorWithClass(this, ListFieldsContext.class);
    }

    @Override
    protected void log(Exception e)
    {
        PortalAdminToolsLogger.listTagError(extractExceptionMessage(e));
    }
}
