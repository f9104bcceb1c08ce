/*
 * Static lookups about the running enterprise application and its web applications. Every web
 * application lookup goes through servletContexts(), which rebuilds a map from the one servlet
 * context that ServerStartListener reports. The map is keyed by the name nameOfContextPath
 * derives, so names given to getWebAppUri, getResourceAsStream and findServletURIs match at most
 * that one web application. Resource names in the form "webApp#/path" are split at the first '#'.
 * getRecusiveFileNameList produces names in the same form, and getResourceAsStream accepts them.
 */
package com.bea.p13n.management;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import weblogic.application.ApplicationAccess;
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.servlet.internal.ServerStartListener;
import weblogic.servlet.internal.WebAppModule;

/**
 * Answers questions about the running enterprise application and its web
 * applications: the application name, the web application names and their
 * servlet contexts, and files of the deployed web applications.
 * <p>
 * The servlet context of the web application is the one the server start
 * runs with.
 * </p>
 */
public class ApplicationHelper {

    /** Setting (system property or init parameter) naming the web application of the root context. */
    public static final String WEBAPP_NAME_PROPERTY = "portal.webapp.name";

    /** Web application name used when neither the context path nor the setting gives one. */
    public static final String DEFAULT_WEBAPP_NAME = "portal";

    /** Separates a web application name from a path in a resource name: "webapp#/path". */
    private static final char WEBAPP_SEPARATOR = '#';

    /**
     * All members are static, so the class is never instantiated.
     */
    private ApplicationHelper() {
    }

    /**
     * Returns the servlet contexts of the running web applications by name: the
     * one the server start runs with, if any.
     */
    private static Map<String, ServletContext> servletContexts() {
        // A new map is built on every call and holds at most one entry, so nothing is cached
        // between calls. Insertion order fixes the order of getWebAppNames.
        Map<String, ServletContext> contexts = new LinkedHashMap<String, ServletContext>();
        ServletContext context = ServerStartListener.getServletContext();
        if (context != null) {
            contexts.put(getWebAppName(context), context);
        }
        return contexts;
    }

    /**
     * Returns the name of the running enterprise application.
     * @return String
     */
    public static String getApplicationName() {
        // The name comes from the server's ApplicationAccess for the current application, and
        // getVersionedAppName and getNonVersionedAppName return it unchanged.
        return ApplicationAccess.getApplicationAccess().getCurrentApplicationName();
    }

    /**
     * Returns the name of the running enterprise application with its version.
     * Applications are not versioned here, so this is the application name.
     * @return String
     */
    public static String getVersionedAppName() {
        return getApplicationName();
    }

    /**
     * Returns the name of the running enterprise application without its version.
     * @return String
     */
    public static String getNonVersionedAppName() {
        return getApplicationName();
    }

