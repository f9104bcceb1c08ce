/*
 * Drives the portal administration console over HTTP as a logged-in administrator, then checks
 * both the HTML it sends back and what the portal framework's managers hold afterwards. Each test
 * creates and logs in its own administrator. It walks the portal resource tree with the select,
 * follow and select… helpers, each of which leaves one node selected before the page flow for that
 * node is fetched. Wizards are stepped through by posting to each step's action with a wzdCmdKey
 * value, in step order. Ids needed by later posts are scraped from the previous page with regular
 * expressions, and results are read back through PortalBeanManager and ConsumerProducers.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.PrivilegedExceptionAction;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.Subject;

import org.junit.Test;

import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.consumer.management.producer.ConsumerProducers;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * 007: the console's portal-resource screens (page flows under /lorraZo) and their views: the
 * library, portals and desktops (from a .portal file, a template, a book), books, pages and
 * portlets placed in a desktop, the look and feel of a desktop, delegated administration and
 * visitor entitlements of what was made, remote producers and their portlets. What the screens
 * make is read back from the resource tree and from the portal framework's definition managers.
 */
public class PortalConsoleTest {

    /**
     * JUnit 4 runs each test method on a new instance, so each test gets its own client and its
     * own login. The portals, desktops, library items and producers made on the server stay for
     * the tests that run later, which is why every test uses its own user name, portal title and
     * partial URL.
     */
    private final WebAppServer.Client client = new WebAppServer.Client();

    /**
     * Web application name under which the definition managers and ConsumerProducers are asked for
     * what the screens made; it is the first part of every DesktopDefinitionId built here.
     */
    private static final String WEB_APP = "portal";

    /**
     * Makes the user, the Administrators group and the membership through users.jsp, then logs in
     * with the derived password: for example, pcRoles gets password pw-pcRoles. The roles test
     * authenticates again with that same password. No response is checked here, so a createGroup
     * for a group an earlier test already made does not stop the steps that follow; a failed step
     * only shows later, when an expected screen is missing.
     */
    private void loginAdministrator(String name) throws Exception {
        client.post("/p13n/users.jsp", "op", "createUser", "username", name, "password", "pw-" + name);
        client.post("/p13n/users.jsp", "op", "createGroup", "groupName", "Administrators");
        client.post("/p13n/users.jsp", "op", "addUserToGroup", "username", name, "groupName", "Administrators");
        // The login comes last, so the user and its group membership already exist when the
        // session is opened.
        client.post("/login/login.do", "username", name, "password", "pw-" + name);
    }

    /** The portal resource tree, read again from the portal framework. */
    private String refreshedTree() throws Exception {
        // The tree is viewed in portal mode first and then its cache is rebuilt. Tests call this
        // after making a portal, desktop or producer and before selecting it, so that the new node
        // has a link to follow.
        client.get("/util/tree/view.do?TREE_MODE=portal");
        return client.get("/util/tree/refreshTreeCache.do");
    }

    /** Follows the link of a page that is labelled so (a node of the tree, a list entry). */
    private String follow(String page, String label) throws Exception {
        // The label is quoted, so characters such as '+' or '.' in it are taken literally. Only an
        // anchor whose sole attribute is href and whose text is exactly the label matches.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(label) + "</a>").matcher(page);
        // A missing link fails the test with the whole page in the message, which shows what the
        // screen offered instead.
        assertTrue("no link " + label + " in " + page, m.find());
        // The first matching link wins, and HTML-escaped ampersands are turned back into
        // separators. For example, href "/a.do?x=1&amp;y=2" is requested as "/a.do?x=1&y=2".
        return client.get(m.group(1).replace("&amp;", "&"));
    }

    /** Selects the nodes of the portal resource tree by their labels, from the root down. */
    private String select(String... labels) throws Exception {
        // Every selection starts again from the root view, whatever was selected before.
        String page = client.get("/util/tree/view.do?TREE_MODE=portal");
        for (String label : labels) {
            // Each label must be a link on the page returned for the previous label, so the labels
            // name a path down the tree.
            page = follow(page, label);
        }
        // At least one label is needed, because the last one is read here; with no labels this
        // index is -1 and throws. The check makes sure the last click really selected that node.
        assertTrue(page, page.contains("Selected: " + labels[labels.length - 1]));
        return page;
    }

    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    /**
     * A new context on each call, with the English locale, so titles read back through the
     * managers are compared with the English titles typed into the forms.
     */
    private static CustomizationContext context() {
        return new CustomizationContext(Locale.ENGLISH, null);
    }

    /** Selects a portal in the resource tree through the portals screen. */
    private String selectPortal(String title) throws Exception {
        // The Portals node has to be selected before the portals list is fetched; clicking the
        // title's link in that list then moves the selection to the portal itself.
        select("Portal Resources", "Portals");
        String tree = follow(client.get("/lorraZo/definitions/portals/browse/BrowsePortalsController.jpf"), title);
        assertTrue(tree, tree.contains("Selected: " + title));
        return tree;
    }

    /** A portal made through the portals screen (the "Portals" node selected). */
    private String createPortal(String title, String path) throws Exception {
        select("Portal Resources", "Portals");
        // The two validatedParams entries name the fields the form checks, title and partialUrl,
        // and the refusal test depends on them. The page that comes back is the list on success,
        // or the form with its messages when refused.
        return client.post("/lorraZo/definitions/portals/browse/createPortal.do", "title", title,
            "description", title + " portal", "partialUrl", path, "uri", "/portal.jsp",
            "dialogId", "createDialog", "validatedParams", "title", "validatedParams", "partialUrl");
    }

    /** A desktop of the portal made from the web application's sample.portal (the desktop wizard). */
    private String createDesktopFromPortalFile(String portalTitle, String title, String path) throws Exception {
        // Selecting the portal first makes it the one the desktop wizard adds to. The wizard then
        // goes method, file, properties, and finish is posted from the properties step. The caller
        // still has to post finishAction afterwards.
        selectPortal(portalTitle);
        String method = client.get("/lorraZo/instances/desktops/wizzy/AddDesktopWizardController.jpf");
        // The first step must offer DOT_FILE as a way to make the desktop, otherwise the file list
        // below does not exist.
        assertTrue(method, method.contains("value=\"DOT_FILE\""));
        String files = client.post("/lorraZo/instances/desktops/wizzy/selectMethodAction.do", "wzdCmdKey", "next",
            "createMethod", "DOT_FILE");
        // Takes the first file value ending in sample.portal, with any directory before it; the
        // dot is escaped so only that exact file name matches.
        Matcher file = Pattern.compile("name=\"selectedFile\" value=\"([^\"]*sample\\.portal)\"").matcher(files);
        assertTrue(files, file.find());
        String properties = client.post("/lorraZo/instances/desktops/wizzy/searchDotAction.do", "wzdCmdKey", "next",
            "selectedFile", file.group(1));
        // The properties step must show the portal chosen above and the book Main read from the
        // file. Later helpers select that book by the name Main.
        assertTrue(properties, properties.contains("Portal: " + portalTitle + "; book: Main"));
        return client.post("/lorraZo/instances/desktops/wizzy/updatePropertiesAction.do", "wzdCmdKey", "finish",
            "title", title, "description", "from sample.portal", "desktopPath", path);
    }

