/*
 * Exercises content propagation against the running server: types and nodes are made in repository
 * Shared through the federated content managers, the application inventory is exported to a zip
 * archive, the repository is changed, and the archive is committed back. Committing goes either
 * directly through a PropagationDifferencer and TreeResolver (commit) or through the propagation
 * service client, and the tests check that the repository returns to the exported state. start
 * boots the server and creates two administrator users; as runs each block under one of them,
 * since the repository calls act as the current identity. The last test parses inventory XML with
 * the XMLBeans document types and validates it against their schema.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.xmlbeans.XmlException;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.NoSuchNodeException;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.virtual.version.Version;
import com.bea.propagation.content.offline.util.ContentXmlBeanHelper;
import com.bea.propagation.content.xmlbeans.ContentNodeDocument;
import com.bea.propagation.framework.InventoryNodePolicy;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.tool.AppResidentFactory;
import com.bea.propagation.framework.tool.CommonFactory;
import com.bea.propagation.framework.tool.diff.PropagationDifferencer;
import com.bea.propagation.framework.tool.io.InventoryArchiveExport;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.tool.resolver.TreeResolver;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * 043/044 content propagation: the content of repository "Shared" (types, folders, items with
 * text and binary properties) exported to an inventory archive, compared with a changed
 * destination and committed into it through 005's API and through the propagation service;
 * a node checked out by another user is left alone (or reverted when the commit says so); the
 * content inventory XML is bound by its schema.
 */
public class ContentPropagationTest {

