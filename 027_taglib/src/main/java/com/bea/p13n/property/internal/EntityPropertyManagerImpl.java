/*
 * Stores entities, identified by a home name and a key string, and their property values in a
 * database reached through JNDI. The bean keeps no state: each public method resolves a
 * PropertyLocator to the numeric ENTITY_ID through entityId, getUniqueId and findId, then runs its
 * own statements through select or update, each of which opens and closes a connection. Values go
 * through serialize before insert and deserialize after select. SQL failures surface as
 * EJBException (ConfigurableEntityCreateException when creating), lookup and serialization
 * failures as PropertySystemException.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.ConfigurableEntityCreateException;
import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyLocator;
import com.bea.p13n.property.PropertySystemException;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.util.JndiHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The EntityPropertyManager session bean: keeps the entities and their property values in the
 * data source <code>portalFrameworkPool</code> (tables P13N_ENTITY, P13N_ENTITY_PROPERTY; a
 * value of no property set has PROPERTY_SET_NAME ''). Values are stored serialized.
 */
public class EntityPropertyManagerImpl implements SessionBean {

    private static final long serialVersionUID = 1L;

    /** JNDI name of the data source of the entity store. */
    public static final String DATA_SOURCE = "portalFrameworkPool";

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void setSessionContext(SessionContext ctx) {
    }

    /**
     * Returns the existing id when the pair is already stored, so repeated calls for one entity
     * give one row; otherwise inserts and reads the id back, since the insert supplies no
     * ENTITY_ID and the database fills it.
     */
    public long createUniqueId(String homeName, String pkString)
        throws ConfigurableEntityCreateException
    {
        // Both parts are needed because together they are the lookup key of findId.
        if (homeName == null || pkString == null) {
            throw new ConfigurableEntityCreateException("An entity needs a home name and a key");
        }
        try {
            long id = findId(homeName, pkString);
            if (id >= 0) {
                return id;
            }
            update("INSERT INTO P13N_ENTITY (HOME_NAME, PK_STRING) VALUES (?, ?)",
                new Object[] {homeName, pkString});
            return findId(homeName, pkString);
        }
        catch (SQLException e) {
            throw new ConfigurableEntityCreateException("Cannot create entity " + homeName + "/"
                + pkString, e);
        }
    }

    /**
     * Maps a missing entity to the checked EntityNotFoundException and a database failure to
     * EJBException; every locator-based method below comes through here via entityId.
     */
    public long getUniqueId(String homeName, String pkString) throws EntityNotFoundException {
        try {
            long id = findId(homeName, pkString);
            if (id < 0) {
                throw new EntityNotFoundException("No entity " + homeName + "/" + pkString);
            }
            return id;
        }
        catch (SQLException e) {
            throw new EJBException("Cannot read entity " + homeName + "/" + pkString, e);
        }
    }

    public PropertyLocator getPropertyLocator(long uniqueId) throws EntityNotFoundException {
        // query wraps SQL failures in EJBException, so only a missing row is reported as
        // EntityNotFoundException.
        List<Object[]> rows = query("SELECT HOME_NAME, PK_STRING FROM P13N_ENTITY WHERE ENTITY_ID = ?",
            new Object[] {Long.valueOf(uniqueId)});
        if (rows.isEmpty()) {
            throw new EntityNotFoundException("No entity of id " + uniqueId);
        }
        return new PropertyLocator((String) rows.get(0)[0], (String) rows.get(0)[1]);
    }

    public String getHomeName(long uniqueId) throws EntityNotFoundException {
        return getPropertyLocator(uniqueId).getHomeName();
    }

    /**
     * Keys of all entities of the home in PK_STRING order; an unknown home gives an empty array
     * rather than an error.
     */
    public String[] getEntityNames(String homeName) {
        List<String> names = new ArrayList<String>();
        for (Object[] row : query("SELECT PK_STRING FROM P13N_ENTITY WHERE HOME_NAME = ?"
            + " ORDER BY PK_STRING", new Object[] {homeName})) {
            names.add((String) row[0]);
        }
        return names.toArray(new String[names.size()]);
    }

    public String[] getDynamicProperties(PropertyLocator locator, String propertySet)
        throws EntityNotFoundException
    {
        // Throws EntityNotFoundException before any property query when the locator names no
        // entity.
        long id = entityId(locator);
        List<String> names = new ArrayList<String>();
        // setKey maps a null property set to the empty string, so values stored with no set are
        // listed by passing null.
        for (Object[] row : query("SELECT PROPERTY_NAME FROM P13N_ENTITY_PROPERTY WHERE ENTITY_ID = ?"
            + " AND PROPERTY_SET_NAME = ? ORDER BY PROPERTY_NAME",
            new Object[] {Long.valueOf(id), setKey(propertySet)})) {
            names.add((String) row[0]);
        }
        return names.toArray(new String[names.size()]);
    }

