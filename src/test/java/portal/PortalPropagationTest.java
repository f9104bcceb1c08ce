/*
 * Builds portal definitions in one web application, exports them to an inventory archive and
 * commits that archive back after the live state has been changed, then checks the live state
 * again. The helpers hold the shared steps: portal creates the definitions, export writes the
 * archive, archived reads entries back out of it, commit compares and resolves, and desktop
 * renders a desktop as a short string that the tests compare. Each test sets up under its own
 * label prefix, and removePortals deletes those definitions after every test so that the next one
 * starts without them. The two service tests lock the propagation mutex before they download and
 * release it in a finally block.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.ApplicationHelper;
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
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalPortletHelper;
import com.bea.propagation.netuix.online.util.PortalXIPHelper;
import com.bea.propagation.netuix.online.util.ResourceTaxonomyHelper;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.consumer.management.producer.ProducerManager;

import weblogic.security.Realm;

/**
 * 003/045 portal framework propagation: a portal's desktop (main book, page, portlet), the
 * library's books, pages and portlets and a remote producer exported to an inventory archive,
 * compared with a changed destination and committed into it through 005's API and through the
 * propagation service; a desktop whose XML names a portlet the destination lacks is not imported.
 */
public class PortalPropagationTest {

    /**
     * Locale used for every customization context and every localized title in this class.
     */
    private static final Locale L = Locale.getDefault();
    private static final String WEBAPP = "portal";

    /**
     * Runs once before any test: it starts the server and makes sure that the Administrators group
     * and the ppAdmin user exist, checking first so a realm that already holds them is not
     * changed. The archive export and the service client both act as ppAdmin.
     */
    @BeforeClass
    public static void start() throws Exception {
        WebAppServer.start();
        Realm realm = Realm.getRealm();
        if (!realm.groupExists("Administrators")) realm.createGroup("Administrators");
        if (!realm.userExists("ppAdmin")) {
            realm.createUser("ppAdmin", "pw-ppAdmin");
            realm.addMemberToGroup("Administrators", "ppAdmin");
        }
    }

    /**
     * Takes out what the tests made (the portal runtime of the web application shows the pages
     * of all its desktops).
     */
    @After
    public void removePortals() throws Exception {
        // One context serves all deletions; the four prefixes match the labels the tests pass to
        // portal.
        CustomizationContext cc = cc();
        // The portal is deleted first, in its own try, so a prefix whose portal was never made
        // still reaches its library items.
        for (String prefix : new String[] {"pp", "ps", "pm", "pd"}) {
            try {
                PortalFrameworkManagerHelper.getPortalDefinitionManager().deletePortalDefinition(cc,
                    new PortalPath("/" + prefix + "Portal"), WEBAPP);
            } catch (ObjectNotFoundException e) {
                // not made by this test
            }
            // Book, page and portlet are looked up and deleted in that order inside one try, so
            // the first label that is not found skips the rest for that prefix.
            try {
                PortalFrameworkManagerHelper.getBookDefinitionManager().deleteBookDefinitionWithCascade(cc,
                    PortalFrameworkManagerHelper.getBookDefinitionManager().getBookDefinition(cc, prefix + "Main", WEBAPP)
                        .getBookDefinitionId());
                PortalFrameworkManagerHelper.getPageDefinitionManager().deletePageDefinitionWithCascade(cc,
                    PortalFrameworkManagerHelper.getPageDefinitionManager().getPageDefinition(cc, prefix + "Front", WEBAPP)
                        .getPageDefinitionId());
                PortalFrameworkManagerHelper.getPortletDefinitionManager().deletePortletDefinitionWithCascade(cc,
                    PortalFrameworkManagerHelper.getPortletDefinitionManager().getPortletDefinition(cc, prefix + "News", WEBAPP)
                        .getPortletDefinitionId());
            } catch (ObjectNotFoundException e) {
                // not made by this test
            }
        }
        // The producer exists only after the first test, so removal is attempted only when a
        // lookup returns it.
        if (ProducerManager.Factory.getAdapter().getProducer("ppProducer", WEBAPP) != null) {
            ProducerManager.Factory.getAdapter().removeProducer("ppProducer", WEBAPP, null, null, null);
        }
    }

