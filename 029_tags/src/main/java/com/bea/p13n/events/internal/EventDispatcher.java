/*
 * Builds one shared dispatcher from listener class names gathered from every listener properties
 * resource. Each event goes first to the synchronous listeners in the caller's thread, then is
 * queued for the asynchronous ones on one daemon thread. getInstance drives setup:
 * readConfiguration and perPart collect names in a fixed order into de-duplicating sets, and
 * createListeners instantiates them. The resulting lists never change afterwards. dispatch,
 * accepts and handle share those lists and the lazily made executor.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.util.debug.Debug;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Hands events to the event listeners of the application. The listeners are
 * named in the class path resources <code>listeners.properties</code> and
 * <code>META-INF/p13n/NNN-listeners.properties</code> (one per part; all are read):
 * <pre>
 * eventListeners=class,class...       called in the dispatching thread
 * asyncEventListeners=class,class...  called one event after the other in a thread of their own
 * </pre>
 * Each listener class has a public no-argument constructor and implements
 * {@link EventListener}; it gets the events whose type its
 * {@link EventListener#getTypes()} names, or all events if it names "*".
 * A listener that fails is logged and does not stop the others.
 */
public class EventDispatcher {

    private static final Debug debug = Debug.getInstance(EventDispatcher.class);

    /** Resource naming the listeners. */
    public static final String LISTENERS_RESOURCE = "listeners.properties";

    /** Folder of the per-part listener files, NNN-listeners.properties. */
    public static final String PER_PART_FOLDER = "META-INF/p13n/";

    private static final String PER_PART_SUFFIX = "-listeners.properties";

    /** Key of the listeners called in the dispatching thread. */
    public static final String SYNC_LISTENERS_KEY = "eventListeners";

    /** Key of the listeners called in a thread of their own. */
    public static final String ASYNC_LISTENERS_KEY = "asyncEventListeners";

    /**
     * Set on the first getInstance call and then kept; the class loader of that first caller
     * decides which listeners exist.
     */
    private static EventDispatcher instance;

    private final List<EventListener> syncListeners;
    private final List<EventListener> asyncListeners;
    /**
     * Created on the first event that some asynchronous listener accepts, so without such
     * listeners the thread is never started.
     */
    private ExecutorService asyncExecutor;

    /**
     * Package-private so a dispatcher can be built from ready-made lists without reading
     * resources; the lists are kept by reference.
     */
    EventDispatcher(List<EventListener> syncListeners, List<EventListener> asyncListeners) {
        this.syncListeners = syncListeners;
        this.asyncListeners = asyncListeners;
    }