    public Object getProperty(PropertyLocator locator, String propertySet, String propertyName)
        throws EntityNotFoundException
    {
        long id = entityId(locator);
        List<Object[]> rows = query("SELECT PROPERTY_VALUE FROM P13N_ENTITY_PROPERTY"
            + " WHERE ENTITY_ID = ? AND PROPERTY_SET_NAME = ? AND PROPERTY_NAME = ?",
            new Object[] {Long.valueOf(id), setKey(propertySet), propertyName});
        // An absent row gives null, which cannot be told apart from a stored null value.
        return rows.isEmpty() ? null : deserialize((byte[]) rows.get(0)[0]);
    }

    public EntityPropertyCache getProperties(PropertyLocator locator) throws EntityNotFoundException {
        long id = entityId(locator);
        EntityPropertyCache cache = new EntityPropertyCache();
        for (Object[] row : query("SELECT PROPERTY_SET_NAME, PROPERTY_NAME, PROPERTY_VALUE"
            + " FROM P13N_ENTITY_PROPERTY WHERE ENTITY_ID = ?", new Object[] {Long.valueOf(id)})) {
            String set = (String) row[0];
            // Turns the empty set name back into null, so the cache uses the same key callers
            // passed; a row stored by setProperty(loc, null, "age", 30) lands under set null, name
            // age.
            cache.setProperty(set.length() == 0 ? null : set, (String) row[1],
                deserialize((byte[]) row[2]));
        }
        return cache;
    }

    public void setProperty(PropertyLocator locator, String propertySet, String propertyName,
        Object value) throws PropertyValidationException, EntityNotFoundException
    {
        // These checks run before the entity lookup, so an invalid value is rejected even for an
        // unknown entity.
        if (propertyName == null) {
            throw new PropertyValidationException("A property needs a name");
        }
        // Null passes, since it is stored as a serialized null; any other value must be
        // Serializable for serialize to write it.
        if (value != null && !(value instanceof Serializable)) {
            throw new PropertyValidationException("The value of " + propertyName
                + " is not serializable: " + value.getClass().getName());
        }
        long id = entityId(locator);
        Object[] key = new Object[] {Long.valueOf(id), setKey(propertySet), propertyName};
        try {
            // Deleting first makes the insert a replace, so at most one row per entity, set and
            // name remains after the call.
            update("DELETE FROM P13N_ENTITY_PROPERTY WHERE ENTITY_ID = ? AND PROPERTY_SET_NAME = ?"
                + " AND PROPERTY_NAME = ?", key);
            // The first three parameters reuse the bound id, set key and name; the value goes in
            // as bytes through bind.
            update("INSERT INTO P13N_ENTITY_PROPERTY (ENTITY_ID, PROPERTY_SET_NAME, PROPERTY_NAME,"
                + " PROPERTY_VALUE) VALUES (?, ?, ?, ?)",
                new Object[] {key[0], key[1], key[2], serialize(value)});
        }
        catch (SQLException e) {
            throw new EJBException("Cannot set property " + propertyName + " of " + locator, e);
        }
    }

    public Object removeProperty(PropertyLocator locator, String propertySet, String propertyName)
        throws EntityNotFoundException
    {
        // Reads the old value first so it can be returned; null when there was none.
        Object old = getProperty(locator, propertySet, propertyName);
        try {
            update("DELETE FROM P13N_ENTITY_PROPERTY WHERE ENTITY_ID = ? AND PROPERTY_SET_NAME = ?"
                + " AND PROPERTY_NAME = ?",
                new Object[] {Long.valueOf(entityId(locator)), setKey(propertySet), propertyName});
        }
        catch (SQLException e) {
            throw new EJBException("Cannot remove property " + propertyName + " of " + locator, e);
        }
        return old;
    }

    public void removeProperties(PropertyLocator locator) throws EntityNotFoundException {
        try {
            update("DELETE FROM P13N_ENTITY_PROPERTY WHERE ENTITY_ID = ?",
                new Object[] {Long.valueOf(entityId(locator))});
        }
        catch (SQLException e) {
            throw new EJBException("Cannot remove the properties of " + locator, e);
        }
    }

    public void removeEntity(PropertyLocator locator) throws EntityNotFoundException {
        long id = entityId(locator);
        try {
            // Property rows go first, so none are left referring to the ENTITY_ID once the entity
            // row is removed.
            update("DELETE FROM P13N_ENTITY_PROPERTY WHERE ENTITY_ID = ?", new Object[] {Long.valueOf(id)});
            update("DELETE FROM P13N_ENTITY WHERE ENTITY_ID = ?", new Object[] {Long.valueOf(id)});
        }
        catch (SQLException e) {
            throw new EJBException("Cannot remove entity " + locator, e);
        }
    }

