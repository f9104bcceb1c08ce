/*
 * Runs the MailManager batch tool through its main method in this JVM, after the web application
 * server has been started once for the class. The send test saves the mail service's SMTP host
 * property, points it at localhost while an SmtpTestServer is up, and expects a LicenseError
 * before any SMTP contact. It restores the property and closes the server in finally. The other
 * tests capture what main writes to System.err via stderrOf and check the usage or access-error
 * text.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.p13n.license.LicenseError;
import com.bea.p13n.mail.MailManager;

/**
 * 012: the mail batch tool (mvn -q exec:java -Dexec.mainClass=com.bea.p13n.mail.MailManager).
 * Its default provider URL (t3://localhost:7501) starts the server in this JVM; the mail
 * service it connects to needs a licence, so it refuses before any mail is sent: the local SMTP
 * server gets no connection.
 */
public class MailManagerTest {

    /**
     * Started once before any test, so the tool's default provider URL finds a running server.
     */
    @BeforeClass
    public static void start() throws Exception {
        WebAppServer.start();
    }

    /**
     * Swaps System.err for a UTF-8 buffer while main runs and restores it in finally, so later
     * tests print to the real stream. If main throws, the exception propagates and nothing is
     * returned.
     */
    private static String stderrOf(String... args) throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream saved = System.err;
        System.setErr(new PrintStream(err, true, "UTF-8"));
        try {
            MailManager.main(args);
        } finally {
            System.setErr(saved);
        }
        return err.toString("UTF-8");
    }

    @Test
    public void sendingABatchStopsAtTheLicenceOfTheMailService() throws Exception {
        SmtpTestServer smtp = new SmtpTestServer();
        // Kept so finally can put back the caller's value, or clear it if none was set.
        String host = System.getProperty("p13n.mail.smtpHost");
        // the mail service's SMTP host (the code names no port: JavaMail's default, 25)
        System.setProperty("p13n.mail.smtpHost", "localhost");
        try {
            MailManager.main(new String[] {"-appName", "portal", "-action", "send", "-batch", "mmNews"});
            // Reached only if main returns normally.
            fail("the mail service ran without a licence");
        } catch (LicenseError expected) {
            assertTrue(expected.getMessage().contains("No licence"));
        } finally {
            if (host == null) System.clearProperty("p13n.mail.smtpHost"); else System.setProperty("p13n.mail.smtpHost", host);
            smtp.close();
        }
        // Zero connections shows the refusal came before the mail service opened any SMTP session.
        assertEquals(0, smtp.getConnections());
        assertEquals(0, smtp.getMessages().size());
    }

    @Test
    public void withoutAServiceNameTheToolShowsItsUsage() throws Exception {
        // Neither -jndiName nor -appName is given.
        String err = stderrOf("-action", "list");
        assertTrue(err, err.contains("Requires either -jndiName or -appName") && err.contains("-providerURL"));
    }

    @Test
    public void aWrongPasswordIsRefusedBeforeTheServiceIsReached() throws Exception {
        // The refused user's name appears in the error.
        String err = stderrOf("-appName", "portal", "-username", "mmNobody", "-password", "wrong");
        assertTrue(err, err.contains("Error accessing MailService") && err.contains("mmNobody"));
    }
}
