/*
 * Fetches the Struts stand-alone page with bgcolor=silver and checks that it writes its own head
 * with title, and a body tag carrying that color.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StrutsAdapterTagsTest {

    @Test
    public void aStandAlonePageGetsItsHeadAndBodyMarkup() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        String page = client.get("/struts/page.jsp?bgcolor=silver");
        assertTrue(page, page.contains("<head><title>Struts page</title></head>"));
        assertTrue(page, page.matches("(?s).*<body[^>]*bgcolor=\"silver\"[^>]*>.*</body>.*"));
    }
}
