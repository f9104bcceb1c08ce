/*
 * Form for adding a folder node; all fields come from AddNodeForm.
 */
package com.bea.jsptools.content.forms;

public class AddFolderNodeForm extends AddNodeForm {

    private static final long serialVersionUID = 1L;

}
