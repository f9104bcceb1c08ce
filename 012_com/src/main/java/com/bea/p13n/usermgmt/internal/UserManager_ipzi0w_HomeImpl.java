/*
 * Serves as the home for a stateless user-manager bean. Creation, metadata, handle and removal
 * requests go to the StatelessEJBHome superclass, each together with its matching MethodDescriptor
 * field. The constructor fixes the bean implementation class. A static block checks at class load
 * that ejbCreate exists on the bean's interface class.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

public final class UserManager_ipzi0w_HomeImpl
  extends StatelessEJBHome
  implements UserManagerHome
{

  private static final Method mth_ejbCreate;

  /**
   * This is the default constructor of the <code>EJBHomeImpl</code> class.
   */
   public UserManager_ipzi0w_HomeImpl() {
      // Ties this home to the implementation class named here.
      super(UserManager_ipzi0w_EOImpl.class);
   }

   /**
    * Creates a <code>UserManager</code> bean.
    */
   public UserManager create ()
     throws CreateException, RemoteException
   {

      UserManager o = null;
      try {
         // The superclass result is cast to UserManager; a ClassCastException is caught below as
         // an Exception and turned into a CreateException.
         o = (UserManager) super.create(md_ejbCreate);
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException) ex;
         } else if (ex instanceof CreateException) {
            throw (CreateException) ex;
         }
         // Any other exception, unchecked ones included, becomes a CreateException that carries
         // only the text of the original, not the exception object.
         throw new CreateException("Error while creating bean: "+ex.toString());
      }
      return o;
   }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    return super.getEJBMetaData(md_getEJBMetaData);
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    return super.getHomeHandle(md_getHomeHandle);
  }

  public void remove(Object primaryKey)
    throws RemoteException, RemoveException {
    // Removal by key and removal by Handle each pass their own descriptor field.
    super.remove(md_ejbRemove_O, primaryKey);
  }

  public void remove(Handle h)
    throws RemoteException, RemoveException {
    super.remove(md_ejbRemove_javax_ejb_Handle,h);
  }

  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_getEJBMetaData;
  public MethodDescriptor md_getHomeHandle;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

  static {
     Class  c = UserManager_ipzi0w_Intf.class;
     try {
       // getMethod with no parameter types finds only a public ejbCreate that takes no arguments.
       mth_ejbCreate = c.getMethod("ejbCreate");
     } catch(Exception e) {
       // Throwing here stops class initialization, which is what lets the final field stay
       // unassigned on this path; the message includes the lookup failure text.
       throw new AssertionError((new StringBuilder()).append("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '").append(e.getMessage()).append("'").toString());
     }

  }
}
