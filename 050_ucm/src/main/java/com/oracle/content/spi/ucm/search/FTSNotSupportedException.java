package com.oracle.content.spi.ucm.search;

import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;

/**
 * Exception indicating that a full text search is not supported.
 */
public class FTSNotSupportedException extends UCMSearchValidationException {
  /** @param message */
  public FTSNotSupportedException(String message) {
    // FTSFolderExecutor.buildSearchCommand catches this and returns false, so the folder search is
    // skipped instead of failing.
    super(message);
  }

  /** @param message
  @param cause */
  public FTSNotSupportedException(String message, Throwable cause) {
    super(message, cause);
  }

  /** @param cause */
  public FTSNotSupportedException(Throwable cause) {
    super(cause);
  }

}
