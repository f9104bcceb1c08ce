package com.evtavel.collab.lib.scroogexhtml.events;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener provides some events during conversion.
 */
public interface ProgressListener extends EventListener
{
    /**
     * Receives a plain EventObject; no subtype is fixed here.
     */
    void progress(EventObject e);
}
