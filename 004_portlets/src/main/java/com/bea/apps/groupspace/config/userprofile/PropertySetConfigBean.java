/*
 * Holds the two names read from a property-set-config element in final fields that only the
 * package-private constructor sets, so an instance never changes after parsing.
 */
package com.bea.apps.groupspace.config.userprofile;

import org.w3c.dom.Element;

/**
 * The property-set-config of a property definition: the property set and the property of the user
 * profile that hold the value.
 */
public class PropertySetConfigBean {
    private final String propertySetName;
    private final String propertyName;

    PropertySetConfigBean(Element e) {
        propertySetName = GroupspaceUserprofileConfigBean.text(e, "property-set-name");
        propertyName = GroupspaceUserprofileConfigBean.text(e, "property-name");
    }

    public String getPropertySetName() {
        return propertySetName;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
