/*
 * Implements the EntityPropertyManager control by passing each call, with its arguments unchanged,
 * to the injected EntityPropertyManagerEJBControl and returning that result. Each method catches
 * any Exception from the delegate and rethrows it as a P13nControlException. The new exception's
 * message is the original's toString and its cause is the original, so callers handle one checked
 * type. The delegate field must be set before any method runs.
 * EntityPropertyManagerImplClientInitializer sets it by reflection.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyLocator;

import java.io.Serializable;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation()
public class EntityPropertyManagerImpl
  implements EntityPropertyManager, Serializable
{
  /**
   * Fixed serialization version; keep it unchanged so instances serialized before an edit can
   * still be deserialized.
   */
  static final long serialVersionUID = 900017842146666094L;

  /**
   * Set by reflection in EntityPropertyManagerImplClientInitializer, which looks it up by the
   * literal name entityPropertyManager; renaming this field makes that class fail to load.
   */
  @Control()
  private EntityPropertyManagerEJBControl entityPropertyManager;

  /**
   * No local checks: null or empty uuid and suffix values reach the delegate as given, and the
   * delegate decides what id, if any, results.
   */
  public long createUniqueId(String uuid, String suffix)
    throws P13nControlException
  {
    try
    {
      return this.entityPropertyManager.createUniqueId(uuid, suffix);
    } catch (Exception e) {
      // Catching Exception also wraps runtime exceptions, such as a NullPointerException when the
      // delegate field was never set; Errors are not caught and pass through unwrapped.
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String[] getDynamicProperties(PropertyLocator locator, String propertySetName)
    throws P13nControlException
  {
    try
    {
      return this.entityPropertyManager.getDynamicProperties(locator, propertySetName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public String[] getEntityNames(String filter)
    throws P13nControlException
  {
    try
    {
      return this.entityPropertyManager.getEntityNames(filter);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Returns the delegate's cache object as received, without copying it.
   */
  public EntityPropertyCache getProperties(PropertyLocator locator)
    throws P13nControlException
  {
    try
    {
      return this.entityPropertyManager.getProperties(locator);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public Object getProperty(PropertyLocator locator, String property, String propertySetName)
    throws P13nControlException
  {
    try
    {
      return this.entityPropertyManager.getProperty(locator, property, propertySetName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public PropertyLocator getPropertyLocator(long uniqueId)
    throws P13nControlException
  {
    try
    {
      return this.entityPropertyManager.getPropertyLocator(uniqueId);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public long getUniqueId(String uuid, String suffix)
    throws P13nControlException
  {
    try
    {
      return this.entityPropertyManager.getUniqueId(uuid, suffix);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Returns nothing, so success is shown only by the absence of a P13nControlException.
   */
  public void removeEntity(PropertyLocator locator)
    throws P13nControlException
  {
    try
    {
      this.entityPropertyManager.removeEntity(locator);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void removeProperties(PropertyLocator locator)
    throws P13nControlException
  {
    try
    {
      this.entityPropertyManager.removeProperties(locator);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  /**
   * Passes back whatever the delegate returns for the removed property, unchanged.
   */
  public Object removeProperty(PropertyLocator locator, String property, String propertySetName)
    throws P13nControlException
  {
    try
    {
      return this.entityPropertyManager.removeProperty(locator, property, propertySetName);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }

  public void setProperty(PropertyLocator locator, String property, String propertySetName, Object value)
    throws P13nControlException
  {
    try
    {
      this.entityPropertyManager.setProperty(locator, property, propertySetName, value);
    } catch (Exception e) {
      throw new P13nControlException(e.toString(), e);
    }
  }
}
