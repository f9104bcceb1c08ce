/*
 * Builds ResourceItem entitlement descriptors for portal definitions and for portal instances.
 * Both methods take the enterprise application name from ApplicationHelper and derive the resource
 * taxonomy from the name of an entitlement resource object. They then fill a new ResourceItem with
 * the inputs and that taxonomy. The instance method falls back to a fixed taxonomy if the
 * ControlResource class cannot be loaded.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.netuix.application.manager.entitlements.PortalEntitlementResource;
import com.bea.netuix.servlets.entitlements.ControlResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.common.security.model.ResourceItem;

public class ResourceTaxonomyHelper {

	protected static Debug debug = Debug.getInstance(ResourceTaxonomyHelper.class);
	
	public static ResourceItem getDefinitionResourceItem(String aWebAppName, String aResourceType, String aDefinitionLabel, String aCapability) {

		P13nResource aP13nResource = null;
		String aResourceTaxonomy = "";
		ResourceItem aResourceItem = null;		
		
		// get the application name to use
		String entApp = ApplicationHelper.getApplicationName();
		if (debug.ON)
			debug.out("defn. label to be processed: ", aDefinitionLabel);
		
		// generate the resource taxonomy
		// if the definition label and resourcetype is null, then resource taxonomy is "com_bea_p13n"
		if((aResourceType == null) && (aDefinitionLabel == null))
		{
			// The fixed root taxonomy is used only when both the type and the label are null. If
			// only one is null, the call still goes through PortalEntitlementResource.
			aResourceTaxonomy = "com_bea_p13n";
		}
		else
		{
			aP13nResource = new PortalEntitlementResource(entApp, aWebAppName, aResourceType, aDefinitionLabel, aCapability);
			aResourceTaxonomy = aP13nResource.getResourceName();
		}		
		
		// generate the combined resource item
		aResourceItem = new ResourceItem();
		aResourceItem.setEntApp(entApp);
		aResourceItem.setWebApp(aWebAppName);
		aResourceItem.setResourceTaxonomy(aResourceTaxonomy);
		aResourceItem.setCapability(aCapability);
		aResourceItem.setResourceType(aResourceType);
		// The alternate taxonomy is always cleared, in both methods.
		aResourceItem.setAlternateResourceTaxonomy(null);
		
		if (debug.ON)
			debug.out("Resource Item: " + aResourceItem.toString());
		
		return aResourceItem;
		
	}
	
		/**
		 * A static, class-wide flag, so the missing-class stack trace is printed at most once in
		 * normal use rather than on every call.
		 */
		private static boolean shownNCDFE = false;
	
		public static ResourceItem getInstanceResourceItem(String aWebAppName, String aResourceType, String aDesktopId, String instanceLabel, String aCapability) {
	
			P13nResource aP13nResource = null;
			String aResourceTaxonomy = "";
			ResourceItem aResourceItem = null;		
			
			// get the application name to use
			String entApp = ApplicationHelper.getApplicationName();
			
			try {
				
				// The two id builders take the same three values in different orders: desktop,
				// label and type for the application id, and type, desktop and label for the
				// library id.
				aP13nResource = new ControlResource(entApp, aWebAppName, ControlResource.createAppResourceId(aDesktopId, instanceLabel, aResourceType),
					ControlResource.createLibraryResourceId(aResourceType, aDesktopId, instanceLabel), aCapability);
				aResourceTaxonomy = aP13nResource.getResourceName();
				
			} catch (NoClassDefFoundError ncde) {
				
				// Only NoClassDefFoundError is caught here. Any other error or exception from
				// building the ControlResource propagates to the caller.
				if (!shownNCDFE) {
					ncde.printStackTrace();
					shownNCDFE = true;
				}
				
				// The fallback taxonomy does not depend on the inputs, so every instance item
				// built after this failure shares the same taxonomy.
				aResourceTaxonomy = "PortalResource";
			}
			
			// generate the combined resource item
			aResourceItem = new ResourceItem();
			aResourceItem.setEntApp(entApp);
			aResourceItem.setWebApp(aWebAppName);
			aResourceItem.setResourceTaxonomy(aResourceTaxonomy);
			aResourceItem.setCapability(aCapability);
			aResourceItem.setResourceType(aResourceType);
			aResourceItem.setAlternateResourceTaxonomy(null);
			
			if (debug.ON)
				debug.out("Resource Item: " + aResourceItem.toString());
			
			return aResourceItem;
		}
		
}
