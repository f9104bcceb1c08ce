/*
 * Loads service implementations named in text lists on the class path and makes one instance of
 * each named class. It merges the main list with the per-part lists in the same folder.
 * getInstances resolves the loader, gets the merged class names from getClassNames, then loads and
 * constructs each class by reflection. findLists gathers the main lists first, then the part lists
 * sorted by file name, using listFolder to scan folders on disk and in jars. readList adds each
 * name to one shared ordered set, so the first mention of a class fixes its place.
 */
package com.bea.portal.tools.service.framework;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Finds the implementations of a service listed in class-path resources and makes them.
 * <p>
 * A list is a text resource naming one class per line ('#' starts a comment). Each part of the
 * program ships its own list: next to the resource of the given name (for example
 * {@code META-INF/services/a.b.Service}) every resource of the same folder named
 * {@code PREFIX-} + that name ({@code META-INF/services/001-a.b.Service}) is read too, in the
 * order of their names. A class listed twice is made once.
 */
public final class PropertiesBasedServiceUtilities
{
    private static final Logger LOGGER = Logger.getLogger(PropertiesBasedServiceUtilities.class.getName());

    private PropertiesBasedServiceUtilities()
    {
    }

    /**
     * Makes an instance of each class the lists name.
     *
     * @param <T> the service type
     * @param serviceType the service type each class must implement
     * @param loader the loader of the lists and classes; the context loader when null
     * @param resourceName the name of the list resource
     * @param skipFailures whether a class that cannot be loaded or made is logged and left out
     *        (else the failure is thrown as an IllegalStateException)
     * @param signature the parameter types of the constructor to call
     * @param arguments the constructor's arguments
     * @return the instances, in the order the lists name them
     */
    public static <T> Collection<T> getInstances(Class<T> serviceType, ClassLoader loader, String resourceName,
        boolean skipFailures, Class[] signature, Object[] arguments)
    {
        // A null loader falls back to the thread's context loader and, when that is null too, to
        // this class's own loader.
        ClassLoader cl = (loader != null) ? loader : Thread.currentThread().getContextClassLoader();
        if (cl == null)
        {
            cl = PropertiesBasedServiceUtilities.class.getClassLoader();
        }
        List<T> instances = new ArrayList<T>();
        for (String className : getClassNames(cl, resourceName))
        {
            try
            {
                // Loaded with initialization, so a failing static initializer surfaces here as a
                // LinkageError.
                Class<?> c = Class.forName(className, true, cl);
                Constructor<?> constructor = c.getDeclaredConstructor(signature);
                if (!constructor.isAccessible())
                {
                    constructor.setAccessible(true);
                }
                // A class that does not implement the service type fails the cast and is handled
                // like any other failure below.
                instances.add(serviceType.cast(constructor.newInstance(arguments)));
            }
            catch (Exception e)
            {
                if (!skipFailures)
                {
                    throw new IllegalStateException("Cannot make " + className + " listed in " + resourceName, e);
                }
                LOGGER.log(Level.WARNING, "Cannot make " + className + " listed in " + resourceName, e);
            }
            catch (LinkageError e)
            {
                if (!skipFailures)
                {
                    throw new IllegalStateException("Cannot load " + className + " listed in " + resourceName, e);
                }
                LOGGER.log(Level.WARNING, "Cannot load " + className + " listed in " + resourceName, e);
            }
        }
        return instances;
    }

    /**
     * @param loader the loader of the lists
     * @param resourceName the name of the list resource
     * @return the class names the lists hold, each once, in order
     */
    public static Set<String> getClassNames(ClassLoader loader, String resourceName)
    {
        // A LinkedHashSet keeps the first position of a class named in several lists and drops the
        // repeats.
        Set<String> names = new LinkedHashSet<String>();
        for (URL url : findLists(loader, resourceName))
        {
            readList(url, names);
        }
        return names;
    }

