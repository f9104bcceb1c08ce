/*
 * Looks up a version by its ID for the node held by a version service and wraps it with that
 * node's wrapper. Authorization, missing-node and repository errors are logged, and null is
 * returned instead.
 */
package com.bea.content.el.support;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.NoSuchNodeException;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IVersionManager;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.util.debug.Debug;

public class VersionByIdServiceImpl
{
  private static final Debug debug = Debug.getInstance(VersionByIdServiceImpl.class);

  /**
   * Gives the node whose versions are looked up; it is read on each getById call, not when the
   * object is built.
   */
  private VersionServiceImpl versionService = null;  

  public VersionByIdServiceImpl(VersionServiceImpl versionService)
  {
    this.versionService = versionService;
  }

  public VersionWrapperImpl getById(final String versionId)
  {
    if (debug.ON)
    {
      debug.here();
      debug.out("Retrieving version by ID: '" + versionId);
    }
    ContentContext cc = new ContentContext();
    IVersionManager mgr = ContentManagerFactory.getVersionManager();
    VersionWrapperImpl rv = null;
    try
    {
      NodeWrapperImpl nwi = versionService.getNodeWrapper();
      // The version is resolved from the node's ID together with the given version ID, using a
      // fresh ContentContext.
      Version version = mgr.getVersion(cc, nwi.getAsNode().getId(), versionId);
      rv = new VersionWrapperImpl(nwi, version);
    }
    catch (AuthorizationException e)
    {
      debug.out(e);
    }
    catch (NoSuchNodeException e)
    {
      debug.out(e);
    }
    catch (RepositoryException e)
    {
      debug.out(e);
    }
    return rv;
  }
}
