// Stand-in for the application server's start of the application (data sources, EJBs, listeners).
package weblogic.servlet.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationException;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.ejb.container.internal.StatelessContainer;
import weblogic.jdbc.internal.TxDataSource;
import weblogic.jndi.internal.MemoryContext;
import weblogic.security.Realm;
import weblogic.security.Security;
import weblogic.servlet.security.ServletAuthentication;
import weblogic.transaction.internal.TransactionManagerImpl;

/**
 * Starts the application the way the server would. As a web-app listener it starts with the web
 * app and stops with it, and it gives each request the subject its session logged in with. The
 * same start runs without a container through {@link #start(ServletContext)} (with null).
 *
 * <p>The start reads every classpath resource of these names, merged:
 * <ul>
 * <li>{@code META-INF/server/datasources.properties}: {@code NAME.url}, {@code NAME.jndi}
 * (names, comma separated), {@code NAME.ddl} (classpath resources, comma separated, run once
 * when the database is new), optional {@code NAME.user}/{@code NAME.password}. A relative Derby
 * database name is placed under the setting {@code portal.data.dir} (default target/data);
 * {@code ${setting}} in a URL is replaced.</li>
 * <li>{@code META-INF/server/ejb.properties}: {@code NAME.jndi} (names, comma separated,
 * {@code ${app}} = application name), {@code NAME.home}, {@code NAME.bean}, optional
 * {@code NAME.homeImpl}, {@code NAME.tx} (default Required) and {@code NAME.tx.METHOD}.</li>
 * <li>{@code META-INF/server/listeners.properties}: {@code N=listener class}, run in N order.</li>
 * </ul>
 * It binds the UserTransaction at {@code javax.transaction.UserTransaction} and
 * {@code java:comp/UserTransaction} and the TransactionManager at
 * {@code javax.transaction.TransactionManager}.
 *
 * <p>A setting is a system property, else an init parameter of the web app.
 */
public class ServerStartListener implements ServletContextListener, ServletRequestListener {

    public static final String DATASOURCES = "META-INF/server/datasources.properties";
    public static final String EJBS = "META-INF/server/ejb.properties";
    public static final String LISTENERS = "META-INF/server/listeners.properties";
    public static final String DATA_DIR_SETTING = "portal.data.dir";

    private static final Logger LOG = Logger.getLogger("weblogic.server");

    private static boolean started;
    private static ServletContext servletContext;
    private static final List<ApplicationLifecycleListener> listeners =
        new ArrayList<ApplicationLifecycleListener>();
    private static final List<String> boundNames = new ArrayList<String>();
    private static boolean derbyUsed;
    private static final ThreadLocal<HttpServletRequest> CURRENT_REQUEST = new ThreadLocal<HttpServletRequest>();

    public void contextInitialized(ServletContextEvent event) {
        start(event.getServletContext());
    }

    public void contextDestroyed(ServletContextEvent event) {
        stop();
    }

    /** The request runs as the subject its session logged in with (anonymous when none). */
    public void requestInitialized(ServletRequestEvent event) {
        Subject subject = null;
        if (event.getServletRequest() instanceof HttpServletRequest) {
            CURRENT_REQUEST.set((HttpServletRequest) event.getServletRequest());
            HttpSession session = ((HttpServletRequest) event.getServletRequest()).getSession(false);
            if (session != null) {
                subject = (Subject) session.getAttribute(ServletAuthentication.SUBJECT_ATTRIBUTE);
            }
        }
        Security.setCurrentSubject(subject);
    }

    public void requestDestroyed(ServletRequestEvent event) {
        CURRENT_REQUEST.remove();
        Security.setCurrentSubject(null);
    }

    /** The web request the current thread serves, or null. */
    public static HttpServletRequest getCurrentRequest() {
        return CURRENT_REQUEST.get();
    }

    /** The web app's ServletContext, or null before the start or without a container. */
    public static synchronized ServletContext getServletContext() {
        return servletContext;
    }

    /** A setting: the system property, else the web app's init parameter, else the default. */
    public static String getSetting(String name, String defaultValue) {
        String value = System.getProperty(name);
        ServletContext ctx;
        synchronized (ServerStartListener.class) {
            ctx = servletContext;
        }
        if (value == null && ctx != null) {
            value = ctx.getInitParameter(name);
        }
        return value == null ? defaultValue : value;
    }

