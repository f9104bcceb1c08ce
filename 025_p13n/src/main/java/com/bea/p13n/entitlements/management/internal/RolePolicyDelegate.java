/*
 * Converts between a stored role policy and a '|'-joined expression string, with PolicyStore as
 * the only storage. getRoleExpression looks up the role and writes its groups and then its users.
 * setRoleExpression parses the expression back into user and group lists and stores them, or
 * removes the role when the expression is null. The caller context is accepted but never read.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.policy.RolePolicyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a global role (a role policy of no application, web application or
 * resource) as an entitlement expression: its users and groups joined by '|', each written
 * <code>Usr(name)</code> or <code>Grp(name)</code>, e.g. <code>Grp(Administrators)|Usr(weblogic)</code>.
 */
public class RolePolicyDelegate {

    private static final String USER = "Usr(";
    private static final String GROUP = "Grp(";

    public RolePolicyDelegate() {
    }

    /**
     * Returns the expression of a global role, or null when the role is not defined.
     * @param resourceId the resource of the role ("" for a global role)
     * @param roleName the role
     * @param caller the caller's context
     */
    public String getRoleExpression(String resourceId, String roleName, CallerContext caller) {
        // A null application and web application are stored as '', so this finds the role kept
        // under empty names for this resource.
        RolePolicyItem item = PolicyStore.getInstance().getRolePolicy(null, null, resourceId, roleName);
        if (item == null) {
            return null;
        }
        // Groups come first, then users: groups [Administrators] and users [weblogic] give
        // Grp(Administrators)|Usr(weblogic). A stored role with neither yields "" rather than
        // null.
        StringBuffer expression = new StringBuffer();
        for (String group : item.getGroupList()) {
            append(expression, GROUP, group);
        }
        for (String user : item.getUserList()) {
            append(expression, USER, user);
        }
        return expression.toString();
    }

    /**
     * Defines a global role by its expression (replacing its definition), or removes it for a
     * null expression.
     * @param resourceId the resource of the role ("" for a global role)
     * @param roleName the role
     * @param expression the users and groups in the role
     * @param caller the caller's context
     */
    public void setRoleExpression(String resourceId, String roleName, String expression, CallerContext caller) {
        RolePolicyItem item = new RolePolicyItem();
        item.setResourceId(resourceId);
        item.setPolicyName(roleName);
        RolePolicyItem stored = PolicyStore.getInstance().getRolePolicy(item);
        if (expression == null) {
            if (stored != null) {
                PolicyStore.getInstance().removeRolePolicy(stored);
            }
            return;
        }
        List<String> users = new ArrayList<String>();
        List<String> groups = new ArrayList<String>();
        // Each term is trimmed and kept only when wrapped as Usr(...) or Grp(...); anything else
        // is dropped, so " Usr(a) | x | Grp(b)" gives users [a] and groups [b].
        for (String term : expression.split("\\|")) {
            term = term.trim();
            if (term.startsWith(USER) && term.endsWith(")")) {
                users.add(term.substring(USER.length(), term.length() - 1));
            } else if (term.startsWith(GROUP) && term.endsWith(")")) {
                groups.add(term.substring(GROUP.length(), term.length() - 1));
            }
        }
        // Reusing the stored item keeps its description, policy user and other columns, so only
        // the member lists change.
        if (stored != null) {
            item = stored;
        }
        item.setUserList(users);
        item.setGroupList(groups);
        PolicyStore.getInstance().putRolePolicy(item, true);
    }

    private static void append(StringBuffer expression, String kind, String name) {
        if (expression.length() > 0) {
            expression.append('|');
        }
        expression.append(kind).append(name).append(')');
    }
}
