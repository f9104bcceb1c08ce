/*
 * Imports portal books and pages into the current web application, either from artifacts the user
 * selected in a DotPortal tree or straight from resource paths. Selected artifact ids are first
 * reduced to their topmost selected ancestors. Each of those is wrapped in a generated portal:root
 * document, disassembled into a BookView or PageView, and saved through a definition manager bean.
 * Resources are read through ApplicationHelper with a "webApp#path" key, after any leading web app
 * name is stripped from the path. A non-empty conflict option is parsed as an integer and set as
 * the disassembler template action for every import.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.NetuixHomeFactory;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.transform.disassembler.XmlDisassembler;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerContext;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerException;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerFactory;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.xbeans.netuix.BookType;
import com.bea.netuix.xbeans.netuix.PageType;
import com.bea.netuix.xbeans.portal_support.RootDocument;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.io.InputStreamUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.servlet.http.HttpServletRequest;

import weblogic.xml.util.StringInputStream;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Encapsulates the high level import needs of the import app import and preview.
 *
 */
public class ImportHelper {


    /**
     * Debug state is read once when the class loads, so switching debugging on later has no effect
     * on this class.
     */
    private static final boolean DEBUG =
            Debug.getInstance(ImportHelper.class).isOn();
    /**
     * Empty portal:root document that declares the netuix, html, xsi and portal namespaces;
     * importRoot parses a fresh copy and inserts one book or page into it.
     */
    private static final String rootString =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<portal:root xmlns:netuix=\"http://www.bea.com/servers/netuix/xsd/controls/netuix/1.0.0\"\n"
                    + "             xmlns:html=\"http://www.w3.org/1999/xhtml-netuix-modified/1.0.0\"\n"
                    + "             xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
                    + "             xmlns:portal=\"http://www.bea.com/servers/netuix/xsd/portal/support/1.0.0\"\n"
                    + "             xsi:schemaLocation=\"http://www.bea.com/servers/netuix/xsd/portal/support/1.0.0 portal-support-1_0_0.xsd\">\n"
                    + "</portal:root>";

    /**
     * Messages get the "ImportWizardHelper." prefix and are dropped unless DEBUG was on at class
     * load; callers still build the message string every time.
     */
    private static void log(final String s) {

        if (DEBUG) {

            Utilities.debugMessage("ImportWizardHelper." + s);

        }
    }

    /**
     * Resources are addressed as "webAppName#path", e.g. "myApp#portals/a.portal", so the path
     * must already be relative to the web app.
     */
    public static InputStream getArtifactInputStream(final String webAppName, final String path)
            throws IOException {

        log("getting " + webAppName + "#" + path);

        return ApplicationHelper.getResourceAsStream(webAppName + "#" + path);

    }

    /**
     * Returns true when criteria occurs anywhere in artPath, ignoring case, so "Books" matches
     * "portals/mybooks/b.book"; a null argument gives false.
     */
    public static boolean artifactStartsWith(final String criteria, final String artPath) {

        if (criteria == null || artPath == null) {

            return false;

        }

        if (artPath.toLowerCase().indexOf(criteria.toLowerCase()) != -1) {

            return true;

        }

        return false;

    }

    /**
     * Loads and parses a portal artifact for the session's web app. Any Throwable, including a
     * missing resource or a parse failure, is logged through the admin tools logger and turned
     * into a null return, so callers must check for null.
     */
    public static DotPortal getDotPortal(final HttpServletRequest request, String portalPath) {

        assert request != null;
        assert portalPath != null;

        InputStream is = null;
        final String webAppName = Utilities.getCurrentWebApp(request.getSession());

        try {

            // The caller may pass a path that starts with the web app name; it is stripped here so
            // the web app name does not appear twice in the "webApp#path" key.
            portalPath = stripWebApp(webAppName, portalPath);
            is = getArtifactInputStream(webAppName, portalPath);

            return new DotPortal(webAppName, is);

        } catch (Throwable e) {

            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);

        } finally {

            // Runs on success and on failure alike, so the stream is closed as soon as the
            // DotPortal constructor returns or throws.
            InputStreamUtilities.close(is);
        }

