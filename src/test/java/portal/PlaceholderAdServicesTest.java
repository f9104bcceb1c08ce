/*
 * Exercises the placeholder and ad EJBs, looked up by JNDI, and checks results through the
 * services' return values and through direct row counts in the portalFrameworkPool tables. Setup
 * adds a second ad whose adPlacement is 'special', so a user's own ad ("special offer") can be
 * told apart from the placeholder's default ad, which shows WELCOME. Tests store users' ads in
 * AD_BUCKET with userAddAd, then see which ad getContent renders for which user. All tests share
 * one server and database, so each test uses user names of its own to keep its row counts apart.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.naming.InitialContext;
import javax.security.auth.Subject;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdBucketServiceHome;
import com.bea.p13n.ad.AdConflictResolver;
import com.bea.p13n.ad.AdConflictResolverHome;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentBucket;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.placeholder.PlaceholderServiceHome;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * 012: placeholders and ads through their EJBs (looked up as the program's code does): the
 * placeholder shipped in META-INF/data/placeholders renders the ad shipped in META-INF/p13n/ads,
 * users' ads in AD_BUCKET, the conflict resolver, ad counts, preview slots and the campaign web
 * service.
 */
public class PlaceholderAdServicesTest {

    /**
     * Placeholder URI shipped with the application; every getContent and userAddAd here targets
     * it.
     */
    private static final String PLACEHOLDER = "/placeholders/welcome.pla";
    /**
     * Text of the default ad; its presence means no user ad won.
     */
    private static final String WELCOME = "Welcome to the portal!";

    @BeforeClass
    public static void start() throws Exception {
        WebAppServer.start();
        // a second ad, for the users' ads (made as the content manager page would)
        try {
            // Any exception from getNode is taken to mean the node is absent, so the ad is added
            // only once per server even if this setup runs again.
            ContentManagerFactory.getNodeManager().getNode(new ContentContext(), "/Shared/ads/special");
        } catch (Exception notThere) {
            // The BinaryValue is given the byte length of this same UTF-8 array that it streams,
            // so size and content agree.
            byte[] html = "<div class=\"ad\">The special offer</div>".getBytes("UTF-8");
            ContentManagerFactory.getNodeManager().addNode(new ContentContext(), "/Shared/ads/special", "Ad",
                new Property[] {new Property("adPlacement", new Value("special")),
                    new Property("adWeight", new Value("1")),
                    new Property("content", new Value(new BinaryValue("text/html", "special.html", html.length,
                        new ByteArrayInputStream(html))))});
        }
    }

    /**
     * A fresh InitialContext for each lookup; nothing is cached between calls.
     */
    private static Object lookup(String name) throws Exception {
        return new InitialContext().lookup(name);
    }

    private static PlaceholderService placeholders() throws Exception {
        // Bound under a global name, unlike the other beans, which are reached through
        // java:comp/env.
        return ((PlaceholderServiceHome) lookup("portal.BEA_personalization.PlaceholderService")).create();
    }

    private static AdBucketService buckets() throws Exception {
        return ((AdBucketServiceHome) lookup("java:comp/env/ejb/AdBucketService")).create();
    }

    /**
     * Runs a query with one string parameter and returns the first column of the first row. It is
     * meant for COUNT(*), which always yields one row. The connection is closed in finally even
     * when the query fails.
     */
    private static int rows(String sql, String value) throws Exception {
        Connection c = ((DataSource) lookup("portalFrameworkPool")).getConnection();
        try {
            PreparedStatement ps = c.prepareStatement(sql);
            ps.setString(1, value);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            c.close();
        }
    }

    /**
     * Fails the test if the user has no AD_BUCKET row. With several rows, whichever the database
     * returns first is used.
     */
    private static long bucketId(String user) throws Exception {
        Connection c = ((DataSource) lookup("portalFrameworkPool")).getConnection();
        try {
            PreparedStatement ps = c.prepareStatement("SELECT AD_BUCKET_ID FROM AD_BUCKET WHERE USER_NAME = ?");
            ps.setString(1, user);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            return rs.getLong(1);
        } finally {
            c.close();
        }
    }

    @Test
    public void theShippedPlaceholderShowsTheShippedAd() throws Exception {
        PlaceholderService ps = placeholders();
        // The shipped placeholder must be among the deployed ones before its content is asked for.
        assertTrue(ps.getDeployedPlaceholderURIs().contains(PLACEHOLDER));
        String html = ps.getContent(PLACEHOLDER, "phVisitor", "", new Request(), 0, 0);
        assertTrue(html, html.contains(WELCOME));
    }

