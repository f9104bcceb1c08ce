/*
 * Search type choices; BookResourceForm defaults its add-search type to BOOKS.
 */
package com.bea.jsptools.portal.common;

public enum BookSearchType
{
    BOOKS,
    PAGES
}
