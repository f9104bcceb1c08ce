package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import java.util.ServiceLoader;

/**
 * A service class that can load token manager service from any factory that is found for any name
 * FallBack is to DefaultTokenManagerFactory.
 *
 */
public class TokenManagerService {
  /**
   * Factories found on the classpath are asked first, in loader order, and the first non-null
   * manager wins.
   */
  private static ServiceLoader<ITokenManagerFactory> tokenManagerFactoryLoader =
      ServiceLoader.load(ITokenManagerFactory.class);

  private static ITokenManagerFactory defaultTokenManagerFactory = new DefaultTokenManagerFactory();

  public static ITokenManager getTokenManager(final String name){
    for(ITokenManagerFactory tokenManagerFactory: tokenManagerFactoryLoader){
      final ITokenManager tokenManager = tokenManagerFactory.getTokenManager(name);
      if(tokenManager != null){
        return tokenManager;
      }
    }
    // Fallback for names no loaded factory handles; returns null when the name is unknown.
    return defaultTokenManagerFactory.getTokenManager(name);
  }
}
