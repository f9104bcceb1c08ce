/*
 * Walks the visitor tools the way a browser does, through one Client per test instance that is
 * expected to keep the logged-in session, plus extra clients for other users or anonymous
 * visitors. Most tests make a user and log in, then make a template desktop of portal vt with
 * templateDesktop. That helper creates the desktop through the portal pages and registers a
 * community template for it through the community manager. createCommunity then follows the links
 * and forms of the create wizard, and ownCommunity adds accepting the creator's invitation. Later
 * steps scrape ids and links from returned HTML with first and path and post them back, so each
 * step depends on the page before. The last test uses request to check that two paged result
 * services share what one stores.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.netuix.application.NetuixHomeFactory;
import com.bea.netuix.application.communities.CommunityDesktop;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.pagination.ListPagedResult;

/**
 * 008: the visitor tools inside a desktop (welbeTia page flows, their controls, tags, filter and
 * backing file) as a signed-in user reaches them from a desktop's visitor tools menu
 * (/welbeTia/desktop.jsp): create a community from a template, answer the invitation, manage it
 * (members, invitations, properties), invite members, edit the community profile, arrange pages
 * and contents, change colors; and the error paths they rest on.
 */
public class VisitorToolsTest {

    /**
     * Every desktop and community made here belongs to this portal.
     */
    private static final String PORTAL = "vt";
    /**
     * Static counter shared by all tests of the class, so each template desktop gets a distinct
     * path (tmpl1, tmpl2, …) within a run; it is never reset.
     */
    private static int desktops;

    /**
     * The tests rely on this client carrying the session from login across all their later calls.
     */
    private final WebAppServer.Client client = new WebAppServer.Client();

    @BeforeClass
    public static void communityToolsOn() throws Exception {
        // Set before the server starts, so it is already in place when the server starts and for
        // every test of the class.
        System.setProperty("netuix.communities.enableCommunityTools", "true");
        WebAppServer.start();
    }

    /** A user of the realm, made through the user pages. */
    private static void createUser(String name) throws Exception {
        // Uses a fresh client, so the shared client's login is untouched; the password is "pw-"
        // plus the name, the rule that login and the extra clients follow.
        new WebAppServer.Client().post("/p13n/users.jsp", "op", "createUser", "username", name, "password", "pw-" + name);
    }

    private void login(String name) throws Exception {
        // After this form login the shared client acts as that user for the rest of the test.
        client.post("/j_security_check", "j_username", name, "j_password", "pw-" + name);
    }

    /** A desktop of portal vt made from the sample portal file, and a community template of it. */
    private static String templateDesktop(String title) throws Exception {
        return templateDesktop(title, null);
    }

    /** The same, the template in the given time zone. */
    private static String templateDesktop(String title, java.util.TimeZone zone) throws Exception {
        // Pre-increment, so the first call yields "tmpl1".
        String path = "tmpl" + (++desktops);
        String page = new WebAppServer.Client().post("/portal/desktops.jsp", "op", "create", "portalPath", PORTAL,
            "desktopPath", path, "title", title, "portalFile", "/portals/sample.portal");
        // The portal page must confirm the desktop before a template is registered for it.
        assertTrue(page, page.contains("desktop " + path + ": created"));
        CommunityInfo info = new CommunityInfo();
        // The definition id pairs the web app "portal" with this portal and desktop path, matching
        // the webapp=portal used in the manage pages' query strings.
        info.communityDesktop = new CommunityDesktop(new DesktopDefinitionId("portal", new PortalPath(PORTAL),
            new DesktopPath(path)));
        info.portalPath = new PortalPath(PORTAL);
        info.desktopPath = new DesktopPath(path);
        // The template is marked as a template, global and active; its error and registration
        // pages are the same ones the wizard later posts.
        info.template = true;
        info.timeZone = zone;
        info.global = true;
        info.active = true;
        info.errorUri = "/error.jsp";
        info.registrationPageUri = "/welbeTia/communities/register.jsp";
        // The English title becomes "<title> template", the label that createCommunity can select
        // a template by, as the time zone test does.
        info.localizationResource = new LocalizationResource(Locale.ENGLISH, title + " template", "A community like " + title);
        NetuixHomeFactory.getInstance().getCommunityManagerHome().create()
            .createCommunityTemplate(new CustomizationContext((HttpServletRequest) null), new CommunityDefinition(info));
        return path;
    }

    private static String first(String html, String regex) {
        // Returns group 1 of the first match; when nothing matches the test fails with the pattern
        // and the whole page in its message.
        Matcher m = Pattern.compile(regex).matcher(html);
        assertTrue(regex + " in " + html, m.find());
        return m.group(1);
    }

    private static String path(String url) {
        return url.replace("&amp;", "&").replaceFirst("^https?://[^/]+", "");
    }