    @Test
    public void aVisitorSeesThePlaceholderOnItsPageAndItsDisplayIsTracked() throws Exception {
        String page = new WebAppServer.Client().get("/p13n/placeholder.jsp");
        assertTrue(page, page.contains(WELCOME) && page.contains("an anonymous visitor"));
        // Exactly one DisplayContentEvent whose XML mentions the placeholder path. The % on both
        // sides makes LIKE match the path anywhere in the XML.
        assertEquals(1, rows("SELECT COUNT(*) FROM BT_EVENT WHERE EVENT_TYPE = 'DisplayContentEvent'"
            + " AND XML_DEFINITION LIKE ?", "%" + PLACEHOLDER + "%"));
        // The JSP shows the same message for an unknown placeholder as the ContentException the
        // service throws.
        assertTrue(new WebAppServer.Client().get("/p13n/placeholder.jsp?placeholder=/placeholders/none.pla")
            .contains("Unknown placeholder"));
    }

    @Test
    public void anUnknownPlaceholderIsRefused() throws Exception {
        try {
            // fail is reached only if getContent returns instead of throwing.
            placeholders().getContent("/placeholders/none.pla", "phVisitor", "", new Request(), 0, 0);
            fail();
        } catch (ContentException expected) {
            assertTrue(expected.getMessage().contains("Unknown placeholder"));
        }
    }

    @Test
    public void aUsersAdIsStoredAndShownToThatUserOnly() throws Exception {
        AdBucketService abs = buckets();
        // Bucket id 0 here, weight 1 and the query 'special'. userAddAd reports success with true.
        assertTrue(abs.userAddAd(new AdInfo(0, "phUser", PLACEHOLDER, null, null, null, 1,
            "adPlacement == 'special'", 0), false));
        assertEquals(1, rows("SELECT COUNT(*) FROM AD_BUCKET WHERE USER_NAME = ?", "phUser"));
        // The stored query makes phUser's ad win over the placeholder's default.
        assertTrue(placeholders().getContent(PLACEHOLDER, "phUser", "", new Request(), 0, 0).contains("special offer"));
        // A user with no AD_BUCKET rows still gets the default ad.
        assertTrue(placeholders().getContent(PLACEHOLDER, "phOther", "", new Request(), 0, 0).contains(WELCOME));

        // Reads the real bucket id from the table, since the AdInfo passed in carried 0.
        AdInfo info = abs.getAdEventInfo(bucketId("phUser"));
        assertEquals("phUser", info.getUserId());
        assertEquals(PLACEHOLDER, info.getPlaceholder());
    }

    @Test
    public void onlyTheUserClearsItsOwnAds() throws Exception {
        buckets().userAddAd(new AdInfo(0, "phClear", PLACEHOLDER, null, null, null, 1, "adPlacement == 'special'", 0), false);
        try {
            // No subject is set, so the caller is anonymous. The bean's SecurityException reaches
            // the client wrapped in a RemoteException.
            buckets().userClearAds("phClear", null, null, null);
            fail("an anonymous caller cleared another user's ads");
        } catch (RemoteException expected) {
            assertTrue(String.valueOf(expected.getCause()), expected.getCause() instanceof SecurityException);
        }
        // The refused call left the row in place.
        assertEquals(1, rows("SELECT COUNT(*) FROM AD_BUCKET WHERE USER_NAME = ?", "phClear"));

        Realm.getRealm().createUser("phClear", "pw-phClear");
        Subject user = Realm.getRealm().authenticate("phClear", "pw-phClear");
        // The call runs as phClear. Passing null as the user lets userClearAds act for the current
        // subject; it returns the number of rows removed, 1 here.
        Security.setCurrentSubject(user);
        try {
            assertEquals(1, buckets().userClearAds(null, null, null, null));
        } finally {
            // Reset in finally so later tests run anonymous again even if the assertion fails.
            Security.setCurrentSubject(null);
        }
        assertEquals(0, rows("SELECT COUNT(*) FROM AD_BUCKET WHERE USER_NAME = ?", "phClear"));
    }

    @Test
    public void theAdOfACampaignIsNotShownWithoutACampaignLicence() throws Exception {
        // the campaign service is the ad status of ads placed by a campaign; it refuses without a
        // licence, so the campaign's ad counts as inactive and the placeholder's own ad is shown
        buckets().userAddAd(new AdInfo(0, "phCampaignUser", PLACEHOLDER, "/campaigns/welcome.cam", "Campaign", null,
            1, "adPlacement == 'special'", 0), false);
        // The campaign ad is stored even though it will not be shown.
        assertEquals(1, rows("SELECT COUNT(*) FROM AD_BUCKET WHERE USER_NAME = ?", "phCampaignUser"));
        assertTrue(placeholders().getContent(PLACEHOLDER, "phCampaignUser", "", new Request(), 0, 0).contains(WELCOME));

        // Removes every AD_BUCKET row tied to that campaign path, which is how phCampaignUser's
        // row reaches zero.
        buckets().cleanupAdBucket("/campaigns/welcome.cam");
        assertEquals(0, rows("SELECT COUNT(*) FROM AD_BUCKET WHERE USER_NAME = ?", "phCampaignUser"));
    }

