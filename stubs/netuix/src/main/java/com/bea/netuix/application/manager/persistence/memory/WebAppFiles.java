// Stand-in helper of the portal framework stand-in: reads the files of the web application.
package com.bea.netuix.application.manager.persistence.memory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import javax.servlet.ServletContext;
import weblogic.servlet.internal.ServerStartListener;

/**
 * The files of the web application: through its ServletContext when the application runs in a
 * container, else from the web application's folder (setting {@code portal.webapp.dir}, default
 * {@code src/main/webapp}).
 */
public final class WebAppFiles {

    /** The setting naming the web application's folder when there is no container. */
    public static final String WEBAPP_DIR_SETTING = "portal.webapp.dir";

    private WebAppFiles() {
    }

    private static File folder() {
        return new File(ServerStartListener.getSetting(WEBAPP_DIR_SETTING, "src/main/webapp"));
    }

    /**
     * Opens a file of the web application (path from the web application's root), else a class
     * path resource of that name; null when there is none.
     */
    public static InputStream open(String path) throws IOException {
        String p = path.startsWith("/") ? path : "/" + path;
        ServletContext ctx = ServerStartListener.getServletContext();
        if (ctx != null) {
            InputStream in = ctx.getResourceAsStream(p);
            if (in != null) {
                return in;
            }
        } else {
            File file = new File(folder(), p.substring(1));
            if (file.isFile()) {
                return new FileInputStream(file);
            }
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = WebAppFiles.class.getClassLoader();
        }
        return loader.getResourceAsStream(p.substring(1));
    }

    /**
     * The paths (from the web application's root) of the files whose names end with one of the
     * suffixes; WEB-INF is not searched.
     */
    public static List<String> find(String[] suffixes) {
        List<String> found = new ArrayList<String>();
        ServletContext ctx = ServerStartListener.getServletContext();
        if (ctx != null) {
            walk(ctx, "/", suffixes, found);
        } else {
            walk(folder(), "/", suffixes, found);
        }
        return found;
    }

    private static boolean matches(String name, String[] suffixes) {
        for (String s : suffixes) {
            if (name.endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    private static void walk(ServletContext ctx, String dir, String[] suffixes, List<String> found) {
        Set<?> paths = ctx.getResourcePaths(dir);
        if (paths == null) {
            return;
        }
        List<String> sorted = new ArrayList<String>();
        for (Object o : paths) {
            sorted.add(String.valueOf(o));
        }
        Collections.sort(sorted);
        for (String path : sorted) {
            if (path.endsWith("/")) {
                if (!path.equals("/WEB-INF/") && !path.equals("/META-INF/")) {
                    walk(ctx, path, suffixes, found);
                }
            } else if (matches(path, suffixes)) {
                found.add(path);
            }
        }
    }

    private static void walk(File dir, String path, String[] suffixes, List<String> found) {
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (String name : names) {
            File f = new File(dir, name);
            if (f.isDirectory()) {
                if (!name.equals("WEB-INF") && !name.equals("META-INF")) {
                    walk(f, path + name + "/", suffixes, found);
                }
            } else if (matches(name, suffixes)) {
                found.add(path + name);
            }
        }
    }
}
