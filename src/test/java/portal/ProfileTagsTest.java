/*
 * Sets and reads user profile properties through the profile tags page, and checks both that a
 * value persists beyond one session and how property defaults and value restrictions behave.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 031: the profile tags, through /p13n/profile.jsp. */
public class ProfileTagsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    @Test
    public void aPropertySetOnAUserProfileIsKeptForLaterSessions() throws Exception {
        client.post("/p13n/users.jsp", "op", "createUser", "username", "prUser", "password", "secret1");
        String set = client.post("/p13n/profile.jsp", "op", "set", "profileKey", "prUser",
            "propertySet", "Customer", "propertyName", "email", "value", "pr@example.com");
        // The page must report these two results for the two steps it ran.
        assertTrue(set, set.contains("getProfile: 213") && set.contains("setProperty: 217"));

        // Reading on a fresh client, which is another session, shows the value was stored in the
        // user's profile rather than kept in the session.
        String later = new WebAppServer.Client().post("/p13n/profile.jsp", "op", "get", "profileKey", "prUser",
            "propertySet", "Customer", "propertyName", "email");
        assertTrue(later, later.contains("Customer.email = pr@example.com"));
    }

    @Test
    public void anUnsetPropertyGivesItsDefaultAndARestrictedOneRefusesOtherValues() throws Exception {
        client.post("/p13n/users.jsp", "op", "createUser", "username", "prLang", "password", "secret1");
        String dflt = client.post("/p13n/profile.jsp", "op", "get", "profileKey", "prLang",
            "propertySet", "Customer", "propertyName", "language");
        // A language never set reads as the property's default "en".
        assertTrue(dflt, dflt.contains("Customer.language = en"));
        String refused = client.post("/p13n/profile.jsp", "op", "set", "profileKey", "prLang",
            "propertySet", "Customer", "propertyName", "language", "value", "xx");
        // The value "xx" fails property validation, and the stored value remains "en".
        assertTrue(refused, refused.contains("PropertyValidationException") && refused.contains("Customer.language = en"));
    }
}