    @Test
    public void theResolverPicksByWeight() throws Exception {
        AdConflictResolver resolver = ((AdConflictResolverHome) lookup("java:comp/env/ejb/AdConflictResolver")).create();
        // Weight 0 against weight 5. With twenty draws, a pick that sometimes chose the
        // zero-weight ad would show up as a failure.
        AdInfo never = new AdInfo(1, "u", PLACEHOLDER, null, null, null, 0, "a", 0);
        AdInfo always = new AdInfo(2, "u", PLACEHOLDER, null, null, null, 5, "b", 0);
        for (int i = 0; i < 20; i++) {
            assertEquals(2, resolver.pickAd(new AdInfo[] {never, always}).getBucketId());
        }
        // An empty array yields null, not an exception.
        assertNull(resolver.pickAd(new AdInfo[0]));
    }

    @Test
    public void anAdShownToAVisitorIsCounted() throws Exception {
        // A null user stands for an anonymous visitor; showing the ad should raise its impression
        // count.
        placeholders().getContent(PLACEHOLDER, null, "", new Request(), 0, 0);
        AdService ads = ((AdServiceHome) lookup("java:comp/env/ejb/AdService")).create();
        Collection counts = ads.getAdCounts(Arrays.asList("/Shared/ads/welcome"), null);
        assertEquals(1, counts.size());
        // At least one rather than exactly one, because other tests in the same server also show
        // the welcome ad.
        assertTrue(((AdService.AdCounts) counts.iterator().next()).impressionCount >= 1);
    }

    @Test
    public void aPreviewSlotKeepsItsQueryAndPreviewsTheAdsItFinds() throws Exception {
        PlaceholderService ps = placeholders();
        // Stores the query XML and returns the slot id used by the later calls.
        long id = ps.setPreviewSlot("<contentQuery logic=\"and\"><expression>adPlacement == 'welcome'</expression></contentQuery>");
        assertTrue(ps.getPreviewSlot(id).contains("adPlacement == 'welcome'"));
        List<ContentBucket.PreviewInfo> previews = new ArrayList<ContentBucket.PreviewInfo>(
            ps.previewContent(id, null, "", "Ad"));
        // Only the welcome ad matches adPlacement == 'welcome', so the preview list has one entry.
        assertEquals(1, previews.size());
        assertEquals("/Shared/ads/welcome", previews.get(0).path);
        assertTrue(previews.get(0).content.contains(WELCOME));
        try {
            // Previewing for a named user needs that user's profile; phNoProfile has none.
            ps.previewContent(id, "phNoProfile", "", "Ad");
            fail("previewed for a user without a profile");
        } catch (ContentException expected) {
            assertTrue(expected.getMessage().contains("Failed to get user profile for 'phNoProfile'"));
        }
        ps.removePreviewSlot(id);
        // A removed slot reads back as null.
        assertNull(ps.getPreviewSlot(id));
    }

