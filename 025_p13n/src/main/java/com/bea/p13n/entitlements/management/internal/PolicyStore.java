package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.policy.PolicyItem;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.exceptions.SystemException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Keeps the role and security policies of the server, the delegated
 * administration roles (who delegates to whom) and the settings of the
 * entitlement services in the portal's database (data source
 * {@value #DATA_SOURCE}, schema entitlements.sql), so that they survive a
 * restart. A security policy is known by its application, web application,
 * resource and capability; a role policy by its application, web
 * application, resource and role name. Empty names count as absent.
 * <p>
 * The store is also the persistence manager of the policies
 * ({@link SecurityHelper#getPersistenceManager()}): it answers questions on
 * {@link PolicyElement}s.
 * </p>
 */
public final class PolicyStore {

    /** JNDI name of the data source holding the policies. */
    public static final String DATA_SOURCE = "portalFrameworkPool";

    private static final String SCHEMA = "com/bea/p13n/entitlements/management/internal/entitlements.sql";

    private static final Debug debug = Debug.getInstance(PolicyStore.class);

    private static final PolicyStore INSTANCE = new PolicyStore();

    private static final String SECURITY_COLUMNS = "POLICY_ID, ENT_APP, WEB_APP, RESOURCE_ID, CAPABILITY, "
        + "POLICY_NAME, DESCRIPTION, POLICY_USER, RESOURCE_SCOPE, ROLE_SEGMENT_NAME, ROLE_SEGMENT_DOC, "
        + "ROLE_SEGMENT_AND, USER_LIST, GROUP_LIST, ROLE_LIST, MODIFIED_DATE";
    private static final String ROLE_COLUMNS = "POLICY_ID, ENT_APP, WEB_APP, RESOURCE_ID, ROLE_NAME, "
        + "DESCRIPTION, POLICY_USER, RESOURCE_SCOPE, ROLE_SEGMENT_NAME, ROLE_SEGMENT_DOC, "
        + "ROLE_SEGMENT_AND, USER_LIST, GROUP_LIST, MODIFIED_DATE";

    private volatile boolean schemaChecked;

    private PolicyStore() {
    }

    public static PolicyStore getInstance() {
        return INSTANCE;
    }

    static String norm(String value) {
        return value == null || value.length() == 0 ? null : value;
    }

    /** The stored form of a name: '' for none. */
    private static String db(String value) {
        return value == null ? "" : value;
    }

    /** The key of a security policy. */
    public static String securityKey(String entApp, String webApp, String resourceId, String capability) {
        return norm(entApp) + "\u0000" + norm(webApp) + "\u0000" + norm(resourceId) + "\u0000"
            + norm(capability);
    }

    // ------------------------------------------------------------- security policies

    public SecurityPolicyItem getSecurityPolicy(SecurityPolicyItem item) {
        return getSecurityPolicy(item.getEntAppName(), item.getWebAppName(), item.getResourceId(),
                                 item.getCapability());
    }

    public SecurityPolicyItem getSecurityPolicy(String entApp, String webApp,
                                                String resourceId, String capability) {
        List<SecurityPolicyItem> found = querySecurity("SELECT " + SECURITY_COLUMNS
            + " FROM P13N_SECURITY_POLICY WHERE ENT_APP = ? AND WEB_APP = ? AND RESOURCE_ID = ?"
            + " AND CAPABILITY = ?", db(entApp), db(webApp), db(resourceId), db(capability));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores the policy; returns false if one was there and replace is false. */
    public synchronized boolean putSecurityPolicy(SecurityPolicyItem item, boolean replace) {
        boolean exists = getSecurityPolicy(item) != null;
        if (exists && !replace) {
            return false;
        }
        if (exists) {
            removeSecurityPolicy(item);
        }
        update("INSERT INTO P13N_SECURITY_POLICY (ENT_APP, WEB_APP, RESOURCE_ID, CAPABILITY, POLICY_NAME,"
            + " DESCRIPTION, POLICY_USER, RESOURCE_SCOPE, ROLE_SEGMENT_NAME, ROLE_SEGMENT_DOC,"
            + " ROLE_SEGMENT_AND, USER_LIST, GROUP_LIST, ROLE_LIST, MODIFIED_DATE)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            db(item.getEntAppName()), db(item.getWebAppName()), db(item.getResourceId()),
            db(item.getCapability()), item.getPolicyName(), item.getDescription(),
            new Integer(item.getPolicyUser()), new Integer(item.getResourceScope()),
            item.getRoleSegmentName(), item.getRoleSegmentDoc(),
            new Integer(item.getRoleSegmentLogicalAnd() ? 1 : 0), join(item.getUserList()),
            join(item.getGroupList()), join(item.getRoleList()), new Timestamp(System.currentTimeMillis()));
        return true;
    }

    public synchronized boolean removeSecurityPolicy(SecurityPolicyItem item) {
        return update("DELETE FROM P13N_SECURITY_POLICY WHERE ENT_APP = ? AND WEB_APP = ?"
            + " AND RESOURCE_ID = ? AND CAPABILITY = ?", db(item.getEntAppName()),
            db(item.getWebAppName()), db(item.getResourceId()), db(item.getCapability())) > 0;
    }

    /**
     * Returns the security policies of an application (of all applications for null).
     */
    public List<SecurityPolicyItem> getSecurityPolicies(String entApp) {
        if (entApp == null) {
            return querySecurity("SELECT " + SECURITY_COLUMNS + " FROM P13N_SECURITY_POLICY ORDER BY POLICY_ID");
        }
        return querySecurity("SELECT " + SECURITY_COLUMNS
            + " FROM P13N_SECURITY_POLICY WHERE ENT_APP = ? ORDER BY POLICY_ID", db(entApp));
    }

    /**
     * Returns the security policies of a resource of an application and web application,
     * all capabilities.
     */
    public List<SecurityPolicyItem> getSecurityPoliciesOnResource(String entApp, String webApp,
                                                                  String resourceId) {
        return querySecurity("SELECT " + SECURITY_COLUMNS + " FROM P13N_SECURITY_POLICY WHERE ENT_APP = ?"
            + " AND WEB_APP = ? AND RESOURCE_ID = ? ORDER BY POLICY_ID", db(entApp), db(webApp),
            db(resourceId));
    }

    // ------------------------------------------------------------- role policies

    public RolePolicyItem getRolePolicy(RolePolicyItem item) {
        return getRolePolicy(item.getEntAppName(), item.getWebAppName(), item.getResourceId(),
                             item.getPolicyName());
    }

    public RolePolicyItem getRolePolicy(String entApp, String webApp, String resourceId, String roleName) {
        List<RolePolicyItem> found = queryRoles("SELECT " + ROLE_COLUMNS
            + " FROM P13N_ROLE_POLICY WHERE ENT_APP = ? AND WEB_APP = ? AND RESOURCE_ID = ?"
            + " AND ROLE_NAME = ?", db(entApp), db(webApp), db(resourceId), db(roleName));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores the policy; returns false if one was there and replace is false. */
    public synchronized boolean putRolePolicy(RolePolicyItem item, boolean replace) {
        boolean exists = getRolePolicy(item) != null;
        if (exists && !replace) {
            return false;
        }
        if (exists) {
            removeRolePolicy(item);
        }
        update("INSERT INTO P13N_ROLE_POLICY (ENT_APP, WEB_APP, RESOURCE_ID, ROLE_NAME, DESCRIPTION,"
            + " POLICY_USER, RESOURCE_SCOPE, ROLE_SEGMENT_NAME, ROLE_SEGMENT_DOC, ROLE_SEGMENT_AND,"
            + " USER_LIST, GROUP_LIST, MODIFIED_DATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            db(item.getEntAppName()), db(item.getWebAppName()), db(item.getResourceId()),
            db(item.getPolicyName()), item.getDescription(), new Integer(item.getPolicyUser()),
            new Integer(item.getResourceScope()), item.getRoleSegmentName(), item.getRoleSegmentDoc(),
            new Integer(item.getRoleSegmentLogicalAnd() ? 1 : 0), join(item.getUserList()),
            join(item.getGroupList()), new Timestamp(System.currentTimeMillis()));
        return true;
    }

    public synchronized boolean removeRolePolicy(RolePolicyItem item) {
        return update("DELETE FROM P13N_ROLE_POLICY WHERE ENT_APP = ? AND WEB_APP = ?"
            + " AND RESOURCE_ID = ? AND ROLE_NAME = ?", db(item.getEntAppName()),
            db(item.getWebAppName()), db(item.getResourceId()), db(item.getPolicyName())) > 0;
    }

    /** Returns copies of all role policies. */
    public List<RolePolicyItem> getRolePolicies() {
        return queryRoles("SELECT " + ROLE_COLUMNS + " FROM P13N_ROLE_POLICY ORDER BY POLICY_ID");
    }

    /** Returns the role policies stored on a resource of an application and web application. */
    public List<RolePolicyItem> getRolePoliciesOnResource(String entApp, String webApp, String resourceId) {
        return queryRoles("SELECT " + ROLE_COLUMNS + " FROM P13N_ROLE_POLICY WHERE ENT_APP = ?"
            + " AND WEB_APP = ? AND RESOURCE_ID = ? ORDER BY ROLE_NAME", db(entApp), db(webApp),
            db(resourceId));
    }

    // ------------------------------------------------------------- persistence manager

    /**
     * Returns the security policies of a policy user in an application and web application
     * whose resource id holds a string: anywhere in it (anywhere true) or at its start.
     * @param subString the string
     * @param entApp the application
     * @param webApp the web application, null for none
     * @param anywhere whether the string may be anywhere in the resource id
     * @param policyUser the kind of policy (1 visitor, 2 delegated administration, 3 application)
     * @param contextHandler the caller's context, or null
     * @return List of {@link PolicyElement}
     */
    public List<PolicyElement> getPolicyElementsForResourceSubString(String subString, String entApp,
            String webApp, boolean anywhere, int policyUser, P13nContextHandler contextHandler) {
        List<PolicyElement> result = new ArrayList<PolicyElement>();
        for (SecurityPolicyItem item : querySecurity("SELECT " + SECURITY_COLUMNS
                + " FROM P13N_SECURITY_POLICY WHERE ENT_APP = ? AND WEB_APP = ? AND POLICY_USER = ?"
                + " ORDER BY POLICY_ID", db(entApp), db(webApp), new Integer(policyUser))) {
            String id = item.getResourceId() == null ? "" : item.getResourceId();
            if (subString == null || (anywhere ? id.indexOf(subString) >= 0 : id.startsWith(subString))) {
                result.add(new PolicyElement(item));
            }
        }
        return result;
    }

    /**
     * Tells whether a security policy of the policy user is stored for the element's
     * application, web application, resource and capability.
     */
    public boolean policyExists(PolicyElement element, int policyUser, P13nContextHandler contextHandler) {
        SecurityPolicyItem item = getSecurityPolicy(element.getEntAppName(), element.getWebAppName(),
                                                    element.getResourceId(), element.getCapability());
        return item != null && item.getPolicyUser() == policyUser;
    }

    // ------------------------------------------------------------- delegation hierarchy

    /**
     * Returns the delegated administration roles of an application and the role each is
     * delegated from, in the order they were stored.
     */
    public Map<String, String> getDelegationParents(String entApp) {
        Map<String, String> parents = new LinkedHashMap<String, String>();
        Connection c = null;
        PreparedStatement s = null;
        ResultSet r = null;
        try {
            c = getConnection();
            s = c.prepareStatement("SELECT ROLE_NAME, PARENT_ROLE FROM P13N_DELEGATION_ROLE"
                                   + " WHERE ENT_APP = ? ORDER BY ROLE_NAME");
            s.setString(1, db(entApp));
            r = s.executeQuery();
            while (r.next()) {
                parents.put(r.getString(1), r.getString(2));
            }
            return parents;
        } catch (SQLException e) {
            throw new SystemException("Cannot read the delegation roles: " + e.getMessage(), e);
        } finally {
            JdbcHelper.close(r, s, c);
        }
    }

    /** Stores a delegated administration role and the role it is delegated from. */
    public synchronized void putDelegationRole(String entApp, String roleName, String parentRole) {
        if (update("UPDATE P13N_DELEGATION_ROLE SET PARENT_ROLE = ? WHERE ENT_APP = ? AND ROLE_NAME = ?",
                   parentRole, db(entApp), roleName) == 0) {
            update("INSERT INTO P13N_DELEGATION_ROLE (ENT_APP, ROLE_NAME, PARENT_ROLE) VALUES (?, ?, ?)",
                   db(entApp), roleName, parentRole);
        }
    }

    /** Removes a delegated administration role (not the roles delegated from it). */
    public synchronized boolean removeDelegationRole(String entApp, String roleName) {
        return update("DELETE FROM P13N_DELEGATION_ROLE WHERE ENT_APP = ? AND ROLE_NAME = ?",
                      db(entApp), roleName) > 0;
    }

    // ------------------------------------------------------------- settings

    /** Returns a setting of the entitlement services of an application, or null. */
    public String getSetting(String entApp, String name) {
        Connection c = null;
        PreparedStatement s = null;
        ResultSet r = null;
        try {
            c = getConnection();
            s = c.prepareStatement("SELECT SETTING_VALUE FROM P13N_ENTITLEMENT_SETTING"
                                   + " WHERE ENT_APP = ? AND SETTING_NAME = ?");
            s.setString(1, db(entApp));
            s.setString(2, name);
            r = s.executeQuery();
            return r.next() ? r.getString(1) : null;
        } catch (SQLException e) {
            throw new SystemException("Cannot read the setting " + name + ": " + e.getMessage(), e);
        } finally {
            JdbcHelper.close(r, s, c);
        }
    }

    /** Stores a setting of the entitlement services of an application. */
    public synchronized void putSetting(String entApp, String name, String value) {
        if (update("UPDATE P13N_ENTITLEMENT_SETTING SET SETTING_VALUE = ? WHERE ENT_APP = ?"
                   + " AND SETTING_NAME = ?", value, db(entApp), name) == 0) {
            update("INSERT INTO P13N_ENTITLEMENT_SETTING (ENT_APP, SETTING_NAME, SETTING_VALUE)"
                   + " VALUES (?, ?, ?)", db(entApp), name, value);
        }
    }

    // ------------------------------------------------------------- JDBC

    private static String join(List<String> names) {
        if (names == null || names.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(name);
        }
        return sb.toString();
    }

    private static List<String> split(String names) {
        return names == null || names.length() == 0 ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(names.split("\n")));
    }

    private static String emptyToNull(String value) {
        return value == null || value.length() == 0 ? null : value;
    }

    private List<SecurityPolicyItem> querySecurity(String sql, Object... args) {
        List<SecurityPolicyItem> items = new ArrayList<SecurityPolicyItem>();
        Connection c = null;
        PreparedStatement s = null;
        ResultSet r = null;
        try {
            c = getConnection();
            s = prepare(c, sql, args);
            r = s.executeQuery();
            while (r.next()) {
                SecurityPolicyItem item = new SecurityPolicyItem();
                item.setEntAppName(emptyToNull(r.getString("ENT_APP")));
                item.setWebAppName(emptyToNull(r.getString("WEB_APP")));
                item.setResourceId(emptyToNull(r.getString("RESOURCE_ID")));
                item.setCapability(emptyToNull(r.getString("CAPABILITY")));
                item.setPolicyName(r.getString("POLICY_NAME"));
                item.setRoleList(split(r.getString("ROLE_LIST")));
                read(item, r);
                items.add(item);
            }
            return items;
        } catch (SQLException e) {
            throw new SystemException("Cannot read the security policies: " + e.getMessage(), e);
        } finally {
            JdbcHelper.close(r, s, c);
        }
    }

    private List<RolePolicyItem> queryRoles(String sql, Object... args) {
        List<RolePolicyItem> items = new ArrayList<RolePolicyItem>();
        Connection c = null;
        PreparedStatement s = null;
        ResultSet r = null;
        try {
            c = getConnection();
            s = prepare(c, sql, args);
            r = s.executeQuery();
            while (r.next()) {
                RolePolicyItem item = new RolePolicyItem();
                item.setEntAppName(emptyToNull(r.getString("ENT_APP")));
                item.setWebAppName(emptyToNull(r.getString("WEB_APP")));
                item.setResourceId(emptyToNull(r.getString("RESOURCE_ID")));
                item.setPolicyName(r.getString("ROLE_NAME"));
                read(item, r);
                items.add(item);
            }
            return items;
        } catch (SQLException e) {
            throw new SystemException("Cannot read the role policies: " + e.getMessage(), e);
        } finally {
            JdbcHelper.close(r, s, c);
        }
    }

    /** Reads the columns both kinds of policies have. */
    private static void read(PolicyItem item, ResultSet r) throws SQLException {
        item.setDescription(r.getString("DESCRIPTION"));
        item.setPolicyUser(r.getInt("POLICY_USER"));
        item.setResourceScope(r.getInt("RESOURCE_SCOPE"));
        item.setRoleSegmentName(r.getString("ROLE_SEGMENT_NAME"));
        item.setRoleSegmentDoc(r.getString("ROLE_SEGMENT_DOC"));
        item.setRoleSegmentLogicalAnd(r.getInt("ROLE_SEGMENT_AND") != 0);
        item.setUserList(split(r.getString("USER_LIST")));
        item.setGroupList(split(r.getString("GROUP_LIST")));
        Timestamp modified = r.getTimestamp("MODIFIED_DATE");
        item.setModifiedDate(modified == null ? null : new Date(modified.getTime()));
    }

    private int update(String sql, Object... args) {
        Connection c = null;
        PreparedStatement s = null;
        try {
            c = getConnection();
            s = prepare(c, sql, args);
            return s.executeUpdate();
        } catch (SQLException e) {
            throw new SystemException("Cannot store the policies: " + e.getMessage(), e);
        } finally {
            JdbcHelper.close(null, s, c);
        }
    }

    private static PreparedStatement prepare(Connection c, String sql, Object... args) throws SQLException {
        PreparedStatement s = c.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                s.setNull(i + 1, s.getParameterMetaData().getParameterType(i + 1));
            } else {
                s.setObject(i + 1, args[i]);
            }
        }
        return s;
    }

    private Connection getConnection() throws SQLException {
        DataSource ds;
        try {
            ds = JndiHelper.lookupDataSource(DATA_SOURCE);
        } catch (NamingException e) {
            throw new SQLException("Data source " + DATA_SOURCE + " not found: " + e);
        }
        Connection c = ds.getConnection();
        if (!schemaChecked) {
            checkSchema(c);
        }
        return c;
    }

    /**
     * Creates the tables when the database was made before they were part of its schema.
     */
    private synchronized void checkSchema(Connection c) throws SQLException {
        if (schemaChecked) {
            return;
        }
        Statement s = c.createStatement();
        try {
            s.executeQuery("SELECT COUNT(*) FROM P13N_DELEGATION_ROLE").close();
        } catch (SQLException missing) {
            if (!"42X05".equals(missing.getSQLState())) {
                throw missing;
            }
            if (debug.ON) {
                debug.out("Creating the entitlement tables");
            }
            for (String statement : readSchema()) {
                s.executeUpdate(statement);
            }
        } finally {
            JdbcHelper.close(s);
        }
        schemaChecked = true;
    }

    /** The statements of the schema: each ends with ';' at the end of a line, "--" lines are comments. */
    private static List<String> readSchema() throws SQLException {
        List<String> statements = new ArrayList<String>();
        InputStream in = PolicyStore.class.getClassLoader().getResourceAsStream(SCHEMA);
        if (in == null) {
            throw new SQLException("Schema " + SCHEMA + " not found");
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder current = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String t = line.trim();
                if (t.startsWith("--") || t.length() == 0) {
                    continue;
                }
                current.append(line).append('\n');
                if (t.endsWith(";")) {
                    String statement = current.toString().trim();
                    statements.add(statement.substring(0, statement.length() - 1));
                    current.setLength(0);
                }
            }
            return statements;
        } catch (IOException e) {
            throw new SQLException("Cannot read " + SCHEMA + ": " + e);
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
                // read already
            }
        }
    }
}
