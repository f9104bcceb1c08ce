/*
 * Declares the operations a Beehive control offers on group profiles addressed by name: existence
 * checks, creation and deletion, reading, writing and removing single properties within named
 * property sets, successor links between sets, and bulk reads returned as EntityPropertyCache;
 * every method declares P13nControlException.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;

import java.util.Set;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * The annotation makes this a Beehive control interface, so callers reach it through a control
 * bean rather than a direct implementation.
 */
@ControlInterface
public interface GroupProfileManager
{
   public boolean profileExists(String arg) throws P13nControlException;
   public String getJndiName() throws P13nControlException;
   /**
    * Takes a long, the same type getUniqueId returns for a profile name.
    */
   public String getProfileName(long arg) throws P13nControlException;
   public void setProperty(String profileName, String propertySetName, String propName, Object value) throws P13nControlException;
   public Object removeProperty(String profileName, String propertySetName, String propName) throws P13nControlException;   
   public Object getProperty(String profileName, String propertySetName, String propName) throws P13nControlException;
   public String getPropertyAsString(String profileName, String propertySetName, String propName) throws P13nControlException;
   public void removeSuccessor(String profileName, String propertySetName) throws P13nControlException;
   public String getSuccessor(String profileName, String propertySetName) throws P13nControlException;
   
   public void deleteProfile(String arg) throws P13nControlException;
   public void createProfile(String arg) throws P13nControlException;

   public long getUniqueId(String arg) throws P13nControlException;
   
   
   /**
    * Both TrySuccessor getters and getPropertyNoDefault take the successor property set name as an
    * explicit fourth argument.
    */
   public Object getPropertyTrySuccessor(String profileName, String propertySetName, String propName, String successorPropSet) throws P13nControlException;
   public String getPropertyAsStringTrySuccessor(String profileName, String propertySetName, String propName, String successorPropSet) throws P13nControlException;
   public Object getPropertyNoDefault(String profileName, String propertySetName, String propName, String successorPropSet) throws P13nControlException;
   public void setSuccessor(String profileName, String propName, String predecessorName) throws P13nControlException;

   public EntityPropertyCache getProperties(String profileName) throws P13nControlException;
   public EntityPropertyCache getPropertiesInPropertySet(String profileName, String propertySetName) throws P13nControlException;
   /**
    * propertyKeys is a raw Set, so the compiler checks nothing about its element type.
    */
   public EntityPropertyCache getPropertiesForKeys(String profileName, Set propertyKeys) throws P13nControlException;
   public String[] getAllProfileNames() throws P13nControlException;
}
