/*
 * Exposes CampaignService to clients through the container. Each business method passes its
 * arguments, its MethodDescriptor, a fixed index and the matching CampaignServiceImpl method name
 * to SessionRemoteMethodInvoker. __WL_invoke switches on that same index to call the bean through
 * CampaignService_qo26xs_Intf, so an index must mean the same method in every place it appears.
 * __WL_handleException rethrows an EJBException for each known index. The lifecycle methods pass
 * their own descriptors to StatelessEJBObject.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignService;
import com.bea.campaign.ScenarioService;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.events.Event;
import com.bea.p13n.mail.MailService;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

public final class CampaignService_qo26xs_EOImpl extends StatelessEJBObject implements CampaignService, EJBObject, Invokable{

/**
 * One descriptor per exposed method; this class never assigns them, so they must be set before the
 * first call.
 */
public static MethodDescriptor md_eo_getCampaign_S;
public static MethodDescriptor md_eo_isActive_S;
public static MethodDescriptor md_eo_handleEvent_com_bea_p13n_events_Event;
public static MethodDescriptor md_eo_getScenarioService;
public static MethodDescriptor md_eo_getAdService;
public static MethodDescriptor md_eo_getAdBucketService;
public static MethodDescriptor md_eo_getDeployedCampaigns;
public static MethodDescriptor md_eo_resetCampaign_S;
public static MethodDescriptor md_eo_clearEndStates_S;
public static MethodDescriptor md_eo_getMailService;
public static MethodDescriptor md_eo_handleTrackedUserRegistration_SS;
public static MethodDescriptor md_eo_getActiveCampaigns;
public static MethodDescriptor md_eo_remove;
public static MethodDescriptor md_eo_getEJBHome;
public static MethodDescriptor md_eo_getHandle;
public static MethodDescriptor md_eo_getPrimaryKey;
public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;


public void handleEvent(Event event) 
	throws RemoteException, EJBException{
		// Index 0 maps to case 0 in __WL_invoke and __WL_handleException; there is no return
		// value, so the result is ignored.
		SessionRemoteMethodInvoker.invoke(this, md_eo_handleEvent_com_bea_p13n_events_Event, new Object[]{event}, 0, "com.bea.campaign.internal.CampaignServiceImpl.handleEvent", null);
}

public boolean isActive(String campaignId) 
	throws RemoteException, EJBException{
		// __WL_invoke boxes the boolean with Boolean.valueOf and it is unboxed here. A null result
		// would throw NullPointerException.
		return ((Boolean)SessionRemoteMethodInvoker.invoke(this, md_eo_isActive_S, new Object[]{campaignId}, 1, "com.bea.campaign.internal.CampaignServiceImpl.isActive", null)).booleanValue();
}

public Collection getDeployedCampaigns() 
	throws RemoteException, EJBException{
		// Methods without parameters pass null instead of an empty argument array, and the
		// matching cases in __WL_invoke never read args.
		return (Collection)SessionRemoteMethodInvoker.invoke(this, md_eo_getDeployedCampaigns, null, 2, "com.bea.campaign.internal.CampaignServiceImpl.getDeployedCampaigns", null);
}

public Collection getActiveCampaigns() 
	throws RemoteException, EJBException{
		return (Collection)SessionRemoteMethodInvoker.invoke(this, md_eo_getActiveCampaigns, null, 3, "com.bea.campaign.internal.CampaignServiceImpl.getActiveCampaigns", null);
}

public Campaign getCampaign(String id)
	throws RemoteException, EJBException{
		return (Campaign)SessionRemoteMethodInvoker.invoke(this, md_eo_getCampaign_S, new Object[]{id}, 4, "com.bea.campaign.internal.CampaignServiceImpl.getCampaign", null);
}

public void clearEndStates(String campaignId) 
	throws RemoteException, EJBException{
		SessionRemoteMethodInvoker.invoke(this, md_eo_clearEndStates_S, new Object[]{campaignId}, 5, "com.bea.campaign.internal.CampaignServiceImpl.clearEndStates", null);
}

public void resetCampaign(String campaignId) 
	throws RemoteException, EJBException{
		SessionRemoteMethodInvoker.invoke(this, md_eo_resetCampaign_S, new Object[]{campaignId}, 6, "com.bea.campaign.internal.CampaignServiceImpl.resetCampaign", null);
}

