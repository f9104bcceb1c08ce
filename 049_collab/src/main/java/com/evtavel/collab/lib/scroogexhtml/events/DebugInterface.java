/*
 * Contract for debug output: bound to a document, switched by a mode flag, and writing coloured
 * text or single characters.
 */
package com.evtavel.collab.lib.scroogexhtml.events;

import com.evtavel.collab.lib.scroogexhtml.dom.ScroogeXHTMLDocument;

public interface DebugInterface
{
    public void setDocument(ScroogeXHTMLDocument document);
    public void setDebugMode(boolean debugMode);
    public boolean isDebugMode();

    public void write(String color, String debugText);
    public void write(String color, char debugChar);
}
