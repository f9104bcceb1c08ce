/*
 * Drives the security webflow of the portal by posting namespace, origin and event parameters to
 * /application and checking the pages it answers with. Users and groups are made on the users page
 * from clients of their own, so a test's client stays logged out until the test logs it in. The
 * remember-me check needs the raw Set-Cookie headers, so it talks HTTP through call and sends only
 * the cookies it picks. Before each test, the desktop helper of the render tests runs with this
 * client.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * 035 security processors through the portal webflow (/application, namespace security, see
 * META-INF/webflow/security.wf): registration, login and logout, remember-me cookies (and their
 * swap on a password change), the choice
 * of a group portal, the password change; and the refusals and configuration errors.
 */
public class PortalAppflowLoginTest {

    /**
     * A new client per test method, since JUnit makes a new instance for each.
     */
    private final WebAppServer.Client client = new WebAppServer.Client();

    @Before
    public void desktop() throws Exception {
        // Runs before every test, with the same client the test then uses.
        PortalRenderTagsTest.ensureDesktop(client);
    }

    private String flow(WebAppServer.Client c, String... params) throws Exception {
        // Every webflow step is a POST to /application; params go as name, value pairs, the way
        // every call here passes them.
        return c.post("/application", params);
    }

    private String login(WebAppServer.Client c, String user, String password) throws Exception {
        // The login page's form: origin loginPage, event button.login, with j_username and
        // j_password.
        return flow(c, "namespace", "security", "origin", "loginPage", "event", "button.login",
                    "j_username", user, "j_password", password);
    }

    /** Creates a user (and its groups) on /p13n/users.jsp, in a session of its own. */
    private void createUser(String user, String password, String... groups) throws Exception {
        // A client of its own keeps the test's session out of the user administration.
        WebAppServer.Client admin = new WebAppServer.Client();
        admin.post("/p13n/users.jsp", "op", "createUser", "username", user, "password", password);
        // Each group is created before the user is added to it; with no groups given, only the
        // user is made.
        for (String group : groups) {
            admin.post("/p13n/users.jsp", "op", "createGroup", "groupName", group);
            admin.post("/p13n/users.jsp", "op", "addUserToGroup", "username", user, "groupName", group);
        }
    }

    /**
     * Registration answers with the portal page already logged in as the new user in group
     * everyone, and the users page finds that user by the prefix alNew*.
     */
    @Test
    public void registrationCreatesTheUserInTheDefaultGroupAndLogsItIn() throws Exception {
        String form = client.get("/application?namespace=security&event=link.register");
        assertTrue(form, form.contains("<h1>Portal registration</h1>"));
        String page = flow(client, "namespace", "security", "origin", "registerPage", "event", "button.register",
            "j_username", "alNewUser", "displayName", "Al", "j_password", "pw-alNew", "password2", "pw-alNew");
        assertTrue(page, page.contains("visitor: alNewUser, group: everyone"));
        String users = client.get("/p13n/users.jsp?searchExp=alNew*");
        assertTrue(users, users.contains("<li>alNewUser</li>"));
    }

    /**
     * Logging out answers with the login page, and a later plain request is anonymous again.
     */
    @Test
    public void aRealmUserLogsInAndOut() throws Exception {
        createUser("alLogin", "pw-alLogin");
        String in = login(client, "alLogin", "pw-alLogin");
        assertTrue(in, in.contains("visitor: alLogin, group: everyone"));
        String out = client.get("/application?namespace=security&event=link.logout");
        assertTrue(out, out.contains("<h1>Portal login</h1>"));
        assertTrue(client.get("/application").contains("visitor: anonymous"));
    }

    /**
     * A wrong password returns the login page with the failed marker; a post with no fields fails
     * validation naming j_username, and the session stays anonymous.
     */
    @Test
    public void aWrongPasswordComesBackToTheLoginPage() throws Exception {
        createUser("alWrong", "pw-alWrong");
        String page = login(client, "alWrong", "nope");
        assertTrue(page, page.contains("id=\"failed\"") && page.contains("<h1>Portal login</h1>"));
        String empty = flow(client, "namespace", "security", "origin", "loginPage", "event", "button.login");
        assertTrue(empty, empty.contains("Some fields are not valid") && empty.contains("The field j_username is needed"));
        assertTrue(client.get("/application").contains("visitor: anonymous"));
    }

