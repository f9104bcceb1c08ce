/*
 * Static methods that log tracking and event-dispatch problems through P13nMessageCatalog.log to
 * the Logger named after this class, returning the text. Most records are WARNING; only a listener
 * that cannot be created is SEVERE. TrackingEventHelper reports dispatch failures through
 * errorFiringEvent. ClickThroughEventFilter reports refused click-throughs through
 * invalidClickThrough.
 */
package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of behaviour tracking and event dispatching; the texts are in
 * <code>TrackingLogger.properties</code>.
 */
public class TrackingLogger {

    private TrackingLogger() {
    }

    /**
     * A click tag could not write its click-through query string.
     * @param tagName the tag
     * @param cause the failure
     * @return String the message logged
     */
    public static String clickContentURLError(String tagName, Throwable cause) {
        // The cause's text is argument {1}, and the cause also goes along as the record's
        // throwable for its stack trace.
        return P13nMessageCatalog.log(TrackingLogger.class, Level.WARNING, "clickContentURLError",
                                      new Object[] {tagName, String.valueOf(cause)}, cause);
    }

    /**
     * An event could not be dispatched to the event service.
     * @param applicationName the application dispatching
     * @param cause the failure
     * @return String the message logged
     */
    public static String errorFiringEvent(String applicationName, Throwable cause) {
        return P13nMessageCatalog.log(TrackingLogger.class, Level.WARNING, "errorFiringEvent",
                                      new Object[] {applicationName, String.valueOf(cause)}, cause);
    }

    /**
     * An event listener failed while handling an event.
     * @param listenerName the listener class
     * @param eventType the event's type
     * @param cause the failure
     * @return String the message logged
     */
    public static String listenerFailed(String listenerName, String eventType, Throwable cause) {
        return P13nMessageCatalog.log(TrackingLogger.class, Level.WARNING, "listenerFailed",
                                      new Object[] {listenerName, eventType, String.valueOf(cause)}, cause);
    }

    /**
     * A configured event listener could not be created.
     * @param listenerName the configured class name
     * @param cause the failure
     * @return String the message logged
     */
    public static String listenerNotCreated(String listenerName, Throwable cause) {
        // Argument {0} is the configured class name and {1} the cause's text; this is the only
        // SEVERE record in the class.
        return P13nMessageCatalog.log(TrackingLogger.class, Level.SEVERE, "listenerNotCreated",
                                      new Object[] {listenerName, String.valueOf(cause)}, cause);
    }

    /**
     * A tracked event could not be stored.
     * @param eventType the event's type
     * @param cause the failure
     * @return String the message logged
     */
    public static String trackingStoreFailed(String eventType, Throwable cause) {
        return P13nMessageCatalog.log(TrackingLogger.class, Level.WARNING, "trackingStoreFailed",
                                      new Object[] {eventType, String.valueOf(cause)}, cause);
    }

    /**
     * A click-through request named no known event type or lacked its parameters.
     * @param eventType the event type of the request
     * @param reason why it was refused
     * @return String the message logged
     */
    public static String invalidClickThrough(String eventType, String reason) {
        // No throwable is attached; the reason is plain text. Examples are "no validator for this
        // event type" from the filter, or a validator's exception message.
        return P13nMessageCatalog.log(TrackingLogger.class, Level.WARNING, "invalidClickThrough",
                                      new Object[] {eventType, reason}, null);
    }
}