    /**
     * Starts the application once; a later call only registers the ServletContext when the
     * first had none.
     */
    public static synchronized void start(ServletContext ctx) {
        if (started) {
            if (servletContext == null && ctx != null) {
                servletContext = ctx;
            }
            return;
        }
        started = true;
        // The server's JNDI is the JVM's: a container's own naming (named by a library's
        // jndi.properties) does not take the application's lookups.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        System.setProperty(Context.URL_PKG_PREFIXES, "weblogic.jndi.url");
        servletContext = ctx;
        if (System.getProperty(Realm.USERS_SETTING) == null && ctx != null) {
            Realm.getRealm().load(ctx.getInitParameter(Realm.USERS_SETTING));
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ServerStartListener.class.getClassLoader();
        }
        Context jndi = new MemoryContext(null);
        TransactionManagerImpl tm = TransactionManagerImpl.getInstance();
        bind(jndi, "javax.transaction.UserTransaction", tm);
        bind(jndi, "java:comp/UserTransaction", tm);
        bind(jndi, "javax.transaction.TransactionManager", tm);

        startDataSources(jndi, loader);

        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(
            ApplicationAccess.getApplicationAccess().getCurrentApplicationContext());
        // The server registers application lifecycle listeners from the weblogic-application.xml
        // deployment descriptor; this stub reads class names from listeners.properties and runs
        // them in the numeric order of their keys, so keys 1, 10 and 2 run as 1, 2, 10.
        Properties listenerProps = merged(loader, LISTENERS);
        Map<Integer, String> ordered = new TreeMap<Integer, String>();
        for (String key : listenerProps.stringPropertyNames()) {
            try {
                ordered.put(Integer.valueOf(key.trim()), listenerProps.getProperty(key).trim());
            } catch (NumberFormatException e) {
                LOG.severe("listeners.properties: key " + key + " is not a number");
            }
        }
        for (String className : ordered.values()) {
            try {
                listeners.add((ApplicationLifecycleListener) Class.forName(className, true, loader).newInstance());
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Cannot create application listener " + className, e);
            }
        }
        for (ApplicationLifecycleListener l : listeners) {
            try {
                l.preStart(event);
            } catch (ApplicationException e) {
                // An ApplicationException from preStart is only logged and the start goes on,
                // where in the server it makes the deployment fail.
                LOG.log(Level.SEVERE, "preStart of " + l.getClass().getName() + " failed", e);
            }
        }

        startEJBs(jndi, loader);

        for (ApplicationLifecycleListener l : listeners) {
            try {
                l.postStart(event);
            } catch (ApplicationException e) {
                LOG.log(Level.SEVERE, "postStart of " + l.getClass().getName() + " failed", e);
            }
        }
        LOG.info("Application " + ApplicationAccess.getApplicationAccess().getCurrentApplicationName()
            + " started");
    }

    /** Runs the listeners' stop steps and takes the start's bindings away. */
    public static synchronized void stop() {
        if (!started) {
            return;
        }
        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(
            ApplicationAccess.getApplicationAccess().getCurrentApplicationContext());
        List<ApplicationLifecycleListener> reversed = new ArrayList<ApplicationLifecycleListener>(listeners);
        Collections.reverse(reversed);
        for (ApplicationLifecycleListener l : reversed) {
            try {
                l.preStop(event);
            } catch (ApplicationException e) {
                LOG.log(Level.SEVERE, "preStop of " + l.getClass().getName() + " failed", e);
            }
        }
        Context jndi = new MemoryContext(null);
        for (String name : boundNames) {
            try {
                jndi.unbind(name);
            } catch (NamingException e) {
                LOG.warning("Cannot unbind " + name + ": " + e);
            }
        }
        boundNames.clear();
        for (ApplicationLifecycleListener l : reversed) {
            try {
                l.postStop(event);
            } catch (ApplicationException e) {
                LOG.log(Level.SEVERE, "postStop of " + l.getClass().getName() + " failed", e);
            }
        }
        listeners.clear();
        if (derbyUsed) {
            try {
                DriverManager.getConnection("jdbc:derby:;shutdown=true").close();
            } catch (SQLException e) {
                // Derby reports a clean shutdown as an exception (XJ015)
                if (!"XJ015".equals(e.getSQLState())) {
                    LOG.warning("Derby shutdown: " + e);
                }
            }
            derbyUsed = false;
        }
        servletContext = null;
        started = false;
    }

    private static void bind(Context jndi, String name, Object value) {
        try {
            jndi.rebind(name, value);
            boundNames.add(name);
        } catch (NamingException e) {
            LOG.log(Level.SEVERE, "Cannot bind " + name, e);
        }
    }

