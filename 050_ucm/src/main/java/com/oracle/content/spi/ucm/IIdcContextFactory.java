package com.oracle.content.spi.ucm;

import com.bea.content.RepositoryException;

import oracle.stellent.ridc.IdcContext;

/**
 * Creates per-user contexts for a repository. Only getIdcContext takes a password; the admin and
 * type/shape contexts carry just the user name.
 */
public interface IIdcContextFactory {

    /**
     * @param repoName - Repository name
     * @param username - Name of the user for which the context needs to be created.
     * @param pw - Password of the user
     * @return An IdcContext object to be passed into subsequent calls to the IdcClient.
     */
    public IdcContext getIdcContext(String repoName, String username, String pw) throws RepositoryException;

    /**
     * @param repoName - Repository name
     * @param username - Name of the user for which the context needs to be created.
     * @return An IdcContext object to be passed into subsequent calls to the IdcClient.
     */
    public IdcContext getAdminIdcContext(String repoName, String username) throws RepositoryException;

    /**
     * @param repoName - Repository name
     * @param username - Name of the user for which the context needs to be created.
     *
     *                   This user is used for getting type and shape information.
     * @return An IdcContext object to be passed into subsequent calls to the IdcClient.
     */
    public IdcContext getTypeShapeUserIdcContext(String repoName, String username) throws RepositoryException;
    
}
