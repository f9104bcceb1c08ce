/*
 * Exercises a content presenter portlet on the "Content" page over HTTP, both as a logged-in user
 * and as anonymous visitors. The tests fetch pages, pull link and button URLs out of the HTML with
 * regular expressions, and post the wizard's form fields to those URLs. Class setup creates a type
 * and four nodes through the content manager page, makes the desktop and a user, and logs that
 * user in, so the shared client keeps one session for every test. Tests run in name order because
 * each one starts from the presenter set-up left by the one before it. window() cuts each response
 * down to the presenter's markup so assertions ignore the rest of the page.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bea.content.ContentContext;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.DesktopDefinitionManagerHome;
import com.bea.p13n.management.ApplicationHelper;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * 009 content presenter on the portal page "Content" (desktop made from /portals/content.portal,
 * library portlet framework/portlets/contentPresenter.portlet): its set-up wizard in edit mode
 * (five nested page flows), its view page flow showing the chosen content of repository Shared
 * through a display template, a preference changed in edit mode, and the refusals. The tests
 * follow one presenter through its life, in the order of their names; the desktop goes at the end
 * (the portal's pages are those of every desktop, which other tests list).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContentPresenterTest {

    /**
     * A refresh event on the page whose id is content_page, so each GET re-renders the page with
     * the presenter's current state.
     */
    private static final String PAGE = "/application?event=bea.portal.framework.internal.refresh&pageid=content_page";
    /**
     * JUnit makes a new test instance for every method, so the client is static; that way the
     * session logged in during class setup is shared by every test.
     */
    private static final WebAppServer.Client user = new WebAppServer.Client();
    /** The label of the presenter's window (the prefix of its action parameters). */
    private static String windowLabel;

    @BeforeClass
    public static void contentDesktopAndUser() throws Exception {
        // The content manager page and the desktop page are called from a fresh client that has
        // not logged in.
        WebAppServer.Client admin = new WebAppServer.Client();
        // No file is sent; the field names are the type's property names: a text property "title",
        // a number "count", a date "published" and a binary "file".
        admin.multipart("/content/manage.jsp", "file", null, null, "op", "createType", "typeName", "PresenterStory",
            "textName", "title", "numberName", "count", "dateName", "published", "binaryName", "file", "nestedName", "");
        // Each pair holds a node path and its text; parents come before their children because the
        // array is processed in order.
        String[][] nodes = {{"/Shared/cpNews", "News"}, {"/Shared/cpNews/first", "First story"},
                            {"/Shared/cpNews/second", "Second story"}, {"/Shared/cpOther", "Other"}};
        for (String[] n : nodes) {
            String made = admin.multipart("/content/manage.jsp", "file", null, null, "op", "createNode", "path", n[0],
                "typeName", "PresenterStory", "text", n[1]);
            assertTrue(made, made.contains("created node " + n[0]));
        }
        // the sample desktop first: its first page stays the portal's home page
        PortalRenderTagsTest.ensureDesktop(admin);
        // Creates desktop "content" in portal "appflow" from /portals/content.portal, after the
        // sample desktop so that the sample keeps the portal's home page.
        admin.post("/portal/desktops.jsp", "op", "create", "portalPath", "appflow", "desktopPath", "content",
            "title", "Content", "portalFile", "/portals/content.portal");
        admin.post("/p13n/users.jsp", "op", "createUser", "username", "cpUser", "password", "pw-cpUser");
        // Logs in through the portal's login event, so the shared client's cookies carry an
        // authenticated session from here on.
        user.post("/application", "namespace", "security", "origin", "loginPage", "event", "button.login",
            "j_username", "cpUser", "j_password", "pw-cpUser");
    }

    /**
     * Deletes the desktop definition portal/appflow/content together with what depends on it,
     * using the desktop definition manager found in JNDI under the application's name; the
     * customization context is built without a request.
     */
    @AfterClass
    public static void removeContentDesktop() throws Exception {
        ((DesktopDefinitionManagerHome) new InitialContext().lookup(ApplicationHelper.getApplicationName()
            + ".BEA_netuix.DesktopDefinitionManager")).create().deleteDesktopDefinitionWithCascade(
            new CustomizationContext((HttpServletRequest) null),
            DesktopDefinitionId.createDesktopDefinitionId("portal", "appflow", "content"));
    }

    /** The URL (unescaped) that the first group of the pattern finds in the page. */
    private static String url(String page, String regex) {
        // Only the first match is used, and a page with no match fails the test with the pattern
        // and the page in the message.
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue("no " + regex + " in " + page, m.find());
        // Links in the HTML escape ampersands as &amp;, so they are turned back into & before
        // being requested.
        return m.group(1).replace("&amp;", "&");
    }

    private static String button(String page, String name) {
        // Returns the formaction of the element with this name, so a post goes where that submit
        // button would send it; the name attribute must be followed directly by formaction.
        return url(page, "name=\"" + name + "\" formaction=\"([^\"]+)\"");
    }

    /** The presenter's window of the page. */
    private static String window(String page) {
        // Everything from the presenter's element to the end of the page, or an empty string when
        // the presenter is not rendered, which is what the isEmpty checks rely on.
        int i = page.indexOf("id=\"portlet-WLPContentPresenterPortlet_v1_0_1\"");
        return i < 0 ? "" : page.substring(i);
    }

    @Test
    public void a_anInactivePresenterIsHiddenFromVisitorsAndOffersItsSetUpToAUser() throws Exception {
        String visitor = new WebAppServer.Client().get(PAGE);
        // An anonymous visitor gets the page with its title, but the inactive presenter is not
        // rendered at all.
        assertTrue(visitor, visitor.contains("<h2 id=\"pageTitle\">Content</h2>") && window(visitor).isEmpty());
        String page = window(user.get(PAGE));
        assertTrue(page, page.contains("This content presenter is not set up yet.")
            && page.contains("class=\"configure\"") && page.contains("_actionOverride=%2Fportlets%2Fwlp%2Fcontentpresenter%2FconfigurePortlet"));
        // The window label is read from the first _windowLabel parameter in the presenter's
        // markup; test g needs it to build an action URL by hand.
        windowLabel = url(page, "_windowLabel=([a-z_0-9]+)");
    }

    @Test
    public void b_theWizardSetsUpAFolderAndThePresenterShowsItsItems() throws Exception {
        // the configure link switches the window to edit mode: step 1 of the wizard
        String page = window(user.get(url(window(user.get(PAGE)), "class=\"configure\" href=\"([^\"]+)\"")));
        assertTrue(page, page.contains("<li class=\"current\"><strong>Single item or list</strong></li>")
            && page.contains("class=\"unedit\""));
        // Each post sends the number of the current wizard step along with that step's fields;
        // step 1 chooses a list of items (MULTI).
        page = window(user.post(button(page, "next"), "{actionForm.contentType}", "MULTI", "{actionForm.wizardStep}", "1"));
        assertTrue(page, page.contains("<strong>Content</strong>") && page.contains("Items I choose"));
        page = window(user.post(button(page, "choose"), "{actionForm.contentChoice}", "FOLDER", "{actionForm.wizardStep}", "2"));
        // No next button is offered until a folder has been chosen.
        assertTrue(page, page.contains("The folder whose items are shown") && !page.contains("name=\"next\""));
        // Selecting cpNews in the tree gives a page whose useFolder button records the folder as
        // the data source of type "folder contents".
        page = window(user.get(url(page, "class=\"select\" href=\"([^\"]+)\">cpNews<")));
        page = window(user.post(button(page, "useFolder"), "{actionForm.wizardStep}", "2",
            "{actionForm.cmDatasourceType}", "dsTypeFolderContents"));
        assertTrue(page, page.contains("Folder: <span class=\"folder\">/Shared/cpNews</span>"));
        page = window(user.post(button(page, "next"), "{actionForm.wizardStep}", "2",
            "{actionForm.cmDatasourceType}", "dsTypeFolderContents"));
        assertTrue(page, page.contains("<strong>Display template</strong>")
            && page.contains("<option value=\"List\" selected=\"selected\">List</option>") && page.contains("value=\"Titles\""));
        page = window(user.post(button(page, "next"), "{actionForm.wizardStep}", "3", "{actionForm.dtGroupName}", "Default",
            "{actionForm.dtTemplateName}", "List", "{actionForm.dtViewName}", "Titles"));
        assertTrue(page, page.contains("<strong>Portlet title and theme</strong>"));
        // the title is required
        String next = button(page, "next");
        // A title of a single space counts as missing: the wizard stays on step 4 and shows the
        // error, so the same next URL is posted again with a real title.
        page = window(user.post(next, "{actionForm.wizardStep}", "4", "{actionForm.portletTitle}", " ",
            "{actionForm.portletTheme}", "-1"));
        assertTrue(page, page.contains("<li>A title for the portlet is required.</li>")
            && page.contains("<strong>Portlet title and theme</strong>"));
        page = window(user.post(next, "{actionForm.wizardStep}", "4", "{actionForm.portletTitle}", "Company news",
            "{actionForm.portletDescription}", "The news folder", "{actionForm.portletTheme}", "-1"));
        assertTrue(page, page.contains("<strong>Save</strong>") && page.contains("the items of the folder /Shared/cpNews")
            && page.contains("Default / List / Titles") && page.contains("<dd class=\"title\">Company news</dd>"));
        // Finishing with page size 1 means the view shows one of the folder's two items, "page 1
        // of 2 (2 items)", with the first story first.
        page = window(user.post(button(page, "finish"), "{actionForm.wizardStep}", "5",
            "{actionForm.cmDatasourcePageSize}", "1", "{actionForm.saveType}", "PAGE"));
        // back in view mode: the first item of the folder, one item a page
        assertTrue(page, page.contains("<h3>Company news</h3>") && page.contains("class=\"edit\"")
            && page.contains("<ul class=\"items titles\">") && page.contains("First story")
            && !page.contains("Second story") && page.contains("page <span class=\"pageNumber\">1</span> of 2 (2 items)"));
        // A fresh anonymous client sees the saved content but has no edit link.
        String visitor = window(new WebAppServer.Client().get(PAGE));
        assertTrue(visitor, visitor.contains("First story") && !visitor.contains("class=\"edit\""));
    }

    @Test
    public void c_theViewPagesThroughTheItems() throws Exception {
        // The nextPage link from the user's view moves to page 2, which shows only the second
        // story and offers a prevPage link.
        String page = window(user.get(url(window(user.get(PAGE)), "class=\"nextPage\" href=\"([^\"]+)\"")));
        assertTrue(page, page.contains("Second story") && !page.contains("First story")
            && page.contains("page <span class=\"pageNumber\">2</span> of 2") && page.contains("class=\"prevPage\""));
        page = window(user.get(url(page, "class=\"firstPage\" href=\"([^\"]+)\"")));
        assertTrue(page, page.contains("First story") && !page.contains("Second story"));
    }

    @Test
    public void d_editModeChangesAPreference() throws Exception {
        // the wizard of a presenter that is set up starts at its last step, the steps as links
        String page = window(user.get(url(window(user.get(PAGE)), "class=\"edit\" href=\"([^\"]+)\"")));
        assertTrue(page, page.contains("<strong>Save</strong>") && page.contains("name=\"step\" value=\"2\"")
            && page.contains("name=\"{actionForm.cmDatasourcePageSize}\"\n  value=\"1\""));
        page = window(user.post(button(page, "finish"), "{actionForm.wizardStep}", "5",
            "{actionForm.cmDatasourcePageSize}", "2", "{actionForm.saveType}", "PAGE"));
        // With page size 2 both items fit on one page, so no paging block is rendered.
        assertTrue(page, page.contains("First story") && page.contains("Second story") && !page.contains("class=\"paging\""));
        // A new GET still shows the second story, so the preference was saved and not only shown
        // once.
        assertTrue(window(user.get(PAGE)).contains("Second story"));
    }

    @Test
    public void e_aQueryChosenInTheWizardIsShown() throws Exception {
        String page = window(user.get(url(window(user.get(PAGE)), "class=\"edit\" href=\"([^\"]+)\"")));
        // The step-2 link is posted together with the current Save step's fields, jumping back to
        // the content step.
        page = window(user.post(url(page, "name=\"step\" value=\"2\" formaction=\"([^\"]+)\""), "step", "2",
            "{actionForm.wizardStep}", "5", "{actionForm.cmDatasourcePageSize}", "2"));
        page = window(user.post(button(page, "choose"), "{actionForm.contentChoice}", "SEARCH", "{actionForm.wizardStep}", "2"));
        assertTrue(page, page.contains("The search whose items are shown")
            && page.contains("<option value=\"Shared\" selected=\"selected\">Shared</option>"));
        // choosing the type runs the search
        String typeId = url(page, "<option value=\"([^\"]+)\" >PresenterStory<");
        // Posting the type selection runs the search right away; every node of that type is
        // listed, the cpNews folder and cpOther among them.
        page = window(user.post(button(page, "type"), "{actionForm.selectedTypeId}", typeId, "{actionForm.wizardStep}", "2",
            "{actionForm.cmDatasourceType}", "dsTypeQuery"));
        assertTrue(page, page.contains("<li>First story (/Shared/cpNews/first)</li>")
            && page.contains("<li>Other (/Shared/cpOther)</li>"));
        page = window(user.post(button(page, "next"), "{actionForm.wizardStep}", "2", "{actionForm.cmDatasourceType}", "dsTypeQuery"));
        // From step 3 the step-5 link is used, which posts the template fields (view Summaries)
        // and skips step 4, so the title stays as before.
        page = window(user.post(url(page, "name=\"step\" value=\"5\" formaction=\"([^\"]+)\""), "step", "5",
            "{actionForm.wizardStep}", "3", "{actionForm.dtGroupName}", "Default", "{actionForm.dtTemplateName}", "List",
            "{actionForm.dtViewName}", "Summaries"));
        assertTrue(page, page.contains("the items a search finds in Shared") && page.contains("Default / List / Summaries"));
        page = window(user.post(button(page, "finish"), "{actionForm.wizardStep}", "5",
            "{actionForm.cmDatasourcePageSize}", "10", "{actionForm.saveType}", "PAGE"));
        // The summaries view shows each found item as a heading, including the folder node News
        // itself and Other, which is outside the folder.
        assertTrue(page, page.contains("<div class=\"items summaries\">") && page.contains("<h4>News</h4>")
            && page.contains("<h4>Second story</h4>") && page.contains("<h4>Other</h4>"));
    }

    @Test
    public void f_cancellingTheWizardKeepsTheSetUp() throws Exception {
        String page = window(user.get(url(window(user.get(PAGE)), "class=\"edit\" href=\"([^\"]+)\"")));
        // Cancelling with page size 1 saves nothing: the view still shows the search results
        // (Other) on one page with no paging.
        page = window(user.post(button(page, "cancel"), "{actionForm.wizardStep}", "5",
            "{actionForm.cmDatasourcePageSize}", "1"));
        assertTrue(page, page.contains("class=\"edit\"") && page.contains("<h4>Other</h4>") && !page.contains("class=\"paging\""));
    }

    @Test
    public void fa_itemsPickedInTheWizardAreShown() throws Exception {
        String page = window(user.get(url(window(user.get(PAGE)), "class=\"edit\" href=\"([^\"]+)\"")));
        String toStep2 = url(page, "name=\"step\" value=\"2\" formaction=\"([^\"]+)\"");
        page = window(user.post(toStep2, "step", "2", "{actionForm.wizardStep}", "5", "{actionForm.cmDatasourcePageSize}", "10"));
        // the step link posted again (a double click) after its step ended: the wizard goes on
        user.post(toStep2, "step", "2", "{actionForm.wizardStep}", "5", "{actionForm.cmDatasourcePageSize}", "10");
        page = window(user.post(button(page, "choose"), "{actionForm.contentChoice}", "SPECIFIC", "{actionForm.wizardStep}", "2"));
        page = window(user.get(url(page, "class=\"select\" href=\"([^\"]+)\">cpNews<")));
        // The expand link is looked for within 300 characters after the cpNews label; the lazy
        // match takes the nearest one, and (?s) lets the match span lines.
        page = window(user.get(url(page, "(?s)>cpNews<.{0,300}?class=\"expand\" href=\"([^\"]+)\"")));
        // Items are added second first, and the final view must list them in that order and leave
        // out Other, which was not picked.
        for (String item : new String[] {"second", "first"}) {
            page = window(user.get(url(page, "class=\"select\" href=\"([^\"]+)\">" + item + "<")));
            page = window(user.post(button(page, "add"), "{actionForm.wizardStep}", "2"));
        }
        assertTrue(page, page.contains("Second story (/Shared/cpNews/second)") && page.contains("First story (/Shared/cpNews/first)"));
        page = window(user.post(button(page, "next"), "{actionForm.wizardStep}", "2",
            "{actionForm.cmDatasourceType}", "dsTypeMultiNode"));
        page = window(user.post(button(page, "next"), "{actionForm.wizardStep}", "3", "{actionForm.dtGroupName}", "Default",
            "{actionForm.dtTemplateName}", "List", "{actionForm.dtViewName}", "Titles"));
        page = window(user.post(button(page, "next"), "{actionForm.wizardStep}", "4", "{actionForm.portletTitle}", "Picked news",
            "{actionForm.portletTheme}", "-1"));
        page = window(user.post(button(page, "finish"), "{actionForm.wizardStep}", "5",
            "{actionForm.cmDatasourcePageSize}", "10", "{actionForm.saveType}", "PAGE"));
        assertTrue(page, page.contains("<h3>Picked news</h3>") && page.matches("(?s).*Second story.*First story.*")
            && !page.contains("Other"));
    }

    @Test
    public void fb_oneItemIsShownWithItsTextAsText() throws Exception {
        // The node is updated from a fresh client; its text contains an ampersand so the test can
        // tell whether the view shows it as text or as markup.
        String made = new WebAppServer.Client().multipart("/content/manage.jsp", "file", null, null, "op", "update",
            "path", "/Shared/cpOther", "text", "Fish & chips");
        assertTrue(made, made.contains("updated node /Shared/cpOther"));
        String page = window(user.get(url(window(user.get(PAGE)), "class=\"edit\" href=\"([^\"]+)\"")));
        page = window(user.post(url(page, "name=\"step\" value=\"1\" formaction=\"([^\"]+)\""), "step", "1",
            "{actionForm.wizardStep}", "5", "{actionForm.cmDatasourcePageSize}", "10"));
        // Switching to a single item (SINGLE) leads to a tree where an item, not a folder, is
        // chosen with useItem.
        page = window(user.post(button(page, "next"), "{actionForm.contentType}", "SINGLE", "{actionForm.wizardStep}", "1"));
        page = window(user.get(url(page, "class=\"select\" href=\"([^\"]+)\">cpOther<")));
        page = window(user.post(button(page, "useItem"), "{actionForm.wizardStep}", "2"));
        assertTrue(page, page.contains("Item: <span class=\"item\">/Shared/cpOther</span>"));
        page = window(user.post(button(page, "next"), "{actionForm.wizardStep}", "2",
            "{actionForm.cmDatasourceType}", "dsTypeSingleNode"));
        page = window(user.post(button(page, "next"), "{actionForm.wizardStep}", "3", "{actionForm.dtGroupName}", "Default",
            "{actionForm.dtTemplateName}", "Item", "{actionForm.dtViewName}", "default_template_view"));
        page = window(user.post(button(page, "next"), "{actionForm.wizardStep}", "4", "{actionForm.portletTitle}", "Menu",
            "{actionForm.portletTheme}", "-1"));
        page = window(user.post(button(page, "finish"), "{actionForm.wizardStep}", "5",
            "{actionForm.cmDatasourcePageSize}", "10", "{actionForm.saveType}", "PAGE"));
        // The Item template's default view shows the text escaped as "Fish &amp; chips", which is
        // the text shown as text.
        assertTrue(page, page.contains("<h3>Menu</h3>") && page.contains("<dd>Fish &amp; chips</dd>"));
    }

    @Test
    public void fz_theWizardOutsideItsPortletIsRefused() throws Exception {
        // The wizard's page flow is requested directly, outside any portal window: the response is
        // a normal 200 page carrying the refusal message.
        String page = user.get("/portlets/wlp/contentpresenter/config/begin.do");
        assertEquals(200, user.status);
        assertTrue(page, page.contains("You may not set up this content presenter."));
    }

    @Test
    public void g_aVisitorWhoIsNotLoggedInCannotRunTheWizard() throws Exception {
        WebAppServer.Client visitor = new WebAppServer.Client();
        String page = window(visitor.get(PAGE));
        assertFalse(page, page.contains("class=\"edit\""));
        // The anonymous visitor posts the begin action of the set-up flow through the window's
        // action override, using the label saved by test a.
        page = window(visitor.post("/application?pageid=content_page&_nfpb=true&_windowLabel=" + windowLabel + "&"
            + windowLabel + "_actionOverride=/portlets/wlp/contentpresenter/config/begin"));
        assertTrue(page, page.contains("Log in to set up the content presenter."));
        assertEquals(200, visitor.status);
    }

    @Test
    public void h_aDateFilterThatCannotBeReadIsRefused() throws Exception {
        String page = window(user.get(url(window(user.get(PAGE)), "class=\"edit\" href=\"([^\"]+)\"")));
        page = window(user.post(url(page, "name=\"step\" value=\"1\" formaction=\"([^\"]+)\""), "step", "1",
            "{actionForm.wizardStep}", "5", "{actionForm.cmDatasourcePageSize}", "10"));
        page = window(user.post(button(page, "next"), "{actionForm.contentType}", "MULTI", "{actionForm.wizardStep}", "1"));
        page = window(user.post(button(page, "choose"), "{actionForm.contentChoice}", "SEARCH", "{actionForm.wizardStep}", "2"));
        String search = button(page, "search");
        // The search button's URL is turned into URLs for other actions of the same page flow by
        // swapping the action name; selectProperty picks the built-in created-date property.
        user.post(search.replace("executeQuery", "selectProperty"), "{actionForm.selectedPropertyId}", "cm_createdDate",
            "{actionForm.wizardStep}", "2");
        // The filter value "yesterday" cannot be read as a date, so adding the filter is refused
        // with an error on the page.
        page = window(user.post(search.replace("executeQuery", "addSearchFilter"), "{actionForm.propertyOperator}", "=",
            "{actionForm.propertyValue}", "yesterday", "{actionForm.wizardStep}", "2"));
        assertTrue(page, page.contains("<li>The date of the search filter cannot be read.</li>"));
        // the same for a date property of a type
        String type = url(page, "<option value=\"([^\"]+)\"[^>]*>PresenterStory<");
        user.post(search.replace("executeQuery", "selectType"), "{actionForm.selectedTypeId}", type, "{actionForm.wizardStep}", "2");
        // The id of the type's "published" date property is read in-process from the type manager,
        // because the page gives it only as a form value.
        user.post(search.replace("executeQuery", "selectProperty"), "{actionForm.selectedPropertyId}", ContentManagerFactory.getTypeManager()
            .getType(new ContentContext(), "Shared", "PresenterStory").getPropertyDefinition("published").getId().toString(), "{actionForm.wizardStep}", "2");
        page = window(user.post(search.replace("executeQuery", "addSearchFilter"), "{actionForm.propertyOperator}", "after",
            "{actionForm.propertyValue}", "yesterday", "{actionForm.wizardStep}", "2"));
        assertTrue(page, page.contains("<li>The date of the search filter cannot be read.</li>"));
        // Cancelling leaves the wizard, so the presenter keeps the set-up saved by the earlier
        // tests.
        user.post(button(page, "cancel"), "{actionForm.wizardStep}", "2");
    }
}