    @Test
    public void theLibraryListsItsLookAndFeelsShellsThemesLayoutsAndMenus() throws Exception {
        loginAdministrator("pcLibrary");
        select("Portal Resources", "Library");
        String library = client.get("/lorraZo/definitions/library/browse/BrowseLibraryController.jpf");
        // The library page must link both its first-shown kind and Remote Producers, which the
        // producer tests select through this same screen.
        assertTrue(library, library.contains(">Look and Feels</a>") && library.contains(">Remote Producers</a>"));

        String lafs = follow(library, "Look and Feels");
        assertTrue(lafs, lafs.contains("Selected: Look and Feels"));
        String browse = client.get("/lorraZo/definitions/lookAndFeels/browse/BrowseLookAndFeelsController.jpf");
        assertTrue(browse, browse.contains(">Default</a>") && browse.contains(">Garden</a>")
            && browse.contains("Greens and browns"));
        // Following Garden selects it in the tree; the details flow fetched next shows that
        // selected look and feel, including the path of its .laf file.
        follow(browse, "Garden");
        String garden = client.get("/lorraZo/definitions/lookAndFeels/details/DetailsController.jpf");
        assertTrue(garden, garden.contains("<h1>Look and feel: Garden</h1>") && garden.contains("/framework/lookandfeels/garden.laf"));

        // Each row holds a tree label, the browse flow for that kind, and one item the list must
        // link to.
        String[][] kinds = {
            {"Shells", "/lorraZo/definitions/shells/browse/BrowseShellsController.jpf", "Default shell"},
            {"Themes", "/lorraZo/definitions/themes/browse/BrowseThemesController.jpf", "Alert"},
            {"Layouts", "/lorraZo/definitions/layouts/browse/BrowseLayoutsController.jpf", "Two columns"},
            {"Menus", "/lorraZo/definitions/menus/browse/BrowseMenusController.jpf", "Tabs"}};
        for (String[] kind : kinds) {
            // The kind is selected again on every pass, because the previous pass left a different
            // kind selected and the browse flow shows the selected one.
            selectLibraryKind(kind[0]);
            String page = client.get(kind[1]);
            assertTrue(page, page.contains(">" + kind[2] + "</a>"));
        }
    }

    @Test
    public void eachKindOfTheLibraryShowsItsItemsAndTheirDetails() throws Exception {
        // Each row adds the details flow and a text that must appear once the item is selected, so
        // every kind is checked through list, selection and details.
        loginAdministrator("pcKinds");
        // kind, browse flow, an item, its details flow, what the details show
        String[][] kinds = {
            {"Portlets", "definitions/portlets/browse/BrowsePortletsController", "Notes",
             "definitions/portlets/details/DetailsController", "<h1>Portlet Notes</h1>"},
            {"Look and Feels", "definitions/lookAndFeels/browse/BrowseLookAndFeelsController", "Default",
             "definitions/lookAndFeels/details/DetailsController", "<h1>Look and feel: Default</h1>"},
            {"Shells", "definitions/shells/browse/BrowseShellsController", "Default shell",
             "definitions/shells/details/DetailsController", "<h1>Shell: Default shell</h1>"},
            {"Themes", "definitions/themes/browse/BrowseThemesController", "Alert",
             "definitions/themes/details/DetailsController", "<h1>Theme: Alert</h1>"},
            {"Layouts", "definitions/layouts/browse/BrowseLayoutsController", "Two columns",
             "definitions/layouts/details/DetailsController", "/framework/layouts/twocolumn.layout"},
            {"Menus", "definitions/menus/browse/BrowseMenusController", "Tabs",
             "definitions/menus/details/DetailsController", "/framework/menus/default.menu"}};
        for (String[] kind : kinds) {
            selectLibraryKind(kind[0]);
            String list = client.get("/lorraZo/" + kind[1] + ".jpf");
            // Clicking the item in its kind's list selects it, so the details and title flows
            // below show this item.
            String tree = follow(list, kind[2]);
            assertTrue(tree, tree.contains("Selected: " + kind[2]));
            String details = client.get("/lorraZo/" + kind[3] + ".jpf");
            assertTrue(details, details.contains(kind[4]));
            // The title flow's path comes from the details path. For example,
            // definitions/shells/details/DetailsController becomes
            // definitions/shells/titleAndDescription/TitleAndDescriptionController, which is then
            // fetched under /lorraZo with .jpf.
            String titles = client.get("/lorraZo/" + kind[3].replace("/details/DetailsController", "/titleAndDescription/TitleAndDescriptionController") + ".jpf");
            // (?s) lets .* span line breaks. The table must hold a row whose cell en is followed
            // directly by the item's title, with only whitespace between the two cells.
            assertTrue(titles, titles.contains("<h1>Title and description: " + kind[2] + "</h1>")
                && titles.matches("(?s).*<td>en</td>\\s*<td>" + Pattern.quote(kind[2]) + "</td>.*"));
        }
        // These kinds are only opened, not browsed into. Each must show its heading, or for
        // Templates the Desktop Templates link, and must not show the error page.
        String[][] lists = {
            {"Books", "definitions/books/browse/BrowseController", "<h1>Books</h1>"},
            {"Pages", "definitions/pages/browse/BrowseController", "<h1>Pages</h1>"},
            {"Portlet Categories", "definitions/portletCategories/browse/BrowsePortletCategoriesController", "<h1>Portlet categories</h1>"},
            {"Templates", "definitions/templates/browse/BrowseTemplatesController", ">Desktop Templates</a>"}};
        for (String[] kind : lists) {
            selectLibraryKind(kind[0]);
            String list = client.get("/lorraZo/" + kind[1] + ".jpf");
            // The error heading is ruled out separately, because an error page could still contain
            // the expected text elsewhere.
            assertTrue(list, list.contains(kind[2]) && !list.contains("<h1>Error</h1>"));
        }
    }

    @Test
    public void aPortalIsCreatedAndShowsInTheListTheTreeAndTheManager() throws Exception {
        loginAdministrator("pcPortal");
        String list = createPortal("Sales", "pcsales");
        // the list pages through every portal of the web app (other tests make theirs too)
        assertTrue(list, list.contains("The portal Sales was created."));
        // The tree is rebuilt before selecting, so that the new portal has a node to click.
        refreshedTree();
        String tree = selectPortal("Sales");
        assertTrue(tree, tree.contains("<strong>Sales</strong>") && tree.contains(">portal details</a>"));

        // The portal is looked up by the partial URL pcsales given to the form, not by its title.
        PortalDefinition portal = PortalBeanManager.getInstance().getPortalDefinitionManager()
            .getPortalDefinition(context(), new PortalPath("pcsales"), WEB_APP);
        assertEquals("Sales", portal.getLocalizationResource().getTitle());
        assertEquals("/portal.jsp", portal.getContentUri());

        String details = client.get("/lorraZo/definitions/portals/details/DetailsPortalController.jpf");
        // A new portal starts with no desktops; the details screen says so instead of listing any.
        assertTrue(details, details.contains("<h1>Portal: Sales</h1>") && details.contains("This portal has no desktops."));
    }

    @Test
    public void aPortalWithoutTitleOrPartialUrlIsRefused() throws Exception {
        loginAdministrator("pcNoTitle");
        // An empty title and an empty partial URL must each be reported, along with the marker
        // beside each empty field.
        String page = createPortal("", "");
        assertTrue(page, page.contains("Title is required.") && page.contains("Partial URL is required.")
            && page.contains("<span class=\"error\">required</span>"));
    }

