/*
 * User entry in a user query result; it is never equal to a GroupView of the same name.
 */
package com.bea.p13n.usermgmt.query;

/**
 * A user as a list of an administration page shows it.
 */
public class UserView extends UserGroupView {

    private static final long serialVersionUID = 1L;

    public UserView(String name, String providerName) {
        super(name, providerName);
    }
}
