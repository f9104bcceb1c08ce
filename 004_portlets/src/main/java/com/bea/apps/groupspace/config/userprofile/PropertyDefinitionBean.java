/*
 * Reads one property-definition element into final fields that never change after parsing. The
 * package-private constructor lets only code in this package build it from a DOM element, and the
 * getters hand out the parsed values.
 */
package com.bea.apps.groupspace.config.userprofile;

import org.w3c.dom.Element;

/**
 * A property-definition of groupspace-userprofile-config.xml: the public name of a user profile
 * property, the bundle key of its label, whether users may change it, whether it is switched off,
 * and the property set and property that hold it.
 */
public class PropertyDefinitionBean {
    private final String name;
    private final String bundleKey;
    private final boolean writable;
    private final boolean disabled;
    private final PropertySetConfigBean propertySetConfig;

    PropertyDefinitionBean(Element e) {
        name = GroupspaceUserprofileConfigBean.text(e, "name");
        bundleKey = GroupspaceUserprofileConfigBean.text(e, "bundle-key");
        // Boolean.parseBoolean gives true only for "true" in any letter case. A null text, or a
        // value such as "yes" or "1", reads as false, and the same holds for disabled.
        writable = Boolean.parseBoolean(GroupspaceUserprofileConfigBean.text(e, "writable"));
        disabled = Boolean.parseBoolean(GroupspaceUserprofileConfigBean.text(e, "disabled"));
        // Only the first property-set-config child is used. With none, the field stays null, so
        // callers of getPropertySetConfig must check for null.
        java.util.List<Element> set = GroupspaceUserprofileConfigBean.children(e, "property-set-config");
        propertySetConfig = set.isEmpty() ? null : new PropertySetConfigBean(set.get(0));
    }

    public String getName() {
        return name;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    public boolean getWritable() {
        return writable;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public PropertySetConfigBean getPropertySetConfig() {
        return propertySetConfig;
    }
}
