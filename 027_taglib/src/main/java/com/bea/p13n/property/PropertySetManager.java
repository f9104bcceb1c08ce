package com.bea.p13n.property;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote interface of the PropertySetManager session bean: read access to the property set
 * definitions of each property set type (for example "USER").
 */
public interface PropertySetManager extends EJBObject {

    /**
     * Returns the named property set of the given type, or null when there is none.
     */
    public PropertySet getPropertySet(String type, String name) throws RemoteException;

    /**
     * Returns the property sets of the given type, keyed by property set name. The map is empty
     * when the type has none.
     */
    public Map getPropertySets(String type) throws RemoteException;

    /**
     * Returns the property sets of the given type that the named application defines, keyed by
     * property set name: those of getPropertySets(type) for this application, an empty map for
     * any other.
     */
    public Map getPropertySets(String applicationName, String type) throws RemoteException;

    /**
     * Returns the names of the property sets of the given type.
     */
    public String[] getPropertySetNames(String type) throws RemoteException;

    /**
     * Returns the definition of the named property set as XML, or null when there is none.
     */
    public String getPropertySetXml(String type, String name) throws RemoteException;
}
