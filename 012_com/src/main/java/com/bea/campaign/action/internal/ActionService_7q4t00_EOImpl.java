/*
 * Server-side remote object for the ActionService bean. Each interface method passes its call to
 * the container along with a method descriptor. The container then calls back through __WL_invoke
 * to run the bean, and through __WL_handleException to decide which failures reach the caller
 * unchanged. Method index 0 stands for createAction in both callbacks, so the index passed in
 * createAction must stay in step with their switch cases. The EJBObject methods delegate to the
 * superclass, each with its own descriptor.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;
import com.bea.campaign.action.ActionService;

import javax.ejb.EJBHome;
import javax.ejb.Handle;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

/**
 * Wrapper for a bean that handles remote-interface based
 * methods. A subclass of weblogic.ejb.container.internal.StatelessEJBObject implementing the
 * com.bea.campaign.action.ActionService interface.
 * <BR>It defines methods on the bean's Remote interface as well as methods on the javax.ejb.EJBObject interface.
 *
 */
public final class ActionService_7q4t00_EOImpl extends StatelessEJBObject
   implements ActionService, EJBObject, Invokable
{
    public com.bea.campaign.action.Action createAction(com.bea.campaign.action.ActionDef arg0)
	throws java.rmi.RemoteException, com.bea.campaign.action.ActionException
 {
 // Arguments travel as an Object array, index 0 selects the createAction case in both callbacks,
 // and the string names the bean method being run.
 return (Action)SessionRemoteMethodInvoker.invoke(this, md_eo_createAction_com_bea_campaign_action_ActionDef, new Object[] { arg0 }, 0, "com.bea.campaign.action.internal.ActionServiceBean.createAction", null);
}

    /**
     * Static, shared by all instances and not assigned in this class; each must hold its
     * descriptor before the matching method is called, since it goes straight to the container.
     */
    public static MethodDescriptor md_eo_createAction_com_bea_campaign_action_ActionDef;
    public static MethodDescriptor md_eo_remove;
    public static MethodDescriptor md_eo_getEJBHome;
    public static MethodDescriptor md_eo_getHandle;
    public static MethodDescriptor md_eo_getPrimaryKey;
    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
    public Object __WL_invoke(Object _target, Object[] _args, int _methodIndex)
        throws Throwable
    {
        Action ret_val;
        switch(_methodIndex) {
        case 0:
            // The target is cast to ActionService_7q4t00_Intf and the first argument to ActionDef;
            // an index such as 1 falls to the default and is rejected.
            ret_val = ((ActionService_7q4t00_Intf) _target).createAction((ActionDef)_args[0]);
            break;
        default:
            throw new IllegalArgumentException("No method found for index : "+_methodIndex);
        }

        return ret_val;
    }
    public void __WL_handleException(int _methodIndex, Throwable _th)
        throws Throwable
    {
        switch(_methodIndex) {
        case 0:
            // An ActionException is rethrown unchanged, so the caller receives the declared
            // exception; any other throwable for index 0 returns normally from here and is left to
            // the container.
            if (_th instanceof ActionException) {
                throw _th;
            }
            break;
        default:
            throw new IllegalArgumentException("No method found for index : "+_methodIndex);
        }
    }


    public void remove()
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        super.remove(md_eo_remove);
    }

    public EJBHome getEJBHome()
        throws java.rmi.RemoteException
    {
        return super.getEJBHome(md_eo_getEJBHome);
    }

    public Handle getHandle()
        throws java.rmi.RemoteException
    {
        return super.getHandle(md_eo_getHandle);
    }

    public Object getPrimaryKey()
        throws java.rmi.RemoteException
    {
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

    public boolean isIdentical(javax.ejb.EJBObject arg0)
        throws java.rmi.RemoteException
    {
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, arg0);
    }

    /**
     *  WebLogic internal method
     */
    @Override
    public void operationsComplete() {
        super.operationsComplete();
    }
}
