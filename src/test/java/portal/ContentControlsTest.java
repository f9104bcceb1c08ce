/*
 * Drives the content type, node, version and workflow controls through the controls runtime, the
 * way the console's page flows obtain them, and checks the results through the same controls. Each
 * test starts the server, creates a user, puts it in the Administrators group and runs its body
 * under that identity. The body uses a content context that carries the delegated admin role. The
 * first test creates a type and a node, checks the node out, looks up the "Published" workflow
 * status and checks in a new version with that status. The second reverts a newly added node, and
 * the third reads back the indexed names of properties nested three types deep.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.PrivilegedExceptionAction;
import java.util.Map;

import org.apache.beehive.controls.api.bean.Controls;
import org.junit.Test;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.Value;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * 014: the content controls as the console's page flows get them (through the controls
 * runtime), run by an administrator: a type and a node made, a version checked out and checked
 * in with a status of the node's workflow.
 */
public class ContentControlsTest {

    /**
     * Builds a control bean from the name of its interface, using the test's class loader and no
     * property map, so the test gets the same bean the runtime would inject; the unchecked cast
     * relies on the runtime returning an instance of the requested interface.
     */
    @SuppressWarnings("unchecked")
    private static <T> T control(Class<T> type) throws Exception {
        return (T) Controls.instantiate(ContentControlsTest.class.getClassLoader(), type.getName(), null);
    }

