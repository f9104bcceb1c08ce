package com.bea.welbetia.helpers;

import java.io.Serializable;

/**
 * Type of a navigable: a book or a page.
 */
public enum NavigableTypes implements Serializable {
    /**
     * Enum constants serialize by name, so renaming one breaks previously stored values.
     */
    BOOK,
    PAGE
}
