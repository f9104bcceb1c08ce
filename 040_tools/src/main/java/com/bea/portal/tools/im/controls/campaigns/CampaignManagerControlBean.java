/*
 * Exposes the campaign-management operations of the CampaignManagerControl interface as a Beehive
 * ControlBean, so callers reach the real implementation only through this bean. A static
 * initializer resolves one reflective Method per operation and records its parameter names, which
 * getParameterNames later serves back to the control runtime. Each operation obtains the
 * implementation with ensureControl, then calls preInvoke, the matching target method and finally
 * postInvoke, passing the same Method, argument array, result and any thrown exception. Property
 * access for the controlImplementation setting and the annotation cache are shared through static
 * state, so every instance of this class sees the same cache map.
 */
package com.bea.portal.tools.im.controls.campaigns;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class CampaignManagerControlBean extends ControlBean implements CampaignManagerControl
{
	
	/**
	 * Reflective handles for the interface operations, resolved once at class load; each wrapper
	 * passes its own handle to preInvoke and postInvoke so the runtime can tell which operation is
	 * running and look up its parameter names.
	 */
	static final Method getScenarioRuleModelsMethod;
	static final Method cleanupAdBucketsMethod;
	static final Method cleanupAdCountsMethod;
	static final Method getScenarioRuleModelMethod;
	/**
	 * The two setCampaign overloads share one interface name, so the fields are told apart by
	 * suffix and resolved by their differing parameter lists (two arguments versus four).
	 */
	static final Method setCampaignModelMethod;
	static final Method setCampaignUriMethod;
	static final Method cleanupMailBatchesMethod;
	static final Method getCampaignMethod;
	static final Method getCampaignsMethod;
	static final Method getScenarioMethod;
	static final Method getScenariosMethod;
	static final Method resetCampaignMethod;
	static final Method cleanupEndStatesMethod;

	// Parameter names of each control method, keyed by the interface method
	static HashMap methodParamMap = new HashMap();

	static {
		// Every lookup and name registration happens in one try block, so the map is complete only
		// if all thirteen lookups succeed.
		try {
	// getMethod matches exact parameter types, so the int here must stay the primitive int.class;
	// Integer.class would not find the method and would end class initialization.
	getScenarioRuleModelsMethod = CampaignManagerControl.class.
	getMethod("getScenarioRuleModels",
			new Class[] {com.bea.campaign.model.ScenarioModel.class,
			int.class,
			com.bea.portal.tools.common.ResourceContext.class});
	// The name array is positional: its order must match the Class array above, so "pageSize"
	// lines up with the int argument and "context" with the ResourceContext.
	methodParamMap.put(getScenarioRuleModelsMethod,
			new String[] {"scenarioModel",
			"pageSize",
			"context"  });

	// Several cleanup operations take a single String campaign identifier and are looked up with
	// the same one-element signature, differing only by method name.
	cleanupAdBucketsMethod = CampaignManagerControl.class.
	getMethod("cleanupAdBuckets",
			new Class[] {java.lang.String.class});
	methodParamMap.put(cleanupAdBucketsMethod,
			new String[] {"campaignId"  });

	cleanupAdCountsMethod = CampaignManagerControl.class.
	getMethod("cleanupAdCounts",
			new Class[] {java.lang.String.class});
	methodParamMap.put(cleanupAdCountsMethod,
			new String[] {"campaignId"  });

	getScenarioRuleModelMethod = CampaignManagerControl.class.
	getMethod("getScenarioRuleModel",
			new Class[] {com.bea.campaign.model.ScenarioModel.class,
			java.lang.String.class,
			com.bea.portal.tools.common.ResourceContext.class});
	methodParamMap.put(getScenarioRuleModelMethod,
			new String[] {"scenarioModel",
			"ruleModelName",
			"context"  });

	// Resolves the two-argument setCampaign that takes a CampaignModel and a ResourceContext;
	// naming the wrong overload here would silently misroute interceptor data for the other one.
	setCampaignModelMethod = CampaignManagerControl.class.
	getMethod("setCampaign",
			new Class[] {com.bea.campaign.model.CampaignModel.class,
			com.bea.portal.tools.common.ResourceContext.class});
	methodParamMap.put(setCampaignModelMethod,
			new String[] {"model",
			"context"  });

	// Resolves the four-argument setCampaign overload; its boolean parameter uses boolean.class so
	// the primitive signature matches.
	setCampaignUriMethod = CampaignManagerControl.class.
	getMethod("setCampaign",
			new Class[] {java.lang.String.class,
			com.bea.campaign.model.CampaignModel.class,
			boolean.class,
			com.bea.portal.tools.common.ResourceContext.class});
	// Four names for four parameters; adding or reordering a parameter in the interface requires
	// changing both this array and the Class array above in step.
	methodParamMap.put(setCampaignUriMethod,
			new String[] {"campaignUri",
			"model",
			"create",
			"context"  });

	cleanupMailBatchesMethod = CampaignManagerControl.class.
	getMethod("cleanupMailBatches",
			new Class[] {java.lang.String.class});
	methodParamMap.put(cleanupMailBatchesMethod,
			new String[] {"campaignId"  });

	getCampaignMethod = CampaignManagerControl.class.
	getMethod("getCampaign",
			new Class[] {java.lang.String.class,
			com.bea.portal.tools.common.ResourceContext.class});
	methodParamMap.put(getCampaignMethod,
			new String[] {"campaignUri",
			"context"  });

	getCampaignsMethod = CampaignManagerControl.class.
	getMethod("getCampaigns",
			new Class[] {int.class,
			com.bea.portal.tools.common.ResourceContext.class});
	methodParamMap.put(getCampaignsMethod,
			new String[] {"pageSize",
			"context"  });

	getScenarioMethod = CampaignManagerControl.class.
	getMethod("getScenario",
			new Class[] {com.bea.campaign.model.CampaignModel.class,
			java.lang.String.class,
			com.bea.portal.tools.common.ResourceContext.class});
	methodParamMap.put(getScenarioMethod,
			new String[] {"campaignModel",
			"scenarioName",
			"context"  });

	getScenariosMethod = CampaignManagerControl.class.
	getMethod("getScenarios",
			new Class[] {com.bea.campaign.model.CampaignModel.class,
			int.class,
			com.bea.portal.tools.common.ResourceContext.class});
	methodParamMap.put(getScenariosMethod,
			new String[] {"campaignModel",
			"pageSize",
			"context"  });

	resetCampaignMethod = CampaignManagerControl.class.
	getMethod("resetCampaign",
			new Class[] {java.lang.String.class});
	methodParamMap.put(resetCampaignMethod,
			new String[] {"campaignId"  });

	cleanupEndStatesMethod = CampaignManagerControl.class.
	getMethod("cleanupEndStates",
			new Class[] {java.lang.String.class});
	methodParamMap.put(cleanupEndStatesMethod,
			new String[] {"campaignId"  });

	} catch (NoSuchMethodException e) {
	// A missing or renamed interface method stops class initialization; the JVM then reports later
	// attempts to use this class as a NoClassDefFoundError rather than retrying the lookup.
	throw new ExceptionInInitializerError(e);
	}
	}

    /**
     * Main constructor; it always registers CampaignManagerControl as the control interface, so
     * the bean's runtime machinery is bound to that type.
     */
    public CampaignManagerControlBean(ControlBeanContext context, String id, PropertyMap props)
    {
        super(context, id, props, CampaignManagerControl.class);
    }

    /**
     * No-argument form passes null for context, id and property map, leaving their handling to the
     * ControlBean superclass.
     */
    public CampaignManagerControlBean()
    {
        this(null, null, null);
    }

    /**
     * Lets a subclass supply a different control interface class while reusing this bean's
     * operation wrappers.
     */
    protected CampaignManagerControlBean(ControlBeanContext context, String id,
                                               PropertyMap props, Class controlClass)
    {
        super(context, id, props, controlClass);
    }

	/**
	 * Supplies parameter names from the static map built at class load, because the reflective
	 * Method objects carry no usable parameter names of their own.
	 */
	@Override
    protected String[] getParameterNames(Method m)
	{
		// Only the thirteen handles registered above are found here; a Method from any other
		// interface, or an equal Method obtained elsewhere, falls through to the superclass
		// lookup, since the map is keyed by Method equality.
		if (methodParamMap.containsKey(m)) {
			return (String [])methodParamMap.get(m);
		}
		else {
			return super.getParameterNames(m);
		}
	}

	

	/**
	 * Forwards a paged rule-model lookup for one scenario to the implementation, wrapping it in
	 * the preInvoke and postInvoke hooks.
	 */
	@Override
	public com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.p13n.rules.model.RuleModel> getScenarioRuleModels(com.bea.campaign.model.ScenarioModel scenarioModel , int pageSize , com.bea.portal.tools.common.ResourceContext context)
				throws com.bea.p13n.management.data.repository.PersistenceException, com.bea.p13n.entitlements.common.PolicyRefException, org.apache.xmlbeans.XmlException
	 {

    	// The argument array mirrors the parameter order registered in methodParamMap; pageSize is
    	// autoboxed to Integer here, so hooks see an Integer, not an int.
    	Object[] argArray = new Object[] { scenarioModel , pageSize , context };
    	Throwable thrown = null;
		
        // ensureControl runs before the try block, so if obtaining the implementation fails
        // neither preInvoke nor postInvoke is called for this operation.
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.p13n.rules.model.RuleModel> retval = null;

        try {
            // preInvoke is inside the try, so an exception from the hook itself is recorded in
            // thrown and still reaches postInvoke through the finally block.
            preInvoke(getScenarioRuleModelsMethod, argArray);
			retval = target.getScenarioRuleModels(scenarioModel , pageSize , context);
        } catch (Throwable t) {
            // The failure is stored before it is rethrown so the finally block can hand it to
            // postInvoke; otherwise postInvoke would see a null exception and treat the call as
            // successful.
            thrown = t;
            // Unchecked throwables pass through unchanged, then each checked exception declared by
            // this method is rethrown with its own type; anything else is wrapped in
            // UndeclaredThrowableException to keep the throws clause truthful.
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.PersistenceException) throw (com.bea.p13n.management.data.repository.PersistenceException)t;
            else if (t instanceof com.bea.p13n.entitlements.common.PolicyRefException) throw (com.bea.p13n.entitlements.common.PolicyRefException)t;
            else if (t instanceof org.apache.xmlbeans.XmlException) throw (org.apache.xmlbeans.XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            // On failure retval is still null, so postInvoke receives a null result together with
            // the non-null exception; on success it receives the page and a null exception.
            Object rv = (Object) retval;
            postInvoke(getScenarioRuleModelsMethod, argArray, rv, thrown);
        }
        
		// Only reached when the try block completed, so the returned value is whatever the
		// implementation produced, including null.
		return retval;
    }

	/**
	 * Forwards removal of ad buckets for one campaign identifier; the implementation's declared
	 * naming, remote, creation and content failures are passed back to the caller unchanged.
	 */
	@Override
	public void cleanupAdBuckets(java.lang.String campaignId )
				throws javax.naming.NamingException, java.rmi.RemoteException, javax.ejb.CreateException, com.bea.p13n.placeholder.ContentException
	 {

    	// A one-element array; the String identifier is passed as given, including null, with no
    	// checking in this wrapper.
    	Object[] argArray = new Object[] { campaignId };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		

        try {
            preInvoke(cleanupAdBucketsMethod, argArray);
			target.cleanupAdBuckets(campaignId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof javax.naming.NamingException) throw (javax.naming.NamingException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)t;
            else if (t instanceof com.bea.p13n.placeholder.ContentException) throw (com.bea.p13n.placeholder.ContentException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            // Void operations have no result, so postInvoke always receives null here, whether or
            // not the call failed.
            Object rv = null;
            postInvoke(cleanupAdBucketsMethod, argArray, rv, thrown);
        }
        
		return ;
    }

	/**
	 * Same wrapper shape as cleanupAdBuckets, differing only in the target method and the handle
	 * given to the hooks.
	 */
	@Override
	public void cleanupAdCounts(java.lang.String campaignId )
				throws javax.naming.NamingException, java.rmi.RemoteException, javax.ejb.CreateException, com.bea.p13n.placeholder.ContentException
	 {

    	Object[] argArray = new Object[] { campaignId };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		

        try {
            // Using cleanupAdCountsMethod rather than the ad-bucket handle keeps hook-side
            // parameter names and any per-operation logic tied to this operation.
            preInvoke(cleanupAdCountsMethod, argArray);
			target.cleanupAdCounts(campaignId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof javax.naming.NamingException) throw (javax.naming.NamingException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)t;
            else if (t instanceof com.bea.p13n.placeholder.ContentException) throw (com.bea.p13n.placeholder.ContentException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = null;
            postInvoke(cleanupAdCountsMethod, argArray, rv, thrown);
        }
        
		return ;
    }

	/**
	 * Looks up a single rule model of a scenario by name and returns it through the same hook
	 * sequence as the paged lookup.
	 */
	@Override
	public com.bea.p13n.rules.model.RuleModel getScenarioRuleModel(com.bea.campaign.model.ScenarioModel scenarioModel , java.lang.String ruleModelName , com.bea.portal.tools.common.ResourceContext context)
				throws com.bea.p13n.management.data.repository.PersistenceException, com.bea.p13n.entitlements.common.PolicyRefException, org.apache.xmlbeans.XmlException
	 {

    	Object[] argArray = new Object[] { scenarioModel , ruleModelName , context };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		com.bea.p13n.rules.model.RuleModel retval = null;

        try {
            preInvoke(getScenarioRuleModelMethod, argArray);
			// A result is assigned only if the target returns normally; an exception leaves retval
			// null for the finally block.
			retval = target.getScenarioRuleModel(scenarioModel , ruleModelName , context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.PersistenceException) throw (com.bea.p13n.management.data.repository.PersistenceException)t;
            else if (t instanceof com.bea.p13n.entitlements.common.PolicyRefException) throw (com.bea.p13n.entitlements.common.PolicyRefException)t;
            else if (t instanceof org.apache.xmlbeans.XmlException) throw (org.apache.xmlbeans.XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = (Object) retval;
            postInvoke(getScenarioRuleModelMethod, argArray, rv, thrown);
        }
        
		return retval;
    }

	/**
	 * Forwards the two-argument setCampaign, which takes only a model and the resource context.
	 */
	@Override
	public void setCampaign(com.bea.campaign.model.CampaignModel model , com.bea.portal.tools.common.ResourceContext context)
				throws java.lang.IllegalArgumentException, com.bea.p13n.management.data.repository.MessageException, com.bea.p13n.management.data.repository.PersistenceException, org.apache.xmlbeans.XmlException
	 {

    	// Two elements, matching the names "model" and "context" registered for this overload.
    	Object[] argArray = new Object[] { model , context };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		

        try {
            // This overload's own handle is passed, so hooks can distinguish it from the
            // four-argument setCampaign.
            preInvoke(setCampaignModelMethod, argArray);
			target.setCampaign(model , context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof java.lang.IllegalArgumentException) throw (java.lang.IllegalArgumentException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.MessageException) throw (com.bea.p13n.management.data.repository.MessageException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.PersistenceException) throw (com.bea.p13n.management.data.repository.PersistenceException)t;
            else if (t instanceof org.apache.xmlbeans.XmlException) throw (org.apache.xmlbeans.XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = null;
            postInvoke(setCampaignModelMethod, argArray, rv, thrown);
        }
        
		return ;
    }

	/**
	 * Forwards the four-argument setCampaign, which adds a campaign URI and a create flag to the
	 * model and context.
	 */
	@Override
	public void setCampaign(java.lang.String campaignUri , com.bea.campaign.model.CampaignModel model , boolean create , com.bea.portal.tools.common.ResourceContext context)
				throws java.lang.IllegalArgumentException, com.bea.p13n.management.data.repository.MessageException, com.bea.p13n.management.data.repository.PersistenceException, org.apache.xmlbeans.XmlException
	 {

    	// The create flag is autoboxed to Boolean in the array; its position third must match
    	// "create" in the registered name list.
    	Object[] argArray = new Object[] { campaignUri , model , create , context };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		

        try {
            // setCampaignUriMethod identifies this call; swapping it with setCampaignModelMethod
            // would give hooks a four-element array labelled with two names.
            preInvoke(setCampaignUriMethod, argArray);
			target.setCampaign(campaignUri , model , create , context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof java.lang.IllegalArgumentException) throw (java.lang.IllegalArgumentException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.MessageException) throw (com.bea.p13n.management.data.repository.MessageException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.PersistenceException) throw (com.bea.p13n.management.data.repository.PersistenceException)t;
            else if (t instanceof org.apache.xmlbeans.XmlException) throw (org.apache.xmlbeans.XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            // As with the other void operations, postInvoke is told the result is null even on
            // success.
            Object rv = null;
            postInvoke(setCampaignUriMethod, argArray, rv, thrown);
        }
        
		return ;
    }

	/**
	 * Forwards mail-batch cleanup for one campaign; its mail-service failure type is passed back
	 * alongside the naming, remote and creation exceptions.
	 */
	@Override
	public void cleanupMailBatches(java.lang.String campaignId )
				throws javax.naming.NamingException, java.rmi.RemoteException, javax.ejb.CreateException, com.bea.p13n.mail.MailServiceException
	 {

    	Object[] argArray = new Object[] { campaignId };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		

        try {
            preInvoke(cleanupMailBatchesMethod, argArray);
			// The campaign identifier reaches the implementation unchanged; any checked exception
			// outside the four declared types becomes an UndeclaredThrowableException.
			target.cleanupMailBatches(campaignId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof javax.naming.NamingException) throw (javax.naming.NamingException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)t;
            else if (t instanceof com.bea.p13n.mail.MailServiceException) throw (com.bea.p13n.mail.MailServiceException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = null;
            postInvoke(cleanupMailBatchesMethod, argArray, rv, thrown);
        }
        
		return ;
    }

	/**
	 * Fetches one campaign model by URI; persistence and XML failures are passed back with their
	 * own types.
	 */
	@Override
	public com.bea.campaign.model.CampaignModel getCampaign(java.lang.String campaignUri , com.bea.portal.tools.common.ResourceContext context)
				throws com.bea.p13n.management.data.repository.PersistenceException, org.apache.xmlbeans.XmlException
	 {

    	Object[] argArray = new Object[] { campaignUri , context };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		// Initialised to null so the finally block can pass it to postInvoke even when the target
		// call never completed.
		com.bea.campaign.model.CampaignModel retval = null;

        try {
            preInvoke(getCampaignMethod, argArray);
			retval = target.getCampaign(campaignUri , context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.PersistenceException) throw (com.bea.p13n.management.data.repository.PersistenceException)t;
            else if (t instanceof org.apache.xmlbeans.XmlException) throw (org.apache.xmlbeans.XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = (Object) retval;
            postInvoke(getCampaignMethod, argArray, rv, thrown);
        }
        
		return retval;
    }

	/**
	 * Returns a sortable, filterable page of campaign models sized by pageSize, via the shared
	 * hook sequence.
	 */
	@Override
	public com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.campaign.model.CampaignModel> getCampaigns(int pageSize , com.bea.portal.tools.common.ResourceContext context)
				throws com.bea.p13n.management.data.repository.PersistenceException, com.bea.p13n.entitlements.common.PolicyRefException, org.apache.xmlbeans.XmlException
	 {

    	// pageSize is boxed to Integer and placed first, matching the registered names "pageSize"
    	// then "context".
    	Object[] argArray = new Object[] { pageSize , context };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.campaign.model.CampaignModel> retval = null;

        try {
            preInvoke(getCampaignsMethod, argArray);
			retval = target.getCampaigns(pageSize , context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.PersistenceException) throw (com.bea.p13n.management.data.repository.PersistenceException)t;
            else if (t instanceof com.bea.p13n.entitlements.common.PolicyRefException) throw (com.bea.p13n.entitlements.common.PolicyRefException)t;
            else if (t instanceof org.apache.xmlbeans.XmlException) throw (org.apache.xmlbeans.XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            // The page object itself, not a copy, is handed to postInvoke and then returned to the
            // caller.
            Object rv = (Object) retval;
            postInvoke(getCampaignsMethod, argArray, rv, thrown);
        }
        
		return retval;
    }

	/**
	 * Fetches one scenario of a given campaign model by name.
	 */
	@Override
	public com.bea.campaign.model.ScenarioModel getScenario(com.bea.campaign.model.CampaignModel campaignModel , java.lang.String scenarioName , com.bea.portal.tools.common.ResourceContext context)
				throws com.bea.p13n.management.data.repository.PersistenceException, org.apache.xmlbeans.XmlException
	 {

    	Object[] argArray = new Object[] { campaignModel , scenarioName , context };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		com.bea.campaign.model.ScenarioModel retval = null;

        try {
            preInvoke(getScenarioMethod, argArray);
			// The three arguments are forwarded in declaration order, the same order stored in
			// argArray for the hooks.
			retval = target.getScenario(campaignModel , scenarioName , context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.PersistenceException) throw (com.bea.p13n.management.data.repository.PersistenceException)t;
            else if (t instanceof org.apache.xmlbeans.XmlException) throw (org.apache.xmlbeans.XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = (Object) retval;
            postInvoke(getScenarioMethod, argArray, rv, thrown);
        }
        
		return retval;
    }

	/**
	 * Returns a page of the scenarios belonging to one campaign model, sized by pageSize.
	 */
	@Override
	public com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.campaign.model.ScenarioModel> getScenarios(com.bea.campaign.model.CampaignModel campaignModel , int pageSize , com.bea.portal.tools.common.ResourceContext context)
				throws com.bea.p13n.management.data.repository.PersistenceException, com.bea.p13n.entitlements.common.PolicyRefException, org.apache.xmlbeans.XmlException
	 {

    	// Arguments are stored as campaignModel, boxed pageSize and context, matching the
    	// registered name list positionally.
    	Object[] argArray = new Object[] { campaignModel , pageSize , context };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.campaign.model.ScenarioModel> retval = null;

        try {
            preInvoke(getScenariosMethod, argArray);
			retval = target.getScenarios(campaignModel , pageSize , context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof com.bea.p13n.management.data.repository.PersistenceException) throw (com.bea.p13n.management.data.repository.PersistenceException)t;
            else if (t instanceof com.bea.p13n.entitlements.common.PolicyRefException) throw (com.bea.p13n.entitlements.common.PolicyRefException)t;
            else if (t instanceof org.apache.xmlbeans.XmlException) throw (org.apache.xmlbeans.XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            // postInvoke sees the page on success and null on failure.
            Object rv = (Object) retval;
            postInvoke(getScenariosMethod, argArray, rv, thrown);
        }
        
		return retval;
    }

	/**
	 * Forwards a campaign reset by identifier; only naming, remote and creation failures are
	 * declared, so any other checked failure is wrapped.
	 */
	@Override
	public void resetCampaign(java.lang.String campaignId )
				throws javax.naming.NamingException, java.rmi.RemoteException, javax.ejb.CreateException
	 {

    	Object[] argArray = new Object[] { campaignId };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		

        try {
            preInvoke(resetCampaignMethod, argArray);
			// The reset runs only after preInvoke returns normally; if preInvoke throws, the
			// target is never called but postInvoke still runs.
			target.resetCampaign(campaignId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof javax.naming.NamingException) throw (javax.naming.NamingException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = null;
            postInvoke(resetCampaignMethod, argArray, rv, thrown);
        }
        
		return ;
    }

	/**
	 * Forwards removal of end states for one campaign identifier, using the same exception list as
	 * resetCampaign.
	 */
	@Override
	public void cleanupEndStates(java.lang.String campaignId )
				throws javax.naming.NamingException, java.rmi.RemoteException, javax.ejb.CreateException
	 {

    	Object[] argArray = new Object[] { campaignId };
    	Throwable thrown = null;
		
        CampaignManagerControl target = (CampaignManagerControl) ensureControl();
		

        try {
            preInvoke(cleanupEndStatesMethod, argArray);
			target.cleanupEndStates(campaignId);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            else if (t instanceof RuntimeException) throw (RuntimeException)t;
            else if (t instanceof javax.naming.NamingException) throw (javax.naming.NamingException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = null;
            // Runs after both success and failure, with the recorded exception or null as its last
            // argument.
            postInvoke(cleanupEndStatesMethod, argArray, rv, thrown);
        }
        
		return ;
    }

    

    /**
     * Static key naming the controlImplementation property of BaseProperties; the getter and
     * setter below both read and write through it.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    
    /**
     * Synchronized so that concurrent setters on the same bean instance do not interleave their
     * property updates.
     */
    public synchronized void setControlImplementation(String value)
    {
        // The value goes into the bean's control property map under the shared key rather than
        // into a field of this class.
        setControlProperty(ControlImplementationKey, value);
    }

    /**
     * Not synchronized; reads the current property value and casts it to String, so a non-String
     * value under this key would throw ClassCastException.
     */
    public String getControlImplementation()
    {
        return (String) getControlProperty(ControlImplementationKey);
    }
    
    /**
     * Hands the ControlBean superclass a map it can use to cache property data; the map is static,
     * so all instances of this class share one cache.
     */
    protected Map getPropertyMapCache()
    {
        return annotationCache;
    }

    /**
     * A ConcurrentHashMap allows concurrent reads and writes from beans used on different threads
     * without external locking.
     */
    private static ConcurrentHashMap annotationCache = new ConcurrentHashMap();



    /**
     * Fixed serialization version for this Serializable bean class, so its serialized form keeps
     * the same version identifier.
     */
    private static final long serialVersionUID = 1L;
}
