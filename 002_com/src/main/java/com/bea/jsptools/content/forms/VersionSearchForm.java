/*
 * Holds version search criteria as strings: comments, modifier, workflow status, date value and
 * condition, and filter type. Each setter stores its argument after Form's inherited trim, and
 * each getter returns it unchanged. Unlike SearchForm, this class declares no constructor, so Java
 * supplies a default one that calls Form's no-argument constructor.
 */
package com.bea.jsptools.content.forms;

import com.bea.portal.tools.pageflow.form.Form;

public class VersionSearchForm extends Form
{
	private static final long serialVersionUID = 1L;

	private String comments;
  private String modifiedBy;
  private String workflowStatus;
  /**
   * The date is kept as trimmed text, and no code here parses it or checks it against
   * dateCondition.
   */
  private String dateValue;
  private String dateCondition;
  private String filterType;

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = trim(comments);
  }

  public String getModifiedBy() {
    return modifiedBy;
  }

  public void setModifiedBy(String modifiedBy) {
    this.modifiedBy = trim(modifiedBy);
  }

  public String getWorkflowStatus() {
    return workflowStatus;
  }

  public void setWorkflowStatus(String workflowStatus) {
    this.workflowStatus = trim(workflowStatus);
  }

  public String getFilterType() {
    return filterType;
  }

  public void setFilterType(String filterType) {
    this.filterType = trim(filterType);
  }

  public String getDateValue() {
    return dateValue;
  }

  public void setDateValue(String dateValue) {
    this.dateValue = trim(dateValue);
  }

  public String getDateCondition() {
    return dateCondition;
  }

  public void setDateCondition(String dateCondition) {
    this.dateCondition = trim(dateCondition);
  }

}
