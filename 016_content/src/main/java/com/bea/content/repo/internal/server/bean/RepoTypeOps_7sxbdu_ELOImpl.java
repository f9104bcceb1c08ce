/*
 * Acts as the local client proxy for the type operations bean. Each business method packs its
 * arguments into an Object array and passes them to SessionLocalMethodInvoker, together with its
 * own MethodDescriptor, a fixed index and the target bean method's name. __WL_invoke maps that
 * same index back to the matching method on a bean cast to RepoTypeOps_7sxbdu_Intf.
 * __WL_handleException uses the index to decide which throwables are rethrown unchanged. The
 * EJBLocalObject methods forward to the StatelessEJBLocalObject superclass, and serialization is
 * refused in both directions.
 */
package com.bea.content.repo.internal.server.bean;

/**
 * Serializable is declared here, but the private writeObject and readObject hooks below throw on
 * every call. As a result, any attempt to write or read an instance through Java serialization
 * fails.
 */
public final class RepoTypeOps_7sxbdu_ELOImpl extends weblogic.ejb.container.internal.StatelessEJBLocalObject implements com.bea.content.repo.internal.client.bean.TypeOps, java.io.Serializable, weblogic.ejb.EJBLocalObject, weblogic.ejb.container.interfaces.Invokable
{

  /**
   * Holds one public static, non-final MethodDescriptor for each exposed method. Nothing in this
   * class assigns them, so each keeps the default null until it is set from outside. Every
   * business or EJBLocalObject call hands its own descriptor on with the request.
   */
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_delete_com_bea_content_RepositoryIdI;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getChildTypes_com_bea_content_RepositoryIdIcom_bea_content_spi_QueryCriteria;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_update_com_bea_content_repo_internal_client_common_Type;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertyDefinitions_com_bea_content_RepositoryIdI;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getNativeSortableProperties_com_bea_content_RepositoryId;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertyChoiceBytes_com_bea_content_RepositoryIdIb;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getTypes_com_bea_content_RepositoryIdcom_bea_content_spi_QueryCriteria;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getNativeFilterableProperties_com_bea_content_RepositoryId;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_hasNested_com_bea_content_RepositoryIdI;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_create_com_bea_content_repo_internal_client_common_Type;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_findByName_com_bea_content_RepositoryIdS;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertyDefinition_com_bea_content_RepositoryIdI;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_findByPrimaryKey_com_bea_content_RepositoryIdI;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getContainerTypes_com_bea_content_RepositoryIdIb;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_hasPropertyDefinitions_com_bea_content_RepositoryIdI;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBLocalHome;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getLocalHandle;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
  public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBLocalObject;