    @Test
    public void aDesktopIsMadeFromAPortalFileAndItsLookAndFeelChanged() throws Exception {
        loginAdministrator("pcDesktop");
        createPortal("Retail", "pcretail");
        // An empty desktop title is refused at the properties step; the wizard stays there, still
        // offering Finish, and the path shop is not taken.
        String untitled = createDesktopFromPortalFile("Retail", "", "shop");
        assertTrue(untitled, untitled.contains("title is required.") && untitled.contains(">Finish</button>"));
        // A second full pass through the wizard uses the same path shop, which the refused attempt
        // above left free.
        String done = createDesktopFromPortalFile("Retail", "Retail desktop", "shop");
        // The link in the result carries the portal's partial URL and the desktop path, with the
        // ampersand HTML-escaped.
        assertTrue(done, done.contains("Created desktop Retail desktop") && done.contains("portalPath=pcretail&amp;desktopPath=shop"));
        // The closing step comes after the finish step, and the confirmation must appear before
        // the desktop is read back.
        String after = client.post("/lorraZo/instances/desktops/wizzy/finishAction.do", "wzdCmdKey", "finish");
        assertTrue(after, after.contains("The desktop is made."));

        // The desktop id is built from the web app, the portal's partial URL and the desktop path,
        // so the manager is checked at exactly what the wizard made.
        DesktopDefinition desktop = PortalBeanManager.getInstance().getDesktopDefinitionManager().getDesktopDefinition(
            context(), DesktopDefinitionId.createDesktopDefinitionId(WEB_APP, "pcretail", "shop"));
        assertEquals("Retail desktop", desktop.getTitle());

        refreshedTree();
        selectPortal("Retail");
        String tree = follow(client.get("/lorraZo/definitions/portals/details/DetailsPortalController.jpf"), "Retail desktop");
        assertTrue(tree, tree.contains("Selected: Retail desktop") && tree.contains(">desktop details</a>"));

        String details = client.get("/lorraZo/definitions/desktops/details/DetailsDesktopController.jpf");
        Matcher garden = Pattern.compile("<option value=\"(\\d+)\" >Garden</option>").matcher(details);
        // Takes the value of the first option in the primary-book list.
        Matcher book = Pattern.compile("name=\"priBookId\">\\s*<option value=\"(\\d+)\"").matcher(details);
        assertTrue(details, details.contains("<h1>Desktop: Retail desktop</h1>") && garden.find() && book.find());
        // The form is posted with all three fields; the shell and book are sent with the first
        // option of their lists, and only the look and feel is meant to change.
        Matcher shell = Pattern.compile("name=\"shellDefId\">\\s*<option value=\"(\\d+)\"").matcher(details);
        assertTrue(shell.find());
        String changed = client.post("/lorraZo/definitions/desktops/details/updateDesktop.do", "lafDefId", garden.group(1),
            "shellDefId", shell.group(1), "priBookId", book.group(1));
        // The page after the update must show Garden both in the summary row and as the selected
        // option of the list.
        assertTrue(changed, changed.contains("<tr><th>Look and feel</th><td>Garden</td></tr>")
            && changed.contains("<option value=\"" + garden.group(1) + "\" selected=\"selected\">Garden</option>"));

        // The definition is fetched again rather than reusing the earlier object, so the change is
        // read as the manager now holds it.
        desktop = PortalBeanManager.getInstance().getDesktopDefinitionManager().getDesktopDefinition(
            context(), DesktopDefinitionId.createDesktopDefinitionId(WEB_APP, "pcretail", "shop"));
        // The desktop keeps only the look and feel's id; its title is read through the
        // look-and-feel manager.
        LookAndFeelDefinition laf = PortalBeanManager.getInstance().getLookAndFeelDefinitionManager()
            .getLookAndFeelDefinition(context(), desktop.getLookAndFeelDefinitionId());
        assertEquals("Garden", laf.getTitle());
    }


    /** A portal with a desktop made from sample.portal; the desktop selected in the tree. */
    private String portalWithDesktop(String portalTitle, String portalPath, String desktopTitle) throws Exception {
        // Every desktop made here uses the path main. Callers pass different portal paths, so the
        // desktop ids do not collide across tests.
        createPortal(portalTitle, portalPath);
        createDesktopFromPortalFile(portalTitle, desktopTitle, "main");
        // Closes the wizard, refreshes the tree and then selects the portal and desktop, in that
        // order, because a node only has a link after the refresh.
        client.post("/lorraZo/instances/desktops/wizzy/finishAction.do", "wzdCmdKey", "finish");
        refreshedTree();
        selectPortal(portalTitle);
        String tree = follow(client.get("/lorraZo/definitions/portals/details/DetailsPortalController.jpf"), desktopTitle);
        assertTrue(tree, tree.contains("Selected: " + desktopTitle));
        return tree;
    }

    /** Selects the desktop's book through the desktop's details. */
    private String selectDesktopBook() throws Exception {
        // The link comes from the desktop's details screen, so a desktop must already be selected.
        // Main is the book the desktop took from sample.portal.
        String tree = follow(client.get("/lorraZo/definitions/desktops/details/DetailsDesktopController.jpf"), "Main");
        assertTrue(tree, tree.contains("Selected: Main") && tree.contains(">book contents</a>"));
        return tree;
    }

    /** Selects a kind of the library in the tree through the library screen. */
    private String selectLibraryKind(String kind) throws Exception {
        // Same two-step path as the portals: the Library node first, then the kind's link on the
        // library screen.
        select("Portal Resources", "Library");
        String tree = follow(client.get("/lorraZo/definitions/library/browse/BrowseLibraryController.jpf"), kind);
        assertTrue(tree, tree.contains("Selected: " + kind));
        return tree;
    }

    /** The id of a library item, read from its kind's list (Title, Description, Label, Id columns). */
    private String libraryId(String kind, String browseUrl, String title) throws Exception {
        selectLibraryKind(kind);
        String list = client.get(browseUrl);
        // Matches a list row by its title, skipping the Description and Label cells, and captures
        // the Id cell. For example, a row Two columns | desc | two | 42 yields "42". Whitespace is
        // allowed between cells, but no tag may sit inside the two skipped cells.
        Matcher id = Pattern.compile(">" + Pattern.quote(title)
            + "</a>\\s*</td>\\s*<td>[^<]*</td>\\s*<td>[^<]*</td>\\s*<td>(\\d+)</td>").matcher(list);
        assertTrue(list, id.find());
        return id.group(1);
    }

    /** Imports a .book, .page or .portal file of the web application through the library's import wizard. */
    private String importFile(String resource, String showAll, String file) throws Exception {
        // resource is PAGE or BOOK, and showAll is the wzdCmdKey value that lists files of that
        // kind: showPages or showBooks.
        String w = "/lorraZo/definitions/library/wizard/";
        client.get(w + "XipWizardController.jpf");
        client.post(w + "selectResourceAction.do", "resource", resource, "wzdCmdKey", "next");
        String files = client.post(w + "searchDotAction.do", "wzdCmdKey", showAll);
        // The file name is quoted and must end the value; any directory before it is allowed.
        Matcher m = Pattern.compile("name=\"selectedFile\" value=\"([^\"]*" + Pattern.quote(file) + ")\"").matcher(files);
        assertTrue(files, m.find());
        client.post(w + "searchDotAction.do", "wzdCmdKey", "next", "selectedFile", m.group(1));
        // Every import goes into the library scope with the English locale.
        client.post(w + "setRulesAction.do", "wzdCmdKey", "next", "scope", "library", "locale", "en");
        // The review step's next performs the import; its page, including any "import is done"
        // message, is returned to the caller.
        return client.post(w + "reviewAction.do", "wzdCmdKey", "next");
    }

