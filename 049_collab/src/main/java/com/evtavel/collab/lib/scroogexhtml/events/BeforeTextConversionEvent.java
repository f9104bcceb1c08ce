/*
 * Event carrying the text run that is about to be converted, so listeners can inspect it through
 * getTextElement before conversion.
 */
package com.evtavel.collab.lib.scroogexhtml.events;

import com.evtavel.collab.lib.scroogexhtml.dom.ScroogeXHTMLDocText;

import java.util.EventObject;

public class BeforeTextConversionEvent extends EventObject
{
    private ScroogeXHTMLDocText textElement;

    public BeforeTextConversionEvent(Object source, ScroogeXHTMLDocText atextElement) {
        super(source);
        textElement = atextElement;
    }

    public ScroogeXHTMLDocText getTextElement() {
        return textElement;
    }
}
