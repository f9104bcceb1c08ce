package com.bea.jsptools.usermgmt.forms;

/**
 * Declares nothing beyond a serial version id, so all behaviour comes from EnterResourceNameForm.
 */
public class EnterUserNameForm extends EnterResourceNameForm {

    private static final long serialVersionUID = 1L;
}
