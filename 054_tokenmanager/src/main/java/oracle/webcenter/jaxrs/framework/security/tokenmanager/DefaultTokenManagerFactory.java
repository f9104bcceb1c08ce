package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The default factory for token management.
 * This factory hosts below mentioned default token managers
 *
 * stoken - session scoped token manager. The tokens are based on the encrypted server side session id,
 * signed using a digest together with an expiration time.
 *
 * otoken - one time token manager has tokens held in a token store, by default kept in the http session.
 * A token is removed from the store once it has been validated, so it can be used only once.
 */
public class DefaultTokenManagerFactory implements ITokenManagerFactory {

  /**
   * Keyed by each manager's getName(), so lookups work only with "stoken" and "otoken".
   */
  private static ConcurrentMap<String,ITokenManager> defaultTokenManagers = new ConcurrentHashMap<String, ITokenManager>();

  private static boolean initialized = false;
  @Override
  public ITokenManager getTokenManager(final String name) {
    return getDefaultTokenManager(name);
  }

  /**
   * Creates the two managers on first use; after that every caller shares the same instances.
   */
  private ITokenManager getDefaultTokenManager(final String name){
    if(!initialized){
      final ITokenManager session = new SessionScopedTokenManager();
      defaultTokenManagers.put(session.getName(), session);
      // Built without a store, so it keeps its tokens in the http session.
      final ITokenManager oneTime = new OneTimeTokenManager();
      defaultTokenManagers.put(oneTime.getName(), oneTime);
      initialized = true;
    }
    return defaultTokenManagers.get(name);
  }
}
