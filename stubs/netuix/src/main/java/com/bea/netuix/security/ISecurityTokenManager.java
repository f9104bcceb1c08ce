// Stand-in for the portal framework's API of this name (com.bea.netuix.security.ISecurityTokenManager).
package com.bea.netuix.security;

public interface ISecurityTokenManager {
}
