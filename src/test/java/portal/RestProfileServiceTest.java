/*
 * Exercises the user-profile REST service as a form-logged-in user. Users are created through
 * users.jsp and logged in through /j_security_check on a second client, which keeps the session
 * for the rest of the test. Most reads and all writes carry an stoken parsed from the @me
 * response, while @me itself needs none. The tests assert the statuses the service returns,
 * including through the /restproxy path.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import weblogic.security.Realm;

/** 053/054/051: the user-profile REST service, after a form login. */
public class RestProfileServiceTest {

    /**
     * Creation uses one client and login a separate one, and the returned client is the logged-in
     * one; every user gets the password secret1.
     */
    private WebAppServer.Client loggedIn(String user) throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        client.post("/p13n/users.jsp", "op", "createUser", "username", user, "password", "secret1");
        WebAppServer.Client rest = new WebAppServer.Client();
        rest.post("/j_security_check", "j_username", user, "j_password", "secret1");
        // Every later request from this client asks for JSON.
        rest.accept = "application/json";
        return rest;
    }

    /**
     * The pattern captures the characters after stoken= up to a quote or ampersand, so
     * "...?stoken=ab12&x" yields "ab12"; a response without a token fails the test here.
     */
    private static String token(String json) {
        Matcher m = Pattern.compile("stoken=([^\"&]+)").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    @Test
    public void theLoggedInUsersProfilePropertiesAreReadAndWritten() throws Exception {
        WebAppServer.Client rest = loggedIn("rsUser");
        String me = rest.get("/rest/userprofile/@me");
        assertEquals(200, rest.status);
        assertTrue(me, me.contains("\"userName\":\"rsUser\"") && me.contains("Customer"));
        String stoken = token(me);

        // The body repeats the set and property names from the path and wraps the new value in a
        // values list.
        rest.send("PUT", "/rest/userprofile/@me/propertysets/Customer/properties/firstName?stoken=" + stoken,
            "application/json", "{\"propertySetName\":\"Customer\",\"propertyName\":\"firstName\",\"propertyValue\":{\"values\":[\"Rosa\"]}}");
        assertEquals(200, rest.status);
        String props = rest.get("/rest/userprofile/@me/propertysets/Customer/properties?stoken=" + stoken);
        assertTrue(props, props.contains("Rosa"));
    }

    @Test
    public void anEmptyValueListClearsASingleValuedProperty() throws Exception {
        WebAppServer.Client rest = loggedIn("rsEmpty");
        String stoken = token(rest.get("/rest/userprofile/@me"));
        String path = "/rest/userprofile/@me/propertysets/Customer/properties/firstName?stoken=" + stoken;
        rest.send("PUT", path, "application/json",
            "{\"propertySetName\":\"Customer\",\"propertyName\":\"firstName\",\"propertyValue\":{\"values\":[\"Rosa\"]}}");
        // Sending an empty values list is what clears the property; the later read must no longer
        // contain Rosa.
        rest.send("PUT", path, "application/json",
            "{\"propertySetName\":\"Customer\",\"propertyName\":\"firstName\",\"propertyValue\":{\"values\":[]}}");
        assertEquals(200, rest.status);
        String props = rest.get("/rest/userprofile/@me/propertysets/Customer/properties?stoken=" + stoken);
        assertTrue(props, !props.contains("Rosa"));
    }

    @Test
    public void aUserGivenToTheRealmHasAProfile() throws Exception {
        // The server is started explicitly because this test uses the realm directly before any
        // client request is made.
        WebAppServer.start();
        Realm.getRealm().load("rsRealm:secret1:"); // as weblogic.realm.users gives it, not users.jsp
        WebAppServer.Client rest = new WebAppServer.Client();
        // The user is logged in with the password from the loaded line, without being created
        // through users.jsp.
        rest.post("/j_security_check", "j_username", "rsRealm", "j_password", "secret1");
        rest.accept = "application/json";
        String me = rest.get("/rest/userprofile/@me");
        assertTrue(me, me.contains("\"userName\":\"rsRealm\""));
    }

    @Test
    public void aCallWithoutTheTokenIsRefused() throws Exception {
        WebAppServer.Client rest = loggedIn("rsNoToken");
        // Without an stoken this call is refused with 403, even though the session is logged in.
        rest.get("/rest/userprofile/@me/propertysets");
        assertEquals(403, rest.status);
        // nobody logged in: no profile to give
        WebAppServer.Client anonymous = new WebAppServer.Client();
        // A client that never logged in gets 401 for @me.
        anonymous.get("/rest/userprofile/@me");
        assertEquals(401, anonymous.status);
    }

    @Test
    public void anUnknownPropertySetIsNotFound() throws Exception {
        WebAppServer.Client rest = loggedIn("rsMissing");
        String stoken = token(rest.get("/rest/userprofile/@me"));
        // The 404 for an unknown set is the only thing asserted.
        String fault = rest.get("/rest/userprofile/@me/propertysets/Nope?stoken=" + stoken);
        assertEquals(404, rest.status);
    }

    @Test
    public void theRestProxyPassesOnTheStatusAndLinksThroughItself() throws Exception {
        WebAppServer.Client rest = loggedIn("rsProxied");
        // The token is read through the proxy, so the proxy must pass the @me body through.
        String stoken = token(rest.get("/restproxy/userprofile/@me"));
        assertEquals(200, rest.status);
        // The proxy must pass on the service's 404 and 403 rather than its own status.
        rest.get("/restproxy/userprofile/@me/propertysets/Nope?stoken=" + stoken);
        assertEquals(404, rest.status);
        rest.get("/restproxy/userprofile/@me/propertysets");
        assertEquals(403, rest.status);
        String set = rest.get("/restproxy/userprofile/@me/propertysets/Customer?stoken=" + stoken);
        // Links in the proxied body must be rewritten to the proxy path, with no /rest/userprofile
        // left.
        assertTrue(set, set.contains("/restproxy/userprofile/@me/propertysets/Customer?")
            && !set.contains("/rest/userprofile"));
    }
}
