/*
 * Holds a set of search criteria as strings: type name, retired and has-children flags, name,
 * user, date and filter options. Each setter runs its argument through the trim method inherited
 * from Form before storing it, and each getter returns the stored value unchanged. Nothing here
 * parses or checks the values, so even dates and choices stay plain text.
 */
package com.bea.jsptools.content.forms;

import com.bea.portal.tools.pageflow.form.Form;

public class SearchForm extends Form
{
  private static final long serialVersionUID = 1L;

  private String typeName;
  private String retired;
  private String hasChildren;
  private String name;
  private String user;
  /**
   * This is kept as the trimmed text the user entered; no code here turns it into a date.
   */
  private String dateValue;
  private String dateType;
  private String dateCondition;
  private String userType;
  private String filterType;
  private String nameFilterMethod;

  /**
   * The constructor only runs Form's no-argument constructor and sets none of the criteria, so
   * every field starts out null.
   */
  public SearchForm()
  {
    super();
  }

  public String getRetired() {
    return retired;
  }

  public void setRetired(String retired) {
    this.retired = trim(retired);
  }

  public String getHasChildren() {
    return hasChildren;
  }

  public void setHasChildren(String hasChildren) {
    this.hasChildren = trim(hasChildren);
  }

  public String getTypeName() {
    return typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = trim(typeName);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = trim(name);
  }

  public String getFilterType() {
    return filterType;
  }

  public void setFilterType(String filterType) {
    this.filterType = trim(filterType);
  }

  public String getNameFilterMethod() {
    return nameFilterMethod;
  }

  public void setNameFilterMethod(String nameFilterMethod) {
    this.nameFilterMethod = trim(nameFilterMethod);
  }

  public String getUserType() {
    return userType;
  }

  public void setUserType(String userType) {
    this.userType = trim(userType);
  }

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = trim(user);
  }

  public String getDateCondition() {
    return dateCondition;
  }

  public void setDateCondition(String dateCondition) {
    this.dateCondition = trim(dateCondition);
  }

  public String getDateValue() {
    return dateValue;
  }

  public void setDateValue(String dateValue) {
    this.dateValue = trim(dateValue);
  }

  public String getDateType() {
    return dateType;
  }

  public void setDateType(String dateType) {
    this.dateType = trim(dateType);
  }

}
