/*
 * Adds only a serial version id to what EnterResourceNameForm provides.
 */
package com.bea.jsptools.usermgmt.forms;

public class EnterGroupNameForm extends EnterResourceNameForm {

    private static final long serialVersionUID = 1L;
}
