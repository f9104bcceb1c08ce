package com.bea.p13n.usermgmt;

/**
 * Names shared by the user management code.
 */
public interface UserManagerConstants {

    /** Name of the group every user belongs to; the default group of a visitor. */
    public static final String EVERYONE_USERGROUP_NAME = "everyone";
}
