/*
 * When the application starts, postStart runs load under the server's kernel identity, using the
 * thread's context class loader. load collects every definition name from each class path copy of
 * the ad folder, sorted and without duplicates, then makes each ad through loadAd, logging and
 * skipping any that fails so one bad definition does not stop the rest. loadAd reads the
 * properties, skips an ad whose node already exists, finds or makes the content type, makes
 * missing folders, then adds the node with the text properties and the file's bytes as its primary
 * property.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ITypeManager;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityManager;

/**
 * Puts the ads the application ships into the content repository when the
 * application starts: each class path file
 * <code>META-INF/p13n/ads/NAME.properties</code> defines one ad, made when
 * there is no node at its path yet (so an ad changed later is kept):
 * <pre>
 * path=/Shared/ads/welcome          the node (its folder is made when missing)
 * type=Ad                           the content type (made when missing)
 * file=welcome.html                 the primary property: a file beside this one
 * mimeType=text/html; charset=UTF-8 its mime type
 * property.adPlacement=welcome      text properties of the ad
 * </pre>
 * A type made here has a text property for each <code>property.</code>
 * name and the binary primary property <code>content</code>. The ads are
 * found by the queries of the placeholders and rendered by the ad service.
 * Named in <code>META-INF/server/012-listeners.properties</code>.
 */
public class AdDefinitionLoader extends ApplicationLifecycleListener
{
    private static final Debug debug = Debug.getInstance(AdDefinitionLoader.class);

    /** The class path folder of the ad definitions. */
    public static final String AD_FOLDER = "META-INF/p13n/ads/";

    /** The primary property of a type made here. */
    public static final String CONTENT_PROPERTY = "content";

    private static final String PROPERTY_PREFIX = "property.";

    public void postStart(ApplicationLifecycleEvent evt)
    {
        // The context class loader is preferred so the application's own resources are found; the
        // class's own loader is the fallback when the thread has none.
        final ClassLoader loader = Thread.currentThread().getContextClassLoader() != null
            ? Thread.currentThread().getContextClassLoader() : AdDefinitionLoader.class.getClassLoader();
        AuthenticatedSubject kernelId = 
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        // load runs as the kernel identity, so its repository calls are made under that subject
        // rather than the one starting the application.
        SecurityManager.runAs(kernelId, kernelId, new PrivilegedAction() {
            public Object run() {
                load(loader);
                return null;
            }
        });
    }

    /**
     * Makes the ads of the class path that are not in the content repository.
     * @return the paths of the ads made
     */
    public static List load(ClassLoader loader)
    {
        List made = new ArrayList();
        // A sorted set: a definition present in several class path entries is listed once, and ads
        // are made in resource name order.
        TreeSet definitions = new TreeSet();
        try {
            for (Enumeration e = loader.getResources(AD_FOLDER); e.hasMoreElements(); )
                findDefinitions((URL) e.nextElement(), definitions);
        }
        catch (IOException ex) {
            debug.out("Cannot list the ad definitions: ", ex);
            // A listing failure stops everything and returns an empty list; failures of single ads
            // are caught further down, one definition at a time.
            return made;
        }
        for (java.util.Iterator it = definitions.iterator(); it.hasNext(); ) {
            String resource = (String) it.next();
            try {
                String path = loadAd(loader, resource);
                if (path != null)
                    made.add(path);
            }
            catch (Exception ex) {
                // Any exception, including a blank required field or a bad path, is logged, the ad
                // is left out of the returned list, and the next definition is tried.
                debug.out("Cannot make the ad of " + resource + ": ", ex);
            }
        }
        if (debug.ON)
            debug.out("Ads made: " + made);
        return made;
    }

