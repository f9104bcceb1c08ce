/*
 * JUnit tests that load /analytics/index.jsp through WebAppServer and then read the events
 * AnalyticsServer recorded. Every test starts from an empty event list and checks the events by
 * name.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import analytics.server.AnalyticsServer;

/**
 * 015: the analytics filter sends the events of a request to the analytics server (stand-in,
 * stubs/analytics): the render events the page raises to the analytics handler
 * (AnalyticsListener), and the search event fired through the event service
 * (AnalyticsEventHelper, kept by AnalyticsP13nEventListener). Through /analytics/index.jsp.
 */
public class AnalyticsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    /**
     * Runs before each test; clearing the recorded events makes the counts below cover only this
     * test's request.
     */
    @Before
    public void forget() throws Exception {
        WebAppServer.start();
        AnalyticsServer.clear();
    }

    /**
     * Returns the one event with the given name and fails if there are none or several; the
     * failure message lists every recorded event.
     */
    private static AnalyticsServer.Event only(String name) {
        List<AnalyticsServer.Event> found = new ArrayList<AnalyticsServer.Event>();
        for (AnalyticsServer.Event e : AnalyticsServer.getEvents()) {
            if (e.getName().equals(name)) found.add(e);
        }
        assertEquals(AnalyticsServer.getEvents().toString(), 1, found.size());
        return found.get(0);
    }

    @Test
    public void aRenderedPageSendsItsDesktopPageAndPortletViews() throws Exception {
        // The query parameters name the desktop, page and portlet the page renders.
        String page = client.get("/analytics/index.jsp?desktop=anHome&page=anMain&portlet=anNews");
        assertTrue(page, page.contains("Portlet anNews"));

        AnalyticsServer.Event desktop = only("DESKTOPVIEWS");
        assertEquals("localhost", desktop.getHost());
        assertEquals(31314, desktop.getPort());
        assertEquals("portal:anHome", desktop.get("DESKTOP", "DESKTOPID"));
        assertEquals("Desktop anHome", desktop.get("DESKTOP", "NAME"));
        // Only presence is checked, because timing and session values change from run to run.
        assertNotNull(desktop.getParameters().get("RESPONSETIME"));
        assertNotNull(desktop.getParameters().get("SESSION_ID"));
        assertEquals("portal", desktop.get("APP", "NAME"));

        assertEquals("portal:anMain", only("PAGEVIEWS").get("PAGE_INFO", "PAGEID"));
        AnalyticsServer.Event portlet = only("PORTLETVIEWS");
        assertEquals("portal:anNews", portlet.get("PORTLET", "PORTLETID"));
        assertEquals("portal:anMain", portlet.get("PAGE_INFO", "PAGEID"));
        assertEquals("DESKTOP", portlet.get("CONTAINER", "NAME"));
    }

    @Test
    public void aSearchIsSentUpperCased() throws Exception {
        // The "+" decodes to a space, so the search text is "Weather maps".
        String page = client.get("/analytics/index.jsp?search=Weather+maps");
        assertTrue(page, page.contains("searched for Weather maps"));
        assertEquals("WEATHER MAPS", only("SEARCHES").get("SEARCHEXPRESSION", "EXPRESSION"));
    }

    @Test
    public void nothingIsSentWhenAnalyticsIsOff() throws Exception {
        // The property is cleared in finally, so later tests run without it even if the request
        // fails.
        System.setProperty("analytics.enabled", "false");
        try {
            client.get("/analytics/index.jsp?search=off");
        } finally {
            System.clearProperty("analytics.enabled");
        }
        assertEquals(0, AnalyticsServer.getEvents().size());
    }

    @Test
    public void pagesOutsideTheFilterSendNothing() throws Exception {
        // /index.jsp lies outside the filter's path, so no event is expected.
        client.get("/index.jsp");
        assertEquals(0, AnalyticsServer.getEvents().size());
    }
}
