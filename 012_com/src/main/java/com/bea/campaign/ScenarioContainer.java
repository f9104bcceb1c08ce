package com.bea.campaign;

import java.io.Serializable;

/**
 * This class is the common interface for any object that may contain a
 * set of Scenarios, such as a Channel or a Campaign.<p>
 *
 * Objects that implement this must be comparable to one another, and
 * must also provide a unique name for the object.
 *
 **/
public interface ScenarioContainer extends Serializable, Comparable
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
  * Obtains the type of container (used during security checks)
  *
  * @return type of container
  *
 **/
  String getContainerType();

 /**
  * Determines whether this container is currently active   (used during
  * security checks)
  *
  * @return <code>true</code> if this container is active
  *	    <code>false</code> otherwise
  *
  **/
  boolean isActive();
}
