/*
 * Sets, reads and removes profile properties of users and groups through the profile controls
 * page, and checks the text that the page reports for them. Users and groups are created first
 * through the users control page; each test then reads the outcome from the response of its own
 * request.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 026: profile and property controls, through /controls/profiles.jsp. */
public class ProfileControlsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    @Test
    public void aPropertyOfAUserProfileIsSetReadAndRemoved() throws Exception {
        client.post("/controls/users.jsp", "op", "createUser", "username", "pcAnn", "password", "pw-pcAnn1");
        String set = client.post("/controls/profiles.jsp", "op", "setUserProperty", "username", "pcAnn",
            "propertySet", "Customer", "propertyName", "email", "value", "ann@example.com");
        // The line shows whether a profile exists, the property as set, and its text form.
        assertTrue(set, set.contains("pcAnn (profile: true): Customer.email = ann@example.com (as text: ann@example.com)"));
        String removed = client.post("/controls/profiles.jsp", "op", "removeUserProperty", "username", "pcAnn",
            "propertySet", "Customer", "propertyName", "email");
        // Removing a property reports the value it had, and afterwards both the value and its text
        // form are empty.
        assertTrue(removed, removed.contains("removeUserProperty: ann@example.com") && removed.contains("Customer.email =  (as text: )"));
    }

    @Test
    public void aGroupProfileKeepsItsOwnValues() throws Exception {
        client.post("/controls/users.jsp", "op", "createGroup", "groupName", "pcGold");
        client.post("/controls/profiles.jsp", "op", "setGroupProperty", "groupName", "pcGold",
            "propertySet", "Customer", "propertyName", "email", "value", "gold@example.com");
        String page = client.get("/controls/profiles.jsp?groupName=pcGold&propertySet=Customer&propertyName=email");
        // The group's value is set and read directly on the group, without any user involved.
        assertTrue(page, page.contains("group pcGold: Customer.email = gold@example.com"));
    }

    @Test
    public void theProfileOfAnUnknownUserCannotBeRead() throws Exception {
        String page = client.get("/controls/profiles.jsp?username=pcNobody&propertySet=Customer&propertyName=email");
        // Reading a profile of a user who does not exist shows the error message and reports that
        // no profile exists.
        assertTrue(page, page.contains("cannot read: Profile for user pcNobody, group null does not exist")
            && page.contains("pcNobody (profile: false)"));
    }
}
