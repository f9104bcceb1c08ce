/*
 * Looks up a repository node by its string uid and converts the repository-level node data into
 * the virtual-node form, turning the numeric type id into the string object class id.
 */
package com.bea.content.virtual.internal.server.dao;

import com.bea.content.RepositoryException;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.virtual.internal.client.common.NodeData;

/**
 * Reads the nodes of a repository under library services. The content manager keeps a node's
 * version history itself and stores each checked in version on the repository's node, so a
 * virtual node's current object class is the one of the node row.
 */
public class NodeDao
{
   private NodeDao() {}

   /**
    * @param env the repository environment, with its repository id set
    * @param uid the uid of the node
    * @return the node, or null when the repository has no node with this uid
    */
   public static NodeData findByPrimaryKey(RepoEnviron env, String uid) throws RepositoryException
   {
      Integer id;
      try
      {
         // The repository keys nodes by integer, so a uid that is not a number cannot name a node.
         // For example, "42" looks up node 42, while "abc" returns null instead of throwing.
         id = Integer.valueOf(uid);
      }
      catch (NumberFormatException e)
      {
         return null;
      }
      com.bea.content.repo.internal.client.common.NodeData data =
         com.bea.content.repo.internal.server.dao.NodeDao.findByPrimaryKey(env, id);
      if (data == null)
      {
         return null;
      }
      return new NodeData(uid, data.getName(),
                          data.getTypeId() == null ? null : data.getTypeId().toString());
   }
}
