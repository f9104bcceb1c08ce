/*
 * Drives the CMIS AtomPub endpoints of the running web application over HTTP and checks status
 * codes and response text. A class-level setup starts the server, sets the Shared repository's
 * folder type and registers one folder type and one document type, whose ids go into every entry
 * the tests post. Helpers build Atom entries as strings, post them to a folder's children and take
 * the new object's id from the reply. Most tests chain these steps: make a folder, make a document
 * in it, then read it back by another route. The shared client's status field is read after each
 * call, so an assertion on it must follow its own request directly.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.content.federated.RepositoryConfig;

/**
 * 019: the content REST service in the CMIS 1.0 AtomPub binding at /cmis (repository Shared):
 * service document, folders and documents made by posting Atom entries to a folder's children,
 * read by id, by path and as children, their content stream, queries, update and delete.
 */
public class CmisServiceTest {

    /**
     * Namespace declarations placed on every entry's root element, so the atom, cmisra and cmis
     * prefixes used inside entry() resolve.
     */
    private static final String NS = "xmlns:atom=\"http://www.w3.org/2005/Atom\""
        + " xmlns:cmisra=\"http://docs.oasis-open.org/ns/cmis/restatom/200908/\""
        + " xmlns:cmis=\"http://docs.oasis-open.org/ns/cmis/core/200908/\"";
    /**
     * Content type sent with each POST and PUT of a single Atom entry.
     */
    private static final String ENTRY = "application/atom+xml;type=entry";

    /**
     * One client shared by all tests; its status field holds the status of the last request it
     * made.
     */
    private static final WebAppServer.Client client = new WebAppServer.Client();
    /**
     * Type ids returned by the type manager in createTypes; entry() sends them as the
     * cmis:objectTypeId value.
     */
    private static String folderType;
    private static String documentType;

    /**
     * The repository's folder type (its setting cm_folderType, through the content manager's
     * repository configuration) and the two types the entries name.
     */
    @BeforeClass
    public static void createTypes() throws Exception {
        // start() also returns the server's base URL, which ranged and the query test prepend to
        // paths, so it is called again later without harm to the running server.
        WebAppServer.start();
        ContentContext cc = new ContentContext();
        IVirtualRepositoryManager repositories = ContentManagerFactory.getVirtualRepositoryManager();
        // The configuration is copied, changed and written back before the types are added, so the
        // CmisFolder name is already the repository's folder type when a cmis:folder entry
        // arrives.
        RepositoryConfig config = new RepositoryConfig(repositories.getRepositoryConfig(cc, "Shared"));
        config.getProperties().setProperty("cm_folderType", "CmisFolder");
        repositories.updateRepositoryConfig(cc, config);
        // One title definition is shared by both types, so entries can set ora:p:title on a folder
        // and on a document alike.
        PropertyDefinition title = new PropertyDefinition(null, "title", null, PropertyDefinition.STRING,
            false, false, false, false, false, "a title");
        PropertyDefinition file = new PropertyDefinition(null, "file", null, PropertyDefinition.BINARY,
            false, false, false, false, true, "the content");
        // The ids are turned into strings here because entries carry them as text.
        folderType = ContentManagerFactory.getTypeManager().addType(cc, new ObjectClass(new ID("Shared", null),
            "CmisFolder", null, new PropertyDefinition[] {title})).getId().toString();
        documentType = ContentManagerFactory.getTypeManager().addType(cc, new ObjectClass(new ID("Shared", null),
            "CmisDocument", null, new PropertyDefinition[] {title, file})).getId().toString();
    }

    /**
     * Values are joined in as they stand, with no XML escaping, so callers pass text free of
     * markup characters. A null base64 leaves out the cmisra:content element entirely, which is
     * how folders and content-free updates are built.
     */
    private static String entry(String name, String type, String titleId, String title, String base64) {
        return "<atom:entry " + NS + "><atom:title>" + name + "</atom:title>"
            + (base64 == null ? "" : "<cmisra:content><cmisra:mediatype>text/plain</cmisra:mediatype><cmisra:base64>"
                + base64 + "</cmisra:base64></cmisra:content>")
            + "<cmisra:object><cmis:properties>"
            + "<cmis:propertyId propertyDefinitionId=\"cmis:objectTypeId\"><cmis:value>" + type + "</cmis:value></cmis:propertyId>"
            + "<cmis:propertyString propertyDefinitionId=\"" + titleId + "\"><cmis:value>" + title + "</cmis:value></cmis:propertyString>"
            + "</cmis:properties></cmisra:object></atom:entry>";
    }

