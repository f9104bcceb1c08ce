package com.bea.content.repo.internal.server.bean;

import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.expression.Search;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.logic.SearchOpsLogic;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

/**
 * SessionBean.
 *
 */
public class SearchOpsBean implements SessionBean {
	/**
	 * Holds the repository id only while a call runs; every method clears it in finally, so a
	 * pooled instance carries none into the next call.
	 */
	private RepoEnviron env;
	private SessionContext ctx;
	private EntityManager em;
	protected static final long MAX_CONNECTION_WAIT = 60000;
        public void ejbActivate() {}

	public void ejbRemove() {}

	public void ejbPassivate() {}

	/**
	 * env is built from the context here, so it stays null until this has been called.
	 */
	public void setSessionContext(SessionContext ctx) {
		this.ctx = ctx;
		this.env = new RepoEnviron(ctx);
	}

	public EJBContext getEJBContext() {
		return this.ctx;
	}

	public void ejbCreate() throws CreateException {}

	/**
	 * Run the search and return the ids of the nodes that matched.
	 * @param query criteria object.
	 * @param repositoryId repository Id.
	 * @return ids an array of the node ids that matched the query.
	 */
	public ID[] search(Search query, RepositoryId repositoryId)
	                throws RepositoryException {
		try{
			// Set before the logic is built from env, so the logic sees this call's repository.
			this.env.setRepositoryId(repositoryId);
			SearchOpsLogic logic = new SearchOpsLogic(this.env);
			return logic.search(query);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	/**
	 * Index the nodes under a certain path.
	 * @param repositoryId the repository to index.
	 * @param path the path, wildcarded to indicate which node to index.
	 * @throws RepositoryException
	 */
	public void indexContentByPath(RepositoryId repositoryId, String path)
            throws RepositoryException {
		try{
			this.env.setRepositoryId(repositoryId);
			SearchOpsLogic logic = new SearchOpsLogic(this.env);
			// Passes the repository name, not the id, so repositoryId must be non-null here.
			logic.indexContentByPath(repositoryId.getName(),path);
		}catch(RepositoryException rex){
			// A failed indexing run marks the transaction rollback-only before rethrowing, so it
			// cannot commit.
			this.env.getCtx().setRollbackOnly();
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	/**
	 * Index repository content of the given type.
	 * @throws RepositoryException
	 */
	public void indexContentByType(RepositoryId repositoryId, Integer typeId)
	                throws RepositoryException {
		try{
			this.env.setRepositoryId(repositoryId);
			SearchOpsLogic logic = new SearchOpsLogic(this.env);
			logic.indexContentByType(repositoryId.getName(),typeId);
		}catch(RepositoryException rex){
			this.env.getCtx().setRollbackOnly();
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}
}
