/*
 * Event carrying the text run that holds a hyperlink; listeners read that run through
 * getTextElement.
 */
package com.evtavel.collab.lib.scroogexhtml.events;

import com.evtavel.collab.lib.scroogexhtml.dom.ScroogeXHTMLDocText;

import java.util.EventObject;

public class HyperlinkEvent extends EventObject
{
    private ScroogeXHTMLDocText textElement;

    public HyperlinkEvent(Object source, ScroogeXHTMLDocText atextElement) {
        super(source);
        textElement = atextElement;
    }

    public ScroogeXHTMLDocText getTextElement() {
        return textElement;
    }

}
