/*
 * Lists the calls that the node-operations bean instance must answer: creating, updating, finding,
 * deleting, copying and reordering repository nodes, reading children, paths, references and
 * properties, and the session bean lifecycle callbacks. Most operations name their target by a
 * RepositoryId, and several also take an Integer alongside it. The local home in this package
 * looks up ejbCreate on this interface by reflection when its class is initialized, so removing or
 * renaming that method stops the home from loading.
 */
package com.bea.content.repo.internal.server.bean;

import com.bea.content.AuthorizationException;
import com.bea.content.ConstraintViolationException;
import com.bea.content.IContentContext;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.repo.internal.client.common.Node;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.io.InputStream;
import java.util.Collection;
import java.util.Set;

import javax.ejb.SessionContext;

public interface RepoNodeOps_ehgg7y_Intf extends weblogic.ejb.container.interfaces.WLEnterpriseBean
{
  /**
   * Takes and returns a Node; besides the permission and repository errors shared by most methods,
   * it is the only method here that declares NodeExistsException.
   */
  public com.bea.content.repo.internal.client.common.Node create(com.bea.content.repo.internal.client.common.Node param0) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NodeExistsException, com.bea.content.NoSuchObjectClassException, com.bea.content.NoSuchPropertyException;
  /**
   * delete, findByPrimaryKey and hasChildren identify a node by the same RepositoryId and Integer
   * pair, while findByPath takes a String in place of the Integer.
   */
  public void delete(com.bea.content.RepositoryId param0, java.lang.Integer param1) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchNodeException;
  public com.bea.content.repo.internal.client.common.Node findByPrimaryKey(com.bea.content.RepositoryId param0, java.lang.Integer param1) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchNodeException;
  public com.bea.content.repo.internal.client.common.Node update(com.bea.content.repo.internal.client.common.Node param0) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException, com.bea.content.NoSuchNodeException, com.bea.content.NoSuchPropertyException;
  public QueryResult getNodes(RepositoryId param1, Collection param2, QueryCriteria param3, boolean param4) throws NoSuchNodeException, AuthorizationException, RepositoryException;
  public void ejbActivate();
  public void ejbRemove();
  /**
   * getChildren returns a QueryResult shaped by QueryCriteria, while getChildrenAsNodeIds takes
   * the same leading RepositoryId, Integer and int but no criteria and returns a plain Collection.
   */
  public QueryResult getChildren(RepositoryId param1, Integer param2, int param3, QueryCriteria param4) throws AuthorizationException, RepositoryException, NoSuchNodeException;
  public boolean hasChildren(RepositoryId param1, Integer param2) throws AuthorizationException, RepositoryException;
  public Collection getChildrenAsNodeIds(RepositoryId param1, Integer param2, int param3) throws AuthorizationException, RepositoryException, NoSuchNodeException;
  public Node findByPath(RepositoryId param1, String param2) throws AuthorizationException, RepositoryException, NoSuchNodeException;
  public Collection getNodeReferences(RepositoryId param1, NodeReferenceData param2) throws AuthorizationException, RepositoryException;
  public void ejbCreate() throws javax.ejb.CreateException;
  public InputStream getPropertyBytes(RepositoryId param1, Integer param2, String param3, boolean param4) throws NoSuchPropertyException, AuthorizationException, RepositoryException;
  public void orderBefore(RepositoryId param1, Integer param2, Integer param3, Integer param4) throws ConstraintViolationException, NoSuchNodeException, AuthorizationException, RepositoryException;
  /**
   * ping takes only a RepositoryId and declares only RepositoryException, making it the narrowest
   * call in this interface.
   */
  public void ping(RepositoryId param1) throws RepositoryException;
  public QueryResult getChildrenWithRangeAndQueryCriteria(RepositoryId param1, IContentContext param2, Integer param3, int param4, int param5, QueryCriteria param6) throws AuthorizationException, RepositoryException, NoSuchNodeException;
  public Collection getProperties(RepositoryId param1, Integer param2, boolean param3, boolean param4) throws AuthorizationException, RepositoryException, NoSuchNodeException;
  /**
   * These two property-set queries take only a RepositoryId and declare AuthorizationException
   * alone, not RepositoryException.
   */
  public Set getNativeFilterableProperties(RepositoryId param1) throws AuthorizationException;
  public Set getNativeSortableProperties(RepositoryId param1) throws AuthorizationException;
  public void ejbPassivate();
  public void setSessionContext(SessionContext param0);
  public javax.ejb.EJBContext getEJBContext();
  public Node copyNode(RepositoryId param1, Node param2, Integer param3, boolean param4) throws AuthorizationException, NoSuchNodeException, RepositoryException;
}
