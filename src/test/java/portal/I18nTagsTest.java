/*
 * Fetches the i18n page for French and for German in Germany and checks that the greeting, the
 * page variable and the title come from that language's message bundle.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class I18nTagsTest {

    @Test
    public void localizeAndGetMessageUseThePageBundleOfTheLanguage() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        // The name parameter fills the greeting's placeholder, and the same formatted message must
        // appear both in the paragraph and in the variable the tag stored it in.
        String fr = client.get("/i18n/index.jsp?language=fr&name=Ana");
        assertTrue(fr, fr.contains("<p id=\"greeting\">Bonjour, Ana !</p>"));
        assertTrue(fr, fr.contains("stored in page variable: Bonjour, Ana !"));
        assertTrue(fr, fr.contains("<h1>Messages traduits</h1>"));
    }

    @Test
    public void aMissingKeyFallsBackThroughTheBundleChain() throws Exception {
        WebAppServer.Client client = new WebAppServer.Client();
        // messages_de_DE has the greeting only: the title comes from the base bundle
        String de = client.get("/i18n/index.jsp?language=de&country=DE&name=Udo");
        assertTrue(de, de.contains("Guten Tag, Udo!"));
        assertTrue(de, de.contains("<h1>Localized messages</h1>"));
    }
}
