/*
 * Holds one run of text with its own character properties and an encoded flag, and renders itself
 * by handing itself to the converter it reaches through its paragraph and that paragraph's
 * document.
 */
package com.evtavel.collab.lib.scroogexhtml.dom;

import com.evtavel.collab.lib.scroogexhtml.CharacterProperties;

public class ScroogeXHTMLDocText implements DocumentNode
{
    private StringBuffer buffer = new StringBuffer();
    /**
     * Filled through copyFrom, so the caller's properties object is not shared.
     */
    private CharacterProperties cp;
    private boolean encoded = false;
    private ScroogeXHTMLDocParagraph paragraph;

    public ScroogeXHTMLDocText(ScroogeXHTMLDocParagraph aparagraph) {
        paragraph = aparagraph;
        cp = new CharacterProperties();
    }

    public void setEncoded(boolean e) {
        encoded = e;
    }

    /**
     * Replaces the whole buffer instead of appending to it.
     */
    public void setText(String newValue) {
        buffer = new StringBuffer(newValue);
    }

    protected void setTextProperties(CharacterProperties acp) {
        cp.copyFrom(acp);
    }

    public CharacterProperties getCP() {
        return cp;
    }

    public boolean isEncoded() {
        return encoded;
    }

    public String getText() {
        return buffer.toString();
    }

    protected ScroogeXHTMLDocParagraph getParagraph() {
        return paragraph;
    }

    public void add(char c) {
        this.buffer.append(c);
    }

    public void add(String text) {
        buffer.append(text);
    }

    /**
     * An empty buffer returns "" without calling the converter; the paragraph relies on this to
     * detect blank runs.
     */
    public String docTextToString()
    {
        if (buffer.length() == 0)
            return "";

        return paragraph.getDocument().getConverter().textElementToXHTML(this);
    }

    /**
     * Checks the raw buffer, not the rendered output.
     */
    protected boolean hasText()
    {
        return (buffer.length() != 0);
    }
}
