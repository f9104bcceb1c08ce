/*
 * Lists the two kinds of search: full text or by properties.
 */
package com.bea.jsptools.content.forms;

public enum SearchType
{
  FULL_TEXT,
  PROPERTIES
}