    /**
     * All classpath resources of that name, and of the per-part names beside it
     * (META-INF/server/NNN-ejb.properties for META-INF/server/ejb.properties), merged
     * (later ones win on equal keys).
     */
    private static Properties merged(ClassLoader loader, String resource) {
        Properties all = new Properties();
        try {
            List<URL> found = Collections.list(loader.getResources(resource));
            int slash = resource.lastIndexOf('/');
            found.addAll(perPart(loader, resource.substring(0, slash + 1), "-" + resource.substring(slash + 1)));
            for (URL url : found) {
                InputStream in = url.openStream();
                try {
                    all.load(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Cannot read " + resource, e);
        }
        return all;
    }

    /** The resources in the folder dir (e.g. "META-INF/server/") whose names end with suffix. */
    private static List<URL> perPart(ClassLoader loader, String dir, String suffix) throws IOException {
        TreeMap<String, URL> found = new TreeMap<String, URL>();
        for (URL folder : Collections.list(loader.getResources(dir))) {
            if ("file".equals(folder.getProtocol())) {
                File[] files = new File(URI.create(folder.toString())).listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().endsWith(suffix)) {
                            found.put(f.getName() + " " + f, f.toURI().toURL());
                        }
                    }
                }
            } else if ("jar".equals(folder.getProtocol())) {
                JarFile jar = ((JarURLConnection) folder.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    if (name.startsWith(dir) && name.indexOf('/', dir.length()) < 0 && name.endsWith(suffix)) {
                        found.put(name.substring(dir.length()) + " " + folder,
                            new URL("jar:" + folder.toString().substring(4).replaceFirst("!/.*$", "") + "!/" + name));
                    }
                }
            }
        }
        return new ArrayList<URL>(found.values());
    }

    /** NAME -> its settings without the "NAME." prefix, in name order. */
    private static Map<String, Properties> byName(Properties all) {
        Map<String, Properties> result = new LinkedHashMap<String, Properties>();
        for (String key : new TreeSet<String>(all.stringPropertyNames())) {
            int dot = key.indexOf('.');
            if (dot <= 0) {
                LOG.severe("Setting without a NAME. prefix: " + key);
                continue;
            }
            String name = key.substring(0, dot);
            Properties p = result.get(name);
            if (p == null) {
                p = new Properties();
                result.put(name, p);
            }
            p.setProperty(key.substring(dot + 1), all.getProperty(key).trim());
        }
        return result;
    }

