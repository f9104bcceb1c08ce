/*
 * Keeps tokens in a ConcurrentHashMap, so a single put, get or removal from several threads does
 * not corrupt it. Callers that need a check followed by a removal as one step must lock the store
 * themselves.
 */
package oracle.webcenter.jaxrs.framework.security.tokenmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class InMemoryTokenStore implements ITokenStore {

  private ConcurrentMap<String, String> store;

  public InMemoryTokenStore () {
    this.store = new ConcurrentHashMap<String, String>();
  }

  @Override
  public List<String> getAllTokens() {
    // Copies the keys into a new list, so later changes to the store do not show up in the
    // returned list.
    final Set<String> ts = store.keySet();
    final List<String> tokens = new ArrayList<String>();
    tokens.addAll(ts);
    return tokens;
  }

  @Override
  public void put(String token, final String extraTokenInfo) {
    store.put(token, extraTokenInfo);
  }

  @Override
  public String get(String token) {
    return store.get(token);
  }

  @Override
  public boolean contains(String token) {
    return store.containsKey(token);
  }

  @Override
  public void remove(String token) {
    store.remove(token);
  }
}
