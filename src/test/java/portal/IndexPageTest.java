/*
 * Requests the web app's root path and checks it answers 200 with the Portal heading.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IndexPageTest {

    @Test
    public void indexPageIsServed() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        String page = client.get("/");
        assertEquals(200, client.status);
        assertTrue(page, page.contains("<h1>Portal</h1>"));
    }
}
