/*
 * Drives the inventory management service over HTTP as a propagation client would, and calls the
 * propagation library directly for differencing, elections and the start-up job. Client sends each
 * operation as a POST with the operation and credentials in the query string. It keeps the session
 * cookie and splits a multipart response into named streams. The static helpers unpack exported
 * archives, build placeholder XML and role or policy items, and compare two archives. Tests share
 * server state: items and policies one test creates stay for the others, and a mutex holder must
 * release it or later sessions get 409.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.jobmanager.StartupJobLoader;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.internal.AdminPersistenceHelper;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.management.quiescence.QuiescenceServiceFactory;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.tool.CommonFactory;
import com.bea.propagation.framework.tool.diff.PropagationDifferencer;
import com.bea.propagation.framework.tool.job.PropagationJob;
import com.bea.propagation.framework.tool.net.InputStreamParser;
import com.bea.propagation.framework.tool.net.MultipartHelper;
import com.bea.propagation.framework.tool.net.StreamInfo;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * 042 propagation service (/inventoryManagement) through the protocol of 005's clients: quiesce,
 * mutex, download, upload and commit, with its refusals; and a propagation of personalization
 * data (the master data repository) and security policies (visitor roles, delegated
 * administration policies in Derby): export, change, differences, commit, the destination
 * changes.
 */
public class PropagationTest {

    /**
     * Path appended to the base URL that WebAppServer.start() returns; send and several tests call
     * start() again to get that base.
     */
    private static final String SERVICE = "/inventoryManagement";
    /**
     * Namespace written into every placeholder document that placeholder builds.
     */
    private static final String PLACEHOLDER = "http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1";

    @BeforeClass
    public static void start() throws Exception {
        // Runs before any test; the users below are the ones whose names and passwords Client
        // derives in send.
        WebAppServer.start();
        Realm realm = Realm.getRealm();
        if (!realm.groupExists("Administrators")) realm.createGroup("Administrators");
        // Both users are created only when propAdmin is missing. propAdmin joins Administrators
        // and propPlain does not, which is what gives onlyAdministratorsMayPropagate its 403.
        if (!realm.userExists("propAdmin")) {
            realm.createUser("propAdmin", "pw-propAdmin");
            realm.addMemberToGroup("Administrators", "propAdmin");
            realm.createUser("propPlain", "pw-propPlain");
        }
    }

    /** A client of the service: one session, logged in as the given user. */
    static final class Client {
        /**
         * A null user sends no credentials at all, which onlyAdministratorsMayPropagate uses for
         * its anonymous request.
         */
        final String user;
        /**
         * The name=value part of the last Set-Cookie header. Sending it back keeps every call of
         * this client in one server session, the unit that holds the mutex.
         */
        String cookie;
        /**
         * HTTP status, operation status and operation message of the last response only; each send
         * overwrites them.
         */
        int status;
        String opStatus;
        String opMessage;
        /**
         * Named response segments in the order the streams header lists them; cleared at the start
         * of every send.
         */
        Map<String, byte[]> streams = new LinkedHashMap<String, byte[]>();
        /**
         * Raw response bytes when the response carries no streams header; null when streams were
         * filled instead.
         */
        byte[] body;

        Client(String user) {
            this.user = user;
        }

        /**
         * params are read as name/value pairs, so ("ENABLE", "true") adds &ENABLE=true; an
         * unpaired last element is ignored by the loop in send.
         */
        Client call(String op, String... params) throws Exception {
            return send(op, null, params);
        }

        /** Uploads an inventory archive as the stream "inventory" of the request body. */
        Client upload(byte[] archive) throws Exception {
            return send("UPLOAD", archive);
        }

