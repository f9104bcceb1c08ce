/*
 * Clipboard entry for a role, keeping the role name and role taxonomy beside the operation held by
 * the Clipboard base class.
 */
package com.bea.jsptools.roles;

import com.bea.jsptools.patterns.clipboard.Clipboard;
import com.bea.jsptools.patterns.clipboard.ClipboardOperation;

/**
 * Role specific clipboard implementation.
 *
 */
public class RoleClipboard extends Clipboard {

    /**
     * Fixed version id for serialization of this Clipboard subclass.
     */
    private static final long serialVersionUID = 1L;
    
    protected String roleTax;
    protected String roleName;

    /**
     * The no-argument constructor leaves roleName and roleTax null until a subclass or caller sets
     * them.
     */
    public RoleClipboard() {
        super();
    }

    /**
     * Return the role taxonomy.
     */
    public String getRoleTax() {
        return roleTax;
    }
    
    /**
     * Create a role clipboard entry for the given operation, role name and taxonomy.
     */
    public RoleClipboard(ClipboardOperation type, String roleName, String roleTax) {
        super(type);
        this.roleName = roleName;
        this.roleTax = roleTax;
    }
    /**
     * Return the name of role
     */
    public String getRoleName() {
        return roleName;
    }
}
