/*
 * Exercises the JCR repository through the content manager. A class-wide setup picks a free RMI
 * port, starts the server and signs in one writer, and every writing test runs under that writer's
 * subject through asWriter. Tests create nodes through the shared node manager, then check them by
 * id, by path, by search, through the CMIS pages served over HTTP, and through a second repository
 * configured over RMI. Nodes stay in the one repository across tests, so each test uses its own
 * jcr-prefixed names. Calls made outside asWriter act as the anonymous caller.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.Value;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.Search;
import com.bea.content.expression.SortCriteria;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.RepositoryConfig;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * 048: the JCR repository (Jackrabbit, started with the program) as repository JCR of the
 * content manager, in the server's JVM: signed-in users write, anonymous callers only read.
 */
public class JcrRepositoryTest {

    /**
     * Subject of the signed-in writer, set once in signIn and read by asWriter; it is null until
     * the class setup has run.
     */
    private static Subject writer;
    private final INodeManager nodes = ContentManagerFactory.getNodeManager();
    /**
     * One empty context shared by every call in a test; whether a call may write depends on the
     * surrounding runAs, since the anonymous test passes this same context and is refused.
     */
    private final ContentContext cc = new ContentContext();

    @BeforeClass
    public static void signIn() throws Exception {
        // the start serves the repository over RMI too, on a free port
        java.net.ServerSocket probe = new java.net.ServerSocket(0);
        // Port 0 makes the system pick a free port, which is recorded before the probe socket is
        // closed; closing it before start leaves the port open for the server to bind.
        System.setProperty("jcr.rmi.port", String.valueOf(probe.getLocalPort()));
        probe.close();
        // Start runs only after the property is set, because the RMI service takes its port from
        // it; the RMI test later reads the same property back.
        WebAppServer.start();
        Realm.getRealm().createUser("jcrWriter", "secret12");
        // Keeps the authenticated subject of the new user; the RMI test signs in with the same
        // name and password, so the two must stay in step.
        writer = Realm.getRealm().authenticate("jcrWriter", "secret12");
    }

    private static Object asWriter(PrivilegedExceptionAction<Object> action) throws Exception {
        // Runs the action as the writer and returns its result, which lets a test hand a created
        // node out of the privileged block.
        return Security.runAs(writer, action);
    }