        /**
         * Builds the query, posts the body, records status, cookie and operation headers, and
         * reads the response either as named streams or as a plain body.
         */
        private Client send(String op, byte[] archive, String... params) throws Exception {
            StringBuilder query = new StringBuilder("?op=").append(op);
            // The password is "pw-" followed by the user name, matching the accounts start
            // creates.
            if (user != null) query.append("&j_username=").append(user).append("&j_password=pw-").append(user);
            // i + 1 < params.length stops before a trailing name without a value: for three
            // params, only the first pair is appended.
            for (int i = 0; i + 1 < params.length; i += 2) query.append('&').append(params[i]).append('=').append(params[i + 1]);
            HttpURLConnection c = (HttpURLConnection) new URL(WebAppServer.start() + SERVICE + query).openConnection();
            c.setRequestMethod("POST");
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            // A body is written even without an archive because output is enabled; an empty array
            // keeps the POST valid.
            byte[] out = archive == null ? new byte[0] : archive;
            // Declares a single stream named "inventory" with the archive's byte length, so a
            // 3-byte archive is described as "inventory", EQUALS, then 3.
            if (archive != null) c.setRequestProperty(MultipartHelper.STREAMS_HEADER, "inventory" + MultipartHelper.EQUALS + archive.length);
            OutputStream os = c.getOutputStream();
            os.write(out);
            os.close();
            // getResponseCode completes the request; the headers read below come from that
            // response.
            status = c.getResponseCode();
            String setCookie = c.getHeaderField("Set-Cookie");
            // Only the text before the first ';' is kept, dropping cookie attributes so the value
            // can be sent back as a Cookie header.
            if (setCookie != null) cookie = setCookie.split(";")[0];
            opStatus = c.getHeaderField("OPERATION_STATUS");
            opMessage = c.getHeaderField("OPERATION_MESSAGE");
            // For status 400 or above getInputStream throws, so the error stream is read instead;
            // it may be null, which the branches below handle.
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            streams.clear();
            String header = c.getHeaderField(MultipartHelper.STREAMS_HEADER);
            if (header != null) {
                List<StreamInfo> infos = MultipartHelper.parseStreamsHeader(header);
                InputStreamParser parser = new InputStreamParser(in, infos);
                // Segments are read in header order, and each is read fully before the parser
                // moves to the next one.
                for (StreamInfo info : infos) streams.put(info.getKey(), InventoryIOUtilities.read(parser.getNextStreamSegment()));
                body = null;
            } else {
                body = in == null ? new byte[0] : InventoryIOUtilities.read(in);
            }
            if (in != null) in.close();
            return this;
        }

        /**
         * Only valid after a response that carried a logFile stream; otherwise the map lookup
         * yields null and the String constructor fails.
         */
        String log() throws Exception {
            return new String(streams.get("logFile"), "UTF-8");
        }
    }

