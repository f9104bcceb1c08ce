/*
 * Exposes the scenario service's component interface as a stateless session EJB object: each of
 * the thirteen business methods packs its arguments into an Object array and passes them to
 * SessionRemoteMethodInvoker.invoke, along with this object, a static MethodDescriptor and a fixed
 * integer index. __WL_invoke maps that same index back to a call on the bean, cast to
 * ScenarioService_ibzd0g_Intf. __WL_handleException chooses by index which throwables are rethrown
 * as they are. The index, the argument order and the case numbers must stay aligned across all
 * three places, because a mismatch would cast arguments to the wrong types or call the wrong bean
 * method.
 */
package com.bea.campaign.internal;

/**
 *  This class implements the methods defined in the component interface.
 */
public final class ScenarioService_ibzd0g_EOImpl
    extends weblogic.ejb.container.internal.StatelessEJBObject
    implements com.bea.campaign.ScenarioService, weblogic.ejb.EJBObject, weblogic.ejb.container.interfaces.Invokable
{


   // Implementation of the business interface of the bean
        public boolean handleEvent(java.util.Map map, com.bea.p13n.events.Event event) 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

            // Index 0 and the array order { map, event } match case 0 of __WL_invoke, which reads
            // args[0] as the Map and args[1] as the Event. The invoker returns Object, so the
            // result is cast to Boolean and unboxed for the boolean return.
            return (Boolean)weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_handleEvent_java_util_Mapcom_bea_p13n_events_Event, new java.lang.Object[]{ map, event }, 0 , "com.bea.campaign.internal.ScenarioServiceImpl.handleEvent", null);
        }
        /**
         * Overload of handleEvent. It is told apart from the Map version only by its descriptor
         * and index 1, because both pass the same implementation name string.
         */
        public boolean handleEvent(com.bea.campaign.ScenarioContainer container, com.bea.p13n.events.Event event, java.util.Collection collection) 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

            // The array order { container, event, collection } must match the casts in case 1,
            // where args[2] is read as a Collection.
            return (Boolean)weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_handleEvent_com_bea_campaign_ScenarioContainercom_bea_p13n_events_Eventjava_util_Collection, new java.lang.Object[]{ container, event, collection }, 1 , "com.bea.campaign.internal.ScenarioServiceImpl.handleEvent", null);
        }
        public java.util.Collection getDeployedScenarios() 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

            // Methods with no parameters pass null instead of an argument array. Cases 2, 3 and 5
            // of __WL_invoke never index args, so the null array is never read.
            return (java.util.Collection)weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_getDeployedScenarios, null, 2 , "com.bea.campaign.internal.ScenarioServiceImpl.getDeployedScenarios", null);
        }
        public java.util.Collection getActiveScenarios() 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

            // Index 3 pairs with case 3, which calls getActiveScenarios with no arguments.
            return (java.util.Collection)weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_getActiveScenarios, null, 3 , "com.bea.campaign.internal.ScenarioServiceImpl.getActiveScenarios", null);
        }
        public com.bea.campaign.Scenario getScenario(java.lang.String name) 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

            // The name is wrapped in a one-element array, and case 4 casts args[0] back to String.
            return (com.bea.campaign.Scenario)weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_getScenario_S, new java.lang.Object[]{ name }, 4 , "com.bea.campaign.internal.ScenarioServiceImpl.getScenario", null);
        }
        public com.bea.p13n.rules.manager.RulesManager getRulesManager() 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

            // Another no-argument call that passes null for the arguments. Index 5 selects case 5.
            return (com.bea.p13n.rules.manager.RulesManager)weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_getRulesManager, null, 5 , "com.bea.campaign.internal.ScenarioServiceImpl.getRulesManager", null);
        }
        public java.util.Collection getUserEndStates(java.lang.String userId, com.bea.campaign.ScenarioContainer container, java.util.Collection collection) 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

            // Index 6 and the order { userId, container, collection } line up with case 6, which
            // casts args[0] to String, args[1] to ScenarioContainer and args[2] to Collection.
            return (java.util.Collection)weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_getUserEndStates_Scom_bea_campaign_ScenarioContainerjava_util_Collection, new java.lang.Object[]{ userId, container, collection }, 6 , "com.bea.campaign.internal.ScenarioServiceImpl.getUserEndStates", null);
        }
        public void setUserEndState(java.lang.String userId, com.bea.campaign.ScenarioContainer container, java.lang.String endState) 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

              // Void methods ignore the invoker's result, and __WL_invoke returns null for them
              // because its return type is Object.
              weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_setUserEndState_Scom_bea_campaign_ScenarioContainerS, new java.lang.Object[]{ userId, container, endState }, 7 , "com.bea.campaign.internal.ScenarioServiceImpl.setUserEndState", null);
        }
        public void clearEndStates(com.bea.campaign.ScenarioContainer container) 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

              // Overload taking a container, at index 8. The String overload below uses index 9
              // and its own descriptor, but the same name string.
              weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_clearEndStates_com_bea_campaign_ScenarioContainer, new java.lang.Object[]{ container }, 8 , "com.bea.campaign.internal.ScenarioServiceImpl.clearEndStates", null);
        }
        public void clearEndStates(java.lang.String userId) 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

              // Case 9 casts args[0] to String. Swapping index 8 and index 9 here would make case
              // 8 cast a String to ScenarioContainer and throw ClassCastException.
              weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_clearEndStates_S, new java.lang.Object[]{ userId }, 9 , "com.bea.campaign.internal.ScenarioServiceImpl.clearEndStates", null);
        }
        public void switchUserEndStates(java.lang.String fromUserId, java.lang.String toUserId) 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

              // Argument order matters: case 10 passes args[0] as the first parameter and args[1]
              // as the second, so fromUserId and toUserId must stay in this order.
              weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_switchUserEndStates_SS, new java.lang.Object[]{ fromUserId, toUserId }, 10 , "com.bea.campaign.internal.ScenarioServiceImpl.switchUserEndStates", null);
        }
        public void handleTrackedUserRegistration(java.lang.String trackedUserId, java.lang.String userId) 
        throws 
            java.rmi.RemoteException,javax.ejb.EJBException
        {

              // Index 11 maps to case 11, with trackedUserId as args[0] and userId as args[1].
              weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_handleTrackedUserRegistration_SS, new java.lang.Object[]{ trackedUserId, userId }, 11 , "com.bea.campaign.internal.ScenarioServiceImpl.handleTrackedUserRegistration", null);
        }
        public java.lang.Object locateService(java.lang.String name, java.lang.Class serviceClass) 
        throws 
            java.rmi.RemoteException
        {

            // locateService declares only RemoteException and returns the invoker's Object without
            // a cast. Case 12 of __WL_handleException matches this by rethrowing nothing.
            return weblogic.ejb.container.internal.SessionRemoteMethodInvoker.invoke(this, md_eo_locateService_SClass, new java.lang.Object[]{ name, serviceClass }, 12 , "com.bea.campaign.internal.ScenarioServiceImpl.locateService", null);
        }
    

    /**
     * Dispatches a call to the bean by the index that the business method passed to the invoker,
     * unpacking args in the same order it was packed. Methods that return a value have that value
     * returned, with booleans boxed to Object.
     */
    public java.lang.Object __WL_invoke(java.lang.Object bean, java.lang.Object[] args, int type)
            throws java.lang.Throwable
    {
        // Case numbers 0 to 12 must equal the indices hard-coded in the business methods above.
        // Adding a method means adding a matching index, descriptor and case.
        switch(type)
        {
            case 0:
                return ((ScenarioService_ibzd0g_Intf)bean).handleEvent(
                    (java.util.Map) args[0], 
                    (com.bea.p13n.events.Event) args[1]
                    );
            case 1:
                return ((ScenarioService_ibzd0g_Intf)bean).handleEvent(
                    (com.bea.campaign.ScenarioContainer) args[0], 
                    (com.bea.p13n.events.Event) args[1], 
                    (java.util.Collection) args[2]
                    );
            case 2:
                return ((ScenarioService_ibzd0g_Intf)bean).getDeployedScenarios(
                    );
            case 3:
                return ((ScenarioService_ibzd0g_Intf)bean).getActiveScenarios(
                    );
            case 4:
                return ((ScenarioService_ibzd0g_Intf)bean).getScenario(
                    (java.lang.String) args[0]
                    );
            case 5:
                return ((ScenarioService_ibzd0g_Intf)bean).getRulesManager(
                    );
            case 6:
                return ((ScenarioService_ibzd0g_Intf)bean).getUserEndStates(
                    (java.lang.String) args[0], 
                    (com.bea.campaign.ScenarioContainer) args[1], 
                    (java.util.Collection) args[2]
                    );
            case 7:
                ((ScenarioService_ibzd0g_Intf)bean).setUserEndState(
                    (java.lang.String) args[0], 
                    (com.bea.campaign.ScenarioContainer) args[1], 
                    (java.lang.String) args[2]
                    );
                 // setUserEndState has no result, so null fills the Object return. The same holds
                 // for cases 8 through 11.
                 return null;
            case 8:
                ((ScenarioService_ibzd0g_Intf)bean).clearEndStates(
                    (com.bea.campaign.ScenarioContainer) args[0]
                    );
                 return null;
            case 9:
                ((ScenarioService_ibzd0g_Intf)bean).clearEndStates(
                    (java.lang.String) args[0]
                    );
                 return null;
            case 10:
                ((ScenarioService_ibzd0g_Intf)bean).switchUserEndStates(
                    (java.lang.String) args[0], 
                    (java.lang.String) args[1]
                    );
                 return null;
            case 11:
                ((ScenarioService_ibzd0g_Intf)bean).handleTrackedUserRegistration(
                    (java.lang.String) args[0], 
                    (java.lang.String) args[1]
                    );
                 return null;
            case 12:
                return ((ScenarioService_ibzd0g_Intf)bean).locateService(
                    (java.lang.String) args[0], 
                    (java.lang.Class) args[1]
                    );
            // An index outside 0 to 12, for example 13, has no bean method and ends in an
            // IllegalArgumentException whose message carries the index.
            default:
                throw new java.lang.IllegalArgumentException("No method found for index : " + type);
        }
    }

    /**
     * Called with the same index as __WL_invoke and a throwable from the call. For indices 0 to
     * 11, an EJBException is rethrown as it is. Any other throwable makes the method return
     * normally without throwing.
     */
    public void __WL_handleException(int type, java.lang.Throwable e)
            throws java.lang.Throwable
    {
        switch(type)
        {
            case 0:
                // handleEvent declares EJBException, so that exception is passed through and not
                // handled further here.
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 1:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 2:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 3:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 4:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 5:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 6:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 7:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 8:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 9:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 10:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            case 11:
                if(e instanceof javax.ejb.EJBException)
                {
                    throw e;
                }
                break;
            // Index 12 is locateService, which does not declare EJBException, so nothing is
            // rethrown for it.
            case 12:
                break;
            // An unknown index is rejected here in the same way as in __WL_invoke.
            default:
                throw new java.lang.IllegalArgumentException("No method found for index : " + type);
        }
    }

	public void remove() 
        throws 
            javax.ejb.RemoveException, java.rmi.RemoteException
    {
        // Each EJBObject method hands its own descriptor to the matching StatelessEJBObject
        // method, which does the work.
        super.remove(md_eo_remove);
    }

	public javax.ejb.EJBHome getEJBHome() 
        throws 
            java.rmi.RemoteException
    {
        // Passes the getEJBHome descriptor to the superclass, which returns the home.
        return super.getEJBHome(md_eo_getEJBHome);
    }

	public javax.ejb.Handle getHandle() 
        throws 
            java.rmi.RemoteException
    {
        // Same pattern as above, with the getHandle descriptor.
        return super.getHandle(md_eo_getHandle);
    }

	public java.lang.Object getPrimaryKey() 
        throws 
            java.rmi.RemoteException
    {
        // Same pattern as above, with the getPrimaryKey descriptor.
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

	public boolean isIdentical(javax.ejb.EJBObject other) 
        throws 
            java.rmi.RemoteException
    {
        // The other object is passed through together with the isIdentical descriptor.
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, other);
    }

    
	@Override
	public void operationsComplete()
    {
        // Only calls the superclass version; this class adds no cleanup of its own.
        super.operationsComplete();

    }

   
    // Method descriptors of the business methods.
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_handleEvent_java_util_Mapcom_bea_p13n_events_Event;
    /**
     * The business-method descriptors are public static fields with no initializer, so each holds
     * null until something assigns it. Each business method passes its own field to the invoker.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_handleEvent_com_bea_campaign_ScenarioContainercom_bea_p13n_events_Eventjava_util_Collection;
    /**
     * Passed by getDeployedScenarios, which uses index 2.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getDeployedScenarios;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getActiveScenarios;
    /**
     * Passed by getScenario, which uses index 4.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getScenario_S;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getRulesManager;
    /**
     * Passed by getUserEndStates, which uses index 6.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getUserEndStates_Scom_bea_campaign_ScenarioContainerjava_util_Collection;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_setUserEndState_Scom_bea_campaign_ScenarioContainerS;
    /**
     * Each clearEndStates overload has its own descriptor; this one belongs to the container
     * version.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_clearEndStates_com_bea_campaign_ScenarioContainer;
    /**
     * Descriptor of the String version of clearEndStates, which uses index 9.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_clearEndStates_S;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_switchUserEndStates_SS;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_handleTrackedUserRegistration_SS;
    /**
     * Descriptor of locateService, which uses index 12.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_locateService_SClass;

    // Method descriptors of the EJBObject methods.
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
    /**
     * The EJBObject descriptors are passed to the superclass by remove, getEJBHome, getHandle,
     * getPrimaryKey and isIdentical, one each.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBHome;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getHandle;
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
    /**
     * Passed by isIdentical along with the compared object.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

}
