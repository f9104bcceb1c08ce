/*
 * Stores portal personalizations as serialized rows keyed by portal, user and group, through a
 * data source looked up by name for each call. It also keeps one process-wide in-memory map of
 * personalizations behind a single instance. getCached and cache touch only the map, while load,
 * save and getGroups touch only the database, so the caller keeps the two in step. Each database
 * method opens its own connection and closes it in a finally block, whatever the outcome.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.util.JndiHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

/**
 * Keeps the personalizations of the portals in the portal's database (table
 * PORTAL_PERSONALIZATION of the data source <code>portalFrameworkPool</code>):
 * one row a portal and a user in a group, or a group (empty user name), the
 * personalization serialized. The personalizations of users are also kept in
 * memory, the same object for every caller, so that a change made to it is seen
 * at once and kept in the database when it is given back.
 */
public class PersonalizationStore {

    /**
     * Looked up through JndiHelper on every load, save and getGroups call; the lookup result is
     * not kept.
     */
    public static final String DATA_SOURCE = "portalFrameworkPool";

    /**
     * Created eagerly, and the private constructor allows no other instance, so every caller
     * shares one map.
     */
    private static final PersonalizationStore instance = new PersonalizationStore();

    /**
     * Maps keys built by key() to personalizations. It is only touched inside the synchronized
     * methods, and nothing in this class removes an entry.
     */
    private final Map users = new HashMap();

    private PersonalizationStore() {
    }

    public static PersonalizationStore getInstance() {
        return instance;
    }

    /**
     * Joins the three parts with newlines; for example, ("a", "b", "c") gives "a\nb\nc". A null
     * part becomes the text "null".
     */
    private static String key(String portalId, String user, String group) {
        return portalId + "\n" + user + "\n" + group;
    }

    /** @return the personalization of a user kept in memory, or null */
    public synchronized PortalPersonalizationImpl getCached(String portalId, String user, String group) {
        return (PortalPersonalizationImpl) users.get(key(portalId, user, group));
    }

    /** Keeps the personalization of a user in memory. */
    public synchronized void cache(String portalId, String user, String group, PortalPersonalizationImpl p13n) {
        // Replaces any personalization already held under the same key. A null value is stored
        // like any other.
        users.put(key(portalId, user, group), p13n);
    }

    /**
     * @param user the user, or "" for the group's
     * @return the personalization kept in the database, or null
     */
    public PortalPersonalizationImpl load(String portalId, String user, String group)
            throws SQLException, NamingException, IOException, ClassNotFoundException {
        // The connection is obtained before the try, so if obtaining it fails there is nothing to
        // close.
        Connection connection = JndiHelper.lookupDataSource(DATA_SOURCE).getConnection();
        try {
            PreparedStatement select = connection.prepareStatement(
                "SELECT DATA FROM PORTAL_PERSONALIZATION WHERE PORTAL_ID = ? AND USER_NAME = ? AND GROUP_NAME = ?");
            try {
                select.setString(1, portalId);
                select.setString(2, user);
                select.setString(3, group);
                ResultSet rs = select.executeQuery();
                // No matching row gives null rather than an exception. If several rows match, only
                // the first is read.
                if (!rs.next()) {
                    return null;
                }
                // Resolves classes through this class's own loader, without initializing them,
                // instead of the stream's default resolution. The stored PortalPersonalizationImpl
                // graph is then found through the same loader that loaded this class.
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(rs.getBytes(1))) {
                    protected Class resolveClass(java.io.ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        return Class.forName(desc.getName(), false, PersonalizationStore.class.getClassLoader());
                    }
                };
                try {
                    // Rows written by save hold a PortalPersonalizationImpl; any other stored type
                    // fails here with ClassCastException.
                    return (PortalPersonalizationImpl) in.readObject();
                } finally {
                    in.close();
                }
            } finally {
                select.close();
            }
        } finally {
            connection.close();
        }
    }

    /**
     * Keeps a personalization in the database.
     * @param user the user, or "" for the group's
     */
    public void save(String portalId, String user, String group, PortalPersonalizationImpl p13n)
            throws SQLException, NamingException, IOException {
        // Serializing first means an IOException from an unserializable member is thrown before
        // any connection is opened.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(p13n);
        out.close();
        Connection connection = JndiHelper.lookupDataSource(DATA_SOURCE).getConnection();
        try {
            PreparedStatement update = connection.prepareStatement(
                "UPDATE PORTAL_PERSONALIZATION SET DATA = ? WHERE PORTAL_ID = ? AND USER_NAME = ? AND GROUP_NAME = ?");
            int rows;
            try {
                update.setBytes(1, bytes.toByteArray());
                update.setString(2, portalId);
                update.setString(3, user);
                update.setString(4, group);
                rows = update.executeUpdate();
            } finally {
                update.close();
            }
            // Zero updated rows means no row exists yet for the key, so one method both creates
            // and replaces the row.
            if (rows == 0) {
                PreparedStatement insert = connection.prepareStatement(
                    "INSERT INTO PORTAL_PERSONALIZATION (PORTAL_ID, USER_NAME, GROUP_NAME, DATA) VALUES (?, ?, ?, ?)");
                try {
                    insert.setString(1, portalId);
                    insert.setString(2, user);
                    insert.setString(3, group);
                    insert.setBytes(4, bytes.toByteArray());
                    insert.executeUpdate();
                } finally {
                    insert.close();
                }
            }
        } finally {
            connection.close();
        }
    }

    /** @return the names of the groups that have a personalization of a portal */
    public List getGroups(String portalId) throws SQLException, NamingException {
        List groups = new ArrayList();
        Connection connection = JndiHelper.lookupDataSource(DATA_SOURCE).getConnection();
        try {
            PreparedStatement select = connection.prepareStatement(
                "SELECT GROUP_NAME FROM PORTAL_PERSONALIZATION WHERE PORTAL_ID = ? AND USER_NAME = '' ORDER BY GROUP_NAME");
            try {
                select.setString(1, portalId);
                ResultSet rs = select.executeQuery();
                while (rs.next()) {
                    groups.add(rs.getString(1));
                }
            } finally {
                select.close();
            }
        } finally {
            connection.close();
        }
        return groups;
    }
}
