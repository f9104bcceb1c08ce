/*
 * Exercises the producer registry control page: it lists the registries configured in the
 * wsrp.registries system property and searches them for producers or portlets by name. Tests that
 * need the registry set the property themselves, because it is process-wide and the order of tests
 * is not fixed. Producers registered through `ProducerManager` are what the name searches find.
 */
package portal;

import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.bea.wsrp.consumer.management.producer.ProducerManager;

/** 010: the producer registry control, through /controls/producers.jsp (registries: setting wsrp.registries). */
public class ProducerRegistryControlTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    @Test
    public void theRegistriesOfTheWebApplicationAreListedAndSearched() throws Exception {
        // The property value has the form name=inquiry URL, and here it defines a single registry
        // named prUddi.
        System.setProperty("wsrp.registries", "prUddi=http://registry.example/inquiry");
        // No producer matches prNone, so the portlet count found in the registry is 0.
        String page = client.get("/controls/producers.jsp?find=portlets&name=prNone&registry=prUddi&pageSize=10");
        assertTrue(page, page.contains("<li>prUddi: http://registry.example/inquiry</li>")
            && page.contains("<p id=\"found\">portlets in prUddi: 0</p>"));
    }

    @Test
    public void aSearchByNameFindsTheRegisteredProducersAndTheirPortlets() throws Exception {
        System.setProperty("wsrp.registries", "prUddi=http://registry.example/inquiry");
        ProducerManager producers = ProducerManager.Factory.getAdapter();
        for (String name : new String[] {"prTides", "prNews"}) {
            // Each producer is added by its WSDL URL and then registered with one portlet given as
            // handle=title; for example "t=prTides table" becomes portlet t titled "prTides
            // table".
            producers.addProducer("http://producer.example/" + name + "?WSDL", name, name + " producer", "Example", "portal", null);
            producers.registerProducer(name, "portal", Collections.<String, Object>singletonMap("portlets", "t=" + name + " table"),
                null, null, null);
        }
        // %25 is the encoded percent sign, used as a wildcard; "prti%" matches prTides but not
        // prNews, so the lowercase pattern matches regardless of case.
        String page = client.get("/controls/producers.jsp?find=producers&name=prti%25&registry=prUddi&pageSize=10");
        assertTrue(page, page.contains("producers in prUddi: 1")
            && page.contains("<li>prTides: prTides producer (http://producer.example/prTides?WSDL)</li>"));
        // "%news%" matches the portlet titled "prNews table", found under the producer that offers
        // it.
        page = client.get("/controls/producers.jsp?find=portlets&name=%25news%25&registry=prUddi&pageSize=10");
        assertTrue(page, page.contains("portlets in prUddi: 1") && page.contains("<li>prNews table (t) of the producer prNews"));
        // Looking up a single producer by its WSDL URL reports that registration is required, and
        // lists its portlets by handle and title.
        page = client.get("/controls/producers.jsp?wsdlUrl=http://producer.example/prTides?WSDL");
        assertTrue(page, page.contains("registration required: true") && page.contains("<li>portlet t: prTides table</li>"));
    }

    @Test
    public void anUnknownRegistryIsRefused() throws Exception {
        // Does not set the registry property, so the name prNone is unknown whatever an earlier
        // test configured.
        String page = client.get("/controls/producers.jsp?find=producers&registry=prNone&pageSize=10");
        assertTrue(page, page.contains("RegistryConfigNotFoundException: prNone"));
    }

    @Test
    public void aNegativePageSizeIsRefused() throws Exception {
        System.setProperty("wsrp.registries", "prUddi=http://registry.example/inquiry");
        // A page size below zero is refused with an IllegalArgumentException shown on the page.
        String page = client.get("/controls/producers.jsp?find=producers&registry=prUddi&pageSize=-1");
        assertTrue(page, page.contains("IllegalArgumentException: The argument pageSize is missing or not valid"));
    }
}
