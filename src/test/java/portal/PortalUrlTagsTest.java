/*
 * Checks the portal URL utility tag: a well-formed URL with a scheme and host renders the valid
 * body with the URL, while a bare word renders only the invalid body.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PortalUrlTagsTest {

    @Test
    public void validAndInvalidUrlTagsShowTheirBodies() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        assertTrue(client.get("/taglib/portal-util.jsp?url=http://a/").contains("valid URL: http://a/"));
        String shortUrl = client.get("/taglib/portal-util.jsp?url=abc");
        // Both conditions together show that exactly one of the two bodies was rendered.
        assertTrue(shortUrl, shortUrl.contains("invalid URL") && !shortUrl.contains("valid URL:"));
    }
}
