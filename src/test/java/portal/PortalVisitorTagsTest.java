/*
 * Exercises the visitor tools page, which is reached by the link.visitor event on the portal
 * application, for a logged-in user. `visitor` sends the operation parameters on the test's single
 * session, and the effects are then checked both on the tools page and on the rendered portal
 * page. The desktop creation and login come from `PortalRenderTagsTest`, so that class's sample
 * portal and password scheme apply here as well.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * 033 visitor tags through /portal/visitor.jsp (/application?event=link.visitor): the visitor's
 * home page, pages and layouts, and the changes the visitor makes to them.
 */
public class PortalVisitorTagsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    /**
     * Puts event=link.visitor in front of the caller's name/value pairs; with no pairs, the
     * request simply shows the tools page.
     */
    private String visitor(String... params) throws Exception {
        String[] all = new String[params.length + 2];
        all[0] = "event";
        all[1] = "link.visitor";
        System.arraycopy(params, 0, all, 2, params.length);
        return client.post("/application", all);
    }

    @Before
    public void desktop() throws Exception {
        PortalRenderTagsTest.ensureDesktop(client);
    }

    @Test
    public void theVisitorToolsShowThePagesAndLayouts() throws Exception {
        PortalRenderTagsTest.login(client, "vtShow");
        String page = visitor();
        // A new user starts with both sample pages selected in their original order, no available
        // pages and the two-column layout offered.
        assertTrue(page, page.contains("current page: sample_home")
            && page.contains("<ul id=\"selectedPages\"><li>sample_home</li><li>sample_news</li></ul>")
            && page.contains("<ul id=\"availablePages\"></ul>")
            && page.contains("<li>twocolumn: Two columns</li>"));
        assertTrue(page, page.contains("<p id=\"portalWebApp\">context path of portal portal: /</p>"));
    }

    @Test
    public void theVisitorChoosesPagesHomePageAndPortlets() throws Exception {
        PortalRenderTagsTest.login(client, "vtChoose");
        // Pages named in "selected" stay in the navigation and pages named in "available" are
        // removed from it; the portal then has no Home link.
        String pages = visitor("op", "setSelectedPages", "selected", "sample_news", "available", "sample_home");
        assertTrue(pages, pages.contains("<ul id=\"selectedPages\"><li>sample_news</li></ul>")
            && pages.contains("<ul id=\"availablePages\"><li>sample_home: Home</li></ul>"));
        assertFalse(client.get("/application").contains(">Home</a>"));
        // Repeating the "selected" parameter selects several pages, and the listed order follows
        // the order of the parameters.
        String both = visitor("op", "setSelectedPages", "selected", "sample_news", "selected", "sample_home");
        assertTrue(both, both.contains("<ul id=\"selectedPages\"><li>sample_news</li><li>sample_home</li></ul>"));
        String home = visitor("op", "setHomePage", "homePage", "sample_home");
        assertTrue(home, home.contains("current page: sample_home"));
        // A portlet value has the form portlet-id:placeholder, so this puts the welcome portlet
        // into Right; no element with id logId may appear on the result.
        String portlets = visitor("op", "setPortlets", "page", "sample_home", "portlet", "sample_welcome:Right");
        assertFalse(portlets, portlets.contains("id=\"logId\""));
        String portal = client.get("/application");
        // The Right placeholder starts before the portlet in the markup, which confirms the
        // placement.
        assertTrue(portal, portal.indexOf("placeholder-Right") < portal.indexOf("portlet-sample_welcome"));
        // The word "unpositioned" in place of a placeholder takes the portlet off the page.
        visitor("op", "setPortlets", "page", "sample_home", "portlet", "sample_welcome:unpositioned");
        assertFalse(client.get("/application").contains("portlet-sample_welcome"));
        visitor("op", "setLayout", "page", "sample_home", "layout", "twocolumn");
        assertTrue(client.get("/application").contains("layout-twocolumn"));
    }

    @Test
    public void anAnonymousVisitorCannotSetAHomePage() throws Exception {
        client.get("/application");
        // Without a login there is nothing to keep a home page in, so the operation answers with
        // status 500.
        String page = visitor("op", "setHomePage", "homePage", "sample_news");
        assertEquals(500, client.status);
        assertTrue(page, page.contains("The home page could not be set"));
    }
}
