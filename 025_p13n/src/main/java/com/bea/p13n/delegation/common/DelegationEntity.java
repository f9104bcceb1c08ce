/*
 * A mutable node of the delegation role hierarchy. The name is fixed and the delegator is set at
 * construction. Direct delegatees are appended, and the full delegatee list is assigned, through
 * package-private methods, so the hierarchy is built only by code in this package.
 */
package com.bea.p13n.delegation.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A role of the hierarchy of delegated administration roles: its name, the
 * role it is delegated from (its delegator) and the roles delegated from it
 * (its delegatees). A role may do all its delegatees may do.
 */
public class DelegationEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private String delegator;
    /**
     * Holds direct delegatees in the order they were added; duplicates are not filtered.
     */
    private final List<String> immediateDelegatees = new ArrayList<String>();
    /**
     * Null until setDelegatees is called; getValidDelegatees turns null into an empty list.
     */
    private List<String> delegatees;

    /**
     * @param name the role
     * @param delegator the role it is delegated from, null for the root
     */
    public DelegationEntity(String name, String delegator) {
        this.name = name;
        this.delegator = delegator;
    }

    public String getName() {
        return name;
    }

    /** Returns the role this one is delegated from, null for the root. */
    public String getValidImmediateDelegator() {
        return delegator;
    }

    /** Returns the roles delegated from this one directly, by name. */
    public List<String> getValidImmediateDelegatees() {
        // A read-only view over the live list, so delegatees added later show up in it.
        return Collections.unmodifiableList(immediateDelegatees);
    }

    /** Returns all roles below this one (delegated from it or from its delegatees). */
    public List<String> getValidDelegatees() {
        return delegatees == null ? Collections.<String>emptyList() : Collections.unmodifiableList(delegatees);
    }

    void addImmediateDelegatee(String role) {
        immediateDelegatees.add(role);
    }

    void setDelegatees(List<String> delegatees) {
        // The list is stored as passed, so later changes made by its owner show through
        // getValidDelegatees.
        this.delegatees = delegatees;
    }

    public String toString() {
        // Renders as name <- delegator, e.g. "DelegationEntity[r <- null]" for a root role.
        return "DelegationEntity[" + name + " <- " + delegator + "]";
    }
}
