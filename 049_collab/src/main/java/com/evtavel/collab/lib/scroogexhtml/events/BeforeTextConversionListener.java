/*
 * Callback that receives a BeforeTextConversionEvent through one method.
 */
package com.evtavel.collab.lib.scroogexhtml.events;

import java.util.EventListener;

public interface BeforeTextConversionListener extends EventListener
{
    void beforeTextConversion(BeforeTextConversionEvent e);
}
