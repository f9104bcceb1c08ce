/*
 * Stateless bean that answers every call from the static PropertySetDefinitions cache, so its
 * first call triggers loading the definition resources; maps sent back remotely are copied into
 * LinkedHashMaps, keeping name order.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.PropertySet;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The PropertySetManager session bean: answers from the property set definitions of the
 * application (see {@link PropertySetDefinitions}).
 */
public class PropertySetManagerImpl implements SessionBean {

    private static final long serialVersionUID = 1L;

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void setSessionContext(SessionContext ctx) {
    }

    public PropertySet getPropertySet(String type, String name) {
        return PropertySetDefinitions.getPropertySet(type, name);
    }

    /**
     * Returns a copy of the property sets of the type, keyed by name.
     */
    public Map getPropertySets(String type) {
        // A copy rather than the read-only view, so the caller gets a plain map it may change
        // without touching the shared definitions.
        return new LinkedHashMap<String, PropertySet>(PropertySetDefinitions.getPropertySets(type));
    }

    public Map getPropertySets(String applicationName, String type) {
        // Only the application this bean runs in has property sets; any other name, including
        // null, yields an empty map.
        if (!ApplicationHelper.getApplicationName().equals(applicationName)) {
            return new LinkedHashMap<String, PropertySet>();
        }
        return getPropertySets(type);
    }

    public String[] getPropertySetNames(String type) {
        return PropertySetDefinitions.getPropertySets(type).keySet().toArray(new String[0]);
    }

    public String getPropertySetXml(String type, String name) {
        return PropertySetDefinitions.toXml(type, name);
    }
}