    /** Posts an entry to a folder's children (the repository root for "Shared"); the new object's id. */
    private static String create(String folder, String entry) throws Exception {
        // The folder is appended after a slash; for the repository root this gives
        // /cmis/children/Shared.
        String made = client.send("POST", "/cmis/children/" + folder, ENTRY, entry);
        // The reply body is the assertion message, so a refused create shows the server's answer.
        assertEquals(made, 201, client.status);
        return objectId(made);
    }

    private static String folder(String name, String title) throws Exception {
        // Folders from this helper are always made directly under the repository root.
        return create("Shared", entry(name, folderType, "ora:p:title", title, null));
    }

    /**
     * Object ids begin with a separator (paths such as "/cmis/stream" + id rely on it), so the
     * first character is dropped before create adds its own slash; an id "/X" gives
     * /cmis/children/X rather than a double slash.
     */
    private static String document(String folderId, String name) throws Exception {
        // "Hello CMIS world\n"
        return create(folderId.substring(1), entry(name, documentType, "ora:p:title", "Greeting", "SGVsbG8gQ01JUyB3b3JsZAo="));
    }

    private static String objectId(String entry) {
        // Captures the text of the first cmis:value that follows the cmis:objectId property; a
        // reply without one fails the assertion with the whole entry as message.
        Matcher m = Pattern.compile("propertyDefinitionId=\"cmis:objectId\"[^>]*><cmis:value>([^<]+)<").matcher(entry);
        assertTrue(entry, m.find());
        return m.group(1);
    }

