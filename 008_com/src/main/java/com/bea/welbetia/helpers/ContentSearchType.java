/*
 * Chooses whether a content search covers portlets, books, or both.
 */
package com.bea.welbetia.helpers;

public enum ContentSearchType {
    PORTLETS, BOOKS, PORTLETS_AND_BOOKS
}