    /** The visitor tools menu of a desktop of portal vt. */
    private String desktop(String desktopPath) throws Exception {
        // Opening this page is what tells the visitor tools which desktop they are working on; the
        // wizards below are started only after it.
        return client.get("/welbeTia/desktop.jsp?portalPath=" + PORTAL + "&desktopPath=" + desktopPath);
    }

    /** Runs the create-community wizard from the template desktop; returns the finish page. */
    private String createCommunity(String fromDesktop, String title, String path, boolean isPublic) throws Exception {
        return createCommunity(fromDesktop, "", title, path, isPublic);
    }

    /** The same from the template of that title ("": the first one listed). */
    private String createCommunity(String fromDesktop, String template, String title, String path, boolean isPublic)
        throws Exception {
        String menu = desktop(fromDesktop);
        // The create link carries the wizard URL URL-encoded in its iframeSrc parameter; the
        // capture stops at a quote or '&', so only that parameter's value is taken.
        String create = path(first(menu, "id=\"createCommunityLink\" href=\"[^\"]*iframeSrc=([^\"&]*)"));
        // Decoded and stripped of its host before the get, which opens the template selection page
        // of the wizard.
        String select = client.get(java.net.URLDecoder.decode(create, "UTF-8").replaceFirst("^https?://[^/]+", ""));
        // With template "" this takes the first template radio; otherwise the value must be
        // followed by the quoted label, e.g. "Zoned template". Pattern.quote keeps any regex
        // characters in the label literal.
        String templateId = first(select, "name=\"\\{pageFlow.communityForm.templateId\\}\" value=\"(\\d+)\""
            + (template.isEmpty() ? "" : "\\s*/>\\s*" + Pattern.quote(template) + "<"));
        String w = "/welbeTia/communities/create/wizard/";
        String p = "{pageFlow.communityForm.";
        // Field names are posted in braces, such as {pageFlow.communityForm.templateId}; cmd
        // "next" moves the wizard one step on.
        String props = client.post(w + "selectTemplateAction.do", p + "templateId}", templateId, p + "cmd}", "next");
        assertTrue(props, props.contains("Create a community: properties"));
        // Posts every property at once: public as given by isPublic, public registration and
        // tracking off, personal pages on.
        String review = client.post(w + "enterDesktopPropertiesAction.do", p + "desktopName}", title, p + "desktopPath}", path,
            p + "description}", "About " + title, p + "errorUrl}", "/error.jsp", p + "registrationUrl}",
            "/welbeTia/communities/register.jsp", p + "active}", "true", p + "publicEnabled}", String.valueOf(isPublic),
            p + "publicRegistrationEnabled}", "false", p + "allowPersonalPagesEnabled}", "true", p + "trackingEnabled}",
            "false", p + "cmd}", "next");
        // The review step must show the title before anything is created.
        assertTrue(review, review.contains("<td>" + title + "</td>"));
        // The finish page is returned unchecked, so each caller decides whether creation had to
        // succeed; the duplicate path test expects it not to.
        return client.post(w + "createCommunityAction.do", p + "cmd}", "createCommunity");
    }

    /** A non-public community of the user, whose invitation (owner, creator) the user accepts. */
    private String ownCommunity(String user, String title, String path) throws Exception {
        createUser(user);
        login(user);
        String template = templateDesktop(title);
        createCommunity(template, title, path, false);
        // The creator accepts their own invitation; the page must list both the creator and owner
        // capabilities.
        String joined = client.post("/welbeTia/communities/register.jsp", "portalPath", PORTAL, "desktopPath", path, "op", "accept");
        assertTrue(joined, joined.contains("accepted") && joined.contains("creator, owner"));
        // Returns the query string that the manage pages take to name the community.
        return "portalPath=" + PORTAL + "&desktopPath=" + path + "&desktopTitle=" + title + "&webapp=portal";
    }

    @Test
    public void aVisitorCreatesACommunityFromATemplateAndFindsItInMyCommunities() throws Exception {
        createUser("vtCreate");
        login("vtCreate");
        String template = templateDesktop("Hikers");
        String menu = desktop(template);
        // A template desktop that is no community offers the create link but no manage link.
        assertTrue(menu, menu.contains("id=\"createCommunityLink\"") && !menu.contains("id=\"manageCommunityLink\"")
            && menu.contains("a streamed desktop"));

        String finish = createCommunity(template, "Hill walkers", "hills", true);
        assertTrue(finish, finish.contains("<h1>Community created</h1>") && finish.contains("The community was created.")
            && finish.contains("desktopPath=hills"));

        String mine = client.get("/welbeTia/communities/view/ViewCommunitiesController.jpf");
        // In My communities the title is a link followed by a capability cell reading "creator ".
        assertTrue(mine, mine.matches("(?s).*>Hill walkers</a></td>\\s*<td>creator </td>.*"));
        String communityMenu = desktop("hills");
        assertTrue(communityMenu, communityMenu.contains("<h1 id=\"title\">Hill walkers</h1>")
            && communityMenu.contains("id=\"viewCommunitiesLink\""));
    }

