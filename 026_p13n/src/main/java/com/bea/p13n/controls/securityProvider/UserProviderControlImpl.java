/*
 * Carries out user-provider operations by handing each one to an authentication proxy chosen by
 * the configured provider name. Every public method first calls getParams, which copies the
 * control's property set from the injected ControlBeanContext into the instance fields. The fields
 * therefore hold the values read on the most recent call. createUser also runs session
 * post-processing on the request after the account is created, using either the configured flags
 * or all-true defaults.
 */
package com.bea.p13n.controls.securityProvider;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.List;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;

@ControlImplementation()
public class UserProviderControlImpl
    implements UserProviderControl, Serializable
{
    /**
     * Fixed so serialized instances stay compatible with this class definition.
     */
    static final long serialVersionUID = 900533113230399284L;
    
    /**
     * These fields are overwritten by getParams on every call; the initial true values only apply
     * before the first call.
     */
    private String atnProvider;
    private boolean doPostProcess = true;
    private boolean saveAnonymous = true;
    private boolean fireEvent = true;
    private boolean login = true;
    
    private static final Debug debug = Debug.getInstance(UserProviderControlImpl.class);
    /**
     * Set by UserProviderControlImplInitializer.initServices and cleared by resetServices;
     * getParams needs it set.
     */
    @Context
    ControlBeanContext context;

    /**
     * {@inheritDoc}
     */    
    public boolean userExists(String username) throws OperationNotSupportedException
    {
        // getParams must run first so atnProvider reflects the current properties before the proxy
        // is chosen.
        getParams();
        return AtnProxyHelper.getAtnProxy(atnProvider).userExists(username);
    }
    
    /**
     * {@inheritDoc}
     */      
    public List getUserNames(String searchExpression, int limit)
         throws OperationNotSupportedException
    {
        getParams();
        return AtnProxyHelper.getAtnProxy(atnProvider).getUserNames(searchExpression,limit);
    }

    /**
     * {@inheritDoc}
     */ 
    public void createUserSimple(String username, String password)
             throws UserAlreadyExistsException,
                    InvalidUsernameException, 
                    InvalidPasswordException,
                    OperationNotSupportedException
    {
        getParams();
        // Unlike createUser, no session post-processing follows.
        AtnProxyHelper.getAtnProxy(atnProvider).createUser(username, password);
    }

    /**
     * {@inheritDoc}
     */ 
    public void createUser(String username, 
                           String password,
                           HttpServletRequest request)
                throws UserAlreadyExistsException,
                       InvalidUsernameException, 
                       LoginException,
                       InvalidPasswordException,
                       OperationNotSupportedException
    {
        getParams();
        // The account is created first; if this throws, no post-processing runs.
        AtnProxyHelper.getAtnProxy(atnProvider).createUser(username, password);
        
        // With saveAnonymous=true, fireEvent=false and login=true, the override applies and
        // postCreateUser gets (true, false, true) whatever doPostProcess is. With all three true,
        // post-processing runs only when doPostProcess is set.
        if(overridePostProcess())
        {
            SessionHelper.postCreateUser(request,username,password,
                    saveAnonymous,fireEvent,login);
        }
        else if(doPostProcess)
        {
            SessionHelper.postCreateUser(request,username,password,
                                         true,true,true);
        }
    }
    
    /**
     * {@inheritDoc}
     */ 
    public void removeUser(String username) throws InvalidUsernameException,
                    OperationNotSupportedException
    {
        getParams();
        AtnProxyHelper.getAtnProxy(atnProvider).removeUser(username);
    }
    
    /**
     * {@inheritDoc}
     */ 
    public void setPassword(String username, String password)
             throws InvalidPasswordException,
             OperationNotSupportedException
    {
        getParams();
        AtnProxyHelper.getAtnProxy(atnProvider).setPassword(username,password);
    }
    

    /**
     * Refreshes all five fields from the control's property set, so a property change between
     * calls takes effect on the next call.
     */
    private void getParams()
    {
        UserProviderParams params = context.getControlPropertySet(
                                    UserProviderParams.class);
        // A missing property set stops the operation before any proxy call rather than falling
        // back to earlier field values.
        if(params == null)
        {
            throw new IllegalStateException("Parameters for " + 
                    "UserProviderControl are not accessible");
        }
        
        atnProvider = params.atnProvider();
        doPostProcess = params.doPostProcess();
        saveAnonymous = params.saveAnonymous();
        fireEvent = params.fireEvent();
        login = params.login();
        if(debug.ON)
        {
            debug.out("Control parameters set to: ");
            debug.out("atnProvider: " + atnProvider);
            debug.out("doPostProcess: " + doPostProcess);
            debug.out("saveAnonymous: " + saveAnonymous);
            debug.out("fireEvent: " + fireEvent);
            debug.out("login: " + login);
        } 
    }
    
    /**
     * True when any of the three post-processing flags is turned off.
     */
    private boolean overridePostProcess()
    {
        if(debug.ON)
            debug.out("savAnonymous: " + saveAnonymous + 
                      ", fireEvent: " + fireEvent + 
                      ", login: " + login);
        return !saveAnonymous || !fireEvent || !login;
    }

}