    private static void findDefinitions(URL folder, TreeSet definitions)
        throws IOException
    {
        // URLs of any protocol other than file or jar contribute no definitions.
        if ("file".equals(folder.getProtocol())) {
            // Only the folder's direct .properties files are taken; if listFiles returns null,
            // nothing is added.
            File[] files = new File(URI.create(folder.toString())).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].getName().endsWith(".properties"))
                    definitions.add(AD_FOLDER + files[i].getName());
            }
        }
        else if ("jar".equals(folder.getProtocol())) {
            JarFile jar = ((JarURLConnection) folder.openConnection()).getJarFile();
            for (java.util.Iterator it = Collections.list(jar.entries()).iterator(); it.hasNext(); ) {
                String name = ((JarEntry) it.next()).getName();
                // All entries of the jar are scanned, and a name is kept only when it sits
                // directly in the folder, so META-INF/p13n/ads/a.properties is taken and
                // META-INF/p13n/ads/sub/b.properties is not.
                if (name.startsWith(AD_FOLDER) && name.indexOf('/', AD_FOLDER.length()) < 0
                    && name.endsWith(".properties"))
                    definitions.add(name);
            }
        }
    }

    /**
     * Makes one ad.
     * @return its path, or null when a node is there already
     */
    static String loadAd(ClassLoader loader, String resource)
        throws Exception
    {
        Properties def = new Properties();
        InputStream in = loader.getResourceAsStream(resource);
        try {
            def.load(in);
        }
        finally {
            in.close();
        }
        String path = required(def, "path", resource);
        String typeName = required(def, "type", resource);
        String file = required(def, "file", resource);
        // Only mimeType is optional and defaults to text/html; the three required values must be
        // non-blank and are trimmed.
        String mimeType = def.getProperty("mimeType", "text/html").trim();

        ContentContext cc = new ContentContext();
        INodeManager nodes = ContentManagerFactory.getNodeManager();
        ITypeManager types = ContentManagerFactory.getTypeManager();
        // An existing node is left as it is and not counted, so changes made in the repository
        // survive a restart.
        if (exists(nodes, cc, path))
            return null;

        List names = new ArrayList();
        // Keys are sorted so the properties, and any type made from them, have a stable order;
        // cutting the prefix turns property.adPlacement into adPlacement.
        for (java.util.Iterator it = new TreeSet(def.stringPropertyNames()).iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            if (key.startsWith(PROPERTY_PREFIX))
                names.add(key.substring(PROPERTY_PREFIX.length()));
        }
        // The repository is the path's first segment, so /Shared/ads/welcome gives Shared; a path
        // with no second slash makes substring throw, and load skips the definition.
        String repository = path.substring(1, path.indexOf('/', 1));
        ObjectClass type = getType(types, cc, repository, typeName, names);

        // the folders of the path
        for (int cut = path.indexOf('/', repository.length() + 2); cut > 0; cut = path.indexOf('/', cut + 1)) {
            // The loop starts past the repository segment and stops before the last one: for
            // /Shared/ads/welcome the first cut is at index 11, so only /Shared/ads is made, not
            // the repository root or the ad node itself.
            String folder = path.substring(0, cut);
            if (!exists(nodes, cc, folder))
                nodes.addNode(cc, folder, null, 0, null);
        }

        // The file is resolved beside the definition: META-INF/p13n/ads/welcome.properties with
        // file=welcome.html reads META-INF/p13n/ads/welcome.html.
        String fileResource = resource.substring(0, resource.lastIndexOf('/') + 1) + file;
        byte[] bytes = read(loader, fileResource);
        List props = new ArrayList();
        for (java.util.Iterator it = names.iterator(); it.hasNext(); ) {
            String name = (String) it.next();
            props.add(new Property(name, new Value(def.getProperty(PROPERTY_PREFIX + name).trim())));
        }
        PropertyDefinition primary = type.getPrimaryPropertyDefinition();
        // An existing type's own primary property is used; only a type with none falls back to
        // content.
        String primaryName = primary != null ? primary.getName() : CONTENT_PROPERTY;
        props.add(new Property(primaryName, new Value(new BinaryValue(mimeType, file, bytes.length,
            new java.io.ByteArrayInputStream(bytes)))));
        nodes.addNode(cc, path, type.getName(), (Property[]) props.toArray(new Property[props.size()]));
        return path;
    }

    private static ObjectClass getType(ITypeManager types, ContentContext cc, String repository,
                                       String typeName, List names)
        throws Exception
    {
        try {
            // An existing type is used even if it lacks some of the definition's property names; a
            // RepositoryException or a null from the lookup both lead to making a new type.
            ObjectClass type = types.getType(cc, repository, typeName);
            if (type != null)
                return type;
        }
        catch (com.bea.content.RepositoryException notThere) {
            // made below
        }
        List defs = new ArrayList();
        for (java.util.Iterator it = names.iterator(); it.hasNext(); )
            defs.add(new PropertyDefinition(null, (String) it.next(), null, PropertyDefinition.STRING,
                false, false, false, false, false, null));
        PropertyDefinition content = new PropertyDefinition(null, CONTENT_PROPERTY, null,
            PropertyDefinition.BINARY, false, false, false, false, true, null);
        defs.add(content);
        ObjectClass type = new ObjectClass(new ID(repository, null), typeName);
        type.setPropertyDefinitions((PropertyDefinition[]) defs.toArray(new PropertyDefinition[defs.size()]));
        // content is the only binary property and is marked primary, which loadAd then reads back
        // through getPrimaryPropertyDefinition.
        type.setPrimaryPropertyDefinition(content);
        return types.addType(cc, type);
    }

    private static boolean exists(INodeManager nodes, ContentContext cc, String path)
    {
        try {
            // Any failure of the lookup counts as absent, so the caller goes on to add the node.
            return nodes.getNode(cc, path) != null;
        }
        catch (Exception notThere) {
            return false;
        }
    }

    private static String required(Properties def, String key, String resource)
    {
        String value = def.getProperty(key);
        if (value == null || value.trim().length() == 0)
            throw new IllegalArgumentException(resource + " has no " + key);
        return value.trim();
    }

    private static byte[] read(ClassLoader loader, String resource)
        throws IOException
    {
        InputStream in = loader.getResourceAsStream(resource);
        if (in == null)
            throw new IOException("No file " + resource);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies until read returns -1 at the end of the stream; the finally block closes the
            // stream even when reading fails.
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return out.toByteArray();
        }
        finally {
            in.close();
        }
    }
}
