/*
 * Describes a capability by its type, its interface name and a feature or method name. The two
 * implementations here define equals and hashCode so that definitions work as map keys.
 */
package com.bea.content.spi.flexspi.common.capability;

/**
 * A capability a repository is asked about: a feature of a manager interface, or a method of
 * an operation interface. Definitions are equal when they name the same capability.
 */
public interface ICapabilityDefinition {

    CapabilityType getType();

    /**
     * The name of the interface the capability belongs to.
     */
    String getInterfaceName();

    /**
     * The name of the feature or method.
     */
    String getName();
}
