// Stand-in for the remote content server of 050_ucm/052_ridc: the services it answers.
package ucm.server;

import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ucm.server.ContentStore.Change;
import ucm.server.ContentStore.Document;
import ucm.server.ContentStore.Folder;

/**
 * The services of the content server that the repository connector (050) calls, run as a user
 * on the {@link ContentStore}. A request is its local values (the service named by "IdcService")
 * and its uploaded files; the answer echoes the request's values (so "ThreadID" comes back) and
 * adds the service's results, "StatusCode" 0 on success. A failure is a
 * {@link ServiceException}.
 * <p>
 * The server keeps one revision of each document, searches metadata only (engine
 * DATABASE.METADATA, folder search recursive), has no trash and no accounts, and knows the content
 * types IDC:GlobalProfile (documents) and IDC:Folder.
 */
public class ContentServer {

    /** A file sent with a request. */
    public static class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        public Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The answer: a binder, or a file (bytes and content type). */
    public static class Answer {
        final Binder binder;
        final byte[] file;
        final String contentType;
        final String fileName;

        Answer(Binder binder) {
            this.binder = binder;
            this.file = null;
            this.contentType = null;
            this.fileName = null;
        }

        Answer(byte[] file, String contentType, String fileName) {
            this.binder = null;
            this.file = file;
            this.contentType = contentType;
            this.fileName = fileName;
        }
    }

    static final String PRODUCT_VERSION = "11.1.1.9.0";
    static final String DOC_TYPE = "IDC:GlobalProfile";
    static final String FOLDER_TYPE = "IDC:Folder";
    static final String META_FORMAT = "idcmeta/html";

    /** Document fields a request may set. */
    static final Set<String> DOC_FIELDS = new HashSet<String>(Arrays.asList("dDocTitle", "dDocType",
        "dSecurityGroup", "dDocAccount", "dDocAuthor", "dInDate", "dOutDate", "xComments", "xIdcProfile", "xReadOnly"));
    /** Folder fields a request may set. */
    static final Set<String> FOLDER_FIELDS = new HashSet<String>(Arrays.asList("dCollectionOwner",
        "dSecurityGroup", "dDocAccount", "xReadOnly", "dDocTitle"));

    private final ContentStore store;
    private final Users users;

    public ContentServer(ContentStore store, Users users) {
        this.store = store;
        this.users = users;
    }

    public Users getUsers() {
        return users;
    }

