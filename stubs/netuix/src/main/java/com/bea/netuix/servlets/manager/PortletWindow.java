// Stand-in for the portal framework's rendering of one portlet window (its backing file, contexts and page-flow content); the framework has no API of this name.
package com.bea.netuix.servlets.manager;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PlaceholderView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.servlets.controls.application.ThemePresentationContext;
import com.bea.netuix.servlets.controls.content.backing.JspBacking;
import com.bea.netuix.servlets.controls.page.BookBackingContext;
import com.bea.netuix.servlets.controls.page.BookPresentationContext;
import com.bea.netuix.servlets.controls.page.PageBackingContext;
import com.bea.netuix.servlets.controls.page.PagePresentationContext;
import com.bea.netuix.servlets.controls.portlet.PortletInstancePreferences;
import com.bea.netuix.servlets.controls.portlet.PortletPresentationContext;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.netuix.servlets.controls.window.WindowMode;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portlet.prefs.spi.PortletPreferencesId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.PortletPreferences;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.core.urls.MutableURI;
import org.apache.beehive.netui.core.urls.URLRewriter;
import org.apache.beehive.netui.core.urls.URLRewriterService;
import org.apache.beehive.netui.core.urls.URLType;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * One portlet window of a portal page, as the portal renders it: the portlet instance of a
 * desktop page (found by the page's and the portlet's definition labels), its backing file, the
 * contexts the portlet's code reads (portlet, page, book, theme, application), its preferences and
 * the page-flow action a request addresses to it.
 * <p>
 * The steps of a request: {@link #processPostback()} puts the contexts on the request, runs the
 * backing file's init and handlePostbackData and then the action the request names for the
 * window (parameters {@code _nfpb=true}, {@code _windowLabel=LABEL} and
 * {@code LABEL_actionOverride=/folder/action}: {@code /folder/action.do} runs, its output kept);
 * the mode it asks for ({@link #getModeChange()}) is applied by the caller ({@link #setMode});
 * {@link #preRender()} runs the backing file's preRender (which may hide the window);
 * {@link #render} writes the action's output, or the content of the window's mode;
 * {@link #close()} takes the contexts off the request. An action that redirects stands for
 * a request that shows the page again: the backing file's handlePostbackData runs once more and
 * the window shows its content.
 * <p>
 * Page-flow content is entered (its .jpf) the first time the window shows it in a mode; later
 * the flow's {@code refresh} action runs when it has one, else it is entered again. The action
 * URLs the page flows write (PageFlowUtils) lead through the portal page: the portal URL given,
 * the page parameters and the window's action parameters.
 */
public final class PortletWindow {

    private static final Logger LOG = Logger.getLogger(PortletWindow.class.getName());

    /** The modes of a window. */
    public static final String VIEW = "view";
    public static final String EDIT = "edit";

    /** The parameters that address an action to a window. */
    public static final String NFPB_PARAM = "_nfpb";
    public static final String WINDOW_LABEL_PARAM = "_windowLabel";
    public static final String ACTION_OVERRIDE_SUFFIX = "_actionOverride";

    private static final String ENTERED_ATTR_PREFIX = PortletWindow.class.getName() + ".entered:";
    private static final String SCOPE_ID_ATTR = "netui:scopeId";
    private static final String[] CONTEXT_ATTRS = {
        PortletBackingContext.class.getName(), PortletPresentationContext.class.getName(),
        PageBackingContext.class.getName(), PagePresentationContext.class.getName(),
        BookBackingContext.class.getName(), BookPresentationContext.class.getName(),
        ThemePresentationContext.class.getName(), AppContext.class.getName(), SCOPE_ID_ATTR};

    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private final String portalUrl;
    private final Map<String, String> pageParameters;
    private final PortletDefinition definition;
    private final String instanceId;
    private final String windowLabel;
    private final PortletPreferencesId preferencesId;
    private final PortletBackingContext backingContext;
    private final PortletPresentationContext presentationContext;
    private final Map<String, Object> saved = new HashMap<String, Object>();
    private final URLRewriter rewriter;
    private JspBacking backing;
    private String mode;
    private Captured actionResult;
    private boolean redirected;
    private boolean removed;

    private PortletWindow(HttpServletRequest request, HttpServletResponse response, String portalUrl,
                          Map<String, String> pageParameters, DesktopView desktop, BookView book, PageView page,
                          PortletView portlet, String mode) {
        this.request = request;
        this.response = response;
        this.portalUrl = portalUrl;
        this.pageParameters = pageParameters == null ? Collections.<String, String>emptyMap() : pageParameters;
        this.definition = portlet.getPortletDefinition();
        PortletInstance instance = portlet.getPortletInstance();
        this.instanceId = String.valueOf(portlet.getPortletInstanceId().getId());
        this.windowLabel = instance.getInstanceLabel();
        this.mode = mode;
        for (String name : CONTEXT_ATTRS) {
            saved.put(name, request.getAttribute(name));
        }

        DesktopDefinitionId desktopId = desktop.getDesktopDefinitionId();
        AppContext app = new AppContext(desktop.getDesktopDefinition() == null ? null
                                        : desktop.getDesktopDefinition().getTitle());
        app.setWebAppName(desktopId.getWebAppName());
        app.setPortalPath(String.valueOf(desktopId.getPortalPath()));
        app.setDesktopPath(String.valueOf(desktopId.getDesktopPath()));
        app.setDotPortal(false);
        app.setOn(request);

        String bookId = book.getBookInstanceId() == null ? null : String.valueOf(book.getBookInstanceId().getId());
        BookBackingContext bookBacking = new BookBackingContext(bookId, book.getDefinitionLabel());
        bookBacking.setTitle(book.getTitle());
        bookBacking.setOn(request);
        BookPresentationContext bookPresentation = new BookPresentationContext(bookId, book.getDefinitionLabel());
        bookPresentation.setTitle(book.getTitle());
        bookPresentation.setOn(request);
        String pageId = String.valueOf(page.getPageInstanceId().getId());
        PageBackingContext pageBacking = new PageBackingContext(pageId, page.getDefinitionLabel());
        pageBacking.setTitle(page.getTitle());
        pageBacking.addCapability(WindowCapabilities.VIEW);
        pageBacking.addCapability(WindowCapabilities.EDIT);
        bookBacking.addPageBackingContext(pageBacking);
        pageBacking.setOn(request);
        PagePresentationContext pagePresentation = new PagePresentationContext(pageId, page.getDefinitionLabel());
        pagePresentation.setTitle(page.getTitle());
        pagePresentation.addCapability(WindowCapabilities.VIEW);
        pagePresentation.addCapability(WindowCapabilities.EDIT);
        pagePresentation.setParentBookPresentationContext(bookPresentation);
        pagePresentation.setOn(request);

        ThemeDefinitionId themeId = instance.getThemeDefinitionId() != null ? instance.getThemeDefinitionId()
            : definition.getThemeDefinitionId();
        ThemeDefinition theme = null;
        if (themeId != null) {
            try {
                theme = PortalStore.getInstance().getTheme(new CustomizationContext(request), themeId);
            } catch (RuntimeException e) {
                theme = null; // a theme that is gone renders as none
            }
        }
        new ThemePresentationContext(themeId == null ? null : String.valueOf(themeId.getId()),
                                     theme == null ? null : theme.getDefinitionLabel()).setOn(request);

        preferencesId = new PortletPreferencesId(portlet.getPortletInstanceId().getId(), app.getWebAppName(),
                                                 app.getPortalPath(), app.getDesktopPath());
        backingContext = new PortletBackingContext(instanceId, definition.getDefinitionLabel(), windowLabel);
        backingContext.setParentBackingContext(pageBacking);
        presentationContext = new PortletPresentationContext(instanceId, definition.getDefinitionLabel());
        presentationContext.setLabel(windowLabel);
        load(instance);
        addCapabilities();
        setMode(mode);
        backingContext.setOn(request);
        presentationContext.setOn(request);
        List<String> scope = new ArrayList<String>();
        scope.add(windowLabel);
        request.setAttribute(SCOPE_ID_ATTR, scope);

        rewriter = new URLRewriter() {
            public void rewriteURL(ServletContext servletContext, ServletRequest req, ServletResponse resp,
                                   MutableURI url, URLType type, boolean needsToBeSecure) {
                String path = url.getPath();
                String context = request.getContextPath();
                if (type != URLType.ACTION || !path.endsWith(".do") || !path.startsWith(context + "/")) {
                    return;
                }
                String action = path.substring(context.length(), path.length() - ".do".length());
                url.setPath(PortletWindow.this.portalUrl);
                for (Map.Entry<String, String> e : PortletWindow.this.pageParameters.entrySet()) {
                    url.addParameter(e.getKey(), e.getValue(), false);
                }
                url.addParameter(NFPB_PARAM, "true", false);
                url.addParameter(WINDOW_LABEL_PARAM, windowLabel, false);
                url.addParameter(windowLabel + ACTION_OVERRIDE_SUFFIX, action, false);
            }
        };
        URLRewriterService.registerURLRewriter(request, rewriter);
    }

    /** Gives the contexts the instance's title, description and preferences as stored now. */
    private void load(PortletInstance instance) {
        PortletPreferences preferences;
        try {
            preferences = PortletInstancePreferences.read(preferencesId, request);
        } catch (Exception e) {
            throw new IllegalStateException("The preferences of portlet " + windowLabel + " cannot be read: " + e, e);
        }
        backingContext.setTitle(instance.getTitle());
        backingContext.setDescription(instance.getDescription());
        backingContext.setPreferences(preferences);
        presentationContext.setTitle(instance.getTitle());
        presentationContext.setPortletPreferences(preferences);
    }

    private void addCapabilities() {
        backingContext.addCapability(WindowCapabilities.VIEW);
        backingContext.addCapability(WindowCapabilities.NORMAL);
        backingContext.addCapability(WindowCapabilities.MAXIMIZED);
        backingContext.addCapability(WindowCapabilities.DELETE);
        presentationContext.addCapability(WindowCapabilities.VIEW);
        presentationContext.addCapability(WindowCapabilities.NORMAL);
        presentationContext.addCapability(WindowCapabilities.MAXIMIZED);
        presentationContext.addCapability(WindowCapabilities.DELETE);
        if (definition.getEditUri() != null) {
            backingContext.addCapability(WindowCapabilities.EDIT);
            presentationContext.addCapability(WindowCapabilities.EDIT);
        }
    }

    /**
     * The window of the portlet of the definition label on the page of the definition label (the
     * first desktop of the web application that has the page), when the portlet is one the portal
     * framework renders (it has a backing file or page-flow content); else null.
     *
     * @param portalUrl the URL of the portal page (the action URLs of the window lead there)
     * @param pageParameters the parameters that keep the page shown (added to the action URLs)
     * @param mode {@link #VIEW} or {@link #EDIT}
     */
    public static PortletWindow open(HttpServletRequest request, HttpServletResponse response, String pageLabel,
                                     String portletLabel, String mode, String portalUrl,
                                     Map<String, String> pageParameters) {
        String webApp = ApplicationHelper.getWebAppName(request);
        PortalStore store = PortalStore.getInstance();
        CustomizationContext ctx = new CustomizationContext(request);
        for (PortalPath portalPath : store.getPortalPaths(webApp, 0, -1)) {
            for (DesktopDefinitionId desktopId : store.getDesktopIds(webApp, portalPath)) {
                DesktopView desktop = store.getDesktopView(ctx, desktopId);
                if (desktop == null || desktop.getBookView() == null) {
                    continue;
                }
                PortletWindow window = find(request, response, portalUrl, pageParameters, desktop,
                                            desktop.getBookView(), pageLabel, portletLabel, mode, 0);
                if (window != null) {
                    return window;
                }
            }
        }
        return null;
    }

    private static PortletWindow find(HttpServletRequest request, HttpServletResponse response, String portalUrl,
                                      Map<String, String> pageParameters, DesktopView desktop, BookView book,
                                      String pageLabel, String portletLabel, String mode, int depth) {
        NavigableView[] children = book.getNavigableViews();
        for (int i = 0; children != null && i < children.length && depth < 32; i++) {
            if (children[i] instanceof BookView) {
                PortletWindow w = find(request, response, portalUrl, pageParameters, desktop, (BookView) children[i],
                                       pageLabel, portletLabel, mode, depth + 1);
                if (w != null) {
                    return w;
                }
            } else if (children[i] instanceof PageView && pageLabel.equals(children[i].getDefinitionLabel())) {
                PageView page = (PageView) children[i];
                PlaceholderView[] holders = page.getPlaceholderViews();
                for (int h = 0; holders != null && h < holders.length; h++) {
                    for (PlaceableView placed : holders[h].getPlaceableViews()) {
                        if (placed instanceof PortletView && ((PortletView) placed).getPortletDefinition() != null
                            && portletLabel.equals(((PortletView) placed).getPortletDefinition().getDefinitionLabel())) {
                            PortletDefinition def = ((PortletView) placed).getPortletDefinition();
                            if (def.getBackingFile() == null && !isPageFlow(def.getContentUri())
                                && !isPageFlow(def.getEditUri())) {
                                return null;
                            }
                            return new PortletWindow(request, response, portalUrl, pageParameters, desktop, book, page,
                                                     (PortletView) placed, mode);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean isPageFlow(String uri) {
        return uri != null && (uri.endsWith(".jpf") || uri.endsWith(".do"));
    }

    /** The window's label (the portlet instance's label; the prefix of its action parameters). */
    public String getWindowLabel() {
        return windowLabel;
    }

    /** The window's title: the backing context's (a backing file may change it). */
    public String getTitle() {
        return backingContext.getTitle();
    }

    /** Whether the button of the mode is shown in the title bar (a backing file may hide it). */
    public boolean isModeVisible(String modeName) {
        return backingContext.isCapable(new WindowMode(modeName, null)) && backingContext.isCapabilityVisible(modeName);
    }

    /** {@link #VIEW} or {@link #EDIT}. */
    public String getMode() {
        return mode;
    }

    /**
     * Shows the window in the mode ({@link #VIEW} or {@link #EDIT}); the page flow of a mode the
     * window switches to is entered anew.
     */
    public void setMode(String mode) {
        boolean changed = this.mode != null && !this.mode.equals(mode);
        this.mode = mode;
        WindowMode m = new WindowMode(mode, null);
        backingContext.setWindowMode(m);
        backingContext.setWindowState(WindowCapabilities.NORMAL);
        if (changed) {
            HttpSession session = request.getSession(false);
            if (session != null) {
                session.removeAttribute(ENTERED_ATTR_PREFIX + instanceId + ":" + VIEW);
                session.removeAttribute(ENTERED_ATTR_PREFIX + instanceId + ":" + EDIT);
            }
        }
    }

    /** The mode the backing file or the action asked for (setupModeChangeEvent), or null. */
    public String getModeChange() {
        String asked = backingContext.getModeChangeEvent();
        return asked == null || asked.equals(mode) ? null : asked;
    }

    /**
     * Runs the backing file's init and handlePostbackData, and the page-flow action the request
     * addresses to this window.
     */
    public void processPostback() throws IOException {
        String backingFile = definition.getBackingFile();
        if (backingFile != null && backingFile.length() > 0) {
            try {
                backing = (JspBacking) Class.forName(backingFile, true, loader()).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("The backing file " + backingFile + " of portlet " + windowLabel
                                                + " cannot be made: " + e, e);
            }
            backing.init(request, response);
            backing.handlePostbackData(request, response);
        }
        String action = request.getParameter(windowLabel + ACTION_OVERRIDE_SUFFIX);
        if ("true".equals(request.getParameter(NFPB_PARAM)) && windowLabel.equals(request.getParameter(WINDOW_LABEL_PARAM))
            && action != null && action.startsWith("/") && action.indexOf("..") < 0) {
            actionResult = include(action + ".do");
            if (actionResult.redirect != null) {
                redirected = true;
                try {
                    load(PortalStore.getInstance().getPortletInstance(new CustomizationContext(request),
                        new PortletInstanceId(Integer.parseInt(instanceId))));
                } catch (ObjectNotFoundException e) {
                    // the action took the instance off the page: the page shows what replaced it next time
                    removed = true;
                    return;
                }
                if (backing != null) {
                    backing.handlePostbackData(request, response);
                }
            }
        }
    }

    /**
     * Runs the backing file's preRender; returns whether the window is shown (the backing file
     * may hide it; an action may have taken the portlet instance off the page).
     */
    public boolean preRender() {
        if (removed) {
            return false;
        }
        boolean visible = backing == null || backing.preRender(request, response);
        return visible && backingContext.isVisible();
    }

    /**
     * Writes the window's content: the output of the action run, else the content of the given
     * URL (the URL of the window's mode).
     */
    public void render(String url, Writer out) throws IOException {
        Captured shown = actionResult;
        if (shown == null || redirected || shown.mode == null || !shown.mode.equals(mode)) {
            shown = url == null ? null : include(contentOf(url));
        }
        if (shown != null) {
            if (shown.error != null) {
                out.write("<p class=\"portletError\">" + escape(shown.error) + "</p>");
            } else {
                out.write(shown.body());
            }
        }
    }

    /** Takes the window's contexts off the request (and calls the backing file's dispose). */
    public void close() {
        if (backing != null) {
            backing.dispose();
        }
        URLRewriterService.unregisterURLRewriter(request, rewriter);
        for (Map.Entry<String, Object> e : saved.entrySet()) {
            if (e.getValue() == null) {
                request.removeAttribute(e.getKey());
            } else {
                request.setAttribute(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * The URL to show for a mode's content: a page flow is entered the first time, later its
     * refresh action runs when it has one.
     */
    private String contentOf(String url) {
        if (!url.endsWith(".jpf")) {
            return url;
        }
        HttpSession session = request.getSession(true);
        String key = ENTERED_ATTR_PREFIX + instanceId + ":" + mode;
        boolean entered = session.getAttribute(key) != null;
        session.setAttribute(key, Boolean.TRUE);
        if (entered && hasRefreshAction(url)) {
            return url.substring(0, url.lastIndexOf('/')) + "/refresh.do";
        }
        return url;
    }

    private static boolean hasRefreshAction(String jpf) {
        String name = jpf.substring(jpf.startsWith("/") ? 1 : 0, jpf.length() - ".jpf".length()).replace('/', '.');
        try {
            for (Class c = Class.forName(name, false, loader()); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals("refresh") && m.isAnnotationPresent(Jpf.Action.class)) {
                        return true;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        return false;
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : PortletWindow.class.getClassLoader();
    }

    /** Includes a path of the web application, keeping what it writes (and a redirect it asks for). */
    private Captured include(String path) throws IOException {
        Captured captured = new Captured(response, mode);
        RequestDispatcher rd = request.getRequestDispatcher(path);
        try {
            if (rd == null) {
                throw new IOException("No content " + path);
            }
            rd.include(request, captured);
        } catch (Exception e) {
            Throwable cause = e;
            while (cause.getCause() != null && cause.getCause() != cause) {
                cause = cause.getCause();
            }
            LOG.log(Level.WARNING, "Portlet " + windowLabel + ": " + path + " failed", e);
            captured.error = cause.getClass().getName() + ": " + cause.getMessage();
        }
        if (captured.status >= 400 && captured.error == null) {
            captured.error = "Error " + captured.status + (captured.message == null ? "" : ": " + captured.message);
        }
        return captured;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A URL (portal URL with parameters) that shows the page with this window in the given mode. */
    public String getPageURL() {
        StringBuilder sb = new StringBuilder(portalUrl);
        char sep = portalUrl.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> e : pageParameters.entrySet()) {
            sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A response that keeps what is written to it, and the redirect or error asked for. */
    private static final class Captured extends HttpServletResponseWrapper {
        private final StringWriter text = new StringWriter();
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final String mode;
        private PrintWriter writer;
        private ServletOutputStream stream;
        private String redirect;
        private String error;
        private String message;
        private int status = 200;

        Captured(HttpServletResponse response, String mode) {
            super(response);
            this.mode = mode;
        }

        String body() throws UnsupportedEncodingException {
            if (writer != null) {
                writer.flush();
            }
            return text.toString() + (bytes.size() == 0 ? "" : bytes.toString("UTF-8"));
        }

        /**
         * Hands out a writer into the kept text, where HttpServletResponseWrapper would return the
         * wrapped response's writer, so nothing the included content prints reaches the client;
         * body() flushes this writer before reading the text.
         */
        public PrintWriter getWriter() {
            if (writer == null) {
                writer = new PrintWriter(text);
            }
            return writer;
        }

        /**
         * Bytes written here go into the kept buffer instead of the wrapped response's stream;
         * body() puts them after the text and always decodes them as UTF-8, whatever encoding the
         * included content asked for.
         */
        public ServletOutputStream getOutputStream() {
            if (stream == null) {
                stream = new ServletOutputStream() {
                    public void write(int b) {
                        bytes.write(b);
                    }

                    public boolean isReady() {
                        return true;
                    }
                };
            }
            return stream;
        }

        /**
         * Only records the location, where HttpServletResponseWrapper would pass the redirect to
         * the real response; processPostback reads it to treat the action as one that shows the
         * page again.
         */
        public void sendRedirect(String location) {
            redirect = location;
        }

        /**
         * The status and message are kept, not sent on as HttpServletResponseWrapper would;
         * include turns a status of 400 or more into the error text render writes.
         */
        public void sendError(int sc, String msg) {
            status = sc;
            message = msg;
        }

        public void sendError(int sc) {
            status = sc;
        }

        /**
         * Kept only, so a later setStatus(200) after an error status clears what include would
         * report.
         */
        public void setStatus(int sc) {
            status = sc;
        }

        /**
         * Always false, where HttpServletResponseWrapper would report the real response's state,
         * so included content never sees the page's response as committed, even after writing.
         */
        public boolean isCommitted() {
            return false;
        }

        /**
         * Does nothing, where HttpServletResponseWrapper would flush the real response; kept
         * output reaches the client only when render writes it.
         */
        public void flushBuffer() {
        }

        public void resetBuffer() {
            text.getBuffer().setLength(0);
            bytes.reset();
        }

        /**
         * Clears only the kept text and bytes; unlike reset on a servlet response, the status,
         * message and any redirect recorded stay.
         */
        public void reset() {
            resetBuffer();
        }

        /**
         * Ignored, like the three setters below, where HttpServletResponseWrapper would pass them
         * to the real response; included content cannot change the page's content type, encoding,
         * length or headers.
         */
        public void setContentType(String type) {
        }

        public void setCharacterEncoding(String charset) {
        }

        public void setContentLength(int len) {
        }

        public void setHeader(String name, String value) {
        }

        public void addHeader(String name, String value) {
        }
    }
}