    private static List<URL> findLists(ClassLoader loader, String resourceName)
    {
        List<URL> lists = new ArrayList<URL>();
        // For "META-INF/services/a.b.Service" the folder is "META-INF/services/" and the base name
        // is "a.b.Service"; with no slash the folder is empty and the base name is the whole name.
        int slash = resourceName.lastIndexOf('/');
        String folder = (slash < 0) ? "" : resourceName.substring(0, slash + 1);
        String baseName = resourceName.substring(slash + 1);
        try
        {
            // Lists under the exact name come first, in the loader's order.
            for (Enumeration<URL> e = loader.getResources(resourceName); e.hasMoreElements();)
            {
                lists.add(e.nextElement());
            }
            // Sorted, so "001-a.b.Service" is read before "002-a.b.Service" whatever order the
            // folders are found in.
            Set<String> partNames = new TreeSet<String>();
            // The folder is looked up without its trailing slash, and as "" when the name has no
            // folder.
            for (Enumeration<URL> e = loader.getResources(folder.length() == 0 ? "" : folder.substring(0, folder.length() - 1));
                e.hasMoreElements();)
            {
                listFolder(e.nextElement(), "-" + baseName, partNames);
            }
            for (String partName : partNames)
            {
                for (Enumeration<URL> e = loader.getResources(folder + partName); e.hasMoreElements();)
                {
                    URL url = e.nextElement();
                    if (!lists.contains(url))
                    {
                        lists.add(url);
                    }
                }
            }
        }
        catch (IOException e)
        {
            // A failure during the lookup returns the lists found so far, so loading goes on with
            // fewer lists instead of failing.
            LOGGER.log(Level.WARNING, "Cannot find the lists " + resourceName, e);
        }
        return lists;
    }

    private static void listFolder(URL folderURL, String suffix, Set<String> names) throws IOException
    {
        // Only file and jar folders are scanned; part lists in folders of other protocols are not
        // found.
        if ("file".equals(folderURL.getProtocol()))
        {
            // The URL path is percent-encoded, so it is decoded before use as a file path, turning
            // "%20" back into a space.
            String[] files = new File(URLDecoder.decode(folderURL.getPath(), "UTF-8")).list();
            if (files != null)
            {
                for (String file : files)
                {
                    // The length check skips a file named just the suffix, "-a.b.Service", with
                    // nothing before the dash.
                    if (file.endsWith(suffix) && file.length() > suffix.length())
                    {
                        names.add(file);
                    }
                }
            }
        }
        else if ("jar".equals(folderURL.getProtocol()))
        {
            URLConnection connection = folderURL.openConnection();
            if (connection instanceof JarURLConnection)
            {
                JarURLConnection jarConnection = (JarURLConnection) connection;
                String prefix = jarConnection.getEntryName();
                // The entry prefix gets a trailing slash, and is empty at the jar root, so it
                // matches only names inside that folder.
                prefix = (prefix == null) ? "" : (prefix.endsWith("/") ? prefix : prefix + "/");
                JarFile jar = jarConnection.getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();)
                {
                    String name = entries.nextElement().getName();
                    // Only direct children of the folder count; names with a further slash are in
                    // subfolders.
                    if (name.startsWith(prefix) && name.indexOf('/', prefix.length()) < 0)
                    {
                        String file = name.substring(prefix.length());
                        if (file.endsWith(suffix) && file.length() > suffix.length())
                        {
                            names.add(file);
                        }
                    }
                }
            }
        }
    }

    private static void readList(URL url, Set<String> names)
    {
        InputStream in = null;
        try
        {
            in = url.openStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                int hash = line.indexOf('#');
                // Text from '#' on is dropped and the rest is trimmed: "a.B  # old" gives "a.B",
                // and blank or comment-only lines give nothing.
                String name = ((hash < 0) ? line : line.substring(0, hash)).trim();
                if (name.length() > 0)
                {
                    names.add(name);
                }
            }
        }
        catch (IOException e)
        {
            // An unreadable list is logged and skipped; names read before the failure stay in the
            // set.
            LOGGER.log(Level.WARNING, "Cannot read " + url, e);
        }
        finally
        {
            // The stream is closed even when reading fails; a failure to close is only logged at
            // the finest level.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    LOGGER.log(Level.FINEST, "Cannot close " + url, e);
                }
            }
        }
    }
}