    /**
     * Each bad registration gets its own message: a taken name, a '!' in the name, a '<' in the
     * display name (shown escaped as &lt;), passwords that differ, and a two-character name
     * against the 4 to 20 range. The users page then lists neither alDiffer nor alDisplay.
     */
    @Test
    public void anInvalidRegistrationIsRefusedWithItsReason() throws Exception {
        createUser("alTaken", "pw-alTaken");
        String taken = flow(client, "namespace", "security", "origin", "registerPage", "event", "button.register",
            "j_username", "alTaken", "displayName", "Al", "j_password", "secret1", "password2", "secret1");
        assertTrue(taken, taken.contains("The user already exists"));
        String special = flow(client, "namespace", "security", "origin", "registerPage", "event", "button.register",
            "j_username", "al!bad", "displayName", "Al", "j_password", "secret1", "password2", "secret1");
        assertTrue(special, special.contains("The field j_username may not hold the character '!'"));
        String display = flow(client, "namespace", "security", "origin", "registerPage", "event", "button.register",
            "j_username", "alDisplay", "displayName", "A<l>", "j_password", "secret1", "password2", "secret1");
        assertTrue(display, display.contains("The field displayName may not hold the character '&lt;'"));
        String differ = flow(client, "namespace", "security", "origin", "registerPage", "event", "button.register",
            "j_username", "alDiffer", "displayName", "Al", "j_password", "secret1", "password2", "secret2");
        assertTrue(differ, differ.contains("The passwords are not the same"));
        String shortName = flow(client, "namespace", "security", "origin", "registerPage", "event", "button.register",
            "j_username", "al", "displayName", "Al", "j_password", "secret1", "password2", "secret1");
        assertTrue(shortName, shortName.contains("The field j_username must be 4 to 20 characters long"));
        String users = client.get("/p13n/users.jsp?searchExp=al*");
        assertTrue(users, !users.contains("alDiffer") && !users.contains("alDisplay"));
    }

