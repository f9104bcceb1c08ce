package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;

/**
 * Exception indicating an invalid search sort criteria.
 */
public class InvalidSortCriteriaException extends RepositoryException {

  /**
   * @param message
   */
  public InvalidSortCriteriaException(String message) {
    // Only the message-only constructor passes false to RepositoryException. The other two use the
    // plain superclass constructors.
    super(message, false);
  }

  /**
   * @param message
   * @param cause
   */
  public InvalidSortCriteriaException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * @param cause
   */
  public InvalidSortCriteriaException(Throwable cause) {
    super(cause);
  }
}
