/*
 * Drives the user and group tags page with one client per test, comparing the numeric result code
 * that each operation prints, then checks the listings the page renders for a chosen user and
 * group.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 032: the user and group tags, through /p13n/users.jsp. */
public class UserManagementTagsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    private String op(String... params) throws Exception {
        String page = client.post("/p13n/users.jsp", params);
        // Pulls the digits out of the result paragraph, e.g. "<p id="result">word: 200</p>" gives
        // "200"; with no such paragraph the whole page is returned, so a failed assertEquals shows
        // it.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<p id=\"result\">\\w+: (\\d+)</p>").matcher(page);
        return m.find() ? m.group(1) : page;
    }

    @Test
    public void usersAndGroupsAreCreatedJoinedListedAndRemoved() throws Exception {
        assertEquals("200", op("op", "createUser", "username", "umUser", "password", "secret1"));
        assertEquals("300", op("op", "createGroup", "groupName", "umGold"));
        // umSilver is made a child of umGold, which the childGroups paragraph shows later.
        assertEquals("300", op("op", "createGroup", "groupName", "umSilver", "parentName", "umGold"));
        assertEquals("205", op("op", "addUserToGroup", "username", "umUser", "groupName", "umGold"));

        String page = client.get("/p13n/users.jsp?showUser=umUser&showGroup=umGold");
        assertTrue(page, page.contains("<li>umUser</li>"));
        assertTrue(page, page.matches("(?s).*<ul id=\"userGroups\"><li>umGold</li></ul>.*"));
        assertTrue(page, page.contains("<p id=\"groupUsers\">users: umUser </p>"));
        assertTrue(page, page.contains("<p id=\"childGroups\">child groups: umSilver </p>"));

        assertEquals("202", op("op", "removeUser", "username", "umUser"));
        assertTrue(!client.get("/p13n/users.jsp").contains("<li>umUser</li>"));
        // Only the child group is removed; umGold stays.
        assertEquals("302", op("op", "removeGroup", "groupName", "umSilver"));
    }

    @Test
    public void aSecondUserOfTheSameNameIsRefused() throws Exception {
        assertEquals("200", op("op", "createUser", "username", "umTwice", "password", "secret1"));
        // Creating the same name again reports 204 instead of 200.
        assertEquals("204", op("op", "createUser", "username", "umTwice", "password", "secret2"));
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        assertEquals("200", op("op", "createUser", "username", "umPw", "password", "first1"));
        assertEquals("210", op("op", "setPassword", "username", "umPw", "password", "second2"));
        // A second client has its own session, so its logins test the stored password without the
        // first client's state; the old password must fail and the new one must pass.
        WebAppServer.Client other = new WebAppServer.Client();
        assertTrue(other.post("/p13n/login.jsp", "op", "login", "username", "umPw", "password", "first1")
            .contains("login: false"));
        assertTrue(other.post("/p13n/login.jsp", "op", "login", "username", "umPw", "password", "second2")
            .contains("login: true"));
    }
}
