/*
 * Converts strings to encrypted bytes and back, and reports failure in either direction through
 * EncryptionServiceException.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

/**
 * Simple interface to encrypt/ decrypt strings.
 *
 */
public interface IEncryptionService {
  byte[]  encryptString(final String clearString ) throws EncryptionServiceException;
  String decryptString(final byte[] encryptedBytes) throws EncryptionServiceException;
}
