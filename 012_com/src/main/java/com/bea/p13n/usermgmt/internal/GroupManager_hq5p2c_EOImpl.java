/*
 * Exposes the GroupManager operations as a remote stateless session object. Each interface method
 * packs its arguments into an Object array, boxing boolean and int values, and passes that array
 * to SessionRemoteMethodInvoker.invoke. Along with the array it passes a method descriptor, a
 * fixed index from 0 to 19 and the implementation method's name. __WL_invoke unpacks the same
 * array by index, casts or unboxes each element and calls the bean, boxing boolean results.
 * __WL_handleException uses the same index to decide which exceptions are rethrown, so the index
 * used in a remote method, its case in __WL_invoke and its case in __WL_handleException must
 * always agree. The EJBObject lifecycle methods delegate to StatelessEJBObject, each with its own
 * descriptor.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

/**
 * Remote EJB object for the GroupManager stateless session bean.
 */
public final class GroupManager_hq5p2c_EOImpl
  extends StatelessEJBObject
  implements GroupManager, EJBObject, Invokable
{
  /**
   * One static descriptor per remote method, shared by all instances. The suffix letters follow
   * the parameter types (S for String, b for boolean, i for int), so each overload of
   * getUsernamesForGroup gets a separate descriptor (_S and _SSi).
   */
  public static MethodDescriptor md_eo_getUsernamesForGroup_S;
  public static MethodDescriptor md_eo_isDescendent_SS;
  public static MethodDescriptor md_eo_getGroupNamesForUser_S;
  public static MethodDescriptor md_eo_isMember_SS;
  public static MethodDescriptor md_eo_removeUserFromGroup_SS;
  public static MethodDescriptor md_eo_getParentGroupName_S;
  public static MethodDescriptor md_eo_getGroupProfileManager_S;
  public static MethodDescriptor md_eo_addUserToGroup_SS;
  public static MethodDescriptor md_eo_removeGroupFromGroup_SS;
  public static MethodDescriptor md_eo_getUsernamesForGroup_SSi;
  public static MethodDescriptor md_eo_getGroupProfile_S;
  public static MethodDescriptor md_eo_getAllGroupNames;
  public static MethodDescriptor md_eo_getGroupNames_Sbi;
  public static MethodDescriptor md_eo_addGroupToGroup_SS;
  public static MethodDescriptor md_eo_getTopLevelGroupNames;
  public static MethodDescriptor md_eo_groupExists_S;
  public static MethodDescriptor md_eo_createGroup_S;
  public static MethodDescriptor md_eo_removeGroup_S;
  public static MethodDescriptor md_eo_getChildGroupNames_S;
  public static MethodDescriptor md_eo_isDeletableGroup_S;
  public static MethodDescriptor md_eo_remove;
  public static MethodDescriptor md_eo_getEJBHome;
  public static MethodDescriptor md_eo_getHandle;
  public static MethodDescriptor md_eo_getPrimaryKey;
  public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

  public  GroupManager_hq5p2c_EOImpl () {
  }


  /**
   * Adds nothing to the superclass behaviour; it only forwards the call.
   */
  @Override
  public void operationsComplete() {
    super.operationsComplete();
  }

  public ProfileWrapper getGroupProfile ( final String groupName )
    throws RemoteException
  {
    // Index 0 must match case 0 in __WL_invoke, which calls getGroupProfile with arguments[0] cast
    // to String.
    return (ProfileWrapper) SessionRemoteMethodInvoker.invoke(this, md_eo_getGroupProfile_S, new Object[] { groupName}, 0, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getGroupProfile", null);
  }

  public ProfileManager getGroupProfileManager ( final String groupName )
    throws RemoteException
  {
    return (ProfileManager) SessionRemoteMethodInvoker.invoke(this, md_eo_getGroupProfileManager_S, new Object[] { groupName}, 1, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getGroupProfileManager", null);
  }

  public boolean groupExists ( final String name )
    throws RemoteException
  {
    // The result arrives as the Boolean built by Boolean.valueOf in case 2 and is unboxed here, so
    // it is never null on this path.
    return ((Boolean) SessionRemoteMethodInvoker.invoke(this, md_eo_groupExists_S, new Object[] { name}, 2, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.groupExists", null)).booleanValue();
  }

  public ProfileWrapper createGroup ( final String name )
    throws RemoteException
    , GroupAlreadyExistsException , InvalidGroupnameException 
  {
    // Index 3 is the case in __WL_handleException that rethrows GroupAlreadyExistsException and
    // InvalidGroupnameException, matching this method's throws clause.
    return (ProfileWrapper) SessionRemoteMethodInvoker.invoke(this, md_eo_createGroup_S, new Object[] { name}, 3, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.createGroup", null);
  }

  public boolean isDeletableGroup ( final String name )
    throws RemoteException
  {
    return ((Boolean) SessionRemoteMethodInvoker.invoke(this, md_eo_isDeletableGroup_S, new Object[] { name}, 4, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.isDeletableGroup", null)).booleanValue();
  }

  public void removeGroup ( final String name )
    throws RemoteException
    , InvalidGroupnameException 
  {
    // Index 5 rethrows only InvalidGroupnameException in __WL_handleException; the invoke result
    // is ignored because case 5 returns null.
    SessionRemoteMethodInvoker.invoke(this, md_eo_removeGroup_S, new Object[] { name}, 5, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.removeGroup", null);
  }

  public void addUserToGroup ( final String userName, final String groupName )
    throws RemoteException
  {
    SessionRemoteMethodInvoker.invoke(this, md_eo_addUserToGroup_SS, new Object[] { userName, groupName}, 6, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.addUserToGroup", null);
  }

  public void removeUserFromGroup ( final String userName, final String groupName )
    throws RemoteException
  {
    SessionRemoteMethodInvoker.invoke(this, md_eo_removeUserFromGroup_SS, new Object[] { userName, groupName}, 7, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.removeUserFromGroup", null);
  }

  public void addGroupToGroup ( final String groupName, final String parentGroupName )
    throws RemoteException
  {
    SessionRemoteMethodInvoker.invoke(this, md_eo_addGroupToGroup_SS, new Object[] { groupName, parentGroupName}, 8, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.addGroupToGroup", null);
  }

  public void removeGroupFromGroup ( final String groupName, final String parentGroupName )
    throws RemoteException
  {
    SessionRemoteMethodInvoker.invoke(this, md_eo_removeGroupFromGroup_SS, new Object[] { groupName, parentGroupName}, 9, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.removeGroupFromGroup", null);
  }

  public List getTopLevelGroupNames (  )
    throws RemoteException
  {
    return (List) SessionRemoteMethodInvoker.invoke(this, md_eo_getTopLevelGroupNames, null, 10, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getTopLevelGroupNames", null);
  }

  public List getGroupNames ( final String startPosition, final boolean startPositionIncluded, final int count )
    throws RemoteException
  {
    // The boolean and int are boxed in the order String, Boolean, Integer. Case 11 casts the
    // elements back in that same order, so reordering the array would make those casts throw
    // ClassCastException.
    return (List) SessionRemoteMethodInvoker.invoke(this, md_eo_getGroupNames_Sbi, new Object[] { startPosition, Boolean.valueOf(startPositionIncluded), Integer.valueOf(count)}, 11, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getGroupNames", null);
  }

  public List getAllGroupNames (  )
    throws RemoteException
  {
    return (List) SessionRemoteMethodInvoker.invoke(this, md_eo_getAllGroupNames, null, 12, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getAllGroupNames", null);
  }

  public List getGroupNamesForUser ( final String userName )
    throws RemoteException
  {
    return (List) SessionRemoteMethodInvoker.invoke(this, md_eo_getGroupNamesForUser_S, new Object[] { userName}, 13, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getGroupNamesForUser", null);
  }

  public List getUsernamesForGroup ( final String groupName )
    throws RemoteException
  {
    // This overload and the paged one below share a method name string but use different
    // descriptors and indexes (14 versus 15), which is how they stay apart in the dispatch.
    return (List) SessionRemoteMethodInvoker.invoke(this, md_eo_getUsernamesForGroup_S, new Object[] { groupName}, 14, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getUsernamesForGroup", null);
  }

  public List getUsernamesForGroup ( final String groupName, final String startPosition, final int count )
    throws RemoteException
  {
    // The count is boxed as an Integer; case 15 unboxes it with intValue.
    return (List) SessionRemoteMethodInvoker.invoke(this, md_eo_getUsernamesForGroup_SSi, new Object[] { groupName, startPosition, Integer.valueOf(count)}, 15, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getUsernamesForGroup", null);
  }

  public List getChildGroupNames ( final String groupName )
    throws RemoteException
  {
    return (List) SessionRemoteMethodInvoker.invoke(this, md_eo_getChildGroupNames_S, new Object[] { groupName}, 16, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getChildGroupNames", null);
  }

  public String getParentGroupName ( final String groupName )
    throws RemoteException
  {
    return (String) SessionRemoteMethodInvoker.invoke(this, md_eo_getParentGroupName_S, new Object[] { groupName}, 17, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.getParentGroupName", null);
  }

  public boolean isDescendent ( final String group_name, final String possible_ancestor )
    throws RemoteException
  {
    return ((Boolean) SessionRemoteMethodInvoker.invoke(this, md_eo_isDescendent_SS, new Object[] { group_name, possible_ancestor}, 18, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.isDescendent", null)).booleanValue();
  }

  public boolean isMember ( final String userName, final String groupName )
    throws RemoteException
  {
    return ((Boolean) SessionRemoteMethodInvoker.invoke(this, md_eo_isMember_SS, new Object[] { userName, groupName}, 19, "com.bea.p13n.usermgmt.internal.GroupManagerImpl.isMember", null)).booleanValue();
  }

  public Object __WL_invoke ( Object pBean, Object[] arguments, int methodIndex )
    throws Throwable
  {
    // Every dispatched call goes through this cast, so a bean of any other type fails here with
    // ClassCastException before any method runs.
    GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf) pBean;
    // Methods that return void yield null, and methods that return boolean yield a boxed Boolean.
    // This is why the matching remote methods above cast the Object result back.
    switch (methodIndex)
    {
      case 0:
        return bean.getGroupProfile( (String) arguments[0]);
      case 1:
        return bean.getGroupProfileManager( (String) arguments[0]);
      case 2:
        return Boolean.valueOf( bean.groupExists( (String) arguments[0]));
      case 3:
        return bean.createGroup( (String) arguments[0]);
      case 4:
        return Boolean.valueOf( bean.isDeletableGroup( (String) arguments[0]));
      case 5:
        bean.removeGroup( (String) arguments[0]);
        return null;
      case 6:
        bean.addUserToGroup( (String) arguments[0], (String) arguments[1]);
        return null;
      case 7:
        bean.removeUserFromGroup( (String) arguments[0], (String) arguments[1]);
        return null;
      case 8:
        bean.addGroupToGroup( (String) arguments[0], (String) arguments[1]);
        return null;
      case 9:
        bean.removeGroupFromGroup( (String) arguments[0], (String) arguments[1]);
        return null;
      case 10:
        return bean.getTopLevelGroupNames();
      case 11:
        return bean.getGroupNames( (String) arguments[0], ((Boolean) arguments[1]).booleanValue(), ((Integer) arguments[2]).intValue());
      case 12:
        return bean.getAllGroupNames();
      case 13:
        return bean.getGroupNamesForUser( (String) arguments[0]);
      case 14:
        return bean.getUsernamesForGroup( (String) arguments[0]);
      case 15:
        return bean.getUsernamesForGroup( (String) arguments[0], (String) arguments[1], ((Integer) arguments[2]).intValue());
      case 16:
        return bean.getChildGroupNames( (String) arguments[0]);
      case 17:
        return bean.getParentGroupName( (String) arguments[0]);
      case 18:
        return Boolean.valueOf( bean.isDescendent( (String) arguments[0], (String) arguments[1]));
      case 19:
        return Boolean.valueOf( bean.isMember( (String) arguments[0], (String) arguments[1]));
      default:
        // An index outside 0 to 19 has no method, so it is rejected rather than ignored.
        throw new IllegalArgumentException("No method found for index : " + methodIndex);
    }
  }

  public void __WL_handleException ( int methodIndex, Throwable ex )
    throws Throwable
  {
    // For every index listed below, the method returns without rethrowing. Those methods declare
    // only RemoteException, so no application exception of theirs is passed on here.
    switch (methodIndex)
    {
      case 0:
      case 1:
      case 2:
      case 4:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
        return;
      // removeGroup is index 5, so only InvalidGroupnameException, its one declared application
      // exception, is thrown back; any other Throwable leads to a normal return.
      case 5:
        if (ex instanceof InvalidGroupnameException)  {
          throw ex;
        } else {
          return;
        }
      // createGroup is index 3. For example, creating a name that already exists leads to
      // GroupAlreadyExistsException, which is rethrown, while any other Throwable returns normally
      // from this method.
      case 3:
        if (ex instanceof GroupAlreadyExistsException || ex instanceof InvalidGroupnameException)  {
          throw ex;
        } else {
          return;
        }
      // This keeps the same index range as __WL_invoke.
      default:
        throw new IllegalArgumentException("No method found for index : " + methodIndex);
    }
  }


  /* Begin Non-Remote EJBObject Methods */
  public void remove() throws RemoveException, RemoteException {
    // The lifecycle and identity methods carry no index; each passes its own descriptor to the
    // StatelessEJBObject method of the same name.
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

  public boolean isIdentical(javax.ejb.EJBObject other) throws RemoteException {
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, other);
  }

  /* End Non-Remote EJBObject Methods */
}
