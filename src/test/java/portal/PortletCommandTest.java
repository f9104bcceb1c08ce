/*
 * Calls the portlet publish REST command over plain HTTP with the JSON request header, and checks
 * the JSON it returns. `publish` keeps the last status code in a field that the tests read after
 * each call. Errors such as a missing parameter, an unknown portlet or an unknown portal file come
 * back inside the JSON body instead of as a thrown error.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/**
 * 047: the publish-portlet REST command (/rest/command/portlet/publish) on the portlets of
 * /portals/sample.portal; with the header x-bea-netuix-xhr-type the portlets' markup comes as JSON.
 */
public class PortletCommandTest {

    /**
     * Status code of the most recent `publish` call; it is overwritten on every call.
     */
    private int status;

    /** A GET of the command asking for JSON (API mode). */
    private String publish(String query) throws Exception {
        // `WebAppServer.start()` gives the server's base URL, and the caller supplies the whole
        // query string.
        HttpURLConnection c = (HttpURLConnection) new URL(WebAppServer.start() + "/rest/command/portlet/publish?"
            + query).openConnection();
        c.setRequestProperty("x-bea-netuix-xhr-type", "json");
        status = c.getResponseCode();
        // Error statuses (400 and above) deliver their body on the error stream, so it must be
        // read there or the error JSON would be lost.
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Reads until `read` returns -1 at end of stream; the bytes are buffered and decoded as
        // UTF-8 only at the end, so multi-byte characters that span buffer chunks are not split.
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return buf.toString("UTF-8");
    }

    @Test
    public void aPortletOfAPortalFileIsPublishedAsJson() throws Exception {
        String json = publish("context=/portal/portals/sample.portal&portlet=sample_welcome");
        assertEquals(200, status);
        // A success is an object with a "portlets" array whose entry names the portlet and carries
        // its rendered HTML.
        assertTrue(json, json.startsWith("{\"portlets\":[{") && json.contains("\"portlet\":\"sample_welcome\"")
            && json.contains("<h1>Portal</h1>"));
    }

    /** The content presenter's page flow reads the contexts the portal renders a portlet of a portal file with. */
    @Test
    public void aPageFlowPortletOfAPortalFileIsPublishedWithItsContexts() throws Exception {
        String json = publish("context=/portal/portals/content.portal&portlet=WLPContentPresenterPortlet_v1_0_1");
        // The content presenter has not been configured, so it renders its not-set-up message; no
        // errorCode shows that its page flow found the contexts it reads.
        assertTrue(json, json.contains("\"portlet\":\"WLPContentPresenterPortlet_v1_0_1\"")
            && json.contains("This content presenter is not set up yet.") && !json.contains("errorCode"));
    }

    @Test
    public void aMissingParameterAnUnknownPortletOrPortalFileIsReportedInTheResult() throws Exception {
        String noLabel = publish("context=/portal/portals/sample.portal");
        // Without the portlet parameter the result carries errorCode 400 and names the missing
        // parameter.
        assertTrue(noLabel, noLabel.contains("\"errorCode\":400") && noLabel.contains("portlet"));
        String noPortlet = publish("context=/portal/portals/sample.portal&portlet=nosuch");
        // An unknown portlet still gets its own entry, holding an error instead of markup.
        assertTrue(noPortlet, noPortlet.contains("\"portlet\":\"nosuch\"") && noPortlet.contains("\"error\":")
            && !noPortlet.contains("\"markup\""));
        String noFile = publish("context=/portal/portals/nosuch.portal&portlet=sample_welcome");
        assertTrue(noFile, noFile.contains("\"errorCode\":404") && noFile.contains("nosuch.portal"));
    }
}
