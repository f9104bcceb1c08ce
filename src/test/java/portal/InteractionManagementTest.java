/*
 * Runs the interaction management screens of the console over HTTP and checks both the pages they
 * render and the documents they leave in the data repository. Most tests log in an administrator
 * and write a segment, content selector, placeholder or campaign document straight into the
 * repository. They then select that document through the tree's selectNode action and post form
 * actions whose pages name the saved resource. Detail actions act on the resource selected last,
 * so each select call has to come before the posts for that resource. Results are read back with
 * stored and, where a model parser exists, turned into models again so single properties can be
 * compared.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.bea.campaign.internal.CampaignParser;
import com.bea.campaign.model.AddToPlaceholderModel;
import com.bea.campaign.model.CampaignModel;
import com.bea.campaign.model.CampaignModelDocument;
import com.bea.campaign.model.ScenarioModel;
import com.bea.p13n.content.model.ContentQueryModel;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.internal.AdminPersistenceHelper;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.model.Comparison;
import com.bea.p13n.model.Operator;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.model.PropertyRefModel;
import com.bea.p13n.placeholder.model.PlaceholderModel;
import com.bea.p13n.placeholder.model.PlaceholderModelDocument;
import com.bea.p13n.placeholder.model.QueryDefinitionModel;
import com.bea.p13n.rules.internal.parser.RuleSetParserFactory;
import com.bea.p13n.rules.model.AddContentQueryModel;
import com.bea.p13n.rules.model.DateTimeModel;
import com.bea.p13n.rules.model.EventTypeModel;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.p13n.rules.model.RuleModelDocument;
import com.bea.p13n.rules.model.RuleModelInfoSvc;

/**
 * 006/040: the interaction management screens of the console (page flows under /im) on the
 * controls of 040, which keep campaigns, segments, content selectors and placeholders in the
 * application's data repository. The documents an administrator starts from are put there through
 * the repository's administration helper (as deploying them would); the screens are reached by
 * selecting the resource in the console's resource tree.
 */
