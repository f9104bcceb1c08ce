/*
 * Serves content type operations by delegating each call to a new TypeOpsLogic built over one
 * RepoEnviron shared by all calls on this bean. Every operation sets the caller's repository id on
 * that environment and clears it to null in a finally block, so no repository carries over to the
 * next call. Only create, update and delete mark the transaction rollback-only when a
 * RepositoryException escapes; the read operations rethrow it unchanged. setSessionContext builds
 * the environment, so it has to run before any operation.
 */
package com.bea.content.repo.internal.server.bean;

import com.bea.content.AuthorizationException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.repo.internal.client.bean.IType;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.logic.TypeOpsLogic;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.io.InputStream;
import java.util.Collection;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

/**
 * SessionBean.
 *
 */
public class TypeOpsBean implements SessionBean, IType {
	/**
	 * Created in setSessionContext. Its repository id is set only while an operation runs and is
	 * null between calls.
	 */
	private RepoEnviron env;
	/**
	 * Returned by getEJBContext. Rollback marking goes through the environment's context instead.
	 */
	private SessionContext ctx;
	private EntityManager em;

        public void ejbActivate() {}

	public void ejbRemove() {}

	public void ejbPassivate() {}

	public void setSessionContext(SessionContext ctx) {
		this.ctx = ctx;
		// Every operation dereferences env, so an operation called before this method fails with a
		// NullPointerException.
		this.env = new RepoEnviron(this.ctx);
	}

	public EJBContext getEJBContext() {
		return this.ctx;
	}

	public void ejbCreate() throws CreateException {}

	/**
	 * Takes the repository from the type itself, so a null type throws a NullPointerException
	 * inside the try. That is not a RepositoryException, so no rollback is marked, and the finally
	 * still clears the id.
	 */
	@Override
	public Type create(Type type) throws AuthorizationException,
	        RepositoryException, ObjectClassExistsException {
		// Setting the id before building TypeOpsLogic means the environment already carries the
		// repository when the logic object is constructed.
		try{
			this.env.setRepositoryId(type.getRepositoryId());
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.create(type);
		}catch(RepositoryException rex){
			// Marking rollback before rethrowing means the surrounding transaction can only roll
			// back, even if the caller catches the exception.
			this.env.getCtx().setRollbackOnly();
			throw rex;
		}finally{
			// Clearing in finally runs on success and failure alike, so a thrown exception never
			// leaves this repository bound in the shared environment.
			this.env.setRepositoryId(null);
		}
	}

	/**
	 * Follows the same pattern as create: the repository is taken from the type, and rollback is
	 * marked on a RepositoryException.
	 */
	@Override
	public Type update(Type type) throws AuthorizationException,
	        RepositoryException, NoSuchObjectClassException,
	        ObjectClassExistsException, ObjectClassInUseException {
		try{
			this.env.setRepositoryId(type.getRepositoryId());
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.update(type);
		}catch(RepositoryException rex){
			this.env.getCtx().setRollbackOnly();
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	/**
	 * A write operation keyed by repository and primary key. A RepositoryException marks rollback
	 * before it is rethrown.
	 */
	@Override
	public void delete(RepositoryId repositoryId, Integer primaryKey)
	        throws AuthorizationException, RepositoryException,
	        NoSuchObjectClassException, ObjectClassInUseException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			logic.delete(primaryKey);
		}catch(RepositoryException rex){
			this.env.getCtx().setRollbackOnly();
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	/**
	 * Read operations from here on rethrow a RepositoryException without marking rollback, leaving
	 * the transaction outcome to the caller.
	 */
	@Override
	public Type findByPrimaryKey(RepositoryId repositoryId, Integer primaryKey)
	                throws AuthorizationException, RepositoryException,
	                NoSuchObjectClassException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.findByPrimaryKey(primaryKey);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	@Override
	public Type findByName(RepositoryId repositoryId, String name)
	        throws AuthorizationException, RepositoryException,
	        NoSuchObjectClassException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.findByName(name);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	@Override
	public PropertyDefinitionData getPropertyDefinition(RepositoryId repositoryId, Integer propertyDefinitionId)
	        throws AuthorizationException, RepositoryException,
	        NoSuchPropertyDefinitionException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.getPropertyDefinition(propertyDefinitionId);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	@Override
	public Collection<PropertyDefinitionData> getPropertyDefinitions(RepositoryId repositoryId, Integer typeId)
	        throws AuthorizationException, RepositoryException,
	        NoSuchObjectClassException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.getPropertyDefinitions(typeId);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	@Override
	public QueryResult<Type> getTypes(RepositoryId repositoryId, QueryCriteria qc)
	        throws AuthorizationException, RepositoryException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.getTypes(qc);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	@Override
	public InputStream getPropertyChoiceBytes(RepositoryId rid,
	        Integer propertyChoiceId, boolean streams) throws NoSuchPropertyChoiceException, AuthorizationException, RepositoryException {
		try{
			this.env.setRepositoryId(rid);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.getPropertyChoiceBytes(propertyChoiceId, streams);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}

	}

	/**
	 * Declares NoSuchObjectClassException but not AuthorizationException, unlike getTypes.
	 */
	@Override
	public QueryResult<Type> getChildTypes(RepositoryId repositoryId, Integer typeId,
	        QueryCriteria qc) throws NoSuchObjectClassException, RepositoryException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.getChildTypes(typeId, qc);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	@Override
	public Collection<Integer> getContainerTypes(RepositoryId repositoryId, Integer typeId, boolean recurse)
	        throws RepositoryException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.getContainerTypes(typeId, recurse);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	/**
	 * hasPropertyDefinitions and hasNested both pass inverse straight to the logic object and
	 * return its answer unchanged.
	 */
	@Override
	public boolean hasPropertyDefinitions(RepositoryId repositoryId,
	        Integer inverse) throws RepositoryException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.hasPropertyDefinitions(inverse);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

	@Override
	public boolean hasNested(RepositoryId repositoryId, Integer inverse)
	        throws RepositoryException {
		try{
			this.env.setRepositoryId(repositoryId);
			TypeOpsLogic logic = new TypeOpsLogic(this.env);
			return logic.hasNested(inverse);
		}catch(RepositoryException rex){
			throw rex;
		}finally{
			this.env.setRepositoryId(null);
		}
	}

  /**
   * With no catch block, any exception from the logic passes through unchanged and never marks
   * rollback. The finally still resets the repository id.
   */
  @Override
  public Set<String> getNativeSortableProperties(RepositoryId repositoryId)
      throws AuthorizationException {
    try{
      this.env.setRepositoryId(repositoryId);
      TypeOpsLogic logic = new TypeOpsLogic(this.env);
      return logic.getNativeSortableProperties();
    }finally{
      this.env.setRepositoryId(null);
    }
  }

  @Override
  public Set<String> getNativeFilterableProperties(RepositoryId repositoryId)
      throws AuthorizationException {
    try{
      this.env.setRepositoryId(repositoryId);
      TypeOpsLogic logic = new TypeOpsLogic(this.env);
      return logic.getNativeFilterableProperties();
    }finally{
      this.env.setRepositoryId(null);
    }
  }
}
