/*
 * Posts each event operation to the events page and counts the matching rows of BT_EVENT over
 * JDBC, so each assertion shows whether behaviour tracking stored the event. Event ids and names
 * start with ec so exact counts aren't disturbed by other data, while logins are counted before
 * and after because other requests may also log sessions in.
 */
package portal;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

/** 026: event controls, through /controls/events.jsp; behaviour tracking stores the tracking events. */
public class EventControlsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    /**
     * Starts the server so the portalFrameworkPool lookup works even when this is the first call;
     * start runs on every count, so it must allow repeated calls. The type must match exactly and
     * the XML definition only contain the text, so an empty text counts every event of the type;
     * the connection is closed in finally.
     */
    private static int events(String type, String text) throws Exception {
        WebAppServer.start();
        DataSource ds = (DataSource) new InitialContext().lookup("portalFrameworkPool");
        Connection c = ds.getConnection();
        try {
            PreparedStatement ps = c.prepareStatement(
                "SELECT COUNT(*) FROM BT_EVENT WHERE EVENT_TYPE = ? AND XML_DEFINITION LIKE ?");
            ps.setString(1, type);
            ps.setString(2, "%" + text + "%");
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            c.close();
        }
    }

    @Test
    public void theStandardEventControlsRecordTheirTrackingEvents() throws Exception {
        // Earlier logins may already be stored, so the count is taken first and exactly one more
        // is expected afterwards.
        int logins = events("SessionLoginEvent", "");
        client.post("/controls/events.jsp", "op", "displayContent", "documentType", "text/html", "documentId", "ecDoc");
        client.post("/controls/events.jsp", "op", "clickContent", "documentType", "text/html", "documentId", "ecDoc");
        client.post("/controls/events.jsp", "op", "rule", "ruleSetName", "/ec/rules.rls", "ruleName", "ecRule");
        client.post("/controls/events.jsp", "op", "userRegistration", "userId", "ecUser");
        client.post("/controls/events.jsp", "op", "sessionLogin");
        // Exact counts of one hold only while ecDoc, ecRule and ecUser are used by nothing else.
        assertEquals(1, events("DisplayContentEvent", "<document-id>ecDoc</document-id>"));
        assertEquals(1, events("ClickContentEvent", "<document-id>ecDoc</document-id>"));
        assertEquals(1, events("RuleEvent", "<rule-name>ecRule</rule-name>"));
        assertEquals(1, events("UserRegistrationEvent", "<user-id>ecUser</user-id>"));
        assertEquals(logins + 1, events("SessionLoginEvent", ""));
    }

    @Test
    public void aGenericTrackingEventIsRecordedWithItsSchemaKeys() throws Exception {
        // The schema keys name the elements of the stored XML; the color key takes its value from
        // the color=blue attribute, so the row holds a color element with blue.
        client.post("/controls/events.jsp", "op", "genericTracking", "eventType", "ecTracked",
            "xmlNamespace", "http://example.com/ec", "xsdFile", "ec.xsd",
            "schemaKeys", "application,event-date,event-type,session-id,user-id,color", "attributes", "color=blue");
        assertEquals(1, events("ecTracked", "<color>blue</color>"));
    }

    @Test
    public void aGenericEventThatIsNoTrackingEventIsNotRecorded() throws Exception {
        // A count of zero: the generic operation posts an event that is not a tracking event, and
        // none of it reaches BT_EVENT.
        client.post("/controls/events.jsp", "op", "generic", "eventType", "ecPlain");
        assertEquals(0, events("ecPlain", ""));
    }
}
