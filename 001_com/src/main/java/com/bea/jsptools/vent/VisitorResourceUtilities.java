/*
 * Builds an entitlement Resource for a resource type from the VisitorResource annotation on that
 * type's class. It picks the annotation's entitlement class whose name equals the requested name
 * and copies its description and capabilities into a new Resource. Each capability keeps its name,
 * key, quiesce flag and implied capability names.
 */
package com.bea.jsptools.vent;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resourceCollection.Capability;
import com.bea.portal.tools.resourceCollection.Resource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;
import com.bea.portal.tools.util.ObjectUtilities;

/**
 * Utility methods for visitor resources
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.vent.EntitlementService")
public class VisitorResourceUtilities
{
    /**
     * Creates an entitlement Resource object for the specified Resource Type and entitlement className.
     */
    public static final Resource createResource(ResourceType resourceType, String entitlementClassName)
    {
    	Resource resource = null;
    	// Returns null when the type is null or its class has no VisitorResource annotation.
    	if (resourceType != null)
    	{
    		VisitorResource visitorResource = resourceType.getClass().getAnnotation(VisitorResource.class);
    		if (visitorResource != null)
    		{
    			// The Resource is created as soon as the annotation is found. If no entitlement
    			// class matches, it is returned with no description and no capabilities.
    			resource = Resource.Factory.newInstance();
    			processEntitlementClasses(visitorResource, entitlementClassName, resource);
    		}
    	}
    	return resource;
    }    
    
    private static void processEntitlementClasses(
    		VisitorResource visitorResource,
    		String entitlementClassName,
    		Resource resource)
    {
        if (visitorResource != null)
        {
	    	VisitorResource.EntitlementClass[] entitlementClasses = visitorResource.value();
	        if (entitlementClasses != null)
	        {
	        	for (VisitorResource.EntitlementClass entitlementClass : entitlementClasses)
	        	{
	        		if (entitlementClass != null)
	        		{
	        			String name = entitlementClass.name();
	        			// Only the first entitlement class with a matching name is used, because
	        			// of the return below.
	        			if (ObjectUtilities.equals(name, entitlementClassName))
	        			{
	        				processEntitlementClass(entitlementClass, resource);
	        				return;
	        			}
	        		}        		
	        	}        	
	        }
        }
    }
    
    private static void processEntitlementClass(
    		VisitorResource.EntitlementClass entitlementClass,
    		Resource resource)
    {
    	resource.setDescription(entitlementClass.description());
    	// Regular capabilities are added first, then alternate ones, into the same capability
    	// list, with no marker telling them apart. For example, two capabilities plus one
    	// alternate give three entries.
    	VisitorResource.Capability[] capabilities = entitlementClass.capabilities();
    	if (capabilities != null)
    	{
    		for (VisitorResource.Capability visitorResourceCapability : capabilities)
    		{
    			Capability capability = resource.addNewCapability();
    			processCapability(visitorResourceCapability, capability);
    		}
    	}
    	VisitorResource.Capability[] alternateCapabilities = entitlementClass.alternateCapabilities();
    	if (alternateCapabilities != null)
    	{
    		for (VisitorResource.Capability visitorResourceCapability : alternateCapabilities)
    		{
    			Capability capability = resource.addNewCapability();
    			processCapability(visitorResourceCapability, capability);
    		}
    	}
    }
    
    private static void processCapability(
    		VisitorResource.Capability visitorResourceCapability,
    		Capability capability)
    {
		capability.setName(visitorResourceCapability.name());
		capability.setKey(visitorResourceCapability.key());
		capability.setShouldBeQuiesced(visitorResourceCapability.shouldBeQuiesced());
		// Implied capabilities are recorded by name only, in annotation order.
		VisitorResource.Capability.Reference[] visitorResourceCapabilityReferences = 
			visitorResourceCapability.impliedCapabilities();
		if (visitorResourceCapabilityReferences != null)
		{
			for (VisitorResource.Capability.Reference visitorResourceCapabilityReference : visitorResourceCapabilityReferences)
			{
				capability.addImpliedCapability(visitorResourceCapabilityReference.name());
			}
		}
    }
}