  // business methods
  public com.bea.content.repo.internal.client.common.Type create(com.bea.content.repo.internal.client.common.Type p0) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.ObjectClassExistsException
  {
        // create uses index 0. Each business method's index must equal its case number in both
        // __WL_invoke and __WL_handleException, because both switches key only on that number.
        // Shifting one index without the other two runs the wrong bean method or filters the wrong
        // exceptions. The string names the bean method for the invoker, and the trailing null is
        // passed through as is.
        return (com.bea.content.repo.internal.client.common.Type)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_create_com_bea_content_repo_internal_client_common_Type, new Object[]{p0}, 0,"com.bea.content.repo.internal.server.bean.TypeOpsBean.create",null);
}// end of create(com.bea.content.repo.internal.client.common.Type p0)
public com.bea.content.repo.internal.client.common.Type update(com.bea.content.repo.internal.client.common.Type p0) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException, com.bea.content.ObjectClassExistsException, com.bea.content.ObjectClassInUseException
  {
        // update uses index 1. The invoker returns Object, so the result is cast back to Type
        // here. Case 1 of __WL_invoke returns exactly what the bean's update produced.
        return (com.bea.content.repo.internal.client.common.Type)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_update_com_bea_content_repo_internal_client_common_Type, new Object[]{p0}, 1,"com.bea.content.repo.internal.server.bean.TypeOpsBean.update",null);
}// end of update(com.bea.content.repo.internal.client.common.Type p0)
public void delete(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException, com.bea.content.ObjectClassInUseException
  {
        // delete uses index 2. Its result is discarded, and case 2 of __WL_invoke returns null for
        // it anyway, since the bean method is void.
        weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_delete_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 2,"com.bea.content.repo.internal.server.bean.TypeOpsBean.delete",null);
}// end of delete(com.bea.content.RepositoryId p0, java.lang.Integer p1)
public com.bea.content.repo.internal.client.common.PropertyDefinitionData getPropertyDefinition(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException
  {
        // getPropertyDefinition uses index 3, with the RepositoryId first and the Integer second
        // in the array. Case 3 casts them back in that same order.
        return (com.bea.content.repo.internal.client.common.PropertyDefinitionData)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_getPropertyDefinition_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 3,"com.bea.content.repo.internal.server.bean.TypeOpsBean.getPropertyDefinition",null);
}// end of getPropertyDefinition(com.bea.content.RepositoryId p0, java.lang.Integer p1)
public java.util.Collection getPropertyDefinitions(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException
  {
        // getPropertyDefinitions uses index 4 and returns a raw Collection. The element type is
        // whatever the bean puts in it, because no generic type is checked on the way back.
        return (java.util.Collection)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_getPropertyDefinitions_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 4,"com.bea.content.repo.internal.server.bean.TypeOpsBean.getPropertyDefinitions",null);
}// end of getPropertyDefinitions(com.bea.content.RepositoryId p0, java.lang.Integer p1)
public com.bea.content.repo.internal.client.common.Type findByPrimaryKey(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException
  {
        // findByPrimaryKey uses index 5 and passes the Integer key as the second array slot.
        return (com.bea.content.repo.internal.client.common.Type)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_findByPrimaryKey_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 5,"com.bea.content.repo.internal.server.bean.TypeOpsBean.findByPrimaryKey",null);
}// end of findByPrimaryKey(com.bea.content.RepositoryId p0, java.lang.Integer p1)
public com.bea.content.repo.internal.client.common.Type findByName(com.bea.content.RepositoryId p0, java.lang.String p1) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException, com.bea.content.NoSuchObjectClassException
  {
        // findByName uses index 6. It differs from findByPrimaryKey only in carrying a String,
        // which case 6 casts back from args[1].
        return (com.bea.content.repo.internal.client.common.Type)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_findByName_com_bea_content_RepositoryIdS, new Object[]{p0, p1}, 6,"com.bea.content.repo.internal.server.bean.TypeOpsBean.findByName",null);
}// end of findByName(com.bea.content.RepositoryId p0, java.lang.String p1)
public com.bea.content.spi.QueryResult getTypes(com.bea.content.RepositoryId p0, com.bea.content.spi.QueryCriteria p1) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException
  {
        // getTypes uses index 7 and passes the QueryCriteria through unchanged as args[1].
        return (com.bea.content.spi.QueryResult)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_getTypes_com_bea_content_RepositoryIdcom_bea_content_spi_QueryCriteria, new Object[]{p0, p1}, 7,"com.bea.content.repo.internal.server.bean.TypeOpsBean.getTypes",null);
}// end of getTypes(com.bea.content.RepositoryId p0, com.bea.content.spi.QueryCriteria p1)
public java.io.InputStream getPropertyChoiceBytes(com.bea.content.RepositoryId p0, java.lang.Integer p1, boolean p2) throws com.bea.content.AuthorizationException, com.bea.content.NoSuchPropertyChoiceException, com.bea.content.RepositoryException
  {
        // getPropertyChoiceBytes uses index 8. The primitive p2 is boxed into a new Boolean
        // because an Object array cannot hold a boolean. Case 8 unboxes args[2] again, so a true
        // passed here reaches the bean as true.
        return (java.io.InputStream)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_getPropertyChoiceBytes_com_bea_content_RepositoryIdIb, new Object[]{p0, p1, new java.lang.Boolean(p2)}, 8,"com.bea.content.repo.internal.server.bean.TypeOpsBean.getPropertyChoiceBytes",null);
}// end of getPropertyChoiceBytes(com.bea.content.RepositoryId p0, java.lang.Integer p1, boolean p2)
public com.bea.content.spi.QueryResult getChildTypes(com.bea.content.RepositoryId p0, java.lang.Integer p1, com.bea.content.spi.QueryCriteria p2) throws com.bea.content.NoSuchObjectClassException, com.bea.content.RepositoryException
  {
        // getChildTypes uses index 9 and carries three arguments in declared order: RepositoryId,
        // Integer, QueryCriteria. Case 9 reads them back from args[0] to args[2].
        return (com.bea.content.spi.QueryResult)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_getChildTypes_com_bea_content_RepositoryIdIcom_bea_content_spi_QueryCriteria, new Object[]{p0, p1, p2}, 9,"com.bea.content.repo.internal.server.bean.TypeOpsBean.getChildTypes",null);
}// end of getChildTypes(com.bea.content.RepositoryId p0, java.lang.Integer p1, com.bea.content.spi.QueryCriteria p2)
public java.util.Collection getContainerTypes(com.bea.content.RepositoryId p0, java.lang.Integer p1, boolean p2) throws com.bea.content.RepositoryException
  {
        // getContainerTypes uses index 10 and boxes its boolean exactly as getPropertyChoiceBytes
        // does. Case 10 unboxes it with booleanValue().
        return (java.util.Collection)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_getContainerTypes_com_bea_content_RepositoryIdIb, new Object[]{p0, p1, new java.lang.Boolean(p2)}, 10,"com.bea.content.repo.internal.server.bean.TypeOpsBean.getContainerTypes",null);
}// end of getContainerTypes(com.bea.content.RepositoryId p0, java.lang.Integer p1, boolean p2)
public boolean hasPropertyDefinitions(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws com.bea.content.RepositoryException
  {
        // hasPropertyDefinitions uses index 11. Case 11 wraps the bean's primitive result in a
        // Boolean so it can travel as Object, and booleanValue() here turns it back into a
        // boolean.
        return ((java.lang.Boolean)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_hasPropertyDefinitions_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 11,"com.bea.content.repo.internal.server.bean.TypeOpsBean.hasPropertyDefinitions",null)).booleanValue();
}// end of hasPropertyDefinitions(com.bea.content.RepositoryId p0, java.lang.Integer p1)
public boolean hasNested(com.bea.content.RepositoryId p0, java.lang.Integer p1) throws com.bea.content.RepositoryException
  {
        // hasNested uses index 12 and follows the same boxing round trip as
        // hasPropertyDefinitions.
        return ((java.lang.Boolean)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_hasNested_com_bea_content_RepositoryIdI, new Object[]{p0, p1}, 12,"com.bea.content.repo.internal.server.bean.TypeOpsBean.hasNested",null)).booleanValue();
}// end of hasNested(com.bea.content.RepositoryId p0, java.lang.Integer p1)
public java.util.Set getNativeSortableProperties(com.bea.content.RepositoryId p0) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException
  {
        // getNativeSortableProperties uses index 13 and sends only the RepositoryId, so the
        // argument array has length one.
        return (java.util.Set)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_getNativeSortableProperties_com_bea_content_RepositoryId, new Object[]{p0}, 13,"com.bea.content.repo.internal.server.bean.TypeOpsBean.getNativeSortableProperties",null);
}// end of getNativeSortableProperties(com.bea.content.RepositoryId p0)
public java.util.Set getNativeFilterableProperties(com.bea.content.RepositoryId p0) throws com.bea.content.AuthorizationException, com.bea.content.RepositoryException
  {
        // getNativeFilterableProperties uses index 14, the highest index. Any index above it
        // reaches the default branch of both switches.
        return (java.util.Set)weblogic.ejb.container.internal.SessionLocalMethodInvoker.invoke(this, md_eo_getNativeFilterableProperties_com_bea_content_RepositoryId, new Object[]{p0}, 14,"com.bea.content.repo.internal.server.bean.TypeOpsBean.getNativeFilterableProperties",null);
}// end of getNativeFilterableProperties(com.bea.content.RepositoryId p0)
// end of business methods

