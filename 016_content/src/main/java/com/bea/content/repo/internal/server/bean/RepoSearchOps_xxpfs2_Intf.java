/*
 * Declares what the search bean instance must offer: the three search and indexing operations that
 * RepoSearchOps_xxpfs2_ELOImpl dispatches to by index, plus the lifecycle callbacks that
 * RepoSearchOps_xxpfs2_Impl wraps.
 */
package com.bea.content.repo.internal.server.bean;

public interface RepoSearchOps_xxpfs2_Intf extends weblogic.ejb.container.interfaces.WLEnterpriseBean
{

  public void ejbCreate()
    throws javax.ejb.CreateException;
  public void ejbRemove();
  public void ejbActivate();
  public void indexContentByPath(com.bea.content.RepositoryId param0, java.lang.String param1) throws com.bea.content.RepositoryException;
  public void indexContentByType(com.bea.content.RepositoryId param0, java.lang.Integer param1) throws com.bea.content.RepositoryException;
  public com.bea.content.ID[] search(com.bea.content.expression.Search param0, com.bea.content.RepositoryId param1) throws com.bea.content.RepositoryException;

  public void ejbPassivate();
  public void setSessionContext(javax.ejb.SessionContext param0);
  public javax.ejb.EJBContext getEJBContext();
}
