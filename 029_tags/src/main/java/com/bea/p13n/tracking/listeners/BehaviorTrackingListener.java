/*
 * Stores tracking events. The event system calls handleEvent, which drops events that are not
 * tracking events. For each tracking event it looks up the data source by JNDI name and binds the
 * type, timestamp, application name, session and user ids, and the XML built by toXML into one
 * insert. The statement and connection are closed in finally. toXML reads the event's namespace,
 * schema file, key order and attribute values, and escape guards the text and attribute values.
 * Naming and SQL failures are logged rather than thrown to the caller.
 */
package com.bea.p13n.tracking.listeners;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.tracking.events.TrackingEvent;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Behaviour tracking: stores every tracking event (an event that is a
 * {@link TrackingEvent}) as a row of the table <code>BT_EVENT</code> of the
 * data source <code>portalFrameworkPool</code>, with the event's XML document
 * (its schema keys as elements of the event's namespace).
 */
public class BehaviorTrackingListener implements EventListener {

    private static final Debug debug = Debug.getInstance(BehaviorTrackingListener.class);

    /** JNDI name of the data source holding the tracked events. */
    public static final String DATA_SOURCE = "portalFrameworkPool";

    private static final String INSERT_EVENT =
        "INSERT INTO BT_EVENT (EVENT_TYPE, EVENT_DATE, APPLICATION_NAME, SESSION_ID, USER_ID, XML_DEFINITION)"
        + " VALUES (?, ?, ?, ?, ?, ?)";

    /**
     * handleEvent filters by class itself, so it does not rely on this type list to exclude other
     * events.
     */
    private static final String[] TYPES = {"*"};

    public String[] getTypes() {
        return TYPES;
    }

    public void handleEvent(Event event) {
        if (!(event instanceof TrackingEvent)) {
            return;
        }
        TrackingEvent tracked = (TrackingEvent) event;
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            // Looked up on every call; a missing name raises NamingException, which is logged, and
            // the event is not stored.
            DataSource dataSource = JndiHelper.lookupDataSource(DATA_SOURCE);
            connection = dataSource.getConnection();
            statement = connection.prepareStatement(INSERT_EVENT);
            statement.setString(1, tracked.getType());
            // Timestamp takes milliseconds since the epoch, so the event's time stamp is read in
            // that unit.
            statement.setTimestamp(2, new Timestamp(tracked.getTimeStamp()));
            statement.setString(3, ApplicationHelper.getApplicationName());
            // asString maps an absent attribute to null, which setString binds as SQL NULL.
            statement.setString(4, asString(tracked.getAttribute(TrackingEvent.SESSION_ID)));
            statement.setString(5, asString(tracked.getAttribute(TrackingEvent.USER_ID)));
            statement.setString(6, toXML(tracked));
            statement.executeUpdate();
            if (debug.ON) {
                debug.out("Stored " + tracked);
            }
        } catch (NamingException e) {
            TrackingLogger.trackingStoreFailed(event.getType(), e);
        } catch (SQLException e) {
            TrackingLogger.trackingStoreFailed(event.getType(), e);
        } finally {
            // Runs on success and on failure, so the statement and connection are closed on every
            // path.
            close(statement, connection);
        }
    }

    private static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * Returns the XML document of a tracking event: an element named by the
     * event type, in the event's namespace, holding one element per schema key
     * the event has a value for, in schema order.
     * @param event the event
     * @return String
     */
    static String toXML(TrackingEvent event) {
        // Example: type T, namespace N, schema S and only session-id s1 set give <T xmlns="N"
        // xmlns:xsi=… xsi:schemaLocation="N S"><session-id>s1</session-id></T>.
        StringBuilder xml = new StringBuilder();
        xml.append('<').append(event.getType());
        if (event.getXMLNamespace() != null) {
            xml.append(" xmlns=\"").append(escape(event.getXMLNamespace())).append('"');
            // The schemaLocation pair needs a namespace, so a schema file without a namespace is
            // left out entirely.
            if (event.getXSDFile() != null) {
                xml.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                   .append(" xsi:schemaLocation=\"").append(escape(event.getXMLNamespace()))
                   .append(' ').append(escape(event.getXSDFile())).append('"');
            }
        }
        xml.append('>');
        String[] keys = event.getSchemaKeys();
        for (int i = 0; i < keys.length; i++) {
            Object value = event.getAttribute(keys[i]);
            // Null values are skipped, so absent attributes produce no empty elements. Element
            // names are written as the keys are, and only the values are escaped.
            if (value != null) {
                xml.append('<').append(keys[i]).append('>')
                   .append(escape(value.toString()))
                   .append("</").append(keys[i]).append('>');
            }
        }
        xml.append("</").append(event.getType()).append('>');
        return xml.toString();
    }

    private static String escape(String text) {
        // Each character is replaced once, so text is not escaped twice within one call. Example:
        // a<b & "c" becomes a&lt;b &amp; &quot;c&quot;, and an existing &amp; becomes &amp;amp;.
        StringBuilder buf = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': buf.append("&amp;"); break;
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '"': buf.append("&quot;"); break;
            case '\'': buf.append("&apos;"); break;
            default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * The statement is closed before its connection. Each close failure is swallowed, so the
     * second close still runs and an exception from the insert is not replaced.
     */
    private static void close(PreparedStatement statement, Connection connection) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException ignore) {
                // closing only
            }
        }
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ignore) {
                // closing only
            }
        }
    }
}