    @Test
    public void aCommunityTakesItsTemplatesTimeZone() throws Exception {
        createUser("vtZone");
        login("vtZone");
        // 19800000 ms is 5 h 30 min, so when the default zone is already GMT+05:30 the test picks
        // GMT+09:45. The zone shown later therefore cannot come from the default.
        String zone = java.util.TimeZone.getDefault().getRawOffset() == 19800000 ? "GMT+09:45" : "GMT+05:30";
        String template = templateDesktop("Zoned", java.util.TimeZone.getTimeZone(zone));
        // Selects the template by the label that templateDesktop gave it: "Zoned" plus "
        // template".
        createCommunity(template, "Zoned template", "Zoned club", "zoned", false);
        // Joining first lets the dates page report on the creator's membership.
        client.post("/welbeTia/communities/register.jsp", "portalPath", PORTAL, "desktopPath", "zoned", "op", "accept");
        String dates = client.get("/welbeTia/communities/manage/properties/date/DateController.jpf?portalPath=" + PORTAL
            + "&desktopPath=zoned&desktopTitle=Zoned+club&webapp=portal");
        assertTrue(dates, dates.contains("time zone: " + zone));
    }

    @Test
    public void theCreateWizardNeedsATitleATemplateAndAFreeDesktopPath() throws Exception {
        createUser("vtWizard");
        login("vtWizard");
        String template = templateDesktop("Readers");
        // The desktop is opened before begin.do with init=true restarts the wizard, since the
        // wizard needs that desktop.
        desktop(template);
        client.get("/welbeTia/communities/create/wizard/begin.do?init=true");
        String w = "/welbeTia/communities/create/wizard/";
        String p = "{pageFlow.communityForm.";
        // Posting without a templateId keeps the wizard on the template step with an error.
        String noTemplate = client.post(w + "selectTemplateAction.do", p + "cmd}", "next");
        assertTrue(noTemplate, noTemplate.contains("Select a template.") && noTemplate.contains("select a template</h1>"));

        createCommunity(template, "Book club", "books", true);
        // A second community on the path "books" must fail; the page shows an error instead of the
        // created heading.
        String twice = createCommunity(template, "Book club again", "books", true);
        assertFalse(twice, twice.contains("<h1>Community created</h1>"));
        assertTrue(twice, twice.contains("class=\"error\""));

        // The wizard is restarted from the desktop before the properties step is tried again
        // without a title.
        desktop(template);
        client.get(w + "begin.do?init=true");
        client.post(w + "selectTemplateAction.do", p + "templateId}",
            first(client.get(w + "begin.do"), "communityForm.templateId\\}\" value=\"(\\d+)\""), p + "cmd}", "next");
        // Without a desktopName the wizard stays on the properties step with a required-title
        // error.
        String noTitle = client.post(w + "enterDesktopPropertiesAction.do", p + "desktopPath}", "untitled", p + "cmd}", "next");
        assertTrue(noTitle, noTitle.contains("The title is required.") && noTitle.contains("Create a community: properties"));
    }

    @Test
    public void theWizardNeedsTheDesktopTheVisitorToolsWereOpenedFrom() throws Exception {
        createUser("vtNoDesktop");
        login("vtNoDesktop");
        // Going straight to the wizard without opening a desktop first yields the error page.
        String page = client.get("/welbeTia/communities/create/wizard/CreateCommunityController.jpf?init=true");
        assertTrue(page, page.contains("<h1>Error</h1>") && page.contains("Open the wizard from a desktop of a portal."));
    }

