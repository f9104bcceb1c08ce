/*
 * Drives the portal's content console over HTTP as a browser would, using a single client whose
 * requests the tests rely on to carry the login and the current tree selection forward. Each test
 * first calls loginAdministrator, then sets a resource with select before calling the page-flow
 * URLs that act on that resource. createType, createFolder and createItem build on one another:
 * the browse page from createFolder supplies the type id and parent uid that createItem scrapes
 * with find. Repositories that tests add are removed at their end through the repository manager,
 * and the delegated-administration role in createDaRole is made in-process as the logged-in user.
 */
package portal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.Subject;

import org.junit.Test;

import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * 002: the content section of the console through its page flows, as an administrator uses it:
 * repositories, types and their properties, content nodes (added with an uploaded file, edited,
 * versioned, searched, deleted), a workflow step, delegated administration and visitor
 * entitlements on content. The content resource is chosen in the console's resource tree.
 */
public class ContentConsoleTest {

    /**
     * Every request of a test goes through this client, so later requests depend on the login and
     * tree node chosen by earlier ones; the binary-upload test opens a second client to act in a
     * separate session.
     */
    private final WebAppServer.Client client = new WebAppServer.Client();

    /**
     * Creates the user, puts it in the Administrators group and only then logs in, so the session
     * belongs to an administrator from its first console request. The password is "pw-" plus the
     * name, e.g. "ccVent" gets "pw-ccVent", the same rule createDaRole and the second client in
     * the binary test use to authenticate.
     */
    private void loginAdministrator(String name) throws Exception {
        client.post("/p13n/users.jsp", "op", "createUser", "username", name, "password", "pw-" + name);
        client.post("/p13n/users.jsp", "op", "createGroup", "groupName", "Administrators");
        client.post("/p13n/users.jsp", "op", "addUserToGroup", "username", name, "groupName", "Administrators");
        client.post("/login/login.do", "username", name, "password", "pw-" + name);
    }

    /** Shows the tree of the mode and selects the node of the taxonomy (root name, names...). */
    private String select(String mode, String... taxonomy) throws Exception {
        // The tree must be shown in the mode before a node is selected; the later selectNode
        // request picks from that mode's tree.
        client.get("/util/tree/view.do?TREE_MODE=" + mode);
        // The last taxonomy entry is the node to select, so taxonomy must not be empty: with no
        // entries the index is -1 and the call throws.
        String name = taxonomy[taxonomy.length - 1];
        // The path is joined with tabs and URL-encoded, e.g. ("Virtual Content Repository",
        // "Shared") gives taxId "Virtual+Content+Repository%09Shared" with nodeId and label
        // "Shared".
        String page = client.get("/util/tree/selectNode.do?taxId=" + enc(String.join("\t", taxonomy))
            + "&nodeId=" + enc(name) + "&label=" + enc(name));
        // Fails the test with the whole page as message unless the console echoes the selected
        // name, so no following request runs against a stale selection.
        assertTrue(page, page.contains("Selected: " + name));
        // Callers such as the preview check search this page for links that only appear once the
        // node is selected.
        return page;
    }

    /**
     * URLEncoder form-encodes, turning spaces into "+" and the tab separator into "%09"; UTF-8 is
     * always available, so the checked exception is never expected here.
     */
    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Returns the first capture group of the first match; the test fails, naming the pattern and
     * the page, when nothing matches.
     */
    private static String find(String page, String regex) {
        // DOTALL lets "." cross line breaks, so patterns can span markup split over several lines
        // of the page.
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(page);
        assertTrue(regex + " in " + page, m.find());
        return m.group(1);
    }

