/*
 * Checked exception that the EntityPropertyManager lookup and update methods declare for an
 * unknown entity.
 */
package com.bea.p13n.property;

/**
 * Thrown when the EntityPropertyManager holds no entity of the given locator or unique id.
 */
public class EntityNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public EntityNotFoundException(String message) {
        super(message);
    }
}