    /** A POST (or GET without params) with the given cookies; the Set-Cookie values by name. */
    private static String call(String path, String cookies, String body, Map<String, String> setCookies)
            throws Exception {
        // WebAppServer.start() gives the base address; redirects are not followed, so the
        // Set-Cookie headers collected are those of the first response.
        HttpURLConnection c = (HttpURLConnection) new URL(WebAppServer.start() + path).openConnection();
        c.setInstanceFollowRedirects(false);
        if (cookies != null) c.setRequestProperty("Cookie", cookies);
        // A body makes the request a POST, since setDoOutput switches HttpURLConnection away from
        // GET, and it is sent form-encoded in UTF-8.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // Asking for the response code sends the request and reads the status before the headers
        // are looked at.
        c.getResponseCode();
        for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
            // The header map has a null key for the status line; equalsIgnoreCase on null gives
            // false, so that entry is skipped.
            if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
                for (String v : h.getValue()) {
                    // The name is the text before the first '=' of the part before the first ';',
                    // and the whole header is kept as the value: "portal_user=x; Max-Age=86400" is
                    // stored under portal_user with its attributes. A later cookie of the same
                    // name replaces an earlier one.
                    String pair = v.split(";")[0];
                    setCookies.put(pair.substring(0, pair.indexOf('=')), v);
                }
            }
        }
        // Statuses of 400 and above are read from the error stream, so error pages come back as
        // text too.
        java.io.InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // read gives -1 at the end; the loop stops on that and on 0 alike.
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }

    private static String value(String setCookie) {
        // Only the name=value part, the form a Cookie header takes.
        return setCookie.split(";")[0];
    }

    /**
     * autologin=true sets portal_user and portal_pwd, with portal_user kept for 86400 seconds, one
     * day. Sent alone, the two cookies log a new session in. With that session's JSESSIONID added,
     * changing the password sends a new portal_pwd value, and logging out sets portal_user's
     * Max-Age to 0.
     */
    @Test
    public void rememberMeCookiesLogANewSessionIn() throws Exception {
        createUser("alCookie", "pw-alCookie");
        Map<String, String> set = new java.util.HashMap<String, String>();
        String page = call("/application", null, "namespace=security&origin=loginPage&event=button.login"
            + "&j_username=alCookie&j_password=pw-alCookie&autologin=true", set);
        assertTrue(page, page.contains("visitor: alCookie"));
        assertTrue(set.toString(), set.containsKey("portal_user") && set.containsKey("portal_pwd"));
        assertTrue(set.get("portal_user"), set.get("portal_user").contains("Max-Age=86400"));
        String cookies = value(set.get("portal_user")) + "; " + value(set.get("portal_pwd"));
        Map<String, String> again = new java.util.HashMap<String, String>();
        String newSession = call("/application", cookies, null, again);
        assertTrue(newSession, newSession.contains("visitor: alCookie"));
        // The new session's cookie must be in the reply; otherwise get returns null and value
        // fails on it.
        String session = value(again.get("JSESSIONID"));
        Map<String, String> swapped = new java.util.HashMap<String, String>();
        String changed = call("/application", cookies + "; " + session, "namespace=security&origin=passwordPage"
            + "&event=button.password&password1=pw-alCookie2&password2=pw-alCookie2", swapped);
        assertTrue(changed, changed.contains("The password is changed."));
        assertTrue(swapped.toString(), swapped.get("portal_pwd") != null
            && !value(swapped.get("portal_pwd")).equals(value(set.get("portal_pwd"))));
        Map<String, String> out = new java.util.HashMap<String, String>();
        call("/application?namespace=security&event=link.logout", cookies + "; " + session, null, out);
        assertTrue(out.toString(), out.get("portal_user").contains("Max-Age=0"));
        Map<String, String> none = new java.util.HashMap<String, String>();
        assertTrue(call("/application", null, null, none).contains("visitor: anonymous"));
    }

    /**
     * Group portals for both of the user's groups lead to a choice page that offers both; a choice
     * that names no group is refused, and choosing alSilver assigns it. A user in only one group
     * with a portal, on a fresh client, gets that group at login without a choice.
     */
    @Test
    public void aUserInTwoGroupPortalsChoosesOne() throws Exception {
        createUser("alMember", "pw-alMember", "alGold", "alSilver");
        client.post("/portal/desktops.jsp", "op", "groupPortal", "groupName", "alGold");
        String kept = client.post("/portal/desktops.jsp", "op", "groupPortal", "groupName", "alSilver");
        assertTrue(kept, kept.contains("group portal alSilver: kept"));
        String choice = login(client, "alMember", "pw-alMember");
        assertTrue(choice, choice.contains("<h1>Choose a group</h1>") && choice.contains("value=\"alGold\"")
            && choice.contains("value=\"alSilver\""));
        String none = flow(client, "namespace", "security", "origin", "groupPage", "event", "button.group");
        assertTrue(none, none.contains("No group was chosen"));
        String chosen = flow(client, "namespace", "security", "origin", "groupPage", "event", "button.group",
                             "groups", "alSilver");
        assertTrue(chosen, chosen.contains("visitor: alMember, group: alSilver"));

        WebAppServer.Client single = new WebAppServer.Client();
        createUser("alSingle", "pw-alSingle", "alGold");
        String one = login(single, "alSingle", "pw-alSingle");
        assertTrue(one, one.contains("visitor: alSingle, group: alGold"));
    }

    /**
     * alGreen exists and has a group portal, but the user is not in it, so choosing it is refused
     * and the group is not assigned.
     */
    @Test
    public void aGroupTheUserIsNotInIsNotAssigned() throws Exception {
        createUser("alChooser", "pw-alChooser", "alRed", "alBlue");
        new WebAppServer.Client().post("/p13n/users.jsp", "op", "createGroup", "groupName", "alGreen");
        for (String group : new String[] {"alRed", "alBlue", "alGreen"}) {
            client.post("/portal/desktops.jsp", "op", "groupPortal", "groupName", group);
        }
        login(client, "alChooser", "pw-alChooser");
        String page = flow(client, "namespace", "security", "origin", "groupPage", "event", "button.group",
                           "groups", "alGreen");
        assertTrue(page, page.contains("No group was chosen") && !page.contains("group: alGreen"));
    }

    /**
     * Passwords that differ are refused; after a change and a logout, the old password fails and
     * the new one logs in, each on a fresh client.
     */
    @Test
    public void aLoggedInUserChangesItsPassword() throws Exception {
        createUser("alPassword", "pw-alPassword");
        login(client, "alPassword", "pw-alPassword");
        String form = client.get("/application?namespace=security&event=link.password");
        assertTrue(form, form.contains("<h1>Change password</h1>"));
        String differ = flow(client, "namespace", "security", "origin", "passwordPage", "event", "button.password",
                             "password1", "newpw-1", "password2", "newpw-2");
        assertTrue(differ, differ.contains("The passwords are not the same"));
        String changed = flow(client, "namespace", "security", "origin", "passwordPage", "event", "button.password",
                              "password1", "newpw-1", "password2", "newpw-1");
        assertTrue(changed, changed.contains("The password is changed."));
        client.get("/application?namespace=security&event=link.logout");
        assertTrue(login(new WebAppServer.Client(), "alPassword", "pw-alPassword").contains("id=\"failed\""));
        assertTrue(login(new WebAppServer.Client(), "alPassword", "newpw-1").contains("visitor: alPassword"));
    }

    /**
     * Without a login, both the password change and logout answer with the login page.
     */
    @Test
    public void withoutALoginThePasswordPageAndLogoutLeadToTheLoginPage() throws Exception {
        client.get("/application");
        String password = flow(client, "namespace", "security", "origin", "passwordPage", "event", "button.password",
                               "password1", "newpw-1", "password2", "newpw-1");
        assertTrue(password, password.contains("<h1>Portal login</h1>"));
        assertTrue(client.get("/application?namespace=security&event=link.logout").contains("<h1>Portal login</h1>"));
    }

    /**
     * The first request opens a session. An unknown namespace, an unknown origin node, an unknown
     * event in security and an event with no namespace then each answer status 500, read from
     * client.status after each call.
     */
    @Test
    public void aRequestTheWebflowsDoNotDefineAnswers500() throws Exception {
        client.get("/application");
        client.get("/application?namespace=nosuch");
        assertEquals(500, client.status);
        client.get("/application?namespace=security&origin=nosuchNode&event=x");
        assertEquals(500, client.status);
        client.get("/application?namespace=security&origin=loginPage&event=no.such.event");
        assertEquals(500, client.status);
        client.get("/application?event=no.such.event");
        assertEquals(500, client.status);
    }
}