    /** A type of the Shared repository with a text property "body" and a binary primary property "file". */
    private void createType(String type) throws Exception {
        // Property and type requests act on the node chosen in the type tree, so the Shared
        // repository is selected before the type list is opened and the type added.
        select("modeType", "Virtual Content Repository", "Shared");
        client.get("/content/type/repo/ListTypesController.jpf");
        String added = client.post("/content/type/repo/addType.do", "newTypeName", type, "newTypeDescription", "Articles",
            "inheritedTypeSelector", "-1", "workflowSelector", "Default", "searchable", "true");
        // The type must both be reported added and appear as a link in the refreshed list; either
        // check alone could pass on an error page or a stale list.
        assertTrue(added, added.contains("The type was added.") && added.contains(">" + type + "</a>"));
        // The new type is selected before adding properties; without this the properties would go
        // to whatever node the type tree had last.
        select("modeType", "Virtual Content Repository", "Shared", type);
        String body = client.post("/content/type/type/properties/addProperty.do", "newPropertyName", "body",
            "newPropertyDescription", "The text", "propType", "3", "isSearchable", "true");
        assertTrue(body, body.contains("The property was added.") && body.contains(">body</a>"));
        // The second property is flagged primary; createItem later finds its editor field by the
        // name "file".
        String file = client.post("/content/type/type/properties/addProperty.do", "newPropertyName", "file",
            "propType", "5", "isPrimary", "true");
        assertTrue(file, file.contains(">file</a>"));
    }

    /** A folder under the Shared repository, selected in the content tree. */
    private String createFolder(String folder) throws Exception {
        // Folders are added under the node selected in the content-repository tree, here Shared,
        // with an empty parent uid.
        select("modeContentRepo", "Virtual Content Repository", "Shared");
        String page = client.post("/content/node/nodeSelected/browse/addFolderNode.do", "nodeType", "0",
            "folderName", folder, "parentPath", "/Shared", "parentUid", "");
        assertTrue(page, page.contains("The content was added.") && page.contains(">" + folder + "</a>"));
        // Selecting the new folder makes the returned browse page that of the folder, whose form
        // createItem reads for the type list and parent uid.
        select("modeContentRepo", "Virtual Content Repository", "Shared", folder);
        return client.get("/content/node/nodeSelected/browse/view.do");
    }

    /** Adds a content item of the type in the selected folder, with a body and an uploaded file. */
    private String createItem(String browse, String folder, String type, String name, String text) throws Exception {
        // The type id is the value of the option whose label is the type name, e.g. the option
        // labelled CcStory in the folder's add form.
        String typeId = find(browse, "<option value=\"([^\"]*)\">" + type + "</option>");
        // The parent uid comes from the folder's own browse form; an empty string is accepted by
        // the pattern but would not match a real folder.
        String uid = find(browse, "name=\"parentUid\" value=\"([^\"]*)\"");
        // Adding a content node returns the property editor rather than the folder page, so the
        // editor is checked for the type name before its fields are read.
        String editor = client.post("/content/node/nodeSelected/browse/addContentNode.do", "nodeType", "1",
            "contentName", name, "type", typeId, "parentPath", "/Shared/" + folder, "parentUid", uid);
        assertTrue(editor, editor.contains("Edit properties: " + type));
        // The editor maps generated field ids to property names in a script, e.g.
        // idMap['editPrimaryPropertyForm_id_7'] = "file"; the id differs per page, so it is read
        // each time.
        String fileField = find(editor, "idMap\\['(editPrimaryPropertyForm_id_\\d+)'\\] = \"file\"");
        // The hidden field named after the file property holds the name under which the upload
        // must be sent; the multipart call uses it as the file part's field name.
        String binary = find(editor, "name=\"" + fileField + "\" type=\"hidden\" value=\"([^\"]+)\"");
        String bodyField = find(editor, "idMap\\['(editOtherPropertiesForm_id_\\d+)'\\] = \"body\"");
        // Uploads name + ".txt" holding "File of " + name, e.g. CcNote1.txt with "File of
        // CcNote1", which the preview test reads back. Each field id is sent twice, once with its
        // property name and once with its value, and both ids are listed under propertyNames so
        // the save covers both properties in one request.
        return client.multipart("/content/node/nodeSelected/properties/saveProperties.do", binary, name + ".txt",
            ("File of " + name).getBytes("UTF-8"),
            "propertyNames", fileField, "propertyNames", bodyField,
            fileField, "file", fileField, binary, bodyField, "body", bodyField, text,
            binary + "_encoding", "null", binary + "_mimeType", "null", "deletearrayindex", "0", "deletedplaceholders", "");
    }

