/*
 * Posts operations to the users control page and checks the paragraphs it renders: the current
 * user line, the users list, and the details of a shown user and group. JUnit makes a new instance
 * for each test, so each test has its own client, whose session carries registration and login
 * across that test's steps.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 026: registration, login, user information, users and groups controls, through /controls/users.jsp. */
public class UserControlsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    /**
     * Params alternate names and values, e.g. op, login, username, ucIn.
     */
    private String op(String... params) throws Exception {
        return client.post("/controls/users.jsp", params);
    }

    @Test
    public void aVisitorRegistersAndIsLoggedIn() throws Exception {
        String page = op("op", "register", "username", "ucReg", "password", "pw-ucReg1");
        assertTrue(page, page.contains("username=ucReg") && page.contains("<p id=\"current\">user: ucReg, registered: true"));
        // (?s) lets . cross line breaks, so the name may appear anywhere after the users paragraph
        // begins.
        assertTrue(page, page.matches("(?s).*<p id=\"users\">users: .*ucReg .*"));
    }

    @Test
    public void aLoggedInVisitorCannotRegisterAnotherUser() throws Exception {
        // Registering logs this client in, so a second register in the same session is refused and
        // the new name must not appear in the list.
        op("op", "register", "username", "ucOnce", "password", "pw-ucOnce1");
        String page = op("op", "register", "username", "ucTwice", "password", "pw-ucTwice1");
        // Names in the list are followed by a space, so the check looks for the name together with
        // that space.
        assertTrue(page, page.contains("Cannot register an existing user") && !page.contains("ucTwice "));
    }

    @Test
    public void aUserLogsInAndOut() throws Exception {
        op("op", "createUser", "username", "ucIn", "password", "pw-ucIn1");
        String in = op("op", "login", "username", "ucIn", "password", "pw-ucIn1");
        assertTrue(in, in.contains("<p id=\"current\">user: ucIn, registered: true"));
        String out = op("op", "logout");
        assertTrue(out, out.contains("<p id=\"current\">user: , registered: false"));
    }

    @Test
    public void aWrongPasswordDoesNotLogIn() throws Exception {
        op("op", "createUser", "username", "ucBad", "password", "pw-ucBad1");
        String page = op("op", "login", "username", "ucBad", "password", "nope");
        assertTrue(page, page.contains("error: Cannot log in as user ucBad") && page.contains("registered: false"));
    }

    @Test
    public void usersAndGroupsAreManagedThroughTheUserAndGroupManagers() throws Exception {
        op("op", "createUser", "username", "ucAnn", "password", "pw-ucAnn1");
        op("op", "createGroup", "groupName", "ucGold");
        op("op", "addUserToGroup", "username", "ucAnn", "groupName", "ucGold");
        String shown = client.get("/controls/users.jsp?showUser=ucAnn&showGroup=ucGold");
        assertTrue(shown, shown.contains("<p id=\"shownUser\">ucAnn exists: true, groups: ucGold </p>")
            && shown.contains("<p id=\"shownGroup\">ucGold users: ucAnn </p>"));

        op("op", "setPassword", "username", "ucAnn", "password", "pw-ucAnn2");
        // After setPassword only the new password authenticates; the old one yields a
        // FailedLoginException on the page.
        assertTrue(op("op", "authenticate", "username", "ucAnn", "password", "pw-ucAnn2").contains("authenticated ucAnn"));
        assertTrue(op("op", "authenticate", "username", "ucAnn", "password", "pw-ucAnn1").contains("FailedLoginException"));

        op("op", "removeUser", "username", "ucAnn");
        String page = op("op", "removeGroup", "groupName", "ucGold");
        assertTrue(page, !page.contains("ucAnn ") && !page.contains("ucGold "));
    }
}
