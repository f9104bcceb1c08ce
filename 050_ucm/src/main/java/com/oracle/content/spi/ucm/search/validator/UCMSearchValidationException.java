/*
 * Reports a search-validation failure as a checked repository exception; the message-only
 * constructor passes false to the superclass.
 */
package com.oracle.content.spi.ucm.search.validator;

import com.bea.content.RepositoryException;

public class UCMSearchValidationException extends RepositoryException {
  public UCMSearchValidationException(String message) {
    super(message, false);
  }

  public UCMSearchValidationException(String message, Throwable cause) {
    super(message, cause);
  }

  public UCMSearchValidationException(Throwable cause) {
    super(cause);
  }
}
