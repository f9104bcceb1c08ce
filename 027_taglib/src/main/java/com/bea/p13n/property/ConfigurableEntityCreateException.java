/*
 * Checked exception that EntityPropertyManager.createUniqueId declares when it cannot create an
 * entity.
 */
package com.bea.p13n.property;

/**
 * Thrown when the EntityPropertyManager cannot create an entity.
 */
public class ConfigurableEntityCreateException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigurableEntityCreateException(String message) {
        super(message);
    }

    public ConfigurableEntityCreateException(String message, Throwable cause) {
        super(message, cause);
    }
}
