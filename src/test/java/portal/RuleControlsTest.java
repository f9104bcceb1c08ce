/*
 * Drives the rule controls page over HTTP as a form user would: it reads the rule set that the
 * page's textarea offers, stores it under a URI, lists it and evaluates inputs against it. It also
 * checks that an unknown URI, a malformed rule set and one that declares a DTD are handled. Every
 * valid rule set stored here is the page's own offered text, unescaped by offeredRuleSet, so that
 * helper runs before each such store.
 */
package portal;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** 026: rules controls, through /controls/rules.jsp (the rule set its form offers). */
public class RuleControlsTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    private String offeredRuleSet() throws Exception {
        // The greedy (.*) with (?s) spans line breaks and runs from the first textarea's opening
        // tag to the last closing tag, so the page is expected to hold a single textarea.
        Matcher m = Pattern.compile("(?s)<textarea[^>]*>(.*)</textarea>").matcher(client.get("/controls/rules.jsp"));
        assertTrue(m.find());
        // Undoes the page's HTML escaping, with &amp; replaced last so an escaped entity is not
        // unescaped twice: "&amp;lt;" ends as "&lt;", not "<".
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&#034;", "\"")
            .replace("&#039;", "'").replace("&amp;", "&");
    }

    @Test
    public void aStoredRuleSetIsListedAndClassifiesItsInput() throws Exception {
        // The listing, both evaluations and their expected results below all use this same URI.
        client.post("/controls/rules.jsp", "op", "store", "ruleSetUri", "/rc/shop.rls", "ruleSetXml", offeredRuleSet());
        String shown = client.get("/controls/rules.jsp?ruleSetUri=/rc/shop.rls");
        // The listing must show the URI followed by a space, and the Shoppers rule with its
        // description as a list item.
        assertTrue(shown, shown.contains("/rc/shop.rls ") && shown.contains("<li>Shoppers: Visitors of the catalog are shoppers</li>"));

        // An empty ruleName evaluates the whole set; the input "catalog" must yield a Shopper
        // classification.
        String hit = client.post("/controls/rules.jsp", "op", "evaluate", "ruleSetUri", "/rc/shop.rls", "ruleName", "", "input", "catalog");
        assertTrue(hit, hit.contains("<li>Classification[Shopper]</li>"));
        // Input that no rule matches gives a zero result count, not an error.
        String miss = client.post("/controls/rules.jsp", "op", "evaluate", "ruleSetUri", "/rc/shop.rls", "ruleName", "Shoppers", "input", "home");
        assertTrue(miss, miss.contains("evaluate: 0 result(s)"));
    }

    @Test
    public void anUnknownRuleSetIsRefused() throws Exception {
        String page = client.post("/controls/rules.jsp", "op", "evaluate", "ruleSetUri", "/rc/none.rls", "ruleName", "", "input", "catalog");
        assertTrue(page, page.contains("RuleSetNotFoundException: Rule set not found: /rc/none.rls"));
    }

    @Test
    public void aRuleSetThatIsNoRuleSetIsRefusedWhenRead() throws Exception {
        // Storing the unknown child element is accepted; the parse error shows only when the
        // stored set is read on the next line.
        client.post("/controls/rules.jsp", "op", "store", "ruleSetUri", "/rc/bad.rls", "ruleSetXml", "<rule-set><foo/></rule-set>");
        String page = client.get("/controls/rules.jsp?ruleSetUri=/rc/bad.rls");
        // The page escapes the element name, so the check looks for &lt;foo&gt;.
        assertTrue(page, page.contains("ParseException") && page.contains("Unexpected element &lt;foo&gt;"));
    }

    /** A rule set that names a DTD (not at hand) is read without loading it. */
    @Test
    public void aRuleSetNamingADtdIsReadWithoutIt() throws Exception {
        // Places a DOCTYPE with a relative system DTD before the root element; evaluation still
        // has to classify, so reading must not depend on fetching that file.
        String xml = offeredRuleSet().replace("<cr:rule-set", "<!DOCTYPE cr:rule-set SYSTEM \"rule-set.dtd\"><cr:rule-set");
        client.post("/controls/rules.jsp", "op", "store", "ruleSetUri", "/rc/dtd.rls", "ruleSetXml", xml);
        String hit = client.post("/controls/rules.jsp", "op", "evaluate", "ruleSetUri", "/rc/dtd.rls", "ruleName", "", "input", "catalog");
        assertTrue(hit, hit.contains("<li>Classification[Shopper]</li>"));
    }
}
