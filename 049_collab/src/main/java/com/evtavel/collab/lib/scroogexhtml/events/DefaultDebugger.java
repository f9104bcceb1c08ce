/*
 * Writes debug text straight into the bound document as encoded runs, each wrapped in a tt element
 * whose class is the given colour. setDocument must be called before write.
 */
package com.evtavel.collab.lib.scroogexhtml.events;

import com.evtavel.collab.lib.scroogexhtml.dom.ScroogeXHTMLDocument;

public class DefaultDebugger implements DebugInterface
{
    private boolean debugMode = false;
    private ScroogeXHTMLDocument document;

    public void setDebugMode(boolean adebugMode) {
        debugMode = adebugMode;
    }

    public void setDocument(ScroogeXHTMLDocument adocument) {
        document = adocument;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * An empty colour becomes black; debugText is placed into the markup as is.
     */
    public void write(String color, String debugText) {
        document.addEncoded(
                new StringBuffer().append("<tt class=\"")
                        .append((color.equals(""))?"black":color)
                        .append("\">").append(debugText)
                        .append("</tt>").toString());
    }

    /**
     * Turns the character into a one-character string and reuses the string version.
     */
    public void write(String color, char debugChar) {
        write(color, new StringBuffer().append("").append(debugChar).toString());
    }
}
