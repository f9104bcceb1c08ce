/*
 * Lists what getType of a capability definition reports: feature or method.
 */
package com.bea.content.spi.flexspi.common.capability;

/**
 * The kinds of capability: a feature of a manager, or a method of an operation interface.
 */
public enum CapabilityType {
    Feature,
    Method
}