    // ---------------------------------------------------------------- store

    private long entityId(PropertyLocator locator) throws EntityNotFoundException {
        // A null locator counts as a missing entity rather than an argument error.
        if (locator == null) {
            throw new EntityNotFoundException("No entity locator given");
        }
        return getUniqueId(locator.getHomeName(), locator.getPkString());
    }

    private long findId(String homeName, String pkString) throws SQLException {
        List<Object[]> rows = select("SELECT ENTITY_ID FROM P13N_ENTITY WHERE HOME_NAME = ?"
            + " AND PK_STRING = ?", new Object[] {homeName, pkString});
        // -1 marks a missing row and callers test id < 0; the id is read as Number because drivers
        // may return Integer, Long or BigDecimal for the column.
        return rows.isEmpty() ? -1 : ((Number) rows.get(0)[0]).longValue();
    }

    private static String setKey(String propertySet) {
        // Null is stored as the empty string because an SQL equality test never matches NULL, and
        // every query here matches PROPERTY_SET_NAME with =.
        return propertySet == null ? "" : propertySet;
    }

    /**
     * Read path for the public methods that declare no SQLException: turns it into EJBException.
     */
    private List<Object[]> query(String sql, Object[] params) {
        try {
            return select(sql, params);
        }
        catch (SQLException e) {
            throw new EJBException("Cannot read the entity store", e);
        }
    }

    /**
     * Returns all rows copied into arrays, so the result stays usable after the statement and
     * connection are closed in the finally blocks; an empty result gives an empty list.
     */
    private List<Object[]> select(String sql, Object[] params) throws SQLException {
        Connection con = getDataSource().getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(sql);
            try {
                bind(ps, params);
                ResultSet rs = ps.executeQuery();
                // The column count from the metadata sizes each row array; JDBC columns are
                // numbered from 1, hence i + 1.
                int n = rs.getMetaData().getColumnCount();
                List<Object[]> rows = new ArrayList<Object[]>();
                while (rs.next()) {
                    Object[] row = new Object[n];
                    for (int i = 0; i < n; i++) {
                        row[i] = rs.getObject(i + 1);
                        // A Blob is read into a byte array while the connection is still open,
                        // because callers cast the value to byte[] for deserialize and the rows
                        // outlive the connection; Blob positions start at 1.
                        if (row[i] instanceof java.sql.Blob) {
                            java.sql.Blob b = (java.sql.Blob) row[i];
                            row[i] = b.getBytes(1, (int) b.length());
                        }
                    }
                    rows.add(row);
                }
                return rows;
            }
            finally {
                ps.close();
            }
        }
        finally {
            con.close();
        }
    }

    /**
     * Runs one insert, update or delete on its own connection; the affected row count is not
     * checked, so deleting a missing row is not an error.
     */
    private void update(String sql, Object[] params) throws SQLException {
        Connection con = getDataSource().getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(sql);
            try {
                bind(ps, params);
                ps.executeUpdate();
            }
            finally {
                ps.close();
            }
        }
        finally {
            con.close();
        }
    }

    private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            // Byte arrays are bound with setBytes so serialized values go in as binary; everything
            // else, including null, goes through setObject.
            if (params[i] instanceof byte[]) {
                ps.setBytes(i + 1, (byte[]) params[i]);
            }
            else {
                ps.setObject(i + 1, params[i]);
            }
        }
    }

    /**
     * Writes the value with Java serialization into a fresh buffer; close flushes the stream
     * before the bytes are taken.
     */
    private static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        }
        catch (IOException e) {
            throw new PropertySystemException("Cannot store a value of " + value.getClass().getName(), e);
        }
    }

    private static Object deserialize(byte[] bytes) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
                // Resolves stored classes through the thread's context class loader when it has
                // one, so value classes of the calling application can be found; Class.forName
                // with false loads without initializing the class.
                protected Class resolveClass(java.io.ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException
                {
                    ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    return cl == null ? super.resolveClass(desc) : Class.forName(desc.getName(), false, cl);
                }
            };
            return in.readObject();
        }
        catch (Exception e) {
            // Any failure, such as a missing class or unreadable bytes, becomes
            // PropertySystemException.
            throw new PropertySystemException("Cannot read a stored value", e);
        }
    }

    /**
     * Looked up on each call, so a store operation fails with PropertySystemException when the
     * name is not bound.
     */
    private static DataSource getDataSource() {
        try {
            return JndiHelper.lookupDataSource(DATA_SOURCE);
        }
        catch (NamingException e) {
            throw new PropertySystemException("Cannot look up the data source " + DATA_SOURCE, e);
        }
    }
}
