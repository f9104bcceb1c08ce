/*
 * Holds the property set and property name that the read and write tags pass to the profile;
 * release clears both after the inherited reset.
 */
package com.bea.p13n.usermgmt.profile.taglib;

public class PropertyTag extends ProfileManagementTag {

  String propertySet;
  String propertyName;

  public void release() {
        super.release();
		    this.propertySet = null;
        this.propertyName = null;
  }

  public String getPropertySet() {
        return propertySet;
  }

  public void setPropertySet(String s) {
		this.propertySet = s;
  }

  public String getPropertyName() {
		return propertyName;
  }

  public void setPropertyName(String s) {
		this.propertyName = s;
  }

}
