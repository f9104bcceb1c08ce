/*
 * Remote-facing object for the placeholder service. Each business method packs its arguments into
 * an Object array, boxing primitives, and passes that array to SessionRemoteMethodInvoker together
 * with its method descriptor and an index from 0 to 8. The container calls back __WL_invoke with
 * the same index, which unboxes the arguments and calls the bean through
 * PlaceholderService_snavek_Intf. It also calls __WL_handleException with that index to choose
 * which exceptions reach the client unchanged. For any method, the index, the argument order and
 * the boxed types must agree across all three places. The remaining EJBObject methods pass their
 * own descriptors straight to StatelessEJBObject.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBObject;

/**
 * This class is generated for the EJB container.
 * It's a delegate called by Remote clients.
 * It implements the business methods on the EJB that call into the EJB Container.
 */
public final class PlaceholderService_snavek_EOImpl extends StatelessEJBObject implements PlaceholderService, EJBObject, Invokable {
  // default constructor
  public PlaceholderService_snavek_EOImpl() {
    super();
  }

  /**
   * One descriptor per remote method, public, static and shared by all instances. Business methods
   * pass theirs to the invoker, and the EJBObject methods pass theirs to the superclass.
   */
  public static MethodDescriptor md_eo_getPreviewSlotQuery_lS;
  public static MethodDescriptor md_eo_removePreviewSlot_l;
  public static MethodDescriptor md_eo_getPreviewSlot_l;
  public static MethodDescriptor md_eo_getContent_SSScom_bea_p13n_http_Requestii;
  public static MethodDescriptor md_eo_previewContent_lSSS;
  public static MethodDescriptor md_eo_setPreviewSlot_S;
  public static MethodDescriptor md_eo_previewContent_SSSb;
  public static MethodDescriptor md_eo_previewContent_SSbcom_bea_p13n_http_Request;
  public static MethodDescriptor md_eo_getDeployedPlaceholderURIs;
  public static MethodDescriptor md_eo_remove;
  public static MethodDescriptor md_eo_getEJBHome;
  public static MethodDescriptor md_eo_getHandle;
  public static MethodDescriptor md_eo_getPrimaryKey;
  public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