    /**
     * A fresh context for every call, built on the class locale.
     */
    private static CustomizationContext cc() {
        return new CustomizationContext(L, null);
    }

    /**
     * Wraps a title in a localization resource for the class locale; that title is what getTitle
     * later returns, so texts("pp front") reads back as "pp front" in pageTitle.
     */
    private static LocalizationResource texts(String title) {
        return new LocalizationResource(L, title, null);
    }

    /**
     * Every desktop here lives in the same web application; the tests use the labels home, copy
     * and nowhere.
     */
    private static DesktopDefinitionId desktopId(String portal, String desktop) {
        return DesktopDefinitionId.createDesktopDefinitionId(WEBAPP, portal, desktop);
    }

    /**
     * A portal with a desktop: its main book holds a page placing a portlet (in the left column
     * of the web application's two column layout).
     */
    private static void portal(String portal, String prefix) throws Exception {
        // Creation order follows the references: the portlet and layout before the page that
        // places the portlet, the page before the book that holds it, and the book before the
        // desktop that names it.
        CustomizationContext cc = cc();
        PortalFrameworkManagerHelper.getPortalDefinitionManager().createPortalDefinition(cc,
            new PortalDefinition(WEBAPP, new PortalPath(portal), texts(prefix + " portal"), null));
        // The portlet's label is prefix + "News", which removePortals and desktop both expect.
        PortletDefinition portlet = PortalFrameworkManagerHelper.getPortletDefinitionManager().createPortletDefinition(cc,
            new PortletDefinition(texts(prefix + " news"), null, "/index.jsp", null, prefix + "News", null, false, true,
                null, (short) 0, false, false, 0, false, null, false, null, null, WEBAPP));
        // The last layout labelled twocolumn wins; the page below needs such a layout to exist in
        // the web application.
        LayoutDefinition layout = null;
        for (LayoutDefinition l : PortalFrameworkManagerHelper.getPageDefinitionManager().getLayoutDefinitions(cc, WEBAPP)) {
            if ("twocolumn".equals(l.getDefinitionLabel())) layout = l;
        }
        PageDefinition page = PortalFrameworkManagerHelper.getPageDefinitionManager().createPageDefinition(cc,
            new PageDefinition(texts(prefix + " front"), null, prefix + "Front", false, true, WEBAPP,
                layout.getLayoutDefinitionId(), null));
        // The portlet goes into the layout's first placeholder, at position 0.
        PortalFrameworkManagerHelper.getPageDefinitionManager().addPlaceable(cc, page.getPageDefinitionId(),
            portlet.getPortletDefinitionId(), layout.getPlaceholderDefinitions()[0].getPlaceholderDefinitionId(), 0);
        BookDefinition book = PortalFrameworkManagerHelper.getBookDefinitionManager().createBookDefinition(cc,
            new BookDefinition(texts(prefix + " main"), null, prefix + "Main", false, true, WEBAPP, null, null, (short) 0));
        // The page is added to the book as its only navigable, at position 0.
        PortalFrameworkManagerHelper.getBookDefinitionManager().addNavigable(cc, book.getBookDefinitionId(),
            page.getPageDefinitionId(), 0, 0, true);
        // The first look and feel and the first shell the web application returns are used, so it
        // must define at least one of each.
        LookAndFeelDefinition laf = PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager()
            .getLookAndFeelDefinitions(cc, WEBAPP)[0];
        ShellDefinition shell = PortalFrameworkManagerHelper.getShellDefinitionManager().getShellDefinitions(cc, WEBAPP)[0];
        PortalFrameworkManagerHelper.getDesktopDefinitionManager().createDesktopDefinition(cc,
            new DesktopDefinition(desktopId(portal, "home"), texts(prefix + " home"), null, book.getBookDefinitionId(),
                laf.getLookAndFeelDefinitionId(), shell.getShellDefinitionId(), false, null, false, false));
    }

