/*
 * Names one feature of one manager interface so it can serve as a key in capability support maps.
 * getName reports the feature's name(), and getType is always Feature.
 */
package com.bea.content.spi.flexspi.common.capability;

/**
 * The capability of supporting a feature of a manager interface (named by the interface's
 * class name, e.g. that of INodeManager).
 */
public class FeatureCapabilityDefinition implements ICapabilityDefinition {

    private final String interfaceName;
    private final IFeatureCapabilityType feature;

    public FeatureCapabilityDefinition(String interfaceName, IFeatureCapabilityType feature) {
        this.interfaceName = interfaceName;
        this.feature = feature;
    }

    public CapabilityType getType() {
        return CapabilityType.Feature;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getName() {
        return feature == null ? null : feature.name();
    }

    public IFeatureCapabilityType getFeature() {
        return feature;
    }

    @Override
    public boolean equals(Object o) {
        // A MethodCapabilityDefinition is never equal to this, even with the same interface and
        // name, because the type test fails.
        if (!(o instanceof FeatureCapabilityDefinition)) {
            return false;
        }
        FeatureCapabilityDefinition d = (FeatureCapabilityDefinition) o;
        return (interfaceName == null ? d.interfaceName == null : interfaceName.equals(d.interfaceName))
            && (feature == null ? d.feature == null : feature.equals(d.feature));
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, in line with how equals treats nulls, so two definitions with
        // the same interface name and feature hash alike, as map keys need.
        return (interfaceName == null ? 0 : interfaceName.hashCode()) * 31 + (feature == null ? 0 : feature.hashCode());
    }

    @Override
    public String toString() {
        return "Feature[" + interfaceName + "." + (feature == null ? null : feature.name()) + "]";
    }
}
