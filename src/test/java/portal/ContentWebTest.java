/*
 * Drives the content manager page, the content display page, the binary-property servlet and the
 * node manager, and checks what they return. A single client is shared by every test. Class setup
 * creates type CwArticle with text, number, date and binary properties. manage() posts an
 * operation, a path, that type name and extra name-value pairs as a multipart form, and attaches
 * the given text as file f.txt when it is not null. The tests create, version, search, move and
 * delete nodes under /Shared and check the pages and servlet output.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 016-022: types and nodes made through the content manager (content/manage.jsp), stored by the
 * database repository, shown with 020's tags, 018's resolver and 021's functions
 * (content/index.jsp) and served by the binary-property servlet.
 */
public class ContentWebTest {

    private static final WebAppServer.Client client = new WebAppServer.Client();

    /**
     * The extra arguments must come as name-value pairs; for example manage("delete",
     * "/Shared/cwVer", null) sends op=delete, path=/Shared/cwVer and typeName=CwArticle with no
     * file.
     */
    private static String manage(String op, String path, String file, String... more) throws Exception {
        String[] params = new String[6 + more.length];
        params[0] = "op"; params[1] = op; params[2] = "path"; params[3] = path; params[4] = "typeName"; params[5] = "CwArticle";
        // The extra pairs are copied after the six fixed entries, keeping their order.
        System.arraycopy(more, 0, params, 6, more.length);
        // When file is null, both the file name and the bytes are null, so no file is attached.
        return client.multipart("/content/manage.jsp", "file", file == null ? null : "f.txt",
            file == null ? null : file.getBytes("UTF-8"), params);
    }

    @BeforeClass
    public static void createType() throws Exception {
        String page = client.multipart("/content/manage.jsp", "file", null, null, "op", "createType",
            "typeName", "CwArticle", "textName", "title", "numberName", "count", "dateName", "published",
            "binaryName", "file", "nestedName", "");
        assertTrue(page, page.contains("created type CwArticle"));
    }

    @Test
    public void aNodeIsStoredShownAndItsFileServed() throws Exception {
        String made = manage("createNode", "/Shared/cwOne", "hello binary",
            "text", "First", "number", "1234", "date", "2024-05-06");
        assertTrue(made, made.contains("created node /Shared/cwOne"));

        String shown = client.get("/content/index.jsp?path=/Shared/cwOne");
        // The number 1234 is expected with a grouping separator as "1,234", while the date is
        // shown exactly as it was entered.
        assertTrue(shown, shown.contains("First") && shown.contains("1,234") && shown.contains("2024-05-06"));
        Matcher link = Pattern.compile("<a class=\"binary\" href=\"([^\"]+)\"").matcher(shown);
        assertTrue(shown, link.find());
        // The link is unescaped and its scheme and host are stripped, so the client requests a
        // path on its own server; the response must be exactly the uploaded text.
        assertEquals("hello binary", client.get(link.group(1).replace("&amp;", "&").replaceFirst("^https?://[^/]+", "")));
        Matcher download = Pattern.compile("<a class=\"download\" href=\"([^\"]+)\"").matcher(shown);
        assertTrue(shown, download.find());
        assertEquals("hello binary", client.get(download.group(1).replace("&amp;", "&").replaceFirst("^https?://[^/]+", "")));
    }

    @Test
    public void searchFindsNodesByPropertyValue() throws Exception {
        manage("createNode", "/Shared/cwBig", null, "text", "Big", "number", "900");
        manage("createNode", "/Shared/cwSmall", null, "text", "Small", "number", "3");
        // The query text is URL-encoded; only nodes whose count exceeds 500 may appear inside the
        // searchTag list, so 900 is found and 3 is not.
        String found = client.get("/content/index.jsp?query=" + java.net.URLEncoder.encode("count > 500", "UTF-8"));
        Matcher tag = Pattern.compile("<ul id=\"searchTag\">(.*?)</ul>").matcher(found);
        assertTrue(found, tag.find());
        assertTrue(tag.group(1), tag.group(1).contains("/Shared/cwBig") && !tag.group(1).contains("/Shared/cwSmall"));
    }

