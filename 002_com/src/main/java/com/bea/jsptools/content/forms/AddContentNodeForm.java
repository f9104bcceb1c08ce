/*
 * Form for adding a content node; all fields come from AddNodeForm.
 */
package com.bea.jsptools.content.forms;

public class AddContentNodeForm extends AddNodeForm {

    private static final long serialVersionUID = 1L;
}
