/*
 * Maps issued token strings to extra text, with lookup, a membership test, removal and a listing
 * of keys.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import java.util.List;

public interface ITokenStore {
  List<String> getAllTokens();
  void put(String token, String extraTokenInfo);
  String get(String token);
  boolean contains(String token);
  void remove(String token);
}