    @BeforeClass
    public static void start() throws Exception {
        // The server must be running before the realm can be used.
        WebAppServer.start();
        Realm realm = Realm.getRealm();
        // Each group and user is created only if absent, so running again against the same realm
        // does not try to create them twice.
        if (!realm.groupExists("Administrators")) realm.createGroup("Administrators");
        for (String user : new String[] {"cpAdmin", "cpOther"}) {
            if (!realm.userExists(user)) {
                realm.createUser(user, "pw-" + user);
                realm.addMemberToGroup("Administrators", user);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T as(String user, PrivilegedExceptionAction<T> action) throws Exception {
        // Authenticates with the "pw-" + name password set in start; runAs returns Object, hence
        // the unchecked cast to the caller's type.
        return (T) Security.runAs(Realm.getRealm().authenticate(user, "pw-" + user), action);
    }

    private static INodeManager nodes() {
        return ContentManagerFactory.getNodeManager();
    }

    private static ITypeManager types() {
        return ContentManagerFactory.getTypeManager();
    }

    private static IVersionManager versions() {
        return ContentManagerFactory.getVersionManager();
    }

    private static ObjectClass type(String name, String property, int propertyType, String binary) throws Exception {
        // Every type made here lives in repository Shared; the binary property is added only when
        // a name for it is given.
        ObjectClass type = new ObjectClass(new ID("Shared", null), name);
        List<PropertyDefinition> defs = new ArrayList<PropertyDefinition>();
        PropertyDefinition d = new PropertyDefinition();
        d.setName(property);
        d.setType(propertyType);
        defs.add(d);
        if (binary != null) {
            PropertyDefinition b = new PropertyDefinition();
            b.setName(binary);
            b.setType(PropertyDefinition.BINARY);
            defs.add(b);
        }
        type.setPropertyDefinitions(defs.toArray(new PropertyDefinition[defs.size()]));
        // Returns the type as addType gives it back.
        return types().addType(new ContentContext(), type);
    }

    /** Checks in a new version of a node in the managed repository. */
    private static void edit(String path, Property... properties) throws Exception {
        ContentContext cc = new ContentContext();
        ID id = nodes().getNode(cc, path).getId();
        // The node must be checked out before checkIn; checkIn then stores the given properties as
        // a new version with the comment "edited".
        versions().checkOut(cc, id, "edit");
        versions().checkIn(cc, id, new Version(properties, "edited", 1));
    }

    private static Object value(String path, String property) throws Exception {
        try {
            Property p = nodes().getNode(new ContentContext(), path).getProperty(property);
            // Unwraps the property's Value to the plain object; a missing property or value gives
            // null.
            return p == null || p.getValue() == null ? null : p.getValue().getValue();
        } catch (NoSuchNodeException e) {
            // A marker distinct from null, so a missing node and a missing value read differently
            // in assertion messages.
            return "(absent)";
        }
    }

    private static boolean exists(String path) throws Exception {
        try {
            nodes().getNode(new ContentContext(), path);
            return true;
        } catch (NoSuchNodeException e) {
            return false;
        }
    }

    private static boolean typeExists(String name) {
        try {
            return types().getType(new ContentContext(), "Shared", name) != null;
        } catch (RepositoryException e) {
            return false;
        }
    }

    private static String bytes(String path, String property) throws Exception {
        Node n = nodes().getNode(new ContentContext(), path);
        InputStream in = nodes().getStream(new ContentContext(), n.getId(), property);
        // Reads the whole binary stream and decodes it as UTF-8; null when the node has no stream
        // for the property.
        return in == null ? null : new String(InventoryIOUtilities.read(in), "UTF-8");
    }

    private static File export(File archive) {
        InventoryTree tree = AppResidentFactory.buildApplicationTree(false);
        try {
            // Writes the archive through a ".tmp" file beside it, as cpAdmin; walkDepthFirst
            // reports success as a boolean, which must be true.
            assertTrue(new InventoryArchiveExport(archive, new File(archive.getPath() + ".tmp"), "cpAdmin")
                .walkDepthFirst(tree));
        } finally {
            // The tree is closed even when the export fails.
            tree.close();
        }
        return archive;
    }

    /** The file of the archive's content folder that ends with the name. */
    private static String contentFile(File archive, String name) throws Exception {
        ZipFile zip = new ZipFile(archive);
        try {
            // Content sits in a zip nested in the archive under this entry name; the search below
            // reads that inner zip entry by entry.
            ZipEntry content = zip.getEntry("/content_0.zip");
            assertNotNull("no content folder in the archive", content);
            ZipInputStream in = new ZipInputStream(zip.getInputStream(content));
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Returns the first inner entry whose name ends with the given name, so
                // "/article.cmn" finds the article whatever folders lead to it; null when none
                // does.
                if (e.getName().endsWith(name)) return new String(InventoryIOUtilities.read(in), "UTF-8");
            }
            return null;
        } finally {
            zip.close();
        }
    }

    /** Commits the archive into the application; returns the elections that failed. */
    private static List<ResolverElectionItem> commit(File archive, boolean deletes, Properties modifiers,
                                                     List<String> changes) throws Exception {
        // The imported tree comes from the archive, the application tree from the live server; the
        // differencer compares them.
        InventoryTree imported = CommonFactory.buildXmlTree(archive, null);
        InventoryTree application = AppResidentFactory.buildApplicationTree(true);
        try {
            if (modifiers != null) {
                // Modifiers reach the resolver as a tree property on the application root; the
                // locked-node test passes cm_checkoutPolicy=revert this way.
                application.getRootNode().getInventoryContext().putTreeProperty("OPERATION_MODIFIERS", modifiers);
            }
            PropagationDifferencer differencer = new PropagationDifferencer(imported, application);
            // One policy for the whole taxonomy; the first test passes deletes true and expects
            // the Delete of the extra node among the changes.
            differencer.setGlobalPolicy(new InventoryNodePolicy(InventoryTaxonomy.getRootTaxonomy(), true, true, deletes));
            ResolverElections elections = differencer.generateDifferences();
            for (ResolverElectionItem item : elections.getAllOps()) {
                // Only content operations are recorded, as operation name and taxonomy, for
                // example "Update Application:Content:Shared:Nodes:cpFolder:article".
                if (item.getTaxonomy().toString().startsWith("Application:Content:")) {
                    changes.add(item.getOperationName() + " " + item.getTaxonomy());
                }
            }
            TreeResolver resolver = new TreeResolver();
            resolver.initialize(imported, application, elections);
            resolver.resolveTree();
            // Failed elections are returned, not thrown, so a test can assert exactly which ones
            // failed.
            return resolver.getFailedElections();
        } finally {
            imported.close();
            application.close();
        }
    }

    @Test
    public void contentIsExportedComparedAndCommitted() throws Exception {
        // All repository calls of this test run as cpAdmin.
        as("cpAdmin", new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                ContentContext cc = new ContentContext();
                type("CpArticle", "body", PropertyDefinition.STRING, "file");
                type("CpNote", "pages", PropertyDefinition.LONG, null);
                nodes().addNode(cc, "/Shared/cpFolder", null, 0, null);
                // The declared length 11 is the byte count of "hello bytes" in UTF-8.
                nodes().addNode(cc, "/Shared/cpFolder/article", "CpArticle", new Property[] {
                    new Property("body", new Value("first text")),
                    new Property("file", new Value(new BinaryValue("text/plain", "hello.txt", 11,
                        new ByteArrayInputStream("hello bytes".getBytes("UTF-8")))))});
                nodes().addNode(cc, "/Shared/cpFolder/note", "CpNote",
                    new Property[] {new Property("pages", new Value(Long.valueOf(42)))});

                // The archive goes into the directory named by the portal.data.dir system
                // property.
                File archive = export(new File(System.getProperty("portal.data.dir"), "content.zip"));
                String article = contentFile(archive, "/article.cmn");
                assertNotNull(article);
                assertTrue(article, article.contains("<ns:type-path>/Shared/CpArticle</ns:type-path>"));
                assertTrue(article, article.contains("<ns:text>first text</ns:text>"));
                assertTrue(article, article.contains("<ns:filename>hello.txt</ns:filename>"));
                // 13 is the length of "<ns:checksum>"; the text between the tags names the ".dat"
                // entry that holds the binary's bytes.
                String checksum = article.substring(article.indexOf("<ns:checksum>") + 13, article.indexOf("</ns:checksum>"));
                assertEquals("hello bytes", contentFile(archive, "/" + checksum + ".dat"));
                // The exported XML binds back to a content node whose parent path is the folder.
                ContentNodeDocument.ContentNode bound = ContentXmlBeanHelper.constructNodeXmlBean(article);
                assertEquals("/Shared/cpFolder", bound.getParentPath());
                assertEquals(1, bound.getNodeType());

                // the destination differs: the article edited, a new item, the note and its type gone
                edit("/Shared/cpFolder/article", new Property("body", new Value("changed text")));
                nodes().addNode(cc, "/Shared/cpFolder/extra", "CpArticle",
                    new Property[] {new Property("body", new Value("extra"))});
                // The note is removed before its type CpNote.
                nodes().remove(cc, nodes().getNode(cc, "/Shared/cpFolder/note").getId());
                types().remove(cc, types().getType(cc, "Shared", "CpNote").getId());

                List<String> changes = new ArrayList<String>();
                // Deletes are allowed, so the extra node, absent from the archive, is removed.
                List<ResolverElectionItem> failed = commit(archive, true, null, changes);
                assertTrue(changes.toString(), failed.isEmpty());
                assertTrue(changes.toString(), changes.contains("Update Application:Content:Shared:Nodes:cpFolder:article"));
                assertTrue(changes.toString(), changes.contains("Add Application:Content:Shared:Nodes:cpFolder:note"));
                assertTrue(changes.toString(), changes.contains("Add Application:Content:Shared:Types:CpNote"));
                assertTrue(changes.toString(), changes.contains("Delete Application:Content:Shared:Nodes:cpFolder:extra"));

                // Each destination change is undone: the old text and bytes, the note and its type
                // return, and the extra node goes.
                assertEquals("first text", value("/Shared/cpFolder/article", "body"));
                assertEquals("hello bytes", bytes("/Shared/cpFolder/article", "file"));
                assertTrue(typeExists("CpNote"));
                assertEquals(Long.valueOf(42), value("/Shared/cpFolder/note", "pages"));
                assertFalse(exists("/Shared/cpFolder/extra"));
                // The committed note is left checked in.
                assertFalse(versions().isCheckedOut(cc, nodes().getNode(cc, "/Shared/cpFolder/note").getId()));
                return null;
            }
        });
    }

