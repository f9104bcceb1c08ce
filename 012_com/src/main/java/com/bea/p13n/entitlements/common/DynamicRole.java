/*
 * Adds no fields or behaviour to Role; code can tell the two apart only by class, for example with
 * instanceof.
 */
package com.bea.p13n.entitlements.common;

/**
 * A role given to a subject for the length of one decision by role mapping
 * (as opposed to a role the subject holds). It is a {@link Role} principal of
 * the same name.
 */
public class DynamicRole extends Role {

    private static final long serialVersionUID = 1L;

    public DynamicRole() {
        super();
    }

    public DynamicRole(String name) {
        super(name);
    }
}
