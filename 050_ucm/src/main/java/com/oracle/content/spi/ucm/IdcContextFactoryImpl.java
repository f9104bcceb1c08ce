package com.oracle.content.spi.ucm;

import com.bea.content.RepositoryException;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.convenience.usersecurity.CacheId;

/**
 * Checks credentials by asking the bridge for a user security CacheId.
 */
public class IdcContextFactoryImpl implements IIdcContextFactory {

    public IdcContext getIdcContext(String repoName, String username, String pw) throws RepositoryException {
        UCMBridge ucmBridge = UCMBridge.getBridge(repoName);

        // This context is kept only if it turns out to be valid
        IdcContext idcContext = new IdcContext (username, pw);

        // Check if a valid context has been created
        CacheId cacheId = null;
        // A RepositoryException from the check is not propagated. It leaves cacheId null, so bad
        // credentials yield an empty context rather than an error.
        try {
            cacheId = ucmBridge.getRIDCUserSecurityCacheId(idcContext);
        } catch (RepositoryException e) {}

        // If we could not successfully obtain a CacheId, we will create an empty context here
        if (cacheId == null) {
            idcContext = new IdcContext();
        }
        return idcContext;
    }

    public IdcContext getAdminIdcContext(String repoName, String username) throws RepositoryException {
        // No password is involved. The context carries only the user name.
        return new IdcContext(username);
    }

    public IdcContext getTypeShapeUserIdcContext(String repoName, String username) throws RepositoryException {
        return new IdcContext(username);
    }
}
