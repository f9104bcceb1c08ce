// Stand-in for the portal framework's rendering of a portlet window: it gives the requests of a
// portlet (its .portlet file and the page flows and pages in its folder) the portlet's contexts.
package com.bea.netuix.servlets.controls.portlet;

import com.bea.netuix.application.manager.persistence.memory.WebAppFiles;
import com.bea.netuix.servlets.controls.application.MetaData;
import com.bea.netuix.servlets.controls.application.ThemePresentationContext;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.netuix.servlets.controls.window.WindowMode;
import com.bea.netuix.servlets.manager.AppContext;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.SessionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.security.Security;
import weblogic.security.SubjectUtils;

/**
 * Shows portlets outside a desktop. Each .portlet file of the web application that names a
 * {@code contentUri} is a portlet window:
 * <pre>
 * &lt;portlet definitionLabel="..." title="..." contentUri="/a/b/xController.jpf" editUri="/a/b/options/yController.jpf"&gt;
 *   &lt;preference name="..." value="..." [readOnly="true"]/&gt;*
 *   &lt;metadata name="..." value="..."/&gt;*
 * &lt;/portlet&gt;
 * </pre>
 * A request of the .portlet file shows the window: the content URI in view mode, the edit URI in
 * edit mode (the parameter {@code _mode=view|edit} switches; the mode is kept in the session).
 * The requests of the page flows and pages under the folder of the portlet's page flow (and, for
 * paths that belong to no portlet, those of the session's last portlet) get the portlet's
 * {@link PortletBackingContext} and {@link PortletPresentationContext}, with the user's
 * {@link PortletPreferencesImpl preferences} and the portlet's meta data. A mode change that the
 * request asks for ({@link PortletBackingContext#setupModeChangeEvent}) applies to the next showing
 * of the window.
 */
public class PortletWindowFilter implements Filter {

    private static final Logger LOG = Logger.getLogger(PortletWindowFilter.class.getName());

    /** The request parameter that switches the window's mode. */
    public static final String MODE_PARAM = "_mode";

    /** The request attribute that holds the web path of the portlet's .portlet file (for views' links). */
    public static final String WINDOW_PATH_ATTRIBUTE = "portletWindowPath";

    private static final String WINDOW_ATTRIBUTE = PortletWindowFilter.class.getName() + ".window";
    private static final String CURRENT_ATTRIBUTE = PortletWindowFilter.class.getName() + ".current";
    private static final String MODE_ATTRIBUTE = PortletWindowFilter.class.getName() + ".mode.";

    private static List<Window> windows;

    /** A portlet window: what its .portlet file says. */
    static final class Window {
        String path;
        String folder;
        String definitionLabel;
        String title;
        String contentUri;
        String editUri;
        /** Whether the content is a page flow (its folder and the folders below are the portlet's). */
        boolean pageFlow;
        final Map<String, String[]> preferences = new LinkedHashMap<String, String[]>();
        final Set<String> readOnly = new HashSet<String>();
        final List<MetaData> metaData = new ArrayList<MetaData>();
    }

    public void init(FilterConfig config) {
    }

    public void destroy() {
    }

    /**
     * The web path of the .portlet file of the portlet the request is served for, or null.
     */
    public static String getWindowPath(HttpServletRequest request) {
        Object w = request.getAttribute(WINDOW_ATTRIBUTE);
        return w instanceof Window ? ((Window) w).path : null;
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        String path = path(request);
        Window window = window(path);
        boolean showWindow = window != null && window.path.equals(path);
        HttpSession session = request.getSession();
        if (window == null) {
            String current = (String) session.getAttribute(CURRENT_ATTRIBUTE);
            for (Window w : windows()) {
                if (w.path.equals(current)) {
                    window = w;
                }
            }
        }
        if (window == null) {
            chain.doFilter(req, res);
            return;
        }
        String modeKey = MODE_ATTRIBUTE + window.path;
        if (showWindow && request.getParameter(MODE_PARAM) != null) {
            session.setAttribute(modeKey, request.getParameter(MODE_PARAM));
        }
        PortletBackingContext backing = putContexts(request, window, window.definitionLabel, window.definitionLabel);
        boolean edit = backing.getWindowMode() == WindowCapabilities.EDIT;

        if (showWindow) {
            request.getRequestDispatcher(edit ? window.editUri : window.contentUri).forward(req, res);
        } else {
            chain.doFilter(req, res);
        }
        if (backing.getModeChangeEvent() != null) {
            session.setAttribute(modeKey, backing.getModeChangeEvent());
        }
    }

    /**
     * Gives a request that shows a portlet of a portal file on its own (the publish command's
     * request of a portlet's content, parameters {@code _portlet.portalUrl} and
     * {@code _portlet.instanceLabel}) the contexts the portal renders such a portlet with: those of
     * the portlet window whose page flow it addresses, of the instance label and with no instance
     * id (a portal file has no stored instances), a desktop rendered from a .portal file and no
     * theme. The context accessors call it when the request has none.
     */
    public static void putPublishedContexts(HttpServletRequest request) {
        String label = request.getParameter("_portlet.instanceLabel");
        Window window = label == null ? null : window(path(request));
        if (window != null) {
            AppContext app = new AppContext(window.title);
            app.setWebAppName(ApplicationHelper.getWebAppName(request));
            app.setDotPortal(true);
            app.setOn(request);
            new ThemePresentationContext(null, null).setOn(request);
            putContexts(request, window, null, label);
        }
    }

