package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.Set;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Interface for the Property Manager control.
 * This control can be used with either an in-memory version of ProfileWrapper
 * and be used with properties in profiles.
 */
@ControlInterface
public interface PropertyControl extends java.io.Serializable 
{
  
  /**
   * Gets the properties of a profile
   * Property values are stored in memory in an EntityPropertyCache
   * @param pw any profile wrapper
   * @return the properties of the profile
   * @throws ProfileNotFoundException if profile doesn't exist
   * @throws P13nControlException
   */
  public com.bea.p13n.property.EntityPropertyCache getProperties(ProfileWrapper pw) 
  throws ProfileNotFoundException, P13nControlException;

  /**
   * Returns a particular Entity
   * @param propertySetName
   * @return entity
   * @throws ProfileNotFoundException
   */
  public com.bea.p13n.property.EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw, String propertySetName) 
  throws ProfileNotFoundException, P13nControlException;

  /**
   * Returns a particular entity
   */
  public com.bea.p13n.property.EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw, Set propertyMapKeys) 
  throws ProfileNotFoundException, P13nControlException;

  /**
   * Returns a single entity, property value
   * @throws ProfileNotFoundException
   */
  public Object getProperty(ProfileWrapper pw, String propertySetName, String propertyName) 
  throws ProfileNotFoundException, P13nControlException;
  
  /**
   * Sets all properties
   * @param wrapper to set the properties with
   * @throws P13nControlException
   */
  public void setProperties(ProfileWrapper wrapper, com.bea.p13n.property.EntityPropertyCache properties)
    throws ProfileNotFoundException, com.bea.p13n.property.PropertyValidationException, P13nControlException;
	  
  /**
   *  Sets a specific property  
   */
  public void setProperty(ProfileWrapper pw, String propertySetName, String propertyName, Object propertyValue) 
  throws ProfileNotFoundException, com.bea.p13n.property.PropertyValidationException, P13nControlException;
  
  /**
   * Removes a specific property
   */
  public Object removeProperty(ProfileWrapper pw, String propertySetName, String propertyName) 
  throws ProfileNotFoundException, P13nControlException;
    
}
