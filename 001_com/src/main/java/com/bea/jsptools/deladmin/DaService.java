/*
 * Loads resource and capability definitions from an XML file once into a shared map and answers
 * lookups on it: resources by type, capabilities with request-specific labels, and which
 * capabilities imply or depend on others. The Factory holds a single DefaultDaServiceImpl built
 * when the Factory class is first initialized, so every caller shares one map. Request-based
 * methods read the selected tree node or editor from the request, and resource ids come from a
 * DaResourceBuilder named by the selected editor. Dependant capabilities are computed by inverting
 * the implied-capability map.
 */
package com.bea.jsptools.deladmin;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.Service;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.io.InputStreamUtilities;
import com.bea.portal.tools.resource.ResourceEnvironment;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resourceCollection.Capability;
import com.bea.portal.tools.resourceCollection.Resource;
import com.bea.portal.tools.resourceCollection.ResourceCollectionDocument;
import com.bea.portal.tools.util.ThrowableUtilities;
import org.apache.xmlbeans.XmlException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Provides a set of utility methods for using Delegated Administration Service.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.deladmin.DaService")
public interface DaService {

	public static class Factory {

		/**
		 * Built eagerly; the constructor logs parse or read failures instead of throwing, so the
		 * instance still exists but holds only what was read before the failure.
		 */
		private static DaService instance = new DefaultDaServiceImpl();

		private Factory()
		{
		}

		public static DaService getInstance()
		{
			return instance;
		}
	}


	public Resource getResource(String resource);
	public Resource getResource(ResourceType resourceType);
	public Resource getResource(ResourceID resourceID);
	public Collection<Resource> getResources();
	public Capability getCapability(String capabilityName, String resourceType);
    public Capability[] getCapabilities(String resourceType, HttpServletRequest request);
    public Capability[] getCapabilities(Resource resource, HttpServletRequest request);
	public Map<String, Set<String>> getImpliedCapabilities(String resourceType, HttpServletRequest request);
	public Map<String, Set<String>> getImpliedCapabilities(Resource resource, HttpServletRequest request);
	public Map<String, Set<String>> getDependantCapabilities(String resourceType, HttpServletRequest request);
	public Map<String, Set<String>> getDependantCapabilities(Resource resource, HttpServletRequest request);
	public String getResourceType(HttpServletRequest request);
	public String getResourceType(String taxonomy, HttpServletRequest request);
	public String getResourceId(HttpServletRequest request);
    
    
    /**
     * List of additional capability name keys that may be used.
     */
    public static final String CAN_MANAGE            = "Can Manage";
    public static final String CREATE_REMOVE_INST    = "Create/Remove Instances";
    public static final String USE_DEFINITION        = "Use Definition";

    
	/**
	 * Default implementation of the DaService.
	 */
	@ResourceBundlePath(bundlePath="com.bea.jsptools.deladmin.DaService")
	static class DefaultDaServiceImpl extends Service<DaResourceBuilder> implements DaService {
		
		/**
		 * Has no leading slash, so getResourceAsStream resolves it relative to the package of the
		 * runtime class.
		 */
		protected String location = "RoleCapabilities.xml";
		/**
		 * Keys are the type strings from the XML, bare namespace URIs added by the ResourceType
		 * lookup, or "namespaceURI:environmentName" added by the ResourceID lookup, all sharing
		 * one map.
		 */
		private HashMap<String, Resource> resourceMap = new HashMap<String, Resource>();
		
	    /**
	     * Read once when the class is initialized, so debug logging cannot be switched on later
	     * for this instance.
	     */
	    private static final boolean DEBUG = Debug.getInstance(DaService.class).isOn();

	    
		protected DefaultDaServiceImpl()
		{
			InputStream in = null;

	    	try
	    	{
	            // The stream is assigned inside the call so the finally block can close it whether
	            // parsing succeeds or throws.
	            ResourceCollectionDocument doc = ResourceCollectionDocument.Factory
	                                            		.parse(in = getClass().getResourceAsStream(location));
	            
	            ResourceCollectionDocument.ResourceCollection collection = doc.getResourceCollection();

	            if(DEBUG) log("retrieved " + collection + " from " + this.location);

	            assert collection != null : "null capability collection retrieved for " + this.location;

	            // Map each resource by its type so it can be looked up later.
	            Resource[] resources = collection.getResourceArray();
	            if(resources != null) {
	            	for (int i = 0; i < resources.length; i++) {
	            		Resource resource = resources[i];
	            		// If two resources share a type, the later one replaces the earlier.
	            		resourceMap.put(resource.getType(), resource);
	            	}
	            }
	        }
	        catch(XmlException xe)
	        {
	        	PortalAdminToolsLogger.errorParsingFile(this.location, xe);
	        }
	        catch(IOException ioe)
	        {
	        	PortalAdminToolsLogger.errorParsingFile(this.location, ioe);
	        }
	        finally
	        {
	        	InputStreamUtilities.close(in);
	        	in = null;
	        }
	        
		}

