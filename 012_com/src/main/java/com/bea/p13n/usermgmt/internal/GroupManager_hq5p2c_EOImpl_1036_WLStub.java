/*
 * Forwards the GroupManager and EJBObject calls declared here to a remote object through a
 * RemoteReference, so a caller works with a plain interface while each call runs remotely. The
 * constructor takes a StubInfo and keeps its RemoteReference. On the first construction only, it
 * fills class-wide tables: the array of remote Methods and one RuntimeMethodDescriptor per method,
 * each carrying that method's timeout and the remote object ID. Each public method boxes its
 * arguments into an Object array, calls invoke with its own descriptor and the Method at a fixed
 * index, then casts or unboxes the result. Errors, runtime exceptions, RemoteException and each
 * method's declared checked exceptions reach the caller unchanged; any other Throwable is wrapped
 * in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Holds no group data of its own; it works only by delegation, so what each call returns or throws
 * is decided on the remote side and then filtered through that method's catch chain. The
 * descriptor fields and the Method array are static and shared by all instances. The
 * RemoteReference and StubInfo belong to each instance.
 */
public final class GroupManager_hq5p2c_EOImpl_1036_WLStub
   extends Stub
   implements StubInfoIntf, GroupManager, EJBObject
{
   /**
    * Each descriptor is static, stays null until the first constructor call, and is then set once
    * by ensureInitialized. Each one is read by exactly one public method, which passes it to
    * invoke together with the Method at the same index it was built from.
    */
   private static RuntimeMethodDescriptor addGroupToGroupDescriptor;
   private static RuntimeMethodDescriptor addUserToGroupDescriptor;
   private static RuntimeMethodDescriptor createGroupDescriptor;
   private static RuntimeMethodDescriptor getAllGroupNamesDescriptor;
   private static RuntimeMethodDescriptor getChildGroupNamesDescriptor;
   private static RuntimeMethodDescriptor getEJBHomeDescriptor;
   private static RuntimeMethodDescriptor getGroupNamesDescriptor;
   private static RuntimeMethodDescriptor getGroupNamesForUserDescriptor;
   private static RuntimeMethodDescriptor getGroupProfileDescriptor;
   private static RuntimeMethodDescriptor getGroupProfileManagerDescriptor;
   private static RuntimeMethodDescriptor getHandleDescriptor;
   private static RuntimeMethodDescriptor getParentGroupNameDescriptor;
   private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
   private static RuntimeMethodDescriptor getTopLevelGroupNamesDescriptor;
   private static RuntimeMethodDescriptor getUsernamesForGroupDescriptor;
   /**
    * Belongs to the three-argument getUsernamesForGroup overload rather than to a separately named
    * method. It is built from index 15, while the one-argument overload uses the descriptor built
    * from index 14.
    */
   private static RuntimeMethodDescriptor getUsernamesForGroupLimitedDescriptor;
   private static RuntimeMethodDescriptor groupExistsDescriptor;
   private static RuntimeMethodDescriptor isDeletableGroupDescriptor;
   private static RuntimeMethodDescriptor isDescendentDescriptor;
   private static RuntimeMethodDescriptor isIdenticalDescriptor;
   private static RuntimeMethodDescriptor isMemberDescriptor;
   private static RuntimeMethodDescriptor removeDescriptor;
   private static RuntimeMethodDescriptor removeGroupDescriptor;
   private static RuntimeMethodDescriptor removeGroupFromGroupDescriptor;
   private static RuntimeMethodDescriptor removeUserFromGroupDescriptor;
   /**
    * Holds the remote interface methods in the order Utilities.getRemoteRMIMethods returned them.
    * Each public method passes methods[k] along with the descriptor built from rmiMethods[k], so
    * the two must refer to the same entry. It is shared by all instances and assigned only during
    * the first initialization.
    */
   private static Method[] methods;
   /**
    * Taken from the StubInfo at construction; every remote call made on this instance goes through
    * this one reference.
    */
   private final RemoteReference remoteReference;
   /**
    * Kept so getStubInfo can hand back the exact object this stub was built with.
    */
   private final StubInfo stubinfo;
   
   /**
    * A stub can be used only after this returns, because every public method reads the static
    * descriptors that ensureInitialized fills on the first construction.
    */
   public GroupManager_hq5p2c_EOImpl_1036_WLStub(StubInfo stubinfo){
      super(stubinfo);
      this.stubinfo=stubinfo;
      // Reads the reference once, so each call uses this final field instead of asking the
      // StubInfo again. ensureInitialized still calls getRemoteRef separately to get the object ID
      // for each descriptor.
      this.remoteReference=this.stubinfo.getRemoteRef();
      // Runs on every construction but builds the tables only the first time. A later stub created
      // with a different StubInfo reuses descriptors that carry the first stub's timeouts and
      // object ID.
      ensureInitialized(this.stubinfo);
   }
   
   /**
    * Required by StubInfoIntf; returns the same instance that was passed to the constructor.
    */
   public StubInfo getStubInfo(){
      return this.stubinfo;
   }
   
   /**
    * Synchronized on the class, so two threads constructing stubs at the same moment cannot both
    * build the tables. The second thread waits for the lock, then finds initialized set and
    * returns.
    */
   private static synchronized void ensureInitialized(StubInfo stubinfo){
      
      // The flag is set only at the very end. If any step below throws, for example an index past
      // the end of rmiMethods when fewer than 25 methods come back, the flag stays false and the
      // next construction starts over from the beginning.
      if(initialized) return;
      // Collects the remote methods of every interface the StubInfo lists. The assignments below
      // read indexes 0 through 24, so they need at least 25 entries.
      Method[] rmiMethods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
      
      // Stored as is, so methods[k] and rmiMethods[k] are the same Method for every k, which keeps
      // the invoke calls below consistent with their descriptors.
      methods=rmiMethods;
      // Each descriptor joins method k with the GroupManager class, four flags that are identical
      // for every method here, that method's timeout from this StubInfo, and the remote object ID.
      addGroupToGroupDescriptor=new MethodDescriptor(rmiMethods[0],
                                                     GroupManager.class,
                                                     false,
                                                     true,
                                                     false,
                                                     false,
                                                     stubinfo.getTimeOut(rmiMethods[0]),
                                                     stubinfo.getRemoteRef().getObjectID());
      
      addUserToGroupDescriptor=new MethodDescriptor(rmiMethods[1],
                                                    GroupManager.class,
                                                    false,
                                                    true,
                                                    false,
                                                    false,
                                                    stubinfo.getTimeOut(rmiMethods[1]),
                                                    stubinfo.getRemoteRef().getObjectID());
      
      createGroupDescriptor=new MethodDescriptor(rmiMethods[2],
                                                 GroupManager.class,
                                                 false,
                                                 true,
                                                 false,
                                                 false,
                                                 stubinfo.getTimeOut(rmiMethods[2]),
                                                 stubinfo.getRemoteRef().getObjectID());
      
      getAllGroupNamesDescriptor=new MethodDescriptor(rmiMethods[3],
                                                      GroupManager.class,
                                                      false,
                                                      true,
                                                      false,
                                                      false,
                                                      stubinfo.getTimeOut(rmiMethods[3]),
                                                      stubinfo.getRemoteRef().getObjectID());
      
      getChildGroupNamesDescriptor=new MethodDescriptor(rmiMethods[4],
                                                        GroupManager.class,
                                                        false,
                                                        true,
                                                        false,
                                                        false,
                                                        stubinfo.getTimeOut(rmiMethods[4]),
                                                        stubinfo.getRemoteRef().getObjectID());
      
      // Index 5 is taken as getEJBHome, an EJBObject method. It sits among the GroupManager
      // methods in the same alphabetical sequence that the descriptor names follow. Any change to
      // an index here must be matched in the public method that uses this descriptor.
      getEJBHomeDescriptor=new MethodDescriptor(rmiMethods[5],
                                                GroupManager.class,
                                                false,
                                                true,
                                                false,
                                                false,
                                                stubinfo.getTimeOut(rmiMethods[5]),
                                                stubinfo.getRemoteRef().getObjectID());
      
      getGroupNamesDescriptor=new MethodDescriptor(rmiMethods[6],
                                                   GroupManager.class,
                                                   false,
                                                   true,
                                                   false,
                                                   false,
                                                   stubinfo.getTimeOut(rmiMethods[6]),
                                                   stubinfo.getRemoteRef().getObjectID());
      
      getGroupNamesForUserDescriptor=new MethodDescriptor(rmiMethods[7],
                                                          GroupManager.class,
                                                          false,
                                                          true,
                                                          false,
                                                          false,
                                                          stubinfo.getTimeOut(rmiMethods[7]),
                                                          stubinfo.getRemoteRef().getObjectID());
      
      getGroupProfileDescriptor=new MethodDescriptor(rmiMethods[8],
                                                     GroupManager.class,
                                                     false,
                                                     true,
                                                     false,
                                                     false,
                                                     stubinfo.getTimeOut(rmiMethods[8]),
                                                     stubinfo.getRemoteRef().getObjectID());
      
      getGroupProfileManagerDescriptor=new MethodDescriptor(rmiMethods[9],
                                                            GroupManager.class,
                                                            false,
                                                            true,
                                                            false,
                                                            false,
                                                            stubinfo.getTimeOut(rmiMethods[9]),
                                                            stubinfo.getRemoteRef().getObjectID());
      
      // getHandle, another EJBObject method, takes index 10 in the same sequence. Its descriptor
      // is built exactly like the GroupManager ones, with no special handling.
      getHandleDescriptor=new MethodDescriptor(rmiMethods[10],
                                               GroupManager.class,
                                               false,
                                               true,
                                               false,
                                               false,
                                               stubinfo.getTimeOut(rmiMethods[10]),
                                               stubinfo.getRemoteRef().getObjectID());
      
      getParentGroupNameDescriptor=new MethodDescriptor(rmiMethods[11],
                                                        GroupManager.class,
                                                        false,
                                                        true,
                                                        false,
                                                        false,
                                                        stubinfo.getTimeOut(rmiMethods[11]),
                                                        stubinfo.getRemoteRef().getObjectID());
      
      // Index 12 serves getPrimaryKey. The public method that uses this descriptor returns the raw
      // invoke result without any cast.
      getPrimaryKeyDescriptor=new MethodDescriptor(rmiMethods[12],
                                                   GroupManager.class,
                                                   false,
                                                   true,
                                                   false,
                                                   false,
                                                   stubinfo.getTimeOut(rmiMethods[12]),
                                                   stubinfo.getRemoteRef().getObjectID());
      
      getTopLevelGroupNamesDescriptor=new MethodDescriptor(rmiMethods[13],
                                                           GroupManager.class,
                                                           false,
                                                           true,
                                                           false,
                                                           false,
                                                           stubinfo.getTimeOut(rmiMethods[13]),
                                                           stubinfo.getRemoteRef().getObjectID());
      
      getUsernamesForGroupDescriptor=new MethodDescriptor(rmiMethods[14],
                                                          GroupManager.class,
                                                          false,
                                                          true,
                                                          false,
                                                          false,
                                                          stubinfo.getTimeOut(rmiMethods[14]),
                                                          stubinfo.getRemoteRef().getObjectID());
      
      // Index 15 goes to the overload with three parameters. Both getUsernamesForGroup overloads
      // share one name, so only these index and descriptor pairings tell them apart.
      getUsernamesForGroupLimitedDescriptor=new MethodDescriptor(rmiMethods[15],
                                                                 GroupManager.class,
                                                                 false,
                                                                 true,
                                                                 false,
                                                                 false,
                                                                 stubinfo.getTimeOut(rmiMethods[15]),
                                                                 stubinfo.getRemoteRef().getObjectID());
      
      groupExistsDescriptor=new MethodDescriptor(rmiMethods[16],
                                                 GroupManager.class,
                                                 false,
                                                 true,
                                                 false,
                                                 false,
                                                 stubinfo.getTimeOut(rmiMethods[16]),
                                                 stubinfo.getRemoteRef().getObjectID());
      
      isDeletableGroupDescriptor=new MethodDescriptor(rmiMethods[17],
                                                      GroupManager.class,
                                                      false,
                                                      true,
                                                      false,
                                                      false,
                                                      stubinfo.getTimeOut(rmiMethods[17]),
                                                      stubinfo.getRemoteRef().getObjectID());
      
      isDescendentDescriptor=new MethodDescriptor(rmiMethods[18],
                                                  GroupManager.class,
                                                  false,
                                                  true,
                                                  false,
                                                  false,
                                                  stubinfo.getTimeOut(rmiMethods[18]),
                                                  stubinfo.getRemoteRef().getObjectID());
      
      // Index 19 serves isIdentical, whose argument is an EJBObject rather than a name string.
      isIdenticalDescriptor=new MethodDescriptor(rmiMethods[19],
                                                 GroupManager.class,
                                                 false,
                                                 true,
                                                 false,
                                                 false,
                                                 stubinfo.getTimeOut(rmiMethods[19]),
                                                 stubinfo.getRemoteRef().getObjectID());
      
      isMemberDescriptor=new MethodDescriptor(rmiMethods[20],
                                              GroupManager.class,
                                              false,
                                              true,
                                              false,
                                              false,
                                              stubinfo.getTimeOut(rmiMethods[20]),
                                              stubinfo.getRemoteRef().getObjectID());
      
      // Index 21 serves the EJBObject remove, which is distinct from the removeGroup family at
      // indexes 22 to 24.
      removeDescriptor=new MethodDescriptor(rmiMethods[21],
                                            GroupManager.class,
                                            false,
                                            true,
                                            false,
                                            false,
                                            stubinfo.getTimeOut(rmiMethods[21]),
                                            stubinfo.getRemoteRef().getObjectID());
      
      removeGroupDescriptor=new MethodDescriptor(rmiMethods[22],
                                                 GroupManager.class,
                                                 false,
                                                 true,
                                                 false,
                                                 false,
                                                 stubinfo.getTimeOut(rmiMethods[22]),
                                                 stubinfo.getRemoteRef().getObjectID());
      
      removeGroupFromGroupDescriptor=new MethodDescriptor(rmiMethods[23],
                                                          GroupManager.class,
                                                          false,
                                                          true,
                                                          false,
                                                          false,
                                                          stubinfo.getTimeOut(rmiMethods[23]),
                                                          stubinfo.getRemoteRef().getObjectID());
      
      // Index 24 is the last entry read, which is why rmiMethods must have at least 25 elements.
      removeUserFromGroupDescriptor=new MethodDescriptor(rmiMethods[24],
                                                         GroupManager.class,
                                                         false,
                                                         true,
                                                         false,
                                                         false,
                                                         stubinfo.getTimeOut(rmiMethods[24]),
                                                         stubinfo.getRemoteRef().getObjectID());
      
      // Set only after all 25 descriptors exist, so the early return at the top never skips a
      // partly built table.
      initialized=true;
   }
   
   /**
    * Sends both group names, in the order given, to the remote object using index 0 and its
    * descriptor. The method is void, so the result of invoke is dropped.
    */
   public final void addGroupToGroup(java.lang.String p0,java.lang.String p1)
      throws RemoteException
   {
      
      try{
         // Arguments travel as an Object array whose size equals the parameter count. A null name
         // is stored as is, because nothing here checks it.
         Object[] args=new Object[2];
         args[0]=p0;
         args[1]=p1;
         // The descriptor and methods[0] both come from rmiMethods[0], so they describe the same
         // remote method. The this-qualified name still refers to the shared static field.
         this.remoteReference.invoke(null,
                                     this.addGroupToGroupDescriptor,
                                     args,
                                     methods[0]);
      }catch(Error e){
         // Errors are rethrown as they are, so they never reach the Throwable branch, which would
         // wrap them.
         throw e;
      }catch(RuntimeException e){
         // Unchecked exceptions keep their type for the caller. This includes a ClassCastException
         // or NullPointerException raised while handling the result.
         throw e;
      }catch(RemoteException e){
         // RemoteException is declared by the method, so it passes through unchanged. It must be
         // caught before the Throwable branch below.
         throw e;
      }catch(Throwable t){
         // Whatever remains is a checked exception the method does not declare. Wrapping it in the
         // unchecked RemoteRuntimeException keeps the method signature intact and passes the
         // original along.
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Same two-string call shape as addGroupToGroup, but with index 1. The names reach the remote
    * side in the order given, so swapping them at the call site swaps them remotely.
    */
   public final void addUserToGroup(java.lang.String p0,java.lang.String p1)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[2];
         args[0]=p0;
         args[1]=p1;
         this.remoteReference.invoke(null,
                                     this.addUserToGroupDescriptor,
                                     args,
                                     methods[1]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 2. The remote result is cast to ProfileWrapper, and a result of any other type
    * raises ClassCastException, which the RuntimeException branch rethrows.
    */
   public final ProfileWrapper createGroup(java.lang.String p0)
      throws RemoteException,
             com.bea.p13n.usermgmt.GroupAlreadyExistsException,
             com.bea.p13n.usermgmt.InvalidGroupnameException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return (ProfileWrapper)this.remoteReference.invoke(null,
                                                            this.createGroupDescriptor,
                                                            args,
                                                            methods[2]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(com.bea.p13n.usermgmt.GroupAlreadyExistsException e){
         // Both group exceptions are declared, so they reach the caller with their own type
         // instead of being wrapped.
         throw e;
      }catch(com.bea.p13n.usermgmt.InvalidGroupnameException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 3 and sends no arguments. As in every zero-argument method here, an empty array is
    * passed rather than null.
    */
   public final List getAllGroupNames()
      throws RemoteException
   {
      
      try{
         // An empty array, not null, is handed to invoke, so the argument count the remote side
         // sees is zero.
         Object[] args=new Object[0];
         return (List)this.remoteReference.invoke(null,
                                                  this.getAllGroupNamesDescriptor,
                                                  args,
                                                  methods[3]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 4 and passes one group name. The List comes back from invoke unchanged apart from
    * the cast.
    */
   public final List getChildGroupNames(java.lang.String p0)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return (List)this.remoteReference.invoke(null,
                                                  this.getChildGroupNamesDescriptor,
                                                  args,
                                                  methods[4]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * An EJBObject method forwarded exactly like the GroupManager ones. The home object comes back
    * from invoke and is cast to EJBHome.
    */
   public final EJBHome getEJBHome()
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[0];
         return (EJBHome)this.remoteReference.invoke(null,
                                                     this.getEJBHomeDescriptor,
                                                     args,
                                                     methods[5]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 6 and mixes a string with two primitives, which must be boxed to fit into the
    * Object array.
    */
   public final List getGroupNames(java.lang.String p0,
                                   boolean p1,
                                   int p2)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[3];
         args[0]=p0;
         // Primitives cannot be stored in an Object array, so each one is boxed. For p0 = "g", p1
         // = true and p2 = 10, the array holds "g", a Boolean equal to true, and an Integer of 10.
         args[1]=new Boolean(p1);
         args[2]=new Integer(p2);
         return (List)this.remoteReference.invoke(null,
                                                  this.getGroupNamesDescriptor,
                                                  args,
                                                  methods[6]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 7 and passes the user name as the single argument. The result is cast to List.
    */
   public final List getGroupNamesForUser(java.lang.String p0)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return (List)this.remoteReference.invoke(null,
                                                  this.getGroupNamesForUserDescriptor,
                                                  args,
                                                  methods[7]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 8. It returns the remote result cast to ProfileWrapper, the same result type that
    * createGroup returns.
    */
   public final ProfileWrapper getGroupProfile(java.lang.String p0)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return (ProfileWrapper)this.remoteReference.invoke(null,
                                                            this.getGroupProfileDescriptor,
                                                            args,
                                                            methods[8]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 9. It returns the object invoke produces, cast to ProfileManager, without wrapping
    * it further here.
    */
   public final ProfileManager getGroupProfileManager(java.lang.String p0)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return (ProfileManager)this.remoteReference.invoke(null,
                                                            this.getGroupProfileManagerDescriptor,
                                                            args,
                                                            methods[9]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * The EJBObject getHandle, served through index 10. The Handle comes back from invoke, and only
    * a cast is applied here.
    */
   public final Handle getHandle()
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[0];
         return (Handle)this.remoteReference.invoke(null,
                                                    this.getHandleDescriptor,
                                                    args,
                                                    methods[10]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 11. If invoke returns null, the String cast lets it through and the caller
    * receives null.
    */
   public final String getParentGroupName(java.lang.String p0)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return (String)this.remoteReference.invoke(null,
                                                    this.getParentGroupNameDescriptor,
                                                    args,
                                                    methods[11]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 12. The return type is Object, so the invoke result is passed back without a cast.
    */
   public final Object getPrimaryKey()
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[0];
         return this.remoteReference.invoke(null,
                                                    this.getPrimaryKeyDescriptor,
                                                    args,
                                                    methods[12]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 13 and sends an empty argument array. The result is cast to List.
    */
   public final List getTopLevelGroupNames()
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[0];
         return (List)this.remoteReference.invoke(null,
                                                  this.getTopLevelGroupNamesDescriptor,
                                                  args,
                                                  methods[13]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * The one-argument overload, paired with getUsernamesForGroupDescriptor and index 14.
    */
   public final List getUsernamesForGroup(java.lang.String p0)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return (List)this.remoteReference.invoke(null,
                                                  this.getUsernamesForGroupDescriptor,
                                                  args,
                                                  methods[14]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * The three-argument overload, paired with the Limited descriptor and index 15. Only its int
    * argument needs boxing.
    */
   public final List getUsernamesForGroup(java.lang.String p0,
                                          java.lang.String p1,
                                          int p2)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[3];
         args[0]=p0;
         args[1]=p1;
         // Boxes the count so it fits into the Object array. With p2 = 50, the remote side
         // receives an Integer of 50 as its third argument.
         args[2]=new Integer(p2);
         return (List)this.remoteReference.invoke(null,
                                                  this.getUsernamesForGroupLimitedDescriptor,
                                                  args,
                                                  methods[15]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 16. The result must be a Boolean, which is unboxed with booleanValue. A null
    * result throws NullPointerException, which the RuntimeException branch rethrows rather than
    * wraps.
    */
   public final boolean groupExists(java.lang.String p0)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return ((Boolean)this.remoteReference.invoke(null,
                                                      this.groupExistsDescriptor,
                                                      args,
                                                      methods[16])).booleanValue();
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 17 and unboxes the result the same way as groupExists, so the same rule on null
    * and on non-Boolean results applies.
    */
   public final boolean isDeletableGroup(java.lang.String p0)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return ((Boolean)this.remoteReference.invoke(null,
                                                      this.isDeletableGroupDescriptor,
                                                      args,
                                                      methods[17])).booleanValue();
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 18. The two names keep their positions in the array, and the relation is decided
    * on the remote side.
    */
   public final boolean isDescendent(java.lang.String p0,java.lang.String p1)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[2];
         args[0]=p0;
         args[1]=p1;
         return ((Boolean)this.remoteReference.invoke(null,
                                                      this.isDescendentDescriptor,
                                                      args,
                                                      methods[18])).booleanValue();
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 19. The EJBObject argument is placed in the array as is, so the comparison happens
    * remotely rather than by comparing references here.
    */
   public final boolean isIdentical(javax.ejb.EJBObject p0)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         return ((Boolean)this.remoteReference.invoke(null,
                                                      this.isIdenticalDescriptor,
                                                      args,
                                                      methods[19])).booleanValue();
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 20 and passes the two names in their given order. The Boolean result is unboxed
    * before it is returned.
    */
   public final boolean isMember(java.lang.String p0,java.lang.String p1)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[2];
         args[0]=p0;
         args[1]=p1;
         return ((Boolean)this.remoteReference.invoke(null,
                                                      this.isMemberDescriptor,
                                                      args,
                                                      methods[20])).booleanValue();
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * The EJBObject remove, served through index 21 with no arguments. Its result is dropped
    * because the method is void.
    */
   public final void remove()
      throws RemoteException,
             RemoveException
   {
      
      try{
         Object[] args=new Object[0];
         this.remoteReference.invoke(null,
                                     this.removeDescriptor,
                                     args,
                                     methods[21]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(RemoveException e){
         // RemoveException is declared, so it reaches the caller with its own type instead of
         // being wrapped.
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 22. InvalidGroupnameException is declared here, so it passes through unchanged,
    * just as it does in createGroup.
    */
   public final void removeGroup(java.lang.String p0)
      throws RemoteException,
             com.bea.p13n.usermgmt.InvalidGroupnameException
   {
      
      try{
         Object[] args=new Object[1];
         args[0]=p0;
         this.remoteReference.invoke(null,
                                     this.removeGroupDescriptor,
                                     args,
                                     methods[22]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(com.bea.p13n.usermgmt.InvalidGroupnameException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 23, with two names in the given order. Only Error, RuntimeException and
    * RemoteException pass through unchanged; any other checked exception is wrapped.
    */
   public final void removeGroupFromGroup(java.lang.String p0,
                                          java.lang.String p1)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[2];
         args[0]=p0;
         args[1]=p1;
         this.remoteReference.invoke(null,
                                     this.removeGroupFromGroupDescriptor,
                                     args,
                                     methods[23]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Uses index 24, the last entry in the tables. The call shape is the same as
    * removeGroupFromGroup.
    */
   public final void removeUserFromGroup(java.lang.String p0,
                                         java.lang.String p1)
      throws RemoteException
   {
      
      try{
         Object[] args=new Object[2];
         args[0]=p0;
         args[1]=p1;
         this.remoteReference.invoke(null,
                                     this.removeUserFromGroupDescriptor,
                                     args,
                                     methods[24]);
      }catch(Error e){
         throw e;
      }catch(RuntimeException e){
         throw e;
      }catch(RemoteException e){
         throw e;
      }catch(Throwable t){
         throw new RemoteRuntimeException("Unexpected Exception",t);
      }
   }
   
   /**
    * Read and written only inside the synchronized ensureInitialized. Although it is declared
    * after the methods, its constant initializer runs when the class is initialized, so it is
    * false before any stub is built.
    */
   private static boolean initialized=false;
   
}
