/*
 * JUnit tests against a started WebAppServer that cover the licensed campaign services, the
 * campaign event listener, the email list web service, the data repository and CampaignParser. The
 * homes come from JNDI, and the files and System.out a test changes are put back in finally
 * blocks.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Properties;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.campaign.CampaignServiceHome;
import com.bea.campaign.ScenarioServiceHome;
import com.bea.campaign.action.ActionServiceHome;
import com.bea.campaign.internal.CampaignEventListener;
import com.bea.campaign.internal.CampaignParser;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.mail.MailServiceHome;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;

/**
 * 012: the campaign services. Campaigns, scenarios, campaign actions and mail need a licence that
 * this server does not have: their beans refuse, and the campaign event listener takes no events.
 * The campaign shipped in META-INF/data/campaigns is in the data repository and parses.
 */
public class CampaignServicesTest {

    @BeforeClass
    public static void start() throws Exception {
        WebAppServer.start();
    }

    /**
     * A new InitialContext for each lookup, with the default environment.
     */
    private static Object lookup(String name) throws Exception {
        return new InitialContext().lookup(name);
    }

    /**
     * Calls the home's no-argument create by reflection, so one helper covers every home type.
     * Method.invoke wraps whatever create throws in InvocationTargetException, so the cause is
     * checked for LicenseError; the AssertionError from fail is not caught and ends the test.
     */
    private static void assertRefused(Object home) throws Exception {
        try {
            home.getClass().getMethod("create").invoke(home);
            fail(home + " made a bean without a licence");
        } catch (java.lang.reflect.InvocationTargetException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof LicenseError);
        }
    }

    @Test
    public void theLicensedServicesRefuseWithoutALicence() throws Exception {
        // The casts also check that each name is bound to the expected home type; the campaign
        // service is looked up under two names.
        assertRefused((CampaignServiceHome) lookup("portal.BEA_personalization.CampaignService"));
        assertRefused((CampaignServiceHome) lookup("java:comp/env/ejb/CampaignService"));
        assertRefused((ScenarioServiceHome) lookup("java:comp/env/ejb/ScenarioServiceHome"));
        assertRefused((ActionServiceHome) lookup("java:comp/env/ejb/ActionService"));
        assertRefused((MailServiceHome) lookup("portal.BEA_personalization.MailService"));
    }

    @Test
    public void theCampaignEventListenerIsNamedButTakesNoEventsWithoutALicence() throws Exception {
        Properties names = new Properties();
        // Reads the listener list from the class path, and the value must be exactly the one
        // listener class.
        names.load(getClass().getClassLoader().getResourceAsStream("META-INF/p13n/012-listeners.properties"));
        assertEquals(CampaignEventListener.class.getName(), names.getProperty("eventListeners"));
        assertFalse(CampaignEventListener.hasCampaignServerLicense);
        // Without a licence the listener subscribes to no event types.
        assertEquals(0, new CampaignEventListener().getTypes().length);
    }

    @Test
    public void theWebServiceListsTheEmailPagesOfTheWebApp() throws Exception {
        // A relative path, resolved against the working directory, so the test must run from the
        // project root.
        File dir = new File("src/main/webapp/campaigns/emails");
        File a = new File(dir, "welcome.jsp"), b = new File(dir, "sale.txt");
        dir.mkdirs();
        try {
            java.nio.file.Files.write(a.toPath(), "a".getBytes());
            java.nio.file.Files.write(b.toPath(), "b".getBytes());
            // Posts op=emailURIs, and both files, with different extensions, must be listed.
            String page = new WebAppServer.Client().post("/p13n/campaign-webservice.jsp", "op", "emailURIs");
            assertTrue(page, page.contains("/campaigns/emails/sale.txt") && page.contains("/campaigns/emails/welcome.jsp"));
        } finally {
            // Files are deleted first, then the directories; a directory is deleted only when
            // empty, so other content under campaigns stays.
            a.delete();
            b.delete();
            dir.delete();
            dir.getParentFile().delete();
        }
    }

    @Test
    public void theShippedCampaignIsInTheDataRepository() throws Exception {
        DataItem item = DataRepositoryFactory.getMasterDataRepository().getDataItem("/campaigns/welcome.cam");
        assertEquals("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", item.getSchemaUri());
        assertTrue(item.getData().toString().contains("<name>Welcome</name>"));
    }

    @Test
    public void theCampaignParserPrintsTheShippedCampaign() throws Exception {
        // Turning the resource URL into a File works only while the resource is a plain file and
        // not inside a jar.
        File cam = new File(getClass().getClassLoader().getResource("META-INF/data/campaigns/welcome.cam").toURI());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        // Captures everything main prints, autoflushed and in UTF-8; the finally block puts the
        // old stream back.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            CampaignParser.main(new String[] {cam.getPath()});
        } finally {
            System.setOut(saved);
        }
        String printed = out.toString("UTF-8");
        // The printed text must show the name, the active flag, the stop date and a path under the
        // campaign file.
        assertTrue(printed, printed.contains("Name=(Welcome)") && printed.contains("IsActive=(true)")
            && printed.contains("StopDate=(2100-01-01") && printed.contains(cam.getPath() + "/greeting"));
    }

    @Test
    public void aCampaignThatIsNoCampaignIsRefusedByTheParser() throws Exception {
        try {
            // A scenario root element must be refused with IllegalArgumentException; the
            // AssertionError from fail is not caught.
            new CampaignParser(false).parse("/campaigns/bad.cam", "<scenario version=\"1.1\" active=\"true\"/>");
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("expected <campaign>"));
        }
    }
}
