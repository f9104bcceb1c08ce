package com.evtavel.collab.lib.scroogexhtml.dom;

/**
 * Any node you want to use as child of a ScroogeXHTMLDocParagraph must implement this.
 * @see ScroogeXHTMLDocParagraph
 */
public interface DocumentNode {
    /**
     * Implementations return their finished markup from toString; both add overloads append to the
     * node's current content.
     */
    public String toString();
    public void add(char c);
    public void add(String text);
}
