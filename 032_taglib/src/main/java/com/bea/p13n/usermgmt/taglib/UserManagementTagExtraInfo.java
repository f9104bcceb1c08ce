/*
 * Common TagExtraInfo superclass for the user management tags.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * Base of the TagExtraInfo classes of the user management tags.
 */
public class UserManagementTagExtraInfo extends TagExtraInfo {

    public UserManagementTagExtraInfo() {
    }
}
