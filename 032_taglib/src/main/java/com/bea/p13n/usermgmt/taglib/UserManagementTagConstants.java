/*
 * Status codes that the user management tags store under their result attribute.
 */
package com.bea.p13n.usermgmt.taglib;

/**
 * Status codes the user management tags store under their result attribute.
 */
public interface UserManagementTagConstants {

    /**
     * User codes are in the 200s and group codes in the 300s, with each operation having an _OK
     * and a _FAILED value.
     */
    public static final int CREATE_USER_OK = 200;
    public static final int CREATE_USER_FAILED = 201;
    public static final int REMOVE_USER_OK = 202;
    public static final int REMOVE_USER_FAILED = 203;
    public static final int USER_EXISTS = 204;
    public static final int ADD_USER_TO_GROUP_OK = 205;
    public static final int ADD_USER_TO_GROUP_FAILED = 206;
    public static final int GET_USER_NAMES_OK = 207;
    public static final int GET_USER_NAMES_FAILED = 208;
    public static final int SET_PASSWORD_OK = 210;
    public static final int SET_PASSWORD_FAILED = 211;
    public static final int CREATE_GROUP_OK = 300;
    public static final int CREATE_GROUP_FAILED = 301;
    public static final int REMOVE_GROUP_OK = 302;
    public static final int REMOVE_GROUP_FAILED = 303;
    public static final int GROUP_EXISTS = 304;
    public static final int ADD_GROUP_TO_GROUP_OK = 305;
    public static final int ADD_GROUP_TO_GROUP_FAILED = 306;
}
