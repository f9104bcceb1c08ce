package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import javax.servlet.http.HttpServletRequest;

/**
 * Definition of a token manager
 * 
 */
public interface ITokenManager {
  /**
   * Create a token using from the incoming request
   *
   * @param request
   * @param durationInSecs
   * @return
   */
  public String createToken(HttpServletRequest request, int durationInSecs);

  /**
   * Validate the token using the incoming request
   *
   * @param request
   * @param token
   * @return
   */
  public boolean isValid(HttpServletRequest request, String token);

  /**
   * The name of the token against which it will be validated
   * @return
   */
   public String getName();
}
