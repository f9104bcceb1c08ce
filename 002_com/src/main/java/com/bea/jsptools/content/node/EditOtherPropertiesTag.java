/*
 * Edits only the non-primary properties whose names are in the set passed to setPropertiesToEdit;
 * an empty set yields the table headers with no property rows.
 */
package com.bea.jsptools.content.node;

import java.util.Set;

public class EditOtherPropertiesTag extends AbstractEditPropertiesTag {
  /**
   * serial uid
   */
  private static final long serialVersionUID = 1L;

  public EditOtherPropertiesTag(){
    super();
    formName = "editOtherPropertiesForm";
  }

  public Set getPropertiesToEdit() {
    return propertiesToEdit;
  }

  public void setPropertiesToEdit(Set propertiesToEdit) {
    this.propertiesToEdit = propertiesToEdit;
  }
}