    /** The desktop as "title: page[portlet ...] ...", or null when it does not exist. */
    private static String desktop(String portal) throws Exception {
        // A missing desktop shows up as ObjectNotFoundException, which becomes null so tests can
        // assert that a desktop is absent.
        DesktopView v;
        try {
            v = PortalFrameworkManagerHelper.getDesktopDefinitionManager().getDesktopView(cc(), desktopId(portal, "home"));
        } catch (ObjectNotFoundException e) {
            return null;
        }
        // Each navigable is rendered as " label[portlets]", with portlet labels joined without
        // separators; for the portal built with prefix pp this gives "pp home: ppFront[ppNews]".
        StringBuilder b = new StringBuilder(v.getDesktopDefinition().getTitle()).append(':');
        for (NavigableView n : v.getBookView().getNavigableViews()) {
            b.append(' ').append(n.getDefinitionLabel()).append('[');
            // The cast needs every navigable in the main book to be a page, as portal builds it.
            for (PortletView p : ((PageView) n).getPortletViews()) {
                b.append(p.getPortletDefinition().getDefinitionLabel());
            }
            b.append(']');
        }
        return b.toString();
    }

    private static String pageTitle(String label) throws Exception {
        return PortalFrameworkManagerHelper.getPageDefinitionManager().getPageDefinition(cc(), label, WEBAPP).getTitle();
    }

    private static File export(String name) {
        // The archive is written to the directory named by the portal.data.dir system property,
        // with a sibling ".tmp" file passed to the exporter beside it.
        File archive = new File(System.getProperty("portal.data.dir"), name);
        // The tree covers the application as it stands now, so anything created before this call
        // is in the archive and anything created after it is not.
        InventoryTree tree = AppResidentFactory.buildApplicationTree(false);
        try {
            // The export must report success, and it runs as ppAdmin, the user made in start.
            assertTrue(new InventoryArchiveExport(archive, new File(archive.getPath() + ".tmp"), "ppAdmin")
                .walkDepthFirst(tree));
        } finally {
            // The tree is closed even when the export or its assertion fails.
            tree.close();
        }
        return archive;
    }

    /** The archive's files (in all of its folders) whose names end so, one after the other; null for none. */
    private static String archived(File archive, String name) throws Exception {
        // Stays null until a match is found, so a caller can tell "no such file" apart from an
        // empty file.
        StringBuilder found = null;
        ZipFile zip = new ZipFile(archive);
        try {
            for (java.util.Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry folder = e.nextElement();
                // Only entries that are themselves zip files are opened; their inner entries are
                // the files searched.
                if (!folder.getName().endsWith(".zip")) continue;
                // The nested archive is streamed from the outer zip without extracting it to disk.
                ZipInputStream in = new ZipInputStream(zip.getInputStream(folder));
                for (ZipEntry f; (f = in.getNextEntry()) != null; ) {
                    if (f.getName().endsWith(name)) {
                        // Matching contents from every nested archive are appended one after
                        // another, so contains checks see them all.
                        found = found == null ? new StringBuilder() : found;
                        // Each matching entry is read in full and decoded as UTF-8.
                        found.append(new String(InventoryIOUtilities.read(in), "UTF-8"));
                    }
                }
            }
            // The outer zip is closed by the finally block whether or not a match was found.
            return found == null ? null : found.toString();
        } finally {
            zip.close();
        }
    }