    /**
     * Returns the dispatcher of the application, reading the listener
     * configuration on first use.
     * @return EventDispatcher
     */
    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            // The context loader is preferred, with this class's loader as the fallback; the same
            // loader finds the resources and loads the listener classes.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = EventDispatcher.class.getClassLoader();
            }
            // Ordered sets keep the first-named position and create each class once per kind even
            // if several files name it; a class listed under both keys gets two instances.
            Set<String> sync = new LinkedHashSet<String>();
            Set<String> async = new LinkedHashSet<String>();
            readConfiguration(loader, sync, async);
            instance = new EventDispatcher(createListeners(sync, loader),
                                           createListeners(async, loader));
        }
        return instance;
    }

    private static void readConfiguration(ClassLoader loader, Set<String> sync, Set<String> async) {
        try {
            List<URL> urls = Collections.list(loader.getResources(LISTENERS_RESOURCE));
            // The plain listeners.properties resources come first, in the loader's order, followed
            // by the per-part files sorted by name.
            urls.addAll(perPart(loader));
            for (URL url : urls) {
                Properties props = new Properties();
                InputStream in = url.openStream();
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
                addNames(props.getProperty(SYNC_LISTENERS_KEY), sync);
                addNames(props.getProperty(ASYNC_LISTENERS_KEY), async);
                if (debug.ON) {
                    debug.out("Read " + url);
                }
            }
        } catch (IOException e) {
            // An I/O failure ends reading at that file, but the names already collected are still
            // created.
            TrackingLogger.listenerNotCreated(LISTENERS_RESOURCE, e);
        }
    }

    /** The resources META-INF/p13n/NNN-listeners.properties, in name order. */
    private static List<URL> perPart(ClassLoader loader) throws IOException {
        // Keys are file name, a blank, then location, so files sort by name across folders and
        // jars, and same-named files in two places both stay; the order is textual, so
        // 10-listeners.properties sorts before 9-listeners.properties.
        TreeMap<String, URL> found = new TreeMap<String, URL>();
        for (URL folder : Collections.list(loader.getResources(PER_PART_FOLDER))) {
            if ("file".equals(folder.getProtocol())) {
                // Turns the file URL into a directory; listFiles gives null when it cannot be
                // listed, and that folder is then skipped.
                File[] files = new File(URI.create(folder.toString())).listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].getName().endsWith(PER_PART_SUFFIX)) {
                            found.put(files[i].getName() + " " + files[i], files[i].toURI().toURL());
                        }
                    }
                }
            } else if ("jar".equals(folder.getProtocol())) {
                // The whole jar is scanned for matching entries; folders on protocols other than
                // file and jar are not searched.
                JarFile jar = ((JarURLConnection) folder.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    // Only entries directly in the folder count, since a slash after the prefix
                    // marks a subfolder, so META-INF/p13n/x/020-listeners.properties is skipped.
                    if (name.startsWith(PER_PART_FOLDER) && name.indexOf('/', PER_PART_FOLDER.length()) < 0
                        && name.endsWith(PER_PART_SUFFIX)) {
                        found.put(name.substring(PER_PART_FOLDER.length()) + " " + folder,
                                  new URL(folder, name.substring(PER_PART_FOLDER.length())));
                    }
                }
            }
        }
        return new ArrayList<URL>(found.values());
    }

    private static void addNames(String value, Set<String> names) {
        if (value == null) {
            return;
        }
        // A value such as "a.B, ,c.D," yields a.B and c.D; blanks around names and empty items are
        // dropped.
        String[] parts = value.split(",");
        for (int i = 0; i < parts.length; i++) {
            String name = parts[i].trim();
            if (name.length() > 0) {
                names.add(name);
            }
        }
    }

    private static List<EventListener> createListeners(Set<String> names, ClassLoader loader) {
        List<EventListener> listeners = new ArrayList<EventListener>();
        for (String name : names) {
            try {
                // The class is initialized and built through its public no-argument constructor; a
                // missing class, a failing constructor or a class that is not an EventListener is
                // logged and skipped, and the others are still created.
                listeners.add((EventListener) Class.forName(name, true, loader).newInstance());
                if (debug.ON) {
                    debug.out("Created event listener " + name);
                }
            } catch (Throwable t) {
                TrackingLogger.listenerNotCreated(name, t);
            }
        }
        return listeners;
    }

    /**
     * Hands an event to the listeners that accept its type.
     * @param event the event
     */
    public void dispatch(final Event event) {
        // Synchronous listeners run first, in configured order, and all finish before this event
        // is queued for any asynchronous listener.
        for (EventListener listener : syncListeners) {
            if (accepts(listener, event)) {
                handle(listener, event);
            }
        }
        for (final EventListener listener : asyncListeners) {
            if (accepts(listener, event)) {
                // The single worker runs queued calls one at a time in queue order, so each
                // asynchronous listener sees events in dispatch order.
                getAsyncExecutor().execute(new Runnable() {
                    public void run() {
                        handle(listener, event);
                    }
                });
            }
        }
    }

    private synchronized ExecutorService getAsyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "p13n-async-event-listeners");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return asyncExecutor;
    }

    private static boolean accepts(EventListener listener, Event event) {
        // A null array accepts nothing, null entries are skipped, and one "*" anywhere accepts
        // every type, so {"A", "*"} accepts an event of type B.
        String[] types = listener.getTypes();
        if (types == null) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if ("*".equals(types[i]) || (types[i] != null && types[i].equals(event.getType()))) {
                return true;
            }
        }
        return false;
    }

    private static void handle(EventListener listener, Event event) {
        try {
            if (debug.ON) {
                debug.out(listener.getClass().getName() + " handles " + event.getType());
            }
            // Every Throwable from the listener is caught below, so one listener's error neither
            // stops the loop nor ends the asynchronous worker thread.
            listener.handleEvent(event);
        } catch (Throwable t) {
            TrackingLogger.listenerFailed(listener.getClass().getName(), event.getType(), t);
        }
    }
}
