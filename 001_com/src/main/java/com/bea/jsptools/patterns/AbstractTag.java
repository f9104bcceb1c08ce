/*
 * Adapts the shared pattern tag base to the console: it adds a lookup of the enclosing list table
 * and sends logged tag failures to the console's message catalog.
 */
package com.bea.jsptools.patterns;

import com.bea.jsptools.patterns.list.ListFieldsContext;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Base of the console's pattern tags: the visitor tools' pattern tag base
 * (com.bea.welbetia.patterns.AbstractTag), whose failures are logged to the console's message
 * catalog here.
 */
public class AbstractTag extends com.bea.welbetia.patterns.AbstractTag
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
        // The exception is reduced to the base class's extracted message before it reaches the
        // catalog logger.
        PortalAdminToolsLogger.listTagError(extractExceptionMessage(e));
    }
}
