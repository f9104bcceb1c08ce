/*
 * Builds a new JDBC-backed persister for nodes, object types or workflows, bound to the given
 * RepoEnviron. Nothing is cached, so each call returns a separate instance.
 */
package com.bea.content.repo.internal.server.persister;

import com.bea.content.repo.internal.server.common.RepoEnviron;

public class PersisterFactory
{
    public static INodePersister getNodePersister(RepoEnviron env)
    {
        return new JDBCNodePersister(env);
    }
    public static ITypePersister getTypePersister(RepoEnviron env)
    {
        return new JDBCTypePersister(env);
    }
    public static IWorkflowPersister getWorkflowPersister(RepoEnviron env)
    {
        return new JDBCWorkflowPersister(env);
    }
}
