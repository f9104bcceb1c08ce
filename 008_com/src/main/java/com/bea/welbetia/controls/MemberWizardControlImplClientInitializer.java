/*
 * Fills the two control fields of MemberWizardControlImpl by reflection. The static block finds
 * both private fields once and opens them; a missing field fails class loading. initialize reuses
 * a bean already held by the context under the field's name, or else creates one from the field's
 * annotations, then writes it into the instance. Runtime exceptions pass through unchanged, while
 * checked ones are wrapped in ControlException.
 */
package com.bea.welbetia.controls;

import com.bea.portal.tools.ugm.controls.DelegatedAtnProxyManagerControlFacadeBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class MemberWizardControlImplClientInitializer extends ClientInitializer
 {
	static final Field atnProxyControlField;

	static final Field communityCtxControlField;

	static 
	{
		try 
		{
			atnProxyControlField = MemberWizardControlImpl.class.getDeclaredField("atnProxyControl");
			atnProxyControlField.setAccessible(true);

			communityCtxControlField = MemberWizardControlImpl.class.getDeclaredField("communityCtxControl");
			communityCtxControlField.setAccessible(true);
		} 
		catch (NoSuchFieldException e) 
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	private static void initializeFields(ControlBeanContext cbc, MemberWizardControlImpl client) 
	{
		try 
		{
			String id = "atnProxyControl";
			// A null context skips the lookup and always creates a new bean.
			DelegatedAtnProxyManagerControlFacadeBean atnProxyControl = cbc == null ? null : (DelegatedAtnProxyManagerControlFacadeBean) cbc.getBean(id);
			if (atnProxyControl == null) 
			{
				atnProxyControl = Controls.instantiate(DelegatedAtnProxyManagerControlFacadeBean.class, getAnnotationMap(cbc, atnProxyControlField), cbc, id);
			}
			atnProxyControlField.set(client, atnProxyControl);

			id = "communityCtxControl";
			CommunityVisitorContextControlBean communityCtxControl = cbc == null ? null : (CommunityVisitorContextControlBean) cbc.getBean(id);
			if (communityCtxControl == null) 
			{
				communityCtxControl = Controls.instantiate(CommunityVisitorContextControlBean.class, getAnnotationMap(cbc, communityCtxControlField), cbc, id);
			}
			communityCtxControlField.set(client, communityCtxControl);
		} 
		catch (RuntimeException re) 
		{
			// Rethrown as is, so the catch below does not wrap runtime exceptions.
			throw re;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new ControlException("Initializer failure", e);
		}

	}

	public static void initialize(ControlBeanContext cbc, MemberWizardControlImpl client) 
	{
		initializeFields(cbc, client);
	}

}
