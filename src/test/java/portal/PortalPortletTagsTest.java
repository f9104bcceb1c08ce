/*
 * Drives the portal page over HTTP through a shared client whose session carries the desktop, then
 * checks the rendered markup for the URLs that portlet and portal tags emit. A portlet event names
 * the page, the portlet and a webflow event, so a sequence of GETs and POSTs steps the portlet's
 * webflow from its welcome view to its form and back, including a step that fails validation.
 * Tests that run the webflow request the page first and then the form step, because the flow's
 * position is kept in the session between requests.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * 036 portlet tags and 037 portal tags on the portal page: page-change and window-state URLs,
 * a portlet's own webflow (META-INF/webflow/sample_welcome.wf) driven by its portlet URLs and
 * validated form, the exception of its last step (getException), a floated portlet.
 */
public class PortalPortletTagsTest {

    /**
     * JUnit makes a new instance for every test, so each test has its own client, and its cookies
     * carry the desktop and webflow position across that test's requests.
     */
    private final WebAppServer.Client client = new WebAppServer.Client();

    @Before
    public void desktop() throws Exception {
        // Every test starts from whatever PortalRenderTagsTest.ensureDesktop leaves in this
        // client's session.
        PortalRenderTagsTest.ensureDesktop(client);
    }

    @Test
    public void theLinksCarryThePageThePortletAndTheEvent() throws Exception {
        client.get("/application");
        String page = client.get("/application");
        assertTrue(page, page.contains("/application?event=bea.portal.framework.internal.refresh&pageid=sample_news"));
        // When no webflow event is given, the maximize link still renders the wfevent parameter,
        // with the literal text null as its value.
        assertTrue(page, page.contains("event=bea.portal.framework.internal.portlet.maximize&pageid=sample_home"
                                       + "&portletid=sample_welcome&wfevent=null"));
        assertTrue(page, page.contains("event=bea.portal.framework.internal.portlet.float&pageid=sample_home"));
        assertTrue(page, page.contains("event=bea.portal.framework.internal.portlet.event&pageid=sample_home"
                                       + "&portletid=sample_welcome&wfevent=link.more\">more</a>"));
    }

    @Test
    public void aPortletEventRunsThePortletsWebflow() throws Exception {
        // The query ends in an empty wfevent parameter, so each webflow event name is appended to
        // it.
        String q = "/application?event=bea.portal.framework.internal.portlet.event&pageid=sample_home"
                   + "&portletid=sample_welcome&wfevent=";
        client.get("/application");
        String more = client.get(q + "link.more");
        assertTrue(more, more.contains("<input type=\"hidden\" name=\"wfevent\" value=\"button.check\"/>")
            && more.contains("Your name"));
        // A plain request without an event still shows the form, so the portlet's webflow position
        // outlives the request that moved it.
        assertTrue(client.get("/application").contains("Your name"));
        assertTrue(more, more.contains("<input type=\"hidden\" name=\"wfevent\" value=\"link.back\"/>"));
        // The back step is sent as POST parameters, the way the form's hidden fields would submit
        // it, and it returns the portlet to its welcome view.
        String back = client.post("/application", "event", "bea.portal.framework.internal.portlet.event",
            "pageid", "sample_home", "portletid", "sample_welcome", "wfevent", "link.back");
        assertTrue(back, back.contains("Welcome to the portal."));
    }

    @Test
    public void aPortletLinkOpenedInANewSessionRunsItsEvent() throws Exception {
        // the session's first request passes the auto-login step (no remember-me cookies) first
        String page = new WebAppServer.Client().get("/application?event=bea.portal.framework.internal.portlet.maximize"
            + "&pageid=sample_home&portletid=sample_welcome");
        // This is a fresh client with its own session and no desktop setup. The maximized portlet
        // offers the unmaximize control, and the layout's left placeholder is not rendered.
        assertTrue(page, page.contains("class=\"unmaximize\"") && !page.contains("placeholder-Left"));
    }

    @Test
    public void aFailedStepOfThePortletsWebflowShowsItsException() throws Exception {
        client.get("/application");
        // This moves the flow to its form step first, because button.check is posted from there.
        client.get("/application?event=bea.portal.framework.internal.portlet.event&pageid=sample_home"
                   + "&portletid=sample_welcome&wfevent=link.more");
        String failed = client.post("/application", "event", "bea.portal.framework.internal.portlet.event",
            "pageid", "sample_home", "portletid", "sample_welcome", "wfevent", "button.check", "displayName", "a;b");
        // A display name holding a semicolon fails validation, and the form shows the general
        // exception text plus one list item per invalid field.
        assertTrue(failed, failed.contains("<p class=\"exception\">Some fields are not valid</p>")
            && failed.contains("<li>The field displayName may not hold the character ';'</li>"));
        String passed = client.post("/application", "event", "bea.portal.framework.internal.portlet.event",
            "pageid", "sample_home", "portletid", "sample_welcome", "wfevent", "button.check", "displayName", "Ann");
        // After a valid post the exception paragraph is still rendered but empty, and the flow has
        // gone back to the welcome view.
        assertTrue(passed, passed.contains("<p class=\"exception\"></p>") && passed.contains("Welcome to the portal."));
    }

    @Test
    public void aFloatedPortletIsShownAlone() throws Exception {
        String page = client.get("/application?event=bea.portal.framework.internal.portlet.float&pageid=sample_home"
                                 + "&portletid=sample_welcome");
        // A floated portlet gets its own page title and is rendered without the layout's
        // placeholders.
        assertTrue(page, page.contains("<title>Portlet</title>") && page.contains("id=\"portlet-sample_welcome\"")
            && !page.contains("placeholder-Left"));
    }

    @Test
    public void aPortalFormPostsToTheCurrentPage() throws Exception {
        PortalRenderTagsTest.login(client, "ptForm");
        String page = client.get("/application?event=link.visitor");
        // The portal form's hidden fields repeat the current request's event and the current page,
        // so a submit comes back to the same page.
        assertTrue(page, page.contains("<form method=\"post\" action=\"/application\"><input type=\"hidden\" name=\"event\""
            + " value=\"link.visitor\"/><input type=\"hidden\" name=\"pageid\" value=\"sample_home\"/>"));
    }
}
