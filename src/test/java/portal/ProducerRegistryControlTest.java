package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 010: the producer registry control, through /controls/producers.jsp (registries: setting wsrp.registries). */
public class ProducerRegistryControlTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    @Test
    public void theRegistriesOfTheWebApplicationAreListedAndSearched() throws Exception {
        System.setProperty("wsrp.registries", "prUddi=http://registry.example/inquiry");
        String page = client.get("/controls/producers.jsp?find=portlets&registry=prUddi&pageSize=10");
        assertTrue(page, page.contains("<li>prUddi: http://registry.example/inquiry</li>")
            && page.contains("<p id=\"found\">portlets in prUddi: 0</p>"));
    }

    @Test
    public void anUnknownRegistryIsRefused() throws Exception {
        String page = client.get("/controls/producers.jsp?find=producers&registry=prNone&pageSize=10");
        assertTrue(page, page.contains("RegistryConfigNotFoundException: prNone"));
    }

    @Test
    public void aNegativePageSizeIsRefused() throws Exception {
        System.setProperty("wsrp.registries", "prUddi=http://registry.example/inquiry");
        String page = client.get("/controls/producers.jsp?find=producers&registry=prUddi&pageSize=-1");
        assertTrue(page, page.contains("IllegalArgumentException: The argument pageSize is missing or not valid"));
    }
}