    @Test
    public void aBookAndAPageImportedChangeTheLibrary() throws Exception {
        loginAdministrator("pcImport");
        // Importing the page file must report success; the book import that follows is checked
        // through its effect instead.
        assertTrue(importFile("PAGE", "showPages", "sample-news.page").contains("The import is done."));
        importFile("BOOK", "showBooks", "sample.book");
        // The News page, now in the library, is looked up by its listed id, which is needed to add
        // it to a book.
        String news = libraryId("Pages", "/lorraZo/definitions/pages/browse/BrowseController.jpf", "News");
        selectLibraryKind("Books");
        follow(client.get("/lorraZo/definitions/books/browse/BrowseController.jpf"), "Tools");
        String contents = "/lorraZo/definitions/books/contents/";
        // The page id goes in with the pd_ prefix and position 1. For example, id 42 is posted as
        // pd_42.
        client.post(contents + "updateContents.do", "contentsToAddIds", "pd_" + news, "contentsToAddPos", "1");
        // The contents flow is read back to confirm the added page is in the Tools book before the
        // re-import.
        assertTrue(client.get(contents + "ContentsController.jpf").contains(">News</option>"));
        // importing the file again makes the library's book match it: the page added is taken off
        importFile("BOOK", "showBooks", "sample.book");
        String book = client.get(contents + "ContentsController.jpf");
        // After the second import, the file's own page is still there and the page added by hand
        // is gone.
        assertTrue(book, book.contains(">Tools page</option>") && !book.contains(">News</option>"));
    }

    @Test
    public void aBookFileIsChosenAfterGoingBackFromAPageFile() throws Exception {
        loginAdministrator("pcImportBack");
        String w = "/lorraZo/definitions/library/wizard/";
        client.get(w + "XipWizardController.jpf");
        // The page branch is taken first, up to choosing sample-news.page, before the browser goes
        // back.
        client.post(w + "selectResourceAction.do", "resource", "PAGE", "wzdCmdKey", "next");
        Matcher page = Pattern.compile("name=\"selectedFile\" value=\"([^\"]*sample-news\\.page)\"")
            .matcher(client.post(w + "searchDotAction.do", "wzdCmdKey", "showPages"));
        assertTrue(page.find());
        client.post(w + "searchDotAction.do", "wzdCmdKey", "next", "selectedFile", page.group(1));
        // the browser goes back to the first step and a book is chosen instead
        client.post(w + "selectResourceAction.do", "resource", "BOOK", "wzdCmdKey", "next");
        Matcher book = Pattern.compile("name=\"selectedFile\" value=\"([^\"]*sample\\.book)\"")
            .matcher(client.post(w + "searchDotAction.do", "wzdCmdKey", "showBooks"));
        assertTrue(book.find());
        // The file posted is the book, and the wizard moves on to its rules step; this shows the
        // earlier page choice does not block the book.
        String rules = client.post(w + "searchDotAction.do", "wzdCmdKey", "next", "selectedFile", book.group(1));
        assertTrue(rules, rules.contains("<h1>Import into the library: rules</h1>"));
    }

    @Test
    public void theScreensOfALibraryPortletShowTheirTexts() throws Exception {
        loginAdministrator("pcTexts");
        selectLibraryKind("Portlets");
        follow(client.get("/lorraZo/definitions/portlets/browse/BrowsePortletsController.jpf"), "Notes");
        String details = client.get("/lorraZo/definitions/portlets/details/DetailsController.jpf");
        // The details show the publishing link row, and the raw property name supportsPreferences
        // does not appear on the page.
        assertTrue(details, details.contains("<th>Publishing link</th>") && !details.contains("supportsPreferences"));
        String titles = "/lorraZo/definitions/portlets/titleAndDescription/";
        String page = client.get(titles + "TitleAndDescriptionController.jpf");
        // Both hidden fields are scraped from the title screen and sent back with the new entry;
        // type must be a run of word characters.
        Matcher id = Pattern.compile("name=\"localizationIntersectionId\" value=\"(\\d+)\"").matcher(page);
        Matcher type = Pattern.compile("name=\"type\" value=\"(\\w+)\"").matcher(page);
        assertTrue(page, id.find() && type.find());
        // Adds a German title and description next to the existing English one.
        String added = client.post(titles + "createLocalizationResource.do", "localizationIntersectionId", id.group(1),
            "type", type.group(1), "language", "de", "title", "Notizen", "description", "Notizen");
        assertTrue(added, added.contains("The title and description for de were added."));
    }

    @Test
    public void aLocaleWithoutALanguageOrWithAVariantButNoCountryIsRefusedByTheFormsCheck() throws Exception {
        loginAdministrator("pcLocales");
        selectLibraryKind("Portlets");
        follow(client.get("/lorraZo/definitions/portlets/browse/BrowsePortletsController.jpf"), "Notes");
        String titles = "/lorraZo/definitions/portlets/titleAndDescription/";
        Matcher id = Pattern.compile("name=\"localizationIntersectionId\" value=\"(\\d+)\"")
            .matcher(client.get(titles + "TitleAndDescriptionController.jpf"));
        assertTrue(id.find());
        // language, variant, the form's message
        String[][] locales = {{"", "", "Language"}, {"de", "x", "Country"}};
        for (String[] locale : locales) {
            // language and country are the fields the form checks, and country is always empty
            // here. Row one has no language at all; row two has language de with variant x but no
            // country.
            String refused = client.post(titles + "createLocalizationResource.do", "localizationIntersectionId", id.group(1),
                "type", "PORTLET", "dialogId", "l10nCreateDialog", "validatedParams", "language", "validatedParams", "country",
                "language", locale[0], "country", "", "variant", locale[1], "title", "Zzz", "description", "");
            // Each refusal shows its message, marks a required field, and does not echo the title
            // Zzz, so nothing was saved or shown as saved.
            assertTrue(refused, refused.contains("<p class=\"error\">" + locale[2] + "</p>")
                && refused.contains("<span class=\"error\">required</span>") && !refused.contains("Zzz"));
        }
    }