// methods from interface weblogic.ejb.container.interfaces.Invokable
public Object __WL_invoke(Object bean, Object[] args, int index) throws java.lang.Throwable
{
    // Each case casts the bean to RepoTypeOps_7sxbdu_Intf and casts each args element back to its
    // declared parameter type in order. It calls the bean method and returns the result as Object.
    // A bean that does not implement that interface, or an argument of the wrong type, makes the
    // cast throw ClassCastException before the bean method runs.
    switch(index) {
      case 0: 
      com.bea.content.repo.internal.client.common.Type __WL_type0 = ((RepoTypeOps_7sxbdu_Intf)bean).create( (com.bea.content.repo.internal.client.common.Type)args[0]);
      return __WL_type0;
      case 1: 
      com.bea.content.repo.internal.client.common.Type __WL_type1 = ((RepoTypeOps_7sxbdu_Intf)bean).update( (com.bea.content.repo.internal.client.common.Type)args[0]);
      return __WL_type1;
      // delete returns void, so this case returns null to keep the Object return contract.
      case 2: 
      ((RepoTypeOps_7sxbdu_Intf)bean).delete( (com.bea.content.RepositoryId)args[0], (java.lang.Integer)args[1]);
      return null;
      case 3: 
      com.bea.content.repo.internal.client.common.PropertyDefinitionData __WL_type3 = ((RepoTypeOps_7sxbdu_Intf)bean).getPropertyDefinition( (com.bea.content.RepositoryId)args[0], (java.lang.Integer)args[1]);
      return __WL_type3;
      case 4: 
      java.util.Collection __WL_type4 = ((RepoTypeOps_7sxbdu_Intf)bean).getPropertyDefinitions( (com.bea.content.RepositoryId)args[0], (java.lang.Integer)args[1]);
      return __WL_type4;
      case 5: 
      com.bea.content.repo.internal.client.common.Type __WL_type5 = ((RepoTypeOps_7sxbdu_Intf)bean).findByPrimaryKey( (com.bea.content.RepositoryId)args[0], (java.lang.Integer)args[1]);
      return __WL_type5;
      case 6: 
      com.bea.content.repo.internal.client.common.Type __WL_type6 = ((RepoTypeOps_7sxbdu_Intf)bean).findByName( (com.bea.content.RepositoryId)args[0], (java.lang.String)args[1]);
      return __WL_type6;
      case 7: 
      com.bea.content.spi.QueryResult __WL_type7 = ((RepoTypeOps_7sxbdu_Intf)bean).getTypes( (com.bea.content.RepositoryId)args[0], (com.bea.content.spi.QueryCriteria)args[1]);
      return __WL_type7;
      // Case 8 unboxes args[2] with booleanValue(). This relies on the business method having
      // stored a Boolean in that slot.
      case 8: 
      java.io.InputStream __WL_type8 = ((RepoTypeOps_7sxbdu_Intf)bean).getPropertyChoiceBytes( (com.bea.content.RepositoryId)args[0], (java.lang.Integer)args[1], ((java.lang.Boolean)args[2]).booleanValue());
      return __WL_type8;
      case 9: 
      com.bea.content.spi.QueryResult __WL_type9 = ((RepoTypeOps_7sxbdu_Intf)bean).getChildTypes( (com.bea.content.RepositoryId)args[0], (java.lang.Integer)args[1], (com.bea.content.spi.QueryCriteria)args[2]);
      return __WL_type9;
      case 10: 
      java.util.Collection __WL_type10 = ((RepoTypeOps_7sxbdu_Intf)bean).getContainerTypes( (com.bea.content.RepositoryId)args[0], (java.lang.Integer)args[1], ((java.lang.Boolean)args[2]).booleanValue());
      return __WL_type10;
      // Case 11 wraps the primitive result in a new Boolean because this method must return
      // Object. Case 12 below does the same for hasNested.
      case 11: 
      boolean __WL_type11 = ((RepoTypeOps_7sxbdu_Intf)bean).hasPropertyDefinitions( (com.bea.content.RepositoryId)args[0], (java.lang.Integer)args[1]);
      return new java.lang.Boolean(__WL_type11);
      case 12: 
      boolean __WL_type12 = ((RepoTypeOps_7sxbdu_Intf)bean).hasNested( (com.bea.content.RepositoryId)args[0], (java.lang.Integer)args[1]);
      return new java.lang.Boolean(__WL_type12);
      case 13: 
      java.util.Set __WL_type13 = ((RepoTypeOps_7sxbdu_Intf)bean).getNativeSortableProperties( (com.bea.content.RepositoryId)args[0]);
      return __WL_type13;
      case 14: 
      java.util.Set __WL_type14 = ((RepoTypeOps_7sxbdu_Intf)bean).getNativeFilterableProperties( (com.bea.content.RepositoryId)args[0]);
      return __WL_type14;
      // An index outside 0 to 14 is rejected with an IllegalArgumentException that carries the
      // index. For example, index 15 gives the message "No method found for index : 15".
      default: 
      throw new java.lang.IllegalArgumentException("No method found for index : " + index);
    }            
}

