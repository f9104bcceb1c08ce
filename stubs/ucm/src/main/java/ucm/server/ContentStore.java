// Stand-in for the remote content server of 050_ucm/052_ridc: the folders and documents it keeps.
package ucm.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The folders and documents the server was given, kept in memory and written to a file after each
 * change (when a file is given), so they outlive a restart.
 */
public class ContentStore implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(ContentStore.class.getName());

    /** A folder; its id is a number (the root, which holds the top folders, is 0). */
    public static class Folder implements Serializable {
        private static final long serialVersionUID = 1L;
        long id;
        long parentId;
        String name;
        String owner;
        String creator;
        String modifier;
        Date created;
        Date modified;
        String securityGroup = "Public";
        String account = "";
        final Map<String, String> meta = new LinkedHashMap<String, String>();
    }

    /** A document (content item): its latest revision's metadata and file. */
    public static class Document implements Serializable {
        private static final long serialVersionUID = 1L;
        String docName;
        int revisionId;
        int revLabel;
        long folderId;
        String originalName;
        String format;
        byte[] content;
        String creator;
        String lastModifier;
        Date created;
        Date modified;
        String checkoutUser;
        final Map<String, String> meta = new LinkedHashMap<String, String>();
    }

    /** A change, for the history reports. */
    public static class Change implements Serializable {
        private static final long serialVersionUID = 1L;
        final boolean folder;
        final String id;
        final Date date;

        Change(boolean folder, String id, Date date) {
            this.folder = folder;
            this.id = id;
            this.date = date;
        }
    }

    final Map<Long, Folder> folders = new LinkedHashMap<Long, Folder>();
    final Map<String, Document> documents = new LinkedHashMap<String, Document>();
    final List<Change> changes = new ArrayList<Change>();
    long nextFolderId = 1;
    int nextRevisionId = 1;
    int nextDocNumber = 1;
    private transient File file;

    /**
     * The store kept in the file (a new one when there is none), with the top folders named.
     */
    public static ContentStore open(File file, String[] topFolders, String owner) {
        ContentStore store = null;
        if (file != null && file.isFile()) {
            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                try {
                    store = (ContentStore) in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                LOG.log(Level.WARNING, "Cannot read " + file + ", starting empty", e);
            }
        }
        if (store == null) {
            store = new ContentStore();
        }
        store.file = file;
        for (String name : topFolders) {
            if (name.trim().length() > 0 && store.child(0, name.trim()) == null) {
                store.addFolder(0, name.trim(), owner);
            }
        }
        store.save();
        return store;
    }

    /** Writes the store to its file. */
    public synchronized void save() {
        if (file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
            try {
                out.writeObject(this);
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot write " + file, e);
        }
    }

    static String date(Date d) {
        if (d == null) {
            return "";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    Folder addFolder(long parentId, String name, String user) {
        Folder f = new Folder();
        f.id = nextFolderId++;
        f.parentId = parentId;
        f.name = name;
        f.owner = user;
        f.creator = user;
        f.modifier = user;
        f.created = new Date();
        f.modified = f.created;
        Folder parent = folders.get(parentId);
        if (parent != null) {
            f.securityGroup = parent.securityGroup;
            f.account = parent.account;
        }
        folders.put(f.id, f);
        changed(true, String.valueOf(f.id));
        return f;
    }

    void changed(boolean folder, String id) {
        changes.add(new Change(folder, id, new Date()));
        if (changes.size() > 10000) {
            changes.subList(0, changes.size() - 10000).clear();
        }
    }

    /** The folder or document of that name directly in the folder (0: the root): a Folder, Document or null. */
    Object child(long folderId, String name) {
        for (Folder f : folders.values()) {
            if (f.parentId == folderId && f.name.equals(name)) {
                return f;
            }
        }
        for (Document d : documents.values()) {
            if (d.folderId == folderId && name.equals(d.originalName)) {
                return d;
            }
        }
        return null;
    }

    List<Folder> childFolders(long folderId) {
        List<Folder> list = new ArrayList<Folder>();
        for (Folder f : folders.values()) {
            if (f.parentId == folderId) {
                list.add(f);
            }
        }
        return list;
    }

    List<Document> childDocuments(long folderId) {
        List<Document> list = new ArrayList<Document>();
        for (Document d : documents.values()) {
            if (d.folderId == folderId) {
                list.add(d);
            }
        }
        return list;
    }

    /** The folder's path ("/A/B"; the root "/"). */
    String path(long folderId) {
        if (folderId == 0) {
            return "/";
        }
        StringBuilder sb = new StringBuilder();
        Folder f = folders.get(folderId);
        while (f != null) {
            sb.insert(0, "/" + f.name);
            f = folders.get(f.parentId);
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    /** The folder of the path ("/A/B", "A/B"; "/" the root, id 0), or -1. */
    long folderAt(String path) {
        long id = 0;
        for (String name : path.split("/")) {
            if (name.length() == 0) {
                continue;
            }
            Object c = child(id, name);
            if (!(c instanceof Folder)) {
                return -1;
            }
            id = ((Folder) c).id;
        }
        return id;
    }

    /** Whether the folder is the other or lies in it. */
    boolean isWithin(long folderId, long ancestorId) {
        long id = folderId;
        while (true) {
            if (id == ancestorId) {
                return true;
            }
            Folder f = folders.get(id);
            if (f == null) {
                return false;
            }
            id = f.parentId;
        }
    }
}