public class InteractionManagementTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own client; users
     * and documents go to the server's stores, so each test here uses user and resource names of
     * its own.
     */
    private final WebAppServer.Client client = new WebAppServer.Client();

    /**
     * Creates the user with the password "pw-" plus the name (imSeg gets pw-imSeg), makes sure an
     * Administrators group exists and puts the user in it. Only then does it log in, so the
     * session starts with the group membership. No response is checked here, and the group is
     * created again on every call.
     */
    private void loginAdministrator(String name) throws Exception {
        client.post("/p13n/users.jsp", "op", "createUser", "username", name, "password", "pw-" + name);
        client.post("/p13n/users.jsp", "op", "createGroup", "groupName", "Administrators");
        client.post("/p13n/users.jsp", "op", "addUserToGroup", "username", name, "groupName", "Administrators");
        client.post("/login/login.do", "username", name, "password", "pw-" + name);
    }

    /**
     * Writes the XML as a new data item under the uri; the tests keep each kind under its own
     * folder and suffix (.seg under /segments, .pla under /placeholders, .cam under /campaigns,
     * .evt under /events), which is where the browse pages find them.
     */
    private static void store(String uri, String xml) throws Exception {
        AdminPersistenceHelper.getInstance(null).createDataItem(new DataItemImpl(uri, xml));
    }

    /**
     * Reads back, as text, the data of the first item the repository query returns for the uri, so
     * assertions see what a screen saved rather than what its page shows.
     */
    private static String stored(String uri) throws Exception {
        return AdminPersistenceHelper.getInstance(null).query(uri, null).get(0).getData().toString();
    }

    /** Shows the tree of the mode and selects the resource of the taxonomy (root id, names...). */
    private String select(String mode, String... taxonomy) throws Exception {
        // Shows the tree of that mode before selecting, so the selection is made in a tree of the
        // right kind.
        client.get("/util/tree/view.do?TREE_MODE=" + mode);
        String name = taxonomy[taxonomy.length - 1];
        // The taxonomy is joined with tabs for taxId, and its last name serves as both nodeId and
        // label: select("campaigns", "campaignTopLevelNodeId", "Welcome", "Greeting") sends taxId
        // campaignTopLevelNodeId, Welcome, Greeting joined by tab characters (encoded as %09),
        // with nodeId and label Greeting.
        String page = client.get("/util/tree/selectNode.do?taxId=" + enc(String.join("\t", taxonomy))
            + "&nodeId=" + enc(name) + "&label=" + enc(name));
        // The page is the failure message, so a failed selection shows what the tree answered
        // instead.
        assertTrue(page, page.contains("Selected: " + name));
        return page;
    }

    private static String enc(String s) throws Exception {
        // UTF-8 form encoding: a tab becomes %09, a colon %3A and a space a plus sign.
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    /** The value of a form field of a page (HTML-unescaped). */
    private static String field(String page, String name) {
        // The name goes into the pattern as it is, so it must hold no regex characters, and the
        // value attribute has to follow the name attribute with exactly one space between them;
        // the first such field on the page wins.
        Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(page, m.find());
        // Entities are turned back with &amp; last, so text that was escaped twice comes back
        // escaped once: &amp;lt; gives &lt; and not <.
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&#034;", "\"")
            .replace("&#039;", "'").replace("&amp;", "&");
    }

    /**
     * A named rule whose only condition is a date-is-after clause; most segment, content selector
     * and campaign rule documents here start from it.
     */
    private static RuleModel ruleAfter2024(String name) {
        RuleModel rule = new RuleModel();
        rule.setName(name);
        DateTimeModel after = new DateTimeModel(RuleModelInfoSvc.DATE_IS_AFTER);
        // GregorianCalendar takes a zero-based month, hence the Calendar constant rather than the
        // number 1.
        after.setCalendar(new GregorianCalendar(2024, Calendar.JANUARY, 1));
        rule.getConditionsModel().addClauseModel(after);
        return rule;
    }

    /**
     * One property container holds a single comparison: the string property of the content type
     * equals the value. So query("ImCsArticle", "imTopic", "news") finds nodes of type ImCsArticle
     * whose imTopic is news; with one comparison the OR join has nothing to combine.
     */
    private static ContentQueryModel query(String type, String property, String value) {
        ContentQueryModel query = new ContentQueryModel();
        PropertyContainer container = new PropertyContainer(
            new PropertyRefModel(PropertyRefModel.DataType.STRING, property, type, null), PropertyContainer.JoinType.OR);
        container.setComparisonsList(Arrays.asList(new Comparison(Operator.EQUAL_TO, value)));
        query.setPropertyContainers(new PropertyContainer[] {container});
        return query;
    }

    /** A content type with one text property and a node of it (through the content manager page). */
    private void content(String type, String property, String path, String value) throws Exception {
        // Creates the type with only the text property named; the other property names are sent
        // empty and the file part is left out with nulls.
        client.multipart("/content/manage.jsp", "file", null, null, "op", "createType", "typeName", type,
            "textName", property, "numberName", "", "dateName", "", "binaryName", "", "nestedName", "");
        // The node's text property gets the value, and the page has to report the path before any
        // preview can be expected to find the node.
        String made = client.multipart("/content/manage.jsp", "file", null, null, "op", "createNode", "path", path,
            "typeName", type, "text", value);
        assertTrue(made, made.contains("created node " + path));
    }

    /**
     * Stores a segment, finds it on the browse page, saves a new description and then copies it.
     * The copy is written under /segments/GlobalClassifications/ rather than next to the original.
     * pbu names the browse page the copy action answers with, which is why that page lists both
     * names.
     */
    @Test
    public void aSegmentIsListedEditedAndCopied() throws Exception {
        loginAdministrator("imSeg");
        store("/segments/imGold.seg", RuleModelDocument.toString(ruleAfter2024("imGold")));
        String list = client.get("/im/segments/browse/SegmentBrowseController.jpf");
        assertTrue(list, list.contains(">imGold</a>"));

        select("segments", "segmentsTopLevelNodeId", "imGold");
        String details = client.get("/im/segments/details/view.do");
        // Besides the name, the details page shows the condition as text, here the date clause.
        assertTrue(details, details.contains("<h1>Segment: imGold</h1>") && details.contains("The date is after"));
        String saved = client.post("/im/segments/details/updateSegmentDetails.do", "name", "imGold", "description", "Best customers");
        assertTrue(saved, saved.contains("The segment imGold was saved."));
        // Parsing the stored document checks the saved description itself, not just the page.
        assertEquals("Best customers", RuleModelDocument.parseRuleModel(stored("/segments/imGold.seg"), null).getDescription());

        String copied = client.post("/im/segments/popupsAndButtons/copySegment.do", "name", "imSilver",
            "description", "a copy", "pbu", "/im/segments/browse/SegmentBrowseController.jpf");
        assertTrue(copied, copied.contains(">imSilver</a>") && copied.contains(">imGold</a>"));
        assertEquals("a copy", RuleModelDocument.parseRuleModel(stored("/segments/GlobalClassifications/imSilver.seg"), null).getDescription());
    }

    /** The segment, content selector and scenario rule shipped in META-INF/data open in their editors from the start. */
    @Test
    public void theShippedSegmentContentSelectorAndRuleAreEdited() throws Exception {
        loginAdministrator("imShipped");
        // Nothing is stored first, so Visitors, WelcomeContent and the Welcome campaign must
        // already be in the repository.
        assertTrue(client.get("/im/segments/browse/SegmentBrowseController.jpf").contains(">Visitors</a>"));
        select("segments", "segmentsTopLevelNodeId", "Visitors");
        String segment = client.post("/im/segments/details/updateSegmentDetails.do", "name", "Visitors", "description", "all visitors");
        assertTrue(segment, segment.contains("The segment Visitors was saved.") && segment.contains("The date is after"));

        assertTrue(client.get("/im/contentselectors/browse/ContentSelectorBrowseController.jpf").contains(">WelcomeContent</a>"));
        select("contentselectors", "selectorTopLevelNodeId", "WelcomeContent");
        String selector = client.get("/im/contentselectors/details/view.do");
        // clauseToString, taken from the rendered form, names the clause to replace; the
        // segment-condition clause is pointed at Visitors, and the page shows that choice as the
        // selected option.
        String changed = client.post("/im/contentselectors/details/updateClause.do", "clauseType", "wlp:segment-condition",
            "clauseToString", field(selector, "clauseToString"), "segment", "Visitors");
        assertTrue(changed, changed.contains("The content selector WelcomeContent was saved.") && changed.contains("<option selected=\"selected\">Visitors</option>"));

        // The rule browse page is asked for after the scenario is selected; the five-name path
        // after it then selects the rule itself.
        select("campaigns", "campaignTopLevelNodeId", "Welcome", "Greeting");
        assertTrue(client.get("/im/campaigns/scenarios/rules/browse/RuleBrowseController.jpf").contains(">ShowWelcomeAd</a>"));
        select("campaigns", "campaignTopLevelNodeId", "Welcome", "Greeting", "ShowWelcomeAd");
        // The weight is posted in upper case and stored in lower case, as the check on the
        // campaign document shows; the page also keeps the placeholder field pl set to welcome.
        String rule = client.post("/im/campaigns/scenarios/rules/details/updateWeight.do", "weight", "HIGH");
        assertTrue(rule, rule.contains("The rule ShowWelcomeAd was saved.") && rule.contains("name=\"pl\" value=\"welcome\""));
        assertTrue(stored("/campaigns/welcome.cam").contains("<wlcs:weight>high</wlcs:weight>"));
    }

    /** A content selector's preview links its content as /portal/ShowDoc..., which the web app at the root serves. */
    @Test
    public void thePreviewLinksToADocumentTheWebAppServes() throws Exception {
        loginAdministrator("imLink");
        select("contentselectors", "selectorTopLevelNodeId", "WelcomeContent");
        String preview = client.post("/im/contentselectors/details/updatePreviewUser.do", "previewUser", "imLink");
        // The parenthesis is escaped so window.open( matches literally; the group takes the quoted
        // argument of the first such call.
        Matcher link = Pattern.compile("window.open\\(\"([^\"]*)\"\\)").matcher(preview);
        assertTrue(preview, link.find());
        // The link is fetched with the same client and must return the text of the welcome
        // document.
        assertTrue(client.get(link.group(1)).contains("Welcome to the portal!"));
    }

    /**
     * A clause date the screen cannot read is refused and leaves the stored date as it was. A date
     * written year-month-day with a four-digit year is then saved, echoed in the form field and
     * stored in the same form.
     */
    @Test
    public void aConditionDateThatDoesNotParseIsRefused() throws Exception {
        loginAdministrator("imDate");
        store("/segments/imDated.seg", RuleModelDocument.toString(ruleAfter2024("imDated")));
        select("segments", "segmentsTopLevelNodeId", "imDated");
        String details = client.get("/im/segments/details/view.do");
        // The same clause string serves both posts; the refused post left the stored clause
        // unchanged, as the check after it confirms.
        String clause = field(details, "clauseToString");

        String refused = client.post("/im/segments/details/updateClause.do", "clauseType", "wlp:date-is-after",
            "clauseToString", clause, "dateIsAfter", "the fourth of March");
        assertTrue(refused, refused.contains("The segment imDated was not saved."));
        assertTrue(stored("/segments/imDated.seg").contains("<wlcs:date>2024-01-01</wlcs:date>"));

        String date = "2025-03-04";
        String changed = client.post("/im/segments/details/updateClause.do", "clauseType", "wlp:date-is-after",
            "clauseToString", clause, "dateIsAfter", date);
        assertTrue(changed, changed.contains("The segment imDated was saved.") && changed.contains("value=\"" + date + "\""));
        assertTrue(stored("/segments/imDated.seg").contains("<wlcs:date>2025-03-04</wlcs:date>"));
    }

    /**
     * The choices of an event-type condition come from the event documents stored under /events:
     * imLogin and imPurchase both show, and only the one the condition names is selected.
     */
    @Test
    public void anEventConditionOffersTheEventsOfTheApplication() throws Exception {
        loginAdministrator("imEvents");
        // Empty property sets are enough for the events to be offered.
        store("/events/imLogin.evt", "<property-set xmlns=\"http://www.bea.com/servers/p13n/xsd/property-set/1.0.1\"/>");
        store("/events/imPurchase.evt", "<property-set xmlns=\"http://www.bea.com/servers/p13n/xsd/property-set/1.0.1\"/>");
        RuleModel rule = new RuleModel();
        rule.setName("imEvented");
        EventTypeModel events = new EventTypeModel();
        events.setEventTypes(new String[] {"imLogin"});
        rule.getConditionsModel().addClauseModel(events);
        store("/segments/imEvented.seg", RuleModelDocument.toString(rule));
        select("segments", "segmentsTopLevelNodeId", "imEvented");
        String details = client.get("/im/segments/details/view.do");
        // Unselected options are written as <option > with a space, so the check matches that
        // exact markup.
        assertTrue(details, details.contains("<option selected=\"selected\">imLogin</option>") && details.contains("<option >imPurchase</option>"));

        // Posting the other event moves the selection, and the earlier event is still offered.
        String changed = client.post("/im/segments/details/updateClause.do", "clauseType", "wlp:event-type",
            "clauseToString", field(details, "clauseToString"), "event", "imPurchase");
        assertTrue(changed, changed.contains("<option selected=\"selected\">imPurchase</option>") && changed.contains("<option >imLogin</option>"));
    }

    /**
     * A name of a single space is refused by the XML validation of the saved document, and the
     * stored segment keeps its name.
     */
    @Test
    public void aSegmentWithoutANameIsRefused() throws Exception {
        loginAdministrator("imNameless");
        store("/segments/imNamed.seg", RuleModelDocument.toString(ruleAfter2024("imNamed")));
        select("segments", "segmentsTopLevelNodeId", "imNamed");
        String refused = client.post("/im/segments/details/updateSegmentDetails.do", "name", " ", "description", "x");
        assertTrue(refused, refused.contains("XML validation failed"));
        assertEquals("imNamed", RuleModelDocument.parseRuleModel(stored("/segments/imNamed.seg"), null).getName());
    }

    /**
     * The name element is never closed, so the stored text is not well-formed XML; the whole
     * browse page becomes an error page instead of listing the other segments.
     */
    @Test
    public void aStoredSegmentThatIsNoRuleIsReported() throws Exception {
        loginAdministrator("imBroken");
        String broken = "<cr:rule xmlns:cr=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1\"><cr:name>imBroken</cr:rule>";
        store("/segments/imBroken.seg", broken);
        try {
            String page = client.get("/im/segments/browse/SegmentBrowseController.jpf");
            assertTrue(page, page.contains("<h1>Error</h1>") && page.contains("Cannot read the rule"));
        } finally {
            // Removed in finally because while it stays in the repository every segment browse
            // page shows the error, whether or not the check passed.
            DataRepositoryFactory.getMasterDataRepository().removeDataItem(new DataItemImpl("/segments/imBroken.seg", broken));
        }
    }

    /**
     * No loginAdministrator here: the user is created without any group and logged in. The segment
     * browse page still renders its heading but does not list the segment stored just before.
     */
    @Test
    public void aUserWhoIsNoAdministratorSeesNoSegments() throws Exception {
        store("/segments/imHidden.seg", RuleModelDocument.toString(ruleAfter2024("imHidden")));
        client.post("/p13n/users.jsp", "op", "createUser", "username", "imPlain", "password", "pw-imPlain");
        client.post("/login/login.do", "username", "imPlain", "password", "pw-imPlain");
        String list = client.get("/im/segments/browse/SegmentBrowseController.jpf");
        assertTrue(list, list.contains("<h1>Segments</h1>") && !list.contains("imHidden"));
    }

    /**
     * A content selector whose action runs a query on the type made through the content manager.
     * Its details and its any/all logic are saved, and the preview for the logged-in user lists
     * the node the query finds.
     */
    @Test
    public void aContentSelectorIsEditedAndPreviewsTheContentItsQueryFinds() throws Exception {
        loginAdministrator("imCs");
        content("ImCsArticle", "imTopic", "/Shared/imCsNews", "news");
        RuleModel selector = ruleAfter2024("imNews");
        AddContentQueryModel add = new AddContentQueryModel();
        add.setContentQueryModel(query("ImCsArticle", "imTopic", "news"));
        selector.getActionsModel().addClauseModel(add);
        store("/contentselectors/imNews.sel", RuleModelDocument.toString(selector));

        String list = client.get("/im/contentselectors/browse/ContentSelectorBrowseController.jpf");
        assertTrue(list, list.contains(">imNews</a>"));
        select("contentselectors", "selectorTopLevelNodeId", "imNews");
        String saved = client.post("/im/contentselectors/details/updateContentSelectorDetails.do", "name", "imNews", "description", "latest news");
        assertTrue(saved, saved.contains("The content selector imNews was saved.") && saved.contains("value=\"latest news\""));
        // outerJoin OR is shown as "any property matches" and stored as logic="or" on the content
        // query element.
        String logic = client.post("/im/contentselectors/details/updateAnyAllCharacteristics.do", "outerJoin", "OR");
        assertTrue(logic, logic.contains("<option value=\"OR\" selected=\"selected\">any property matches</option>"));
        assertTrue(stored("/contentselectors/imNews.sel").contains("<cq:contentQuery xmlns:cq=\"http://www.bea.com/servers/p13n/xsd/content/query/1.1.1\" logic=\"or\">"));

        String preview = client.post("/im/contentselectors/details/updatePreviewUser.do", "previewUser", "imCs");
        // The preview lists matches by node id, here the path of the node created at the start.
        assertTrue(preview, preview.contains("<div class=\"preview\">") && preview.contains("id='/Shared/imCsNews'"));
    }

    /**
     * The placeholder holds one query definition given as an expression. Selecting the four-name
     * path opens that query: its priority, posted as HIGHEST, is stored as Highest, its preview
     * finds the ad node and its delegated administration page names it. Selecting the three-name
     * path then opens the placeholder itself.
     */
    @Test
    public void aPlaceholderAndItsQueryAreEditedAndTheQueryPreviewsTheAd() throws Exception {
        loginAdministrator("imPh");
        content("ImPhAd", "imSlot", "/Shared/imPhTop", "top");
        PlaceholderModel placeholder = new PlaceholderModel();
        placeholder.setName("imTop");
        placeholder.setType("Ad");
        QueryDefinitionModel topAds = new QueryDefinitionModel();
        topAds.setName("imTopAds");
        topAds.getContentQueryModel().setExpression("imSlot == 'top'");
        placeholder.addQueryDefinitionModel(topAds);
        store("/placeholders/imTop.pla", PlaceholderModelDocument.toString(placeholder));

        String list = client.get("/im/placeholders/browse/PlaceholderBrowseController.jpf");
        assertTrue(list, list.contains(">imTop</a>"));
        select("placeholders", "placeholderTopLevelNodeId", "imTop", "imTopAds");
        String query = client.post("/im/placeholders/queries/details/updateQueryDetails.do", "name", "imTopAds", "priority", "HIGHEST");
        // The expression's single quotes come back escaped as &#039; in the page.
        assertTrue(query, query.contains("The query imTopAds was saved.") && query.contains("imSlot == &#039;top&#039;"));
        assertTrue(stored("/placeholders/imTop.pla").contains("<queryPriority>Highest</queryPriority>"));
        String preview = client.post("/im/placeholders/queries/details/updatePreviewUser.do", "previewUser", "imPh");
        assertTrue(preview, preview.contains("id='/Shared/imPhTop'"));
        String da = client.get("/im/placeholders/queries/details/da/QueryDAController.jpf");
        assertTrue(da, da.contains("Delegated administration: imTopAds"));

        select("placeholders", "placeholderTopLevelNodeId", "imTop");
        String saved = client.post("/im/placeholders/details/updatePlaceholderDetails.do", "name", "imTop",
            "description", "top of the page", "mixGlobals", "true");
        assertTrue(saved, saved.contains("The placeholder imTop was saved.") && saved.contains("checked=\"checked\""));
        // Parsed back, mixGlobals is set from the posted "true", and the description is saved
        // alongside it.
        PlaceholderModel read = PlaceholderModelDocument.parsePlaceholderModel(stored("/placeholders/imTop.pla"), null);
        assertTrue(read.getMixGlobals());
        assertEquals("top of the page", read.getDescription());
    }

    /**
     * An empty content type fails XML validation, and the stored placeholder keeps type Ad.
     */
    @Test
    public void aPlaceholderWithoutAContentTypeIsRefused() throws Exception {
        loginAdministrator("imNoType");
        PlaceholderModel placeholder = new PlaceholderModel();
        placeholder.setName("imTyped");
        placeholder.setType("Ad");
        store("/placeholders/imTyped.pla", PlaceholderModelDocument.toString(placeholder));
        select("placeholders", "placeholderTopLevelNodeId", "imTyped");
        String refused = client.post("/im/placeholders/details/updatePlaceholderProperties.do", "type", "");
        assertTrue(refused, refused.contains("XML validation failed"));
        assertTrue(stored("/placeholders/imTyped.pla").contains("<type>Ad</type>"));
    }

    /**
     * Stores an active campaign with one scenario, imWelcome, whose one rule, imShowBanner, has
     * the date condition. That rule puts content into placeholder imTop through a query on ImPhAd
     * nodes whose imSlot is top. The tree paths in the campaign tests name these three levels.
     */
    private static void storeCampaign(String name) throws Exception {
        CampaignModel campaign = new CampaignModel();
        campaign.setName(name);
        campaign.setActive(true);
        ScenarioModel scenario = new ScenarioModel();
        scenario.setName("imWelcome");
        RuleModel rule = ruleAfter2024("imShowBanner");
        AddToPlaceholderModel ad = new AddToPlaceholderModel();
        ad.setPlaceholders(new String[] {"imTop"});
        ad.setContentQueryModel(query("ImPhAd", "imSlot", "top"));
        rule.getActionsModel().addClauseModel(ad);
        scenario.addRuleModel(rule);
        campaign.addScenarioModel(scenario);
        store("/campaigns/" + name + ".cam", CampaignModelDocument.toString(campaign));
    }

    /**
     * Edits the campaign, its scenario and its rule through their screens. It then reads the
     * stored document with the campaign service's parser and passes each rule set it yields to the
     * rules engine's parser.
     */
    @Test
    public void aCampaignItsScenarioAndItsRuleAreEditedForTheCampaignService() throws Exception {
        loginAdministrator("imCam");
        storeCampaign("imSpring");
        String list = client.get("/im/campaigns/browse/CampaignBrowseController.jpf");
        assertTrue(list, list.contains(">imSpring</a>"));

        select("campaigns", "campaignTopLevelNodeId", "imSpring");
        String saved = client.post("/im/campaigns/details/updateCampaignDetails.do", "name", "imSpring",
            "description", "Spring sale", "sponsor", "Marketing");
        assertTrue(saved, saved.contains("The campaign imSpring was saved.") && saved.contains("value=\"Marketing\""));
        // the year in four digits: a campaign that runs until 2100 keeps its century
        String start = "2025-03-01 09:00";
        String stop = "2100-05-31 18:00";
        // status true with start and end date-times; the page must echo both in the form exactly
        // as posted.
        String dates = client.post("/im/campaigns/details/updateCampaignProperties.do", "status", "true",
            "dateTimeStart", start, "dateTimeEnd", stop);
        assertTrue(dates, dates.contains("value=\"" + start + "\"") && dates.contains("value=\"" + stop + "\""));

        select("campaigns", "campaignTopLevelNodeId", "imSpring", "imWelcome");
        String scenario = client.post("/im/campaigns/scenarios/details/updateScenarioDetails.do", "name", "imWelcome", "description", "first visit");
        assertTrue(scenario, scenario.contains("The scenario imWelcome was saved."));

        select("campaigns", "campaignTopLevelNodeId", "imSpring", "imWelcome", "imShowBanner");
        assertTrue(client.post("/im/campaigns/scenarios/rules/details/updateWeight.do", "weight", "HIGH").contains("The rule imShowBanner was saved."));
        client.post("/im/campaigns/scenarios/rules/details/updateRunOnce.do", "runOnce", "true");
        // continueActionGroup untilTtl with ttlDays 2 is stored as the time-to-live 2:0:0 together
        // with an end-scenario element, and the form shows 2 again with runOnce checked.
        String rule = client.post("/im/campaigns/scenarios/rules/details/updateContinueAction.do", "continueActionGroup", "untilTtl", "ttlDays", "2");
        assertTrue(rule, rule.contains("name=\"ttlDays\" size=\"3\" value=\"2\"") && rule.contains("name=\"runOnce\" value=\"true\" checked=\"checked\""));

        // the campaign service reads what the screens wrote, and the rules engine its rule set
        String xml = stored("/campaigns/imSpring.cam");
        // parse returns the campaign, its scenarios and a map of rule sets; each key is passed as
        // the name to the rules parser and each value as the rule set text.
        CampaignParser.Results read = new CampaignParser(false).parse("/campaigns/imSpring.cam", xml);
        assertEquals("Marketing", read.campaign.getSponsor());
        assertEquals("first visit", read.scenarios.get(0).getDescription());
        // The text of each parsed rule set must name the rule; the loop checks only the rule sets
        // the map holds.
        for (Map.Entry<String, String> ruleSet : read.rulesets.entrySet()) {
            String parsed = String.valueOf(RuleSetParserFactory.createParser().parse(ruleSet.getKey(), new StringReader(ruleSet.getValue())));
            assertTrue(parsed, parsed.contains("Rule[imShowBanner]"));
        }
        assertTrue(xml, xml.contains("<wlcs:weight>high</wlcs:weight>") && xml.contains("<wlcs:time-to-live>2:0:0</wlcs:time-to-live>")
            && xml.contains("<wlcs:end-scenario/>"));
    }

    /**
     * Copying uses a popup action like the segment copy; the copy is stored as imWinter.cam, with
     * the description posted for it.
     */
    @Test
    public void aCampaignIsCopiedUnderANewName() throws Exception {
        loginAdministrator("imCopy");
        storeCampaign("imAutumn");
        select("campaigns", "campaignTopLevelNodeId", "imAutumn");
        String copied = client.post("/im/campaigns/popupsAndButtons/copyCampaign.do", "name", "imWinter",
            "description", "a copy", "pbu", "/im/campaigns/browse/CampaignBrowseController.jpf");
        assertTrue(copied, copied.contains(">imWinter</a>") && copied.contains(">imAutumn</a>"));
        assertEquals("a copy", CampaignModelDocument.parseCampaignModel(stored("/campaigns/imWinter.cam"), null).getDescription());
    }

    @Test
    public void resettingACampaignStopsAtTheLicenceCheck() throws Exception {
        loginAdministrator("imReset");
        storeCampaign("imLicensed");
        select("campaigns", "campaignTopLevelNodeId", "imLicensed");
        // Only the reset action is posted, with no parameters, and the page answers with the
        // licence message.
        String page = client.post("/im/campaigns/details/resetCampaign.do");
        assertTrue(page, page.contains("No licence for Campaign"));
    }

    /** The screens as portlets of a desktop (/im/im.portal): a screen's backing file selects the resource of _wtru. */
    @Test
    public void aScreensBackingFileSelectsTheResourceItIsShownFor() throws Exception {
        loginAdministrator("imBacking");
        // A desktop is made from the screens' portal file, and the user logs in through the
        // webflow, because the desktop pages are asked for under /application.
        client.post("/portal/desktops.jsp", "op", "create", "portalPath", "appflow", "desktopPath", "imBacking",
            "title", "IM", "portalFile", "/im/im.portal");
        client.post("/application", "namespace", "security", "origin", "loginPage", "event", "button.login",
            "j_username", "imBacking", "j_password", "pw-imBacking");
        client.get("/application?pageid=im_placeholderBrowse");
        // _wtru carries the resource as an encoded string, here the placeholder named welcome, and
        // the details portlet has to show that placeholder.
        String page = client.get("/application?pageid=im_placeholderDetails&_wtru="
            + enc("::interaction:placeholder?name=welcome"));
        assertTrue(page, page.contains("id=\"portlet-imPlaceholderDetails\"") && page.contains("<h1>Placeholder: welcome</h1>"));
    }

    /** On the desktop, each _wtru selects anew: two campaigns in turn, then a placeholder's queries. */
    @Test
    public void eachResourceAskedForOnTheDesktopIsShownInTurn() throws Exception {
        loginAdministrator("imTurns");
        // Both campaigns are stored before the desktop is made.
        storeCampaign("imFirst");
        storeCampaign("imSecond");
        client.post("/portal/desktops.jsp", "op", "create", "portalPath", "appflow", "desktopPath", "imTurns",
            "title", "IM", "portalFile", "/im/im.portal");
        client.post("/application", "namespace", "security", "origin", "loginPage", "event", "button.login",
            "j_username", "imTurns", "j_password", "pw-imTurns");
        // Each request carries its own _wtru and must show that campaign with no error, so the
        // second selection replaces the first.
        for (String name : new String[] {"imFirst", "imSecond"}) {
            String page = client.get("/application?pageid=im_campaignDetails&_wtru=" + enc("::interaction:campaign?name=" + name));
            assertTrue(page, page.contains("<h1>Campaign: " + name + "</h1>") && !page.contains("class=\"error\""));
        }
        // A placeholder resource given to the query browse page lists that placeholder's queries,
        // here one titled welcome ad.
        String queries = client.get("/application?pageid=im_queryBrowse&_wtru=" + enc("::interaction:placeholder?name=welcome"));
        assertTrue(queries, queries.contains(">welcome ad</a>"));
    }

    /** A browse view's link selects its resource in the tree of another session that has no tree yet. */
    @Test
    public void aBrowseViewsLinkSelectsInAFreshSession() throws Exception {
        loginAdministrator("imLinks");
        // Takes the first tree link on the campaign browse page as it is written, with &amp;
        // between parameters.
        Matcher link = Pattern.compile("href=\"(/util/tree/selectNode.do[^\"]*)\"")
            .matcher(client.get("/im/campaigns/browse/CampaignBrowseController.jpf"));
        assertTrue(link.find());
        // The fresh client logs in as the same user without ever viewing a tree.
        WebAppServer.Client fresh = new WebAppServer.Client();
        fresh.post("/login/login.do", "username", "imLinks", "password", "pw-imLinks");
        // &amp; is turned back into & before the link is followed.
        String page = fresh.get(link.group(1).replace("&amp;", "&"));
        assertTrue(page, page.contains("Selected: Welcome"));
    }

    /** A segment that names a DTD (not at hand) is listed: the DTD is not loaded. */
    @Test
    public void aSegmentNamingADtdIsListed() throws Exception {
        loginAdministrator("imSegDtd");
        // The DOCTYPE is spliced in by replacing the text "<cr:rule " of the root start tag, so
        // the serialized rule must open its root with that text and a space.
        store("/segments/imDtd.seg", RuleModelDocument.toString(ruleAfter2024("imDtd")).replace("<cr:rule ", "<!DOCTYPE cr:rule SYSTEM \"rule.dtd\"><cr:rule "));
        String list = client.get("/im/segments/browse/SegmentBrowseController.jpf");
        assertTrue(list, list.contains(">imDtd</a>"));
    }

    /** A campaign that names a DTD (not at hand) is listed: the DTD is not loaded. */
    @Test
    public void aCampaignNamingADtdIsListed() throws Exception {
        loginAdministrator("imCamDtd");
        CampaignModel campaign = new CampaignModel();
        campaign.setName("imDtd");
        // The same splice before "<campaign "; this campaign has only a name.
        store("/campaigns/imDtd.cam", CampaignModelDocument.toString(campaign).replace("<campaign ", "<!DOCTYPE campaign SYSTEM \"campaign.dtd\"><campaign "));
        String list = client.get("/im/campaigns/browse/CampaignBrowseController.jpf");
        assertTrue(list, list.contains(">imDtd</a>"));
    }
}