    private static List<ResolverElectionItem> commit(File archive, List<String> changes) throws Exception {
        // The archive becomes the source tree and the running application the destination tree for
        // the comparison.
        InventoryTree imported = CommonFactory.buildXmlTree(archive, null);
        InventoryTree application = AppResidentFactory.buildApplicationTree(true);
        try {
            PropagationDifferencer differencer = new PropagationDifferencer(imported, application);
            // The policy is set at the root taxonomy with its last flag false; the entitlement
            // test sets that flag true and expects a delete operation.
            differencer.setGlobalPolicy(new InventoryNodePolicy(InventoryTaxonomy.getRootTaxonomy(), true, true, false));
            ResolverElections elections = differencer.generateDifferences();
            // Each operation is recorded as "name taxonomy", for example "Add
            // Application:portalservices:portal.WebApp:/ppPortal.Portal:home.Desktop", which is
            // what the tests search for.
            for (ResolverElectionItem item : elections.getAllOps()) {
                changes.add(item.getOperationName() + " " + item.getTaxonomy());
            }
            TreeResolver resolver = new TreeResolver();
            // The resolver applies the elections that the differencer generated to the application
            // tree.
            resolver.initialize(imported, application, elections);
            resolver.resolveTree();
            // An empty list means every operation was applied; both trees are closed afterwards
            // either way.
            return resolver.getFailedElections();
        } finally {
            imported.close();
            application.close();
        }
    }

    @Test
    public void portalDefinitionsAreExportedComparedAndCommitted() throws Exception {
        // The producer is added beside the portal so that the archive carries a library item that
        // is not a portal definition.
        portal("/ppPortal", "pp");
        ProducerInfo producer = new ProducerInfo("ppProducer");
        producer.setWsdlUrl("http://producer.example/wsdl");
        producer.setVendor("acme");
        ProducerManager.Factory.getAdapter().addProducer(producer, WEBAPP);
        // Before export the live desktop shows the main book's page with its portlet.
        assertEquals("pp home: ppFront[ppNews]", desktop("/ppPortal"));

        // The archive contains the desktop, the library page and the producer as they are at this
        // point.
        File archive = export("portal.zip");
        String toc = archived(archive, "toc.xml");
        // The table of contents names the desktop under its portal and the page under the library.
        assertTrue(toc, toc.contains("Application:portalservices:portal.WebApp:/ppPortal.Portal:home.Desktop"));
        assertTrue(toc, toc.contains("Application:portalservices:portal.WebApp:portal.Library:ppFront.Page"));
        // The desktop's XML file, which ends in ".portal", must name the page and the portlet by
        // label.
        String desktopXml = archived(archive, ".portal");
        assertNotNull(desktopXml);
        assertTrue(desktopXml, desktopXml.contains("<page label=\"ppFront\""));
        assertTrue(desktopXml, desktopXml.contains("<portlet label=\"ppNews\""));
        // The producer's file must carry its WSDL address.
        assertTrue(archived(archive, "ppProducer.Producer.pfprod").contains("http://producer.example/wsdl"));

        // the destination differs: no desktop, another title of the library page, no producer
        PortalFrameworkManagerHelper.getDesktopDefinitionManager().deleteDesktopDefinition(cc(), desktopId("/ppPortal", "home"));
        // Changing the title makes the page differ from the archive without removing it.
        PageDefinition page = PortalFrameworkManagerHelper.getPageDefinitionManager().getPageDefinition(cc(), "ppFront", WEBAPP);
        page.setLocalizationResource(texts("renamed"));
        PortalFrameworkManagerHelper.getPageDefinitionManager().updatePageDefinition(cc(), page);
        ProducerManager.Factory.getAdapter().removeProducer("ppProducer", WEBAPP, null, null, null);
        // Confirms that the destination really lacks the desktop before the commit.
        assertNull(desktop("/ppPortal"));

        // The expected changes map one to one onto the three differences made above: desktop
        // added, page localization updated, producer added.
        List<String> changes = new ArrayList<String>();
        List<ResolverElectionItem> failed = commit(archive, changes);
        assertTrue(changes.toString(), failed.isEmpty());
        assertTrue(changes.toString(), changes.contains("Add Application:portalservices:portal.WebApp:/ppPortal.Portal:home.Desktop"));
        assertTrue(changes.toString(), changes.contains(
            "Update Application:portalservices:portal.WebApp:portal.Library:ppFront.Page:ppFront.Localization"));
        assertTrue(changes.toString(), changes.contains("Add Application:portalservices:portal.WebApp:portal.Library:ppProducer.Producer"));

        // After the commit the desktop, the original page title and the producer are all back as
        // exported.
        assertEquals("pp home: ppFront[ppNews]", desktop("/ppPortal"));
        assertEquals("pp front", pageTitle("ppFront"));
        assertEquals("http://producer.example/wsdl",
            ProducerManager.Factory.getAdapter().getProducer("ppProducer", WEBAPP).getWsdlUrl());
    }