		/**
		 * The loop does not stop on a match, so with duplicate names the last capability wins;
		 * returns null when no name matches. The resource type must be a key in the map for the
		 * array lookup to run.
		 */
		public Capability getCapability(String capabilityName, String resourceType) {
			Resource resource = getResource(resourceType);
			Capability[] caps = resource.getCapabilityArray();
			Capability cap = null;
			for (Capability capability : caps) {
				if(capability.getName().equals(capabilityName)) {
					cap = capability;
				}
			}
			return cap;
		}

		public Capability[] getCapabilities(String resourceType, HttpServletRequest request) {
			Resource resource = getResource(resourceType);
			return getCapabilities(resource, request);
		}

		/**
		 * Labels are written onto the shared Capability objects and the same array is returned, so
		 * a later call with another request overwrites the labels for every holder. When the
		 * message key is missing, the raw key is used as the label.
		 */
		public Capability[] getCapabilities(Resource resource, HttpServletRequest request) {
			Capability[] caps = resource.getCapabilityArray();
			for (Capability capability : caps) {
				String label = capability.getKey();
				try {
					label = ToolsFrameworkUtilities.getMessage(capability.getKey(), request, getClass());
				} catch(MissingResourceException e) { ThrowableUtilities.ignored(e); }
				capability.setLabel(label);
			}
			return caps;
		}

		/**
		 * Reads the "resourceType" metadata of the node currently selected in the tree state.
		 */
		public String getResourceType(String taxonomy, HttpServletRequest request) {
			return TreeStateBean.getSelectedMetaData(request, "resourceType");
		}

		/**
		 * Returns null when no taxonomy is selected, without consulting the metadata.
		 */
		public String getResourceType(HttpServletRequest request) {
			String resourceType = null;
			String tax = TreeStateBean.getSelectedTaxonomy(request);

			if(tax != null) {
				resourceType = this.getResourceType(tax, request);
			}
			return resourceType;
		}
		
		/**
		 * Returns null in three cases: no editor is selected (also logged), the editor cannot be
		 * found, or the editor names no builder.
		 */
		public String getResourceId(HttpServletRequest request) {
			String editorName = Utilities.getSelectedEditorName(request);
			String resourceId = null;
			
			if (editorName != null) {
				DaResourceBuilder builder = getDaBuilder(editorName, request);
				if (builder != null) {
					resourceId = builder.getResourceId(request);
				}
			}
			else {
	        	PortalAdminToolsLogger.selectedEditorNotFound();
			}
			
			return resourceId;
		}

		/**
		 * An EditorServiceException is swallowed, so a failed editor lookup is reported the same
		 * way as an editor without a builder. The builder name is resolved through the inherited
		 * getBuilder.
		 */
		private DaResourceBuilder getDaBuilder(String editorName, HttpServletRequest request){
			assert editorName != null;

			Editor ed = null;

			try{ ed = EditorService.Factory.getInstance(request.getSession().getServletContext()).getEditor(editorName); }
			catch(EditorServiceException e){ ThrowableUtilities.ignored(e); }
			if (ed != null && ed.getDaBuilder() != null) {
				return getBuilder(ed.getDaBuilder());
			} else {
				return null;
			}
		}


		public synchronized Resource getResource(String resource) {
			return resourceMap.get(resource);
		}
		
		/**
		 * On a miss, a resource is created for environment "default" and cached under the
		 * namespace URI. A null result is not cached, so the next call tries to create it again.
		 */
		public synchronized Resource getResource(ResourceType resourceType) {
			Resource resource = null;
			if (resourceType != null) {
				String namespaceURI = resourceType.getNamespaceURI();
				resource = resourceMap.get(namespaceURI);
				if (resource == null) {
					resource = DAResourceUtilities.createResource(resourceType, "default");
					if (resource != null) {
						resourceMap.put(namespaceURI, resource);
					}
				}
			}
			
			return resource;
		}
		
