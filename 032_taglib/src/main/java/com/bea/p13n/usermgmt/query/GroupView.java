/*
 * Group entry in a group query result; it is never equal to a UserView of the same name.
 */
package com.bea.p13n.usermgmt.query;

/**
 * A group as a list of an administration page shows it.
 */
public class GroupView extends UserGroupView {

    private static final long serialVersionUID = 1L;

    public GroupView(String name, String providerName) {
        super(name, providerName);
    }
}
