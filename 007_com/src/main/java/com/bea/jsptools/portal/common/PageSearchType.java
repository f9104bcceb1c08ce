/*
 * Two search type constants, BOOKS and PORTLETS, with no added behavior.
 */
package com.bea.jsptools.portal.common;

public enum PageSearchType
{
    BOOKS,
    PORTLETS
}
