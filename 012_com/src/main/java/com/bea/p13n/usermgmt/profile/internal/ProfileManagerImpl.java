/*
 * Stores profiles of one kind in three JDBC tables. P13N_PROFILE maps a kind and name to a numeric
 * id, P13N_PROFILE_SUCCESSOR holds one successor name per profile and property set, and
 * P13N_PROFILE_VALUE holds one row per stored value. Subclasses supply only the kind, the
 * successor kind and the JNDI suffix. Each public method opens its own connection from a data
 * source looked up once and cached statically. Multi-row writes use begin, commit, failure and
 * close together to run in a local transaction when the connection auto-commits. Values are
 * encoded as typed text or serialized bytes and decoded by the same type names.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.property.internal.PropertySetDefinitions;
import com.bea.p13n.property.internal.PropertyValues;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Base of the profile manager session beans. Each keeps the profiles of one kind (user, group
 * or custom profiles) in the profile store of the data source <code>portalFrameworkPool</code>
 * (tables P13N_PROFILE, P13N_PROFILE_SUCCESSOR, P13N_PROFILE_VALUE). Values of properties that a
 * "USER" property set defines are checked against their definition; other properties are kept
 * as they are given.
 */
public abstract class ProfileManagerImpl implements SessionBean {

    private static final long serialVersionUID = 1L;

    /** JNDI name of the data source of the profile store. */
    public static final String DATA_SOURCE = "portalFrameworkPool";

    /** Type of the property sets that define profile properties. */
    public static final String PROPERTY_SET_TYPE = "USER";

    private static final Debug debug = Debug.getInstance(ProfileManagerImpl.class);

    /**
     * Cached by getDataSource and shared by every manager instance of every subclass; guarded by
     * the class lock.
     */
    private static DataSource dataSource = null;

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    /**
     * The context is not kept; apart from the shared data source, the bean has no state.
     */
    public void setSessionContext(SessionContext ctx) {
    }

    /**
     * Returns the kind of the profiles of this manager: USER, GROUP or CUSTOM.
     */
    protected abstract String getProfileKind();

    /**
     * Returns the kind of the profiles that successors name.
     */
    protected abstract String getSuccessorKind();

    /**
     * Returns the suffix of the JNDI name of this manager.
     */
    protected abstract String getJNDISuffix();

    public String getJNDIName() {
        return ApplicationHelper.getVersionedAppName() + getJNDISuffix();
    }

    public void createProfile(String profileName) {
        Connection con = null;
        boolean own = false;
        try {
            con = getConnection();
            own = begin(con);
            // Checking before inserting makes createProfile do nothing for an existing name; the
            // check and the insert share one transaction.
            if (findId(con, getProfileKind(), profileName) < 0) {
                insertProfile(con, profileName);
            }
            commit(con, own);
        }
        catch (SQLException e) {
            // failure rolls back only a transaction begun here and returns the exception to throw;
            // close in finally then restores auto-commit.
            throw failure("Cannot create profile " + profileName, e, con, own);
        }
        finally {
            close(con, own);
        }
    }

    public void deleteProfile(String profileName) {
        // A name without a row of this kind deletes nothing; the kind keeps a group and a user of
        // the same name apart.
        execute("DELETE FROM P13N_PROFILE WHERE PROFILE_KIND = ? AND PROFILE_NAME = ?",
            new Object[] {getProfileKind(), profileName});
    }

    public boolean profileExists(String profileName) {
        // findId returns -1 for a missing row, so any stored id, zero included, counts as
        // existing.
        return getUniqueId(profileName) >= 0;
    }