    private static String path(HttpServletRequest request) {
        return request.getServletPath() + (request.getPathInfo() == null ? "" : request.getPathInfo());
    }

    /** The window of the .portlet file of the path, else the one whose page-flow folder (the deepest) holds it. */
    private static Window window(String path) {
        Window window = null;
        for (Window w : windows()) {
            if (w.path.equals(path)) {
                return w;
            }
            if (w.pageFlow && path.startsWith(w.folder)
                    && (window == null || w.folder.length() > window.folder.length())) {
                window = w;
            }
        }
        return window;
    }

    /** Puts the window's contexts on the request (in the session's mode of the window); returns its backing context. */
    private static PortletBackingContext putContexts(HttpServletRequest request, Window window, String instanceId,
                                                     String label) {
        HttpSession session = request.getSession();
        session.setAttribute(CURRENT_ATTRIBUTE, window.path);
        // as the portal does for its pages: the profile of the logged-in visitor is bound to the session
        if (SessionHelper.getProfile(request) == null && SessionHelper.getAuthenticatedUserId(request) != null) {
            SessionHelper.getProfile(request, true);
        }
        String mode = (String) session.getAttribute(MODE_ATTRIBUTE + window.path);
        boolean edit = WindowCapabilities.EDIT.getName().equals(mode) && window.editUri != null;

        PortletPreferencesImpl preferences = new PortletPreferencesImpl(user(request) + "/" + window.definitionLabel,
                window.preferences, window.readOnly);
        PortletBackingContext backing = new PortletBackingContext(instanceId, window.definitionLabel, label);
        backing.setTitle(window.title);
        backing.setWindowMode((WindowMode) (edit ? WindowCapabilities.EDIT : WindowCapabilities.VIEW));
        backing.setWindowState(WindowCapabilities.NORMAL);
        backing.addCapability(WindowCapabilities.VIEW);
        if (window.editUri != null) {
            backing.addCapability(WindowCapabilities.EDIT);
        }
        backing.setPreferences(preferences);
        for (MetaData m : window.metaData) {
            backing.addMetaData(m);
        }
        backing.setOn(request);
        PortletPresentationContext presentation = new PortletPresentationContext(instanceId, window.definitionLabel);
        presentation.setLabel(label);
        presentation.setTitle(window.title);
        presentation.setPortletPreferences(preferences);
        presentation.setOn(request);
        request.setAttribute(WINDOW_ATTRIBUTE, window);
        request.setAttribute(WINDOW_PATH_ATTRIBUTE, window.path);
        return backing;
    }

    private static String user(HttpServletRequest request) {
        if (request.getRemoteUser() != null) {
            return request.getRemoteUser();
        }
        String user = SubjectUtils.getUsername(Security.getCurrentSubject());
        return user == null ? "<anonymous>" : user;
    }

    /** The portlet windows of the web application (read once). */
    static synchronized List<Window> windows() {
        if (windows == null) {
            List<Window> found = new ArrayList<Window>();
            for (String path : WebAppFiles.find(new String[] {".portlet"})) {
                try {
                    Window w = read(path);
                    if (w != null) {
                        found.add(w);
                    }
                } catch (Exception e) {
                    LOG.log(Level.WARNING, "Portlet " + path + " not read: " + e.getMessage(), e);
                }
            }
            windows = found;
        }
        return windows;
    }

    private static Window read(String path) throws Exception {
        InputStream in = WebAppFiles.open(path);
        if (in == null) {
            return null;
        }
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } finally {
            in.close();
        }
        String contentUri = root.getAttribute("contentUri");
        if (contentUri.length() == 0) {
            return null;
        }
        Window w = new Window();
        w.path = path;
        w.contentUri = contentUri;
        w.folder = contentUri.substring(0, contentUri.lastIndexOf('/') + 1);
        w.pageFlow = contentUri.endsWith(".jpf");
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".portlet".length());
        w.definitionLabel = root.getAttribute("definitionLabel").length() > 0 ? root.getAttribute("definitionLabel") : name;
        w.title = root.getAttribute("title").length() > 0 ? root.getAttribute("title") : w.definitionLabel;
        w.editUri = root.getAttribute("editUri").length() > 0 ? root.getAttribute("editUri") : null;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            String[] value = new String[] {e.getAttribute("value")};
            if ("preference".equals(e.getTagName())) {
                w.preferences.put(e.getAttribute("name"), value);
                if ("true".equals(e.getAttribute("readOnly"))) {
                    w.readOnly.add(e.getAttribute("name"));
                }
            } else if ("metadata".equals(e.getTagName())) {
                w.metaData.add(new MetaData(e.getAttribute("name"), value));
            }
        }
        return w;
    }
}
