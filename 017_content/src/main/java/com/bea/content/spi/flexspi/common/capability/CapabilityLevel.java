/*
 * Answers getCapabilitySupport with one of two levels and nothing in between.
 */
package com.bea.content.spi.flexspi.common.capability;

/**
 * How far a repository supports a capability.
 */
public enum CapabilityLevel {
    NotSupported,
    FullySupported
}
