/*
 * Acts as the home for the GroupManager bean. create builds remote objects of
 * GroupManager_hq5p2c_EOImpl through StatelessEJBHome, and the metadata, handle and removal calls
 * are forwarded with their own descriptors. When the class loads, the static block resolves the
 * no-argument ejbCreate method by reflection; if that lookup fails, the failure is raised as an
 * AssertionError.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

/**
 * Home implementation for the GroupManager stateless session bean.
 */
public final class GroupManager_hq5p2c_HomeImpl
  extends StatelessEJBHome
  implements GroupManagerHome
{
  private final static Method mth_ejbCreate;
  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_getEJBMetaData;
  public MethodDescriptor md_getHomeHandle;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  static {
    try {
      // getMethod with an empty parameter array finds only a public ejbCreate that takes no
      // arguments.
      mth_ejbCreate = GroupManager_hq5p2c_Intf.class.getMethod("ejbCreate", new Class[] {  });
    } catch (Exception exp) {
      throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + exp.getMessage() + "'");
    }
  }

  public  GroupManager_hq5p2c_HomeImpl () {
    // Passing the EOImpl class tells the superclass which remote object type create produces.
    super(GroupManager_hq5p2c_EOImpl.class);
  }


  public GroupManager create()
    throws CreateException, RemoteException
  {
    // RemoteException and CreateException are rethrown unchanged. Any other Exception becomes a
    // CreateException whose message carries e.toString(), so callers only ever see the two
    // exceptions this method declares.
    try {
      return (GroupManager) super.create(md_ejbCreate);
    } catch (Exception e) {
      if (e instanceof RemoteException)
       throw (RemoteException) e;
      if (e instanceof CreateException)
       throw (CreateException) e;
      throw new CreateException("Error while creating bean: " + e.toString());
    }
  }


  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    return super.getEJBMetaData(md_getEJBMetaData);
  }

  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    return super.getHomeHandle(md_getHomeHandle);
  }

  /**
   * The two remove overloads differ by argument type (primary key or Handle), and each uses its
   * own descriptor.
   */
  public void remove( Object primaryKey )
    throws RemoteException, RemoveException
  {
    super.remove(md_ejbRemove_O, primaryKey);
  }

  public void remove( Handle handle )
    throws RemoteException, RemoveException
  {
    super.remove(md_ejbRemove_javax_ejb_Handle, handle);
  }

}