    @Test
    public void pagesAndBooksAreAddedToTheBookOfADesktop() throws Exception {
        loginAdministrator("pcBooks");
        portalWithDesktop("Books", "pcbooks", "Books desktop");
        // The layout id is read first, because reading it moves the selection to Layouts; the
        // portal, desktop and book are then selected again before the book's contents are opened.
        String layout = libraryId("Layouts", "/lorraZo/definitions/layouts/browse/BrowseLayoutsController.jpf", "Two columns");
        selectPortal("Books");
        follow(client.get("/lorraZo/definitions/portals/details/DetailsPortalController.jpf"), "Books desktop");
        selectDesktopBook();
        String contents = client.get("/lorraZo/instances/books/contents/ContentsController.jpf");
        // The book made from sample.portal opens with Home among its contents.
        assertTrue(contents, contents.contains("<h1>Contents of the book Main</h1>") && contents.contains(">Home</a>"));
        // The new page uses the layout found above; themeDefId is sent as -1.
        String created = client.post("/lorraZo/instances/books/contents/createNewPage.do", "title", "Contacts",
            "description", "Contact list", "layoutDefId", layout, "themeDefId", "-1");
        assertTrue(created, created.contains("The page Contacts was created.") && created.contains(">Contacts</a>"));
        // The new book is posted with hidden false and both menu and theme ids -1, the same way
        // the page passes its theme above.
        String book = client.post("/lorraZo/instances/books/contents/createNewBook.do", "title", "Reports",
            "description", "Monthly reports", "hidden", "false", "menuDefId", "-1", "themeDefId", "-1");
        assertTrue(book, book.contains("The book Reports was created.") && book.contains(">Reports</a>"));

        // Following the new book's link from the same response selects it. That tree still links
        // Contacts and Home.
        String reports = follow(book, "Reports");
        assertTrue(reports, reports.contains("Selected: Reports") && reports.contains(">Contacts</a>")
            && reports.contains(">Home</a>"));
    }

    /** Selects the page of the desktop's book through the book's contents. */
    private String selectPage(String title) throws Exception {
        // The book is selected first, so the contents flow lists its pages, and the page is then
        // clicked there.
        selectDesktopBook();
        String tree = follow(client.get("/lorraZo/instances/books/contents/ContentsController.jpf"), title);
        // A selected page offers its contents-and-position flow, which the placement test posts
        // to.
        assertTrue(tree, tree.contains("Selected: " + title) && tree.contains(">page contents and position</a>"));
        return tree;
    }

    @Test
    public void aPortletOfTheLibraryIsPlacedOnAPageAndTakenOffAgain() throws Exception {
        loginAdministrator("pcPortlets");
        portalWithDesktop("Placing", "pcplace", "Placing desktop");
        selectPage("Home");
        // The dialog controller is opened before searching, and the search runs in that dialog's
        // flow.
        client.get("/lorraZo/instances/pages/addContentDialog/AddContentDialogController.jpf");
        // Empty criteria with type PORTLETS lists the library's portlets, each with an Add button.
        String dialog = client.post("/lorraZo/instances/pages/addContentDialog/searchForContents.do",
            "addSearchType", "PORTLETS", "addSearchCriteria", "");
        // Captures the Add button's value ptd_N in the row whose next cell is Notes; that is the
        // id the library knows the portlet by.
        Matcher notes = Pattern.compile("value=\"(ptd_\\d+)\">Add</button></td>\\s*<td>Notes</td>").matcher(dialog);
        assertTrue(dialog, notes.find());

        // Places the portlet in placeholder 1, at position 0 within it.
        String placed = client.post("/lorraZo/instances/pages/position/movePlaceables.do", "addPlaceableIds", notes.group(1),
            "addPlaceablePlaceholders", "1", "addPlaceablePositions", "0");
        // The page must list Notes under the heading of placeholder 1.
        assertTrue(placed, placed.contains("The contents of the page Home were moved.")
            && placed.matches("(?s).*<h2>Placeholder 1</h2>\\s*<ul>.*>Notes</a>.*"));
        // The removal form's portlet_N id must be followed directly by a move form already set to
        // placeholder 1. This captures the id of the placed instance, which is not the ptd_
        // library id.
        Matcher removal = Pattern.compile("name=\"deletePlaceableIds\" value=\"(portlet_\\d+)\"/>\\s*<input type=\"submit\" value=\"Remove\"/>\\s*</form>"
            + "\\s*<form[^>]*>\\s*<input type=\"hidden\" name=\"movePlaceableIds\" value=\"portlet_\\d+\"/>\\s*<label>to placeholder <input type=\"text\" name=\"movePlaceablePlaceholders\" size=\"2\" value=\"1\"/>").matcher(placed);
        assertTrue(placed, removal.find());

        // Clicking the placed portlet selects that instance, and its details flow shows the Notes
        // portlet.
        String portlet = follow(placed, "Notes");
        assertTrue(portlet, portlet.contains("Selected: Notes") && portlet.contains(">portlet details</a>"));
        String details = client.get("/lorraZo/instances/portlets/details/DetailsController.jpf");
        assertTrue(details, details.contains("<h1>Portlet Notes</h1>"));

        // Home is selected again before removing, so the position flow posted next acts on that
        // page.
        assertTrue(follow(portlet, "Home").contains("Selected: Home"));
        String removed = client.post("/lorraZo/instances/pages/position/movePlaceables.do", "deletePlaceableIds", removal.group(1));
        // After the removal, the page still reports a move but no longer links Notes.
        assertTrue(removed, removed.contains("The contents of the page Home were moved.") && !removed.contains(">Notes</a>"));
    }

