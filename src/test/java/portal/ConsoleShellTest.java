/*
 * Drives the portal console over HTTP. JUnit makes a new instance for each test method, so each
 * test gets its own client and session. Users are made through /p13n/users.jsp and logged in
 * through login.do, and delegated administration roles are created directly by
 * DelegationRoleManager, run as that user. Tests then pick a node with the tree's view.do and
 * selectNode.do. The ixvaTor and syviTor screens act on the node the session last selected, so a
 * selection must come before them. The last tests cover login redirects, logout and the
 * xmlHttpRequest handlers.
 */
package portal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import org.junit.Test;

import com.bea.p13n.delegation.management.DelegationRoleManager;

import weblogic.security.Realm;
import weblogic.security.Security;
import weblogic.servlet.security.ServletAuthentication;

/**
 * 001: the console shell through its page flows: login, the resource tree, the delegated
 * administration and visitor entitlement screens of the selected resource, logout.
 */
public class ConsoleShellTest {

    /**
     * A new client for each test method, because JUnit makes a new instance per test; selections
     * and logins never carry over between tests.
     */
    private final WebAppServer.Client client = new WebAppServer.Client();

    /** A user of the realm, made through the user pages; in group Administrators when asked. */
    private void createUser(String name, boolean administrator) throws Exception {
        // The password is "pw-" plus the name, as login and createDaRole expect; the
        // Administrators group is posted again for each administrator a test makes.
        client.post("/p13n/users.jsp", "op", "createUser", "username", name, "password", "pw-" + name);
        if (administrator) {
            client.post("/p13n/users.jsp", "op", "createGroup", "groupName", "Administrators");
            client.post("/p13n/users.jsp", "op", "addUserToGroup", "username", name, "groupName", "Administrators");
        }
    }

    private String login(String name) throws Exception {
        // Returns the page the login answers with; tests check it or ignore it.
        return client.post("/login/login.do", "username", name, "password", "pw-" + name);
    }

