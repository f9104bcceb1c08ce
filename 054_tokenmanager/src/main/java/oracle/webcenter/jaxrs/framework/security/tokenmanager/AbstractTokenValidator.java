package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import com.sun.jersey.api.core.ResourceConfig;

import javax.servlet.http.HttpServletRequest;

/**
 * Base class that implements token validation.
 * Subclasses may override how the token is read from the request.
 * 
 */
public abstract class AbstractTokenValidator {
  /**
   * Shared instance from TokenWebXmlConfig.getInstance; only the first non-null ResourceConfig
   * passed by any validator is ever read.
   */
  private TokenWebXmlConfig config;

  public AbstractTokenValidator(final ResourceConfig resourceConfig) {
    config = TokenWebXmlConfig.getInstance(resourceConfig);
  }

  /**
   * Check whether the passed request has valid token
   *
   * @param request
   * @return
   */
  protected boolean isValid(final HttpServletRequest request) {
    // Exclusion patterns are matched against this string, so they must allow for a "?query"
    // suffix.
    final String baseUri = getBaseUri(request);
    // When the token manager is disabled or the URI is excluded, the request passes without any
    // token being read.
    return !config.needToValidate(baseUri) || hasValidToken(request);
  }

  /**
   * Read the token with passed token name from the request
   *
   * @param request
   * @param tokenName
   * @return
   */
  protected String getToken(final HttpServletRequest request, final String tokenName) {
    return request.getParameter(tokenName);
  }

  private String getBaseUri(final HttpServletRequest request) {
    final String queryString = request.getQueryString();
    if (queryString != null) {
      final StringBuilder stringBuilder = new StringBuilder(request.getPathInfo());
      stringBuilder.append("?");
      stringBuilder.append(request.getQueryString());
      return stringBuilder.toString();
    } else {
      return request.getPathInfo();
    }
  }

  /**
   * Check the tokens of the request (based on supported token names)
   *
   * @param request
   * @return
   */
  private boolean hasValidToken(final HttpServletRequest request) {
    // Each configured name with a value in the request is checked in turn, and the result comes
    // from the last one checked. A manager that throws leaves the previous result in place.
    boolean valid = false;
    for(final String tokenName: this.config.getTokenNames()) {
      final String tokenValue = getToken(request, tokenName);
      if (tokenValue != null) {
        // A name with no registered manager counts as invalid.
        final ITokenManager tokenManager = TokenManagerService.getTokenManager(tokenName);
        try {
          valid = (tokenManager != null && tokenManager.isValid(request, tokenValue));
        } catch (Exception e) {
          // ignore
        }
      }
    }
    return valid;
  }
}
