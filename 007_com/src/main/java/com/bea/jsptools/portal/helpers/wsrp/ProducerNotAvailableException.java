package com.bea.jsptools.portal.helpers.wsrp;

/**
 * An exception that is thrown to notify callers
 * that a producer was not available.
 */
public class ProducerNotAvailableException
    extends Exception {
  // API

  /**
   * @param producerHandle the producer's handle
   * @param cause the cause of this exception
   */
  public ProducerNotAvailableException(String producerHandle, Throwable cause) {
    // The original cause is kept so the underlying failure stays in the exception chain.
    super(cause);
    // The handle is stored as given and may be null.
    handle = producerHandle;
  }

  /**
   * Retrieves the producer handle that caused this exception.
   * @return the handle
   */
  public String getHandle() {
    return handle;
  }

  // Members

  private static final long serialVersionUID = 1L;
  private String handle;
}