  public String getContent(String param0, String param1, String param2, Request param3, int param4, int param5) throws RemoteException, ContentException {
    // Index 0 selects case 0 in both callbacks. The two int sizes travel as Integer and are
    // unboxed there in the same positions.
    return (String) weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this,md_eo_getContent_SSScom_bea_p13n_http_Requestii,new Object[] {param0,param1,param2,param3,new Integer(param4),new Integer(param5)}, 0, "com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.getContent", null);
  }

  public Collection previewContent(String param0, String param1, String param2, boolean param3) throws RemoteException, ContentException {
    // Index 1. The boolean is boxed to Boolean here and unboxed in case 1; query comes before
    // servletBase in the array, matching the bean's parameter order.
    return (Collection) weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this,md_eo_previewContent_SSSb,new Object[] {param0,param1,param2,new Boolean(param3)}, 1, "com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.previewContent", null);
  }

  public Collection previewContent(String param0, String param1, boolean param2, Request param3) throws RemoteException, ContentException {
    // Index 2 shares the bean name string with indexes 1 and 3, so only the index and descriptor
    // tell the three previewContent overloads apart.
    return (Collection) weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this,md_eo_previewContent_SSbcom_bea_p13n_http_Request,new Object[] {param0,param1,new Boolean(param2),param3}, 2, "com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.previewContent", null);
  }

  public Collection previewContent(long param0, String param1, String param2, String param3) throws RemoteException, ContentException {
    // Index 3. The long id is boxed to Long and must stay at position 0, where case 3 reads it.
    return (Collection) weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this,md_eo_previewContent_lSSS,new Object[] {new Long(param0),param1,param2,param3}, 3, "com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.previewContent", null);
  }

  public String getPreviewSlot(long param0) throws RemoteException, ContentException {
    return (String) weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this,md_eo_getPreviewSlot_l,new Object[] {new Long(param0)}, 4, "com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.getPreviewSlot", null);
  }

  public String getPreviewSlotQuery(long param0, String param1) throws RemoteException, ContentException, ProfileNotFoundException, IllegalArgumentException {
    // Index 5 is the only method whose declared exceptions include ProfileNotFoundException and
    // IllegalArgumentException; case 5 of __WL_handleException passes both through.
    return (String) weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this,md_eo_getPreviewSlotQuery_lS,new Object[] {new Long(param0),param1}, 5, "com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.getPreviewSlotQuery", null);
  }

  public long setPreviewSlot(String param0) throws RemoteException, ContentException {
    // The invoker returns Object. Case 6 of __WL_invoke wraps the long in a Long, which is
    // unwrapped here.
    return ((Long)weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this,md_eo_setPreviewSlot_S,new Object[] {param0}, 6, "com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.setPreviewSlot", null)).longValue();
  }

  public void removePreviewSlot(long param0) throws RemoteException, ContentException {
    // The result is discarded, because case 7 returns null after the void call.
    weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this,md_eo_removePreviewSlot_l,new Object[] {new Long(param0)}, 7, "com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.removePreviewSlot", null);
  }

  public Collection getDeployedPlaceholderURIs() throws RemoteException, ContentException {
    // No argument array is built, since case 8 never reads arg.
    return (Collection) weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this,md_eo_getDeployedPlaceholderURIs,null, 8, "com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.getDeployedPlaceholderURIs", null);
  }

  /**
   * Dispatches by index to the bean, restoring each argument's type from the array. An index
   * outside 0–8 falls through the switch to IllegalArgumentException.
   */
  public Object __WL_invoke(Object obj, Object arg[], int method)
    throws Throwable {
    switch (method) { 
      case 0 : 
        return ((PlaceholderService_snavek_Intf)obj).getContent((String)arg[0],(String)arg[1],(String)arg[2],(Request)arg[3],((Integer)arg[4]).intValue(),((Integer)arg[5]).intValue());
      case 1 : 
        return ((PlaceholderService_snavek_Intf)obj).previewContent((String)arg[0],(String)arg[1],(String)arg[2],((Boolean)arg[3]).booleanValue());
      case 2 : 
        return ((PlaceholderService_snavek_Intf)obj).previewContent((String)arg[0],(String)arg[1],((Boolean)arg[2]).booleanValue(),(Request)arg[3]);
      case 3 : 
        return ((PlaceholderService_snavek_Intf)obj).previewContent(((Long)arg[0]).longValue(),(String)arg[1],(String)arg[2],(String)arg[3]);
      case 4 : 
        return ((PlaceholderService_snavek_Intf)obj).getPreviewSlot(((Long)arg[0]).longValue());
      case 5 : 
        return ((PlaceholderService_snavek_Intf)obj).getPreviewSlotQuery(((Long)arg[0]).longValue(),(String)arg[1]);
      case 6 : 
        // A Long wrapper is needed because this method returns Object, not a primitive long.
        return new Long(((PlaceholderService_snavek_Intf)obj).setPreviewSlot((String)arg[0]));
      case 7 : 
        ((PlaceholderService_snavek_Intf)obj).removePreviewSlot(((Long)arg[0]).longValue());
        return null;
      case 8 : 
        return ((PlaceholderService_snavek_Intf)obj).getDeployedPlaceholderURIs();
    }
    throw new IllegalArgumentException("No method found for index : " + method );
  }
  /**
   * For the given index, exceptions declared by that bean method are rethrown unchanged. Any other
   * throwable makes this method return normally, and the container handles it. An unknown index
   * throws IllegalArgumentException.
   */
  public void __WL_handleException(int method, Throwable t)
    throws Throwable {
    switch (method) { 
    case 0 : 
      if(t instanceof ContentException) throw t;
      break;
    case 1 : 
      if(t instanceof ContentException) throw t;
      break;
    case 2 : 
      if(t instanceof ContentException) throw t;
      break;
    case 3 : 
      if(t instanceof ContentException) throw t;
      break;
    case 4 : 
      if(t instanceof ContentException) throw t;
      break;
    case 5 : 
      // The unchecked IllegalArgumentException is passed through like the checked ones, matching
      // getPreviewSlotQuery's throws clause.
      if(t instanceof ContentException) throw t;
      if(t instanceof ProfileNotFoundException) throw t;
      if(t instanceof IllegalArgumentException) throw t;
      break;
    case 6 : 
      if(t instanceof ContentException) throw t;
      break;
    case 7 : 
      if(t instanceof ContentException) throw t;
      break;
    case 8 : 
      if(t instanceof ContentException) throw t;
      break;
    default : 
      throw new IllegalArgumentException("No method found for index : " + method );
    }
  }
  /**
   * Removal goes through the superclass with this method's own descriptor, not through the
   * invoker.
   */
  public void remove() throws RemoveException, RemoteException {
    super.remove(md_eo_remove);
  }
  public EJBHome getEJBHome() throws RemoteException {
    return super.getEJBHome(md_eo_getEJBHome);
  }
  public Handle getHandle() throws RemoteException {
    return super.getHandle(md_eo_getHandle);
  }
  public Object getPrimaryKey() throws RemoteException {
    return super.getPrimaryKey(md_eo_getPrimaryKey);
  }
  public boolean isIdentical(javax.ejb.EJBObject param0) throws RemoteException {
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject,param0);
  }
  public void operationsComplete() {
    super.operationsComplete();
  }
}
