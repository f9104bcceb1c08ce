/*
 * Lists the names the federated virtual repository manager reports, asking it again on every call.
 * Errors reduce the list to an empty array, and toString prints the names as a bracketed comma
 * list.
 */
package com.bea.content.el.support;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.p13n.util.debug.Debug;

import java.util.List;

public class RepositoryContext
{
  private static final Debug debug = Debug.getInstance(RepositoryContext.class);

  @SuppressWarnings("unchecked")
  public String[] getRepositoryNames()
  {
    // Starts as an empty array so a RepositoryException still returns a non-null result.
    String[] rv = new String[0];
    ContentContext cc = new ContentContext();
    IVirtualRepositoryManager repoMgr = ContentManagerFactory.getVirtualRepositoryManager();
    try
    {
      List<String> names = repoMgr.getRepositoryNames(cc);
      rv = names.toArray(new String[names.size()]);
    }
    catch (RepositoryException e)
    {
      debug.out(e);
    }
    if (debug.ON)
    {
      debug.here();
    }
    return rv;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("[");
    String[] names = getRepositoryNames();
    int ctr = 0;
    for(String name: names)
    {
      sb.append(name);
      // A comma is added after every name but the last. For example, ["a", "b"] gives "[a,b]", and
      // no names give "[]".
      if(ctr < (names.length - 1))
      {
        sb.append(",");
      }
      ctr++;
    }
    sb.append("]");
    return sb.toString();
  }
}