    @Test
    public void aPortalsContentFileAndAPortletUriWithAnAmpersandAreCommitted() throws Exception {
        // The portal is given a content file and the portlet a URI whose query contains an
        // ampersand.
        portal("/ppPortal", "pp");
        PortalPath path = new PortalPath("/ppPortal");
        PortalFrameworkManagerHelper.getPortalDefinitionManager().updatePortalDefinition(cc(), path,
            new PortalDefinition(WEBAPP, path, texts("pp portal"), "/pp.portal"));
        PortletDefinition news = PortalFrameworkManagerHelper.getPortletDefinitionManager().getPortletDefinition(cc(), "ppNews", WEBAPP);
        // The ampersand must come through the archive unchanged when it is written out and read
        // back.
        news.setContentUri("/index.jsp?from=pp&to=news");
        PortalFrameworkManagerHelper.getPortletDefinitionManager().updatePortletDefinition(cc(), news);
        // The export captures these values before the destination is changed below.
        File archive = export("content-uri.zip");

        // the destination's portal names another file, its portlet another URI
        PortalFrameworkManagerHelper.getPortalDefinitionManager().updatePortalDefinition(cc(), path,
            new PortalDefinition(WEBAPP, path, texts("pp portal"), "/moved.portal"));
        // The same portlet object is changed and updated, so only its URI differs from the
        // archive.
        news.setContentUri("/index.jsp");
        PortalFrameworkManagerHelper.getPortletDefinitionManager().updatePortletDefinition(cc(), news);

        List<String> changes = new ArrayList<String>();
        List<ResolverElectionItem> failed = commit(archive, changes);
        assertTrue(changes.toString(), failed.isEmpty());
        // Both values from the archive must replace the destination's values.
        assertEquals("/pp.portal",
            PortalFrameworkManagerHelper.getPortalDefinitionManager().getPortalDefinition(cc(), path, WEBAPP).getContentUri());
        assertEquals("/index.jsp?from=pp&to=news",
            PortalFrameworkManagerHelper.getPortletDefinitionManager().getPortletDefinition(cc(), "ppNews", WEBAPP).getContentUri());
    }

    @Test
    public void theWsrpFlagsOfAProxyPortletAreCommitted() throws Exception {
        // A proxy portlet with a producer handle, a portlet handle and a portlet file, whose
        // requires-URL-templates flag is true when exported.
        PortletDefinition proxy = new PortletDefinition(texts("pw proxy"), null, "/index.jsp", null, "pwProxy", null,
            false, true, null, (short) 0, false, false, 0, false, null, false, null, null, WEBAPP);
        proxy.setProducerHandle("pwProducer");
        proxy.setPortletHandle("pwHandle");
        proxy.setPortletFile("/pwProxy.portlet");
        proxy.setRequiresUrlTemplates(true);
        // The returned definition is kept because its id is needed for the update and for the
        // deletion in finally.
        proxy = PortalFrameworkManagerHelper.getPortletDefinitionManager().createPortletDefinition(cc(), proxy);
        // removePortals does not cover pwProxy, so this test deletes it itself, whatever the
        // outcome.
        try {
            File archive = export("wsrp-flags.zip");
            // the destination's proxy portlet does not require URL templates
            proxy.setRequiresUrlTemplates(false);
            // The destination now differs from the archive only in that flag.
            PortalFrameworkManagerHelper.getPortletDefinitionManager().updatePortletDefinition(cc(), proxy);

            List<String> changes = new ArrayList<String>();
            // The commit must bring the flag back to true.
            assertTrue(changes.toString(), commit(archive, changes).isEmpty());
            assertTrue(PortalFrameworkManagerHelper.getPortletDefinitionManager()
                .getPortletDefinition(cc(), "pwProxy", WEBAPP).isRequiresUrlTemplates());
        } finally {
            PortalFrameworkManagerHelper.getPortletDefinitionManager().deletePortletDefinitionWithCascade(cc(),
                proxy.getPortletDefinitionId());
        }
    }

