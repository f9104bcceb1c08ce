/*
 * Issues reusable tokens bound to the caller's HTTP session. The base token is the session id,
 * encrypted once and cached as a session attribute, and each token signs that base together with
 * an expiration time. Validation rebuilds the digest from the current session's base, so no
 * per-token state is kept and a token passes any number of times until it expires. Both operations
 * require an existing session and throw TokenManagerException otherwise.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Token manager based on the server side session that is being used. The encrypted session id is the base
 * token, which is signed using a digest together with an expiration time.
 */
public class SessionScopedTokenManager implements ITokenManager {
  private static final String ENCRYPTED_SESSION_ID = "encrypted_session_id";
  private IEncryptionService encryptionService;

  public SessionScopedTokenManager() {
    this.encryptionService = new WLSEncryptionService();
  }

  public SessionScopedTokenManager(final IEncryptionService encryptionService) {
    this.encryptionService = encryptionService;
  }

  @Override
  public String createToken(final HttpServletRequest request, final int durationInSecs) {
    final HttpSession session = getHttpSession(request);
    final byte[] baseToken = getEncryptedSessionId(session);
    // Rejects any duration greater than the session's max inactive interval, which is in seconds.
    validateDuration(session, durationInSecs);
    long expirationInSecs;
    if(durationInSecs != -1){
      expirationInSecs = durationInSecs + System.currentTimeMillis()/1000;
    }else{
      //non-expiring token: negative expiration value that varies with the current time
      final long time = System.currentTimeMillis()/1000; //time in secs
      // For a duration of -1, the expiration becomes -1 times a value taken from the low 16 bits
      // of the time plus one. For example, low bits of 99 give stime 100 and an expiration of
      // -100; Token never expires a negative expiration.
      short stime = (short) Math.abs((short)time);
      stime = (short) (stime + 1);//ensure not zero
      expirationInSecs =  durationInSecs * stime;
    }

    final Token token = Token.create(baseToken, expirationInSecs);
    return token.toString();
  }

  @Override
  public boolean isValid(final HttpServletRequest request, final String token) {
    if( token != null && token.length() > 0){
      final HttpSession session = getHttpSession(request);
      final byte[] baseToken = getEncryptedSessionId(session);
      final Token receivedToken = Token.create(baseToken, token);
      if(receivedToken != null && !receivedToken.isExpired()){
        return true;
      }
    }
    return false;
  }

  @Override
  public String getName() {
    return "stoken";
  }

  private void validateDuration(final HttpSession session, final int durationInSecs) {
    final int sessionTimeOut = session.getMaxInactiveInterval();
    if(durationInSecs > sessionTimeOut){
      throw new TokenManagerException("Invalid duration [" + durationInSecs + "ms], it should be less " +
          "that session max inactive interval [" + sessionTimeOut + "]");
    }
  }

  private byte[] getEncryptedSessionId(final HttpSession session) {
    // Caching the encrypted id means that creation and validation in one session sign with the
    // same base bytes, without encrypting again.
    byte[] encryptedId = (byte[])session.getAttribute(ENCRYPTED_SESSION_ID);
    if(encryptedId == null){
      encryptedId = encrypt(session.getId());
      session.setAttribute(ENCRYPTED_SESSION_ID, encryptedId);
    }
    return encryptedId;
  }

  private static HttpSession getHttpSession(final HttpServletRequest request) {
    final HttpSession session = request.getSession(false);
    if (session == null) {
      throw new TokenManagerException("HttpSession is null. " +
          "This requires HttpSession to be created before being used");
    }
    return session;
  }

  private byte[] encrypt(final String value){
    return this.encryptionService.encryptString(value);
  }
}
