package com.bea.campaign.internal;

import com.bea.campaign.Scenario;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
  * The concrete implementation for the {@link com.bea.campaign.Scenario} class.
  *
  **/
public class ScenarioImpl extends ScenarioInfoImpl implements Scenario {


  //////////////////////////////////////////////////////////////////////////////
  /// Protected Member Variables
  //////////////////////////////////////////////////////////////////////////////

  protected long lastModified;
  protected List validClassifications;
  /**
   * A live read-only view over validClassifications, created once in the constructor. Reassigning
   * validClassifications would leave this view stale.
   */
  protected List unmodValidClassifications;  // cache value
  protected short validClassificationsLogic = 0;  // 0 = and, 1 = or
  protected String scenarioRulesetName;
  protected String classifiersRulesetName;
  protected Collection validEventTypes;
  /**
   * Created and cleared together with validEventTypes, so getValidEventTypes returns null exactly
   * when there is no constraint.
   */
  protected Collection unmodValidEventTypes;  // cache value
  /**
   * Defaults to true, so a new scenario reports checking classifications even when it has no
   * names.
   */
  protected boolean checksClassifications = true;


  //////////////////////////////////////////////////////////////////////////////
  /// Public Methods
  //////////////////////////////////////////////////////////////////////////////


  /**
   * Constructor
   *
   * @param id the unique ID of this object.
   * @param name the name of this object.
   * @param isActive <code>true</code> if the scenario is active,
   *                 <code>false</code> if not.
   * @param lastModified the last modified time in milliseconds.
   */
  public ScenarioImpl(String id, String name, boolean isActive, long lastModified) {
    super(id, name, isActive);
    this.lastModified = lastModified;
    this.validClassifications = new LinkedList();
    this.unmodValidClassifications = Collections.unmodifiableList(this.validClassifications);
  }


  /**
   * Constructor that uses the current time as the last modified time.
   */
  public ScenarioImpl(String id, String name, boolean isActive) {
    this(id, name, isActive, System.currentTimeMillis());
  }


  /**
   * @return the time this object was last modified in milliseconds since
   *         January 1970.
   */
  public long getLastModified() {
    return this.lastModified;
  }


  /**
   * @see #getLastModified
   */
  public void setLastModified(long lastModified) {
    this.lastModified = lastModified;
  }



  /**
   * @return a <code>List</code> of valid classifications associated with
   *         the scenario or an empty <code>List</code> if there are none.
   *         Any runtime modifications made to the <code>List</code> will result
   *         in an UnsupportedOperationException being thrown.
   */
  public List getValidClassificationNames() {
    return this.unmodValidClassifications;
  }


  /**
   * Add a classification that will cause the scenario to be checked at runtime.
   * If the scenario's <code>getValidClassificationNames()</code> list is
   * empty, then the scenario applies to <i>all</i> virtual users, regardless of
   * their scenario classification(s).
   */
  public void addValidClassificationName(String name) {
    // null and duplicate names are ignored. The LinkedList keeps insertion order, and contains
    // scans the whole list.
    if (name == null || this.validClassifications.contains(name)) return;

    this.validClassifications.add(name);
  }


  /**
   * @return the logic to use when determining if the valid classifications
   *         are valid (0 for "and", 1 for "or").
   */
  public short getValidClassificationsLogic() {
    return this.validClassificationsLogic;
  }


  /**
   * @see #getValidClassificationsLogic
   */
  public void setValidClassificationsLogic(short logic) {
    // Only 0 ("and") and 1 ("or") are accepted.
    if (logic != 0 && logic != 1)
      throw new IllegalArgumentException("Invalid goal logic");
    this.validClassificationsLogic = logic;
  }


  /**
   * @see #getValidClassificationsLogic
   */
  public void setValidClassificationsLogic(String logic) {
    // The match is case-insensitive; null or any other word throws.
    if ("and".equalsIgnoreCase(logic)) {
      setValidClassificationsLogic((short) 0);
    } else if ("or".equalsIgnoreCase(logic)) {
      setValidClassificationsLogic((short) 1);
    } else {
      throw new IllegalArgumentException("Invalid goal logic");
    }
  }



  /**
   * @return the name of the <code>Ruleset</code> that is used to determine if
   *         this scenario is applicable, based on checks against the
   *         scenario data. This method may return <code>null</code>.
   */
  public String getScenarioRulesetName() {
    return this.scenarioRulesetName;
  }


  /**
   * @see #getScenarioRulesetName
   */
  public void setScenarioRulesetName(String name) {
    this.scenarioRulesetName = name;
  }


  /**
   * @return the name of the <code>Ruleset</code> that is used to set
   *         classifications on a virtual user. This method may return
   *         <code>null</code>.
   */
  public String getClassifiersRulesetName() {
    return this.classifiersRulesetName;
  }


  /**
   * @see #getClassifiersRulesetName
   */
  public void setClassifiersRulesetName(String name) {
    this.classifiersRulesetName = name;
  }


  /**
   * @return <code>null</code> if the scenario has no contraints on what the
   *         allowed event types are, or an unmodifiable
   *         <code>Collection</code> of event type names that this scenario
   *         is bound to.
   */
  public Collection getValidEventTypes() {
    return unmodValidEventTypes;
  }


  /**
   * Add an <code>eventType</code> that this scenario is bound to.
   */
  public void addValidEventType(String eventType) {
    // The set is created on the first add, which switches the scenario from unconstrained to
    // constrained.
    if (validEventTypes == null) {
      validEventTypes = new HashSet();
      unmodValidEventTypes = Collections.unmodifiableCollection(validEventTypes);
    }
    if (!validEventTypes.contains(eventType)) {
      validEventTypes.add(eventType);
    }
  }


  /**
   * Clear the event type constraints for this scenario, disabling its event
   * type constraints.
   */
  public void clearValidEventTypes() {
    // Both fields are nulled so that getValidEventTypes reports null rather than a view of an old
    // set.
    validEventTypes = null;
    unmodValidEventTypes = null;
  }


  /**
   * Used to determine if an event type is valid for this scenario.
   */
  public boolean isValidEventType(String eventType) {
    // An empty set is treated the same as null, as unconstrained.
    if (validEventTypes == null || validEventTypes.size() <= 0)
      return true;
    return validEventTypes.contains(eventType);
  }


  /**
   * @return <code>true</code> if this scenario requires classifications to
   *         be enforced to make sure that the virtual user should be applied
   *         this scenario; the returned value may evaluate to <code>true</code>
   *         even if there is no classification information associated with
   *         this scenario in order to account for when no valid
   *         classifications is specified in this class, but is in the
   *         scenario data for a scenario.
   */
  public boolean checksClassifications() {
    // Any valid names force true even if the flag was set to false, so
    // setChecksClassifications(false) only has an effect while the list is empty.
    return this.checksClassifications ||
           this.getValidClassificationNames().size() > 0;
  }


  /**
   * @see #checksClassifications
   */
  public void setChecksClassifications(boolean checksClassifications) {
    this.checksClassifications = checksClassifications;
  }


  public String toString() {
    return "Scenario[id=" + this.getUniqueId()
             + ",name=" + this.getName()
             + ",activeFlag=" + this.getActiveFlag() + "]";
  }


}
