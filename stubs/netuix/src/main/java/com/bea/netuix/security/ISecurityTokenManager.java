// Stand-in for the portal framework's API of this name (com.bea.netuix.security.ISecurityTokenManager).
package com.bea.netuix.security;

import javax.servlet.http.HttpServletRequest;

/**
 * Gives the security token that URLs of the portal carry: a request parameter name and value.
 */
public interface ISecurityTokenManager {

    String getTokenName(HttpServletRequest request);

    String getTokenValue(HttpServletRequest request);
}
