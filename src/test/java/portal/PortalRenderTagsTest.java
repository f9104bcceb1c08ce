/*
 * Drives the portal page and its personalization through the running web application, and checks
 * the rendered markup. Every test first makes sure the sample desktop exists, then either browses
 * anonymously or logs a user in through the security webflow on the same `client`, so that later
 * requests share that login session. The static `ensureDesktop` and `login` helpers are also
 * called from `PortalVisitorTagsTest`. Persistence is checked by logging out and logging in again
 * on a fresh client, and an anonymous fresh client is used to show that one user's changes do not
 * leak to others.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;

/**
 * 039 render tags and helpers, 035 window-state processors: the portal page
 * (/application, /portal/appflow/portal.jsp) of a desktop made from /portals/sample.portal on
 * /portal/desktops.jsp, and the visitor's personalization through /portal/personalize.jsp.
 */
public class PortalRenderTagsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    /** The desktop the portal shows (made once; a second time it is there already). */
    static void ensureDesktop(WebAppServer.Client c) throws Exception {
        // Posted before every test, so the call must tolerate a desktop that already exists;
        // nothing here checks the response.
        c.post("/portal/desktops.jsp", "op", "create", "portalPath", "appflow", "desktopPath", "home",
               "title", "Home", "portalFile", "/portals/sample.portal");
    }

    /** Creates a user (in a session of its own) and logs it in through the security webflow. */
    static String login(WebAppServer.Client c, String user) throws Exception {
        // A separate throwaway client creates the user so that `c`'s session stays anonymous until
        // the login below; the password is always "pw-" plus the user name, which every later
        // login has to repeat.
        new WebAppServer.Client().post("/p13n/users.jsp", "op", "createUser", "username", user, "password", "pw-" + user);
        // The returned page is the portal as the newly logged-in user first sees it, which some
        // tests assert on directly.
        return c.post("/application", "namespace", "security", "origin", "loginPage", "event", "button.login",
                      "j_username", user, "j_password", "pw-" + user);
    }

    /**
     * Builds the flat name/value array that `client.post` takes, with the personalize event as the
     * first pair; for example `personalize("op", "x")` posts event=link.personalize&op=x, and no
     * arguments just shows the personalization page.
     */
    private String personalize(String... params) throws Exception {
        String[] all = new String[params.length + 2];
        all[0] = "event";
        all[1] = "link.personalize";
        System.arraycopy(params, 0, all, 2, params.length);
        return client.post("/application", all);
    }

    @Before
    public void desktop() throws Exception {
        ensureDesktop(client);
    }

    @Test
    public void thePortalShowsThePagesAndPortletsOfTheDesktop() throws Exception {
        // Anonymous first view: the default skin, Home as the shown page with a News link, and the
        // welcome portlet inside the Left placeholder.
        String page = client.get("/application");
        assertEquals(200, client.status);
        assertTrue(page, page.contains("visitor: anonymous") && page.contains("skin: default"));
        assertTrue(page, page.contains(">Home</a> (shown)") && page.contains("pageid=sample_news\">News</a>"));
        assertTrue(page, page.contains("<td class=\"placeholder\" id=\"placeholder-Left\">")
            && page.contains("id=\"portlet-sample_welcome\""));
        // The internal refresh event with a page id switches pages; the Home-only welcome portlet
        // then disappears.
        String news = client.get("/application?event=bea.portal.framework.internal.refresh&pageid=sample_news");
        assertTrue(news, news.contains(">News</a> (shown)") && !news.contains("portlet-sample_welcome"));
        // An unknown page id falls back to the home page instead of failing.
        String unknown = client.get("/application?event=bea.portal.framework.internal.refresh&pageid=nosuch");
        assertTrue(unknown, unknown.contains(">Home</a> (shown)"));
    }

    @Test
    public void aPortletIsMaximizedMinimizedAndRestored() throws Exception {
        // Every window-state event must name both the page and the portlet that it targets.
        String q = "&pageid=sample_home&portletid=sample_welcome";
        // Shows the portal once first, so the session has a rendered page before the state events
        // arrive.
        client.get("/application");
        String max = client.get("/application?event=bea.portal.framework.internal.portlet.maximize" + q);
        // While the portlet is maximized, the layout placeholders are not rendered at all, and the
        // button switches to unmaximize.
        assertTrue(max, max.contains("class=\"unmaximize\"") && !max.contains("placeholder-Left"));
        String restored = client.get("/application?event=bea.portal.framework.internal.portlet.unmaximize" + q);
        assertTrue(restored, restored.contains("class=\"maximize\"") && restored.contains("placeholder-Left"));
        String min = client.get("/application?event=bea.portal.framework.internal.portlet.minimize" + q);
        // Minimizing keeps the window but drops the portlet's content text.
        assertTrue(min, min.contains("class=\"unminimize\"") && !min.contains("Welcome to the portal."));
        String shown = client.get("/application?event=bea.portal.framework.internal.portlet.unminimize" + q);
        assertTrue(shown, shown.contains("class=\"minimize\"") && shown.contains("Welcome to the portal."));
    }

    @Test
    public void aMinimizedPortletStaysMinimizedForTheUser() throws Exception {
        login(client, "rtMinimize");
        client.get("/application?event=bea.portal.framework.internal.portlet.minimize&pageid=sample_home"
                   + "&portletid=sample_welcome");
        // Logs out so that the check below cannot rely on session state.
        client.get("/application?namespace=security&event=link.logout");
        WebAppServer.Client again = new WebAppServer.Client();
        // A brand-new session logs the same user in again; the portlet still being minimized shows
        // the state was stored for the user, not the session.
        String page = again.post("/application", "namespace", "security", "origin", "loginPage", "event",
            "button.login", "j_username", "rtMinimize", "j_password", "pw-rtMinimize");
        assertTrue(page, page.contains("class=\"unminimize\"") && !page.contains("Welcome to the portal."));
        // An anonymous visitor still sees the content, so the minimize applied to that user only.
        assertTrue(new WebAppServer.Client().get("/application").contains("Welcome to the portal."));
    }

    @Test
    public void aPortletOutsideTheLayoutsPlaceholdersIsPlacedOnce() throws Exception {
        login(client, "rtHomeless");
        // Moves the portlet to a "Middle" placeholder that the page's two-column layout does not
        // render, so the portlet is outside every placeholder the layout shows.
        personalize("page", "sample_home", "op", "setPlaceholder", "portlet", "sample_welcome",
                    "placeholder", "Middle", "index", "0");
        String portal = client.get("/application");
        // The portlet still appears on the portal page rather than being dropped.
        assertTrue(portal, portal.contains("portlet-sample_welcome"));
        String page = personalize("page", "sample_home");
        assertTrue(page, page.contains("<li>sample_welcome in Left at 0, visible: true</li>"));
        // The personalization page places it in Left at index 0, and equal first and last
        // positions prove it is listed exactly once, not once per placeholder.
        assertEquals(page, page.indexOf("<li>sample_welcome in"), page.lastIndexOf("<li>sample_welcome in"));
    }

    @Test
    public void aVisitorPersonalizesThePortletsOfAPage() throws Exception {
        login(client, "rtPortlets");
        String page = personalize("page", "sample_home");
        assertTrue(page, page.contains("<li>sample_welcome in Left at 0, visible: true</li>")
            && page.contains("layout: twocolumn (of twocolumn)") && page.contains("<ul id=\"unplaced\"></ul>"));
        String hidden = personalize("page", "sample_home", "op", "setVisibility", "portlet", "sample_welcome",
                                    "visible", "false");
        // A hidden portlet keeps its placement but is marked not visible and is also listed among
        // the unplaced portlets; the portal page then omits it.
        assertTrue(hidden, hidden.contains("visible: false") && hidden.contains("<ul id=\"unplaced\"><li>sample_welcome</li></ul>"));
        assertFalse(client.get("/application").contains("portlet-sample_welcome"));
        // Makes the portlet visible again before the move, so the checks below are not affected by
        // the hidden state.
        personalize("page", "sample_home", "op", "showAllPortlets");
        String moved = personalize("page", "sample_home", "op", "setPlaceholder", "portlet", "sample_welcome",
                                   "placeholder", "Right", "index", "0");
        assertTrue(moved, moved.contains("<li>sample_welcome in Right at 0, visible: true</li>"));
        String portal = client.get("/application");
        // Being placed in Right is checked by document order: the Right placeholder's markup
        // starts before the portlet's.
        assertTrue(portal, portal.indexOf("placeholder-Right") < portal.indexOf("portlet-sample_welcome"));
        String layout = personalize("page", "sample_home", "op", "setLayout", "layout", "twocolumn");
        assertTrue(layout, layout.contains("layout: twocolumn"));
        String bad = personalize("page", "sample_home", "op", "setPlaceholder", "portlet", "sample_welcome",
                                 "placeholder", "Left", "index", "first");
        // A non-numeric index ends the request with status 500 and a readable message, rather than
        // being treated as 0.
        assertEquals(500, client.status);
        assertTrue(bad, bad.contains("The placeholder index is not a number"));
    }

    @Test
    public void aVisitorPersonalizesThePortalAndKeepsIt() throws Exception {
        login(client, "rtPortal");
        String skin = personalize("op", "setSkin", "skin", "default");
        // Setting the skin must not produce an error page, and the skin then appears as a choice
        // on the personalization page.
        assertTrue(skin, !skin.contains("<title>Error") && skin.contains("<option value=\"default\">Default</option>"));
        assertTrue(personalize().contains("skin: Default (default)"));
        personalize("op", "setNavBarOrientation", "orientation", "1");
        // Orientation value "1" makes the portal render the page list with the vertical class.
        assertTrue(client.get("/application").contains("<ul id=\"pages\" class=\"vertical\">"));
        String renamed = personalize("op", "setPageName", "page", "sample_news", "displayName", "Nachrichten");
        assertTrue(renamed, renamed.contains("<li>sample_news: Nachrichten</li>"));
        String home = personalize("op", "setHomePage", "homePage", "sample_news");
        assertTrue(home, home.contains("home page: sample_news"));
        String portal = client.get("/application");
        // The portal shows the renamed News page as the selected page, because it is now both
        // renamed and the home page.
        assertTrue(portal, portal.contains(">Nachrichten</a> (shown)"));
        String pages = personalize("op", "setSelectedPages", "shown", "sample_news", "hidden", "sample_home");
        assertTrue(pages, pages.contains("<ul id=\"availablePages\"><li>sample_home: Home</li></ul>"));
        // With Home hidden, the portal no longer links to it.
        assertFalse(client.get("/application").contains("pageid=sample_home\">Home</a>"));
        String sorted = personalize("op", "none", "language", "de");
        // Changing only the language re-sorts the page names; the regular expression with (?s)
        // requires the renamed page inside the single text run of the sortedNames paragraph.
        assertTrue(sorted, sorted.matches("(?s).*<p id=\"sortedNames\">[^<]*Nachrichten[^<]*</p>.*"));

        client.get("/application?namespace=security&event=link.logout");
        WebAppServer.Client again = new WebAppServer.Client();
        String back = again.post("/application", "namespace", "security", "origin", "loginPage", "event",
                                 "button.login", "j_username", "rtPortal", "j_password", "pw-rtPortal");
        // After logout and a fresh login, the name, the home page, the orientation and the hidden
        // page all persist.
        assertTrue(back, back.contains(">Nachrichten</a> (shown)") && back.contains("class=\"vertical\"")
            && !back.contains("pageid=sample_home\">Home</a>"));
    }

    @Test
    public void anAnonymousVisitorCannotKeepAPersonalization() throws Exception {
        client.get("/application");
        // An anonymous visitor has no stored profile to keep a home page in, so the request ends
        // with status 500 and a message.
        String page = personalize("op", "setHomePage", "homePage", "sample_news");
        assertEquals(500, client.status);
        assertTrue(page, page.contains("The home page could not be set"));
    }

    @Test
    public void aPageTheVisitorIsNotEntitledToIsNotShown() throws Exception {
        WebAppServer.Client admin = new WebAppServer.Client();
        // Sets up a group that has its own portal, and a member of that group, so the policy below
        // applies to the member's view of the sample pages.
        admin.post("/p13n/users.jsp", "op", "createGroup", "groupName", "rtRestricted");
        admin.post("/portal/desktops.jsp", "op", "groupPortal", "groupName", "rtRestricted");
        admin.post("/p13n/users.jsp", "op", "createUser", "username", "rtMember", "password", "pw-rtMember");
        admin.post("/p13n/users.jsp", "op", "addUserToGroup", "username", "rtMember", "groupName", "rtRestricted");
        // Makes the News page of the group's portal VISIBLE only to a role the member does not
        // hold, hiding that page from the member.
        SecurityPolicyManager.createSecurityPolicy(new SecurityPolicyItem("portal", "portal",
            "PortalPage/rtRestricted/sample_news", null, Arrays.asList("rtNewsReaders"),
            Collections.<String>emptyList(), "VISIBLE", null));
        String page = client.post("/application", "namespace", "security", "origin", "loginPage", "event",
            "button.login", "j_username", "rtMember", "j_password", "pw-rtMember");
        assertTrue(page, page.contains("group: rtRestricted") && page.contains(">Home</a>")
            && !page.contains("pageid=sample_news\">News</a>"));
        // An anonymous visitor on the default portal is unaffected and still sees News.
        assertTrue(new WebAppServer.Client().get("/application").contains("pageid=sample_news\">News</a>"));
    }
}