        return null;
    }

    /**
     * Imports only the top-level selections but returns the artifact of every selected id, in the
     * order given, nested ones included. Ids are numeric strings; a non-numeric id throws
     * NumberFormatException. An exception from importRoot propagates before any artifact is
     * collected.
     */
    public static List<Object> importDotPortal(final HttpServletRequest request,
                                               final DotPortal dotPortal, final String[] artifacts, final String conflictOption)
            throws Exception {

        assert request != null;
        assert dotPortal != null;
        assert artifacts != null;

        final String webAppName = Utilities.getCurrentWebApp(request.getSession());
        final ArrayList<Object> imported = new ArrayList<Object>();
        final List<String> selectedArtifacts = Arrays.asList(artifacts);

        // we need to end up with a list of the top level containers to import
        // first.  Basically, after we get rid of redundant selected artifacts
        // (those who have other selected artifacts as parents), the remaining
        // list will be the unique top level parents we need to import.  To get this
        // list we have to go up the parent structure of the artifact tree until
        // we find unselected parents.

        log("getting top level containers");

        final List<DotPortal.ArtifactTreeNode> topLevelContainers = getTopLevelContainers(dotPortal, selectedArtifacts);

        log("got " + topLevelContainers);

        // Only these roots are imported; nested selections are carried inside their ancestor's
        // XML.
        for (int i = 0; i < topLevelContainers.size(); i++) {

            final DotPortal.ArtifactTreeNode artifactTreeNode = topLevelContainers.get(i);

            log("importing root");
            importRoot(request, webAppName, artifactTreeNode.getArtifact(), conflictOption);
            log("finished");
        }

        // This second pass only gathers artifacts for the result and imports nothing.
        for (int i = 0; i < artifacts.length; i++) {

            final int id = Integer.parseInt(artifacts[i]);

            log("looking for artifact " + id);

            final DotPortal.ArtifactTreeNode atn = dotPortal.findTreeNode(id);

            log("found " + atn);

            assert atn != null : "null tree node returned from dotPortal";

            imported.add(atn.getArtifact());

        }

        return imported;

    }

    /**
     * For each selected id, walks parent ids upward until a negative id and keeps the highest
     * ancestor that is itself selected. If some ancestor is already in the result, the id is
     * skipped because that ancestor covers it. Example: 5's parent is 3, 3's parent is 1, 1's
     * parent is -1, and "5" and "3" are selected. "5" climbs to 3 (selected) and then 1 (not
     * selected), so node 3 is added; "3" then climbs to 1, ends on node 3, which is already
     * listed, and adds nothing.
     */
    private static List<DotPortal.ArtifactTreeNode> getTopLevelContainers(final DotPortal dotPortal,
                                                                final List<String> selectedArtifacts) throws Exception {

        final List<DotPortal.ArtifactTreeNode> parents = new ArrayList<DotPortal.ArtifactTreeNode>();

        log("selected artifacts are " + selectedArtifacts);

        for (int i = 0; i < selectedArtifacts.size(); i++) {

            final int id = Integer.parseInt(selectedArtifacts.get(i));
            DotPortal.ArtifactTreeNode topDog = dotPortal.findTreeNode(id);

            assert topDog != null : "null tree node returned from dotPortal";

            log("have selected artifact for " + id + ":" + topDog);

            int atnParentId = topDog.getParentArtifactId();
            boolean parentListed = false;

            while (atnParentId >= 0) {

                log("parent id is " + atnParentId);

                final DotPortal.ArtifactTreeNode parent = dotPortal.findTreeNode(atnParentId);

                assert parent != null : "null tree node returned from dotPortal";

                // Stopping at an ancestor that is already listed keeps a descendant from being
                // added next to a container that includes it.
                if (parents.contains(parent)) {

                    log("parent is already listed ");
                    parentListed = true;
                    break;
                }

                log("have parent " + parent.getArtifactId() + " with parent id " + parent.getParentArtifactId());

                // The selection is compared as text, so ids must be written the way "" + int
                // prints them, e.g. "7" and not "07".
                if (selectedArtifacts.contains("" + atnParentId)) {

                    topDog = parent;

                }

                atnParentId = (parent == null ? -1 : parent.getParentArtifactId());
            }

            // The contains check prevents a duplicate entry when two selections resolve to the
            // same top node.
            if (!parentListed && !parents.contains(topDog)) {

                log("adding to parents " + topDog.getArtifactId());

                parents.add(topDog);

            }
        }

        return parents;

    }

    /**
     * Wraps one book or page in a fresh portal:root document parsed from rootString on every call,
     * so no document is shared between imports. artifact must be a BookType or PageType. Any other type
     * fails the assert, or, with asserts off, the PageType cast.
     */
    private static void importRoot(final HttpServletRequest request, final String webAppName,
                                   final Object artifact, final String conflictOption) throws Exception {

        final boolean isBook = artifact instanceof BookType;

        assert isBook || artifact instanceof PageType;

        log("parsing root string");

        final RootDocument rd = RootDocument.Factory.parse(rootString);

        final RootDocument.Root root = rd.getRoot();
        InputStream is = null;

        try {

            is = null;

            if (isBook) {

                log("importing book t ype");

                final BookType bt = (BookType) artifact;
                // Setting the book into the root and serializing with xmlText gives the
                // disassembler a complete portal:root document that holds just this one book.
                root.setBook(bt);
                is = new StringInputStream(rd.xmlText());
                importBook(request, webAppName, is, conflictOption);

            } else {

                log("importing page t ype");

                final PageType pt = (PageType) artifact;
                root.setPage(pt);
                is = new StringInputStream(rd.xmlText());
                importPage(request, webAppName, is, conflictOption);

            }

            log("importing sucessful");

        } finally {

            InputStreamUtilities.close(is);
        }
    }

    /**
     * Disassembles one book from a portal:root XML stream into a BookView and stores it as a new
     * book definition. A non-empty conflict option must be a decimal integer, or
     * NumberFormatException is thrown; a null or empty option leaves the CustomizationContext
     * default in place. The stream is not closed here; callers close it.
     */
    private static void importBook(final HttpServletRequest request, final String webAppName,
                                   final InputStream is, final String conflictOption) throws Exception {

        assert request != null;
        assert webAppName != null;
        assert is != null;

        final ImportDisassemblerContext idc = new ImportDisassemblerContext(is, webAppName);
        final XmlDisassembler dis = XmlDisassemblerFactory.newInstance(idc);
        final BookView bookView = (BookView) dis.toView();
        final CustomizationContext cc = new CustomizationContext(request);

        if (conflictOption != null && conflictOption.length() > 0) {

            cc.setDisassemblerTemplateAction(Integer.parseInt(conflictOption));
        }

        // A new manager bean is created for each import.
        getBookDefinitionManager().createBookDefinition(cc, bookView);

    }

    /**
     * Same steps as importBook, but for a page: the disassembled view is cast to PageView and
     * saved through the page definition manager.
     */
    private static void importPage(final HttpServletRequest request, final String webAppName,
                                   final InputStream is, final String conflictOption) throws Exception {

        assert request != null;
        assert webAppName != null;
        assert is != null;

        final ImportDisassemblerContext idc = new ImportDisassemblerContext(is, webAppName);
        final XmlDisassembler dis = XmlDisassemblerFactory.newInstance(idc);
        final PageView pageView = (PageView) dis.toView();
        final CustomizationContext cc = new CustomizationContext(request);

        if (conflictOption != null && conflictOption.length() > 0) {

            cc.setDisassemblerTemplateAction(Integer.parseInt(conflictOption));
        }

        getPageDefinitionManager().createPageDefinition(cc, pageView);

    }

    /**
     * Imports each path as a standalone book file, in array order. The first failure propagates
     * and stops the loop, so later paths are not imported; each stream that was opened is closed
     * in the finally block of its own iteration.
     */
    public static void importBooks(final HttpServletRequest request, final String[] paths, final String conflictOption)
            throws Exception {

        assert request != null;
        assert paths != null;

        InputStream is = null;
        final String webAppName = Utilities.getCurrentWebApp(request.getSession());

        for (int i = 0; i < paths.length; i++) {

            try {

                final String path = stripWebApp(webAppName, paths[i]);

                is = ApplicationHelper.getResourceAsStream(webAppName + "#" + path);
                importBook(request, webAppName, is, conflictOption);
                log("imported book " + path);

            } finally {

                InputStreamUtilities.close(is);
            }
        }
    }

    /**
     * Page counterpart of importBooks, with the same order and the same behavior on failure.
     */
    public static void importPages(final HttpServletRequest request, final String[] paths, final String conflictOption)
            throws Exception {

        assert request != null;
        assert paths != null;

        InputStream is = null;
        final String webAppName = Utilities.getCurrentWebApp(request.getSession());

        for (int i = 0; i < paths.length; i++) {

            try {

                final String path = stripWebApp(webAppName, paths[i]);

                is = ApplicationHelper.getResourceAsStream(webAppName + "#" + path);
                importPage(request, webAppName, is, conflictOption);
                log("imported page " + path);

            } finally {

                InputStreamUtilities.close(is);
            }
        }
    }

    /**
     * If the path begins with the web app name followed by '/', the name and the '/' are
     * removed. Example: "myApp" with "myApp/portals/a.portal" gives "portals/a.portal". Other
     * paths come back unchanged.
     */
    private static String stripWebApp(final String webAppName, String path) {

        String wapp = webAppName;

        // A leading '/' on the web app name is dropped, so "/myApp" still matches paths that start
        // with "myApp/".
        if (wapp.startsWith("/") && wapp.length() > 0) {

            wapp = wapp.substring(1);
        }

        // Requiring the trailing '/' stops web app "myApp" from cutting the front off
        // "myAppX/a.portal".
        if (path.startsWith(wapp + "/")) {

            path = path.substring(wapp.length() + 1);

        }

        return path;
    }

    /**
     * Disassembler context that passes the XML stream to the base class and reports the JVM
     * default locale, no desktop definition, and the web app name given at construction.
     */
    static class ImportDisassemblerContext extends XmlDisassemblerContext {

        /**
         * Web app that the imported definitions belong to; returned by getWebAppName.
         */
        private String webApp = null;

        public ImportDisassemblerContext(final InputStream xmlIn, final String webappName) {
            super(xmlIn);
            webApp = webappName;
        }

        /**
         * Determines the the <code>Locale</code> of the XML document being disassembled.
         * Uses the default Locale.
         *
         * @return the <code>Locale</code> of the document being disassembled
         * @throws com.bea.netuix.application.transform.disassembler.XmlDisassemblerException
         */
        @Override
        public Locale getDocumentLocale() throws XmlDisassemblerException {
            return Locale.getDefault();
        }

        /**
         * Provides the <code>DesktopDefinitionId</code> of the disassembled
         * <code>BookDefinition</code> or <code>PageDefinition</code>.
         * Always <code>null</code> here.
         *
         * @return <code>null</code>
         * @throws com.bea.netuix.application.transform.disassembler.XmlDisassemblerException
         */
        @Override
        public DesktopDefinitionId getDesktopDefinitionId()
                throws XmlDisassemblerException {
            return null;
        }

        @Override
        public String getWebAppName() {
            return webApp;
        }

    }

    /**
     * Creates a new manager bean from its home on every call; a failed lookup or create surfaces
     * as RemoteException or CreateException.
     */
    private static BookDefinitionManager getBookDefinitionManager() throws RemoteException, CreateException {

        return NetuixHomeFactory.getInstance()
                .getBookDefinitionManagerHome().create();

    }

    /**
     * Page counterpart of getBookDefinitionManager, with the same per-call creation.
     */
    private static PageDefinitionManager getPageDefinitionManager()
            throws RemoteException, CreateException {

        return NetuixHomeFactory.getInstance()
                .getPageDefinitionManagerHome().create();

    }
}