    @Test
    public void anOwnerListsMembersInvitesAMemberAndChangesTheMembersCapabilities() throws Exception {
        String community = ownCommunity("vtOwner", "Growers", "growers");
        String menu = desktop("growers");
        // The manage link is scraped from the community's own menu, which a manager sees.
        String manage = path(first(menu, "id=\"manageCommunityLink\" href=\"([^\"]*)\""));
        assertTrue(client.get(manage).contains("<h1>Manage Growers</h1>"));

        String members = client.get("/welbeTia/communities/manage/members/MembersController.jpf?" + community);
        assertTrue(members, members.contains(">vtOwner</a>") && members.contains("creator owner"));

        createUser("vtInvitee");
        String w = "/welbeTia/communities/manage/wizard/";
        String who = client.get(w + "MemberWizard.jpf?" + community);
        // Invitees are keyed by a "USERS"-prefixed value that is posted back exactly as the page
        // renders it.
        assertTrue(who, who.contains("value=\"USERS%09vtInvitee\""));
        // Each wizard step posts the whole state gathered so far (community keys, invitees, member
        // level, sender, message); wzdCmdKey is "next" until the final "finish".
        String levels = client.post(w + "selectWho.do", "portalPath", PORTAL, "desktopPath", "growers", "desktopTitle", "Growers",
            "selectedInviteesKey", "USERS%09vtInvitee", "wzdCmdKey", "next");
        assertTrue(levels, levels.contains("name=\"member\" value=\"USERS%09vtInvitee\""));
        String invitation = client.post(w + "updateMembershipLevel.do", "portalPath", PORTAL, "desktopPath", "growers",
            "desktopTitle", "Growers", "selectedInviteesKey", "USERS%09vtInvitee", "member", "USERS%09vtInvitee",
            "wzdCmdKey", "next");
        assertTrue(invitation, invitation.contains("name=\"message\""));
        String review = client.post(w + "updateInvitation.do", "portalPath", PORTAL, "desktopPath", "growers", "desktopTitle",
            "Growers", "selectedInviteesKey", "USERS%09vtInvitee", "member", "USERS%09vtInvitee", "from", "The owner",
            "message", "Come and grow", "wzdCmdKey", "next");
        assertTrue(review, review.contains("vtInvitee:") && review.contains("message: Come and grow"));
        String sent = client.post(w + "actionReviewSend.do", "portalPath", PORTAL, "desktopPath", "growers", "desktopTitle",
            "Growers", "selectedInviteesKey", "USERS%09vtInvitee", "member", "USERS%09vtInvitee", "from", "The owner",
            "message", "Come and grow", "wzdCmdKey", "finish");
        assertTrue(sent, sent.contains("The invitations were sent.") && sent.contains("Invited: vtInvitee"));

        String pending = client.get("/welbeTia/communities/manage/invitations/PendingInvitationsController.jpf?" + community);
        // The pending row must read invitee, inviter, then status "sent".
        assertTrue(pending, pending.matches("(?s).*<td>vtInvitee</td>\\s*<td>vtOwner</td>\\s*<td>sent</td>.*"));

        // A separate client signs in as the invitee, so the owner's session in the shared client
        // is kept.
        WebAppServer.Client invitee = new WebAppServer.Client();
        invitee.post("/j_security_check", "j_username", "vtInvitee", "j_password", "pw-vtInvitee");
        String joined = invitee.post("/welbeTia/communities/register.jsp", "portalPath", PORTAL, "desktopPath", "growers", "op", "accept");
        assertTrue(joined, joined.contains("Invitation from vtOwner: accepted") && joined.contains("(member)"));

        // A search by the prefix "vtInv" finds the new member; their link carries the current
        // capabilities as updateCaps=member.
        members = client.post("/welbeTia/communities/manage/members/search.do", "search", "vtInv");
        String caps = path(first(members, "href=\"([^\"]*)\">vtInvitee</a>"));
        assertTrue(caps, caps.contains("updateCaps=member"));
        String details = client.get("/welbeTia/communities/manage/members/" + caps);
        assertTrue(details, details.contains("Capabilities of vtInvitee") && details.contains("capabilities: member </p>"));
        String memberId = first(details, "name=\"memberId\" value=\"(\\d+)\"");
        // Posting updateCaps twice sends both capabilities, so the member ends with member and
        // creator.
        String changed = client.post("/welbeTia/communities/manage/members/updateCapabilities.do", "memberId", memberId,
            "updateCaps", "member", "updateCaps", "creator");
        assertTrue(changed, changed.contains("capabilities: ") && changed.contains(" creator ") && changed.contains("member "));
    }

    @Test
    public void onlyTheCommunitysManagersManageIt() throws Exception {
        String community = ownCommunity("vtGuard", "Guarded", "guarded");
        WebAppServer.Client anonymous = new WebAppServer.Client();
        // Not logged in gives 401; a logged-in non-member also gets 401, and the owner asking for
        // an unknown community gets 404.
        anonymous.get("/welbeTia/communities/manage/members/MembersController.jpf?" + community);
        assertEquals(401, anonymous.status);

        createUser("vtStranger");
        WebAppServer.Client stranger = new WebAppServer.Client();
        stranger.post("/j_security_check", "j_username", "vtStranger", "j_password", "pw-vtStranger");
        String refused = stranger.get("/welbeTia/communities/manage/members/MembersController.jpf?" + community);
        assertEquals(401, stranger.status);
        assertTrue(refused, refused.contains("managers may manage it."));

        String none = client.get("/welbeTia/communities/manage/members/MembersController.jpf?portalPath=" + PORTAL
            + "&desktopPath=nowhere&desktopTitle=None&webapp=portal");
        assertEquals(404, client.status);
        assertTrue(none, none.contains("There is no community vt/nowhere in web application portal."));
    }

