/*
 * Package-private TrackingEvent subclass with no state or behaviour of its own; its constructor
 * hands every argument straight to TrackingEvent.
 */
package com.bea.p13n.controls.events.generic;

import com.bea.p13n.tracking.events.TrackingEvent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

class GenericTrackingEvent extends TrackingEvent {

    GenericTrackingEvent(String eventName,
             HttpSession session,
             String documentType,
             String documentId,
             String[] pcc,
             HttpServletRequest req
            )
    {
        super(eventName, session, documentType, documentId, pcc, req);
    }
}