    /** A GET of the path with the given Range header: the status, then the body. */
    private static String[] ranged(String path, String range) throws Exception {
        // A connection of its own is opened so a Range header can go with the request; the body is
        // copied byte by byte until read returns -1.
        HttpURLConnection c = (HttpURLConnection) new URL(WebAppServer.start() + path).openConnection();
        c.setRequestProperty("Range", range);
        int status = c.getResponseCode();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int n; (n = in.read()) != -1; ) body.write(n);
        in.close();
        return new String[] {String.valueOf(status), body.toString("UTF-8")};
    }

    private static String query(String statement) throws Exception {
        // The statement travels as a URL-encoded query parameter on a GET, unlike the POSTed query
        // document in aQueryFindsDocumentsByPropertyValue.
        String feed = client.get("/cmis/query/q/Shared?q=" + URLEncoder.encode(statement, "UTF-8"));
        assertEquals(feed, 200, client.status);
        return feed;
    }

    @Test
    public void theServiceDocumentListsTheRepositoryAndItsCollections() throws Exception {
        // The service document must name the repository and link its children, query and
        // path-template collections.
        String service = client.get("/cmis/repository/Shared");
        assertEquals(200, client.status);
        assertTrue(service, service.contains("<cmis:repositoryId>Shared</cmis:repositoryId>")
            && service.contains("/cmis/children/Shared\"") && service.contains("/cmis/query/Shared\"")
            && service.contains("/cmis/objectbypath/Shared?path={path}"));
    }

    @Test
    public void aSuffixRangeLongerThanTheContentServesTheWholeStream() throws Exception {
        String documentId = document(folder("cmisSuffix", "Suffix"), "suffix.txt");
        // A suffix range of 100 bytes asks for more than the 17-byte content, so the server
        // answers 200 with the whole stream instead of a partial response.
        String[] whole = ranged("/cmis/stream" + documentId, "bytes=-100");
        assertEquals("200", whole[0]);
        assertEquals("Hello CMIS world\n", whole[1]);
    }

    @Test
    public void aDocumentWithContentIsMadeInAFolderAndReadByIdPathAndAsChild() throws Exception {
        String folderId = folder("cmisDocs", "My documents");
        String documentId = document(folderId, "hello.txt");

        // The same object is read three ways: by id, by its repository path, and as a child of its
        // folder; the path read must yield the same object id.
        String byId = client.get("/cmis/objectbyid?id=" + documentId);
        assertEquals(200, client.status);
        // Property values appear in the entry as "name = value" text, which is what the title
        // checks in several tests match.
        assertTrue(byId, byId.contains("<atom:title>hello.txt</atom:title>") && byId.contains("title = Greeting"));
        String byPath = client.get("/cmis/objectbypath/Shared?path=/cmisDocs/hello.txt");
        assertEquals(documentId, objectId(byPath));
        String children = client.get("/cmis/children" + folderId);
        assertTrue(children, children.contains("<atom:title>hello.txt</atom:title>"));
        assertEquals("Hello CMIS world\n", client.get("/cmis/stream" + documentId));
    }

    @Test
    public void aFolderOfTheBaseFolderTypeIsMadeAsTheRepositorysFolderTypeAndListsItsChildren() throws Exception {
        // The base type cmis:folder is sent instead of the registered type; the repository's
        // folder type, set in createTypes, is what makes this create succeed, and a child folder
        // made the same way must show up in the listing.
        String folderId = create("Shared", entry("cmisBase", "cmis:folder", "ora:p:title", "Base", null));
        create(folderId.substring(1), entry("cmisBaseChild", "cmis:folder", "ora:p:title", "Child", null));
        String children = client.get("/cmis/children" + folderId);
        assertEquals(children, 200, client.status);
        assertTrue(children, children.contains("<atom:title>cmisBaseChild</atom:title>"));
    }

    @Test
    public void aTitleSentAsAUriIsKept() throws Exception {
        // Both the opening and closing propertyString tags become propertyUri, so the title
        // arrives as a URI property and must still be stored as the title.
        String folderId = create("Shared", entry("cmisUri", folderType, "ora:p:title", "http://example.com/a", null)
            .replace("propertyString", "propertyUri"));
        String folder = client.get("/cmis/objectbyid?id=" + folderId);
        assertTrue(folder, folder.contains("title = http://example.com/a"));
    }

    @Test
    public void aFolderKeepsItsPropertiesWhenADocumentIsMadeInIt() throws Exception {
        // Creating a child document must leave the parent folder's own title unchanged.
        String folderId = folder("cmisKept", "Kept title");
        document(folderId, "child.txt");
        String folder = client.get("/cmis/objectbyid?id=" + folderId);
        assertTrue(folder, folder.contains("title = Kept title"));
    }

    @Test
    public void aQueryFindsDocumentsByPropertyValue() throws Exception {
        String documentId = document(folder("cmisQueried", "Queried"), "found.txt");
        // A query document is POSTed; success is 201 and the feed must contain the document's
        // atom:id built from the base URL and its id.
        String feed = client.send("POST", "/cmis/query/Shared", "application/cmisquery+xml",
            "<cmis:query xmlns:cmis=\"http://docs.oasis-open.org/ns/cmis/core/200908/\"><cmis:statement>"
            + "SELECT cmis:name, ora:p:title FROM ora:t:CmisDocument WHERE ora:p:title IN ('Greeting', 'Other')"
            + " ORDER BY cmis:name</cmis:statement><cmis:maxItems>10</cmis:maxItems></cmis:query>");
        assertEquals(201, client.status);
        assertTrue(feed, feed.contains("<atom:id>" + WebAppServer.start() + "/cmis/document" + documentId + "</atom:id>"));
    }

    @Test
    public void pathQueriesFindNodesBelowAndAtAPathOfTheRepository() throws Exception {
        String folderId = folder("cmisTree", "Tree");
        document(folderId, "inTree.txt");
        document(folder("cmisOutside", "Outside"), "outside.txt");

        // IN_TREE takes the folder id, so only the document below cmisTree may match, not the one
        // under cmisOutside.
        String inTree = query("SELECT * FROM ora:t:CmisDocument WHERE IN_TREE('" + folderId + "')");
        assertTrue(inTree, inTree.contains("<atom:title>inTree.txt</atom:title>")
            && !inTree.contains("<atom:title>outside.txt</atom:title>"));
        // cmis:path matches the folder at exactly that path, excluding the sibling folder.
        String atPath = query("SELECT * FROM ora:t:CmisFolder WHERE cmis:path = '/cmisTree'");
        assertTrue(atPath, atPath.contains("<atom:title>cmisTree</atom:title>")
            && !atPath.contains("<atom:title>cmisOutside</atom:title>"));
    }

    @Test
    public void aDocumentIsUpdatedThenDeleted() throws Exception {
        String documentId = document(folder("cmisChanged", "Changed"), "old.txt");
        // The update names the title by its type-qualified id, the document type id followed by
        // ".ora:p:title", and renames the document in the same PUT.
        String updated = client.send("PUT", "/cmis/document" + documentId, ENTRY,
            entry("new.txt", documentType, documentType + ".ora:p:title", "Hello again", null));
        assertEquals(200, client.status);
        assertTrue(updated, updated.contains("<atom:title>new.txt</atom:title>") && updated.contains("title = Hello again"));

        // Delete answers 204 with no body; a later read by id must give 404.
        client.send("DELETE", "/cmis/document" + documentId, null, null);
        assertEquals(204, client.status);
        client.get("/cmis/objectbyid?id=" + documentId);
        assertEquals(404, client.status);
    }

    @Test
    public void anEntryIsServedAsJsonWhenAsked() throws Exception {
        String folderId = folder("cmisJson", "Json");
        // A separate client carries the JSON Accept header, so the shared client's settings stay
        // unchanged for the other tests.
        WebAppServer.Client json = new WebAppServer.Client();
        json.accept = "application/json";
        String entry = json.get("/cmis/objectbyid?id=" + folderId);
        assertEquals(200, json.status);
        assertTrue(entry, entry.startsWith("{") && entry.contains("\"value\":[\"" + folderId + "\"]")
            && entry.contains("\"queryName\":\"cmis:objectId\""));
    }

    @Test
    public void eachIndexedNestedPropertyThatTheFeedLinksIsServed() throws Exception {
        ContentContext cc = new ContentContext();
        // A nested type holding one string property, used as the element type of the parts
        // property below.
        ObjectClass part = new ObjectClass(new ID("Shared", null), "CmisPart");
        part.setNested(true);
        part.setPropertyDefinitions(new PropertyDefinition[] {new PropertyDefinition(null, "label", null,
            PropertyDefinition.STRING, false, false, false, false, false, null)});
        part = ContentManagerFactory.getTypeManager().addType(cc, part);
        ContentManagerFactory.getTypeManager().addType(cc, new ObjectClass(new ID("Shared", null), "CmisNested", null,
            new PropertyDefinition[] {new PropertyDefinition(part.getId(), null, "parts", PropertyDefinition.NESTED,
                false, true, null)}));
        // Two nested values: index 0 holds alpha and index 1 holds beta.
        Value[] parts = {new Value(new Property[] {new Property("parts.label", new Value("alpha"))}),
            new Value(new Property[] {new Property("parts.label", new Value("beta"))})};
        String id = ContentManagerFactory.getNodeManager().addNode(cc, "/Shared/cmisNested", "CmisNested",
            new Property[] {new Property("parts", parts)}).getId().toString();

        // The feed of the parts property must link each element; %5B1%5D is the percent-encoded
        // form of [1], the second element.
        String feed = client.get("/cmis/nestedProperties?id=" + id + "/parts");
        assertTrue(feed, feed.contains("/cmis/nestedProperty?id=" + id + "/parts%5B1%5D\""));
        // Reading that link must return the second element, whose label is beta.
        String second = client.get("/cmis/nestedProperty?id=" + id + "/parts%5B1%5D");
        assertEquals(second, 200, client.status);
        assertTrue(second, second.contains("parts[1].label = beta"));
    }

    @Test
    public void aQueryThatDoesNotParseIsABadRequest() throws Exception {
        // A misspelled keyword must give 400, and the answer must echo the offending word.
        String answer = client.get("/cmis/query/q/Shared?q=" + URLEncoder.encode("SELEKT * FROM ora:t:CmisDocument", "UTF-8"));
        assertEquals(400, client.status);
        assertTrue(answer, answer.contains("SELEKT"));
    }

    @Test
    public void aPageOfTypesLinksTheNextPage() throws Exception {
        // Asking for one type per page must still offer a next link, as the document base type has
        // more child types than fit.
        String page = client.get("/cmis/typesChildren/Shared/cmis:document?maxItems=1");
        assertEquals(page, 200, client.status);
        assertTrue(page, page.contains("rel=\"next\""));
    }
}
