/*
 * Lets enums of features serve as features, since every enum already has name().
 */
package com.bea.content.spi.flexspi.common.capability;

/**
 * A feature a repository may support (the enums of com.bea.content.capability).
 */
public interface IFeatureCapabilityType {

    String name();
}