    @Test
    public void anAdShownAsALinkLinksToItsDocumentServedByTheWebApp() throws Exception {
        // an ad of a type with no renderer of its own is a link to its document (p13n.ad.showDocUri)
        byte[] pdf = "%PDF-1.4 the price list".getBytes("UTF-8");
        // application/pdf has no renderer of its own, so renderContent emits a link to the
        // document instead of inline HTML.
        ContentManagerFactory.getNodeManager().addNode(new ContentContext(), "/Shared/ads/prices", "Ad",
            new Property[] {new Property("adPlacement", new Value("prices")),
                new Property("content", new Value(new BinaryValue("application/pdf", "prices.pdf", pdf.length,
                    new ByteArrayInputStream(pdf))))});
        AdService ads = ((AdServiceHome) lookup("java:comp/env/ejb/AdService")).create();
        String html = ads.renderContent(
            ContentManagerFactory.getNodeManager().getNode(new ContentContext(), "/Shared/ads/prices"), 0L, "", 0, 0, 0);
        // Takes the text between the first href=" and the first "> of the link; 6 is the length of
        // href=". For example, href="/ShowProperty/Shared/ads/prices"> gives
        // /ShowProperty/Shared/ads/prices.
        String href = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">"));
        assertEquals("/ShowProperty/Shared/ads/prices", href);
        WebAppServer.Client client = new WebAppServer.Client();
        assertTrue(client.get(href).contains("the price list"));
        // status is read after get, so it belongs to the request just made.
        assertEquals(200, client.status);
    }

    @Test
    public void anAdThatOpensANewWindowGivesItsPathToTheClickThroughEncoded() throws Exception {
        // an ad type whose ads open in a window of their own (adWinTarget)
        PropertyDefinition content = new PropertyDefinition(null, "content", null, PropertyDefinition.BINARY,
            false, false, false, false, true, null);
        // A new content type with a string property adWinTarget and a binary primary property
        // holding the ad's HTML.
        ObjectClass type = new ObjectClass(new ID("Shared", null), "WindowAd");
        type.setPropertyDefinitions(new PropertyDefinition[] {new PropertyDefinition(null, "adWinTarget", null,
            PropertyDefinition.STRING, false, false, false, false, false, null), content});
        type.setPrimaryPropertyDefinition(content);
        ContentManagerFactory.getTypeManager().addType(new ContentContext(), type);
        byte[] html = "<div class=\"ad\">Tom's offer</div>".getBytes("UTF-8");
        // The path holds an apostrophe and a space, to show how the click-through encodes them.
        ContentManagerFactory.getNodeManager().addNode(new ContentContext(), "/Shared/ads/Tom's offer", "WindowAd",
            new Property[] {new Property("adWinTarget", new Value("newwindow")),
                new Property("content", new Value(new BinaryValue("text/html", "toms.html", html.length,
                    new ByteArrayInputStream(html))))});
        AdService ads = ((AdServiceHome) lookup("java:comp/env/ejb/AdService")).create();
        String script = ads.renderContent(
            ContentManagerFactory.getNodeManager().getNode(new ContentContext(), "/Shared/ads/Tom's offer"), 0L, "", 0, 0, 0);
        // Form URL encoding turns the apostrophe into %27 and the space into +, so
        // "/Shared/ads/Tom's offer" becomes /Shared/ads/Tom%27s+offer; the type comes from
        // adWinTarget.
        assertTrue(script, script.contains("&contpath=/Shared/ads/Tom%27s+offer&type=newwindow', 'AdWindow'"));
    }

    @Test
    public void switchingTheAdsOfOnePlaceholderKeepsTheOthersAndShowsTheMovedOnes() throws Exception {
        AdBucketService abs = buckets();
        abs.userAddAd(new AdInfo(0, "phTracked", PLACEHOLDER, null, null, null, 1, "adPlacement == 'special'", 0), false);
        // A second row for the same user on another placeholder, which the switch must leave
        // alone.
        abs.userAddAd(new AdInfo(0, "phTracked", "/placeholders/other.pla", null, null, null, 1,
            "adPlacement == 'special'", 0), false);
        // Before the switch, phRegistered has no ads of its own and sees the default.
        assertTrue(placeholders().getContent(PLACEHOLDER, "phRegistered", "", new Request(), 0, 0).contains(WELCOME));

        // Moves only phTracked's ads for PLACEHOLDER to phRegistered.
        abs.userSwitchAds("phTracked", "phRegistered", PLACEHOLDER, null, null);
        assertTrue(placeholders().getContent(PLACEHOLDER, "phRegistered", "", new Request(), 0, 0).contains("special offer"));
        // The row for the other placeholder stays with phTracked.
        assertEquals(1, rows("SELECT COUNT(*) FROM AD_BUCKET WHERE USER_NAME = ?", "phTracked"));
    }

    /** The campaign web service's page, its caller in the web application. */
    @Test
    public void theWebServiceGivesThePathsOfTheAdsAQueryFinds() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        String query = "<contentQuery logic=\"and\"><expression>adPlacement == 'welcome'</expression></contentQuery>";
        // Posted form fields: the operation, an empty userId and the query.
        String page = client.post("/p13n/campaign-webservice.jsp", "op", "adIds", "userId", "", "xmlQuery", query);
        // The same query as the preview slot finds the same single ad.
        assertTrue(page, page.contains("<p id=\"result\">adIds: [/Shared/ads/welcome]</p>"));
        // as the web-service runtime writes the String[]: a SOAP-encoded array (055's codec)
        assertTrue(page, page.contains("soapenc:arrayType=&#034;ns1:string[1]&#034;&gt;&lt;ns1:string&gt;/Shared/ads/welcome&lt;"));
        page = client.post("/p13n/campaign-webservice.jsp", "op", "adIds", "userId", "wsNobody", "xmlQuery", query);
        // A non-empty userId needs a profile; &#039; is the escaped apostrophe around the name.
        assertTrue(page, page.contains("Unable to get user profile for &#039;wsNobody&#039;"));
    }
}
