/*
 * Checks that the tracking page and its click-through link write display and click events into the
 * BT_EVENT table, by reading that table directly through the portalFrameworkPool data source from
 * JNDI.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

/** 029: display and click tracking, through /p13n/tracking.jsp and the click-through filter. */
public class TrackingTagsTest {

    /**
     * Counts events of one type whose XML definition contains the given text anywhere, because the
     * pattern has % on both sides; the connection is closed even when the query fails.
     */
    private static int events(String type, String document) throws Exception {
        DataSource ds = (DataSource) new InitialContext().lookup("portalFrameworkPool");
        Connection c = ds.getConnection();
        try {
            PreparedStatement ps = c.prepareStatement(
                "SELECT COUNT(*) FROM BT_EVENT WHERE EVENT_TYPE = ? AND XML_DEFINITION LIKE ?");
            ps.setString(1, type);
            ps.setString(2, "%" + document + "%");
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            c.close();
        }
    }

    @Test
    public void aShownDocumentAndAClickOnItAreRecorded() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        String page = client.get("/p13n/tracking.jsp?documentId=trDoc1");
        assertEquals(1, events("DisplayContentEvent", "trDoc1"));
        // The click link is the first href to tracking.jsp; its &amp; escapes are turned back into
        // & before it is requested.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"(tracking.jsp\\?[^\"]+)\"").matcher(page);
        assertTrue(page, m.find());
        client.get("/p13n/" + m.group(1).replace("&amp;", "&"));
        assertEquals(1, events("ClickContentEvent", "trDoc1"));
    }

    @Test
    public void aClickOnADocumentWhoseIdHoldsAnAmpersandIsRecordedUnderThatId() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        String page = client.get("/p13n/tracking.jsp?documentId=trNews%26Events");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"(tracking.jsp\\?[^\"]+)\"").matcher(page);
        assertTrue(page, m.find());
        client.get("/p13n/" + m.group(1).replace("&amp;", "&"));
        // The id was sent as %26, and the stored XML keeps it escaped as &amp;; the trailing <
        // checks that the id ends there rather than matching a longer one with the same start.
        assertEquals(1, events("ClickContentEvent", "trNews&amp;Events<"));
    }

    @Test
    public void aClickOfAnUnknownEventTypeIsNotRecorded() throws Exception {
        new WebAppServer.Client().get("/p13n/tracking.jsp?documentId=trDoc2&com.bea.event.type=no.such.event");
        assertEquals(0, events("ClickContentEvent", "trDoc2"));
    }
}
