/*
 * Delegates encryption to WebLogic's existing system encryption service, which is found once by
 * reflection when the class loads. Each call then looks up and invokes the matching method
 * reflectively, and wraps any failure in EncryptionServiceException.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import java.lang.reflect.Method;

/**
 * WLS based encryption service
 */
public class WLSEncryptionService implements IEncryptionService {
  private static Object encryptionService;

  static {
    // If the lookup fails here, the class cannot be initialized, so every later use of it fails.
    encryptionService = getWLSEncryptionService();
  }

  @Override
  public byte[] encryptString(final String clearString) throws EncryptionServiceException{
    try{
      final Method method = encryptionService.getClass().getMethod("encryptString", String.class);
      return (byte[])method.invoke(encryptionService, clearString);
    }catch (final Exception e){
      throw new EncryptionServiceException(e);
    }
  }

  @Override
  public String decryptString(final byte[] encryptedBytes) throws EncryptionServiceException{
    try{
      final Method method = encryptionService.getClass().getMethod("decryptString", byte[].class);
      // The array is wrapped in an Object[] so that invoke receives it as the single argument.
      return (String)method.invoke(encryptionService, new Object[]{encryptedBytes});
    }catch (final Exception e){
      throw new EncryptionServiceException(e);
    }
  }

  public static Object getWLSEncryptionService() {
    try{
      final Class clazz = Class.forName("weblogic.security.internal.SerializedSystemIni");
      final Method method = clazz.getMethod("getExistingEncryptionService");
      return method.invoke(null);
    } catch (final Exception e) {
        throw new EncryptionServiceException(e);
    }
  }
}
