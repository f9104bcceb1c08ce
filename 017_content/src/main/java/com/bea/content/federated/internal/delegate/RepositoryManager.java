/*
 * Loads the repository configurations once per manager, first from the shipped classpath resources
 * and then from the writable runtime file. They are kept in read order, and a later source
 * replaces a same-named entry. getRepository turns a configuration into an implementation object
 * on demand and caches it until the configuration is updated or removed. connect combines that
 * object with the credential scope and per-user credentials, which are held only in memory. Only
 * names in runtimeNames are written back, so changes to shipped configurations last until the next
 * load. The instance lock guards all shared state, and the class lock guards the singleton.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.Credentials;
import com.bea.content.RepositoryException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.NoRepositoriesDefinedException;
import com.bea.content.federated.NoSuchRepositoryConfigException;
import com.bea.content.federated.RepositoryConfig;
import com.bea.content.federated.RepositoryConfigExistsException;
import com.bea.content.federated.RepositoryCredential;
import com.bea.content.federated.RepositoryCredentialScope;
import com.bea.content.spi.flexspi.Repository;
import com.bea.content.spi.flexspi.Ticket;
import com.bea.p13n.util.debug.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Keeps the configured repositories: their configurations, the repository implementation
 * object of each, and the credentials users connect with.
 * <p>
 * The configurations are read from every classpath resource
 * <code>META-INF/content/repositories.properties</code> and every
 * <code>META-INF/content/NNN-repositories.properties</code> (one per part, in name order), then
 * from the file <code>content-repositories.properties</code> in the data directory (system
 * property <code>portal.data.dir</code>, default <code>target/data</code>), where the
 * repositories added at run time are kept. The format:
 * <pre>
 * repositories=NAME[,NAME...]             the repositories, in order
 * NAME.className=CLASS                    the repository implementation (flexible or first SPI)
 * NAME.userName=USER, NAME.password=PW    the credentials to connect with (optional)
 * NAME.property.KEY=VALUE                 the properties handed to the implementation
 * </pre>
 */
public class RepositoryManager {

    private static final Debug DEBUG = Debug.getInstance(RepositoryManager.class);

    public static final String CONFIG_RESOURCE = "META-INF/content/repositories.properties";
    private static final String CONFIG_FOLDER = "META-INF/content/";
    private static final String PER_PART_SUFFIX = "-repositories.properties";
    public static final String RUNTIME_CONFIG_FILE = "content-repositories.properties";

    private static final String REPOSITORIES = "repositories";
    private static final String CLASS_NAME = ".className";
    private static final String USER_NAME = ".userName";
    private static final String PASSWORD = ".password";
    private static final String PROPERTY = ".property.";

    private static RepositoryManager instance;

    /**
     * Configurations by name, in the order first read or added; a later put for the same name
     * replaces the value but keeps its position in the LinkedHashMap.
     */
    private final Map<String, IRepositoryConfig> configs = new LinkedHashMap<String, IRepositoryConfig>();
    /**
     * Names whose configurations belong in the runtime file: those read from it or added by
     * addConfig. Only these are ever written by saveRuntimeConfigs.
     */
    private final Set<String> runtimeNames = new LinkedHashSet<String>();
    /**
     * Implementation objects made by getRepository, cached until updateConfig or removeConfig
     * drops them.
     */
    private final Map<String, Repository> repositories = new HashMap<String, Repository>();
    /**
     * Credential scope per repository name, never saved; a name missing here counts as
     * RepositoryScope.
     */
    private final Map<String, RepositoryCredentialScope> scopes = new HashMap<String, RepositoryCredentialScope>();
    /**
     * Per-user credentials by repository name, then by user name; held only in memory, so reset
     * drops them along with the scopes.
     */
    private final Map<String, Map<String, RepositoryCredential>> userCredentials =
        new HashMap<String, Map<String, RepositoryCredential>>();

    /**
     * The manager, reading the configurations on first use.
     */
    public static synchronized RepositoryManager getInstance() {
        // The manager is published only after load succeeds, so an IllegalStateException from an
        // unreadable configuration leaves instance null and the next call tries again.
        if (instance == null) {
            RepositoryManager m = new RepositoryManager();
            m.load();
            instance = m;
        }
        return instance;
    }

    /**
     * Drops the manager; the next use reads the configurations again.
     */
    public static synchronized void reset() {
        instance = null;
    }

    RepositoryManager() {
    }