    @Test
    public void aNewVersionKeepsTheOldOneAndDeleteRemovesTheNode() throws Exception {
        manage("createNode", "/Shared/cwVer", null, "text", "v1", "number", "1");
        String versioned = manage("version", "/Shared/cwVer", null, "text", "v2", "comment", "second edit");
        assertTrue(versioned, versioned.contains("checked in a new version"));
        String shown = client.get("/content/index.jsp?path=/Shared/cwVer");
        // After versioning, the display page shows the new text and the check-in comment.
        assertTrue(shown, shown.contains("second edit") && shown.contains("v2"));

        assertTrue(manage("delete", "/Shared/cwVer", null).contains("deleted node /Shared/cwVer"));
        assertTrue(client.get("/content/index.jsp?path=/Shared/cwVer").contains("no node at /Shared/cwVer"));
    }

    @Test
    public void deletingANodeWithAnUnderscoreInItsNameKeepsTheValuesOfOtherNodes() throws Exception {
        // cw_d and cwXd differ only where the underscore stands; after cw_d is deleted, the number
        // held by cwXd's child must still be found by the search.
        manage("createNode", "/Shared/cw_d", null, "text", "gone");
        manage("createNode", "/Shared/cwXd", null, "text", "parent");
        assertTrue(manage("createNode", "/Shared/cwXd/kid", null, "text", "kept", "number", "7777").contains("created node /Shared/cwXd/kid"));
        assertTrue(manage("delete", "/Shared/cw_d", null).contains("deleted node /Shared/cw_d"));
        String found = client.get("/content/index.jsp?query=" + java.net.URLEncoder.encode("count > 7000", "UTF-8"));
        Matcher tag = Pattern.compile("<ul id=\"searchTag\">(.*?)</ul>").matcher(found);
        assertTrue(found, tag.find());
        assertTrue(tag.group(1), tag.group(1).contains("/Shared/cwXd/kid"));
    }

    @Test
    public void aNodeMovesUnderASiblingWhoseNameBeginsWithItsName() throws Exception {
        // The target's name begins with the moved node's name, and the move is made in-process
        // through the node manager with a new content context.
        manage("createNode", "/Shared/cwMv", null, "text", "moved");
        manage("createNode", "/Shared/cwMvTarget", null, "text", "target");
        com.bea.content.federated.INodeManager nodes = com.bea.content.federated.ContentManagerFactory.getNodeManager();
        com.bea.content.ContentContext cc = new com.bea.content.ContentContext();
        nodes.move(cc, nodes.getNode(cc, "/Shared/cwMv").getId(), nodes.getNode(cc, "/Shared/cwMvTarget").getId());
        // After the move the node is found under its new parent, at /Shared/cwMvTarget/cwMv.
        String shown = client.get("/content/index.jsp?path=/Shared/cwMvTarget/cwMv");
        assertTrue(shown, shown.contains("moved"));
    }

    @Test
    public void anOlderVersionServesTheFileItHad() throws Exception {
        manage("createNode", "/Shared/cwBin", "file A", "text", "t0");
        manage("version", "/Shared/cwBin", "file B", "text", "t1", "comment", "c1");
        manage("version", "/Shared/cwBin", "file C", "text", "t2", "comment", "c2");
        // The double slash separates the node path from the property name; per these assertions,
        // versionId 1 serves what the first version operation stored (file B, title t1) and
        // versionId 2 what the second stored.
        assertEquals("file B", client.get("/ShowProperty?nodePath=/Shared/cwBin//file&versionId=1"));
        assertEquals("t1", client.get("/ShowProperty?nodePath=/Shared/cwBin//title&versionId=1"));
        assertEquals("file C", client.get("/ShowProperty?nodePath=/Shared/cwBin//file&versionId=2"));
    }

    @Test
    public void releasingTheSearchTagLeavesThePageItsParameters() {
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        params.put("lang", "en");
        com.bea.content.manager.servlets.jsp.taglib.SearchTag tag = new com.bea.content.manager.servlets.jsp.taglib.SearchTag();
        tag.setContextParams(params);
        // Releasing the tag must not change the map given to it, so the page's own parameters keep
        // their entries.
        tag.release();
        assertEquals("en", params.get("lang"));
    }

    @Test
    public void aNodeOfAnUnknownTypeIsRefused() throws Exception {
        String page = client.multipart("/content/manage.jsp", "file", null, null, "op", "createNode",
            "path", "/Shared/cwNoType", "typeName", "NoSuchType");
        // An unknown type name makes the page report a failure and not a created node.
        assertTrue(page, page.contains("failed:"));
    }
}