    @Test
    public void theInvitationWizardNeedsInviteesASenderAndAMessage() throws Exception {
        String community = ownCommunity("vtWizardErr", "Errands", "errands");
        String w = "/welbeTia/communities/manage/wizard/";
        client.get(w + "MemberWizard.jpf?" + community);
        // With no invitee selected the wizard stays on the selectWho step.
        String nobody = client.post(w + "selectWho.do", "portalPath", PORTAL, "desktopPath", "errands", "desktopTitle",
            "Errands", "wzdCmdKey", "next");
        assertTrue(nobody, nobody.contains("Select who to invite.") && nobody.contains("action=\"selectWho.do\""));
        // No sender and no message: both errors show and the form stays on updateInvitation.
        String noMessage = client.post(w + "updateInvitation.do", "portalPath", PORTAL, "desktopPath", "errands",
            "desktopTitle", "Errands", "selectedInviteesKey", "USERS%09vtWizardErr", "wzdCmdKey", "next");
        assertTrue(noMessage, noMessage.contains("Say who the invitation is from.")
            && noMessage.contains("The invitation needs a message.") && noMessage.contains("action=\"updateInvitation.do\""));
    }

    @Test
    public void aManagerChangesTheCommunitysPropertiesAndInvalidInputIsRefused() throws Exception {
        String community = ownCommunity("vtProps", "Painters", "painters");
        String m = "/welbeTia/communities/manage/properties/";
        String title = client.get(m + "titleAndDescription/TitleAndDescriptionController.jpf?" + community);
        // The starting description comes from the wizard's "About " plus the title.
        assertTrue(title, title.contains("title: Painters, description: About Painters"));
        String changed = client.post(m + "titleAndDescription/updateTitleAndDescriptionAction.do", "title", "Watercolour painters",
            "description", "Wet on wet");
        assertTrue(changed, changed.contains("title: Watercolour painters, description: Wet on wet"));
        // An empty title is refused with a message.
        String noTitle = client.post(m + "titleAndDescription/updateTitleAndDescriptionAction.do", "title", "", "description", "x");
        assertTrue(noTitle, noTitle.contains("A title is required."));

        client.get(m + "locationAndAccess/LocationAndAccess.jpf?" + community);
        // Only personal pages are allowed, so public and public registration read false.
        String access = client.post(m + "locationAndAccess/updateCommunityInfo.do", "communityRestrictions", "ALLOW_PERSONAL_PAGES",
            "errorUri", "/oops.jsp", "regUri", "/welbeTia/communities/register.jsp");
        assertTrue(access, access.contains("public: false, public registration: false, personal pages: true, error page: /oops.jsp"));
        // Requiring an invitation with an empty registration page is refused.
        String noUri = client.post(m + "locationAndAccess/updateCommunityInfo.do", "communityRestrictions", "REQUIRE_INVITATION",
            "errorUri", "/oops.jsp", "regUri", "");
        assertTrue(noUri, noUri.contains("Registration needs a registration page."));

        client.get(m + "statusAndExpiration/StatusAndExpiration.jpf?" + community);
        // An empty expiration date means the community never expires.
        String inactive = client.post(m + "statusAndExpiration/updateStatusAndExpiration.do", "active", "false", "exprDate", "");
        assertTrue(inactive, inactive.contains("active: false, expires: never"));
        // An unparsable date is flagged by the element with id invalidDate.
        String badDate = client.post(m + "statusAndExpiration/updateStatusAndExpiration.do", "active", "true", "exprDate", "soon");
        assertTrue(badDate, badDate.contains("id=\"invalidDate\""));

        String dates = client.get(m + "date/DateController.jpf?" + community);
        assertTrue(dates, dates.contains("your membership: active"));
        String appearance = client.get(m + "appearance/AppearanceController.jpf?" + community);
        // The appearance page lists the Garden look and feel that the colors tests switch to.
        assertTrue(appearance, appearance.contains("look and feel: Default") && appearance.contains(">Garden</option>"));
    }

    @Test
    public void aMemberChangesTheCommunityProfile() throws Exception {
        ownCommunity("vtProfile", "Singers", "singers");
        String menu = desktop("singers");
        // The profile page is opened through the link in the community's menu.
        String profile = client.get(path(first(menu, "id=\"profileLink\" href=\"([^\"]*)\"")));
        assertTrue(profile, profile.contains("<h1>My community profile</h1>"));
        String saved = client.post("/welbeTia/communities/profile/editProfile.do", "displayName", "Tenor Tom",
            "address", "tom@example.org");
        // The element with id closed marks that the tool finished after saving.
        assertTrue(saved, saved.contains("id=\"closed\""));
        String again = client.get("/welbeTia/communities/profile/begin.do");
        // Reopening the profile shows the saved name and email.
        assertTrue(again, again.contains("display name: Tenor Tom, email: tom@example.org"));
    }