    @Test
    public void aNodeOfANewTypeIsVersionedAndPublishedThroughTheControls() throws Exception {
        // The server has to be running before the realm and the content repository are used.
        WebAppServer.start();
        Realm realm = Realm.getRealm();
        realm.createUser("ccAdmin", "secret12");
        // Other tests use the same realm and add their own users to this group, so the group is
        // created only when it is missing.
        if (!realm.groupExists("Administrators")) realm.createGroup("Administrators");
        realm.addMemberToGroup("Administrators", "ccAdmin");
        // Every control call below runs as this authenticated subject; any exception thrown inside
        // run propagates out of runAs and fails the test.
        Security.runAs(realm.authenticate("ccAdmin", "secret12"), new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                // This one context, with the delegated admin role set on it, is passed to every
                // control call in the body.
                ContentContext cc = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
                ContentTypeControl types = control(ContentTypeControl.class);
                ContentNodeControl nodes = control(ContentNodeControl.class);
                ContentVersionControl versions = control(ContentVersionControl.class);
                ContentWorkflowControl workflows = control(ContentWorkflowControl.class);

                // The new type belongs to repository Shared and has a single string property named
                // "body".
                ObjectClass type = new ObjectClass(new ID("Shared", null), "CcArticle");
                PropertyDefinition body = new PropertyDefinition();
                body.setName("body");
                body.setType(PropertyDefinition.STRING);
                type.setPropertyDefinitions(new PropertyDefinition[] {body});
                // The stored type returned by createType replaces the local object, so later code
                // works with what the repository kept.
                type = types.createType(cc, type);
                // The node is named ccItem under /Shared, and its type is given by name; the path
                // assertion expects parent and name to be joined as /Shared/ccItem.
                Node item = nodes.addNode(cc, "/Shared", "ccItem", "CcArticle",
                    new Property[] {new Property("body", new Value("first draft"))});
                assertEquals("/Shared/ccItem", item.getPath());

                // Checking out with the comment "editing" must return a locked virtual node, and
                // the version control must then report the node as checked out.
                VirtualNode out = versions.checkOut(cc, item.getId(), "editing");
                assertTrue(out.isLocked() && versions.isCheckedOut(cc, item.getId()));
                Node current = nodes.getNodeByUUID(cc, item.getId());
                // The status options are keyed by status number and labelled by name; the loop
                // keeps the key whose label is "Published", and the last such key if several
                // match.
                Map<Integer, String> statuses = workflows.getStatusOptionsMap(current, out.getCurrentVersion(), cc);
                int published = -1;
                for (Map.Entry<Integer, String> s : statuses.entrySet()) {
                    if (s.getValue().equals("Published")) published = s.getKey();
                }
                // If no label matched, published is still -1 and the failure message shows the
                // whole map.
                assertTrue(statuses.toString(), published >= 0);
                // The new version carries the new body, the comment "publish" and the status
                // number found above.
                versions.checkIn(cc, item.getId(), new Version(
                    new Property[] {new Property("body", new Value("second draft"))}, "publish", published));

                // After check-in the lock is gone, the current version has the chosen status, one
                // version is listed and the node reads "second draft".
                assertFalse(versions.isCheckedOut(cc, item.getId()));
                assertEquals(published, versions.getVirtualNode(cc, item.getId()).getCurrentVersion().getStatus());
                assertEquals(1, versions.getVersions(cc, item.getId()).size());
                assertEquals("second draft",
                    nodes.getNodeByUUID(cc, item.getId()).getProperty("body").getValue().getStringValue());
                return null;
            }
        });
    }

    @Test
    public void aNewNodeIsRevertedBeforeItsFirstCheckIn() throws Exception {
        WebAppServer.start();
        Realm realm = Realm.getRealm();
        realm.createUser("ccAuthor", "secret12");
        if (!realm.groupExists("Administrators")) realm.createGroup("Administrators");
        realm.addMemberToGroup("Administrators", "ccAuthor");
        Security.runAs(realm.authenticate("ccAuthor", "secret12"), new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                ContentContext cc = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
                ContentNodeControl nodes = control(ContentNodeControl.class);
                ContentVersionControl versions = control(ContentVersionControl.class);

                ObjectClass type = new ObjectClass(new ID("Shared", null), "CcNote");
                PropertyDefinition body = new PropertyDefinition();
                body.setName("body");
                body.setType(PropertyDefinition.STRING);
                type.setPropertyDefinitions(new PropertyDefinition[] {body});
                control(ContentTypeControl.class).createType(cc, type);
                Node item = nodes.addNode(cc, "/Shared", "ccNote", "CcNote",
                    new Property[] {new Property("body", new Value("draft"))});
                // The assertion expects a node to be checked out as soon as addNode returns,
                // before anyone checks it out explicitly.
                assertTrue(versions.isCheckedOut(cc, item.getId()));

                // Reverting ends that checkout, and the current version still holds the body given
                // at creation.
                versions.revert(cc, item.getId());
                assertFalse(versions.isCheckedOut(cc, item.getId()));
                assertEquals("draft", versions.getVirtualNode(cc, item.getId()).getCurrentVersion()
                    .getProperty("body").getValue().getStringValue());
                return null;
            }
        });
    }

    @Test
    public void theChildrenOfAMultiValuedNestedPropertyWithOneValueCarryItsIndex() throws Exception {
        WebAppServer.start();
        Realm realm = Realm.getRealm();
        realm.createUser("ccNester", "secret12");
        if (!realm.groupExists("Administrators")) realm.createGroup("Administrators");
        realm.addMemberToGroup("Administrators", "ccNester");
        Security.runAs(realm.authenticate("ccNester", "secret12"), new PrivilegedExceptionAction<Object>() {
            public Object run() throws Exception {
                ContentContext cc = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
                ContentTypeControl types = control(ContentTypeControl.class);
                // Both leaf and mid are flagged as nested, so each can serve as the type of a
                // nested property.
                ObjectClass leaf = new ObjectClass(new ID("Shared", null), "CcLeaf");
                leaf.setNested(true);
                PropertyDefinition c = new PropertyDefinition();
                c.setName("c");
                c.setType(PropertyDefinition.STRING);
                leaf.setPropertyDefinitions(new PropertyDefinition[] {c});
                leaf = types.createType(cc, leaf);
                ObjectClass mid = new ObjectClass(new ID("Shared", null), "CcMid");
                mid.setNested(true);
                // Property b of mid has the leaf type; it differs from a's definition below only
                // in the sixth argument, which is true here and false there.
                mid.setPropertyDefinitions(new PropertyDefinition[] {
                    new PropertyDefinition(leaf.getId(), null, "b", PropertyDefinition.NESTED, false, true, null)});
                mid = types.createType(cc, mid);
                ObjectClass top = new ObjectClass(new ID("Shared", null), "CcNest");
                top.setPropertyDefinitions(new PropertyDefinition[] {
                    new PropertyDefinition(mid.getId(), null, "a", PropertyDefinition.NESTED, false, false, null)});
                types.createType(cc, top);

                // Property names give the full dotted path from the node's top: a.b.c lies inside
                // a value of a.b, which lies inside the single value of a; b is given exactly one
                // value.
                Property b = new Property("a.b", new Value[] {new Value(new Property[] {new Property("a.b.c", new Value("x"))})});
                Property a = new Property("a", new Value[] {new Value(new Property[] {b})});
                ContentNodeControl nodes = control(ContentNodeControl.class);
                Node item = nodes.addNode(cc, "/Shared", "ccNest", "CcNest", new Property[] {a});
                // The first nested property of a's value is b, and the first nested property of
                // b's value is c; c's indexed name has to carry b's index, giving "a.b[0].c".
                Property read = nodes.getNodeByUUID(cc, item.getId()).getProperty("a").getValue().getNestedValue()[0];
                assertEquals("a.b[0].c", read.getValue().getNestedValue()[0].getIndexedName());
                return null;
            }
        });
    }
}