/**
 * Each case rethrows t unchanged if instanceof matches one of that method's listed exception
 * types, and subclasses of those types match too. When nothing matches, break leaves the switch
 * and the method returns normally without throwing, so any other handling of t is left to the
 * caller.
 */
public void __WL_handleException(int index, Throwable t) throws Throwable
{
    switch(index) {
      case 0: 
      // Case 0 lists create's three declared exceptions: AuthorizationException,
      // RepositoryException and ObjectClassExistsException.
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException || t instanceof com.bea.content.ObjectClassExistsException) throw t;      break;
      case 1: 
      // Case 1 lists all five exceptions that update declares, including both
      // ObjectClassExistsException and ObjectClassInUseException.
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException || t instanceof com.bea.content.NoSuchObjectClassException || t instanceof com.bea.content.ObjectClassExistsException || t instanceof com.bea.content.ObjectClassInUseException) throw t;      break;
      case 2: 
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException || t instanceof com.bea.content.NoSuchObjectClassException || t instanceof com.bea.content.ObjectClassInUseException) throw t;      break;
      case 3: 
      // Case 3 passes through only AuthorizationException and RepositoryException. This matches
      // the throws clause of getPropertyDefinition in this class.
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException) throw t;      break;
      case 4: 
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException || t instanceof com.bea.content.NoSuchObjectClassException) throw t;      break;
      case 5: 
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException || t instanceof com.bea.content.NoSuchObjectClassException) throw t;      break;
      case 6: 
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException || t instanceof com.bea.content.NoSuchObjectClassException) throw t;      break;
      case 7: 
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException) throw t;      break;
      case 8: 
      // Case 8 is the only case that lets NoSuchPropertyChoiceException through.
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.NoSuchPropertyChoiceException || t instanceof com.bea.content.RepositoryException) throw t;      break;
      case 9: 
      // Case 9 passes NoSuchObjectClassException and RepositoryException but not
      // AuthorizationException, matching getChildTypes' throws clause here.
      if (t instanceof com.bea.content.NoSuchObjectClassException || t instanceof com.bea.content.RepositoryException) throw t;      break;
      case 10: 
      // Cases 10, 11 and 12 rethrow only RepositoryException, the single checked exception their
      // business methods declare in this class.
      if (t instanceof com.bea.content.RepositoryException) throw t;      break;
      case 11: 
      if (t instanceof com.bea.content.RepositoryException) throw t;      break;
      case 12: 
      if (t instanceof com.bea.content.RepositoryException) throw t;      break;
      case 13: 
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException) throw t;      break;
      case 14: 
      if (t instanceof com.bea.content.AuthorizationException || t instanceof com.bea.content.RepositoryException) throw t;      break;
      // For an unknown index, an IllegalArgumentException is thrown in place of t, so t itself is
      // not propagated.
      default: 
      throw new java.lang.IllegalArgumentException("No method found for index : " + index);
    }            
}

