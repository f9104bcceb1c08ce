/*
 * Declares one check a service offers, on whether it can be used at this moment.
 */
package com.bea.wlp.services;

/**
 * Tells whether a service can be used now (found by name through
 * {@link Services#getService(Class, String)}).
 */
public interface IServiceAvailability {

    boolean isAvailable();
}
