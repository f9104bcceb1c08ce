/*
 * Implements the local client view of the search bean: search, indexContentByPath and
 * indexContentByType each pack their arguments into an Object array and pass it to
 * SessionLocalMethodInvoker.invoke with a method descriptor and an index. The index ties three
 * places together: the invoke call, the switch in __WL_invoke that casts the bean to
 * RepoSearchOps_xxpfs2_Intf and calls the matching method, and the switch in __WL_handleException.
 * The remaining methods hand the standard EJBLocalObject calls to StatelessEJBLocalObject, and the
 * private serialization hooks refuse to write or read the object.
 */
package com.bea.content.repo.internal.server.bean;

public final class RepoSearchOps_xxpfs2_ELOImpl extends weblogic.ejb.container.internal.StatelessEJBLocalObject implements com.bea.content.repo.internal.client.bean.SearchOps, weblogic.ejb.EJBLocalObject, java.io.Serializable, weblogic.ejb.container.interfaces.Invokable
{

  // Method descriptors
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_indexContentByType_com_bea_content_RepositoryIdI;
  /**
   * The descriptors are static, public and not assigned here, so they must be set from outside
   * before any method that passes them is called.
   */
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_search_com_bea_content_expression_Searchcom_bea_content_RepositoryId;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_indexContentByPath_com_bea_content_RepositoryIdS;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBLocalHome;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getLocalHandle;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBLocalObject;

  // Methods
  public com.bea.content.ID[] search(com.bea.content.expression.Search param0, com.bea.content.RepositoryId param1) throws com.bea.content.RepositoryException{
    // Index 0 must match case 0 in both switches below; the cast on the result relies on case 0
    // returning the ID array from the bean's search.
    return (com.bea.content.ID[])weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this,md_eo_search_com_bea_content_expression_Searchcom_bea_content_RepositoryId, new Object[] {param0,param1},0,"com.bea.content.repo.internal.server.bean.SearchOpsBean.search",null);
  }
  public void indexContentByPath(com.bea.content.RepositoryId param0, java.lang.String param1) throws com.bea.content.RepositoryException{
    weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this,md_eo_indexContentByPath_com_bea_content_RepositoryIdS, new Object[] {param0,param1},1,"com.bea.content.repo.internal.server.bean.SearchOpsBean.indexContentByPath",null);
  }
  public void indexContentByType(com.bea.content.RepositoryId param0, java.lang.Integer param1) throws com.bea.content.RepositoryException{
    weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this,md_eo_indexContentByType_com_bea_content_RepositoryIdI, new Object[] {param0,param1},2,"com.bea.content.repo.internal.server.bean.SearchOpsBean.indexContentByType",null);
  }
  /**
   * Arguments are read back by position, so args[0] and args[1] must follow the order in which
   * each business method packed them.
   */
  public Object __WL_invoke(Object bean,Object[] args,int method_index) throws Throwable{
    switch(method_index){
      case 0:
        return ((com.bea.content.repo.internal.server.bean.RepoSearchOps_xxpfs2_Intf) bean).search((com.bea.content.expression.Search) args[0],(com.bea.content.RepositoryId) args[1]);
      case 1:
        ((com.bea.content.repo.internal.server.bean.RepoSearchOps_xxpfs2_Intf) bean).indexContentByPath((com.bea.content.RepositoryId) args[0],(java.lang.String) args[1]);
        // Void methods return null so that every case yields an Object.
        return null;
      case 2:
        ((com.bea.content.repo.internal.server.bean.RepoSearchOps_xxpfs2_Intf) bean).indexContentByType((com.bea.content.RepositoryId) args[0],(java.lang.Integer) args[1]);
        return null;
      default:
       // Any index other than 0, 1 or 2 ends in IllegalArgumentException.
       throw new IllegalArgumentException("No method found for index : " + method_index);
    }
  }
  public void __WL_handleException(int method_index, java.lang.Throwable th) throws java.lang.Throwable{
    switch(method_index){
      case 0:
        // For each method, RepositoryException, the one checked exception it declares, is rethrown
        // unchanged; any other throwable reaches break and the method returns without throwing.
        if (th instanceof com.bea.content.RepositoryException){ throw th;};
        break;
      case 1:
        if (th instanceof com.bea.content.RepositoryException){ throw th;};
        break;
      case 2:
        if (th instanceof com.bea.content.RepositoryException){ throw th;};
        break;
      default:
       throw new IllegalArgumentException("No method found for index : " + method_index);
    }
  }
  /**
   * remove and the other EJBLocalObject calls below only pass their own descriptor to the
   * superclass.
   */
  public void remove() throws javax.ejb.RemoveException{
    super.remove(md_eo_remove);
  }
  public javax.ejb.EJBLocalHome getEJBLocalHome() throws javax.ejb.EJBException{
    return super.getEJBLocalHome(md_eo_getEJBLocalHome);
  }
  public weblogic.ejb20.interfaces.LocalHandle getLocalHandle() throws javax.ejb.EJBException{
    return super.getLocalHandle(md_eo_getLocalHandle);
  }
  public java.lang.Object getPrimaryKey() throws javax.ejb.EJBException{
    return super.getPrimaryKey(md_eo_getPrimaryKey);
  }
  public boolean isIdentical(javax.ejb.EJBLocalObject param0) throws javax.ejb.EJBException{
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBLocalObject,param0);
  }

  public void operationsComplete()
  {
    super.operationsComplete();
  }

  // Local references must never be serialized to a remote client
  private void writeObject(java.io.ObjectOutputStream os) throws java.io.IOException
  {
    // The class implements Serializable, so without this hook a local reference could be written
    // out; throwing EJBException stops the write.
    throw new javax.ejb.EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client. A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }

  private void readObject(java.io.ObjectInputStream is)  throws java.io.IOException, ClassNotFoundException
  {
    // Reading is refused the same way, so a serialized reference cannot be rebuilt on the
    // receiving side either.
    throw new javax.ejb.EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client. A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
  }

}
