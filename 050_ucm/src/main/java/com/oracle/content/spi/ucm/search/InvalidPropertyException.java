/*
 * A search validation error built from a message or from the underlying cause alone, so any
 * handler that catches the validation type also catches it.
 */
package com.oracle.content.spi.ucm.search;

import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;

/**
 * A search names a property that cannot be searched or sorted on, or gives it no value.
 */
public class InvalidPropertyException extends UCMSearchValidationException {

  public InvalidPropertyException(String message) {
    super(message);
  }

  public InvalidPropertyException(Throwable cause) {
    super(cause);
  }
}