    @Test
    public void aRepositoryIsAddedAndAnIncompleteOneRefused() throws Exception {
        // Each test logs in its own user and uses its own type, folder and item names, so tests
        // sharing the server do not see one another's content.
        loginAdministrator("ccRepo");
        select("modeRepo", "Virtual Content Repository");
        String page = client.get("/content/repo/browse/browse/view.do");
        assertTrue(page, page.contains("Content repositories") && page.contains(">Shared</a>"));
        // Adding a repository needs a name and a connection class; the data source and managed
        // flag are sent as well.
        page = client.post("/content/repo/browse/browse/addRepoConnection.do", "name", "CcDocs",
            "connectionClass", "com.bea.content.spi.internal.ExtendedRepositoryImpl", "cmDataSource", "contentDataSource",
            "managed", "true");
        assertTrue(page, page.contains("Repository CcDocs was added.") && page.contains(">CcDocs</a>"));
        // The details and capabilities screens show the repository chosen in the tree, so CcDocs
        // is selected first.
        select("modeRepo", "Virtual Content Repository", "CcDocs");
        page = client.get("/content/repo/details/view.do");
        assertTrue(page, page.contains("Repository CcDocs") && page.contains("com.bea.content.spi.internal.ExtendedRepositoryImpl"));
        page = client.get("/content/repo/capabilities/view.do");
        assertTrue(page, page.contains("Capabilities of CcDocs"));

        // Reselecting the root returns to the repository list before the empty-name form, whose
        // validation message is the expected result.
        select("modeRepo", "Virtual Content Repository");
        page = client.post("/content/repo/browse/browse/addRepoConnection.do", "name", "",
            "connectionClass", "com.bea.content.spi.internal.ExtendedRepositoryImpl");
        assertTrue(page, page.contains("Name is required."));
        // CcDocs reaches the same tables as Shared: the other tests see one repository of them
        com.bea.content.federated.ContentManagerFactory.getVirtualRepositoryManager()
            .removeRepositoryConfig(new com.bea.content.ContentContext(), "CcDocs");
    }

    @Test
    public void theContentTreeAfterTheRepositoryTreeListsOnlyRepositoriesOfContent() throws Exception {
        loginAdministrator("ccModes");
        // The repository tree lists the JCR repository; this request opens it only to set up the
        // mode switch checked next.
        String page = client.get("/util/tree/view.do?TREE_MODE=modeRepo");
        assertTrue(page, page.contains(">JCR</a>"));
        // Switching to the content tree through its controller must drop repositories that do not
        // hold content, so JCR is absent while Shared remains.
        page = client.get("/util/tree/TreeController.jpf?TREE_MODE=modeContentRepo");
        assertTrue(page, page.contains(">Shared</a>") && !page.contains(">JCR</a>"));
    }

    @Test
    public void aRepositorysDataSourceIsChanged() throws Exception {
        loginAdministrator("ccRepoDs");
        select("modeRepo", "Virtual Content Repository");
        client.get("/content/repo/browse/browse/view.do");
        client.post("/content/repo/browse/browse/addRepoConnection.do", "name", "CcDs",
            "connectionClass", "com.bea.content.spi.internal.ExtendedRepositoryImpl", "cmDataSource", "contentDataSource");
        select("modeRepo", "Virtual Content Repository", "CcDs");
        client.get("/content/repo/details/view.do");
        // The edit form repeats the name and class alongside the new data source; the reloaded
        // details page must then show the changed value in its row.
        client.post("/content/repo/details/editDetails.do", "name", "CcDs",
            "className", "com.bea.content.spi.internal.ExtendedRepositoryImpl", "cmDataSource", "portalFrameworkPool");
        String page = client.get("/content/repo/details/view.do");
        assertTrue(page, page.contains("<tr><th>Data source</th><td>portalFrameworkPool</td></tr>"));
        // The added repository's configuration is removed so it does not stay in the shared
        // repository list for other tests.
        com.bea.content.federated.ContentManagerFactory.getVirtualRepositoryManager()
            .removeRepositoryConfig(new com.bea.content.ContentContext(), "CcDs");
    }