    @Test
    public void aVisitorAddsAndArrangesPages() throws Exception {
        createUser("vtPages");
        login("vtPages");
        String desktopPath = templateDesktop("Pages");
        String menu = desktop(desktopPath);
        String pages = client.get(path(first(menu, "id=\"pagesLink\" href=\"([^\"]*)\"")));
        // Desktops from the sample portal start with Home as default page, then News.
        assertTrue(pages, pages.matches("(?s).*<li>Home \\(default\\)</li>\\s*<li>News</li>.*"));
        assertTrue(pages, pages.contains("you may edit this book: true") && pages.contains("name=\"navigables\""));
        // The first layout option offered is used for the new page.
        String layout = first(pages, "name=\"createPageLayoutId\"><option value=\"(\\d+)\"");
        String created = client.post("/welbeTia/pages/createPage.do", "createPageName", "Recipes", "createPageDescription", "Food",
            "createPageLayoutId", layout);
        // The new page is appended after News.
        assertTrue(created, created.matches("(?s).*<li>News</li>\\s*<li>Recipes</li>.*"));
        // The move id of the page at position 1 (News) and the rename id of Home are scraped from
        // the list.
        String news = first(created, "name=\"contentsToMoveIds\" value=\"(pi_\\d+)\"/><input name=\"contentsToMovePos\" value=\"1\"");
        String home = first(created, "name=\"contentsToRenameIds\" value=\"(pi_\\d+)\"/><input name=\"contentsToRenameTitles\" value=\"Home\"");
        // News moves to position 0 and Home is renamed Start; Start stays the default page.
        String arranged = client.post("/welbeTia/pages/saveChanges.do", "contentsToMoveIds", news, "contentsToMovePos", "0",
            "contentsToRenameIds", home, "contentsToRenameTitles", "Start");
        assertTrue(arranged, arranged.matches("(?s).*<li>News</li>\\s*<li>Start \\(default\\)</li>\\s*<li>Recipes</li>.*"));
        String shown = desktop(desktopPath);
        // The desktop shows News first, marked as the shown page.
        assertTrue(shown, shown.matches("(?s).*>News</a> \\(shown\\)</li>.*>Start</a></li>.*>Recipes</a></li>.*"));

        // begin.do without the link's parameters finds no book to edit.
        String unavailable = client.get("/welbeTia/pages/begin.do");
        assertTrue(unavailable, unavailable.contains("There is no book to edit here"));
    }

    @Test
    public void thePagesOfADesktopThatIsNoCommunityAreArrangedToo() throws Exception {
        createUser("vtPlain");
        login("vtPlain");
        // A plain desktop with no community template still offers the pages tool.
        String page = new WebAppServer.Client().post("/portal/desktops.jsp", "op", "create", "portalPath", PORTAL,
            "desktopPath", "plain", "title", "Plain", "portalFile", "/portals/sample.portal");
        assertTrue(page, page.contains("desktop plain: created"));
        String pages = client.get(path(first(desktop("plain"), "id=\"pagesLink\" href=\"([^\"]*)\"")));
        String home = first(pages, "name=\"contentsToRenameIds\" value=\"(pi_\\d+)\"/><input name=\"contentsToRenameTitles\" value=\"Home\"");
        String renamed = client.post("/welbeTia/pages/saveChanges.do", "contentsToRenameIds", home, "contentsToRenameTitles", "Start");
        assertTrue(renamed, renamed.contains("<li>Start (default)</li>"));
    }

    @Test
    public void aVisitorAddsArrangesAndRemovesContents() throws Exception {
        createUser("vtContents");
        login("vtContents");
        String desktopPath = templateDesktop("Contents");
        String menu = desktop(desktopPath);
        String contents = client.get(path(first(menu, "id=\"contentsLink\" href=\"([^\"]*)\"")));
        assertTrue(contents, contents.contains("<h2 id=\"pageTitle\">Home</h2>") && contents.contains("class=\"portlet\">Welcome<"));
        assertTrue(contents, contents.contains("name=\"placeables\""));
        String library = client.get("/welbeTia/contents/browse.do");
        // Captures the id that the add form next to the library's Notes entry posts.
        String notes = first(library, "<form method=\"post\" action=\"saveChanges.do\">Notes\\s*<input type=\"hidden\" name=\"addPlaceableIds\" value=\"(ptd_\\d+)\"");
        // Notes is added to placeholder 1 at position 0.
        String added = client.post("/welbeTia/contents/saveChanges.do", "addPlaceableIds", notes, "addPlaceablePlaceholders", "1",
            "addPlaceablePositions", "0");
        assertTrue(added, added.matches("(?s).*<td>1</td><td class=\"portlet\">Notes</td>.*"));

        // Welcome is the content in placeholder 0 and the new Notes the one in placeholder 1.
        String welcome = first(added, "name=\"movePlaceableIds\" value=\"(pti_\\d+)\"/><input name=\"movePlaceablePlaceholders\" value=\"0\"");
        String noted = first(added, "name=\"movePlaceableIds\" value=\"(pti_\\d+)\"/><input name=\"movePlaceablePlaceholders\" value=\"1\"");
        // Repeated parameters line up by order: Welcome moves to placeholder 1 position 1, Notes
        // to placeholder 1 position 0, and each gets a new title.
        String moved = client.post("/welbeTia/contents/saveChanges.do", "movePlaceableIds", welcome, "movePlaceablePlaceholders", "1",
            "movePlaceablePositions", "1", "movePlaceableIds", noted, "movePlaceablePlaceholders", "1", "movePlaceablePositions", "0",
            "renamePlaceableIds", noted, "renamePlaceableTitles", "Our notes", "renamePlaceableIds", welcome,
            "renamePlaceableTitles", "Welcome");
        assertTrue(moved, moved.matches("(?s).*<td>1</td><td class=\"portlet\">Our notes</td>.*<td>1</td><td class=\"portlet\">Welcome</td>.*"));
        String shown = desktop(desktopPath);
        // Placeholder 0 is now empty; placeholder 1 shows Our notes before Welcome.
        assertTrue(shown, shown.matches("(?s).*<li></li>\\s*<li><span class=\"portlet\">Our notes</span>, <span class=\"portlet\">Welcome</span></li>.*"));

        String removed = client.post("/welbeTia/contents/saveChanges.do", "deletePlaceableIds", welcome);
        assertTrue(removed, removed.contains("Our notes") && !removed.contains("class=\"portlet\">Welcome<"));

        // The current value is saved and restored in finally, cleared again when it was unset.
        String registries = System.getProperty("wsrp.registries");
        try {
            System.clearProperty("wsrp.registries");
            String remote = client.get("/welbeTia/contents/remote.do");
            assertTrue(remote, remote.contains("No producer registry is configured"));
            System.setProperty("wsrp.registries", "vtUddi=http://registry.example/inquiry");
            remote = client.get("/welbeTia/contents/remote.do");
            assertTrue(remote, remote.contains("<ul id=\"remote\">") && !remote.contains("No producer registry"));
        } finally {
            if (registries == null) System.clearProperty("wsrp.registries"); else System.setProperty("wsrp.registries", registries);
        }
        // Calling begin.do with only a pageId finds no page to edit.
        String unavailable = client.get("/welbeTia/contents/begin.do?pageId=1");
        assertTrue(unavailable, unavailable.contains("There is no page to edit here"));
    }