    /** The files of an exported inventory: its table of contents and the nodes' files. */
    private static Map<String, String> contents(byte[] archive) throws Exception {
        // Entries named *.zip are unpacked recursively and merged into one flat map. If two nested
        // archives hold the same entry name, the later one wins.
        Map<String, String> files = new LinkedHashMap<String, String>();
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive));
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            // ZipInputStream ends a read at the current entry's end, so this reads just the one
            // entry.
            byte[] bytes = InventoryIOUtilities.read(zip);
            if (e.getName().endsWith(".zip")) {
                files.putAll(contents(bytes));
            } else if (!e.isDirectory()) {
                files.put(e.getName(), new String(bytes, "UTF-8"));
            }
        }
        return files;
    }

    /**
     * Returns the content of the first entry whose path ends in "/" plus name, or null. An entry
     * at an archive's root, with no slash, is never matched.
     */
    private static String file(Map<String, String> files, String name) {
        for (Map.Entry<String, String> e : files.entrySet()) {
            if (e.getKey().endsWith("/" + name)) return e.getValue();
        }
        return null;
    }

    /**
     * name and description are inserted without XML escaping; description() later reads the
     * description back out of this shape.
     */
    private static String placeholder(String name, String description) {
        return "<placeholder xmlns=\"" + PLACEHOLDER + "\"><name>" + name + "</name><type>Ad</type><description>"
            + description + "</description><mixGlobals>false</mixGlobals></placeholder>";
    }

    /**
     * Called with no users to build the key passed to getRolePolicy and removeRolePolicy; the
     * stored role comes back with its own user list.
     */
    private static RolePolicyItem visitorRole(String name, String... users) {
        RolePolicyItem role = new RolePolicyItem("portal", "portal", name, 3, Arrays.asList(users), null, null, null);
        role.setResourceId("com_bea_p13n_role_policy_pool");
        role.setPolicyUser(1);
        return role;
    }

    /**
     * The resource id holds a tab between its two parts.
     * personalizationDataAndSecurityPoliciesPropagate expects the policy's taxonomy to join those
     * parts and the "view" capability with double underscores.
     */
    private static SecurityPolicyItem segmentPolicy(String... users) {
        SecurityPolicyItem policy = new SecurityPolicyItem("portal", null, "segmentsTopLevelNodeId\tpropagated",
            Arrays.asList(users), null, Arrays.asList("Admin"), "view", null);
        policy.setPolicyUser(2);
        return policy;
    }

    private static String description(String uri) throws Exception {
        // Exactly one item must be stored at uri; the assertion names the uri when it fails.
        List<DataItem> items = AdminPersistenceHelper.getInstance(null).query(uri, null);
        assertEquals(uri, 1, items.size());
        String xml = items.get(0).getData().toString();
        // 13 is the length of "<description>", so for placeholder("x", "first") the substring is
        // "first".
        return xml.substring(xml.indexOf("<description>") + 13, xml.indexOf("</description>"));
    }

    /**
     * Returns a new session that holds the mutex; callers release it with MUTEX ENABLE false in a
     * finally block so the next test can take it.
     */
    private static Client propagator() throws Exception {
        Client admin = new Client("propAdmin");
        assertEquals("SUCCESS", admin.call("MUTEX", "ENABLE", "true").opStatus);
        return admin;
    }

    @Test
    public void quiesceTurnsMaintenanceModeOnAndOff() throws Exception {
        Client admin = new Client("propAdmin");
        admin.call("QUIESCE", "ENABLE", "true");
        assertEquals(admin.opMessage, "SUCCESS", admin.opStatus);
        // The quiescence flag is read in-process from the runtime service rather than through the
        // HTTP response.
        assertTrue(QuiescenceServiceFactory.getRuntimeService().isQuiescenceEnabled());
        admin.call("QUIESCE", "ENABLE", "false");
        assertEquals("SUCCESS", admin.opStatus);
        assertFalse(QuiescenceServiceFactory.getRuntimeService().isQuiescenceEnabled());
    }

    @Test
    public void theMutexIsHeldByOneSessionAtATime() throws Exception {
        Client first = propagator();
        Client second = new Client("propAdmin");
        second.call("MUTEX", "ENABLE", "true");
        assertEquals(409, second.status);
        assertEquals("FAILURE", second.opStatus);
        // While another session holds the mutex, even DOWNLOAD is refused with 409.
        second.call("DOWNLOAD");
        assertEquals(409, second.status);
        assertEquals("SUCCESS", first.call("MUTEX", "ENABLE", "false").opStatus);
        // Once the first session gives the mutex back, the second can take it and must then
        // release it itself.
        assertEquals("SUCCESS", second.call("MUTEX", "ENABLE", "true").opStatus);
        assertEquals("SUCCESS", second.call("MUTEX", "ENABLE", "false").opStatus);
    }

    @Test
    public void theMutexIsGivenBackWhenItsSessionEnds() throws Exception {
        Client first = propagator();
        // logging out ends the first client's session
        HttpURLConnection c = (HttpURLConnection) new URL(WebAppServer.start() + "/p13n/login.jsp?op=logout").openConnection();
        // The logout request carries the first client's cookie, so it is that session that ends.
        c.setRequestProperty("Cookie", first.cookie);
        assertEquals(200, c.getResponseCode());
        // propagator asserts SUCCESS, so this fails if the ended session still held the mutex.
        Client second = propagator();
        assertEquals("SUCCESS", second.call("MUTEX", "ENABLE", "false").opStatus);
    }

    @Test
    public void uploadAndCommitWithoutTheMutexAreRefused() throws Exception {
        Client admin = new Client("propAdmin");
        // No session here holds the mutex, and COMMIT is refused with a message naming it.
        admin.call("COMMIT");
        assertEquals(409, admin.status);
        assertEquals("FAILURE", admin.opStatus);
        assertTrue(admin.opMessage, admin.opMessage.contains("mutex"));
        // The three bytes are not an inventory, yet the status checked is the mutex refusal, 409.
        admin.upload(new byte[]{1, 2, 3});
        assertEquals(409, admin.status);
    }

    @Test
    public void onlyAdministratorsMayPropagate() throws Exception {
        Client plain = new Client("propPlain");
        plain.call("DOWNLOAD");
        assertEquals(403, plain.status);
        assertEquals("FAILURE", plain.opStatus);
        // A client with no credentials is refused like a non-administrator, with 403.
        Client nobody = new Client(null);
        nobody.call("DOWNLOAD");
        assertEquals(403, nobody.status);
        // Built by hand because a failed login needs only the status and the operation header, not
        // Client's cookie and stream handling.
        HttpURLConnection c = (HttpURLConnection) new URL(WebAppServer.start() + SERVICE
            + "?op=DOWNLOAD&j_username=propAdmin&j_password=wrong").openConnection();
        assertEquals(401, c.getResponseCode());
        assertEquals("FAILURE", c.getHeaderField("OPERATION_STATUS"));
    }

    @Test
    public void anUnknownOperationIsRefused() throws Exception {
        Client admin = new Client("propAdmin");
        // An operation name the service does not know gives 400.
        admin.call("EXPLODE");
        assertEquals(400, admin.status);
        assertEquals("FAILURE", admin.opStatus);
    }

    @Test
    public void downloadExportsTheInventoryOfTheApplication() throws Exception {
        AdminPersistenceHelper.getInstance(null).createDataItem(
            new DataItemImpl("/placeholders/downloaded.pla", placeholder("downloaded", "exported")));
        RolePolicyManager.createRolePolicy(visitorRole("DownloadedRole", "anne"));
        // DOWNLOAD is sent without the mutex; it succeeds as long as no other session holds it.
        Client admin = new Client("propAdmin");
        admin.call("DOWNLOAD");
        assertEquals(admin.opMessage, "SUCCESS", admin.opStatus);
        // The table of contents and node files sit in nested archives, which contents flattens and
        // file finds by name suffix.
        Map<String, String> files = contents(admin.streams.get("inventory"));
        String toc = file(files, "toc.xml");
        assertNotNull(files.keySet().toString(), toc);
        assertTrue(toc, toc.contains("<type>SEC_SERVICES_NODE</type>"));
        assertTrue(toc, toc.contains("<type>P13N_SERVICE_NODE</type>"));
        assertTrue(toc, toc.contains("Application:PersonalizationService:PlaceholderService:downloaded"));
        assertTrue(file(files, "downloaded.pla"), file(files, "downloaded.pla").contains("exported"));
        assertTrue(toc, toc.contains("Application:SecurityService:VisitorRoles:portal:DownloadedRole"));
        assertTrue(file(files, "DownloadedRole.vr"), file(files, "DownloadedRole.vr").contains("anne"));
        assertNotNull(admin.streams.get("logFile"));
    }

    @Test
    public void commitWithoutQuiescenceIsRefusedUnlessAllowed() throws Exception {
        Client admin = propagator();
        try {
            // No QUIESCE call is made here, so maintenance mode stays off for the first commit.
            byte[] inventory = admin.call("DOWNLOAD").streams.get("inventory");
            assertEquals("SUCCESS", admin.upload(inventory).opStatus);
            admin.call("COMMIT");
            assertEquals("FAILURE", admin.opStatus);
            // The reason for the refusal is given in the log stream, not in the operation headers.
            assertTrue(admin.log(), admin.log().contains("quiescence"));
            // The same uploaded inventory is committed again with the allowMaintenanceModeDisabled
            // parameter, so the upload persists across commits in the session.
            admin.call("COMMIT", "allowMaintenanceModeDisabled", "true");
            assertEquals(admin.log(), "SUCCESS", admin.opStatus);
        } finally {
            admin.call("MUTEX", "ENABLE", "false");
        }
    }

    @Test
    public void commitWithoutAnUploadedInventoryFails() throws Exception {
        // Cleaning the upload directory removes any inventory that earlier tests left there.
        File upload = new File(System.getProperty("portal.data.dir"), "propagation/Upload");
        InventoryIOUtilities.cleanDirectory(upload);
        Client admin = propagator();
        try {
            // allowMaintenanceModeDisabled is passed so that the failure comes from the missing
            // inventory and not from quiescence.
            admin.call("COMMIT", "allowMaintenanceModeDisabled", "true");
            assertEquals("FAILURE", admin.opStatus);
            assertTrue(admin.log(), admin.log().contains("not an inventory"));
        } finally {
            admin.call("MUTEX", "ENABLE", "false");
        }
    }

    @Test
    public void anElectionPutBackToItsOriginalIsCommittedAsTheOriginal() throws Exception {
        // Runs in-process with no HTTP. original starts out accepted, built by election.
        ResolverElectionItem original = election("Application:PersonalizationService:PlaceholderService:putBack");
        ResolverElections elections = new ResolverElections(new ArrayList<ResolverElectionItem>(),
            new ArrayList<ResolverElectionItem>(), Arrays.asList(original));
        InventoryChangeDescription change = new InventoryChangeDescription(elections,
            election("Application:PersonalizationService:PlaceholderService:proposed"));
        // A copy of original is first marked rejected and then a fresh copy is put back accepted.
        // After commit, the elections must hold the accepted state.
        ResolverElectionItem rejected = new ResolverElectionItem(original);
        rejected.setAccepted(false);
        change.putElectionItem(rejected, "reject");
        change.putElectionItem(new ResolverElectionItem(original), "accept again");
        change.commit();
        assertTrue(elections.getElectionItem(original.getTaxonomy()).isAccepted());
    }

    private static ResolverElectionItem election(String taxonomy) {
        // Every election built here is an accepted update.
        ResolverElectionItem item = new ResolverElectionItem("item", new InventoryTaxonomy(taxonomy), "PLACEHOLDER");
        item.setOperation("OPERATION_UPDATE");
        item.setAccepted(true);
        return item;
    }

    @Test
    public void personalizationDataAndSecurityPoliciesPropagate() throws Exception {
        AdminPersistenceHelper data = AdminPersistenceHelper.getInstance(null);
        data.createDataItem(new DataItemImpl("/placeholders/propagated.pla", placeholder("propagated", "first")));
        RolePolicyManager.createRolePolicy(visitorRole("PropagatedRole", "amy"));
        SecurityPolicyManager.createSecurityPolicy(segmentPolicy("amy"));

        // The whole scenario runs in one session holding the mutex and with quiescence on, so
        // COMMIT needs no extra parameter.
        Client admin = propagator();
        try {
            admin.call("QUIESCE", "ENABLE", "true");
            byte[] before = admin.call("DOWNLOAD").streams.get("inventory");

            // the source changes: a placeholder, a visitor role, a policy, a new role
            data.updateDataItem(new DataItemImpl("/placeholders/propagated.pla", placeholder("propagated", "second")));
            RolePolicyManager.setRolePolicy(visitorRole("PropagatedRole", "amy", "bob"));
            SecurityPolicyManager.setSecurityPolicy(segmentPolicy("amy", "carl"));
            RolePolicyManager.createRolePolicy(visitorRole("AddedRole", "dora"));
            // The delegated administration role is created under propAdmin's authenticated subject
            // through runAs.
            Security.runAs(Realm.getRealm().authenticate("propAdmin", "pw-propAdmin"), new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    DelegationRoleManager.createRole("Admin", "PropagatedAdmins", null);
                    return null;
                }
            });
            byte[] after = admin.call("DOWNLOAD").streams.get("inventory");

            // the differences of the two inventories
            ResolverElections differences = differences(after, before);
            // differences(after, before) lists the changes that turn the earlier inventory into
            // the later one, so changed items are updates and AddedRole is an add.
            List<String> updates = taxonomies(differences.getUpdates());
            List<String> adds = taxonomies(differences.getAdds());
            assertTrue(updates.toString(), updates.contains("Application:PersonalizationService:PlaceholderService:propagated"));
            assertTrue(updates.toString(), updates.contains("Application:SecurityService:VisitorRoles:portal:PropagatedRole"));
            assertTrue(adds.toString(), adds.contains("Application:SecurityService:VisitorRoles:portal:AddedRole"));
            assertTrue(updates.toString(), updates.contains(
                "Application:SecurityService:DelegatedAdminPolicies:SegmentPolicies:segmentsTopLevelNodeId__propagated__view"));

            // commit the first inventory: the updated items go back
            assertEquals("SUCCESS", admin.upload(before).opStatus);
            // Committing the earlier inventory turns the updated items back: description "first",
            // user lists back to amy.
            admin.call("COMMIT");
            assertEquals(admin.log(), "SUCCESS", admin.opStatus);
            assertEquals("first", description("/placeholders/propagated.pla"));
            assertEquals(Arrays.asList("amy"), RolePolicyManager.getRolePolicy(visitorRole("PropagatedRole")).getUserList());
            assertEquals(admin.log(), Arrays.asList("amy"), SecurityPolicyManager.getSecurityPolicy(segmentPolicy()).getUserList());
            // PropagatedAdmins did not exist in the earlier inventory, and committing it removes
            // the role.
            assertFalse(DelegationRoleManager.getDelegatedAdminRoles(null).contains("PropagatedAdmins"));

            // a destination without the added role gets it, and the updates, from the second
            RolePolicyManager.removeRolePolicy(visitorRole("AddedRole"));
            // AddedRole was removed just before, so committing the later inventory must add it
            // back along with the updates.
            assertEquals("SUCCESS", admin.upload(after).opStatus);
            admin.call("COMMIT");
            assertEquals(admin.log(), "SUCCESS", admin.opStatus);
            assertEquals("second", description("/placeholders/propagated.pla"));
            assertEquals(Arrays.asList("amy", "bob"), RolePolicyManager.getRolePolicy(visitorRole("PropagatedRole")).getUserList());
            assertEquals(Arrays.asList("amy", "carl"), SecurityPolicyManager.getSecurityPolicy(segmentPolicy()).getUserList());
            assertNotNull(RolePolicyManager.getRolePolicy(visitorRole("AddedRole")));
            assertTrue(DelegationRoleManager.getDelegatedAdminRoles(null).contains("PropagatedAdmins"));
            assertEquals(Arrays.asList("dora"), RolePolicyManager.getRolePolicy(visitorRole("AddedRole")).getUserList());
        } finally {
            // Both are undone in finally so that a failed assertion leaves neither maintenance
            // mode on nor the mutex held.
            admin.call("QUIESCE", "ENABLE", "false");
            admin.call("MUTEX", "ENABLE", "false");
        }
    }

    @Test
    public void aRoleDescribedWithAnAmpersandPropagates() throws Exception {
        RolePolicyItem role = visitorRole("SalesRole", "eve");
        // The description contains an ampersand; after export and commit it must come back
        // unchanged.
        role.setDescription("Sales & Marketing");
        RolePolicyManager.createRolePolicy(role);
        Client admin = propagator();
        try {
            admin.call("QUIESCE", "ENABLE", "true");
            byte[] before = admin.call("DOWNLOAD").streams.get("inventory");
            // The role is changed after the download, so the commit of the earlier inventory must
            // restore eve alone.
            RolePolicyManager.setRolePolicy(visitorRole("SalesRole", "eve", "finn"));
            assertEquals("SUCCESS", admin.upload(before).opStatus);
            admin.call("COMMIT");
            assertEquals(admin.log(), "SUCCESS", admin.opStatus);
            RolePolicyItem committed = RolePolicyManager.getRolePolicy(visitorRole("SalesRole"));
            assertEquals(Arrays.asList("eve"), committed.getUserList());
            assertEquals("Sales & Marketing", committed.getDescription());
        } finally {
            admin.call("QUIESCE", "ENABLE", "false");
            admin.call("MUTEX", "ENABLE", "false");
        }
    }

    @Test
    public void anApplicationRolePropagatesWithItsUsers() throws Exception {
        RolePolicyManager.createRolePolicy(applicationRole("ScopedRole", "gail"));
        Client admin = propagator();
        try {
            admin.call("QUIESCE", "ENABLE", "true");
            byte[] before = admin.call("DOWNLOAD").streams.get("inventory");
            // Same round trip as for visitor roles, using an application role from its own pool.
            RolePolicyManager.setRolePolicy(applicationRole("ScopedRole", "gail", "hank"));
            assertEquals("SUCCESS", admin.upload(before).opStatus);
            admin.call("COMMIT");
            assertEquals(admin.log(), "SUCCESS", admin.opStatus);
            assertEquals(Arrays.asList("gail"), RolePolicyManager.getRolePolicy(applicationRole("ScopedRole")).getUserList());
        } finally {
            admin.call("QUIESCE", "ENABLE", "false");
            admin.call("MUTEX", "ENABLE", "false");
        }
    }

    private static RolePolicyItem applicationRole(String name, String... users) {
        // Unlike visitorRole, the second constructor argument is null and the resource id names a
        // different pool.
        RolePolicyItem role = new RolePolicyItem("portal", null, name, 5, Arrays.asList(users), null, null, null);
        role.setResourceId("com_bea_p13n_appl_role_policy_pool");
        role.setPolicyUser(3);
        return role;
    }

    @Test
    public void theStartUpJobCommitsAnInventoryFile() throws Exception {
        AdminPersistenceHelper data = AdminPersistenceHelper.getInstance(null);
        data.createDataItem(new DataItemImpl("/placeholders/byjob.pla", placeholder("byjob", "at start")));
        // The downloaded inventory is saved as job.zip under portal.data.dir. The placeholder is
        // then changed so the commit has something to undo.
        final File inventory = write(new Client("propAdmin").call("DOWNLOAD").streams.get("inventory"), "job");
        data.updateDataItem(new DataItemImpl("/placeholders/byjob.pla", placeholder("byjob", "changed")));

        // This anonymous subclass lets the test call commitOperation directly with empty
        // properties and the file's URI, without HTTP, mutex or quiescence.
        new PropagationJob() {
            void commit() throws Exception {
                commitOperation(new Properties(), inventory.toURI());
            }
        }.commit();
        // The committed inventory restores the description it was exported with.
        assertEquals("at start", description("/placeholders/byjob.pla"));
    }

    @Test
    public void theStartUpJobLeavesTheApplicationAloneWithoutItsFile() throws Exception {
        AdminPersistenceHelper data = AdminPersistenceHelper.getInstance(null);
        data.createDataItem(new DataItemImpl("/placeholders/nojob.pla", placeholder("nojob", "kept")));
        // as the start runs the start-up jobs that its setting names
        System.setProperty(StartupJobLoader.STARTUP_JOBS, PropagationJob.class.getName() + "?"
            + PropagationJob.INVENTORY_FILE_PATH_JOB_PARAM_NAME + "=/WEB-INF/no-such-inventory.zip");
        // postStart runs the job the property names, with its inventory path set to a file that
        // does not exist. The property is cleared afterwards so later loader runs do not see it.
        try {
            new StartupJobLoader().postStart(null);
        } finally {
            System.clearProperty(StartupJobLoader.STARTUP_JOBS);
        }
        // Without its inventory file the job leaves the existing placeholder as it was.
        assertEquals("kept", description("/placeholders/nojob.pla"));
    }

    /** The differences that make the destination inventory the source one. */
    private static ResolverElections differences(byte[] source, byte[] destination) throws Exception {
        // Each archive is written to its own file under portal.data.dir, overwriting any earlier
        // file of that name, and parsed into a tree.
        InventoryTree src = CommonFactory.buildXmlTree(write(source, "source"), null);
        InventoryTree dest = CommonFactory.buildXmlTree(write(destination, "destination"), null);
        try {
            // Both trees are closed even when differencing throws.
            return new PropagationDifferencer(src, dest).generateDifferences();
        } finally {
            src.close();
            dest.close();
        }
    }

    private static File write(byte[] archive, String name) throws Exception {
        // Files of the same name are overwritten, so job.zip, source.zip and destination.zip hold
        // only the most recent archive.
        File file = new File(System.getProperty("portal.data.dir"), name + ".zip");
        FileOutputStream out = new FileOutputStream(file);
        out.write(archive);
        out.close();
        return file;
    }

    private static List<String> taxonomies(java.util.Collection<ResolverElectionItem> items) {
        List<String> result = new ArrayList<String>();
        // String forms let the tests check the results with List.contains against taxonomy text.
        for (ResolverElectionItem item : items) result.add(item.getTaxonomy().toString());
        return result;
    }
}
