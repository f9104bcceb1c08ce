// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.MarkupType).
package com.bea.netuix.application.transform;

/**
 * The kinds of markup in portal XML.
 */
public enum MarkupType {
    DESKTOP, BOOK, PAGE, PORTLET, THEME, LAYOUT, PLACEHOLDER, SHELL, LOOK_AND_FEEL, MENU
}