    @Test
    public void aVisitorChangesTheDesktopsColors() throws Exception {
        createUser("vtColors");
        login("vtColors");
        String desktopPath = templateDesktop("Colors");
        String menu = desktop(desktopPath);
        assertTrue(menu, menu.contains("<body class=\"skin-default\">"));
        String colors = client.get(path(first(menu, "id=\"colorsLink\" href=\"([^\"]*)\"")));
        assertTrue(colors, colors.contains("look and feel: Default"));
        String instance = first(colors, "name=\"desktopInstId\" value=\"(\\d+)\"");
        // Takes the lafId of the radio labelled Garden.
        String garden = first(colors, "name=\"lafId\" value=\"(\\d+)\" />\\s*Garden");
        String changed = client.post("/welbeTia/colors/changeColors.do", "desktopInstId", instance, "desktopTitle", "Colors",
            "lafId", garden);
        assertTrue(changed, changed.contains("look and feel: Garden") && changed.contains("id=\"closed\""));
        assertTrue(desktop(desktopPath).contains("<body class=\"skin-garden\">"));
        // An unknown desktop instance id yields the failure message instead of a change.
        String unknown = client.post("/welbeTia/colors/changeColors.do", "desktopInstId", "999999", "desktopTitle", "Colors",
            "lafId", garden);
        assertTrue(unknown, unknown.contains("The colors could not be changed."));
    }

    @Test
    public void aVisitorsPagesAndColorsAreTheVisitorsOwn() throws Exception {
        createUser("vtOwnA");
        createUser("vtOwnB");
        login("vtOwnA");
        new WebAppServer.Client().post("/portal/desktops.jsp", "op", "create", "portalPath", PORTAL,
            "desktopPath", "own", "title", "Own", "portalFile", "/portals/sample.portal");
        String pages = client.get(path(first(desktop("own"), "id=\"pagesLink\" href=\"([^\"]*)\"")));
        client.post("/welbeTia/pages/createPage.do", "createPageName", "A log", "createPageDescription", "Mine",
            "createPageLayoutId", first(pages, "name=\"createPageLayoutId\"><option value=\"(\\d+)\""));
        String colors = client.get(path(first(desktop("own"), "id=\"colorsLink\" href=\"([^\"]*)\"")));
        client.post("/welbeTia/colors/changeColors.do", "desktopInstId", first(colors, "name=\"desktopInstId\" value=\"(\\d+)\""),
            "desktopTitle", "Own", "lafId", first(colors, "name=\"lafId\" value=\"(\\d+)\" />\\s*Garden"));
        String mine = desktop("own");
        assertTrue(mine, mine.contains(">A log</a>") && mine.contains("skin-garden"));

        WebAppServer.Client other = new WebAppServer.Client();
        other.post("/j_security_check", "j_username", "vtOwnB", "j_password", "pw-vtOwnB");
        // Both the second user and an anonymous client must see the default desktop, without the
        // first user's page or skin.
        for (WebAppServer.Client c : new WebAppServer.Client[] {other, new WebAppServer.Client()}) {
            String theirs = c.get("/welbeTia/desktop.jsp?portalPath=" + PORTAL + "&desktopPath=own");
            assertTrue(theirs, theirs.contains(">Home</a>") && !theirs.contains("A log") && theirs.contains("skin-default"));
        }
    }