    @Test
    public void aNodeWithPropertiesIsCreatedReadSearchedAndDeleted() throws Exception {
        asWriter(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                // Creates a portal:document node with three properties; pages is stored as a Long
                // so that getLongValue can read it back as 12.
                Node made = nodes.addNode(cc, "/JCR/jcrReport", "portal:document", new Property[] {
                    new Property("title", new Value("Annual report")), new Property("author", new Value("jcrAlice")),
                    new Property("pages", new Value(Long.valueOf(12)))});
                assertEquals("/JCR/jcrReport", made.getPath());

                // Reads the node back two ways: by the id the creation returned and by its full
                // path, which must yield the same id.
                Node byId = nodes.getNodeByUUID(cc, made.getId());
                assertEquals("Annual report", byId.getProperty("title").getValue().getStringValue());
                Node byPath = nodes.getNode(cc, "/JCR/jcrReport");
                assertEquals(made.getId(), byPath.getId());
                assertEquals(12L, byPath.getProperty("pages").getValue().getLongValue().longValue());

                // Searches under /JCR for author jcrAlice with no sort criteria; only this test's
                // node has that author, so the list must hold just its path.
                Search search = new Search("/JCR", -1, (SortCriteria[]) null, ExpressionHelper.parse("author = 'jcrAlice'"));
                List<String> found = new ArrayList<String>();
                for (Node n : ContentManagerFactory.getSearchManager().search(cc, search)) found.add(n.getPath());
                assertEquals("[/JCR/jcrReport]", found.toString());

                // After removal, a lookup by the same id must throw NoSuchNodeException; reaching
                // fail means the delete did not take effect.
                nodes.remove(cc, made.getId());
                try {
                    nodes.getNodeByUUID(cc, made.getId());
                    fail("the node is still there");
                } catch (NoSuchNodeException expected) {
                }
                return null;
            }
        });
    }

    @Test
    public void theCmisServiceServesTheTypesAndTheContentOfJcrDocuments() throws Exception {
        final byte[] body = "jcr body text".getBytes("UTF-8");
        // The node is returned from the privileged block so that its id can be used in the HTTP
        // requests below, which run outside it.
        Node made = (Node) asWriter(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                return nodes.addNode(cc, "/JCR/jcrStreamed", "portal:document", new Property[] {
                    new Property("title", new Value("Streamed")), new Property("body",
                        new Value(new BinaryValue("text/plain", "body.txt", body.length, new ByteArrayInputStream(body))))});
            }
        });
        WebAppServer.Client client = new WebAppServer.Client();
        // Each assertion passes the page body as its message, so a failing status shows what the
        // server answered.
        String type = client.get("/cmis/type/JCR/portal:document");
        assertEquals(type, 200, client.status);
        String types = client.get("/cmis/typesDescendants/JCR");
        assertEquals(types, 200, client.status);
        // The uid is URL-encoded because it can contain slashes, as the /jcrKept test shows; the
        // stream must return exactly the stored bytes.
        String stream = client.get("/cmis/stream/JCR/" + URLEncoder.encode(made.getId().getUid(), "UTF-8"));
        assertEquals(stream, 200, client.status);
        assertEquals("jcr body text", stream);
    }

    @Test
    public void aNodeWithAFileTakesANewNumberAndKeepsItsFile() throws Exception {
        final byte[] body = "kept body".getBytes("UTF-8");
        asWriter(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                nodes.addNode(cc, "/JCR/jcrKept", "portal:document", new Property[] {new Property("pages",
                    new Value(Long.valueOf(3))), new Property("body",
                    new Value(new BinaryValue("text/plain", "kept.txt", body.length, new ByteArrayInputStream(body))))});
                Node node = nodes.getNode(cc, "/JCR/jcrKept");
                // Changes only pages, from 3 to 4, then saves; the body is not set again, so the
                // later stream check shows that the save kept the stored file.
                node.setProperty(new Property("pages", new Value(Long.valueOf(4))));
                return nodes.save(cc, node);
            }
        });
        // Read after the block ends, as the anonymous caller, which is still allowed to read.
        assertEquals(4L, nodes.getNode(cc, "/JCR/jcrKept").getProperty("pages").getValue().getLongValue().longValue());
        // Addresses the stream by the path inside the repository, /jcrKept, instead of a returned
        // id, so the test relies on this repository using that path as the node's uid.
        assertEquals("kept body", new WebAppServer.Client().get("/cmis/stream/JCR/" + URLEncoder.encode("/jcrKept", "UTF-8")));
    }

    @Test
    public void aCmisQueryFindsTheDocumentsOfAJcrTypeByPropertyAndNoSystemNodes() throws Exception {
        asWriter(new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                // Two nodes that differ only in pages, 5 and 6, let the typed query show that its
                // condition filters.
                nodes.addNode(cc, "/JCR/jcrFive", "portal:document", new Property[] {new Property("pages", new Value(Long.valueOf(5)))});
                return nodes.addNode(cc, "/JCR/jcrSix", "portal:document", new Property[] {new Property("pages", new Value(Long.valueOf(6)))});
            }
        });
        WebAppServer.Client client = new WebAppServer.Client();
        // Asks for portal:document nodes with pages equal to 5, written in the form the CMIS query
        // page takes; jcrFive must be listed and jcrSix must not.
        String typed = client.get("/cmis/query/q/JCR?q="
            + URLEncoder.encode("SELECT * FROM ora:t:portal!;document WHERE ora:p:pages = 5", "UTF-8"));
        assertTrue(typed, typed.contains("<atom:title>jcrFive</atom:title>") && !typed.contains("jcrSix"));
        // A query over all documents must reach jcrSix while leaving out the repository's
        // jcr:system nodes.
        String all = client.get("/cmis/query/q/JCR?q=" + URLEncoder.encode("SELECT * FROM cmis:document", "UTF-8"));
        assertTrue(all, all.contains("<atom:title>jcrSix</atom:title>") && !all.contains("jcr:system"));
    }

    @Test
    public void anAnonymousCallerCannotCreateANode() throws Exception {
        try {
            // Called without asWriter, so the caller is anonymous and the create must be refused
            // with AuthorizationException.
            nodes.addNode(cc, "/JCR/jcrAnonymous", "portal:document",
                new Property[] {new Property("title", new Value("Not mine"))});
            fail("an anonymous caller created a node");
        } catch (AuthorizationException expected) {
        }
        try {
            // Confirms that the refused create left nothing behind at that path.
            nodes.getNode(cc, "/JCR/jcrAnonymous");
            fail("the refused node is there");
        } catch (NoSuchNodeException expected) {
        }
    }

    @Test
    public void theRepositoryServedOverRmiIsAnotherRepositoryOfTheContentManager() throws Exception {
        Properties p = new Properties();
        // Points the RMI repository at the port the server was started with in signIn.
        p.setProperty("jsr170.rmi.port", System.getProperty("jcr.rmi.port"));
        p.setProperty("jsr170.uid.mapping", "path");
        RepositoryConfig config = new RepositoryConfig("JCRRMI", "com.day.content.spi.jsr170.RMIRepository", p);
        // These credentials must match the user created in signIn; this test writes without
        // asWriter and relies on them instead.
        config.setUserName("jcrWriter");
        config.setPassword("secret12");
        // Registers JCRRMI as a further repository of the content manager, reached over RMI.
        ContentManagerFactory.getVirtualRepositoryManager().createRepositoryConfig(cc, config);
        Node made = nodes.addNode(cc, "/JCRRMI/rmiReport", "portal:document",
            new Property[] {new Property("title", new Value("Over RMI"))});
        assertEquals("/JCRRMI/rmiReport", made.getPath());
        // Reading the node under /JCR shows that both repository names reach the same store.
        assertEquals("Over RMI", nodes.getNode(cc, "/JCR/rmiReport").getProperty("title").getValue().getStringValue());
        // Removed through the RMI repository so that a later run can create rmiReport again.
        nodes.remove(cc, made.getId());
    }
}
