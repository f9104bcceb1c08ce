/*
 * Reads and changes the entitlement definitions of Portlet resources through the
 * resource-entitlements page and checks what is stored in ENTITLEMENT_RULESET over JDBC. The
 * definitions helper extracts the definitions list in a normalised form for exact comparison,
 * change posts one operation with the fixed resource parameters, and ruleSets counts stored rule
 * sets that mention a resource. Each test uses its own resource name, so definitions set in one
 * test don't show in another.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

/**
 * 038: the entitlement tags of portal resources, through /p13n/resource-entitlements.jsp; the
 * definitions are kept in ENTITLEMENT_RULESET, the segments are the rules of a rule set stored on
 * the rules page.
 */
public class EntitlementTaxonomyTagsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    private static final String PAGE = "/p13n/resource-entitlements.jsp";

    /**
     * (?s) lets the list span lines; whitespace runs then collapse to single spaces and the ends
     * are trimmed, so exact strings compare regardless of the page's layout.
     */
    private String definitions(String resource) throws Exception {
        Matcher m = Pattern.compile("(?s)<ul id=\"definitions\">(.*?)</ul>")
            .matcher(client.get(PAGE + "?resourceType=Portlet&webApp=portal&resource=" + resource));
        assertTrue(m.find());
        return m.group(1).replaceAll("\\s+", " ").trim();
    }

    /**
     * The ten base entries are five name/value pairs placed first, and the caller's pairs follow;
     * for set and remove these are capability names plus role.capability entries of GRANT or DENY.
     */
    private String change(String op, String resource, String role, String... permissions) throws Exception {
        String[] params = new String[10 + permissions.length];
        String[] base = {"op", op, "resourceType", "Portlet", "webApp", "portal", "resource", resource, "roleName", role};
        System.arraycopy(base, 0, params, 0, base.length);
        System.arraycopy(permissions, 0, params, base.length, permissions.length);
        return client.post(PAGE, params);
    }

    /**
     * Counts the rows at the fixed rule set URI whose document contains the resource name as a
     * substring; the connection is closed in finally even when the query fails.
     */
    private static int ruleSets(String resource) throws Exception {
        Connection c = ((DataSource) new InitialContext().lookup("portalFrameworkPool")).getConnection();
        try {
            PreparedStatement ps = c.prepareStatement(
                "SELECT COUNT(*) FROM ENTITLEMENT_RULESET WHERE RULESET_URI = ? AND CAST(RULESET_DOCUMENT AS VARCHAR(32000)) LIKE ?");
            ps.setString(1, "/portal/portal/Portlet/AD.xml");
            ps.setString(2, "%" + resource + "%");
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            c.close();
        }
    }

    @Test
    public void aResourceWithoutDefinitionsHasTheDefaultsOfItsType() throws Exception {
        // A resource never set shows only EVERYONE with all four capabilities granted, the
        // defaults of the Portlet type.
        assertEquals("<li>EVERYONE: minimize=GRANT maximize=GRANT view=GRANT edit=GRANT</li>", definitions("etFresh"));
    }

    @Test
    public void setDefinitionsAreKeptAndShown() throws Exception {
        // etEditors gets view granted and edit denied; EVERYONE must stay listed beside it, and
        // exactly one stored rule set row mentions etNews.
        String page = change("set", "etNews", "etEditors", "capability", "view", "capability", "edit",
            "etEditors.view", "GRANT", "etEditors.edit", "DENY");
        assertTrue(page, page.contains("set: true"));
        String shown = definitions("etNews");
        assertTrue(shown, shown.contains("<li>etEditors: view=GRANT edit=DENY</li>") && shown.contains("<li>EVERYONE:"));
        assertEquals(1, ruleSets("etNews"));
    }

    @Test
    public void aRoleIsRemovedAndCanGetTheDefaults() throws Exception {
        change("set", "etWeather", "etReaders", "capability", "view", "etReaders.view", "DENY");
        // After removeRole the role is gone from the list; the default operation then gives it the
        // same four grants EVERYONE has by default.
        change("removeRole", "etWeather", "etReaders");
        assertTrue(definitions("etWeather"), !definitions("etWeather").contains("etReaders"));

        String page = change("default", "etWeather", "etReaders");
        assertTrue(page, page.contains("default for etReaders: true"));
        assertTrue(definitions("etWeather"), definitions("etWeather").contains("<li>etReaders: minimize=GRANT maximize=GRANT view=GRANT edit=GRANT</li>"));
    }

    @Test
    public void removedDefinitionsAreGone() throws Exception {
        change("set", "etSports", "etFans", "capability", "edit", "etFans.edit", "GRANT");
        // remove takes the same capability and value pairs that set used; removing etFans' only
        // definition drops the role from the list.
        String page = change("remove", "etSports", "etFans", "capability", "edit", "etFans.edit", "GRANT");
        assertTrue(page, page.contains("removed: true"));
        assertTrue(definitions("etSports"), !definitions("etSports").contains("etFans"));
    }

    @Test
    public void theSegmentsAreTheRulesOfTheSegmentRuleSet() throws Exception {
        // Greedy with DOTALL so the whole textarea body is taken; it is HTML-escaped, and &amp; is
        // unescaped last so a sequence such as &amp;lt; becomes &lt; and not <.
        Matcher m = Pattern.compile("(?s)<textarea[^>]*>(.*)</textarea>").matcher(client.get("/controls/rules.jsp"));
        assertTrue(m.find());
        String ruleSet = m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&#034;", "\"")
            .replace("&#039;", "'").replace("&amp;", "&");
        // The shown rule set is stored under /et/segments.rls, and the page then lists that rule
        // set's rules as segments for the uri parameter; the assertions expect a single one,
        // Shoppers.
        client.post("/controls/rules.jsp", "op", "store", "ruleSetUri", "/et/segments.rls", "ruleSetXml", ruleSet);

        String query = PAGE + "?resourceType=Portlet&webApp=portal&resource=etShop&uri=/et/segments.rls&filter=";
        assertTrue(client.get(query + "ALL").contains("ALL segments: Shoppers</p>"));
        assertTrue(client.get(query + "UNDEFINED").contains("UNDEFINED segments: Shoppers</p>"));
        // Defining a permission for Shoppers moves it from UNDEFINED to DEFINED, which also lists
        // EVERYONE as setDefinitionsAreKeptAndShown does, leaving UNDEFINED empty.
        change("set", "etShop", "Shoppers", "capability", "view", "Shoppers.view", "GRANT");
        assertTrue(client.get(query + "DEFINED").contains("DEFINED segments: Shoppers EVERYONE</p>"));
        assertTrue(client.get(query + "UNDEFINED").contains("UNDEFINED segments:</p>"));
    }

    @Test
    public void anUnknownResourceTypeFailsThePage() throws Exception {
        // Only the status is checked: an unknown resource type must end the request with 500.
        client.get(PAGE + "?resourceType=Nothing&resource=etNone");
        assertEquals(500, client.status);
    }
}
