/*
 * Implements three PropertySetManager lookups by forwarding each call unchanged to an EJB control
 * held in a field that the Beehive controls runtime fills, for example through
 * PropertySetManagerImplClientInitializer. Every exception from the call, checked or runtime, is
 * rethrown as P13nControlException with the cause's toString as its message.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.PropertySet;

import java.io.Serializable;
import java.util.Map;

import org.apache.beehive.controls.api.bean.Control;

public class PropertySetManagerImpl
        implements PropertySetManager, Serializable {

    static final long serialVersionUID=-9004864406460408209L;
    /**
     * Set by reflection after construction; until then it is null, and any forwarded call fails
     * with a NullPointerException that the catch blocks wrap.
     */
    @Control
    private PropertySetManagerEJBControl propertySetManagerEJB;

    public PropertySetManagerImpl() {
    }


    public PropertySet getPropertySet(String propertySetName, String scope) throws P13nControlException {
        try {
            return propertySetManagerEJB.getPropertySet(propertySetName, scope);
        }
        catch (Exception e) {
            throw new P13nControlException(e.toString(),e);
        }
    }

    public String getPropertySetXml(String propertySetName, String scope) throws P13nControlException {
        try {
           return propertySetManagerEJB.getPropertySetXml(propertySetName, scope);
        }
        catch (Exception e) {
            throw new P13nControlException(e.toString(),e);
        }
    }

    public Map getPropertySets(String propertySetName) throws P13nControlException {
        try {
            return propertySetManagerEJB.getPropertySets(propertySetName);
        }
        catch (Exception e) {
            throw new P13nControlException(e.toString(),e);
        }
    }
}