		/**
		 * The cache key joins the namespace and environment name; for example, namespace "urn:t"
		 * and environment "E" give "urn:t:E". The same type in different environments therefore
		 * gets separate entries.
		 */
		public synchronized Resource getResource(ResourceID resourceID) {
			Resource resource = null;
			if (resourceID != null) {
				ResourceType resourceType = resourceID.getResourceType();
				String namespaceURI = resourceType.getNamespaceURI();
				
				ResourceEnvironment resourceEnv = resourceID.getResourceEnvironment();
				String entitlementClassName = resourceEnv.getName();
				
				resource = resourceMap.get(namespaceURI + ":" + entitlementClassName);
				if (resource == null) {
					resource = DAResourceUtilities.createResource(resourceType, entitlementClassName);
					if (resource != null) {
						resourceMap.put(namespaceURI + ":" + entitlementClassName, resource);
					}
				}
			}
	
			return resource;
		}

		public Collection<Resource> getResources() {
			// Returns the map's live values view, so resources cached later by the lookup methods
			// appear in it.
			return resourceMap.values();
		}

		private void log(String message)
		{
			Utilities.debugMessage("DaService." + message);
		}
		
		public Map<String, Set<String>> getImpliedCapabilities(String resourceType, HttpServletRequest request) {
			Resource resource = getResource(resourceType);
			return getImpliedCapabilities(resource, request);
		}

		/**
		 * Builds a map from capability name to the names it implies, keeping only other known
		 * capabilities. For example, with capabilities A, B and C, where A implies {A, B, Z} and C
		 * implies {C}: Z is unknown and A is itself, so A keeps {B}; C ends up empty and is
		 * dropped. The result is {A=[B]}.
		 */
		public Map<String, Set<String>> getImpliedCapabilities(Resource resource, HttpServletRequest request) {
			Map<String, Set<String>> map = new HashMap<String, Set<String>>();
			Capability[] caps = resource.getCapabilityArray();
			
			// gather the capabilities names up
			List<String> allCapNames = new ArrayList<String>();
			
			for (Capability cap : caps) {
				
				allCapNames.add(cap.getName());
				
				String[] implied = cap.getImpliedCapabilityArray();
				if (implied != null && implied.length > 0) {
					Set<String> impliedSet = new HashSet<String>();
					for (String imp : implied) {
						impliedSet.add(imp);
					}
					map.put(cap.getName(), impliedSet);
				}
			}
			
			// drop implied entries that are unknown capabilities or the capability itself
			Set<String> keySet = map.keySet();
			// Empty entries are collected here and removed after the loop, because removing from
			// the map while iterating its key set would throw ConcurrentModificationException.
			Set<String> keysToRemove = new HashSet<String>();
			for (String cap : keySet) {
				Set<String> impliedToRemove = new HashSet<String>();
				Set<String> implied = map.get(cap);
				for (String impliedCap : implied) {
					// The empty branch keeps the name; everything else is marked for removal.
					if (allCapNames.contains(impliedCap) && !impliedCap.equals(cap)) {
						;
					} else {
						impliedToRemove.add(impliedCap);
					}
				}
				// Safe to remove here because the iteration over this set has already finished.
				implied.removeAll(impliedToRemove);
				if (implied.size() == 0) {
					keysToRemove.add(cap);
				}
			}
			
			for (String cap : keysToRemove) {
				map.remove(cap);
			}
			
			return map;
		}

		public Map<String, Set<String>> getDependantCapabilities(String resourceType, HttpServletRequest request) {
			Resource resource = getResource(resourceType);
			return getDependantCapabilities(resource, request);
		}
		
		/**
		 * Inverts the implied map: each capability maps to the capabilities that imply it. For
		 * example, if A implies {B} and C implies {B}, the result is {B=[A, C]}. Capabilities that
		 * nothing implies are left out.
		 */
		public Map<String, Set<String>> getDependantCapabilities(Resource resource, HttpServletRequest request) {
			Map<String, Set<String>> map = new HashMap<String, Set<String>>();
			Map<String, Set<String>> impliedMap = getImpliedCapabilities(resource, request);
			Capability[] caps = resource.getCapabilityArray();			
			for (Capability cap : caps) {
				Set<String> dependants = new HashSet<String>();
				for (String impliedCap : impliedMap.keySet()) {
					// Skips a capability's own entry so it never lists itself as a dependant.
					if (!impliedCap.equals(cap.getName())) {
						Set<String> impliedCaps = impliedMap.get(impliedCap);
						if (impliedCaps.contains(cap.getName())) {
							dependants.add(impliedCap);
						}
					}
				}
				if (dependants.size()>0) {
					map.put(cap.getName(), dependants);
				}
			}
			return map;
		}

	}
	

}
