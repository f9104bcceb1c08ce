/*
 * Declares the operations of a Beehive control that reads, writes and removes named properties of
 * entities addressed by a PropertyLocator. It also maps a numeric entity id to a locator and
 * issues numeric ids for a home name and key string. Every operation reports failure through
 * P13nControlException, and extending Serializable lets the control be serialized with the object
 * that holds it.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyLocator;

import java.io.Serializable;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Marks the interface for the Beehive controls runtime; EntityPropertyManagerBean implements this
 * contract by delegating each method.
 */
@ControlInterface
public interface EntityPropertyManager extends Serializable
{

    public String [] getDynamicProperties( PropertyLocator locator, String pkString) throws P13nControlException ;


    public long createUniqueId( String jndiHomeName, String pkString) throws P13nControlException ;

    public long getUniqueId(String homeName, String pkString)
            throws P13nControlException;

    public void setProperty(PropertyLocator locator, String propertySet, String propertyName, Object value)
            throws P13nControlException;

    public Object removeProperty(PropertyLocator locator, String propertySet, String propertyName)
            throws P13nControlException;


    public PropertyLocator getPropertyLocator( long anEntityId)
            throws P13nControlException;

    public Object getProperty(PropertyLocator locator, String propertySet, String propertyName)
            throws P13nControlException;

    public void removeEntity(PropertyLocator locator)
            throws P13nControlException;

    public EntityPropertyCache getProperties(PropertyLocator locator)
            throws P13nControlException;

    public String [] getEntityNames(String anEntityId)
            throws P13nControlException;


    public void removeProperties(PropertyLocator locator)
            throws P13nControlException;

}