    /** Runs a service as the user. */
    public Answer execute(String user, Map<String, String> request, Map<String, Upload> files) throws ServiceException {
        String service = request.get("IdcService");
        Binder b = new Binder();
        b.local.putAll(request);
        b.put("StatusCode", "0");
        b.put("StatusMessage", "OK");
        if (service == null) {
            throw new ServiceException(ServiceException.FAILED, "No service named (IdcService)");
        }
        synchronized (store) {
            boolean changes = true;
            if (service.equals("PING_SERVER")) {
                b.put("StatusMessage", "You are logged in as '" + user + "'.");
                changes = false;
            } else if (service.equals("GET_ENVIRONMENT")) {
                environment(b);
                changes = false;
            } else if (service.equals("CONFIG_INFO")) {
                // The EnabledComponents table is always sent empty here, while a real content
                // server lists the components it has enabled.
                b.table("EnabledComponents").fields("name", "serverVersion");
                changes = false;
            } else if (service.equals("GET_DOCPROFILES")) {
                b.put("dpTriggerField", "xIdcProfile");
                b.table("DocumentProfiles").fields("dpName", "dpDescription");
                changes = false;
            } else if (service.equals("GET_ADVANCED_SEARCH_OPTIONS")) {
                searchOptions(b);
                changes = false;
            } else if (service.equals("COLLECTION_GET_ADMIN_MARKED_CONFIG")) {
                b.table("MARKED_COLLECTIONS").add(row("dCollectionName", "Trash", "dCollectionEnabled", "0"));
                changes = false;
            } else if (service.equals("GET_USERS")) {
                Binder.Table t = b.table("Users").fields("dName");
                for (String name : users.getNames()) {
                    t.add(row("dName", name));
                }
                changes = false;
            } else if (service.equals("GET_USER_PERMISSIONS")) {
                Binder.Table t = b.table("SecurityGroups").fields("dGroupName", "privilege");
                for (String g : users.getGroups()) {
                    t.add(row("dGroupName", g, "privilege", String.valueOf(users.privilege(user, g))));
                }
                b.put("dUser", user);
                changes = false;
            } else if (service.equals("GET_SCHEMA_FIELD_INFO")) {
                b.put("MultiselectStorageSeparator", ",");
                changes = false;
            } else if (service.equals("VCR_GET_CONTENT_TYPES")) {
                Binder.Table t = b.table("VcrContentTypes").fields("name", "description");
                t.add(row("name", DOC_TYPE, "description", "Documents"));
                t.add(row("name", FOLDER_TYPE, "description", "Folders"));
                changes = false;
            } else if (service.equals("VCR_GET_CONTENT_TYPE")) {
                contentType(b, request.get("vcrContentType"));
                changes = false;
            } else if (service.equals("VCR_GET_DOCUMENT_BY_NAME")) {
                documentInfo(b, user, document(request.get("dDocName")));
                changes = false;
            } else if (service.equals("VCR_FOLDER_INFO")) {
                folderVcrInfo(b, user, folderOf(request));
                changes = false;
            } else if (service.equals("COLLECTION_INFO")) {
                Folder f = folderOf(request);
                check(user, f, 1);
                b.local.putAll(folderFields(f));
                changes = false;
            } else if (service.equals("COLLECTION_GET_REFERENCE")) {
                reference(b, user, request);
                changes = false;
            } else if (service.equals("COLLECTION_DISPLAY")) {
                display(b, user, request);
                changes = false;
            } else if (service.equals("GET_FILE")) {
                Document d = document(request.get("dDocName"));
                check(user, d, 1);
                return new Answer(d.content == null ? new byte[0] : d.content,
                    d.content == null ? "text/html" : d.format, d.originalName);
            } else if (service.equals("GET_SEARCH_RESULTS")) {
                searchDocuments(b, user, request);
                changes = false;
            } else if (service.equals("COLLECTION_SEARCH_RESULTS")) {
                searchFolders(b, user, request);
                changes = false;
            } else if (service.equals("GET_DOCUMENT_HISTORY_REPORT") || service.equals("GET_FOLDER_HISTORY_REPORT")) {
                history(b, service.equals("GET_FOLDER_HISTORY_REPORT"), request.get("actionDateGreaterThan"));
                changes = false;
            } else if (service.equals("COLLECTION_ADD")) {
                addFolder(b, user, request);
            } else if (service.equals("COLLECTION_UPDATE")) {
                updateFolder(b, user, request);
            } else if (service.equals("COLLECTION_DELETE")) {
                deleteFolder(user, folderOf(request), "1".equals(request.get("force")) || "true".equals(request.get("force")));
            } else if (service.equals("COLLECTION_MOVE_COLLECTION") || service.equals("COLLECTION_COPY_COLLECTION")) {
                moveFolder(b, user, request, service.equals("COLLECTION_COPY_COLLECTION"));
            } else if (service.equals("COLLECTION_MOVE_ITEM") || service.equals("COLLECTION_COPY_ITEM")) {
                moveDocument(b, user, request, service.equals("COLLECTION_COPY_ITEM"));
            } else if (service.equals("CHECKIN_UNIVERSAL")) {
                checkin(b, user, request, files);
            } else if (service.equals("CHECKOUT_BY_NAME")) {
                Document d = document(request.get("dDocName"));
                check(user, d, 2);
                if (d.checkoutUser != null) {
                    throw new ServiceException(ServiceException.CHECKED_OUT, "Content item '" + d.docName
                        + "' is already checked out by " + d.checkoutUser);
                }
                d.checkoutUser = user;
                b.put("dIsCheckedOut", "1");
                b.put("dID", String.valueOf(d.revisionId));
            } else if (service.equals("UPDATE_DOCINFO")) {
                Document d = document(request.get("dDocName"));
                check(user, d, 2);
                if (request.get("dID") != null && !request.get("dID").equals(String.valueOf(d.revisionId))) {
                    throw new ServiceException(ServiceException.NOT_FOUND, "No revision " + request.get("dID")
                        + " of content item '" + d.docName + "'");
                }
                setDocumentFields(d, request, user);
                store.changed(false, d.docName);
                b.put("dDocName", d.docName);
                b.put("dID", String.valueOf(d.revisionId));
            } else if (service.equals("DELETE_DOC") || service.equals("COLLECTION_DELETE_ITEM")) {
                Document d = null;
                if (request.get("dID") != null) {
                    for (Document x : store.documents.values()) {
                        if (String.valueOf(x.revisionId).equals(request.get("dID"))) {
                            d = x;
                        }
                    }
                    if (d == null) {
                        throw new ServiceException(ServiceException.NOT_FOUND, "No revision " + request.get("dID"));
                    }
                } else {
                    d = document(request.get("dDocName"));
                }
                check(user, d, 4);
                store.documents.remove(d.docName);
                store.changed(false, d.docName);
            } else {
                throw new ServiceException(ServiceException.FAILED, "Unknown service " + service);
            }
            if (changes) {
                store.save();
            }
        }
        return new Answer(b);
    }

