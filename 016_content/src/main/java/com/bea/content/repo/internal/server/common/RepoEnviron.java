/*
 * Extends Environ with a repository id, which picks the data source for connections and the
 * repository name for configuration lookups. It also holds a TransactionSynchronizer for callers.
 * setRepositoryId must be called before getConnection or getContentConfigValue.
 */
package com.bea.content.repo.internal.server.common;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.internal.server.dao.Environ;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.server.bean.TransactionSynchronizer;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBContext;

public class RepoEnviron extends Environ {

  private RepositoryId repositoryId;

  private TransactionSynchronizer synchronizer;

  private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

  /**
   * Constructor for RepoEnviron.
   */
  public RepoEnviron(EJBContext ctx) {
    super(ctx);
  }

  public RepositoryId getRepositoryId() {
    return repositoryId;
  }

  public void setRepositoryId(RepositoryId repositoryId) {
    this.repositoryId = repositoryId;
  }

  /**
   * Fails with nullRepositoryIdFound when no id is set; otherwise delegates to Environ with the
   * id's data source name.
   */
  public Connection getConnection() throws SQLException, RepositoryException {
    if (repositoryId == null) { throw new RepositoryException(textFormatter.nullRepositoryIdFound()); }

    return super.getConnection(repositoryId.getDataSourceName());
  }
  
  /**
   * Looks up the repository's configuration through the virtual repository manager on each call,
   * using a new ContentContext, and reads key from its properties. repositoryId must be set first.
   */
  public String getContentConfigValue(String key) throws RepositoryException {
	  ContentContext ctx = new ContentContext();
	  String repoName = repositoryId.getName();
	  IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager()
			.getRepositoryConfig(ctx, repoName);
	  return config.getProperties().getProperty(key);	  
  }

  public TransactionSynchronizer getSynchronizer() {
    return synchronizer;
  }

  public void setSynchronizer(TransactionSynchronizer synchronizer) {
    this.synchronizer = synchronizer;
  }
}