// methods from interface javax.ejb.EJBLocalObject
public void remove()
    throws javax.ejb.RemoveException
  {
    // remove and the four methods after it each forward to the superclass overload that takes
    // their MethodDescriptor as the first argument. Any extra parameter is passed after it.
    super.remove(md_eo_remove);
  }

public javax.ejb.EJBLocalHome getEJBLocalHome()
    throws javax.ejb.EJBException
  {
    return super.getEJBLocalHome(md_eo_getEJBLocalHome);
  }

public weblogic.ejb20.interfaces.LocalHandle getLocalHandle()
    throws javax.ejb.EJBException
  {
    return super.getLocalHandle(md_eo_getLocalHandle);
  }

public java.lang.Object getPrimaryKey()
    throws javax.ejb.EJBException
  {
    return super.getPrimaryKey(md_eo_getPrimaryKey);
  }

public boolean isIdentical(javax.ejb.EJBLocalObject p0)
    throws javax.ejb.EJBException
  {
    // isIdentical passes the other local object p0 after its descriptor. The comparison itself is
    // done by the superclass.
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBLocalObject, p0);
  }

/**
 * Delegates straight to the superclass with nothing added.
 */
public void operationsComplete() {
  super.operationsComplete();
}

/**
 * javax.ejb.EJBException is unchecked, so it can be thrown here even though only IOException is
 * declared. Every ObjectOutputStream write of this object fails with the message below.
 */
private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {
  throw new javax.ejb.EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client. A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
}

/**
 * This mirrors writeObject for input. Deserializing an instance always throws the same
 * EJBException.
 */
private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, java.lang.ClassNotFoundException {
  throw new javax.ejb.EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client. A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
}

}
