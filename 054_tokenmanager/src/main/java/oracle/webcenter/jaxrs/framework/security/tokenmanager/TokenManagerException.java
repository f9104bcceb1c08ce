/*
 * Unchecked failure that carries only a message; Utils.digest throws it when SHA-256 is
 * unavailable.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

/**
 * A token manager cannot create or check a token (no session, no token store, bad duration).
 */
public class TokenManagerException extends RuntimeException {

  public TokenManagerException(final String message) {
    super(message);
  }
}
