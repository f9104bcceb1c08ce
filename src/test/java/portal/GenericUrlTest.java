/*
 * Requests the URL page with a path and optional parameter and template, then checks the URL shown
 * in its url span.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GenericUrlTest {

    @Test
    public void aTemplateShapesTheUrlAndParametersAreEncoded() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        // The name arrives decoded as "a b" and the value as "c&d"; the template makes the URL
        // relative and both come back encoded.
        String page = client.get("/url/index.jsp?path=logo.jpg&name=a+b&value=c%26d&template=p13n_relative");
        assertTrue(page, page.contains("<span id=\"url\">/logo.jpg?a+b=c%26d</span>"));
    }

    @Test
    public void withoutATemplateTheUrlIsAbsoluteOnTheRequestHost() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        String page = client.get("/url/index.jsp?path=logo.jpg");
        // Without a template the URL is absolute on localhost with whatever port the server uses,
        // matched as any digits.
        assertTrue(page, page.matches("(?s).*<span id=\"url\">http://localhost:\\d+/logo.jpg</span>.*"));
    }
}
