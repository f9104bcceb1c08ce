/*
 * Answers whether object classes are still in use by virtual nodes. It does this by delegating to
 * the repository-level node DAO with the environment given at construction, and both checks read
 * the node rows.
 */
package com.bea.content.virtual.internal.server.logic;

import com.bea.content.RepositoryException;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.dao.NodeDao;

import java.util.Collection;

/**
 * Server logic for the nodes of a repository under library services (virtual nodes). Their
 * current versions are stored on the repository's nodes (see
 * {@link com.bea.content.virtual.internal.server.dao.NodeDao}), so the object classes they use
 * are those of the node rows.
 */
public class VirtualOpsLogic
{
   /**
    * Passed unchanged to every DAO call and set only once, so all queries from one instance go to
    * the same environment.
    */
   private RepoEnviron env;

   public VirtualOpsLogic(RepoEnviron env)
   {
      this.env = env;
   }

   /**
    * @return whether a virtual node of the repository uses the object class
    */
   public boolean nodeExistsUsingType(String repositoryName, Integer typeId) throws RepositoryException
   {
      return NodeDao.nodeExistsUsingType(env, typeId);
   }

   /**
    * @return whether a virtual node uses any of the object classes
    */
   public boolean nodeExistsUsingTypes(Collection<Integer> typeIds) throws RepositoryException
   {
      return NodeDao.nodeExistsUsingTypes(env, typeIds);
   }
}