    @Test
    public void aFileSystemRepositoryKeepsANodesFileInItsDirectory() throws Exception {
        loginAdministrator("ccFs");
        // A fresh temporary directory keeps this repository's files apart from any earlier run, so
        // the file checks see only this test's node.
        java.io.File dir = java.nio.file.Files.createTempDirectory("ccfs").toFile();
        select("modeRepo", "Virtual Content Repository");
        client.get("/content/repo/browse/browse/view.do");
        String page = client.post("/content/repo/browse/browse/addRepoConnection.do", "name", "CcFs",
            "connectionClass", "com.bea.content.spi.internal.FileSystemRepositoryImpl", "cmDataSource", "contentDataSource");
        assertTrue(page, page.contains("Repository CcFs was added."));
        select("modeRepo", "Virtual Content Repository", "CcFs");
        client.get("/content/repo/details/view.do");
        // The cm_fileSystem_path property points the repository at the temporary directory; nodes
        // created afterwards are written there.
        client.post("/content/repo/details/addProperty.do", "name", "CcFs", "key", "cm_fileSystem_path", "value", dir.getPath());
        // the repository's types have one binary property, primary and required
        select("modeType", "Virtual Content Repository", "CcFs");
        client.get("/content/type/repo/ListTypesController.jpf");
        // The type belongs to CcFs because CcFs was selected in the type tree just before.
        client.post("/content/type/repo/addType.do", "newTypeName", "CcFsDoc", "inheritedTypeSelector", "-1");
        select("modeType", "Virtual Content Repository", "CcFs", "CcFsDoc");
        page = client.post("/content/type/type/properties/addProperty.do", "newPropertyName", "file", "propType", "5",
            "isRequired", "true", "isPrimary", "true");
        assertTrue(page, page.contains("The property was added."));

        // The node is created through manage.jsp with its file uploaded in the same request,
        // naming the repository, the full path and the type.
        page = client.multipart("/content/manage.jsp", "file", "ccfs.txt", "kept on disk".getBytes("UTF-8"),
            "op", "createNode", "repository", "CcFs", "path", "/CcFs/ccfs.txt", "typeName", "CcFsDoc");
        assertTrue(page, page.contains("created node /CcFs/ccfs.txt"));
        // The node's name becomes the file name under the configured directory, and its bytes must
        // equal the uploaded text both on disk and through ShowProperty.
        java.io.File file = new java.io.File(dir, "ccfs.txt");
        org.junit.Assert.assertEquals("kept on disk", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        org.junit.Assert.assertEquals("kept on disk", client.get("/ShowProperty/CcFs/ccfs.txt"));
        // Deleting the node must also remove its file from the directory.
        page = client.multipart("/content/manage.jsp", "file", null, null, "op", "delete", "repository", "CcFs",
            "path", "/CcFs/ccfs.txt");
        assertTrue(page, page.contains("deleted node /CcFs/ccfs.txt") && !file.exists());
        // CcFs reaches the same tables as Shared
        com.bea.content.federated.ContentManagerFactory.getVirtualRepositoryManager()
            .removeRepositoryConfig(new com.bea.content.ContentContext(), "CcFs");
    }

    @Test
    public void aTypeIsCreatedWithItsProperties() throws Exception {
        loginAdministrator("ccType");
        createType("CcNews");
        // The summary shows the type selected last by createType, so its description and property
        // names appear without another selection.
        String page = client.get("/content/type/type/summary/TypeSummaryController.jpf");
        assertTrue(page, page.contains("Content type: CcNews") && page.contains("Articles") && page.contains("file"));
        // Properties are nodes below their type in the tree; selecting body opens its own property
        // screen.
        select("modeType", "Virtual Content Repository", "Shared", "CcNews", "body");
        page = client.get("/content/type/property/view.do");
        assertTrue(page, page.contains("Property body of type CcNews") && page.contains("The text"));

        select("modeType", "Virtual Content Repository", "Shared");
        // Posting the delete with no types chosen must give the prompt rather than delete
        // anything.
        page = client.post("/content/type/repo/deleteTypes.do");
        assertTrue(page, page.contains("Select the types to delete."));
    }

    @Test
    public void aDefaultFileUploadedToAPropertyDeletedMeanwhileIsNotReportedSaved() throws Exception {
        loginAdministrator("ccBinary");
        createType("CcBin");
        // Selecting the file property makes updateBinary set that property's default file.
        select("modeType", "Virtual Content Repository", "Shared", "CcBin", "file");
        String page = client.multipart("/content/type/property/updateBinary.do", "binaryFile", "d.txt",
            "text".getBytes("UTF-8"), "encoding", "UTF-8", "mimeType", "text/plain");
        assertTrue(page, page.contains("The property was saved."));
        // A second client logs in as the same user in its own session, so deleting the property
        // there leaves the first session still pointing at it.
        WebAppServer.Client other = new WebAppServer.Client();
        other.post("/login/login.do", "username", "ccBinary", "password", "pw-ccBinary");
        other.get("/util/tree/view.do?TREE_MODE=modeType");
        // The second session selects the type, not the property, because properties are deleted
        // from the type's property list.
        other.get("/util/tree/selectNode.do?taxId=" + enc("Virtual Content Repository\tShared\tCcBin")
            + "&nodeId=CcBin&label=CcBin");
        other.post("/content/type/type/properties/deleteProperties.do", "deleteProperties", "file");
        // The same upload is sent again by the first session after the property is gone; it must
        // report the missing definition and must not claim success.
        page = client.multipart("/content/type/property/updateBinary.do", "binaryFile", "d.txt",
            "text".getBytes("UTF-8"), "encoding", "UTF-8", "mimeType", "text/plain");
        assertTrue(page, page.contains("Details property definition not found") && !page.contains("The property was saved."));
    }

    @Test
    public void aNodeIsCreatedWithAnUploadedFileEditedVersionedSearchedAndDeleted() throws Exception {
        loginAdministrator("ccNode");
        createType("CcStory");
        String browse = createFolder("CcFolder");
        String page = createItem(browse, "CcFolder", "CcStory", "CcHello", "Hello body");
        // After the save the console shows the folder's content, which must list the new item.
        assertTrue(page, page.contains("Content of CcFolder") && page.contains(">CcHello</a>"));

        select("modeContentRepo", "Virtual Content Repository", "Shared", "CcFolder", "CcHello");
        // The properties screen shows both the body text and the uploaded file's name, e.g.
        // CcHello.txt.
        page = client.get("/content/node/nodeSelected/properties/NodePropertiesController.jpf");
        assertTrue(page, page.contains("Hello body") && page.contains("CcHello.txt"));

        // edit: check out, change the body, check in
        client.post("/content/node/nodeSelected/properties/checkOutLatestVersion.do");
        // Opening the editor for body alone yields a page with only that field, whose generated id
        // is read below.
        String editor = client.post("/content/node/nodeSelected/properties/edit.do", "candidateEditProp", "body");
        String bodyField = find(editor, "idMap\\['(editOtherPropertiesForm_id_\\d+)'\\] = \"body\"");
        // The file part is named "none" with no file, so only the body changes; checkInNow checks
        // the node in with the given status and comment in the same save.
        page = client.multipart("/content/node/nodeSelected/properties/saveProperties.do", "none", null, null,
            "propertyNames", bodyField, bodyField, "body", bodyField, "Changed body", "deletearrayindex", "0",
            "checkInNow", "true", "checkInStatus", "Published", "checkInComment", "second");
        assertTrue(page, page.contains("The properties were saved.") && page.contains("CcHello was checked in"));
        page = client.get("/content/node/nodeSelected/properties/NodePropertiesController.jpf");
        assertTrue(page, page.contains("Changed body"));

        page = client.get("/content/node/nodeSelected/versions/view.do");
        assertTrue(page, page.contains("Versions of CcHello") && page.contains(">1</a>") && page.contains("Published"));
        // The version link is absolute; the capture keeps the path after the port, and "&amp;" is
        // unescaped so the query reaches the server as written.
        String versionUrl = find(page, "href=\"http://localhost:\\d+([^\"]*versionName=1[^\"]*)\"").replace("&amp;", "&");
        page = client.get(versionUrl);
        assertTrue(page, page.contains("Version 1 of CcHello") && page.contains("Changed body"));

        select("modeContentRepo", "Virtual Content Repository", "Shared");
        // A "contains" search for part of the name, here "CcHel", must find the item by its full
        // path.
        page = client.post("/content/repo/search/searchName.do", "nameSearchOptions", "contains", "nameSearchText", "CcHel");
        assertTrue(page, page.contains("/Shared/CcFolder/CcHello"));

        select("modeContentRepo", "Virtual Content Repository", "Shared", "CcFolder");
        browse = client.get("/content/node/nodeSelected/browse/view.do");
        // The only node in the folder is CcHello, so the first nodeIds checkbox value is its id.
        String id = find(browse, "name=\"nodeIds\" value=\"([^\"]+)\"");
        page = client.post("/content/node/nodeSelected/browse/deleteNodes.do", "nodeIds", id);
        assertTrue(page, page.contains("The selected items were deleted.") && !page.contains(">CcHello</a>"));
    }

    @Test
    public void aDatePropertyIsEditedWithTheCalendarPicker() throws Exception {
        loginAdministrator("ccDate");
        createType("CcEvent");
        // The extra property is added to CcEvent, still selected by createType, before the folder
        // is made.
        client.post("/content/type/type/properties/addProperty.do", "newPropertyName", "when", "propType", "4");
        String browse = createFolder("CcEvents");
        String editor = client.post("/content/node/nodeSelected/browse/addContentNode.do", "nodeType", "1",
            "contentName", "CcEvent1", "type", find(browse, "<option value=\"([^\"]*)\">CcEvent</option>"),
            "parentPath", "/Shared/CcEvents", "parentUid", find(browse, "name=\"parentUid\" value=\"([^\"]*)\""));
        // The date field's calendar button calls popupContentCalendar; the check requires three
        // arguments, each quoted with HTML-escaped double quotes.
        String onclick = find(editor, "onclick=\"(popupContentCalendar\\([^\"]*)\"");
        assertTrue(onclick, onclick.matches("popupContentCalendar\\(&quot;.*&quot;, &quot;.*&quot;, &quot;.*&quot;\\)"));
    }

    @Test
    public void anOlderVersionKeepsItsValuesAndCheckInComment() throws Exception {
        loginAdministrator("ccVer");
        createType("CcLog");
        createItem(createFolder("CcLogs"), "CcLogs", "CcLog", "CcLog1", "First text");
        select("modeContentRepo", "Virtual Content Repository", "Shared", "CcLogs", "CcLog1");
        String props = "/content/node/nodeSelected/properties/";
        // The first check-in, with comment c1, must come before the check-out so the first text is
        // kept as its own version.
        client.post(props + "checkInLatestVersion.do", "wfCheckinStat", "Published", "checkinComment", "c1");
        client.post(props + "checkOutLatestVersion.do");
        String bodyField = find(client.post(props + "edit.do", "candidateEditProp", "body"),
            "idMap\\['(editOtherPropertiesForm_id_\\d+)'\\] = \"body\"");
        // The save sends no file and does not check in; the check-in with c2 follows as a separate
        // request and must produce version 2.
        client.multipart(props + "saveProperties.do", "none", null, null, "propertyNames", bodyField,
            bodyField, "body", bodyField, "Second text", "deletearrayindex", "0");
        String page = client.post(props + "checkInLatestVersion.do", "wfCheckinStat", "Published", "checkinComment", "c2");
        assertTrue(page, page.contains("CcLog1 was checked in as version 2"));
        page = client.get("/content/node/nodeSelected/versions/view.do");
        assertTrue(page, page.contains("<td>c1</td>") && page.contains("<td>c2</td>"));
        page = client.get(find(page, "href=\"http://localhost:\\d+([^\"]*versionName=1[^\"]*)\"").replace("&amp;", "&"));
        // Version 1 must still show its comment and first text, and not the text saved later.
        assertTrue(page, page.contains("comment: c1,") && page.contains("First text") && !page.contains("Second text"));
    }

    @Test
    public void aUserWithoutARoleMayNeitherAddNorDeleteContent() throws Exception {
        loginAdministrator("ccOwner");
        createFolder("CcKept");
        select("modeContentRepo", "Virtual Content Repository", "Shared");
        // The checkbox value right before the cell whose link reads CcKept is that folder's id,
        // read while still in the administrator's session.
        String id = find(client.get("/content/node/nodeSelected/browse/view.do"),
            "value=\"([^\"]+)\"/></td>\\s*<td>\\s*<a [^>]*>CcKept<");
        // The user is created before the login switches the session, and is given no group.
        client.post("/p13n/users.jsp", "op", "createUser", "username", "ccNobody", "password", "pw-ccNobody");
        client.post("/login/login.do", "username", "ccNobody", "password", "pw-ccNobody");
        // Creating under Shared must fail with the repository's message, ending at the path so a
        // longer path would not match.
        String page = client.post("/content/node/nodeSelected/browse/addFolderNode.do", "nodeType", "0",
            "folderName", "CcDenied", "parentPath", "/Shared", "parentUid", "");
        assertTrue(page, page.contains("Repository exception: Not allowed to create /Shared<"));
        // The id read as the owner is reused, so the denial is about permission and not about a
        // node the user cannot see.
        page = client.post("/content/node/nodeSelected/browse/deleteNodes.do", "nodeIds", id);
        assertTrue(page, page.contains("Not allowed to delete /Shared/CcKept"));
    }

    @Test
    public void aContentItemWithoutANameIsRefused() throws Exception {
        loginAdministrator("ccNoName");
        select("modeContentRepo", "Virtual Content Repository", "Shared");
        // An empty folder name must be refused by the form before anything is added.
        String page = client.post("/content/node/nodeSelected/browse/addFolderNode.do", "nodeType", "0",
            "folderName", "", "parentPath", "/Shared", "parentUid", "");
        assertTrue(page, page.contains("Name is required."));
    }

    @Test
    public void aWorkflowStepMovesTheNodeToTheChosenStatus() throws Exception {
        loginAdministrator("ccFlow");
        createType("CcMemo");
        String browse = createFolder("CcMemos");
        createItem(browse, "CcMemos", "CcMemo", "CcMemo1", "Memo");
        select("modeContentRepo", "Virtual Content Repository", "Shared", "CcMemos", "CcMemo1");
        // Checking out from the summary screen must offer Draft among the next statuses.
        String page = client.post("/content/node/nodeSelected/summary/checkOutLatestVersion.do");
        assertTrue(page, page.contains("CcMemo1 was checked out.") && page.contains("<option value=\"Draft\">Draft</option>"));
        select("modeContentWorkspace", "My Workspace");
        page = client.get("/content/node/workspace/browse/view.do");
        // The workspace folder opens through a script link whose quotes appear as "&#039;" and
        // ampersands as "&amp;"; the lazy group stops at the first closing quote and the
        // ampersands are unescaped before use.
        String folderUrl = find(page, "document.location.href = &#039;([^&]*(?:&amp;[^&]*)*?)&#039;").replace("&amp;", "&");
        assertTrue(folderUrl, folderUrl.contains("Checked-Out+Items"));
        // Opening that folder first makes the next view list the checked-out items.
        client.get(folderUrl);
        page = client.get("/content/node/workspace/browse/myItems/view.do");
        assertTrue(page, page.contains("Checked-Out Items") && page.contains("<td>CcMemo1</td>"));
        select("modeContentRepo", "Virtual Content Repository", "Shared", "CcMemos", "CcMemo1");
        // Checking in with status Draft must show Draft in the summary's status row.
        page = client.post("/content/node/nodeSelected/summary/checkInLatestVersion.do", "wfCheckinStat", "Draft",
            "checkinComment", "to draft");
        assertTrue(page, page.matches("(?s).*<th>Status</th><td>Draft</td>.*"));
        // Deleting the selected node returns to the page given in pbu, whose tree still shows the
        // folder and no longer the item.
        page = client.post("/content/popupsAndButtons/deleteNode.do", "pbu", "/portal.portal?_pageLabel=content_landingPage");
        assertTrue(page, page.contains("Resource tree") && page.contains(">CcMemos</a>") && !page.contains("CcMemo1"));

        // Workflows are listed under a repository's Workflows node in the repository tree.
        select("modeRepo", "Virtual Content Repository", "Shared", "Workflows");
        page = client.get("/content/repo/workflow/browse/BrowseWorkflowsController.jpf");
        assertTrue(page, page.contains("Workflows of Shared") && page.contains(">Default</a>"));
        select("modeRepo", "Virtual Content Repository", "Shared", "Workflows", "Default");
        page = client.get("/content/repo/workflow/details/WorkflowDetailsController.jpf");
        assertTrue(page, page.contains("Workflow Default") && page.contains("2: Ready for Approval"));
    }

    @Test
    public void visitorEntitlementsAndDelegatedAdministrationAreGivenOnContent() throws Exception {
        loginAdministrator("ccVent");
        createType("CcPage");
        String browse = createFolder("CcPages");
        createItem(browse, "CcPages", "CcPage", "CcPage1", "Page");
        // The role is made through the role manager rather than the console; it names ccVent as a
        // member and is created in the role policy pool so the entitlement screen offers it.
        RolePolicyItem role = new RolePolicyItem(null, null, "ccReaders", 0, Arrays.asList("ccVent"), null, null, null);
        role.setResourceId("com_bea_p13n_role_policy_pool");
        role.setPolicyUser(1);
        RolePolicyManager.createRolePolicy(role);

        select("modeContentRepo", "Virtual Content Repository", "Shared", "CcPages", "CcPage1");
        // The entitlement screen acts on the node selected just before, here CcPage1.
        String page = client.get("/syviTor/common/view.do");
        assertTrue(page, page.contains("Visitor entitlements: CcPage1") && page.contains("value=\"can_vis_view\"")
            && page.contains("<option>ccReaders</option>"));
        // the start's view policy for Anonymous on the repository, inherited
        assertTrue(page, page.matches("(?s).*<td>Anonymous</td>\\s*<td>can_vis_view.*"));
        // The role is sent twice: once in addedRoles and once as the field that carries its
        // capability.
        page = client.post("/syviTor/common/addRoles.do", "addedRoles", "ccReaders", "ccReaders", "can_vis_view");
        assertTrue(page, page.matches("(?s).*<td>ccReaders</td>\\s*<td>can_vis_view.*"));

        // The delegated administration role is made as ccVent so it appears among the roles the
        // console offers for CcPage1.
        createDaRole("ccVent", "ccEditors");
        page = client.get("/ixvaTor/common/view.do");
        assertTrue(page, page.contains("Delegated administration: CcPage1") && page.contains("<option>ccEditors</option>")
            && page.contains("value=\"can_update\""));
        // As with visitor entitlements, the role name is both the added role and the field naming
        // its capability.
        page = client.post("/ixvaTor/common/addRoles.do", "addedRoles", "ccEditors", "ccEditors", "can_update");
        assertTrue(page, page.matches("(?s).*<td>ccEditors</td>\\s*<td>\\s*can_update.*"));
    }

    @Test
    public void theOtherContentScreensShowTheSelectedResource() throws Exception {
        loginAdministrator("ccMore");
        createType("CcNote");
        String browse = createFolder("CcNotes");
        createItem(browse, "CcNotes", "CcNote", "CcNote1", "Note text");

        // Selecting only the root opens the screens that cover all repositories, where the search
        // runs across every repository.
        select("modeContentRepo", "Virtual Content Repository");
        String page = client.get("/content/node/virtualRepoSelected/browse/view.do");
        assertTrue(page, page.contains("Content repositories") && page.contains(">Shared</a>"));
        page = client.post("/content/node/virtualRepoSelected/search/searchName.do", "nameSearchOptions", "equals",
            "nameSearchText", "CcNote1");
        assertTrue(page, page.contains("Search all repositories") && page.contains("/Shared/CcNotes/CcNote1"));

        // The selection page is kept because the preview link is taken from it.
        String tree = select("modeContentRepo", "Virtual Content Repository", "Shared", "CcNotes", "CcNote1");
        // The preview link's "&amp;" is unescaped before the request; the preview page must point
        // at the node's ShowProperty path.
        String preview = find(tree, "href=\"([^\"]*preview/view.do[^\"]*)\"").replace("&amp;", "&");
        page = client.get(preview);
        assertTrue(page, page.contains("Preview: CcNote1") && page.contains("/ShowProperty/Shared/CcNotes/CcNote1"));
        // ShowProperty returns the uploaded file, whose text createItem set to "File of CcNote1".
        page = client.get("/ShowProperty/Shared/CcNotes/CcNote1");
        assertTrue(page, page.contains("File of CcNote1"));

        select("modeType", "Virtual Content Repository");
        page = client.get("/content/type/virtualRepo/view.do");
        assertTrue(page, page.contains("Content repositories") && page.contains(">Shared</a>"));

        select("modeRepo", "Virtual Content Repository", "Shared", "Workflows", "Default");
        // Both screens show the workflow selected last, Default, which createType assigned to
        // CcNote.
        page = client.get("/content/repo/workflow/assignedTypes/view.do");
        assertTrue(page, page.contains("Types with workflow Default") && page.contains("<td>CcNote</td>"));
        page = client.get("/content/repo/workflow/assignedContent/view.do");
        assertTrue(page, page.contains("Content with workflow Default"));
    }

    /** A delegated administration role under the root, made by the program's role manager as the user. */
    private static void createDaRole(String user, final String role) throws Exception {
        Subject admin = Realm.getRealm().authenticate(user, "pw-" + user);
        Security.runAs(admin, new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                DelegationRoleManager.createRole(DelegationRoleManager.getHierarchyRoot(null).getName(), role, null);
                return null;
            }
        });
    }
}
