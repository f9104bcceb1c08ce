/*
 * Turns the DAResource annotation on a resource type's class into a Resource record.
 * createResource reads the annotation, then processEntitlementClasses picks the entitlement class
 * whose name matches, and processEntitlementClass copies its quiescence key, description and
 * capabilities, with processCapability filling each capability entry. Nothing is shared between
 * calls; each method works only on the Resource passed down to it.
 */
package com.bea.jsptools.deladmin;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resourceCollection.Capability;
import com.bea.portal.tools.resourceCollection.Resource;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.StringUtilities;

@ResourceBundlePath(bundlePath="com.bea.jsptools.deladmin.DaService")
public class DAResourceUtilities {
    
    /**
     * Returns null when resourceType is null or its runtime class has no DAResource annotation; if
     * the annotation exists but no entitlement class name matches, the freshly created Resource is
     * returned with nothing set.
     */
    public static final Resource createResource(ResourceType resourceType, final String entitlementClassName) {
        Resource resource = null;
        
        if (resourceType != null) {
            DAResource daResource = resourceType.getClass().getAnnotation(DAResource.class);
            
            if (daResource != null) {
                resource = Resource.Factory.newInstance();
                processEntitlementClasses(daResource, entitlementClassName, resource);
            }
        }
        
        return resource;
    }
    
    
    private static void processEntitlementClasses(DAResource daResource, final String entitlementClassName, Resource resource) {
        if (daResource != null) {
            DAResource.EntitlementClass[] entitlementClasses = daResource.value();
            
            if (entitlementClasses != null) {
                for (DAResource.EntitlementClass entitlementClass : entitlementClasses) {
                
                    if (entitlementClass != null) {
                        String name = entitlementClass.name();
                        
                        // Only the first matching entitlement class is copied; the break keeps a
                        // later entry with the same name from appending a second set of
                        // capabilities.
                        if (ObjectUtilities.equals(name, entitlementClassName)) {
                            processEntitlementClass(entitlementClass, resource);
                            break;
                        }
                    }
                }
            }
        }
    }
    
    
    private static void processEntitlementClass(DAResource.EntitlementClass entitlementClass, Resource resource) {
        // The quiescence key is stored as the taxonomy only when non-empty, so an empty key leaves
        // the taxonomy unset rather than blank.
        if (! StringUtilities.isNullOrEmpty(entitlementClass.quiescenceKey())) {
            resource.setTaxonomy(entitlementClass.quiescenceKey());    
        }
        
        resource.setDescription(entitlementClass.description());
        
        DAResource.Capability[] capabilities = entitlementClass.capabilities();
        
        if (capabilities != null) {
            for (DAResource.Capability daResourceCapability : capabilities) {
                Capability capability = resource.addNewCapability();
                
                processCapability(daResourceCapability, capability);
            }
        }
        
        // Alternate capabilities are appended after the primary ones into the same capability
        // list, so the Resource keeps no mark of which list an entry came from.
        DAResource.Capability[] alternateCapabilities = entitlementClass.alternateCapabilities();
        
        if (alternateCapabilities != null) {
            for (DAResource.Capability daResourceCapability : alternateCapabilities) {
                Capability capability = resource.addNewCapability();
                
                processCapability(daResourceCapability, capability);
            }
        }
    }
    
    
    private static void processCapability(DAResource.Capability daResourceCapability, Capability capability) {
        capability.setName(daResourceCapability.name());
        capability.setKey(daResourceCapability.key());
        capability.setShouldBeQuiesced(daResourceCapability.shouldBeQuiesced());
        
        // Implied capabilities are recorded by name only, in annotation order.
        DAResource.Capability.Reference[] daResourceCapabilityReferences = daResourceCapability.impliedCapabilities();
        
        if (daResourceCapabilityReferences != null) {
            for (DAResource.Capability.Reference daResourceCapabilityReference : daResourceCapabilityReferences) {
                capability.addImpliedCapability(daResourceCapabilityReference.name());
            }
        }
    }

}
