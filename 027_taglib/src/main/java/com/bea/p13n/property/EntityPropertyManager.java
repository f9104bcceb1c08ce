/*
 * Declares the remote business methods of the EntityPropertyManager session bean, which is
 * obtained through EntityPropertyManagerHome.create. Entities are named by a PropertyLocator or by
 * the unique id that createUniqueId returns. Lookups by either one fail with
 * EntityNotFoundException for an unknown entity. Every method declares RemoteException, as EJB
 * remote interfaces require. Values pass between client and bean as serialized objects, and
 * EntityPropertyCache carries all the values of one entity at once.
 */
package com.bea.p13n.property;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the EntityPropertyManager session bean: keeps property values of
 * entities, each named by a home name and a primary key string (a PropertyLocator) and known by
 * a unique id. Values are grouped by property set; a value of no property set has the set name
 * null.
 */
public interface EntityPropertyManager extends EJBObject {

    /**
     * Creates the entity of the home name and primary key and returns its unique id; an entity
     * that exists already keeps its id.
     */
    public long createUniqueId(String homeName, String pkString)
        throws RemoteException, ConfigurableEntityCreateException;

    /**
     * Returns the unique id of the entity of the home name and primary key.
     */
    public long getUniqueId(String homeName, String pkString)
        throws RemoteException, EntityNotFoundException;

    /**
     * Returns the locator of the entity of the unique id.
     */
    public PropertyLocator getPropertyLocator(long uniqueId)
        throws RemoteException, EntityNotFoundException;

    /**
     * Returns the home name of the entity of the unique id.
     */
    public String getHomeName(long uniqueId) throws RemoteException, EntityNotFoundException;

    /**
     * Returns the primary key strings of the entities of the home name.
     */
    public String[] getEntityNames(String homeName) throws RemoteException;

    /**
     * Returns the names of the properties the entity has a value for in the property set.
     */
    public String[] getDynamicProperties(PropertyLocator locator, String propertySet)
        throws RemoteException, EntityNotFoundException;

    /**
     * Returns the value of one property of the entity within the named property set. The set name
     * is null for a value that belongs to no property set.
     */
    public Object getProperty(PropertyLocator locator, String propertySet, String propertyName)
        throws RemoteException, EntityNotFoundException;

    /**
     * Returns all property values of the entity.
     */
    public EntityPropertyCache getProperties(PropertyLocator locator)
        throws RemoteException, EntityNotFoundException;

    /**
     * Sets a property value of the entity; the value must be serializable.
     */
    public void setProperty(PropertyLocator locator, String propertySet, String propertyName,
        Object value) throws RemoteException, PropertyValidationException, EntityNotFoundException;

    /**
     * Removes a property value of the entity and returns the value it had (or null).
     */
    public Object removeProperty(PropertyLocator locator, String propertySet, String propertyName)
        throws RemoteException, EntityNotFoundException;

    /**
     * Removes all property values of the entity.
     */
    public void removeProperties(PropertyLocator locator)
        throws RemoteException, EntityNotFoundException;

    /**
     * Removes the entity with its property values.
     */
    public void removeEntity(PropertyLocator locator)
        throws RemoteException, EntityNotFoundException;
}
