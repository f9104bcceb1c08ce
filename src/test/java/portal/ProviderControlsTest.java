/*
 * Drives the authentication-provider page by posting forms named by an op parameter, then reading
 * state back with a GET that uses showUser and showGroup. JUnit builds a new instance for each
 * test, so the client field is never shared between tests. Users and groups must be created before
 * any membership op refers to them.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 026: authentication-provider administration controls, through /controls/providers.jsp. */
public class ProviderControlsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    /**
     * The params alternate name and value, so ("op", "createUser", "username", "prBob") posts two
     * fields.
     */
    private String op(String... params) throws Exception {
        return client.post("/controls/providers.jsp", params);
    }

    @Test
    public void usersAndNestedGroupsOfTheProviderAreManaged() throws Exception {
        op("op", "createUser", "username", "prBob", "password", "pw-prBob1");
        op("op", "createGroup", "groupName", "prTeam");
        op("op", "createGroup", "groupName", "prAll");
        // prTeam is nested in prAll before prBob joins prTeam, so the membership line checked
        // below can only hold through that nesting.
        op("op", "addGroupToGroup", "groupName", "prTeam", "parentGroupName", "prAll");
        op("op", "addUserToGroup", "username", "prBob", "groupName", "prTeam");
        String page = client.get("/controls/providers.jsp?showUser=prBob&showGroup=prAll");
        assertTrue(page, page.contains("<p id=\"shownUser\">prBob exists: true, groups: prTeam </p>")
            && page.contains("<p id=\"shownGroup\">prAll users: child groups: prTeam </p>")
            && page.contains("prBob is a member of prAll (or a group in it): true"));
        // As a child group, prTeam must not appear in the top-level groups paragraph; [^<]* stops
        // the search at that paragraph's end.
        assertTrue(page, page.contains("prAll ") && !page.matches("(?s).*top-level groups:[^<]*prTeam.*"));

        String removed = op("op", "removeUser", "username", "prBob");
        // The confirmation must appear, and the listing form "prBob " with its trailing space must
        // be gone from the returned page.
        assertTrue(removed, removed.contains("removed prBob") && !removed.contains("prBob "));
    }

    @Test
    public void aProviderTheServerDoesNotHaveIsRefused() throws Exception {
        String page = client.get("/controls/providers.jsp?atnProvider=SQLAuthenticator");
        assertTrue(page, page.contains("No authentication provider named SQLAuthenticator"));
    }
}
