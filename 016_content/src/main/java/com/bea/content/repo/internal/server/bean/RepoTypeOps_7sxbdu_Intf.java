/*
 * Declares the view of the bean that the local object casts to in __WL_invoke. It contains the
 * fifteen business methods dispatched by index 0 to 14, plus the lifecycle callbacks that
 * RepoTypeOps_7sxbdu_Impl wraps. Because it extends WLEnterpriseBean, implementers also carry the
 * container's bookkeeping methods.
 */
package com.bea.content.repo.internal.server.bean;

public interface RepoTypeOps_7sxbdu_Intf extends weblogic.ejb.container.interfaces.WLEnterpriseBean
{

/**
 * The business methods appear in the same order as their indexes in the local object, create being
 * 0 and getNativeFilterableProperties being 14. Only the switch cases there bind each index to a
 * method, so reordering these lines changes nothing.
 */
public com.bea.content.repo.internal.client.common.Type create(com.bea.content.repo.internal.client.common.Type p0) throws  com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.ObjectClassExistsException;
public com.bea.content.repo.internal.client.common.Type update(com.bea.content.repo.internal.client.common.Type p0) throws  com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException, com.bea.content.ObjectClassExistsException, com.bea.content.ObjectClassInUseException;
public void delete(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws  com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException, com.bea.content.ObjectClassInUseException;
/**
 * Besides AuthorizationException and RepositoryException, this declaration also allows
 * NoSuchPropertyDefinitionException.
 */
public com.bea.content.repo.internal.client.common.PropertyDefinitionData getPropertyDefinition(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws  com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchPropertyDefinitionException;
public java.util.Collection getPropertyDefinitions(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws  com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException;
public com.bea.content.repo.internal.client.common.Type findByPrimaryKey(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws  com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException;
public com.bea.content.repo.internal.client.common.Type findByName(com.bea.content.RepositoryId p0, java.lang.String p1) throws  com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException;
public com.bea.content.spi.QueryResult getTypes(com.bea.content.RepositoryId p0, com.bea.content.spi.QueryCriteria p1) throws  com.bea.content.AuthorizationException, com.bea.content.RepositoryException;
/**
 * The boolean parameter is primitive here. The local object boxes it into an Object array and case
 * 8 unboxes it before calling this method.
 */
public java.io.InputStream getPropertyChoiceBytes(com.bea.content.RepositoryId p0, java.lang.Integer p1, boolean p2) throws  com.bea.content.NoSuchPropertyChoiceException, com.bea.content.AuthorizationException, com.bea.content.RepositoryException;
public com.bea.content.spi.QueryResult getChildTypes(com.bea.content.RepositoryId p0, java.lang.Integer p1, com.bea.content.spi.QueryCriteria p2) throws  com.bea.content.NoSuchObjectClassException, com.bea.content.RepositoryException;
public java.util.Collection getContainerTypes(com.bea.content.RepositoryId p0, java.lang.Integer p1, boolean p2) throws  com.bea.content.RepositoryException;
/**
 * Returns a primitive boolean. The local object rewraps it as a Boolean to pass it through its
 * Object-returning dispatcher.
 */
public boolean hasPropertyDefinitions(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws  com.bea.content.RepositoryException;
public boolean hasNested(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws  com.bea.content.RepositoryException;
/**
 * Both native-property methods declare only AuthorizationException, and they take just the
 * RepositoryId.
 */
public java.util.Set getNativeSortableProperties(com.bea.content.RepositoryId p0) throws  com.bea.content.AuthorizationException;
public java.util.Set getNativeFilterableProperties(com.bea.content.RepositoryId p0) throws  com.bea.content.AuthorizationException;
/**
 * RepoTypeOps_7sxbdu_Impl overrides this so the superclass ejbCreate runs with method state 0x4,
 * and it restores the prior state afterwards.
 */
public void ejbCreate()
  throws javax.ejb.CreateException ;
/**
 * The lifecycle callbacks listed here are the ones the Impl brackets with AllowedMethodsHelper
 * push and pop calls.
 */
public void setSessionContext(javax.ejb.SessionContext p0);
public void ejbActivate();
public void ejbPassivate();
public void ejbRemove();
public javax.ejb.EJBContext getEJBContext();
}
