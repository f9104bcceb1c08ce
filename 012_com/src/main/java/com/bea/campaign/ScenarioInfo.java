package com.bea.campaign;

import java.io.Serializable;

/**
 * This class provides information about a Scenario
 * which is shared by the J2EE cluster.
 *
 **/
public interface ScenarioInfo extends Serializable, Cloneable, Comparable
{
 /**
  * Obtain a unique ID for this object.<p>
  *
  *
  * @return unique String for this object, or null
  *         if no id can be assigned (should never happen, and
  *         must be logged if it does)
  **/
  String getUniqueId();

 /**
  * Obtain the name for this object.<p>
  *
  * This must be a valid Java object name-type (in other words, it cannot have
  * special character like *, ( and the like) since this will be used in security
  * checks.
  *
  * @return name for this object, or null
  *         if no name can be assigned (should never happen, and
  *         must be logged if it does)
  **/
  String getName();

 /**
  * Determines whether this Scenario is deployed   (used during
  * security/control checks: scenarios that are inactive are not
  * processed)
  *
  * @return <code>true</code> if this Scenario is active
  *	    <code>false</code> otherwise
  *
  **/
  boolean getActiveFlag();

 /**
  * Obtain a description for this object.<p>
  *
  *
  * @return description for this object, or null
  *         if no description is present or defined(control checks)
  **/
  String getDescription();
}