    private void load() {
        try {
            // The context class loader sees the application's resources; the class's own loader is
            // the fallback for threads that have none.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) {
                cl = RepositoryManager.class.getClassLoader();
            }
            // Every copy of the shared resource on the classpath comes first, then the per-part
            // files in name order; each is read in turn, so a repository named in a later one
            // replaces the earlier configuration.
            List<URL> urls = Collections.list(cl.getResources(CONFIG_RESOURCE));
            urls.addAll(perPart(cl));
            for (URL url : urls) {
                DEBUG.out("Reading repository configuration ", url);
                InputStream in = url.openStream();
                try {
                    Properties p = new Properties();
                    p.load(in);
                    // Shipped values get ${...} expansion, while runtime values are taken
                    // literally so that what was saved reads back unchanged.
                    read(p, false);
                } finally {
                    in.close();
                }
            }
            // A missing runtime file is normal: it appears only once something has been saved at
            // run time.
            File runtime = getRuntimeConfigFile();
            if (runtime.isFile()) {
                DEBUG.out("Reading repository configuration ", runtime);
                InputStream in = new FileInputStream(runtime);
                try {
                    Properties p = new Properties();
                    p.load(in);
                    // Read last and marked as runtime, so a repository saved at run time overrides
                    // a shipped one of the same name and stays in the shipped one's position.
                    read(p, true);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            // Any read failure aborts the whole load, and getInstance then publishes no manager.
            throw new IllegalStateException("Cannot read the repository configuration", e);
        }
    }

    /** The resources META-INF/content/NNN-repositories.properties, in name order. */
    private static List<URL> perPart(ClassLoader cl) throws IOException {
        // Keyed by file name, then location, so files sort by name across all folders, and equally
        // named files in different jars stay separate instead of overwriting each other; e.g.
        // 010-repositories.properties comes before 020-repositories.properties whichever jar holds
        // them.
        TreeMap<String, URL> found = new TreeMap<String, URL>();
        for (URL folder : Collections.list(cl.getResources(CONFIG_FOLDER))) {
            if ("file".equals(folder.getProtocol())) {
                File[] files = new File(URI.create(folder.toString())).listFiles();
                // listFiles gives null when the path is not a readable directory; such a folder
                // adds nothing.
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().endsWith(PER_PART_SUFFIX)) {
                            found.put(f.getName() + " " + f, f.toURI().toURL());
                        }
                    }
                }
            } else if ("jar".equals(folder.getProtocol())) {
                // Inside a jar, the folder's files are found by scanning all of the jar's entries.
                JarFile jar = ((JarURLConnection) folder.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    // Only files directly in the folder count: an entry with another slash after
                    // the folder prefix lies in a subfolder.
                    if (name.startsWith(CONFIG_FOLDER) && name.indexOf('/', CONFIG_FOLDER.length()) < 0
                        && name.endsWith(PER_PART_SUFFIX)) {
                        // The entry URL is resolved against the folder URL, so only the file name
                        // is appended to it.
                        found.put(name.substring(CONFIG_FOLDER.length()) + " " + folder,
                                  new URL(folder, name.substring(CONFIG_FOLDER.length())));
                    }
                }
            }
        }
        return new ArrayList<URL>(found.values());
    }

    private void read(Properties p, boolean runtime) {
        // With no repositories key the list is empty and the source adds nothing; blank names from
        // stray or trailing commas are skipped.
        String names = p.getProperty(REPOSITORIES, "");
        for (String n : names.split(",")) {
            String name = n.trim();
            if (name.length() == 0) {
                continue;
            }
            RepositoryConfig config = new RepositoryConfig(name);
            config.setClassName(p.getProperty(name + CLASS_NAME));
            config.setUserName(p.getProperty(name + USER_NAME));
            config.setPassword(p.getProperty(name + PASSWORD));
            String prefix = name + PROPERTY;
            Properties props = new Properties();
            // Each NAME.property.KEY becomes KEY for that repository, e.g. a.property.url=x gives
            // url=x to repository a.
            for (String key : p.stringPropertyNames()) {
                if (key.startsWith(prefix)) {
                    props.setProperty(key.substring(prefix.length()), runtime ? p.getProperty(key) : expand(p.getProperty(key)));
                }
            }
            config.setProperties(props);
            // A repository named again replaces the earlier configuration wholesale, properties
            // included; nothing is merged.
            configs.put(name, config);
            if (runtime) {
                runtimeNames.add(name);
            }
        }
    }

    /**
     * A shipped value may name a system property as ${name:default}, e.g. the port the start
     * serves on (${jetty.http.port:8080}).
     */
    private static String expand(String value) {
        // Group 1 is the property name and group 2 the optional default after the colon; ${x} with
        // x unset and no default stays as written, because the whole match is the fallback.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{([^}:]+)(?::([^}]*))?\\}").matcher(value);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String v = System.getProperty(m.group(1), m.group(2) == null ? m.group(0) : m.group(2));
            // quoteReplacement keeps $ and backslashes in the value from being read as group
            // references.
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(v));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static File getRuntimeConfigFile() {
        // The default is relative, so without portal.data.dir the file lives under the working
        // directory.
        return new File(System.getProperty("portal.data.dir", "target/data"), RUNTIME_CONFIG_FILE);
    }

    /**
     * Rewrites the whole file from runtimeNames each time, so a removed name disappears from it,
     * and the repositories line keeps their order.
     */
    private void saveRuntimeConfigs() throws RepositoryException {
        Properties p = new Properties();
        StringBuilder names = new StringBuilder();
        for (String name : runtimeNames) {
            IRepositoryConfig c = configs.get(name);
            if (c == null) {
                continue;
            }
            names.append(names.length() > 0 ? "," : "").append(name);
            // Properties cannot hold null values, so an absent class, user or password is left out
            // and reads back as null.
            if (c.getClassName() != null) {
                p.setProperty(name + CLASS_NAME, c.getClassName());
            }
            if (c.getUserName() != null) {
                p.setProperty(name + USER_NAME, c.getUserName());
            }
            if (c.getPassword() != null) {
                p.setProperty(name + PASSWORD, c.getPassword());
            }
            for (String key : c.getProperties().stringPropertyNames()) {
                p.setProperty(name + PROPERTY + key, c.getProperties().getProperty(key));
            }
        }
        p.setProperty(REPOSITORIES, names.toString());
        File f = getRuntimeConfigFile();
        // Creates the data directory on the first save.
        f.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(f);
            try {
                p.store(out, "Content repositories added at run time");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RepositoryException("Cannot write " + f, e);
        }
    }

    /**
     * The names of the configured repositories, in order.
     */
    public synchronized List<String> getRepositoryNames() {
        // A copy, so callers may iterate while configurations are added or removed.
        return new ArrayList<String>(configs.keySet());
    }

    public synchronized Map<String, IRepositoryConfig> getConfigs() {
        // A snapshot in the same order that cannot be changed; later changes to the manager do not
        // show in it.
        return Collections.unmodifiableMap(new LinkedHashMap<String, IRepositoryConfig>(configs));
    }

    /**
     * The configuration of a repository.
     *
     * @throws NoRepositoriesDefinedException when none is configured
     * @throws NoSuchRepositoryConfigException when the named one is not
     */
    public synchronized IRepositoryConfig getConfig(String name) throws RepositoryException {
        // An empty manager is reported apart from an unknown name, and a null name counts as
        // unknown.
        if (configs.isEmpty()) {
            throw new NoRepositoriesDefinedException("No content repository is configured");
        }
        IRepositoryConfig c = name == null ? null : configs.get(name);
        if (c == null) {
            throw new NoSuchRepositoryConfigException("No content repository named " + name + " is configured");
        }
        return c;
    }

    public synchronized boolean isConfigured(String name) {
        return name != null && configs.containsKey(name);
    }

    public synchronized boolean isRuntimeConfig(String name) {
        // True only for names read from the runtime file or added at run time; shipped names give
        // false.
        return runtimeNames.contains(name);
    }

    /**
     * Adds a repository configuration and keeps it in the data directory.
     */
    public synchronized void addConfig(IRepositoryConfig config) throws RepositoryException {
        // Names must be unique: a duplicate is refused before anything changes.
        if (configs.containsKey(config.getName())) {
            throw new RepositoryConfigExistsException("A content repository named " + config.getName()
                                                      + " is already configured");
        }
        // Marked runtime and saved at once, so the repository is read again after a reset or
        // restart.
        configs.put(config.getName(), new RepositoryConfig(config));
        runtimeNames.add(config.getName());
        saveRuntimeConfigs();
    }

    /**
     * Replaces a repository configuration; the repository object is made again on next use.
     */
    public synchronized void updateConfig(IRepositoryConfig config) throws RepositoryException {
        // Throws for an unknown name, so an update never adds a configuration.
        getConfig(config.getName());
        configs.put(config.getName(), new RepositoryConfig(config));
        // Dropping the cached object makes getRepository build one from the new configuration;
        // tickets already kept by RepositoryManagerThreadLocal are not touched here.
        repositories.remove(config.getName());
        // A shipped configuration is changed only in memory; the next load brings the shipped
        // values back.
        if (runtimeNames.contains(config.getName())) {
            saveRuntimeConfigs();
        }
    }

    public synchronized void removeConfig(String name) throws RepositoryException {
        // An unknown name throws before anything is removed.
        getConfig(name);
        configs.remove(name);
        repositories.remove(name);
        runtimeNames.remove(name);
        // Removing a shipped repository lasts only until the next load, since its resource is read
        // again.
        saveRuntimeConfigs();
    }

    /**
     * The repository object of a configuration: made, named and configured on first use. A
     * repository of the first service provider interface is adapted to the flexible one.
     */
    public synchronized Repository getRepository(String name) throws RepositoryException {
        // Creation happens under the instance lock, so concurrent first calls for one name make a
        // single object.
        Repository r = repositories.get(name);
        if (r == null) {
            IRepositoryConfig config = getConfig(name);
            r = createRepository(config);
            repositories.put(name, r);
        }
        return r;
    }

    /**
     * Makes a repository object for a configuration (not kept).
     */
    @SuppressWarnings("deprecation")
    public Repository createRepository(IRepositoryConfig config) throws RepositoryException {
        String className = config.getClassName();
        if (className == null) {
            throw new RepositoryException("The content repository " + config.getName() + " names no class");
        }
        Object o;
        try {
            // Loaded with this class's own loader, not the context loader used for the
            // configuration resources.
            Class<?> c = Class.forName(className, true, RepositoryManager.class.getClassLoader());
            o = c.newInstance();
        } catch (Exception e) {
            throw new RepositoryException("Cannot create the content repository " + config.getName() + " of class "
                                          + className, e);
        }
        // The implementation gets its own Properties holding the configured entries, so the stored
        // configuration keeps its own object.
        Properties props = new Properties();
        props.putAll(config.getProperties());
        // The flexible interface is tried first; a first-SPI class is named, configured and
        // wrapped in LegacySPIAdapter.RepositoryAdapter, so callers always get a flexible
        // Repository.
        if (o instanceof Repository) {
            Repository r = (Repository) o;
            r.setName(config.getName());
            r.setProperties(props);
            return r;
        }
        if (o instanceof com.bea.content.spi.Repository) {
            com.bea.content.spi.Repository legacy = (com.bea.content.spi.Repository) o;
            legacy.setName(config.getName());
            legacy.setProperties(props);
            return new LegacySPIAdapter.RepositoryAdapter(legacy);
        }
        throw new RepositoryException("The class " + className + " of content repository " + config.getName()
                                      + " is not a repository implementation");
    }

    /**
     * Connects to a repository for the calling user: with the user's own credential when the
     * repository uses user scope and the user has one, else with the configured user name and
     * password, else as the current subject.
     */
    public Ticket connect(String name) throws RepositoryException {
        // Not synchronized as a whole: each call below takes the lock on its own, and
        // getRepository already throws for an unknown name.
        Repository r = getRepository(name);
        IRepositoryConfig config = getConfig(name);
        if (getCredentialScope(name) == RepositoryCredentialScope.UserScope) {
            // The current user comes from a fresh Credentials; a user without a stored credential
            // falls through to the configured account.
            RepositoryCredential rc = getUserCredential(name, new Credentials().getUserName());
            if (rc != null) {
                // A null password is passed on as null rather than as an empty string.
                return r.connect(rc.getUserName(), rc.getPassword() == null ? null : new String(rc.getPassword()));
            }
        }
        if (config.getUserName() != null) {
            return r.connect(config.getUserName(), config.getPassword());
        }
        // With no configured user name, the repository is asked to connect as the current subject.
        return r.connect(new Credentials());
    }

    public synchronized RepositoryCredentialScope getCredentialScope(String name) {
        RepositoryCredentialScope s = scopes.get(name);
        // RepositoryScope when none was set, so connect uses per-user credentials only after
        // setCredentialScope(name, UserScope).
        return s == null ? RepositoryCredentialScope.RepositoryScope : s;
    }

    public synchronized void setCredentialScope(String name, RepositoryCredentialScope scope) {
        scopes.put(name, scope);
    }

    public synchronized RepositoryCredential getUserCredential(String name, String user) {
        Map<String, RepositoryCredential> m = userCredentials.get(name);
        return m == null ? null : m.get(user);
    }

    public synchronized void setUserCredential(String name, String user, RepositoryCredential credential) {
        Map<String, RepositoryCredential> m = userCredentials.get(name);
        if (m == null) {
            m = new HashMap<String, RepositoryCredential>();
            userCredentials.put(name, m);
        }
        // A null credential removes the user's entry, and the per-repository map stays even when
        // it becomes empty.
        if (credential == null) {
            m.remove(user);
        } else {
            m.put(user, credential);
        }
    }
}
