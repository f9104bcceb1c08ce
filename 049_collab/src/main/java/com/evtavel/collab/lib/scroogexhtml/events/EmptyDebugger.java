/*
 * Debugger that does nothing: it ignores the document and all writes and always reports debug mode
 * as off, so the document is never changed.
 */
package com.evtavel.collab.lib.scroogexhtml.events;

import com.evtavel.collab.lib.scroogexhtml.dom.ScroogeXHTMLDocument;

public class EmptyDebugger implements DebugInterface
{
    public void setDocument(ScroogeXHTMLDocument adocument) { }
    public void setDebugMode(boolean adebugMode) { }
    public boolean isDebugMode() { return false; }
    public void write(String acolor, String adebugText) { }
    public void write(String acolor, char adebugChar) { }
}