    @Test
    public void whatWasMadeGetsDelegatedAdministrationAndVisitorEntitlements() throws Exception {
        loginAdministrator("pcRoles");
        // The same user is authenticated again, directly, with the password loginAdministrator
        // derived from its name.
        Subject admin = Realm.getRealm().authenticate("pcRoles", "pw-pcRoles");
        // The role is created while running as that subject, not through the console.
        Security.runAs(admin, new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                // pcPageEditors is made as a child of the hierarchy root, looked up by that root's
                // name.
                DelegationRoleManager.createRole(DelegationRoleManager.getHierarchyRoot(null).getName(), "pcPageEditors", null);
                return null;
            }
        });
        portalWithDesktop("Roles", "pcroles", "Roles desktop");
        // News is a page of the book the desktop took from sample.portal; the selected page must
        // link to delegated administration under ixvaTor.
        String tree = selectPage("News");
        assertTrue(tree, tree.contains("<a href=\"/ixvaTor/common/view.do\">delegated administration</a>"));

        String da = client.get("/ixvaTor/common/view.do");
        // The screen names the selected page and offers the new role in its list.
        assertTrue(da, da.contains("Delegated administration: News") && da.contains("<option>pcPageEditors</option>"));
        // The role is added once under addedRoles, and once more as a parameter named after the
        // role itself, carrying the capability Can Manage.
        String granted = client.post("/ixvaTor/common/addRoles.do", "addedRoles", "pcPageEditors", "pcPageEditors", "Can Manage");
        // The role's row must show the capability in the next cell; whitespace is allowed before
        // it.
        assertTrue(granted, granted.matches("(?s).*<td>pcPageEditors</td>\\s*<td>\\s*Can Manage.*"));

        // The visitor entitlements screen under syviTor also shows the selected page.
        String visitors = client.get("/syviTor/common/view.do");
        assertTrue(visitors, visitors.contains("Visitor entitlements: News"));
    }

    @Test
    public void aRemoteProducerIsRegisteredAndItsPortletsListed() throws Exception {
        loginAdministrator("pcProducer");
        selectLibraryKind("Remote Producers");
        String wsdl = "http://producer.example.com/pc/wsrp?WSDL";
        client.get("/lorraZo/definitions/portletProducers/wizard/AddProducerWizardController.jpf");
        // findProducers with PRODUCER_WSDL looks producers up at the WSDL address given.
        String found = client.post("/lorraZo/definitions/portletProducers/wizard/selectProducerAction.do",
            "wzdCmdKey", "findProducers", "findMethod", "PRODUCER_WSDL", "producerWsdlUrl", wsdl);
        // The first producer found is chosen.
        Matcher producer = Pattern.compile("name=\"selectedProducer\" value=\"([^\"]+)\"").matcher(found);
        assertTrue(found, producer.find());
        String properties = client.post("/lorraZo/definitions/portletProducers/wizard/selectProducerAction.do",
            "wzdCmdKey", "next", "selectedProducer", producer.group(1));
        // The properties step names its fields with the literal text
        // {pageFlow.producerPropertiesBean.…}, and those names are posted back unchanged below.
        assertTrue(properties, properties.contains("name=\"{pageFlow.producerPropertiesBean.producerHandle}\""));
        String registration = client.post("/lorraZo/definitions/portletProducers/wizard/producerPropertiesAction.do",
            "wzdCmdKey", "next", "{pageFlow.producerPropertiesBean.producerHandle}", "pcWeather",
            "{pageFlow.producerPropertiesBean.description}", "Weather producer");
        // The registration step asks for the portlets and books properties.
        assertTrue(registration, registration.contains("name=\"regProp_portlets\"") && registration.contains("name=\"regProp_books\""));
        // regProp_portlets holds handle=title pairs separated by ';'. Here forecast=Weather
        // forecast;radar=Rain radar becomes two portlets, later listed as Weather forecast and
        // Rain radar, with radar offered as the handle to add.
        String summary = client.post("/lorraZo/definitions/portletProducers/wizard/registerProducerAction.do",
            "wzdCmdKey", "next", "regProp_portlets", "forecast=Weather forecast;radar=Rain radar");
        assertTrue(summary, summary.contains("Added the producer pcWeather")
            && summary.contains("<tr><th>portlets</th><td>forecast=Weather forecast;radar=Rain radar</td></tr>"));
        // Finishing at the summary step tells the user to refresh the tree, which is done below
        // before browsing.
        String done = client.post("/lorraZo/definitions/portletProducers/wizard/addProducerSummaryAction.do", "wzdCmdKey", "finish");
        assertTrue(done, done.contains("Refresh the resource tree"));

        // Scans every producer of the web app. kept becomes true only for one with this handle,
        // this WSDL address and a registered state, and |= keeps it true once found.
        boolean kept = false;
        for (ProducerInfo info : ConsumerProducers.getAll(WEB_APP)) {
            kept |= "pcWeather".equals(info.getProducerHandle()) && wsdl.equals(info.getWsdlUrl()) && info.isRegistered();
        }
        assertTrue(kept);

        refreshedTree();
        selectLibraryKind("Remote Producers");
        // reload.do reads the producer list again before the new producer's link is followed.
        String producers = client.get("/lorraZo/definitions/portletProducers/browse/reload.do");
        String tree = follow(producers, "pcWeather");
        assertTrue(tree, tree.contains("Selected: pcWeather") && tree.contains(">remote portlets</a>"));
        String portlets = client.get("/lorraZo/definitions/portletProducers/portlets/BrowseController.jpf");
        assertTrue(portlets, portlets.contains("<h1>Portlets of the producer pcWeather</h1>")
            && portlets.contains("<td>Weather forecast</td>") && portlets.contains("<td>Rain radar</td>")
            && portlets.contains("name=\"addPortlet\" value=\"radar\""));
        // The summary flow lists each remote portlet by title, followed by a space.
        String view = client.get("/lorraZo/definitions/portletProducers/summary/ProducerSummaryController.jpf");
        assertTrue(view, view.contains("<h1>Producer: pcWeather</h1>") && view.contains("<li>Rain radar </li>"));
    }

    @Test
    public void aProducerCancelledAtItsRegistrationIsRemovedAgain() throws Exception {
        loginAdministrator("pcCancel");
        // The current value is kept so the finally block can put it back: cleared if it was not
        // set before, restored otherwise.
        String registries = System.getProperty("wsrp.registries");
        try {
            // Registers one registry for the duration of the test, in the form name=address.
            System.setProperty("wsrp.registries", "pcUddi=http://registry.example/inquiry");
            client.get("/lorraZo/definitions/portletProducers/wizard/AddProducerWizardController.jpf");
            String found = client.post("/lorraZo/definitions/portletProducers/wizard/selectProducerAction.do",
                "wzdCmdKey", "findProducers", "findMethod", "PRODUCER_WSDL", "producerWsdlUrl",
                "http://producer.example.com/pcCancel/wsrp?WSDL");
            Matcher producer = Pattern.compile("name=\"selectedProducer\" value=\"([^\"]+)\"").matcher(found);
            assertTrue(found, producer.find());
            client.post("/lorraZo/definitions/portletProducers/wizard/selectProducerAction.do",
                "wzdCmdKey", "next", "selectedProducer", producer.group(1));
            String registration = client.post("/lorraZo/definitions/portletProducers/wizard/producerPropertiesAction.do",
                "wzdCmdKey", "next", "{pageFlow.producerPropertiesBean.producerHandle}", "pcCancelled",
                "{pageFlow.producerPropertiesBean.description}", "Cancelled producer");
            assertTrue(registration, registration.contains("name=\"regProp_portlets\""));
            // Cancelling at the registration step must take the wizard back to its first step.
            String cancelled = client.post("/lorraZo/definitions/portletProducers/wizard/registerProducerAction.do",
                "wzdCmdKey", "cancel");
            assertTrue(cancelled, cancelled.contains("Register a remote producer: find the producer"));
            // Every remaining producer is checked, and none may carry the cancelled handle.
            for (ProducerInfo info : ConsumerProducers.getAll(WEB_APP)) {
                assertTrue(info.getProducerHandle(), !"pcCancelled".equals(info.getProducerHandle()));
            }
        } finally {
            if (registries == null) System.clearProperty("wsrp.registries"); else System.setProperty("wsrp.registries", registries);
        }
    }

    @Test
    public void theProducerListStaysOnItsPageWhenAProducerIsAdded() throws Exception {
        loginAdministrator("pcPaged");
        com.bea.wsrp.consumer.management.producer.ProducerManager producers =
            com.bea.wsrp.consumer.management.producer.ProducerManager.Factory.getAdapter();
        // Adds eleven producers directly through the manager, named pcPaged0 to pcPaged10, without
        // the wizard.
        for (int i = 0; i < 11; i++) {
            ProducerInfo info = new ProducerInfo("pcPaged" + i);
            info.setWsdlUrl("http://producer.example.com/pcPaged" + i + "/wsrp?WSDL");
            producers.addProducer(info, WEB_APP);
        }
        try {
            selectLibraryKind("Remote Producers");
            client.get("/lorraZo/definitions/portletProducers/browse/reload.do");
            // qrNext moves the list to its next page. pcPaged10 must be on that page and pcPaged0
            // must not.
            String second = client.post("/lorraZo/definitions/portletProducers/browse/getResources.do", "qrNext", "true");
            assertTrue(second, second.contains(">pcPaged10</a>") && !second.contains(">pcPaged0</a>"));

            client.get("/lorraZo/definitions/portletProducers/wizard/AddProducerWizardController.jpf");
            // A new producer is found and its properties are posted while the list is on its
            // second page.
            String found = client.post("/lorraZo/definitions/portletProducers/wizard/selectProducerAction.do",
                "wzdCmdKey", "findProducers", "findMethod", "PRODUCER_WSDL", "producerWsdlUrl",
                "http://producer.example.com/pcPagedNew/wsrp?WSDL");
            Matcher producer = Pattern.compile("name=\"selectedProducer\" value=\"([^\"]+)\"").matcher(found);
            assertTrue(found, producer.find());
            client.post("/lorraZo/definitions/portletProducers/wizard/selectProducerAction.do",
                "wzdCmdKey", "next", "selectedProducer", producer.group(1));
            client.post("/lorraZo/definitions/portletProducers/wizard/producerPropertiesAction.do",
                "wzdCmdKey", "next", "{pageFlow.producerPropertiesBean.producerHandle}", "pcPagedNew",
                "{pageFlow.producerPropertiesBean.description}", "a new producer");
            // the list, read again with the new producer, is still shown at its second page
            String list = client.get("/lorraZo/definitions/portletProducers/browse/getResources.do");
            // The list read again must still show the second page, not jump back to the first.
            assertTrue(list, list.contains(">pcPaged10</a>") && !list.contains(">pcPaged0</a>"));
        } finally {
            // Removes every producer whose handle starts with pcPaged, which also covers
            // pcPagedNew if the wizard kept it, so later tests do not see them.
            for (ProducerInfo info : ConsumerProducers.getAll(WEB_APP)) {
                if (info.getProducerHandle().startsWith("pcPaged")) {
                    ConsumerProducers.remove(info.getProducerHandle(), WEB_APP);
                }
            }
        }
    }

    @Test
    public void aProducerWithoutAWsdlUrlIsRefused() throws Exception {
        loginAdministrator("pcNoWsdl");
        client.get("/lorraZo/definitions/portletProducers/wizard/AddProducerWizardController.jpf");
        // An empty address is refused with an empty name after the message, and no producers are
        // listed.
        String refused = client.post("/lorraZo/definitions/portletProducers/wizard/selectProducerAction.do",
            "wzdCmdKey", "findProducers", "findMethod", "PRODUCER_WSDL", "producerWsdlUrl", "");
        assertTrue(refused, refused.contains("<p class=\"error\">Not a valid URL: </p>") && !refused.contains("Producers found"));
        // Going next with the address still empty keeps the wizard on its first step.
        String next = client.post("/lorraZo/definitions/portletProducers/wizard/selectProducerAction.do",
            "wzdCmdKey", "next", "findMethod", "PRODUCER_WSDL", "producerWsdlUrl", "");
        assertTrue(next, next.contains("Register a remote producer: find the producer"));
    }

    @Test
    public void aDesktopIsMadeFromADesktopTemplateOfThePortal() throws Exception {
        loginAdministrator("pcTemplate");
        createPortal("Templated", "pctempl");
        refreshedTree();
        selectPortal("Templated");
        // The portal details link to its Templates node, which offers the templates flow.
        String templates = follow(client.get("/lorraZo/definitions/portals/details/DetailsPortalController.jpf"), "Templates");
        assertTrue(templates, templates.contains("Selected: Templates") && templates.contains(">templates</a>"));
        String kinds = client.get("/lorraZo/instances/templates/browse/BrowseTemplatesController.jpf");
        // Following Desktop Templates leads to the link for adding a desktop template.
        String desktopTemplates = follow(kinds, "Desktop Templates");
        assertTrue(desktopTemplates, desktopTemplates.contains(">add a desktop template</a>"));

        // the template, from sample.portal (the desktop template wizard)
        client.get("/lorraZo/instances/templates/desktops/wizzy/AddDesktopTemplateWizardController.jpf");
        // The template wizard is given the same sample.portal file as the desktop wizard.
        String files = client.post("/lorraZo/instances/templates/desktops/wizzy/selectMethodAction.do", "wzdCmdKey", "next",
            "createMethod", "DOT_FILE");
        Matcher file = Pattern.compile("name=\"selectedFile\" value=\"([^\"]*sample\\.portal)\"").matcher(files);
        assertTrue(files, file.find());
        client.post("/lorraZo/instances/templates/desktops/wizzy/searchDotAction.do", "wzdCmdKey", "next",
            "selectedFile", file.group(1));
        // Like the desktop wizard, finish is posted from the properties step, and the path store
        // is the template's path in the portal.
        String made = client.post("/lorraZo/instances/templates/desktops/wizzy/updatePropertiesAction.do", "wzdCmdKey", "finish",
            "title", "Store template", "description", "a store", "desktopPath", "store");
        assertTrue(made, made.contains("Created desktop template Store template"));
        client.post("/lorraZo/instances/templates/desktops/wizzy/finishAction.do", "wzdCmdKey", "finish");
        // The template is read back at path store under the portal's partial URL, and it must be
        // flagged as a template.
        assertTrue(PortalBeanManager.getInstance().getDesktopDefinitionManager().getDesktopDefinition(
            context(), DesktopDefinitionId.createDesktopDefinitionId(WEB_APP, "pctempl", "store")).isTemplate());

        // the desktop, from the template (the desktop wizard)
        selectPortal("Templated");
        // The desktop wizard is opened again, now on the Templated portal reselected above.
        client.get("/lorraZo/instances/desktops/wizzy/AddDesktopWizardController.jpf");
        String step = client.post("/lorraZo/instances/desktops/wizzy/selectMethodAction.do", "wzdCmdKey", "next",
            "createMethod", "TEMPLATE");
        // Captures the hidden value of the radio entry whose label text is Store template.
        Matcher template = Pattern.compile("name=\"selectedTemplate\" value=\"([^\"]+)\"/>\\s*Store template").matcher(step);
        assertTrue(step, template.find());
        String properties = client.post("/lorraZo/instances/desktops/wizzy/searchTemplateAction.do", "wzdCmdKey", "next",
            "selectedTemplate", template.group(1));
        // The template carries the book Main taken from sample.portal.
        assertTrue(properties, properties.contains("Add a desktop to Templated: properties") && properties.contains("book: Main"));
        // This route goes through a review step with next, rather than finishing at the properties
        // step.
        String review = client.post("/lorraZo/instances/desktops/wizzy/updatePropertiesAction.do", "wzdCmdKey", "next",
            "title", "Store front", "description", "from the store template", "desktopPath", "front");
        assertTrue(review, review.contains("<tr><th>Title</th><td>Store front</td></tr>"));
        String done = client.post("/lorraZo/instances/desktops/wizzy/reviewAction.do", "wzdCmdKey", "next");
        assertTrue(done, done.contains("Created desktop Store front"));
        client.post("/lorraZo/instances/desktops/wizzy/finishAction.do", "wzdCmdKey", "finish");

        // The desktop is read at path front; the template at store stays a separate definition.
        DesktopDefinition desktop = PortalBeanManager.getInstance().getDesktopDefinitionManager().getDesktopDefinition(
            context(), DesktopDefinitionId.createDesktopDefinitionId(WEB_APP, "pctempl", "front"));
        assertEquals("Store front", desktop.getTitle());
        refreshedTree();
        selectPortal("Templated");
        // After refreshing the tree, the portal details list the new desktop.
        String details = client.get("/lorraZo/definitions/portals/details/DetailsPortalController.jpf");
        assertTrue(details, details.contains(">Store front</a>"));
    }

    @Test
    public void aCommunityIsMadeInAPortalAndBrowsed() throws Exception {
        loginAdministrator("pcCommunity");
        createPortal("Clubs", "pcclubs");
        refreshedTree();
        selectPortal("Clubs");
        // The portal's Communities node offers the link that opens the community wizard.
        String tree = follow(client.get("/lorraZo/definitions/portals/details/DetailsPortalController.jpf"), "Communities");
        assertTrue(tree, tree.contains("Selected: Communities") && tree.contains(">add a community</a>"));
        client.get("/lorraZo/instances/communities/wizzy/AddCommunityWizardController.jpf");
        String files = client.post("/lorraZo/instances/communities/wizzy/selectMethodAction.do", "wzdCmdKey", "next",
            "createMethod", "DOT_FILE");
        Matcher file = Pattern.compile("name=\"selectedFile\" value=\"([^\"]*sample\\.portal)\"").matcher(files);
        assertTrue(files, file.find());
        client.post("/lorraZo/instances/communities/wizzy/searchDotAction.do", "wzdCmdKey", "next", "selectedFile", file.group(1));
        // Properties without a registrationUri are refused with that field named.
        String refused = client.post("/lorraZo/instances/communities/wizzy/updatePropertiesAction.do", "wzdCmdKey", "next",
            "title", "Chess club", "description", "chess", "desktopPath", "chess", "active", "true");
        assertTrue(refused, refused.contains("registrationUri is required."));
        // The same properties are posted again with the registration and error pages, and the
        // wizard moves on to review.
        String review = client.post("/lorraZo/instances/communities/wizzy/updatePropertiesAction.do", "wzdCmdKey", "next",
            "title", "Chess club", "description", "chess", "desktopPath", "chess", "active", "true",
            "registrationUri", "/register.jsp", "errorUri", "/error.jsp");
        assertTrue(review, review.contains("<tr><th>Title</th><td>Chess club</td></tr>"));
        String done = client.post("/lorraZo/instances/communities/wizzy/reviewAction.do", "wzdCmdKey", "next");
        assertTrue(done, done.contains("Created Chess club"));
        client.post("/lorraZo/instances/communities/wizzy/finishAction.do", "wzdCmdKey", "finish");

        String communities = client.get("/lorraZo/definitions/communities/browse/BrowseCommunitiesController.jpf");
        // the list links the community to its node in the tree
        assertTrue(communities, communities.contains("&label=Chess+club\">Chess club</a>"));
    }

    @Test
    public void aCommunityIsMadeAroundANewBookOfTheLibrary() throws Exception {
        loginAdministrator("pcLibCommunity");
        createPortal("Guilds", "pcguilds");
        refreshedTree();
        selectPortal("Guilds");
        follow(client.get("/lorraZo/definitions/portals/details/DetailsPortalController.jpf"), "Communities");
        String w = "/lorraZo/instances/communities/wizzy/";
        client.get(w + "AddCommunityWizardController.jpf");
        // LIBRARY builds the community around a book of the library, not around a file.
        client.post(w + "selectMethodAction.do", "wzdCmdKey", "next", "createMethod", "LIBRARY");
        // NEW makes a new library book titled Tools, with the first menu option, 0.
        String properties = client.post(w + "searchBookAction.do", "wzdCmdKey", "next",
            "createMethod", "NEW", "title", "Tools", "description", "a new book", "selectedMenu", "0");
        // The first look-and-feel and shell options of the properties form are taken and posted
        // back.
        Matcher laf = Pattern.compile("name=\"selectedLookAndFeel\">\\s*<option value=\"(\\d+)\"").matcher(properties);
        Matcher shell = Pattern.compile("name=\"selectedShell\">\\s*<option value=\"(\\d+)\"").matcher(properties);
        assertTrue(properties, laf.find() && shell.find());
        // Finishes from the properties step, with the same community fields as the file-based
        // route plus the chosen look and feel and shell.
        String done = client.post(w + "updatePropertiesAction.do", "wzdCmdKey", "finish", "title", "Smiths",
            "description", "smiths", "desktopPath", "smiths", "active", "true", "registrationUri", "/register.jsp",
            "errorUri", "/error.jsp", "selectedLookAndFeel", laf.group(1), "selectedShell", shell.group(1));
        assertTrue(done, done.contains("Created Smiths"));
    }

    @Test
    public void aDesktopIsMadeAroundANewBook() throws Exception {
        loginAdministrator("pcNewBook");
        createPortal("Bookish", "pcbookish");
        selectPortal("Bookish");
        client.get("/lorraZo/instances/desktops/wizzy/AddDesktopWizardController.jpf");
        String books = client.post("/lorraZo/instances/desktops/wizzy/selectMethodAction.do", "wzdCmdKey", "next",
            "createMethod", "LIBRARY");
        // The library step offers making a NEW book and has a menu list.
        assertTrue(books, books.contains("value=\"NEW\"") && books.contains("name=\"selectedMenu\""));
        // A new book titled Shelf is made with menu 0, and the properties step must name it as the
        // desktop's book.
        String properties = client.post("/lorraZo/instances/desktops/wizzy/searchBookAction.do", "wzdCmdKey", "next",
            "createMethod", "NEW", "title", "Shelf", "description", "a new book", "selectedMenu", "0");
        Matcher laf = Pattern.compile("name=\"selectedLookAndFeel\">\\s*<option value=\"(\\d+)\"").matcher(properties);
        Matcher shell = Pattern.compile("name=\"selectedShell\">\\s*<option value=\"(\\d+)\"").matcher(properties);
        assertTrue(properties, properties.contains("book: Shelf") && laf.find() && shell.find());
        String done = client.post("/lorraZo/instances/desktops/wizzy/updatePropertiesAction.do", "wzdCmdKey", "finish",
            "title", "Reading room", "description", "around a new book", "desktopPath", "reading",
            "selectedLookAndFeel", laf.group(1), "selectedShell", shell.group(1));
        // The finish page lists Shelf as the desktop's book.
        assertTrue(done, done.contains("Created desktop Reading room") && done.contains("<tr><th>Book</th><td>Shelf</td></tr>"));
        // The desktop is read back at path reading of portal pcbookish.
        DesktopDefinition desktop = PortalBeanManager.getInstance().getDesktopDefinitionManager().getDesktopDefinition(
            context(), DesktopDefinitionId.createDesktopDefinitionId(WEB_APP, "pcbookish", "reading"));
        assertEquals("Reading room", desktop.getTitle());
    }

    @Test
    public void aDesktopWizardWithoutATemplateStaysOnTheTemplateStep() throws Exception {
        loginAdministrator("pcNoTemplate");
        createPortal("Empty", "pcempty");
        selectPortal("Empty");
        // A portal with no templates yet reports that it has none at the template step.
        String templates = client.post("/lorraZo/instances/desktops/wizzy/selectMethodAction.do", "wzdCmdKey", "next",
            "createMethod", "TEMPLATE");
        assertTrue(templates, templates.contains("There are no desktop templates."));
        // next is posted without any selectedTemplate, so nothing is chosen.
        String refused = client.post("/lorraZo/instances/desktops/wizzy/searchTemplateAction.do", "wzdCmdKey", "next");
        // The wizard stays on the template step: it asks for a selection and its form still posts
        // to searchTemplateAction.
        assertTrue(refused, refused.contains("Select a template.")
            && refused.contains("action=\"/lorraZo/instances/desktops/wizzy/searchTemplateAction.do\""));
    }
}
