package com.evtavel.collab.lib.scroogexhtml.translator;

/**
 * Marks a collection of the constants of a W3C document type.
 */
public interface W3CDocument
{
}
