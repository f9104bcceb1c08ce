/*
 * Edits only the type's primary property and ignores the properties-to-edit set; a type without
 * one yields no property rows.
 */
package com.bea.jsptools.content.node;

public class EditPrimaryPropertyTag extends AbstractEditPropertiesTag {
  /**
   * default serial uid
   */
  private static final long serialVersionUID = 1L;

  public EditPrimaryPropertyTag(){
    super();
    displayPrimaryProperty = true;
    formName = "editPrimaryPropertyForm";
  }
}
