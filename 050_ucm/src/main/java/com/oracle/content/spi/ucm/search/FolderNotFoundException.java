/*
 * A repository error built from a message alone, passing false to the base constructor, or from a
 * message with its cause.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.RepositoryException;

/**
 * A search path names a folder the content server does not have; the search then finds nothing.
 */
public class FolderNotFoundException extends RepositoryException {

  public FolderNotFoundException(String message) {
    super(message, false);
  }

  public FolderNotFoundException(String message, Throwable cause) {
    super(message, cause);
  }
}