    /**
     * Returns the class loader of the running application: the thread's context
     * class loader, else the loader of this class.
     * @return ClassLoader
     */
    public static ClassLoader getContextClassLoader() {
        // A thread may have no context class loader, so the loader of this class serves as the
        // fallback and the result is never null.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ApplicationHelper.class.getClassLoader();
        }
        return loader;
    }

    /**
     * Returns the servlet context of the web application serving the request.
     * @param request the current request
     * @return ServletContext
     */
    public static ServletContext getServletContext(HttpServletRequest request) {
        // Looks up the registered context by the request's web application name. When nothing
        // matches, it uses the session's context, and request.getSession() creates a session if
        // the request has none.
        ServletContext context = servletContexts().get(getWebAppName(request));
        if (context != null) {
            return context;
        }
        // not registered: the session knows its servlet context
        return request.getSession().getServletContext();
    }

    /**
     * Returns the name of the web application serving the request: its context
     * path without the leading '/', or for the root context the setting
     * <code>portal.webapp.name</code> (default <code>portal</code>).
     * @param request the current request
     * @return String
     */
    public static String getWebAppName(HttpServletRequest request) {
        return nameOfContextPath(request.getContextPath());
    }

    /**
     * Returns the name of the web application of the servlet context.
     * @param context a servlet context
     * @return String
     * @see #getWebAppName(HttpServletRequest)
     */
    public static String getWebAppName(ServletContext context) {
        return nameOfContextPath(context.getContextPath());
    }

    /**
     * Removes one leading '/': "/portal" gives "portal". A root context path of "" or "/" becomes
     * empty, and so does null, and the name then comes from the setting.
     */
    private static String nameOfContextPath(String contextPath) {
        String name = contextPath;
        if (name != null && name.startsWith("/")) {
            name = name.substring(1);
        }
        if (name == null || name.length() == 0) {
            // Uses the setting portal.webapp.name, with DEFAULT_WEBAPP_NAME as its fallback.
            name = ServerStartListener.getSetting(WEBAPP_NAME_PROPERTY, DEFAULT_WEBAPP_NAME);
        }
        return name;
    }

    /**
     * Returns the names of the web applications of the running application.
     * @return String[]
     * @throws InstanceNotFoundException never here: there is always the running application
     */
    public static String[] getWebAppNames() throws InstanceNotFoundException {
        Map<String, ServletContext> contexts = servletContexts();
        // With no registered context, the result still has exactly one name, the configured root
        // name, so callers never get an empty array.
        if (contexts.isEmpty()) {
            return new String[] {
                ServerStartListener.getSetting(WEBAPP_NAME_PROPERTY, DEFAULT_WEBAPP_NAME)
            };
        }
        return contexts.keySet().toArray(new String[contexts.size()]);
    }

    /**
     * Returns the file system directory of a web application of the named
     * application, without a trailing separator.
     * @param appName the enterprise application name
     * @param webAppName the web application name
     * @return String
     * @throws InstanceNotFoundException if the application or web application is not running,
     *   or is not deployed from a directory
     */
    public static String getWebAppUri(String appName, String webAppName)
        throws InstanceNotFoundException
    {
        // A null appName stands for the running application. Any other name must equal it exactly.
        if (appName != null && !appName.equals(getApplicationName())) {
            throw new InstanceNotFoundException("Application not found: " + appName);
        }
        ServletContext context = servletContexts().get(webAppName);
        if (context == null) {
            throw new InstanceNotFoundException("Web application not found: " + webAppName);
        }
        // getRealPath returns null when the container cannot map the web application to a
        // directory, such as when it runs from an archive.
        String root = context.getRealPath("/");
        if (root == null) {
            throw new InstanceNotFoundException("Web application " + webAppName +
                                                " is not deployed from a directory");
        }
        // Removes one trailing separator, so "/srv/portal/" becomes "/srv/portal". The length
        // check keeps a bare "/" as it is.
        if (root.length() > 1 && (root.endsWith("/") || root.endsWith(File.separator))) {
            root = root.substring(0, root.length() - 1);
        }
        return root;
    }

    /**
     * Returns true when the application is deployed from directories rather than archives:
     * the registered web applications all have a file system directory.
     * @return boolean
     */
    public static boolean isExplodedEar() {
        // Returns true when no context is registered, because the loop then finds no archive.
        for (Iterator<ServletContext> it = servletContexts().values().iterator(); it.hasNext();) {
            if (it.next().getRealPath("/") == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens a resource of the application. The name is either
     * <code>webAppName#/path</code> (a resource of that web application; the web application may
     * also be named by its URI, see getWebAppUri, and the path be a file of its directory), or a
     * file system path, or a path of a web application resource or class path resource.
     * @param path the resource name
     * @return the stream, or null if there is no such resource
     * @throws IOException if the resource cannot be opened
     */
    public static InputStream getResourceAsStream(String path) throws IOException {
        if (path == null) {
            return null;
        }
        // Only the first '#' splits the name: "portal#/WEB-INF/a.xml" gives the web application
        // "portal" and the resource "/WEB-INF/a.xml". A path holding '#' is therefore never opened
        // as a plain file.
        int sep = path.indexOf(WEBAPP_SEPARATOR);
        if (sep >= 0) {
            String webApp = path.substring(0, sep);
            String resource = path.substring(sep + 1);
            ServletContext context = servletContexts().get(webApp);
            if (context == null) {
                // the web application named by its URI (getWebAppUri: its directory)
                for (ServletContext c : servletContexts().values()) {
                    String root = c.getRealPath("/");
                    if (root != null && new File(root).equals(new File(webApp))) {
                        context = c;
                    }
                }
            }
            if (context == null) {
                return null;
            }
            // the resource may be given as a file of the web application's directory
            String dir = context.getRealPath("/") == null ? null : new File(context.getRealPath("/")).getPath();
            if (dir != null && resource.startsWith(dir + File.separator)) {
                resource = resource.substring(dir.length()).replace(File.separatorChar, '/');
            }
            // ServletContext resource paths must start with '/', and asContextPath adds it when it
            // is missing.
            return context.getResourceAsStream(asContextPath(resource));
        }
        // Without '#', a path that names an existing regular file is opened directly, before any
        // web application or class path resource.
        File file = new File(path);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        for (Iterator<ServletContext> it = servletContexts().values().iterator(); it.hasNext();) {
            InputStream in = it.next().getResourceAsStream(asContextPath(path));
            if (in != null) {
                return in;
            }
        }
        // Class loader resource names have no leading '/', so one is removed: "/META-INF/x" is
        // looked up as "META-INF/x".
        return getContextClassLoader().getResourceAsStream(path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Tells whether {@link #getResourceAsStream(String)} finds the resource.
     * @param path the resource name
     * @return boolean
     * @throws IOException if the resource cannot be read
     */
    public static boolean resourceExists(String path) throws IOException {
        // Opens the resource and closes it at once only to test whether it exists. An existing
        // file that cannot be opened throws instead of returning false.
        InputStream in = getResourceAsStream(path);
        if (in == null) {
            return false;
        }
        in.close();
        return true;
    }

    private static String asContextPath(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    /**
     * Lists the files of a directory (not its subdirectories) as full paths.
     * @param dir a file system directory
     * @return String[] the file paths; empty if the directory does not exist
     * @throws IOException if the directory cannot be read
     */
    public static String[] getFileNameList(String dir) throws IOException {
        File directory = new File(dir);
        // listFiles returns null when the path is not a directory or cannot be read, and the
        // method then returns an empty array. The order of the entries is whatever the file system
        // lists.
        File[] files = directory.listFiles();
        if (files == null) {
            return new String[0];
        }
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            // Subdirectories and other entries that are not regular files are left out, and the
            // walk does not go into them.
            if (files[i].isFile()) {
                names.add(files[i].getPath());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Lists the files of a directory and all its subdirectories as full paths.
     * @param dir a file system directory, or <code>webAppName#/path</code> (a directory of that
     *   web application, its files named the same way)
     * @return String[] the file paths; empty if the directory does not exist
     * @throws IOException if the directory cannot be read
     */
    public static String[] getRecusiveFileNameList(String dir) throws IOException {
        List<String> names = new ArrayList<String>();
        int sep = dir.indexOf(WEBAPP_SEPARATOR);
        // The prefix is a web application name only when it matches a registered context.
        // Otherwise the whole string, '#' included, is treated as a file system path.
        ServletContext context = sep < 0 ? null : servletContexts().get(dir.substring(0, sep));
        if (context != null) {
            // For "portal#/WEB-INF", the prefix is "portal#" and the walk starts at "/WEB-INF",
            // producing names such as "portal#/WEB-INF/web.xml" that getResourceAsStream can open.
            addResources(context, dir.substring(0, sep + 1), asContextPath(dir.substring(sep + 1)), names);
        } else {
            addFiles(new File(dir), names);
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Returns the web application modules of the named application: one per web application,
     * its name as id and module URI, its context path as context root.
     * @param appName the enterprise application name
     * @return Collection of WebAppModule
     * @throws InstanceNotFoundException if the application is not the running one
     */
    public static Collection<WebAppModule> getWebAppModules(String appName)
        throws InstanceNotFoundException
    {
        checkApplication(appName);
        List<WebAppModule> modules = new ArrayList<WebAppModule>();
        String[] names = getWebAppNames();
        for (int i = 0; i < names.length; i++) {
            // The name serves as both id and module URI. A name with no registered context, such
            // as the configured fallback "portal", gets the context root "/portal".
            modules.add(new WebAppModule(names[i], names[i], contextPathOf(names[i])));
        }
        return modules;
    }

    /**
     * Returns the configuration of the running application: its name and a component per web
     * application.
     * @return ApplicationMBean
     * @throws InstanceNotFoundException if no application is running
     */
    public static ApplicationMBean getApplicationMBean() throws InstanceNotFoundException {
        String appName = getApplicationName();
        // Unlike checkApplication, this fails when the running application has no name.
        if (appName == null) {
            throw new InstanceNotFoundException("No application is running");
        }
        String[] names = getWebAppNames();
        ComponentMBean[] components = new ComponentMBean[names.length];
        for (int i = 0; i < names.length; i++) {
            components[i] = new WebAppComponentMBean(names[i], names[i], contextPathOf(names[i]));
        }
        return new ApplicationMBean(appName, components);
    }

    /**
     * Returns the URL patterns a web application maps servlets of a class to.
     * @param appName the enterprise application name
     * @param webAppName the web application name
     * @param servletName the servlet name, or null for any
     * @param servletClassName the servlet class name
     * @return Set of URL patterns; empty when the web application is not running or its
     *   container does not tell its servlet mappings
     * @throws InstanceNotFoundException if the application is not the running one
     */
    public static Set<String> findServletURIs(String appName, String webAppName, String servletName,
                                              String servletClassName)
        throws InstanceNotFoundException
    {
        checkApplication(appName);
        Set<String> uris = new LinkedHashSet<String>();
        ServletContext context = servletContexts().get(webAppName);
        if (context == null) {
            return uris;
        }
        try {
            // servlet 3.0: ServletContext.getServletRegistrations()
            Method m = context.getClass().getMethod("getServletRegistrations");
            Map<?, ?> registrations = (Map<?, ?>) m.invoke(context);
            for (Map.Entry<?, ?> e : registrations.entrySet()) {
                Object registration = e.getValue();
                String className = (String) registration.getClass().getMethod("getClassName").invoke(registration);
                // A null servletName matches every registration. The class name must equal
                // servletClassName exactly, so subclasses do not match.
                if ((servletName == null || servletName.equals(e.getKey()))
                    && servletClassName.equals(className)) {
                    for (Object mapping : (Collection<?>) registration.getClass().getMethod("getMappings")
                             .invoke(registration)) {
                        uris.add(String.valueOf(mapping));
                    }
                }
            }
        } catch (Exception e) {
            // a container without servlet registrations: no mappings known
        }
        return uris;
    }

    private static void checkApplication(String appName) throws InstanceNotFoundException {
        // As in getWebAppUri, null means the running application.
        if (appName != null && !appName.equals(getApplicationName())) {
            throw new InstanceNotFoundException("Application not found: " + appName);
        }
    }

    /** The context path of a web application: its servlet context's, else "/" + name. */
    private static String contextPathOf(String webAppName) {
        ServletContext context = servletContexts().get(webAppName);
        // Uses the real context path when the web application is registered, and otherwise builds
        // one from the name.
        return context != null ? context.getContextPath() : "/" + webAppName;
    }

    private static void addResources(ServletContext context, String prefix, String dir, List<String> names) {
        // getResourcePaths lists only the entries directly under a path that ends in '/', which is
        // why the slash is added. It returns null for a missing directory.
        Set<String> paths = context.getResourcePaths(dir.endsWith("/") ? dir : dir + "/");
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            // Entries that end in '/' are directories, so the walk goes into them instead of
            // listing them.
            if (path.endsWith("/")) {
                addResources(context, prefix, path, names);
            } else {
                names.add(prefix + path);
            }
        }
    }

    private static void addFiles(File directory, List<String> names) {
        // Unreadable or non-directory paths give null and add nothing. Files under every
        // subdirectory are added as full paths.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                addFiles(files[i], names);
            } else {
                names.add(files[i].getPath());
            }
        }
    }
}
