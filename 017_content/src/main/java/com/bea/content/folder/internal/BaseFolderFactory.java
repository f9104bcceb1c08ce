/*
 * Finds the folder types of a repository from its configuration and caches the Folder objects it
 * builds. A static map keeps one factory per repository name, and each factory caches folders with
 * the default one under a fixed key and the others under their type name. isFolder walks a class
 * up its parents until it meets the configured type, and getFolder builds Folders only for classes
 * that pass. Cached folders are dropped only by removeCachedFolder.
 */
package com.bea.content.folder.internal;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.internal.delegate.ObjectClassLogic;
import com.bea.content.federated.internal.delegate.RepositoryHelper;
import com.bea.content.folder.Folder;
import com.bea.content.folder.FolderFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The folder types of a repository, as its configuration names them: the property
 * <code>cm_folderType</code> names the default folder type (types inheriting from it are
 * folder types too) and <code>cm_folderViewProperty</code> the property shown for a folder
 * node. Folders found are kept until their type is deleted ({@link #removeCachedFolder}).
 */
public class BaseFolderFactory extends FolderFactory {

    public static final String FOLDER_TYPE = "cm_folderType";
    public static final String FOLDER_VIEW_PROPERTY = "cm_folderViewProperty";

    /**
     * One factory per repository name, made on first request; getFactory and removeCachedFolder
     * both lock the class while using the map.
     */
    private static final Map<String, BaseFolderFactory> factories = new HashMap<String, BaseFolderFactory>();

    private final String repositoryName;
    /**
     * Holds the default folder under DEFAULT_FOLDER_NAME and other folders under the type name
     * asked for. It is guarded by locking the map itself.
     */
    private final Map<String, Folder> folders = new HashMap<String, Folder>();

    protected BaseFolderFactory(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    /**
     * The factory of a repository.
     */
    public static synchronized BaseFolderFactory getFactory(String repositoryName) {
        BaseFolderFactory f = factories.get(repositoryName);
        if (f == null) {
            f = new BaseFolderFactory(repositoryName);
            factories.put(repositoryName, f);
        }
        return f;
    }

    /**
     * Forgets the folders kept for a type of the repository (of all repositories when the name
     * is null).
     */
    public static synchronized void removeCachedFolder(String typeId, String repositoryName) throws RepositoryException {
        // Folders are matched by the uid of their object class id, so one type id clears both the
        // default entry and named entries built on that class. A null repository name clears
        // matching folders in every factory.
        for (Map.Entry<String, BaseFolderFactory> e : factories.entrySet()) {
            if (repositoryName == null || repositoryName.equals(e.getKey())) {
                BaseFolderFactory f = e.getValue();
                synchronized (f.folders) {
                    for (Iterator<Folder> it = f.folders.values().iterator(); it.hasNext();) {
                        Folder folder = it.next();
                        if (folder.getObjectClass() != null && folder.getObjectClass().getId() != null
                            && typeId.equals(folder.getObjectClass().getId().getUid())) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Read on every call rather than kept. A repository without configuration gives null, as does
     * a missing key.
     */
    private String config(String key) throws RepositoryException {
        IRepositoryConfig c = RepositoryHelper.getRepositoryConfig(repositoryName);
        return c == null ? null : c.getProperties().getProperty(key);
    }

    private Folder folderOf(ContentContext context, ObjectClass oc, String name) throws RepositoryException {
        // Every folder built here is badged, takes its shown name from the object class and takes
        // its view property from the configuration.
        return new Folder(name, oc, oc.getName(), config(FOLDER_VIEW_PROPERTY), true);
    }

    public Folder getDefaultFolder(ContentContext context) throws RepositoryException {
        String typeName = config(FOLDER_TYPE);
        // Without a configured type there is no default folder; this is checked before the cache.
        if (typeName == null) {
            return null;
        }
        synchronized (folders) {
            Folder f = folders.get(Folder.DEFAULT_FOLDER_NAME);
            if (f == null) {
                try {
                    f = folderOf(context, ObjectClassLogic.getObjectClass(context, repositoryName, typeName),
                                 Folder.DEFAULT_FOLDER_NAME);
                } catch (NoSuchObjectClassException e) {
                    return null;
                }
                folders.put(Folder.DEFAULT_FOLDER_NAME, f);
            }
            return f;
        }
    }

    public Folder getFolder(ContentContext context, String typeName) throws RepositoryException {
        ObjectClass oc;
        try {
            oc = ObjectClassLogic.getObjectClass(context, repositoryName, typeName);
        } catch (NoSuchObjectClassException e) {
            return null;
        }
        // A class that exists but is neither the default type nor one inheriting from it is no
        // folder.
        if (!isFolder(oc)) {
            return null;
        }
        Folder d = getDefaultFolder(context);
        // Asking for the default type by name returns the same Folder as getDefaultFolder rather
        // than a second entry under its type name.
        if (d != null && d.getObjectClass().getName().equals(typeName)) {
            return d;
        }
        synchronized (folders) {
            Folder f = folders.get(typeName);
            if (f == null) {
                f = folderOf(context, oc, typeName);
                folders.put(typeName, f);
            }
            return f;
        }
    }

    public boolean isFolder(ObjectClass objectClass) throws RepositoryException {
        String typeName = config(FOLDER_TYPE);
        ContentContext context = new ContentContext();
        ObjectClass oc = objectClass;
        int depth = 0;
        // Compares the configured name with the class and then each parent, at most 64 classes
        // deep. For class Doc with parent Folder and configured type Folder, the second step
        // returns true. A parent id without a uid ends the walk with false.
        while (typeName != null && oc != null && depth++ < 64) {
            if (typeName.equals(oc.getName())) {
                return true;
            }
            ID parent = oc.getParentObjectClassId();
            oc = parent == null || !parent.hasUid() ? null : ObjectClassLogic.getObjectClass(context, parent);
        }
        return false;
    }
}
