/*
 * Declares the operations a UserManager_ipzi0w bean exposes: the session-bean lifecycle callbacks
 * that the EJB container drives, and the business methods for creating, removing, checking,
 * authenticating and listing users and for reaching their profiles. Most business methods declare
 * RemoteException, so callers must handle remote failure. setPassword and authenticate report
 * failure only through their own checked exceptions.
 */
package com.bea.p13n.usermgmt.internal;

/**
 * Defines the business and container operations
 * allowed on UserManager_ipzi0w beans.
 * 
 */
public interface UserManager_ipzi0w_Intf
    extends weblogic.ejb.container.interfaces.WLEnterpriseBean
    
{
    
    //############################################################
    //##################   WEBLOGIC METHODS  #####################
    //############################################################
    
  // WebLogic-specific methods
  
  public void ejbActivate();
  public void ejbPassivate();
  public void ejbRemove();
  /**
   * Under the EJB session-bean lifecycle, the container supplies this context before it calls
   * ejbCreate.
   */
  public void setSessionContext(javax.ejb.SessionContext ctx);
  public void unsetSessionContext();
  public void ejbCreate();
  
  //############################################################
  //#################   BUSINESS METHODS   #####################
  //############################################################
    
  public boolean userExists(java.lang.String name) throws java.rmi.RemoteException;
  
  public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(java.lang.String name,java.lang.String password) throws java.rmi.RemoteException,com.bea.p13n.usermgmt.UserAlreadyExistsException,com.bea.p13n.usermgmt.InvalidUsernameException,com.bea.p13n.usermgmt.InvalidPasswordException;
  
  public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(java.lang.String name,java.lang.String password,java.lang.String primaryGroup) throws java.rmi.RemoteException,com.bea.p13n.usermgmt.UserAlreadyExistsException,com.bea.p13n.usermgmt.InvalidUsernameException,com.bea.p13n.usermgmt.InvalidPasswordException;
  
  public void removeUser(java.lang.String name) throws java.rmi.RemoteException,com.bea.p13n.usermgmt.InvalidUsernameException;
  
  /**
   * Returns a ProfileWrapper, the interface that ProfileWrapperImpl implements by delegating each
   * property call to a user or group ProfileManager.
   */
  public com.bea.p13n.usermgmt.profile.ProfileWrapper getUserProfile(java.lang.String name) throws java.rmi.RemoteException;
  
  public void setPassword(java.lang.String name,java.lang.String password) throws com.bea.p13n.usermgmt.InvalidPasswordException;
  
    
  public java.util.List getUserNames(java.lang.String filter,int itemsToGet) throws java.rmi.RemoteException;
  
  /**
   * ProfileWrapperImpl calls this and turns a RemoteException whose cause is a
   * UserManagementException into a ProfileNotFoundException for that user.
   */
  public com.bea.p13n.usermgmt.profile.ProfileManager getUserProfileManager(java.lang.String name) throws java.rmi.RemoteException;
  
  public void authenticate(java.lang.String name,java.lang.String password) throws com.bea.p13n.usermgmt.AuthenticationException;
  
  public java.lang.String[] getProfileTypeNames() throws java.rmi.RemoteException;
  
}
