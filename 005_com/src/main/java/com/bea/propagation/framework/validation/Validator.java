package com.bea.propagation.framework.validation;

import java.util.Properties;

/**
 * Abstraction for validating a set of properties.
 *
 * <p>
 * Notes:
 * <ul>
 *      <li>This interface is in package<code>com.bea.propagation.framework.validation</code>.</li>
 * </ul>
 * </p>
 */
public interface Validator {

    /**
     * Validate the supplied properties.
     *
     * @param taskProperties The properties to validate.
     *
     * @throws ValidationException if the validation fails.
     */
    void validate(Properties taskProperties)
        throws ValidationException;

}
