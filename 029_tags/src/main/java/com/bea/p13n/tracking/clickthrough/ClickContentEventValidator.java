/*
 * Validates a content click-through request and dispatches a ClickContentEvent through
 * TrackingEventHelper. The event's constructor is chosen by whether the request named a user.
 */
package com.bea.p13n.tracking.clickthrough;

import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.ClickContentEvent;

import javax.servlet.http.HttpServletRequest;

/**
 * Dispatches a {@link ClickContentEvent} for a click-through request of type
 * {@link ClickThroughConstants#CLICK_CONTENT_EVENT} (written by the clickContent tag).
 */
public class ClickContentEventValidator extends AbstractClickEventValidator {

    public void validateAndFire(HttpServletRequest request) throws InvalidArgumentException {
        initialize(request);
        // With a user id, the event gets the session id and that id; without one, it gets the
        // session itself. Either way getSession() creates a session if none exists.
        if (userId != null) {
            TrackingEventHelper.dispatchEvent(new ClickContentEvent(request.getSession().getId(),
                userId, request, documentType, documentId));
        } else {
            TrackingEventHelper.dispatchEvent(new ClickContentEvent(request.getSession(),
                request, documentType, documentId));
        }
    }
}