    @Test
    public void aPortletCategoryEntitlementTheSourceLacksIsDeleted() throws Exception {
        // The root portlet category must exist before export so the archive includes it.
        PortalPortletHelper.createRootPortletCategory(WEBAPP); // kept if it is there already
        File archive = export("no-category-entitlement.zip");
        // the destination's root category has a visitor entitlement, kept under its id
        String categoryId = PortalFrameworkManagerHelper.getPortletCategoryManager().getRootCategory(cc(), WEBAPP)
            .getPortletCategoryDefinitionId().toString();
        // A view entitlement for anonymous visitors on the root category, keyed by the category's
        // id, is made only after the export, so the archive lacks it.
        SecurityPolicyItem policy = new SecurityPolicyItem(ApplicationHelper.getNonVersionedAppName(), WEBAPP,
            ResourceTaxonomyHelper.getDefinitionResourceItem(WEBAPP, "PortletCategory", categoryId, "view").getResourceTaxonomy(),
            null, null, Arrays.asList("AnonymousVisitor"), "view", null);
        policy.setPolicyUser(1);
        // The stored policy is what the commit is expected to remove.
        SecurityPolicyManager.createSecurityPolicy(policy);

        // The comparison is done inline because this test inspects the delete elections, which
        // commit does not return.
        InventoryTree imported = CommonFactory.buildXmlTree(archive, null);
        InventoryTree application = AppResidentFactory.buildApplicationTree(true);
        try {
            PropagationDifferencer differencer = new PropagationDifferencer(imported, application);
            // The last policy flag is true here, unlike in commit.
            differencer.setGlobalPolicy(new InventoryNodePolicy(InventoryTaxonomy.getRootTaxonomy(), true, true, true));
            ResolverElections elections = differencer.generateDifferences();
            List<String> deletes = new ArrayList<String>();
            for (ResolverElectionItem item : elections.getDeletes()) deletes.add(item.getTaxonomy().toString());
            // Exactly one delete is expected; a second one would mean the comparison also wants to
            // remove something beyond the new entitlement.
            assertEquals(deletes.toString(), 1, deletes.size());
            TreeResolver resolver = new TreeResolver();
            resolver.initialize(imported, application, elections);
            resolver.resolveTree();
            assertTrue(resolver.getFailedElections().isEmpty());
        } finally {
            imported.close();
            application.close();
        }
        // A null lookup shows that resolving the delete removed the entitlement.
        assertNull(SecurityPolicyManager.getSecurityPolicy(policy));
    }

