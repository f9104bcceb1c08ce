package com.evtavel.collab.lib.scroogexhtml.events;

import java.util.EventListener;

/*
 * Listener provides some events during conversion.
 */
public interface HyperlinkListener extends EventListener
{
    /**
     * Receives a HyperlinkEvent that holds one text element.
     */
    void hyperlink(HyperlinkEvent e);
}