    private static List<String> list(String value) {
        List<String> items = new ArrayList<String>();
        if (value != null) {
            for (String item : value.split(",")) {
                if (item.trim().length() > 0) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    private static String expand(String value) {
        Matcher m = Pattern.compile("\\$\\{([^}]+)\\}").matcher(value);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String replacement;
            if (name.equals("app")) {
                replacement = ApplicationAccess.getApplicationAccess().getCurrentApplicationName();
            } else if (name.equals(DATA_DIR_SETTING)) {
                replacement = dataDir().getPath();
            } else {
                replacement = getSetting(name, "");
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static File dataDir() {
        File dir = new File(getSetting(DATA_DIR_SETTING, "target/data")).getAbsoluteFile();
        dir.mkdirs();
        return dir;
    }

    /** Puts a relative Derby database name under the data folder. */
    private static String resolveUrl(String url) {
        url = expand(url);
        String prefix = "jdbc:derby:";
        if (!url.startsWith(prefix)) {
            return url;
        }
        String rest = url.substring(prefix.length());
        if (rest.startsWith("memory:") || rest.startsWith("//") || rest.startsWith("classpath:")
                || rest.startsWith("jar:") || rest.startsWith(";") || rest.length() == 0) {
            return url;
        }
        int semi = rest.indexOf(';');
        String db = semi < 0 ? rest : rest.substring(0, semi);
        if (new File(db).isAbsolute()) {
            return url;
        }
        return prefix + new File(dataDir(), db).getPath() + (semi < 0 ? "" : rest.substring(semi));
    }

    private static void startDataSources(Context jndi, ClassLoader loader) {
        // The server defines data sources in its domain configuration and JDBC modules; here they
        // come from datasources.properties, and a source with no url, or whose TxDataSource cannot
        // be made, is logged and left out while the others still start.
        Map<String, Properties> sources = byName(merged(loader, DATASOURCES));
        Map<String, List<String>> ddlByUrl = new LinkedHashMap<String, List<String>>();
        Map<String, TxDataSource> made = new LinkedHashMap<String, TxDataSource>();
        for (Map.Entry<String, Properties> e : sources.entrySet()) {
            Properties p = e.getValue();
            if (p.getProperty("url") == null) {
                LOG.severe("Data source " + e.getKey() + " has no url");
                continue;
            }
            String url = resolveUrl(p.getProperty("url"));
            try {
                made.put(e.getKey(), new TxDataSource(e.getKey(), url, p.getProperty("user"),
                    p.getProperty("password")));
            } catch (RuntimeException ex) {
                LOG.log(Level.SEVERE, "Cannot make data source " + e.getKey(), ex);
                continue;
            }
            derbyUsed |= url.startsWith("jdbc:derby:");
            List<String> ddl = ddlByUrl.get(url);
            if (ddl == null) {
                ddl = new ArrayList<String>();
                ddlByUrl.put(url, ddl);
            }
            ddl.addAll(list(p.getProperty("ddl")));
        }
        for (Map.Entry<String, List<String>> e : ddlByUrl.entrySet()) {
            createSchema(e.getKey(), e.getValue(), loader);
        }
        for (Map.Entry<String, TxDataSource> e : made.entrySet()) {
            for (String name : list(sources.get(e.getKey()).getProperty("jndi"))) {
                bind(jndi, expand(name), e.getValue());
            }
        }
    }

    /** Connects once; when the database was just created, runs the DDL resources on it. */
    private static void createSchema(String url, List<String> ddl, ClassLoader loader) {
        Connection c = null;
        try {
            new TxDataSource("schema", url, null, null); // loads the driver
            c = DriverManager.getConnection(url);
            boolean existed = false;
            for (SQLWarning w = c.getWarnings(); w != null; w = w.getNextWarning()) {
                if ("01J01".equals(w.getSQLState())) {
                    existed = true;
                }
            }
            if (existed || !url.startsWith("jdbc:derby:") || !url.contains("create=true")) {
                return;
            }
            LOG.info("Created database " + url);
            for (String resource : ddl) {
                runScript(c, resource, loader);
            }
        } catch (SQLException e) {
            LOG.log(Level.SEVERE, "Cannot connect to " + url, e);
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (SQLException ignore) {
                    // nothing left to do
                }
            }
        }
    }

    /** Runs a script whose statements end with ';' at the end of a line; "--" lines are comments. */
    private static void runScript(Connection c, String resource, ClassLoader loader) {
        String path = resource.startsWith("/") ? resource.substring(1) : resource;
        InputStream in = loader.getResourceAsStream(path);
        if (in == null) {
            LOG.severe("DDL resource not found: " + resource);
            return;
        }
        List<String> statements = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            StringBuilder current = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String trimmed = line.trim();
                if (trimmed.length() == 0 || trimmed.startsWith("--")) {
                    continue;
                }
                if (trimmed.endsWith(";")) {
                    current.append(trimmed, 0, trimmed.length() - 1);
                    statements.add(current.toString().trim());
                    current.setLength(0);
                } else {
                    current.append(line).append('\n');
                }
            }
            if (current.toString().trim().length() > 0) {
                statements.add(current.toString().trim());
            }
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Cannot read " + resource, e);
            return;
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
                // read already
            }
        }
        int failed = 0;
        for (String sql : statements) {
            if (sql.length() == 0) {
                continue;
            }
            try {
                Statement s = c.createStatement();
                try {
                    s.execute(sql);
                } finally {
                    s.close();
                }
            } catch (SQLException e) {
                failed++;
                LOG.warning(resource + ": " + e.getMessage() + "\n  in: " + sql);
            }
        }
        LOG.info("Ran " + resource + ": " + statements.size() + " statements, " + failed + " failed");
    }

    private static void startEJBs(Context jndi, ClassLoader loader) {
        // The server deploys EJBs from their deployment descriptors; here each NAME in
        // ejb.properties goes through StatelessContainer, and a failure is logged and the next one
        // is tried instead of failing the application.
        for (Map.Entry<String, Properties> e : byName(merged(loader, EJBS)).entrySet()) {
            List<String> names = new ArrayList<String>();
            for (String name : list(e.getValue().getProperty("jndi"))) {
                names.add(expand(name));
            }
            try {
                StatelessContainer container = new StatelessContainer(e.getKey(), e.getValue(), names, loader);
                Object home = container.deploy();
                for (String name : names) {
                    bind(jndi, name, home);
                }
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "Cannot deploy EJB " + e.getKey(), t);
            }
        }
    }
}