    @Test
    public void aDesktopIsCommittedThroughThePropagationService() throws Exception {
        // Uses the ps prefix, so removePortals cleans it up after the test.
        portal("/psPortal", "ps");
        PropagationTest.Client admin = new PropagationTest.Client("ppAdmin");
        // The mutex is enabled before the download and released in finally, so a failing assertion
        // does not leave it held.
        assertEquals("SUCCESS", admin.call("MUTEX", "ENABLE", "true").opStatus);
        try {
            // The downloaded inventory is taken from the response stream named inventory, and the
            // status fields are checked next.
            byte[] inventory = admin.call("DOWNLOAD").streams.get("inventory");
            assertEquals(admin.opMessage, "SUCCESS", admin.opStatus);
            // Deleting the desktop makes the destination differ from the downloaded inventory.
            PortalFrameworkManagerHelper.getDesktopDefinitionManager().deleteDesktopDefinition(cc(), desktopId("/psPortal", "home"));
            assertNull(desktop("/psPortal"));
            assertEquals("SUCCESS", admin.upload(inventory).opStatus);
            // The commit's status is read from the client afterwards, with its log as the failure
            // message.
            admin.call("COMMIT", "allowMaintenanceModeDisabled", "true");
            assertEquals(admin.log(), "SUCCESS", admin.opStatus);
        } finally {
            admin.call("MUTEX", "ENABLE", "false");
        }
        // The desktop must be back with its page and portlet.
        assertEquals("ps home: psFront[psNews]", desktop("/psPortal"));
    }

    @Test
    public void aDesktopIsCommittedWithTheLibraryItemsTheDestinationLacks() throws Exception {
        // Uses the pd prefix, separate from the other service test.
        portal("/pdPortal", "pd");
        PropagationTest.Client admin = new PropagationTest.Client("ppAdmin");
        assertEquals("SUCCESS", admin.call("MUTEX", "ENABLE", "true").opStatus);
        try {
            byte[] inventory = admin.call("DOWNLOAD").streams.get("inventory");
            // Deleting the portal, book, page and portlet means the commit has to add the library
            // items along with the desktop; the @After run then finds little or nothing left to
            // delete.
            removePortals(); // as on a second server: no portal, desktop, book, page or (theme-less) portlet
            assertNull(desktop("/pdPortal"));
            assertEquals("SUCCESS", admin.upload(inventory).opStatus);
            admin.call("COMMIT", "allowMaintenanceModeDisabled", "true");
            assertEquals(admin.log(), "SUCCESS", admin.opStatus);
        } finally {
            admin.call("MUTEX", "ENABLE", "false");
        }
        // The desktop renders with its page and portlet only if those library items were recreated
        // as well.
        assertEquals("pd home: pdFront[pdNews]", desktop("/pdPortal"));
    }

    @Test
    public void aDesktopNamingAPortletTheDestinationLacksIsNotImported() throws Exception {
        // Exporting this desktop's XML gives a document that names the real portlet label.
        portal("/pmPortal", "pm");
        String xml = PortalXIPHelper.exportDesktop(WEBAPP, "/pmPortal", "home");
        assertTrue(xml, xml.contains("<portlet label=\"pmNews\""));
        // Every occurrence of the label is replaced, so the changed XML names only a portlet that
        // does not exist.
        String missing = xml.replace("pmNews", "pmNoSuchPortlet");

        // The import under the label copy returns null for the XML that names the missing portlet.
        assertNull(PortalXIPHelper.importDesktop(null, WEBAPP, "/pmPortal", "copy", missing, true, true, true, true, false));
        // Either a null result or ObjectNotFoundException counts as the desktop being absent.
        try {
            assertNull("a desktop was imported without its portlet",
                PortalFrameworkManagerHelper.getDesktopDefinitionManager().getDesktopDefinition(cc(), desktopId("/pmPortal", "copy")));
        } catch (ObjectNotFoundException expected) {
            // not imported
        }
        // The unchanged XML imports under the same label, so the earlier failure came from the
        // missing portlet.
        assertNotNull(PortalXIPHelper.importDesktop(null, WEBAPP, "/pmPortal", "copy", xml, true, true, true, true, false));
        assertNotNull(PortalFrameworkManagerHelper.getDesktopDefinitionManager().getDesktopDefinition(cc(), desktopId("/pmPortal", "copy")));
        // Exporting a desktop label that does not exist gives null rather than XML.
        assertNull(PortalXIPHelper.exportDesktop(WEBAPP, "/pmPortal", "nowhere"));
    }
}
