/*
 * Holds a scenario's id, name, active flag and optional description. Identity rests on the id
 * alone: compareTo, equals and hashCode all use getUniqueId, so two objects with the same id match
 * even when their names differ. The copy constructor reads the four values from any ScenarioInfo.
 */
package com.bea.campaign.internal;

import com.bea.campaign.ScenarioInfo;

public class ScenarioInfoImpl implements ScenarioInfo {

  protected String id;
  protected String name;
  protected boolean isActive;
  protected String description;


  public ScenarioInfoImpl(String id, String name, boolean isActive, String description) {
    this.id = id;
    this.name = name;
    this.isActive = isActive;
    this.description = description;
  }


  public ScenarioInfoImpl(String id, String name, boolean isActive) {
    this(id, name, isActive, null);
  }


  public ScenarioInfoImpl(ScenarioInfo scenario) {
    this(scenario.getUniqueId(), scenario.getName(), scenario.getActiveFlag(), scenario.getDescription());
  }


  public String getUniqueId() {
    return this.id;
  }


  public void setUniqueId(String id) {
    this.id = id;
  }


  public String getName() {
    return this.name;
  }


  public void setName(String name) {
    this.name = name;
  }


  /**
   * @return <code>true</code> if the scenario is active, <code>false</code>
   *         if not.
   */
  public boolean getActiveFlag() {
    return this.isActive;
  }


  public void setActiveFlag(boolean isActive) {
    this.isActive = isActive;
  }


  /**
   * @return an optional description of the scenario; may return
   *         <code>null</code>.
   */
  public String getDescription() {
    return this.description;
  }


  public void setDescription(String description) {
    this.description = description;
  }




  public Object clone() {
    try {
      // Object.clone makes a field-by-field copy, so the copy shares the same String references.
      // Any exception it throws is rethrown as an Error, so callers need no checked handling.
      return super.clone();
    } catch (Exception ignore) {
      throw new Error("ScenarioInfoImpl implements Cloneable, but got exception: " +
                        ignore);
    }
  }


  /**
   * Casts to ScenarioInfo and orders by the id strings, so "a1" sorts before "b2". Other types
   * throw ClassCastException, and a null id here throws NullPointerException.
   */
  public int compareTo(Object obj) {
    ScenarioInfo scenario = (ScenarioInfo) obj;
    return this.getUniqueId().compareTo(scenario.getUniqueId());
  }


  public boolean equals(Object obj) {

    if (obj == null) {
      return false;
    }

    try {
      // The exceptions compareTo can throw become false, so a non-ScenarioInfo argument is never
      // equal.
      return this.compareTo(obj) == 0;
    } catch (Exception ignore) {
      return false;
    }
  }


  public int hashCode() {
    // Consistent with equals because both use only the id. Calling setUniqueId changes this value
    // for an object already held in a hash-based collection.
    return this.getUniqueId().hashCode();
  }


  public String toString() {
    return "ScenarioInfo[id=" + this.getUniqueId()
             + ",name=" + this.getName()
             + ",activeFlag=" + this.getActiveFlag() + "]";
  }

}
