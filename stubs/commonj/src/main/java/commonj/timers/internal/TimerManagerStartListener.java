// Stand-in for the application server's deployment of CommonJ timer managers: on the start it
// binds one timer manager in JNDI for each one the parts name.
package commonj.timers.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.application.ApplicationException;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

/**
 * Reads every classpath resource <code>META-INF/server/NNN-timers.properties</code>
 * (<code>NAME.jndi=name[,more]</code>, one timer manager per NAME) and binds a
 * {@link TimerManagerImpl} under each name; on stop the managers stop and are unbound.
 * Listed in META-INF/server/commonj-listeners.properties.
 */
public class TimerManagerStartListener extends ApplicationLifecycleListener {

    public static final String DIR = "META-INF/server/";
    public static final String SUFFIX = "-timers.properties";

    private static final Logger LOG = Logger.getLogger("commonj.timers");

    private final List<String> bound = new ArrayList<String>();
    private final List<TimerManagerImpl> managers = new ArrayList<TimerManagerImpl>();

    public void preStart(ApplicationLifecycleEvent evt) throws ApplicationException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        Properties all = new Properties();
        try {
            for (URL url : resources(loader)) {
                InputStream in = url.openStream();
                try {
                    all.load(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            throw new ApplicationException("Cannot read " + DIR + "*" + SUFFIX, e);
        }
        TreeMap<String, TimerManagerImpl> byName = new TreeMap<String, TimerManagerImpl>();
        for (String key : new TreeSet<String>(all.stringPropertyNames())) {
            if (!key.endsWith(".jndi")) {
                LOG.severe(DIR + "*" + SUFFIX + ": unknown setting " + key);
                continue;
            }
            String name = key.substring(0, key.length() - ".jndi".length());
            TimerManagerImpl manager = byName.get(name);
            if (manager == null) {
                manager = new TimerManagerImpl(name);
                byName.put(name, manager);
                managers.add(manager);
            }
            for (String jndiName : all.getProperty(key).split(",")) {
                if (jndiName.trim().length() == 0) {
                    continue;
                }
                try {
                    new InitialContext().rebind(jndiName.trim(), manager);
                    bound.add(jndiName.trim());
                    LOG.info("Timer manager " + name + " bound at " + jndiName.trim());
                } catch (NamingException e) {
                    LOG.log(Level.SEVERE, "Cannot bind timer manager " + name + " at " + jndiName.trim(), e);
                }
            }
        }
    }

    public void preStop(ApplicationLifecycleEvent evt) {
        for (TimerManagerImpl manager : managers) {
            manager.stop();
        }
        managers.clear();
        for (String name : bound) {
            try {
                new InitialContext().unbind(name);
            } catch (NamingException e) {
                LOG.warning("Cannot unbind " + name + ": " + e);
            }
        }
        bound.clear();
    }

    /** The resources DIR/*SUFFIX in folders and jars of the class path, in name order. */
    private static List<URL> resources(ClassLoader loader) throws IOException {
        TreeMap<String, URL> found = new TreeMap<String, URL>();
        for (URL folder : Collections.list(loader.getResources(DIR))) {
            if ("file".equals(folder.getProtocol())) {
                File[] files = new File(URI.create(folder.toString())).listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().endsWith(SUFFIX)) {
                            found.put(f.getName() + " " + f, f.toURI().toURL());
                        }
                    }
                }
            } else if ("jar".equals(folder.getProtocol())) {
                JarFile jar = ((JarURLConnection) folder.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    if (name.startsWith(DIR) && name.indexOf('/', DIR.length()) < 0 && name.endsWith(SUFFIX)) {
                        found.put(name.substring(DIR.length()) + " " + folder,
                            new URL("jar:" + folder.toString().substring(4).replaceFirst("!/.*$", "") + "!/" + name));
                    }
                }
            }
        }
        return new ArrayList<URL>(found.values());
    }
}
