/*
 * Checks the property-set tags by fetching /p13n/propertysets.jsp with query parameters that name
 * a set, a set type or a property, then matching the rendered HTML. Each test makes one GET with a
 * fresh client and shares no state with the others.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 027: the property-set tags, through /p13n/propertysets.jsp. */
public class PropertySetTagsTest {

    @Test
    public void setsTheirPropertiesAndARestrictedPropertysValuesAreListed() throws Exception {
        String page = new WebAppServer.Client().get("/p13n/propertysets.jsp?propertySetName=Customer&propertyName=language");
        assertTrue(page, page.contains("<p id=\"sets\">sets (409): Customer </p>"));
        assertTrue(page, page.contains("firstName lastName email language newsletter age interests"));
        assertTrue(page, page.contains("allowed values (411): en fr de </p>"));
    }

    @Test
    public void theContentTypesAreTheSetsOfTypeContent() throws Exception {
        String page = new WebAppServer.Client().get("/p13n/propertysets.jsp?propertySetType=CONTENT&propertySetName=Standard");
        // The (?s) flag lets .* span lines, and [^<]* keeps the match inside the sets paragraph,
        // so Standard and then Versioned must both be listed there.
        assertTrue(page, page.matches("(?s).*<p id=\"sets\">sets \\(409\\): [^<]*Standard Versioned .*"));
        assertTrue(page, page.matches("(?s).*<p id=\"properties\">properties \\(411\\): [^<]*cm_nodeName .*"));
    }

    @Test
    public void anUnknownSetIsReportedAsNotFound() throws Exception {
        String page = new WebAppServer.Client().get("/p13n/propertysets.jsp?propertySetName=Nothing");
        // (?!411)\d+ accepts any number in the parentheses except 411, and nothing may sit between
        // the colon and </p>, so no property is listed.
        assertTrue(page, page.matches("(?s).*<p id=\"properties\">properties \\((?!411)\\d+\\): </p>.*"));
    }
}
