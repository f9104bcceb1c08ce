package com.evtavel.collab.lib.scroogexhtml.events;

import java.util.EventListener;

/*
 * Listener provides some events during conversion.
 */
public interface AfterTextConversionListener extends EventListener
{
    /**
     * Receives an AfterTextConversionEvent that carries one text element.
     */
    void afterTextConversion(AfterTextConversionEvent e);
}
