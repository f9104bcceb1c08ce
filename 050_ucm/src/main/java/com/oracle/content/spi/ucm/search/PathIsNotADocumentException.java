package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;

/**
 * Indicates that the passed in search path is not a document path.
 */
public class PathIsNotADocumentException extends RepositoryException {

  /** @param message */
  public PathIsNotADocumentException(String message) {
    // Both document executors catch this during translation or parsing and return false, skipping
    // the content search instead of failing.
    super(message, false);
  }

  /** @param message
  @param cause */
  public PathIsNotADocumentException(String message, Throwable cause) {
    super(message, cause);
  }

  /** @param cause */
  public PathIsNotADocumentException(Throwable cause) {
    super(cause);
  }
}