    /** A delegated administration role under the root, made by the program's role manager as the user. */
    private static void createDaRole(String user, final String role) throws Exception {
        // Authenticates against the realm directly rather than over HTTP, then runs the role
        // creation as that subject, so the role is created with this user as caller.
        Subject admin = Realm.getRealm().authenticate(user, "pw-" + user);
        Security.runAs(admin, new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                // The new role goes under the name of the hierarchy root obtained with a null
                // argument.
                DelegationRoleManager.createRole(DelegationRoleManager.getHierarchyRoot(null).getName(), role, null);
                return null;
            }
        });
    }

    /** Selects the root of the visitor roles tree: a resource with delegated administration capabilities. */
    private void selectVisitorRoles() throws Exception {
        // The tree is opened in vent mode before the node is selected, so the selection is made in
        // the visitor roles tree.
        client.get("/util/tree/view.do?TREE_MODE=vent");
        String tree = client.get("/util/tree/selectNode.do?taxId=Visitor+Roles&nodeId=Visitor+Roles&label=Visitor+Roles");
        assertTrue(tree, tree.contains("Selected: Visitor Roles"));
    }

    @Test
    public void aUserOfTheRealmLogsInToTheConsole() throws Exception {
        createUser("csLogin", true);
        String form = client.get("/login/LoginController.jpf");
        assertTrue(form, form.contains("action=\"/login/login.do\""));
        String console = login("csLogin");
        assertTrue(console, console.contains("<h1>Portal administration</h1>") && console.contains("Web application: portal"));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        createUser("csWrong", true);
        String page = client.post("/login/login.do", "username", "csWrong", "password", "nope");
        assertTrue(page, page.contains("Authentication failed for user csWrong") && page.contains("name=\"password\""));
        // After the refused login the tree offers no selectNode links.
        String tree = client.get("/util/tree/view.do?TREE_MODE=da");
        assertFalse(tree, tree.contains("selectNode.do"));
    }

    @Test
    public void theResourceTreeShowsTheDelegatedAdministrationAndVisitorRoles() throws Exception {
        createUser("csTree", true);
        createDaRole("csTree", "csTreeEditors");
        login("csTree");
        String da = client.get("/util/tree/view.do?TREE_MODE=da");
        // The da tree shows the delegator and the new role, while the vent tree shows Visitor
        // Roles without it.
        assertTrue(da, da.contains(">Portal System Delegator</a>") && da.contains(">csTreeEditors</a>"));
        String vent = client.get("/util/tree/view.do?TREE_MODE=vent");
        assertTrue(vent, vent.contains(">Visitor Roles</a>") && !vent.contains("csTreeEditors"));
    }

    @Test
    public void aUserWhoIsNoAdministratorCannotSelectInTheTree() throws Exception {
        createUser("csPlain", false);
        login("csPlain");
        String tree = client.get("/util/tree/view.do?TREE_MODE=da");
        // A user outside Administrators sees the tree but gets no selectNode links.
        assertTrue(tree, tree.contains("Portal System Delegator") && !tree.contains("selectNode.do"));
    }

    @Test
    public void aRoleIsGivenCapabilitiesOnTheSelectedResourceAndTakenOffAgain() throws Exception {
        createUser("csDa", true);
        createDaRole("csDa", "csDaEditors");
        login("csDa");
        selectVisitorRoles();
        String browse = client.get("/ixvaTor/common/view.do");
        assertTrue(browse, browse.contains("Delegated administration: Visitor Roles")
            && browse.contains("<option>csDaEditors</option>") && browse.contains("value=\"Can Manage\""));

        // The role's name goes in addedRoles, and a parameter named after the role carries the
        // checked capability. Afterwards the role has a row with Can Manage and leaves the option
        // list of roles to add.
        String added = client.post("/ixvaTor/common/addRoles.do", "addedRoles", "csDaEditors", "csDaEditors", "Can Manage");
        assertTrue(added, added.matches("(?s).*<td>csDaEditors</td>\\s*<td>\\s*Can Manage.*")
            && !added.contains("<option>csDaEditors</option>"));

        // Removing the role empties the table and returns the role to the option list.
        String removed = client.post("/ixvaTor/common/removeRoles.do", "removeRoles", "csDaEditors");
        assertTrue(removed, removed.contains("No role has capabilities here.") && removed.contains("<option>csDaEditors</option>"));
    }

    @Test
    public void aRoleAddedWithNoCapabilityCheckedLosesThoseItHad() throws Exception {
        createUser("csNone", true);
        createDaRole("csNone", "csNoneEditors");
        login("csNone");
        selectVisitorRoles();
        client.post("/ixvaTor/common/addRoles.do", "addedRoles", "csNoneEditors", "csNoneEditors", "Can Manage");
        // Adding the role again with no capability parameter clears the Can Manage it had.
        String page = client.post("/ixvaTor/common/addRoles.do", "addedRoles", "csNoneEditors");
        assertTrue(page, page.contains("No role has capabilities here."));
    }

    @Test
    public void theRolesOfAResourceNeedAResourceSelectedInTheTree() throws Exception {
        createUser("csNoSel", true);
        login("csNoSel");
        String page = client.get("/ixvaTor/common/view.do");
        assertTrue(page, page.contains("Select a resource in the resource tree first."));
    }

    @Test
    public void aRoleIsCreatedUnderTheRoleSelectedInTheTree() throws Exception {
        createUser("csNew", true);
        login("csNew");
        client.get("/util/tree/view.do?TREE_MODE=da");
        // The node with taxId Admin is labelled Portal System Delegator; once it is selected, the
        // page must offer the create role popup.
        String tree = client.get("/util/tree/selectNode.do?taxId=Admin&nodeId=Admin&label=Portal+System+Delegator");
        assertTrue(tree, tree.contains("/ixvaTor/popupsAndButtons/createNewRoleViaPopup.jsp"));
        String created = client.post("/ixvaTor/popupsAndButtons/createNewRole.do", "selectedRoleName", "Admin",
            "selectedRoleTax", "Admin", "newRoleName", "csNewEditors");
        assertTrue(created, created.contains("The role was created."));
        // Refreshing the tree cache makes the new role appear in the tree.
        assertTrue(client.get("/util/tree/refreshTreeCache.do").contains(">csNewEditors</a>"));
    }

    @Test
    public void aVisitorRoleIsCreatedFromTheVisitorRolesTree() throws Exception {
        createUser("csNewVisitor", true);
        login("csNewVisitor");
        selectVisitorRoles();
        // Made from the visitor roles selection; the new role must then appear as an option on the
        // syviTor screen.
        String created = client.post("/syviTor/popupsAndButtons/createNewRole.do", "newRoleName", "csMembers");
        assertTrue(created, created.contains("The visitor role was created."));
        assertTrue(client.get("/syviTor/common/view.do").contains("<option>csMembers</option>"));
    }

    @Test
    public void theVisitorEntitlementsOfTheSelectedResourceOfferItsVisitorRoles() throws Exception {
        createUser("csVent", true);
        login("csVent");
        selectVisitorRoles();
        String page = client.get("/syviTor/common/view.do");
        assertTrue(page, page.contains("Visitor entitlements: Visitor Roles")
            && page.contains("This resource has no visitor capabilities.") && page.contains("<option>Anonymous</option>"));
    }

    @Test
    public void theDelegatorAndTheRoleMappersHaveCapabilityScreens() throws Exception {
        createUser("csRoots", true);
        login("csRoots");
        client.get("/util/tree/view.do?TREE_MODE=da");
        client.get("/util/tree/selectNode.do?taxId=Admin&nodeId=Admin&label=Portal+System+Delegator");
        String page = client.get("/ixvaTor/common/view.do");
        assertTrue(page, page.contains("Delegated administration: Portal System Delegator") && page.contains("value=\"Can Manage\""));
        page = client.get("/syviTor/common/view.do");
        assertTrue(page, page.contains("This resource has no visitor capabilities."));
        client.get("/util/tree/view.do?TREE_MODE=providers");
        // taxId is three parts joined by tabs (%09): providers, roleMapperId and
        // XACMLRoleMapper1.0. The role mapper's screen offers Can Use where the delegator's
        // offered Can Manage.
        client.get("/util/tree/selectNode.do?taxId=providers%09roleMapperId%09XACMLRoleMapper1.0&nodeId=XACMLRoleMapper1.0&label=XACMLRoleMapper");
        page = client.get("/ixvaTor/common/view.do");
        assertTrue(page, page.contains("Delegated administration: XACMLRoleMapper") && page.contains("value=\"Can Use\""));
        page = client.get("/syviTor/common/view.do");
        assertTrue(page, page.contains("This resource has no visitor capabilities."));
    }

    @Test
    public void logoutEndsTheConsoleSession() throws Exception {
        createUser("csOut", true);
        login("csOut");
        selectVisitorRoles();
        // After logout the console answers with the login form, and the tree offers no selection.
        String page = client.get("/LogoutController.jpf");
        assertTrue(page, page.contains("action=\"/login/login.do\""));
        assertTrue(client.get("/ixvaTor/common/view.do").contains("action=\"/login/login.do\""));
        assertFalse(client.get("/util/tree/view.do?TREE_MODE=da").contains("selectNode.do"));
    }

    @Test
    public void aCallerWhoIsNotLoggedInIsSentToTheLogin() throws Exception {
        // An anonymous post to create a portal gets the login form, and nothing is created;
        // portal.portal also sends the caller to the login.
        String page = client.post("/lorraZo/definitions/portals/browse/createPortal.do", "title", "csAnon",
            "partialUrl", "csanon", "dialogId", "createDialog", "validatedParams", "title", "validatedParams", "partialUrl");
        assertTrue(page, page.contains("action=\"/login/login.do\"") && !page.contains("was created"));
        assertTrue(client.get("/portal.portal").contains("action=\"/login/login.do\""));
    }

    @Test
    public void thePageForwardHandlerShowsPagesButNothingOfWebInf() throws Exception {
        // The pageForward handler serves /index.jsp but must not return the content of
        // /WEB-INF/web.xml.
        String page = client.get("/xmlHttpRequest?handler=pageForward&forwardPage=/index.jsp");
        assertTrue(page, page.contains("<title>Portal</title>"));
        String config = client.get("/xmlHttpRequest?handler=pageForward&forwardPage=/WEB-INF/web.xml");
        assertFalse(config, config.contains("<web-app"));
    }

    @Test
    public void theSessionAttributeHandlerLeavesTheLoginAlone() throws Exception {
        createUser("csAttr", true);
        login("csAttr");
        // Tries to overwrite the session's login subject attribute with a string; the tree still
        // offers selection afterwards, so the login is intact.
        client.get("/xmlHttpRequest?handler=sessionAttribute&attributeKey=" + ServletAuthentication.SUBJECT_ATTRIBUTE
            + "&attributeValue=csAttr");
        assertTrue(client.get("/util/tree/view.do?TREE_MODE=da").contains("selectNode.do"));
    }
}
