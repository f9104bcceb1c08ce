package oracle.webcenter.jaxrs.framework.security.tokenmanager;

/**
 * A factory interface that allows one to access the the implementations of TokenManagers to a dev
 * in using/ altering the framework Token Manager behaviour.
 */
public interface ITokenManagerFactory {
  /**
   * Returns null for names this factory does not handle, so TokenManagerService can try the next
   * factory.
   */
  ITokenManager getTokenManager(String name);
}