    @Test
    public void contentIsCommittedThroughThePropagationService() throws Exception {
        as("cpAdmin", new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                type("CpServiced", "body", PropertyDefinition.STRING, null);
                nodes().addNode(new ContentContext(), "/Shared/cpServiced", "CpServiced",
                    new Property[] {new Property("body", new Value("as downloaded"))});
                return null;
            }
        });
        // A propagation service client acting as cpAdmin.
        PropagationTest.Client admin = new PropagationTest.Client("cpAdmin");
        // Enabled before the download and always disabled again in the finally block, even when a
        // step fails.
        assertEquals("SUCCESS", admin.call("MUTEX", "ENABLE", "true").opStatus);
        try {
            // The inventory is taken before the edit below, so uploading it carries the old body
            // back.
            byte[] inventory = admin.call("DOWNLOAD").streams.get("inventory");
            assertEquals(admin.opMessage, "SUCCESS", admin.opStatus);
            as("cpAdmin", new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    edit("/Shared/cpServiced", new Property("body", new Value("changed here")));
                    return null;
                }
            });
            assertEquals("SUCCESS", admin.upload(inventory).opStatus);
            // Maintenance mode need not be enabled for this commit; the status is read after the
            // call, with the client's log as the message.
            admin.call("COMMIT", "allowMaintenanceModeDisabled", "true");
            assertEquals(admin.log(), "SUCCESS", admin.opStatus);
        } finally {
            admin.call("MUTEX", "ENABLE", "false");
        }
        // The body is back to its state at download time.
        assertEquals("as downloaded", value("/Shared/cpServiced", "body"));
    }

    @Test
    public void aNodeCheckedOutByAnotherUserIsLeftUnlessTheCommitRevertsIt() throws Exception {
        // The archive holds body "original"; the edit afterwards makes the destination differ.
        final File archive = as("cpAdmin", new PrivilegedExceptionAction<File>() {
            public File run() throws Exception {
                type("CpLocked", "body", PropertyDefinition.STRING, null);
                nodes().addNode(new ContentContext(), "/Shared/cpLocked", "CpLocked",
                    new Property[] {new Property("body", new Value("original"))});
                File archive = export(new File(System.getProperty("portal.data.dir"), "locked.zip"));
                edit("/Shared/cpLocked", new Property("body", new Value("edited")));
                return archive;
            }
        });
        as("cpOther", new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                ContentContext cc = new ContentContext();
                // Another user checks the node out, which the commit below must respect.
                versions().checkOut(cc, nodes().getNode(cc, "/Shared/cpLocked").getId(), "mine");
                return null;
            }
        });
        as("cpAdmin", new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                ContentContext cc = new ContentContext();
                ID id = nodes().getNode(cc, "/Shared/cpLocked").getId();
                List<String> changes = new ArrayList<String>();
                // Without modifiers the checked-out node's election fails alone: its edited body
                // and the other user's checkout both stay.
                List<ResolverElectionItem> failed = commit(archive, false, null, changes);
                assertEquals(changes.toString(), 1, failed.size());
                assertEquals("Application:Content:Shared:Nodes:cpLocked", failed.get(0).getTaxonomy().toString());
                assertEquals("edited", value("/Shared/cpLocked", "body"));
                assertTrue(versions().isCheckedOut(cc, id));

                Properties revert = new Properties();
                // With the revert policy the same commit succeeds; changes is reused, so it keeps
                // the operations of both commits.
                revert.setProperty("cm_checkoutPolicy", "revert");
                failed = commit(archive, false, revert, changes);
                assertTrue(changes.toString(), failed.isEmpty());
                assertEquals("original", value("/Shared/cpLocked", "body"));
                // The revert restores "original" and ends the other user's checkout.
                assertFalse(versions().isCheckedOut(cc, id));
                return null;
            }
        });
    }

    @Test
    public void theContentInventoryXmlIsBoundByItsSchema() throws Exception {
        // A minimal node: name, parent path, node type and one text property.
        String xml = "<ns:content-node xmlns:ns=\"http://www.bea.com/content/management/inventory/9.0\">"
            + "<ns:name>n</ns:name><ns:parent-path>/Shared</ns:parent-path><ns:node-type>1</ns:node-type>"
            + "<ns:property><ns:name>body</ns:name><ns:indexed-name>body</ns:indexed-name>"
            + "<ns:property-type>3</ns:property-type><ns:content-value><ns:text>t</ns:text></ns:content-value>"
            + "</ns:property></ns:content-node>";
        ContentNodeDocument doc = ContentNodeDocument.Factory.parse(xml);
        assertTrue(doc.validate());
        assertEquals("t", doc.getContentNode().getPropertyArray(0).getContentValueArray(0).getText());
        // The type path is optional, so a node without it still validates.
        assertNull(doc.getContentNode().getTypePath());

        // a node without its name or node type is not valid, a type document is not a node
        ContentNodeDocument incomplete = ContentNodeDocument.Factory.parse(
            "<ns:content-node xmlns:ns=\"http://www.bea.com/content/management/inventory/9.0\"/>");
        // Parsing succeeds, and the missing required elements show only in validate.
        assertFalse(incomplete.validate());
        try {
            // A content-type root element is refused at parse time, and the message names the
            // expected content-node element.
            ContentNodeDocument.Factory.parse(
                "<ns:content-type xmlns:ns=\"http://www.bea.com/content/management/inventory/9.0\"/>");
            throw new AssertionError("a content type parsed as a content node");
        } catch (XmlException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("content-node"));
        }
    }
}