    public String[] getAllProfileNames() {
        Connection con = null;
        try {
            con = getConnection();
            // Ordering by name fixes the order in which listAllProfiles pages its results.
            PreparedStatement ps = con.prepareStatement("SELECT PROFILE_NAME FROM P13N_PROFILE"
                + " WHERE PROFILE_KIND = ? ORDER BY PROFILE_NAME");
            try {
                ps.setString(1, getProfileKind());
                ResultSet rs = ps.executeQuery();
                List<String> names = new ArrayList<String>();
                while (rs.next()) {
                    names.add(rs.getString(1));
                }
                // Yields an empty array, not null, when the kind has no profiles.
                return names.toArray(new String[names.size()]);
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new EJBException("Cannot list the profiles", e);
        }
        finally {
            close(con, false);
        }
    }

    public long getUniqueId(String profileName) {
        Connection con = null;
        try {
            con = getConnection();
            // Yields -1 when no profile of this kind has the name.
            return findId(con, getProfileKind(), profileName);
        }
        catch (SQLException e) {
            throw new EJBException("Cannot read profile " + profileName, e);
        }
        finally {
            close(con, false);
        }
    }

    public String getProfileName(long uniqueId) {
        Connection con = null;
        try {
            con = getConnection();
            PreparedStatement ps = con.prepareStatement("SELECT PROFILE_NAME FROM P13N_PROFILE"
                + " WHERE PROFILE_ID = ? AND PROFILE_KIND = ?");
            try {
                ps.setLong(1, uniqueId);
                ps.setString(2, getProfileKind());
                ResultSet rs = ps.executeQuery();
                // Null when the id is unknown or belongs to a profile of another kind.
                return rs.next() ? rs.getString(1) : null;
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new EJBException("Cannot read profile " + uniqueId, e);
        }
        finally {
            close(con, false);
        }
    }

    public PagedResult<ProfileValueCache> listAllProfiles(int pageSize) {
        List<ProfileValueCache> profiles = new ArrayList<ProfileValueCache>();
        // Every profile's values are read before paging, one query for the names plus one per
        // profile; pageSize only shapes the ListPagedResult.
        String[] names = getAllProfileNames();
        for (int i = 0; i < names.length; i++) {
            // Each cache holds only the profile's own values, without successors or defaults.
            profiles.add(new ProfileValueCache(names[i], getProperties(names[i])));
        }
        return new ListPagedResult<ProfileValueCache>(ProfileValueCache.class, profiles, pageSize);
    }

    /**
     * Whether the profile itself holds a value of the property (successors and defaults not
     * counted).
     */
    public boolean isPropertyValueSet(String profileName, String propertySet, String propertyName) {
        return readValue(getProfileKind(), profileName, propertySet, propertyName) != null;
    }

    public EntityPropertyCache getProperties(String profileName) {
        // With bySet false, every set is read and the set and property arguments are ignored.
        return readValues(getProfileKind(), profileName, null, null, false);
    }

    public EntityPropertyCache getProperties(String profileName, String propertySet) {
        // With bySet true and a null property name, one whole set is read; a null propertySet
        // selects the unnamed set, which is stored under the empty name.
        return readValues(getProfileKind(), profileName, propertySet, null, true);
    }

    public EntityPropertyCache getProperties(String profileName, Set propertyMapKeys) {
        // The whole profile is read once and filtered in memory; keys missing from it are left
        // out, so the result can be smaller than the key set.
        EntityPropertyCache all = getProperties(profileName);
        EntityPropertyCache epc = new EntityPropertyCache();
        for (Iterator it = propertyMapKeys.iterator(); it.hasNext();) {
            PropertyMapKey key = (PropertyMapKey) it.next();
            Object value = all.getMap().get(key);
            if (value != null) {
                epc.getMap().put(key, value);
            }
        }
        return epc;
    }

    public Object getProperty(String profileName, String propertySet, String propertyName) {
        // The successor is the one stored for this profile and set, read by a separate query
        // before the value.
        return getProperty(profileName, propertySet, propertyName,
            getSuccessor(profileName, propertySet));
    }

    public Object getProperty(String profileName, String propertySet, String propertyName,
        String successor)
    {
        Object value = getPropertyNoDefault(profileName, propertySet, propertyName, successor);
        // The default is used only when neither the profile nor its successor holds a value: own
        // value missing, successor value missing and a definition default of 10 give 10.
        if (value == null) {
            PropertyDefinition pd = getDefinition(propertySet, propertyName);
            if (pd != null) {
                value = pd.getDefaultValue();
            }
        }
        return value;
    }

    public Object getPropertyNoDefault(String profileName, String propertySet,
        String propertyName, String successor)
    {
        Object value = readValue(getProfileKind(), profileName, propertySet, propertyName);
        // The successor is looked up under getSuccessorKind; only one level is followed, so the
        // successor's own successor is never consulted.
        if (value == null && successor != null) {
            value = readValue(getSuccessorKind(), successor, propertySet, propertyName);
        }
        return value;
    }

    public String getPropertyAsString(String profileName, String propertySet,
        String propertyName)
    {
        Object value = getProperty(profileName, propertySet, propertyName);
        return value == null ? null : value.toString();
    }

    public String getPropertyAsString(String profileName, String propertySet,
        String propertyName, String successor)
    {
        Object value = getProperty(profileName, propertySet, propertyName, successor);
        return value == null ? null : value.toString();
    }

    public void setProperty(String profileName, String propertySet, String propertyName,
        Object value) throws PropertyValidationException
    {
        // Validation runs before any connection is opened, so a PropertyValidationException leaves
        // the store untouched.
        Object checked = PropertyValues.validate(propertyName,
            getDefinition(propertySet, propertyName), value);
        List<Object> values = new ArrayList<Object>();
        // A Collection becomes a multi-valued property with one row per element, a single non-null
        // value becomes one row, and a null result leaves the list empty.
        boolean multi = checked instanceof Collection;
        if (multi) {
            values.addAll((Collection) checked);
        }
        else if (checked != null) {
            values.add(checked);
        }
        for (Object v : values) {
            // Every element is checked before the old value is deleted: it must have a text type
            // or be Serializable, so an unstorable element fails without any change; null elements
            // pass.
            if (v != null && typeOf(v) == null && !(v instanceof Serializable)) {
                throw new PropertyValidationException("The value of property " + propertyName
                    + " (" + v.getClass().getName() + ") cannot be stored");
            }
        }
        Connection con = null;
        boolean own = false;
        try {
            con = getConnection();
            own = begin(con);
            // Setting a property under a name without a profile creates that profile in the same
            // transaction.
            long id = findId(con, getProfileKind(), profileName);
            if (id < 0) {
                id = insertProfile(con, profileName);
            }
            // Old rows go first, so a null value acts as removal and a shorter list leaves no
            // stale rows at higher indexes.
            deleteValue(con, id, propertySet, propertyName);
            if (checked != null) {
                PreparedStatement ps = con.prepareStatement("INSERT INTO P13N_PROFILE_VALUE"
                    + " (PROFILE_ID, PROPERTY_SET_NAME, PROPERTY_NAME, VALUE_INDEX, MULTI_VALUED,"
                    + " VALUE_TYPE, TEXT_VALUE, OBJECT_VALUE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
                try {
                    int index = 0;
                    for (Object v : values) {
                        // A null element is stored with type Null and no text; decode turns it
                        // back into null.
                        String type = v == null ? "Null" : typeOf(v);
                        ps.setLong(1, id);
                        ps.setString(2, setKey(propertySet));
                        ps.setString(3, propertyName);
                        // VALUE_INDEX keeps the element order: a list [a, b] is stored at indexes
                        // 0 and 1, and readValues orders by it, so it reads back as [a, b].
                        ps.setInt(4, index++);
                        // Every row of a collection carries 1, even when there is only one
                        // element, so the value reads back as a list rather than a scalar.
                        ps.setShort(5, (short) (multi ? 1 : 0));
                        // Serializable values without a text type go to OBJECT_VALUE as bytes
                        // under type Object, with the text column null.
                        if (type == null) {
                            ps.setString(6, "Object");
                            ps.setNull(7, java.sql.Types.VARCHAR);
                            ps.setBytes(8, serialize(v));
                        }
                        else {
                            ps.setString(6, type);
                            // PropertyValues.format produces text that decode parses back with the
                            // matching valueOf, so the two must agree on the text form.
                            ps.setString(7, v == null ? null : PropertyValues.format(v));
                            ps.setNull(8, java.sql.Types.BLOB);
                        }
                        ps.executeUpdate();
                    }
                }
                finally {
                    ps.close();
                }
            }
            commit(con, own);
        }
        catch (SQLException e) {
            throw failure("Cannot set property " + propertySet + ":" + propertyName
                + " of profile " + profileName, e, con, own);
        }
        finally {
            close(con, own);
        }
        // Reached only after a successful commit, because failure throws.
        if (debug.ON) debug.out(getProfileKind() + " " + profileName + ": set " + propertySet
            + ":" + propertyName + " = " + checked);
    }

    public Object removeProperty(String profileName, String propertySet, String propertyName) {
        // The old value is read in its own query and connection; if nothing is stored, it returns
        // null and runs no delete.
        Object old = readValue(getProfileKind(), profileName, propertySet, propertyName);
        if (old != null) {
            Connection con = null;
            try {
                con = getConnection();
                // The id is looked up again on the delete connection, and the delete runs without
                // begin or commit.
                long id = findId(con, getProfileKind(), profileName);
                if (id >= 0) {
                    deleteValue(con, id, propertySet, propertyName);
                }
            }
            catch (SQLException e) {
                throw new EJBException("Cannot remove property " + propertyName, e);
            }
            finally {
                close(con, false);
            }
        }
        return old;
    }

    public String getSuccessor(String profileName, String propertySet) {
        Connection con = null;
        try {
            con = getConnection();
            // The join resolves kind and name in one query; the result is null when either the
            // profile or its successor row is missing.
            PreparedStatement ps = con.prepareStatement("SELECT s.SUCCESSOR_NAME"
                + " FROM P13N_PROFILE p, P13N_PROFILE_SUCCESSOR s"
                + " WHERE p.PROFILE_ID = s.PROFILE_ID AND p.PROFILE_KIND = ?"
                + " AND p.PROFILE_NAME = ? AND s.PROPERTY_SET_NAME = ?");
            try {
                ps.setString(1, getProfileKind());
                ps.setString(2, profileName);
                ps.setString(3, setKey(propertySet));
                ResultSet rs = ps.executeQuery();
                return rs.next() ? rs.getString(1) : null;
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new EJBException("Cannot read the successor of " + profileName, e);
        }
        finally {
            close(con, false);
        }
    }

    public void setSuccessor(String profileName, String propertySet, String successor) {
        Connection con = null;
        boolean own = false;
        try {
            con = getConnection();
            own = begin(con);
            // As in setProperty, a missing profile is created so the successor row has an id to
            // refer to.
            long id = findId(con, getProfileKind(), profileName);
            if (id < 0) {
                id = insertProfile(con, profileName);
            }
            // Keeps at most one successor row per profile and set: the old row is always deleted,
            // and a null successor leaves none.
            deleteSuccessor(con, id, propertySet);
            if (successor != null) {
                PreparedStatement ps = con.prepareStatement("INSERT INTO P13N_PROFILE_SUCCESSOR"
                    + " (PROFILE_ID, PROPERTY_SET_NAME, SUCCESSOR_NAME) VALUES (?, ?, ?)");
                try {
                    ps.setLong(1, id);
                    ps.setString(2, setKey(propertySet));
                    ps.setString(3, successor);
                    ps.executeUpdate();
                }
                finally {
                    ps.close();
                }
            }
            commit(con, own);
        }
        catch (SQLException e) {
            throw failure("Cannot set the successor of " + profileName, e, con, own);
        }
        finally {
            close(con, own);
        }
    }

    public void removeSuccessor(String profileName, String propertySet) {
        Connection con = null;
        try {
            con = getConnection();
            // A missing profile means there is nothing to remove, and no error is raised.
            long id = findId(con, getProfileKind(), profileName);
            if (id >= 0) {
                deleteSuccessor(con, id, propertySet);
            }
        }
        catch (SQLException e) {
            throw new EJBException("Cannot remove the successor of " + profileName, e);
        }
        finally {
            close(con, false);
        }
    }

    // ---------------------------------------------------------------- store access

    /**
     * Returns the definition of a property in the "USER" property sets, or null.
     */
    protected PropertyDefinition getDefinition(String propertySet, String propertyName) {
        // Only property sets of type USER are consulted, whatever the kind of manager; an unknown
        // set or property yields null.
        PropertySet ps = PropertySetDefinitions.getPropertySet(PROPERTY_SET_TYPE, propertySet);
        return ps == null ? null : ps.getPropertyDefinition(propertyName);
    }

    private Object readValue(String kind, String profileName, String propertySet,
        String propertyName)
    {
        // Reads at most the rows of one property and takes its key back out of the cache; null
        // when no row exists.
        EntityPropertyCache epc = readValues(kind, profileName, propertySet, propertyName, true);
        return epc.getProperty(propertySet, propertyName);
    }

    /**
     * Reads the values of a profile: all of them, those of one property set (bySet), or one
     * property (bySet and a property name).
     */
    private EntityPropertyCache readValues(String kind, String profileName, String propertySet,
        String propertyName, boolean bySet)
    {
        StringBuilder sql = new StringBuilder("SELECT v.PROPERTY_SET_NAME, v.PROPERTY_NAME,"
            + " v.MULTI_VALUED, v.VALUE_TYPE, v.TEXT_VALUE, v.OBJECT_VALUE"
            + " FROM P13N_PROFILE p, P13N_PROFILE_VALUE v WHERE p.PROFILE_ID = v.PROFILE_ID"
            + " AND p.PROFILE_KIND = ? AND p.PROFILE_NAME = ?");
        // Conditions are appended in the same order as the parameters bound below; the two
        // branches must stay in step.
        if (bySet) {
            sql.append(" AND v.PROPERTY_SET_NAME = ?");
            if (propertyName != null) {
                sql.append(" AND v.PROPERTY_NAME = ?");
            }
        }
        // Ordering by set, name and index delivers a multi-valued property's rows consecutively
        // and in stored order, so list elements are appended correctly.
        sql.append(" ORDER BY v.PROPERTY_SET_NAME, v.PROPERTY_NAME, v.VALUE_INDEX");
        Map<PropertyMapKey, Object> values = new LinkedHashMap<PropertyMapKey, Object>();
        Connection con = null;
        try {
            con = getConnection();
            PreparedStatement ps = con.prepareStatement(sql.toString());
            try {
                ps.setString(1, kind);
                ps.setString(2, profileName);
                if (bySet) {
                    ps.setString(3, setKey(propertySet));
                    if (propertyName != null) {
                        ps.setString(4, propertyName);
                    }
                }
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    String set = rs.getString(1);
                    // The empty set name written by setKey is turned back into null, so the keys
                    // match those built with a null property set.
                    PropertyMapKey key = new PropertyMapKey(set.length() == 0 ? null : set,
                        rs.getString(2));
                    Object value = decode(rs.getString(4), rs.getString(5), rs.getBytes(6));
                    // Multi-valued rows collect into one list per key; single-valued rows
                    // overwrite, so the last row for a key wins.
                    if (rs.getShort(3) != 0) {
                        List<Object> list = (List<Object>) values.get(key);
                        if (list == null) {
                            list = new ArrayList<Object>();
                            values.put(key, list);
                        }
                        list.add(value);
                    }
                    else {
                        values.put(key, value);
                    }
                }
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new EJBException("Cannot read the values of profile " + profileName, e);
        }
        finally {
            close(con, false);
        }
        // The LinkedHashMap hands the values to the cache in query order.
        EntityPropertyCache epc = new EntityPropertyCache();
        epc.getMap().putAll(values);
        return epc;
    }

    private long insertProfile(Connection con, String profileName) throws SQLException {
        PreparedStatement ps = con.prepareStatement("INSERT INTO P13N_PROFILE"
            + " (PROFILE_KIND, PROFILE_NAME, CREATION_DATE) VALUES (?, ?, ?)");
        try {
            ps.setString(1, getProfileKind());
            ps.setString(2, profileName);
            ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
            ps.executeUpdate();
        }
        finally {
            ps.close();
        }
        // The new id is read back by kind and name rather than taken from the insert, which relies
        // on that pair identifying one row.
        return findId(con, getProfileKind(), profileName);
    }

    private static long findId(Connection con, String kind, String profileName)
        throws SQLException
    {
        PreparedStatement ps = con.prepareStatement("SELECT PROFILE_ID FROM P13N_PROFILE"
            + " WHERE PROFILE_KIND = ? AND PROFILE_NAME = ?");
        try {
            ps.setString(1, kind);
            ps.setString(2, profileName);
            ResultSet rs = ps.executeQuery();
            // -1 signals absence; callers test id < 0 or id >= 0.
            return rs.next() ? rs.getLong(1) : -1;
        }
        finally {
            ps.close();
        }
    }

    private static void deleteValue(Connection con, long id, String propertySet,
        String propertyName) throws SQLException
    {
        PreparedStatement ps = con.prepareStatement("DELETE FROM P13N_PROFILE_VALUE"
            + " WHERE PROFILE_ID = ? AND PROPERTY_SET_NAME = ? AND PROPERTY_NAME = ?");
        try {
            ps.setLong(1, id);
            ps.setString(2, setKey(propertySet));
            ps.setString(3, propertyName);
            ps.executeUpdate();
        }
        finally {
            ps.close();
        }
    }

    private static void deleteSuccessor(Connection con, long id, String propertySet)
        throws SQLException
    {
        PreparedStatement ps = con.prepareStatement("DELETE FROM P13N_PROFILE_SUCCESSOR"
            + " WHERE PROFILE_ID = ? AND PROPERTY_SET_NAME = ?");
        try {
            ps.setLong(1, id);
            ps.setString(2, setKey(propertySet));
            ps.executeUpdate();
        }
        finally {
            ps.close();
        }
    }

    /**
     * Runs one statement on its own connection without a transaction of its own, binding
     * parameters in array order with setObject.
     */
    private void execute(String sql, Object[] params) {
        Connection con = null;
        try {
            con = getConnection();
            PreparedStatement ps = con.prepareStatement(sql);
            try {
                for (int i = 0; i < params.length; i++) {
                    ps.setObject(i + 1, params[i]);
                }
                ps.executeUpdate();
            }
            finally {
                ps.close();
            }
        }
        catch (SQLException e) {
            throw new EJBException(e);
        }
        finally {
            close(con, false);
        }
    }

    /** Property values outside any property set are stored under the set name "". */
    private static String setKey(String propertySet) {
        // Keeps null out of the set-name column and the query parameters; readValues maps the
        // empty name back to null, so the two name the same set.
        return propertySet == null ? "" : propertySet;
    }

    /**
     * Returns the stored type name of a value that is kept as text, or null for one that is
     * serialized.
     */
    private static String typeOf(Object v) {
        // Tested in this order; any other type, such as a plain java.util.Date or a BigDecimal,
        // gets null and is serialized.
        if (v instanceof String) return "String";
        if (v instanceof Boolean) return "Boolean";
        if (v instanceof Long) return "Long";
        if (v instanceof Integer) return "Integer";
        if (v instanceof Double) return "Double";
        if (v instanceof Float) return "Float";
        if (v instanceof Timestamp) return "Timestamp";
        return null;
    }

    private static Object decode(String type, String text, byte[] bytes) {
        // The type names are those of typeOf plus Null; any other name, Object included, is read
        // as serialized bytes from OBJECT_VALUE.
        if ("Null".equals(type)) return null;
        if ("String".equals(type)) return text;
        // Boolean.valueOf yields false for any text other than true, ignoring case.
        if ("Boolean".equals(type)) return Boolean.valueOf(text);
        if ("Long".equals(type)) return Long.valueOf(text);
        if ("Integer".equals(type)) return Integer.valueOf(text);
        if ("Double".equals(type)) return Double.valueOf(text);
        if ("Float".equals(type)) return Float.valueOf(text);
        if ("Timestamp".equals(type)) return Timestamp.valueOf(text);
        try {
            InputStream in = new ByteArrayInputStream(bytes);
            // Classes are resolved through the thread's context class loader when one is set, so
            // types from that loader can be read back; otherwise the default resolution applies.
            ObjectInputStream ois = new ObjectInputStream(in) {
                protected Class resolveClass(java.io.ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException
                {
                    ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    return cl == null ? super.resolveClass(desc)
                        : Class.forName(desc.getName(), false, cl);
                }
            };
            return ois.readObject();
        }
        catch (Exception e) {
            // Any failure, including a null byte column, surfaces as ProfileSystemException naming
            // the stored type.
            throw new ProfileSystemException("Cannot read a stored value of type " + type, e);
        }
    }

    private static byte[] serialize(Object v) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(v);
            // Closing before toByteArray flushes any buffered stream data into the byte array.
            out.close();
            return bytes.toByteArray();
        }
        catch (IOException e) {
            throw new ProfileSystemException("Cannot store a value of "
                + v.getClass().getName(), e);
        }
    }

    // ---------------------------------------------------------------- connections

    protected Connection getConnection() throws SQLException {
        return getDataSource().getConnection();
    }

    /**
     * Synchronized so the lookup happens once; a failed lookup leaves the field null and is
     * retried on the next call.
     */
    private static synchronized DataSource getDataSource() {
        if (dataSource == null) {
            try {
                dataSource = JndiHelper.lookupDataSource(DATA_SOURCE);
            }
            catch (NamingException e) {
                throw new ProfileSystemException("Cannot look up the data source "
                    + DATA_SOURCE, e);
            }
        }
        return dataSource;
    }

    /**
     * Starts a local transaction on a connection that commits by itself (returns true); a
     * connection that is already part of a transaction is left as it is (returns false).
     */
    private static boolean begin(Connection con) throws SQLException {
        // Only a connection found in auto-commit mode is switched over and owned; one already in a
        // transaction is left for whoever began it.
        if (con.getAutoCommit()) {
            con.setAutoCommit(false);
            return true;
        }
        return false;
    }

    private static void commit(Connection con, boolean own) throws SQLException {
        // When own is false, the enclosing transaction commits the work, not this method.
        if (own) {
            con.commit();
        }
    }

    private static EJBException failure(String message, SQLException e, Connection con,
        boolean own)
    {
        // Only a transaction begun here is rolled back; a transaction begun elsewhere is left to
        // whoever began it.
        if (own && con != null) {
            try {
                con.rollback();
            }
            catch (SQLException ignore) {
                // the original failure is reported
            }
        }
        return new EJBException(message, e);
    }

    private static void close(Connection con, boolean own) {
        if (con != null) {
            try {
                // Auto-commit is restored before closing, so the connection is handed back in the
                // mode it was found in.
                if (own) {
                    con.setAutoCommit(true);
                }
                con.close();
            }
            catch (SQLException ignore) {
                // nothing to do
            }
        }
    }
}