    @Test
    public void theDesktopsBackingFileTakesTheLookAndFeelOfAPostback() throws Exception {
        createUser("vtBacking");
        login("vtBacking");
        String desktopPath = templateDesktop("Backing");
        // The look-and-feel parameters of a postback pass through the desktop's backing file and
        // set the night skin.
        String page = client.get("/welbeTia/desktop.jsp?portalPath=" + PORTAL + "&desktopPath=" + desktopPath
            + "&lafSkinName=night&lafSkinPath=/framework/skins/night&lafSkelName=default");
        assertTrue(page, page.contains("<body class=\"skin-night\">"));
    }

    @Test
    public void theVisitorToolsNeedALoggedInUser() throws Exception {
        // An unknown desktop gives its own message even without a login.
        String page = new WebAppServer.Client().get("/welbeTia/desktop.jsp?portalPath=" + PORTAL + "&desktopPath=none");
        assertTrue(page, page.contains("There is no desktop vt/none"));
        String tmpl = templateDesktop("Anonymous");
        WebAppServer.Client anonymous = new WebAppServer.Client();
        // An anonymous visitor to an existing desktop is asked to log in.
        String anon = anonymous.get("/welbeTia/desktop.jsp?portalPath=" + PORTAL + "&desktopPath=" + tmpl);
        assertTrue(anon, anon.contains("Log in to use the visitor tools."));
        anonymous.get("/welbeTia/communities/view/ViewCommunitiesController.jpf");
        // The communities list must not be served with status 200 to an anonymous client.
        assertFalse(String.valueOf(anonymous.status), anonymous.status == 200);
    }

    @Test
    public void theAjaxEntryShowsTheListPageItIsGiven() throws Exception {
        createUser("vtAjax");
        login("vtAjax");
        // A logged-in user's ajax entry includes the named list page.
        String page = client.get("/welbeTia/ajax/begin.do?includePage=/welbeTia/communities/view/viewCommunities.jsp");
        assertTrue(page, page.contains("<h1>My communities</h1>"));
    }

    @Test
    public void theAjaxEntryShowsNothingOfWebInf() throws Exception {
        // The WEB-INF descriptor's content must not appear in the page.
        String page = client.get("/welbeTia/ajax/begin.do?includePage=/WEB-INF/web.xml");
        assertFalse(page, page.contains("<web-app"));
    }

    @Test
    public void theConsolesPagedResultServiceIsTheVisitorToolsOne() {
        com.bea.jsptools.util.PagedResultService console = com.bea.jsptools.util.PagedResultService.Factory.getInstance();
        com.bea.welbetia.util.PagedResultService visitor = com.bea.welbetia.util.PagedResultService.Factory.getInstance();
        // The console's factory must return the visitor tools' own implementation.
        assertTrue(console instanceof com.bea.welbetia.util.PagedResultService.DefaultPagedResultServiceImpl);
        HttpServletRequest request = request();
        PagedResult<String> result = new ListPagedResult<String>(String.class, Arrays.asList("a", "b"), 10);
        // A result stored through one service must be the same object when read through the other;
        // clearing through the second removes it for the first.
        console.setPagedResult(request, "shared", result);
        assertSame(result, visitor.getPagedResult(request, "shared"));
        visitor.clearPagedResults(request, "shared");
        assertEquals(null, console.getPagedResult(request, "shared"));
        assertNotNull(new com.bea.jsptools.patterns.AbstractTag());
        // The console's AbstractTag must be a subclass of the visitor tools' one.
        assertTrue(new com.bea.jsptools.patterns.AbstractTag() instanceof com.bea.welbetia.patterns.AbstractTag);
    }

    /** A request with a session (attributes kept in a map). */
    private static HttpServletRequest request() {
        // The session keeps attributes in this map and answers getAttribute, setAttribute,
        // removeAttribute and getId; any other method returns null, which fails for methods with a
        // primitive return type.
        final Map<String, Object> attributes = new HashMap<String, Object>();
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(VisitorToolsTest.class.getClassLoader(),
            new Class[] {HttpSession.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    if (m.getName().equals("getAttribute")) return attributes.get(args[0]);
                    if (m.getName().equals("setAttribute")) { attributes.put((String) args[0], args[1]); return null; }
                    if (m.getName().equals("removeAttribute")) { attributes.remove(args[0]); return null; }
                    if (m.getName().equals("getId")) return "vt-session";
                    return null;
                }
            });
        return (HttpServletRequest) Proxy.newProxyInstance(VisitorToolsTest.class.getClassLoader(),
            new Class[] {HttpServletRequest.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    // Every getSession call returns the same session; every other request method
                    // returns null.
                    if (m.getName().equals("getSession")) return session;
                    return null;
                }
            });
    }
}
