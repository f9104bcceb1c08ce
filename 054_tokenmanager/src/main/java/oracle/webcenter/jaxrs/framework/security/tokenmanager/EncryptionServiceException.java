/*
 * Unchecked wrapper that keeps the cause of an encryption failure, so callers need not declare it.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

/**
 * Failure of an encryption service; unchecked, it reaches the caller of the token manager.
 */
public class EncryptionServiceException extends RuntimeException {

  public EncryptionServiceException(final Throwable cause) {
    super(cause);
  }
}
