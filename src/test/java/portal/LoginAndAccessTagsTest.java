/*
 * Drives the personalization JSP pages over HTTP. Users and groups are made through users.jsp,
 * sessions are opened and closed through login.jsp, and login.jsp also reports the current user,
 * role membership and resource access as text that the tests look for. The tests rely on each
 * Client keeping its own session, so separate clients act as different signed-in users at once.
 * Users made here stay for later tests, so every name carries the la prefix.
 */
package portal;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;

/** 025: login, logout, role and entitlement tags, through /p13n/login.jsp. */
public class LoginAndAccessTagsTest {

    /**
     * Shared client for setup posts; the login tests also sign in on it.
     */
    private final WebAppServer.Client client = new WebAppServer.Client();

    private void createUser(String name, String group) throws Exception {
        // Every password is pw- followed by the user name, which the login calls repeat; when a
        // group is given, the group is created and the user is added to it.
        client.post("/p13n/users.jsp", "op", "createUser", "username", name, "password", "pw-" + name);
        if (group != null) {
            client.post("/p13n/users.jsp", "op", "createGroup", "groupName", group);
            client.post("/p13n/users.jsp", "op", "addUserToGroup", "username", name, "groupName", group);
        }
    }

    @Test
    public void loginShowsTheUserAndLogoutForgetsIt() throws Exception {
        createUser("laUser", null);
        // Logs out first so this client holds no user from an earlier step.
        client.post("/p13n/login.jsp", "op", "logout");
        // A good login shows login: true and the name in the user paragraph; the logout after it
        // must show user: null.
        String in = client.post("/p13n/login.jsp", "op", "login", "username", "laUser", "password", "pw-laUser");
        assertTrue(in, in.contains("login: true") && in.contains("<p id=\"user\">user: laUser</p>"));
        String out = client.post("/p13n/login.jsp", "op", "logout");
        assertTrue(out, out.contains("<p id=\"user\">user: null</p>"));
    }

    @Test
    public void aWrongPasswordDoesNotLogIn() throws Exception {
        createUser("laWrong", null);
        client.post("/p13n/login.jsp", "op", "logout");
        // A wrong password must report login: false and leave no user.
        String page = client.post("/p13n/login.jsp", "op", "login", "username", "laWrong", "password", "nope");
        assertTrue(page, page.contains("login: false") && page.contains("user: null"));
    }

    @Test
    public void aUserIsInTheRoleOfItsGroupOnly() throws Exception {
        createUser("laGold", "laGoldMembers");
        client.post("/p13n/login.jsp", "op", "login", "username", "laGold", "password", "pw-laGold");
        // roleName asks whether the signed-in user holds that role; laGold is only in
        // laGoldMembers, so laOthers reports false.
        assertTrue(client.get("/p13n/login.jsp?roleName=laGoldMembers").contains("in role laGoldMembers: yes"));
        assertTrue(client.get("/p13n/login.jsp?roleName=laOthers").contains("in role laOthers:  (false)"));
    }

    @Test
    public void aPolicyOnAResourceLetsInOnlyTheGroupsItNames() throws Exception {
        createUser("laEditor", "laEditors");
        createUser("laReader", null);
        // With no policy on laDoc yet, even this client, which is not signed in, is allowed to
        // view it.
        assertTrue(client.get("/p13n/login.jsp?resourceId=laDoc&capability=view").contains("access to laDoc: allowed"));

        // Puts a policy on resource laDoc for capability view that names only the group laEditors.
        SecurityPolicyManager.createSecurityPolicy(new SecurityPolicyItem("portal", "portal", "laDoc", null,
            Arrays.asList("laEditors"), Collections.<String>emptyList(), "view", null));

        WebAppServer.Client editor = new WebAppServer.Client();
        editor.post("/p13n/login.jsp", "op", "login", "username", "laEditor", "password", "pw-laEditor");
        assertTrue(editor.get("/p13n/login.jsp?resourceId=laDoc&capability=view").contains("access to laDoc: allowed"));
        // laReader belongs to no group, so once the policy exists it is refused.
        WebAppServer.Client reader = new WebAppServer.Client();
        reader.post("/p13n/login.jsp", "op", "login", "username", "laReader", "password", "pw-laReader");
        String denied = reader.get("/p13n/login.jsp?resourceId=laDoc&capability=view");
        assertTrue(denied, denied.contains("access to laDoc:  (false)"));
    }

    @Test
    public void anEntitlementSetOnThePortletScreenDeniesTheRoleItNames() throws Exception {
        createUser("laIntern", "laInterns");
        createUser("laStaff", null);
        WebAppServer.Client intern = new WebAppServer.Client();
        intern.post("/p13n/login.jsp", "op", "login", "username", "laIntern", "password", "pw-laIntern");
        String check = "/p13n/login.jsp?resourceId=Portlet/laWeather&capability=view";
        // Before the entitlement is set, the intern can view the portlet.
        assertTrue(intern.get(check).contains("access to Portlet/laWeather: allowed"));

        // Sets DENY for the role laInterns on view of portlet laWeather in web app portal; the
        // laInterns.view field carries the choice for that role and capability.
        client.post("/p13n/resource-entitlements.jsp", "op", "set", "resourceType", "Portlet", "webApp", "portal",
            "resource", "laWeather", "roleName", "laInterns", "capability", "view", "laInterns.view", "DENY");
        // The intern's session is reused, so the deny must take effect without signing in again.
        String denied = intern.get(check);
        assertTrue(denied, denied.contains("access to Portlet/laWeather:  (false)"));
        WebAppServer.Client staff = new WebAppServer.Client();
        staff.post("/p13n/login.jsp", "op", "login", "username", "laStaff", "password", "pw-laStaff");
        // laStaff, outside laInterns, keeps access, showing that the deny touches only the named
        // role.
        assertTrue(staff.get(check).contains("access to Portlet/laWeather: allowed"));
    }
}