public void handleTrackedUserRegistration(String trackingId,String userId) 
	throws RemoteException, EJBException{
		// Arguments keep declaration order: args[0] is the tracking id and args[1] the user id, as
		// case 7 reads them.
		SessionRemoteMethodInvoker.invoke(this, md_eo_handleTrackedUserRegistration_SS, new Object[]{trackingId,userId}, 7, "com.bea.campaign.internal.CampaignServiceImpl.handleTrackedUserRegistration", null);
}

public ScenarioService getScenarioService() 
	throws RemoteException, EJBException{
		return (ScenarioService)SessionRemoteMethodInvoker.invoke(this, md_eo_getScenarioService, null, 8, "com.bea.campaign.internal.CampaignServiceImpl.getScenarioService", null);
}

public AdService getAdService() 
	throws RemoteException, EJBException{
		return (AdService)SessionRemoteMethodInvoker.invoke(this, md_eo_getAdService, null, 9, "com.bea.campaign.internal.CampaignServiceImpl.getAdService", null);
}

public AdBucketService getAdBucketService()
	throws RemoteException, EJBException{
		return (AdBucketService)SessionRemoteMethodInvoker.invoke(this, md_eo_getAdBucketService, null, 10, "com.bea.campaign.internal.CampaignServiceImpl.getAdBucketService", null);
}

public MailService getMailService() 
	throws RemoteException, EJBException{
		return (MailService)SessionRemoteMethodInvoker.invoke(this, md_eo_getMailService, null, 11, "com.bea.campaign.internal.CampaignServiceImpl.getMailService", null);
}

/**
 * Casts each argument back to its declared type and calls the bean. Void methods break out and
 * return null, while value methods return their result directly. For example, index 1 runs
 * isActive(args[0]) and returns a Boolean.
 */
public Object __WL_invoke(Object target, Object[] args, int method) throws Throwable{
switch(method){
	case 7:
		((CampaignService_qo26xs_Intf)target).handleTrackedUserRegistration((String) args[0], (String) args[1]);
		break;
	case 5:
		((CampaignService_qo26xs_Intf)target).clearEndStates((String) args[0]);
		break;
	case 6:
		((CampaignService_qo26xs_Intf)target).resetCampaign((String) args[0]);
		break;
	case 2:
		return ((CampaignService_qo26xs_Intf)target).getDeployedCampaigns();
	case 0:
		((CampaignService_qo26xs_Intf)target).handleEvent((Event) args[0]);
		break;
	case 8:
		return ((CampaignService_qo26xs_Intf)target).getScenarioService();
	case 9:
		return ((CampaignService_qo26xs_Intf)target).getAdService();
	case 10:
		return ((CampaignService_qo26xs_Intf)target).getAdBucketService();
	case 11:
		return ((CampaignService_qo26xs_Intf)target).getMailService();
	case 1:
		return Boolean.valueOf(((CampaignService_qo26xs_Intf)target).isActive((String) args[0]));
	case 3:
		return ((CampaignService_qo26xs_Intf)target).getActiveCampaigns();
	case 4:
		return ((CampaignService_qo26xs_Intf)target).getCampaign((String) args[0]);
	default:
		// An index outside 0 to 11 means the descriptors and indexes disagree, so it fails loudly.
		throw new IllegalArgumentException("No method found for index : " + method);
}
return null;
}

/**
 * For every known index an EJBException is rethrown as is, while any other throwable leaves this
 * method normally. An unknown index throws IllegalArgumentException.
 */
public void __WL_handleException(int method, Throwable ex) throws Throwable{
switch(method){
	case 7:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 5:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 6:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 2:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 0:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 8:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 9:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 10:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 11:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 1:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 3:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	case 4:
		if(ex instanceof EJBException){
			throw ex;
		}
		break;
	default:
		throw new IllegalArgumentException("No method found for index : " + method);
}
}

public void remove()
	throws RemoveException, RemoteException{
		// Each lifecycle call passes its own descriptor so the superclass can handle it like a
		// business call.
		super.remove(md_eo_remove);
}

public EJBHome getEJBHome()
	throws RemoteException{
		return super.getEJBHome(md_eo_getEJBHome);
}

public Handle getHandle()
	throws RemoteException{
		return super.getHandle(md_eo_getHandle);
}

public Object getPrimaryKey()
	throws RemoteException{
		return super.getPrimaryKey(md_eo_getPrimaryKey);
}

public boolean isIdentical(javax.ejb.EJBObject other)
	throws RemoteException{
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, other);
}

/**
 * Passes straight to the superclass with no extra work.
 */
public void operationsComplete(){
	super.operationsComplete();
}

}
