/*
 * Issues single-use tokens, each a random nonce signed together with an expiration time. Each
 * token string is stored with its base64 nonce until a successful validation removes it. The store
 * is either injected or created lazily as an attribute of the caller's existing HTTP session.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import java.lang.reflect.Method;
import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class OneTimeTokenManager implements ITokenManager {
  private static final String TOKEN_STORE_NAME = "com.oracle.p13n.tokenstore.inmemory";
  /**
   * Both this and wlsNonceMethod are created lazily by generateNonce and reused on later calls.
   */
  private SecureRandom secureRandom;
  private Method wlsNonceMethod;
  private ITokenStore tokenStore;

  public OneTimeTokenManager() {
  }

  public OneTimeTokenManager(final ITokenStore store) {
    this.tokenStore = store;
  }

  public void setTokenStore(final ITokenStore tokenStore) {
    this.tokenStore = tokenStore;
  }

  @Override
  public String createToken(final HttpServletRequest request, final int durationInSecs) {
    // A duration of -1 keeps -1 as the expiration, which Token.isExpired treats as never expiring.
    // For example, 300 at time 1000000 gives 1000300.
    long expirationInSecs = -1;
    if(durationInSecs != -1){
      expirationInSecs = durationInSecs + System.currentTimeMillis()/1000;
    }

    final byte[] nonce = generateNonce();
    final String baseToken = Utils.base64Encode(nonce);
    final Token token = Token.create(nonce, expirationInSecs);
    final String tokenStr = token.toString();
    // The token string is the key and the nonce is the value, because the string carries only the
    // digest and expiration, not the nonce needed to check it.
    saveToken(request, tokenStr, baseToken); //store token
    return tokenStr;
  }

  @Override
  public boolean isValid(final HttpServletRequest request, final String token) {
    if( token != null && token.length() > 0){
      final ITokenStore store = getTokenStore(request);
      // Locking the store makes contains, get and remove act as one step, so two requests with the
      // same token cannot both pass.
      synchronized (store) {
      if(store.contains(token)){
        final String baseTokenStr = store.get(token);
        final byte[] baseToken = Utils.base64Decode(baseTokenStr);
        final Token receivedToken = Token.create(baseToken, token);
        if(receivedToken != null && !receivedToken.isExpired()){
          // Removal happens only after the digest and expiry checks succeed, which is what makes
          // the token single use.
          store.remove(token);
          touchTokenStore(request);
          return true;
        }
      }
      }
    }
    return false;
  }

  @Override
  public String getName() {
    return "otoken";
  }

  private void saveToken(final HttpServletRequest request,
                         final String token,
                         final String extraTokenInfo) {
    final ITokenStore store = getTokenStore(request);
    store.put(token, extraTokenInfo);
    touchTokenStore(request);
  }

  private ITokenStore getTokenStore(final HttpServletRequest request){
    ITokenStore store = this.tokenStore;
    // An injected store takes priority; otherwise the store lives in the session and is created on
    // first use.
    if(this.tokenStore == null) {
      final HttpSession session = request.getSession(false);
      if(session == null){
        throw new TokenManagerException("The One time token manager has no backing token store." +
            " To fix this either set a token store impl or create http session before calling into this");
      }
      store = (ITokenStore) session.getAttribute(TOKEN_STORE_NAME);
      if(store == null){
        store = new InMemoryTokenStore();
        session.setAttribute(TOKEN_STORE_NAME, store);
      }
    }
    return store;
  }

  private void touchTokenStore(final HttpServletRequest request){
    if(this.tokenStore == null) {
      final HttpSession session = request.getSession(false);
      if(session != null) {
        //set the store attribute again so the session registers the change
        session.setAttribute(TOKEN_STORE_NAME, session.getAttribute(TOKEN_STORE_NAME));
      }
    }
  }

  private byte[] generateNonce(){
    try{
      if(this.wlsNonceMethod == null){
        final Class clazz = Class.forName("weblogic.xml.security.utils.Utils");
        this.wlsNonceMethod = clazz.getDeclaredMethod("generateNonce", int.class);
      }
      // Asks WebLogic's nonce utility for 20 bytes through reflection, caching the Method; any
      // failure, such as the class being absent, falls through to SecureRandom.
      return (byte[])this.wlsNonceMethod.invoke(null, 20);
    }catch (final Exception e){
      //fall back to SecureRandom
    }
    if(this.secureRandom == null){
      this.secureRandom = new SecureRandom();
    }
    final byte[] bytes = new byte[20];
    this.secureRandom.nextBytes(bytes);
    return bytes;
  }
}
