/*
 * Exercises the content repository mounted at /UCM through the content manager's node and search
 * managers, and also directly through a CMIS Atom endpoint and the RIDC client. Each test calls
 * WebAppServer.start before any repository call. The node tests add folders and documents, read
 * them back by path, id and search, update them and remove what they made. The CMIS test builds
 * Atom entries with entry and reads ids from the answers with objectId. ping and the last two
 * tests check how the RIDC client picks and uses its HTTP transport.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.paging.IPagedList;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.protocol.http.apache4.impl.HttpApache4Client;
import oracle.stellent.ridc.protocol.http.apache4.impl.HttpApache4PostMethod;

/**
 * 050/052: the remote content server's repository "UCM", reached through the content manager; its
 * client library talks over HTTP to the content server (the stand-in that the start serves).
 */
public class UcmRepositoryTest {

    /**
     * Appends each node's path followed by ';', so a single hit at /a gives "/a;" and an empty
     * list gives "".
     */
    private static String paths(IPagedList<Node> nodes) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<Node> it = nodes.iterator(); it.hasNext();) sb.append(it.next().getPath()).append(';');
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at end of stream. It closes the stream,
        // so callers must not reuse it, and decodes the bytes as UTF-8.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void aDocumentWithAFileIsStoredFoundUpdatedAndDeleted() throws Exception {
        WebAppServer.start();
        ContentContext ctx = new ContentContext();
        INodeManager nm = ContentManagerFactory.getNodeManager();
        // The folder is made first because the document's path lies beneath it.
        Node folder = nm.addNode(ctx, "/UCM/Documents/ucmReports", "IDC:Folder", 0, null);
        byte[] bytes = "first text".getBytes("UTF-8");
        // The primary file is a binary value whose declared length is taken from the byte array.
        // The title is a separate property that the search and update below rely on.
        Node doc = nm.addNode(ctx, "/UCM/Documents/ucmReports/ucm1.txt", "IDC:GlobalProfile", 1, new Property[] {
            new Property("idcPrimaryFile", new Value(new BinaryValue("text/plain", "ucm1.txt", bytes.length, new ByteArrayInputStream(bytes)))),
            new Property("dDocTitle", new Value("Quarter report")) });

        Node byPath = nm.getNode(ctx, "/UCM/Documents/ucmReports/ucm1.txt");
        // Lookup by path must return the node that addNode made, compared by id.
        assertEquals(doc.getId(), byPath.getId());
        assertEquals("Quarter report", byPath.getProperty("dDocTitle").getValue().toString());
        // The file's bytes are fetched separately through the property's id rather than read from
        // the node.
        assertEquals("first text", read(nm.getPropertyBytes(ctx, byPath.getProperty("idcPrimaryFile").getId())));
        assertTrue(paths(nm.getNodes(ctx, "/UCM/Documents/ucmReports")).contains("ucm1.txt"));

        // With '*' on both sides the pattern matches any title containing "Quarter"; the search
        // path keeps the query inside /UCM.
        Search search = new Search("dDocTitle like '*Quarter*'");
        search.setSearchPath("/UCM");
        assertTrue(paths(ContentManagerFactory.getSearchManager().search(ctx, search)).contains("ucm1.txt"));

        byPath.getProperty("dDocTitle").setValue(new Value("Final report"));
        // Changing the property value only reaches the repository on save; rereading by UUID
        // confirms the stored title.
        nm.save(ctx, byPath);
        assertEquals("Final report", nm.getNodeByUUID(ctx, doc.getId()).getProperty("dDocTitle").getValue().toString());

        // Once the document and its folder are removed, looking up the folder path must throw
        // RepositoryException.
        nm.remove(ctx, doc.getId());
        nm.remove(ctx, folder.getId());
        try {
            nm.getNode(ctx, "/UCM/Documents/ucmReports");
            fail("the folder is still there");
        } catch (RepositoryException expected) {
        }
    }

    @Test
    public void foldersAreFoundByTheEndOrTheMiddleOfTheirName() throws Exception {
        WebAppServer.start();
        ContentContext ctx = new ContentContext();
        INodeManager nm = ContentManagerFactory.getNodeManager();
        Node year = nm.addNode(ctx, "/UCM/Documents/yearPlans", "IDC:Folder", 0, null);
        Node old = nm.addNode(ctx, "/UCM/Documents/plansOld", "IDC:Folder", 0, null);

        // Two folders are made: yearPlans ends in "Plans" while plansOld does not. Each expected
        // result is exactly one path, so plansOld must match neither '*Plans' nor 'y*Plans', the
        // second having its wildcard in the middle.
        Search search = new Search("cm_objectClass = 'IDC:Folder' && dCollectionName like '*Plans'");
        search.setSearchPath("/UCM");
        assertEquals("/UCM/Documents/yearPlans;", paths(ContentManagerFactory.getSearchManager().search(ctx, search)));
        search = new Search("cm_objectClass = 'IDC:Folder' && dCollectionName like 'y*Plans'");
        search.setSearchPath("/UCM");
        assertEquals("/UCM/Documents/yearPlans;", paths(ContentManagerFactory.getSearchManager().search(ctx, search)));

        nm.remove(ctx, year.getId());
        nm.remove(ctx, old.getId());
    }

    @Test
    public void documentsAreFoundByTheirCreatorNotTheirAuthor() throws Exception {
        WebAppServer.start();
        ContentContext ctx = new ContentContext();
        INodeManager nm = ContentManagerFactory.getNodeManager();
        Node folder = nm.addNode(ctx, "/UCM/Documents/ucmAuthors", "IDC:Folder", 0, null);
        byte[] bytes = "plan".getBytes("UTF-8");
        // The author is set to a name other than the creator, so a search on cm_createdBy that
        // matched the author field would find nothing.
        Node doc = nm.addNode(ctx, "/UCM/Documents/ucmAuthors/plan.txt", "IDC:GlobalProfile", 1, new Property[] {
            new Property("idcPrimaryFile", new Value(new BinaryValue("text/plain", "plan.txt", bytes.length, new ByteArrayInputStream(bytes)))),
            new Property("dDocAuthor", new Value("bob")), new Property("dDocTitle", new Value("Yearly plan")) });

        // the server's version is 11.1.1.9.0: its creator field is dDocCreator, not the author
        Search search = new Search("cm_createdBy = '" + doc.getCreatedBy() + "' && dDocTitle like '*Yearly*'");
        search.setSearchPath("/UCM");
        assertEquals("/UCM/Documents/ucmAuthors/plan.txt;", paths(ContentManagerFactory.getSearchManager().search(ctx, search)));

        nm.remove(ctx, doc.getId());
        nm.remove(ctx, folder.getId());
    }

    /** An Atom entry of the CMIS service: name, type and (when not null) its content in base64. */
    private static String entry(String name, String type, String base64) {
        // The name goes into the title, and the object type into cmis:objectTypeId. The content
        // element is added only when base64 is non-null; folders pass null. Values are inserted
        // without XML escaping.
        return "<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\""
            + " xmlns:cmisra=\"http://docs.oasis-open.org/ns/cmis/restatom/200908/\""
            + " xmlns:cmis=\"http://docs.oasis-open.org/ns/cmis/core/200908/\"><atom:title>" + name + "</atom:title>"
            + (base64 == null ? "" : "<cmisra:content><cmisra:mediatype>text/plain</cmisra:mediatype><cmisra:base64>"
                + base64 + "</cmisra:base64></cmisra:content>")
            + "<cmisra:object><cmis:properties><cmis:propertyId propertyDefinitionId=\"cmis:objectTypeId\"><cmis:value>"
            + type + "</cmis:value></cmis:propertyId></cmis:properties></cmisra:object></atom:entry>";
    }

    private static String objectId(String entry) {
        // Captures the value of the cmis:objectId property in a returned entry and fails the test
        // if there is none.
        Matcher m = Pattern.compile("propertyDefinitionId=\"cmis:objectId\"[^>]*><cmis:value>([^<]+)<").matcher(entry);
        assertTrue(entry, m.find());
        return m.group(1);
    }

    @Test
    public void theCmisServiceMakesAFolderAndADocumentWithContent() throws Exception {
        WebAppServer.start();
        // The uid of /UCM/Documents becomes the parent id in the children URL; its slashes are
        // sent as %2F so the id stays one path segment.
        String documents = ContentManagerFactory.getNodeManager().getNode(new ContentContext(), "/UCM/Documents").getId().getUid();
        WebAppServer.Client client = new WebAppServer.Client();
        String type = "application/atom+xml;type=entry";
        String folder = client.send("POST", "/cmis/children/UCM/" + documents.replace("/", "%2F"), type,
            entry("cmisFolder", "/UCM/IDC:Folder", null));
        // The folder entry must come back with 201 and report the CMIS base type cmis:folder.
        assertEquals(folder, 201, client.status);
        assertTrue(folder, folder.contains("<cmis:value>cmis:folder</cmis:value>"));
        // "Hello CMIS world\n"
        String document = client.send("POST", "/cmis/children" + objectId(folder).replace("IDC:Folder/", "IDC:Folder%2F"),
            type, entry("cmis1.txt", "/UCM/IDC:GlobalProfile", "SGVsbG8gQ01JUyB3b3JsZAo="));
        // The document was posted to the folder's children using the folder's object id, with the
        // slash after IDC:Folder encoded. After a 201, the stream URL built from the document's id
        // must return exactly the posted text.
        assertEquals(document, 201, client.status);
        assertEquals("Hello CMIS world\n", client.get("/cmis/stream" + objectId(document)));
    }

    @Test
    public void aPathOutsideTheServersFoldersIsNotFound() throws Exception {
        WebAppServer.start();
        try {
            // A path under a folder the content server lacks must throw RepositoryException.
            ContentManagerFactory.getNodeManager().getNode(new ContentContext(), "/UCM/NoSuchFolder/x");
            fail("found a node that the content server does not hold");
        } catch (RepositoryException expected) {
        }
    }

    @SuppressWarnings("unchecked")
    private static String ping(String base) throws Exception {
        IdcClient<?, IdcContext, ?> client = (IdcClient<?, IdcContext, ?>) new IdcClientManager()
            .createClient("idc://" + base.substring("http://".length()));
        DataBinder binder = client.createBinder();
        binder.putLocal("IdcService", "PING_SERVER");
        // Sends PING_SERVER as sysadmin and returns the StatusMessage local of the response
        // binder.
        return client.sendRequest(new IdcContext("sysadmin"), binder).getResponseAsBinder().getLocal("StatusMessage");
    }

    @Test
    public void theSettingRidcHttpLibraryPicksTheClientsTransport() throws Exception {
        String base = WebAppServer.start();
        try {
            // Each ping creates a new client, so every change of the property applies to the next
            // call.
            System.setProperty("ridc.http.library", "apache4");
            assertEquals("You are logged in as 'sysadmin'.", ping(base));
            System.setProperty("ridc.http.library", "apache9");
            try {
                ping(base);
                fail("an unknown HTTP library was taken");
            } catch (IdcClientException expected) {
                // The failure for an unknown transport must name the requested library.
                assertTrue(expected.getMessage(), expected.getMessage().contains("apache9"));
            }
        } finally {
            // Cleared in finally so later tests do not inherit either value, even when an
            // assertion fails.
            System.clearProperty("ridc.http.library");
        }
    }

    @Test
    public void aParameterAddedToAPostOfTheHttpClient4LibraryIsSent() throws Exception {
        String base = WebAppServer.start();
        HttpApache4Client http = new HttpApache4Client();
        // Basic credentials for sysadmin with an empty password are attached before the post
        // method is made.
        http.setCredentials("any", new Credentials.BasicCredentials("sysadmin", ""));
        HttpApache4PostMethod post = http.getPostMethod(base + "/idc");
        try {
            // The parameter is added before execute; the ping answer in the body shows the server
            // received it.
            post.addParameter("IdcService", "PING_SERVER");
            assertEquals(200, post.execute());
            String answer = read(post.getResponseBodyAsStream());
            assertTrue(answer, answer.contains("You are logged in as 'sysadmin'."));
        } finally {
            // Released in finally so the connection goes back even when a check fails.
            post.releaseConnection();
        }
    }
}