    private static Map<String, String> row(String... nameValues) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            m.put(nameValues[i], nameValues[i + 1]);
        }
        return m;
    }

    /**
     * These environment values are fixed here: the product version, the metadata-only search
     * engine, the 200-row result limit, accounts and collaboration off, and the two feature
     * levels, whatever the store holds. A real content server reports the settings and features of
     * its own installation.
     */
    private void environment(Binder b) {
        b.put("ProductVersion", PRODUCT_VERSION);
        b.put("ProductVersionInfo", PRODUCT_VERSION);
        b.put("CollectionSearchRecursiveContent", "true");
        b.put("SearchIndexerEngineName", "DATABASE.METADATA");
        b.put("MaxResults", "200");
        b.put("UseAccounts", "0");
        b.put("UseCollaboration", "0");
        Binder.Table t = b.table("Features").fields("idcFeatureName", "idcFeatureLevel");
        t.add(row("idcFeatureName", "folders", "idcFeatureLevel", "1000.0.0.49"));
        t.add(row("idcFeatureName", "VirtualContentRepository", "idcFeatureLevel", "1.0.0"));
    }

    /** Property definitions: name, type, read only, restricted, choices. */
    private static final String[][] DOC_PROPS = {
        {"dID", "STRING", "1"}, {"dDocName", "STRING", "0"}, {"dDocTitle", "STRING", "0"},
        {"dDocType", "STRING", "0"}, {"dSecurityGroup", "STRING", "0", "Public|Secure"},
        {"dDocAccount", "STRING", "0"}, {"dDocAuthor", "STRING", "0"}, {"dDocCreator", "STRING", "1"},
        {"dDocLastModifier", "STRING", "1"}, {"dOriginalName", "STRING", "0"}, {"dFormat", "STRING", "1"},
        {"dInDate", "CALENDAR", "0"}, {"dCreateDate", "CALENDAR", "1"}, {"dDocCreatedDate", "CALENDAR", "1"},
        {"dDocLastModifiedDate", "CALENDAR", "1"}, {"dRevLabel", "STRING", "1"}, {"dStatus", "STRING", "1"},
        {"dReleaseState", "STRING", "1"}, {"dIsCheckedOut", "STRING", "1"}, {"dCheckoutUser", "STRING", "1"},
        {"VaultFileSize", "LONG", "1"}, {"xCollectionID", "STRING", "1"}, {"xComments", "STRING", "0"},
        {"xIdcProfile", "STRING", "0"}, {"xReadOnly", "BOOLEAN", "0"}, {"idcPrimaryFile", "BINARY", "0"}};
    private static final String[][] FOLDER_PROPS = {
        {"dCollectionID", "STRING", "1"}, {"dCollectionName", "STRING", "0"}, {"dCollectionPath", "STRING", "1"},
        {"dParentCollectionID", "STRING", "1"}, {"dCollectionOwner", "STRING", "0"},
        {"dCollectionCreator", "STRING", "1"}, {"dCollectionModifier", "STRING", "1"},
        {"dCreateDate", "CALENDAR", "1"}, {"dLastModifiedDate", "CALENDAR", "1"},
        {"dSecurityGroup", "STRING", "0", "Public|Secure"}, {"dDocAccount", "STRING", "0"},
        {"dDocTitle", "STRING", "0"}, {"dDocAuthor", "STRING", "1"}, {"dInDate", "CALENDAR", "1"},
        {"xReadOnly", "BOOLEAN", "0"}};

    private void searchOptions(Binder b) {
        Binder.Table t = b.table("SearchFieldOptions").fields("fieldName", "currentState", "IsSortable");
        Set<String> seen = new HashSet<String>();
        for (String[][] props : new String[][][] {DOC_PROPS, FOLDER_PROPS}) {
            for (String[] p : props) {
                if (!p[1].equals("BINARY") && seen.add(p[0])) {
                    t.add(row("fieldName", p[0], "currentState", "isIndexed", "IsSortable", "1"));
                }
            }
        }
    }

    private void contentType(Binder b, String name) throws ServiceException {
        String[][] props;
        if (DOC_TYPE.equals(name)) {
            props = DOC_PROPS;
        } else if (FOLDER_TYPE.equals(name)) {
            props = FOLDER_PROPS;
        } else {
            throw new ServiceException(ServiceException.NO_SUCH_TYPE, "No content type " + name);
        }
        String now = ContentStore.date(new Date(0));
        b.table("VcrContentType").add(row("name", name, "parent", "", "description",
            DOC_TYPE.equals(name) ? "Documents" : "Folders", "isAbstract", "0", "isSearchable", "1",
            "creationDate", now, "modifiedDate", now));
        Binder.Table t = b.table("VcrProperties").fields("name", "description", "propertyDefinitionType",
            "propertyType", "isMandatory", "isReadOnly", "isMultiValued", "isRestricted", "isSearchable",
            "isPrimary", "nestedClass");
        for (String[] p : props) {
            t.add(row("name", p[0], "description", p[0], "propertyDefinitionType", "1", "propertyType", p[1],
                "isMandatory", "0", "isReadOnly", p[2], "isMultiValued", "0", "isRestricted", p.length > 3 ? "1" : "0",
                "isSearchable", p[1].equals("BINARY") ? "0" : "1", "isPrimary", p[1].equals("BINARY") ? "1" : "0",
                "nestedClass", ""));
            if (p.length > 3) {
                Binder.Table choices = b.table("VcrPropertyChoices:" + p[0]).fields("value");
                for (String c : p[3].split("\\|")) {
                    choices.add(row("value", c));
                }
            }
        }
    }

    private Document document(String docName) throws ServiceException {
        Document d = docName == null ? null : store.documents.get(docName);
        if (d == null) {
            throw new ServiceException(ServiceException.NOT_FOUND, "Content item '" + docName + "' does not exist");
        }
        return d;
    }

    private Folder folder(String id) throws ServiceException {
        Folder f = null;
        try {
            f = store.folders.get(Long.valueOf(id.trim()));
        } catch (RuntimeException e) {
            // not a number
        }
        if (f == null) {
            throw new ServiceException(ServiceException.NOT_FOUND, "Folder " + id + " does not exist");
        }
        return f;
    }

    /** The folder named by dCollectionID or (hasCollectionPath) dCollectionPath. */
    private Folder folderOf(Map<String, String> request) throws ServiceException {
        if (request.get("dCollectionID") != null) {
            return folder(request.get("dCollectionID"));
        }
        String path = request.get("dCollectionPath");
        long id = path == null ? -1 : store.folderAt(path);
        if (id <= 0) {
            throw new ServiceException(ServiceException.NOT_FOUND, "Folder " + path + " does not exist");
        }
        return store.folders.get(id);
    }

    private void check(String user, Folder f, int level) throws ServiceException {
        if ((users.privilege(user, f.securityGroup) & level) != level) {
            throw new ServiceException(ServiceException.ACCESS_DENIED, "User " + user + " may not "
                + (level == 1 ? "read" : level == 2 ? "change" : "delete") + " folder " + f.id);
        }
    }

    private void check(String user, Document d, int level) throws ServiceException {
        String group = d.meta.get("dSecurityGroup");
        if ((users.privilege(user, group) & level) != level) {
            throw new ServiceException(ServiceException.ACCESS_DENIED, "User " + user + " may not "
                + (level == 1 ? "read" : level == 2 ? "change" : "delete") + " content item '" + d.docName + "'");
        }
    }

    private boolean canRead(String user, Folder f) {
        return (users.privilege(user, f.securityGroup) & 1) == 1;
    }

    private boolean canRead(String user, Document d) {
        return (users.privilege(user, d.meta.get("dSecurityGroup")) & 1) == 1;
    }

    Map<String, String> folderFields(Folder f) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("dCollectionID", String.valueOf(f.id));
        m.put("dCollectionName", f.name);
        m.put("dCollectionPath", store.path(f.id));
        m.put("dParentCollectionID", String.valueOf(f.parentId));
        m.put("dCollectionOwner", f.owner);
        m.put("dCollectionCreator", f.creator);
        m.put("dCollectionModifier", f.modifier);
        m.put("dCreateDate", ContentStore.date(f.created));
        m.put("dLastModifiedDate", ContentStore.date(f.modified));
        m.put("dSecurityGroup", f.securityGroup);
        m.put("dDocAccount", f.account);
        m.put("dDocTitle", f.name);
        m.put("dDocAuthor", f.creator);
        m.put("dInDate", ContentStore.date(f.created));
        m.put("xReadOnly", "0");
        m.putAll(f.meta);
        m.put("vcrObjectClass", FOLDER_TYPE);
        m.put("dLinkName", "");
        return m;
    }

    Map<String, String> documentFields(Document d) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("dID", String.valueOf(d.revisionId));
        m.put("dDocName", d.docName);
        m.put("dOriginalName", d.originalName);
        m.put("dFormat", d.format);
        m.put("dDocTitle", "");
        m.put("dDocType", "Document");
        m.put("dSecurityGroup", "Public");
        m.put("dDocAccount", "");
        m.put("dDocAuthor", d.creator);
        m.put("xComments", "");
        m.put("xIdcProfile", "");
        m.put("xReadOnly", "0");
        m.putAll(d.meta);
        m.put("dDocCreator", d.creator);
        m.put("dDocLastModifier", d.lastModifier);
        if (!m.containsKey("dInDate") || m.get("dInDate").length() == 0) {
            m.put("dInDate", ContentStore.date(d.created));
        }
        m.put("dCreateDate", ContentStore.date(d.modified));
        m.put("dDocCreatedDate", ContentStore.date(d.created));
        m.put("dDocLastModifiedDate", ContentStore.date(d.modified));
        m.put("dRevLabel", String.valueOf(d.revLabel));
        m.put("dStatus", "RELEASED");
        m.put("dReleaseState", "Y");
        m.put("dIsCheckedOut", d.checkoutUser == null ? "0" : "1");
        m.put("dCheckoutUser", d.checkoutUser == null ? "" : d.checkoutUser);
        if (d.content != null) {
            m.put("VaultFileSize", String.valueOf(d.content.length));
            m.put("dFileSize", String.valueOf(d.content.length));
        }
        m.put("xCollectionID", String.valueOf(d.folderId));
        m.put("vcrObjectClass", DOC_TYPE);
        m.put("dLinkName", "");
        return m;
    }

    private void documentInfo(Binder b, String user, Document d) throws ServiceException {
        check(user, d, 1);
        b.put("dID", String.valueOf(d.revisionId));
        b.put("dDocName", d.docName);
        Map<String, String> props = documentFields(d);
        props.remove("dFileSize");
        if (d.content != null) {
            props.put("idcPrimaryFile", "PrimaryFile");
            b.table("PrimaryFile").add(row("name", d.originalName, "contentType", d.format, "size",
                String.valueOf(d.content.length), "type", "primary", "url", ""));
        }
        b.table("VcrNode").add(row("name", d.originalName, "path", documentPath(d), "objectClass", DOC_TYPE,
            "parentID", String.valueOf(d.folderId), "createdBy", d.creator, "modifiedBy", d.lastModifier,
            "createdDate", ContentStore.date(d.created), "modifiedDate", ContentStore.date(d.modified)));
        b.table("VcrPropertyValues").add(props);
    }

    private String documentPath(Document d) {
        String parent = store.path(d.folderId);
        return (parent.endsWith("/") ? parent : parent + "/") + d.originalName;
    }

    private void folderVcrInfo(Binder b, String user, Folder f) throws ServiceException {
        check(user, f, 1);
        Map<String, String> props = folderFields(f);
        b.put("dCollectionID", String.valueOf(f.id));
        b.table("VcrNode").add(row("name", f.name, "path", store.path(f.id), "objectClass", FOLDER_TYPE,
            "parentID", String.valueOf(f.parentId), "createdBy", f.creator, "modifiedBy", f.modifier,
            "createdDate", ContentStore.date(f.created), "modifiedDate", ContentStore.date(f.modified)));
        b.table("VcrPropertyValues").add(props);
    }

    private void reference(Binder b, String user, Map<String, String> request) throws ServiceException {
        List<String> names = new ArrayList<String>();
        for (int i = 0; request.containsKey("level" + i); i++) {
            names.add(request.get("level" + i));
        }
        long id = 0;
        Object item = null;
        for (int i = 0; i < names.size(); i++) {
            item = store.child(id, names.get(i));
            if (item instanceof Folder) {
                check(user, (Folder) item, 1);
                id = ((Folder) item).id;
            } else if (item instanceof Document && i == names.size() - 1) {
                check(user, (Document) item, 1);
            } else {
                throw new ServiceException(ServiceException.NOT_FOUND, "No item at path /" + join(names));
            }
        }
        if (item instanceof Document) {
            b.put("isCollection", "false");
            b.put("isContent", "true");
            b.put("dDocName", ((Document) item).docName);
            b.put("dCollectionID", String.valueOf(((Document) item).folderId));
        } else {
            b.put("isCollection", "true");
            b.put("isContent", "false");
            b.put("dCollectionID", String.valueOf(id));
        }
    }

    private static String join(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(sb.length() > 0 ? "/" : "").append(n);
        }
        return sb.toString();
    }

    private void display(Binder b, String user, Map<String, String> request) throws ServiceException {
        long id;
        if (request.get("dCollectionID") != null) {
            Folder f = folder(request.get("dCollectionID"));
            check(user, f, 1);
            id = f.id;
        } else {
            String path = request.get("dCollectionPath");
            id = path == null ? 0 : store.folderAt(path);
            if (id < 0) {
                throw new ServiceException(ServiceException.NOT_FOUND, "Folder " + path + " does not exist");
            }
            if (id > 0) {
                check(user, store.folders.get(id), 1);
            }
        }
        b.put("dCollectionPath", store.path(id));
        b.put("dCollectionID", String.valueOf(id));
        Binder.Table folders = b.table("COLLECTIONS").fields("dCollectionID", "dCollectionName", "vcrObjectClass");
        for (Folder f : store.childFolders(id)) {
            if (canRead(user, f)) {
                folders.add(folderFields(f));
            }
        }
        Binder.Table docs = b.table("CONTENTS").fields("dDocName", "dOriginalName", "vcrObjectClass");
        for (Document d : store.childDocuments(id)) {
            if (canRead(user, d)) {
                docs.add(documentFields(d));
            }
        }
    }

    private void searchDocuments(Binder b, String user, Map<String, String> request) throws ServiceException {
        Query query = new Query(request.get("QueryText"));
        String type = request.get("vcrContentType");
        long within = -1;
        String children = request.get("folderChildren");
        if (children != null && children.trim().length() > 0 && Long.parseLong(children.trim()) > 0) {
            within = Long.parseLong(children.trim());
        }
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        if (type == null || type.length() == 0 || type.equals(DOC_TYPE)) {
            for (Document d : store.documents.values()) {
                if (!canRead(user, d) || (within > 0 && !store.isWithin(d.folderId, within))) {
                    continue;
                }
                Map<String, String> fields = documentFields(d);
                if (query.matches(fields)) {
                    fields.put("folderPath", store.path(d.folderId));
                    found.add(fields);
                }
            }
        }
        page(b, request, found);
    }

    private void searchFolders(Binder b, String user, Map<String, String> request) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Folder f : store.folders.values()) {
            Map<String, String> fields = folderFields(f);
            if (canRead(user, f) && Query.folderMatches(fields, request)) {
                fields.put("folderPath", store.path(f.id));
                found.add(fields);
            }
        }
        page(b, request, found);
    }

    /** Sorts (SortField, SortOrder) and pages (StartRow from 1, ResultCount) the results. */
    private void page(Binder b, Map<String, String> request, List<Map<String, String>> found) {
        final String sortField = request.get("SortField");
        final boolean desc = "desc".equalsIgnoreCase(request.get("SortOrder"));
        if (sortField != null && sortField.length() > 0) {
            Collections.sort(found, new Comparator<Map<String, String>>() {
                public int compare(Map<String, String> a, Map<String, String> c) {
                    int r = Query.compare(Query.get(a, sortField), Query.get(c, sortField));
                    return desc ? -r : r;
                }
            });
        }
        int start = parse(request.get("StartRow"), 1);
        int count = parse(request.get("ResultCount"), 200);
        if (count < 0) {
            count = 200;
        }
        Binder.Table t = b.table("SearchResults").fields("dDocName", "dCollectionID", "folderPath", "vcrObjectClass");
        for (int i = Math.max(0, start - 1); i < found.size() && i < start - 1 + count; i++) {
            t.add(found.get(i));
        }
        b.put("TotalRows", String.valueOf(found.size()));
        b.put("StartRow", String.valueOf(start));
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null || s.trim().length() == 0 ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private void history(Binder b, boolean folders, String after) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date since = new Date(0);
        if (after != null && after.indexOf('\'') >= 0) {
            try {
                since = f.parse(after.substring(after.indexOf('\'') + 1, after.lastIndexOf('\'')));
            } catch (Exception e) {
                // everything
            }
        }
        b.put("blDateFormat", pattern + "Z");
        b.put("whereClause", "dActionDate > '" + f.format(since) + ".000'");
        String name = folders ? "FolderHistory" : "DocumentHistory";
        b.put("resultName", name);
        Binder.Table t = b.table(name).fields(folders ? "dCollectionID" : "dDocName", "dActionDate");
        for (Change c : store.changes) {
            if (c.folder == folders && c.date.after(since)) {
                t.add(row(folders ? "dCollectionID" : "dDocName", c.id, "dActionDate", f.format(c.date)));
            }
        }
    }

    private void addFolder(Binder b, String user, Map<String, String> request) throws ServiceException {
        Folder parent = folder(request.get("dParentCollectionID"));
        check(user, parent, 2);
        String name = request.get("dCollectionName");
        if (name == null || name.trim().length() == 0 || name.contains("/")) {
            throw new ServiceException(ServiceException.FAILED, "Invalid folder name '" + name + "'");
        }
        if (store.child(parent.id, name) != null) {
            throw new ServiceException(ServiceException.EXISTS, "An item named '" + name + "' exists in folder " + parent.id);
        }
        Folder f = store.addFolder(parent.id, name, user);
        setFolderFields(f, request);
        b.put("dCollectionID", String.valueOf(f.id));
        b.put("dCollectionPath", store.path(f.id));
    }

    private void setFolderFields(Folder f, Map<String, String> request) {
        for (Map.Entry<String, String> e : request.entrySet()) {
            String k = e.getKey();
            if (k.equals("dSecurityGroup")) {
                f.securityGroup = e.getValue();
            } else if (k.equals("dDocAccount")) {
                f.account = e.getValue();
            } else if (k.equals("dCollectionOwner")) {
                f.owner = e.getValue();
            } else if ((k.startsWith("x") || FOLDER_FIELDS.contains(k)) && !k.equals("xCollectionID")) {
                f.meta.put(k, e.getValue());
            }
        }
    }

    private void updateFolder(Binder b, String user, Map<String, String> request) throws ServiceException {
        Folder f = folderOf(request);
        check(user, f, 2);
        String name = request.get("dCollectionName");
        if (name != null && !name.equals(f.name)) {
            if (name.trim().length() == 0 || name.contains("/") || store.child(f.parentId, name) != null) {
                throw new ServiceException(ServiceException.EXISTS, "Cannot rename folder " + f.id + " to '" + name + "'");
            }
            f.name = name;
        }
        setFolderFields(f, request);
        f.modifier = user;
        f.modified = new Date();
        store.changed(true, String.valueOf(f.id));
        b.put("dCollectionID", String.valueOf(f.id));
    }

    private void deleteFolder(String user, Folder f, boolean force) throws ServiceException {
        check(user, f, 4);
        List<Folder> subFolders = store.childFolders(f.id);
        List<Document> docs = store.childDocuments(f.id);
        if (!force && (!subFolders.isEmpty() || !docs.isEmpty())) {
            throw new ServiceException(ServiceException.FAILED, "Folder " + f.id + " is not empty");
        }
        for (Folder sub : subFolders) {
            deleteFolder(user, sub, true);
        }
        for (Document d : docs) {
            check(user, d, 4);
            store.documents.remove(d.docName);
            store.changed(false, d.docName);
        }
        store.folders.remove(f.id);
        store.changed(true, String.valueOf(f.id));
    }

    private void moveFolder(Binder b, String user, Map<String, String> request, boolean copy) throws ServiceException {
        Folder f = folder(request.get("fromdCollectionID"));
        check(user, f, copy ? 1 : 2);
        long targetId;
        String newName = f.name;
        if (request.get("todCollectionID") != null) {
            targetId = folder(request.get("todCollectionID")).id;
        } else {
            String path = request.get("todCollectionPath");
            if (path == null) {
                throw new ServiceException(ServiceException.FAILED, "No target folder");
            }
            String parent = path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/";
            newName = path.substring(path.lastIndexOf('/') + 1);
            targetId = store.folderAt(parent);
            if (targetId < 0) {
                throw new ServiceException(ServiceException.NOT_FOUND, "Folder " + parent + " does not exist");
            }
        }
        if (targetId > 0) {
            check(user, store.folders.get(targetId), 2);
        }
        if (!copy && store.isWithin(targetId, f.id)) {
            throw new ServiceException(ServiceException.FAILED, "Cannot move folder " + f.id + " into itself");
        }
        Object existing = store.child(targetId, newName);
        if (existing != null && existing != f) {
            throw new ServiceException(ServiceException.EXISTS, "An item named '" + newName + "' exists in folder " + targetId);
        }
        if (copy) {
            Folder c = copyFolder(user, f, targetId);
            b.put("dCollectionID", String.valueOf(c.id));
        } else {
            f.parentId = targetId;
            f.name = newName;
            f.modifier = user;
            f.modified = new Date();
            store.changed(true, String.valueOf(f.id));
            b.put("dCollectionID", String.valueOf(f.id));
        }
    }

    private Folder copyFolder(String user, Folder f, long targetId) {
        Folder c = store.addFolder(targetId, f.name, user);
        c.securityGroup = f.securityGroup;
        c.account = f.account;
        c.meta.putAll(f.meta);
        for (Document d : store.childDocuments(f.id)) {
            copyDocument(user, d, c.id, d.originalName);
        }
        for (Folder sub : store.childFolders(f.id)) {
            if (sub != c) {
                copyFolder(user, sub, c.id);
            }
        }
        return c;
    }

    private Document copyDocument(String user, Document d, long folderId, String name) {
        Document c = new Document();
        c.docName = newDocName();
        c.revisionId = store.nextRevisionId++;
        c.revLabel = 1;
        c.folderId = folderId;
        c.originalName = name;
        c.format = d.format;
        c.content = d.content;
        c.creator = user;
        c.lastModifier = user;
        c.created = new Date();
        c.modified = c.created;
        c.meta.putAll(d.meta);
        store.documents.put(c.docName, c);
        store.changed(false, c.docName);
        return c;
    }

    private String newDocName() {
        String name;
        do {
            name = String.format("DOC%06d", store.nextDocNumber++);
        } while (store.documents.containsKey(name));
        return name;
    }

    private void moveDocument(Binder b, String user, Map<String, String> request, boolean copy) throws ServiceException {
        Document d = document(request.get("dDocName"));
        check(user, d, copy ? 1 : 2);
        Folder target = folder(request.get("todCollectionID"));
        check(user, target, 2);
        String name = request.get("toContentName") != null ? request.get("toContentName") : d.originalName;
        Object existing = store.child(target.id, name);
        if (existing != null && existing != d) {
            throw new ServiceException(ServiceException.EXISTS, "An item named '" + name + "' exists in folder " + target.id);
        }
        if (copy) {
            b.put("dDocName", copyDocument(user, d, target.id, name).docName);
        } else {
            d.folderId = target.id;
            d.originalName = name;
            d.modified = new Date();
            d.lastModifier = user;
            store.changed(false, d.docName);
            b.put("dDocName", d.docName);
        }
    }

    private void checkin(Binder b, String user, Map<String, String> request, Map<String, Upload> files)
        throws ServiceException {
        String docName = request.get("dDocName");
        Document d = docName == null || docName.length() == 0 ? null : store.documents.get(docName);
        Upload file = files.get("primaryFile");
        boolean meta = file == null && "true".equalsIgnoreCase(request.get("createPrimaryMetaFile"));
        if (file == null && !meta && d == null) {
            throw new ServiceException(ServiceException.FAILED, "A primary file is required");
        }
        if (d == null) {
            Folder folder = folder(request.get("xCollectionID") == null ? "" : request.get("xCollectionID"));
            check(user, folder, 2);
            String name = file != null ? file.fileName : request.get("dOriginalName");
            if (request.get("dOriginalName") != null && file == null) {
                name = request.get("dOriginalName");
            }
            if (name == null || name.trim().length() == 0) {
                throw new ServiceException(ServiceException.FAILED, "The content item needs a name (dOriginalName)");
            }
            if (store.child(folder.id, name) != null) {
                throw new ServiceException(ServiceException.EXISTS, "An item named '" + name + "' exists in folder " + folder.id);
            }
            d = new Document();
            d.docName = docName == null || docName.length() == 0 ? newDocName() : docName;
            d.folderId = folder.id;
            d.originalName = name;
            d.creator = user;
            d.created = new Date();
            d.revLabel = 0;
            d.meta.put("dSecurityGroup", "Public");
            d.meta.put("dDocTitle", name);
            d.meta.put("dDocAuthor", user);
        } else {
            check(user, d, 2);
            if (d.checkoutUser != null && !d.checkoutUser.equals(user)) {
                throw new ServiceException(ServiceException.CHECKED_OUT, "Content item '" + d.docName
                    + "' is checked out by " + d.checkoutUser);
            }
        }
        setDocumentFields(d, request, user);
        if (file != null) {
            d.content = file.bytes;
            d.originalName = file.fileName != null && file.fileName.length() > 0 ? file.fileName : d.originalName;
            String format = request.get("primaryFile:format");
            if (format == null || format.length() == 0) {
                format = file.contentType;
            }
            if (format == null || format.length() == 0 || format.equals("application/octet-stream")) {
                String guess = URLConnection.guessContentTypeFromName(d.originalName);
                format = guess != null ? guess : "application/octet-stream";
            }
            d.format = format;
        } else if (meta) {
            d.content = null;
            d.format = META_FORMAT;
        }
        if (!(d.meta.get("dSecurityGroup") != null && users.getGroups().contains(d.meta.get("dSecurityGroup")))) {
            throw new ServiceException(ServiceException.FAILED, "Unknown security group " + d.meta.get("dSecurityGroup"));
        }
        check(user, d, 2);
        d.revisionId = store.nextRevisionId++;
        d.revLabel++;
        d.checkoutUser = null;
        d.lastModifier = user;
        d.modified = new Date();
        store.documents.put(d.docName, d);
        store.changed(false, d.docName);
        b.put("dDocName", d.docName);
        b.put("dID", String.valueOf(d.revisionId));
        b.put("StatusMessage", "Successfully checked in content item '" + d.docName + "'.");
    }

    private void setDocumentFields(Document d, Map<String, String> request, String user) {
        for (Map.Entry<String, String> e : request.entrySet()) {
            String k = e.getKey();
            if ((k.startsWith("x") && !k.equals("xCollectionID")) || DOC_FIELDS.contains(k)) {
                d.meta.put(k, e.getValue());
            }
        }
        String name = request.get("dOriginalName");
        if (name != null && name.trim().length() > 0 && !name.equals(d.originalName)
            && store.child(d.folderId, name) == null) {
            d.originalName = name;
        }
        d.lastModifier = user;
        d.modified = new Date();
    }
}
