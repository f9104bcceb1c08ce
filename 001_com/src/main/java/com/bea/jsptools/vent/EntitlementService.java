/*
 * Loads resource and capability definitions from a classpath XML file into a map keyed by resource
 * type and alias, then answers entitlement questions about them. Capability lookups take a
 * resource from that map, label each capability from the resource bundle, and derive implied and
 * dependant capability maps from each capability's implied list. Request-based questions such as
 * web app, resource type, resource id and role policies are forwarded to the
 * EntitlementResourceBuilder of the editor selected in the request, and yield null when no editor
 * or builder is found. One default implementation, created when Factory is first loaded, is shared
 * by all callers.
 */
package com.bea.jsptools.vent;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.Service;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.delegation.PolicyByRole;
import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.io.InputStreamUtilities;
import com.bea.portal.tools.resource.ResourceEnvironment;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resourceCollection.Capability;
import com.bea.portal.tools.resourceCollection.Resource;
import com.bea.portal.tools.resourceCollection.ResourceCollectionDocument;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import org.apache.xmlbeans.XmlException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

public interface EntitlementService {

    /**
     * Holds the one shared instance, built eagerly at class initialization, so the XML file is
     * parsed once per class loader; the private constructor keeps this factory from being
     * instantiated.
     */
    class Factory {
        private static EntitlementService instance = new DefaultEntitlementServiceImpl();

        private Factory() {
        }

        public static EntitlementService getInstance() {
            return instance;
        }
    }

    public Resource getResource(String resource);

    public Resource getResource(ResourceType resourceType);

    public Resource getResource(ResourceID resourceID);

    public String getResourceId(HttpServletRequest request, String taxonomy);

    public String getResourceType(HttpServletRequest request);

    public String getResourceType(HttpServletRequest request, String taxonomy);

    public Capability[] getCapabilities(String resourceType, HttpServletRequest request);

    public Capability[] getCapabilities(Resource resource, HttpServletRequest request);

    public Capability[] getAltCapabilities(String resourceType, HttpServletRequest request);

    public Capability[] getAltCapabilities(Resource resource, HttpServletRequest request);

    public Map<String, Set<String>> getImpliedCapabilities(String resourceType, HttpServletRequest request);

    public Map<String, Set<String>> getImpliedCapabilities(Resource resource, HttpServletRequest request);

    public Map<String, Set<String>> getDependantCapabilities(String resourceType, HttpServletRequest request);

    public Map<String, Set<String>> getDependantCapabilities(Resource resource, HttpServletRequest request);

    public String getWebApp(HttpServletRequest request);

    public List<PolicyByRole> getRolePolicies(HttpServletRequest request, String entApp, String webApp, Capability[] capabilities);

    @ResourceBundlePath(bundlePath = "com.bea.jsptools.vent.EntitlementService")
    static class DefaultEntitlementServiceImpl extends Service<EntitlementResourceBuilder> implements EntitlementService {


        // classpath resource holding the resource and capability definitions
        protected String location = "RoleCapabilities.xml";

        /**
         * Maps lookup keys to resources: the type and alias from the XML, plus namespace URIs and
         * namespaceURI:className keys added on demand by the getResource overloads, so all these
         * kinds of key share one map.
         */
        private HashMap<String, Resource> resourceMap = new HashMap<String, Resource>();

        private static final boolean DEBUG = Debug.getInstance(EntitlementService.class).isOn();

        /**
         * Parses the file relative to the runtime class's package; on an XML or IO error the
         * failure is logged and the map keeps whatever was added before it, and the stream is
         * closed in every case. Filling the map here needs no lock because the object is not yet
         * shared.
         */
        protected DefaultEntitlementServiceImpl() {
            InputStream in = null;
            try {

                ResourceCollectionDocument.ResourceCollection collection;
                // The stream is assigned inline so the finally block can close it even when
                // parsing throws.
                collection = ResourceCollectionDocument.Factory
                        .parse(in = getClass().getResourceAsStream(location))
                        .getResourceCollection();

                if (DEBUG)
                    log("retrieved " + collection + " from " + location);
                // Checked only when assertions are enabled.
                assert collection != null : "null capability collection retrieved for " + location;

                Resource[] resources = collection.getResourceArray();
                if (resources != null) {
                    for (int i = 0; i < resources.length; i++) {
                        Resource resource = resources[i];
                        // Each resource is stored under its type and, if set, also under its
                        // alias; a later resource with the same key replaces the earlier entry.
                        this.resourceMap.put(resource.getType(), resource);
                        String alias = resource.getAlias();
                        if (!StringUtilities.isNullOrEmpty(alias)) {
                            this.resourceMap.put(alias, resource);
                        }
                    }
                }
            } catch (XmlException xe) {
                PortalAdminToolsLogger.errorParsingFile(location, xe);
            } catch (IOException ioe) {
                PortalAdminToolsLogger.errorParsingFile(location, ioe);
            } finally {
                InputStreamUtilities.close(in);
                in = null;
            }
        }

        //
        // Implementation of EntitlementService
        //

        public String getResourceId(HttpServletRequest request, String taxonomy) {
            // Typical of the request-based methods: find the selected editor's name, resolve its
            // builder, and forward. With no selected editor the miss is logged, with no builder
            // nothing is logged, and both cases return null.
            String editorName = Utilities.getSelectedEditorName(request);
            String resourceId = null;

            if (editorName != null) {
                EntitlementResourceBuilder builder = getEntitlementBuilder(editorName, request);
                if (builder != null) {
                    resourceId = builder.getResourceId(request, taxonomy);
                }
            } else {
                PortalAdminToolsLogger.selectedEditorNotFound();
            }

            return resourceId;

        }

        /**
         * Returns null, not an empty list, when no editor or builder is found.
         */
        public List<PolicyByRole> getRolePolicies(HttpServletRequest request, String entApp, String webApp, Capability[] capabilities) {
            String editorName = Utilities.getSelectedEditorName(request);
            List<PolicyByRole> policies = null;

            if (editorName != null) {
                EntitlementResourceBuilder builder = getEntitlementBuilder(editorName, request);
                if (builder != null) {
                    policies = builder.getRolePolicies(request, entApp, webApp, capabilities);
                }
            } else {
                PortalAdminToolsLogger.selectedEditorNotFound();
            }
            return policies;
        }

        /**
         * Looks the resource up by type or alias only; unlike the ResourceType and ResourceID
         * overloads it never creates a resource.
         */
        public Capability[] getCapabilities(String resourceType, HttpServletRequest request) {
            Resource resource = getResource(resourceType);
            Capability[] capabilities = getCapabilities(resource, request);

            return capabilities;

        }

        public Capability[] getCapabilities(Resource resource, HttpServletRequest request) {
            Capability[] caps = resource.getCapabilityArray();
            for (Capability capability : caps) {

                // Each capability is labelled with the bundle message for its key; when the bundle
                // has no entry, MissingResourceException is ignored and the key itself stays as
                // the label, so key 'x' with no message gets label 'x'.
                String label = capability.getKey();
                try {
                    label = ToolsFrameworkUtilities.getMessage(capability.getKey(), request, this.getClass());
                } catch (MissingResourceException e) {
                    ThrowableUtilities.ignored(e);
                }
                capability.setLabel(label);
            }
            return caps;
        }

        public Capability[] getAltCapabilities(String resourceType, HttpServletRequest request) {
            Resource resource = getResource(resourceType);

            Capability[] altCapabilities = getAltCapabilities(resource, request);

            return altCapabilities;

        }

        /**
         * Same labelling as getCapabilities, applied to the resource's alternate capability list.
         */
        public Capability[] getAltCapabilities(Resource resource, HttpServletRequest request) {

            Capability[] caps = resource.getAltCapabilityArray();
            for (Capability capability : caps) {

                String label = capability.getKey();
                try {
                    label = ToolsFrameworkUtilities.getMessage(capability.getKey(), request, this.getClass());
                } catch (MissingResourceException e) {
                    ThrowableUtilities.ignored(e);
                }
                capability.setLabel(label);
            }
            return caps;
        }

        public String getWebApp(HttpServletRequest request) {
            String editorName = Utilities.getSelectedEditorName(request);
            String webApp = null;

            if (editorName != null) {
                EntitlementResourceBuilder builder = getEntitlementBuilder(editorName, request);
                if (builder != null) {
                    webApp = builder.getWebApp(request);
                }
            } else {
                PortalAdminToolsLogger.selectedEditorNotFound();
            }

            return webApp;
        }

        public String getResourceType(HttpServletRequest request) {
            String editorName = Utilities.getSelectedEditorName(request);
            String resourceType = null;

            if (editorName != null) {
                EntitlementResourceBuilder builder = getEntitlementBuilder(editorName, request);
                if (builder != null) {
                    resourceType = builder.getResourceType(request);
                }
            } else {
                PortalAdminToolsLogger.selectedEditorNotFound();
            }

            return resourceType;

        }


        public String getResourceType(HttpServletRequest request, String taxonomy) {
            String editorName = Utilities.getSelectedEditorName(request);
            String resourceType = null;

            if (editorName != null) {
                EntitlementResourceBuilder builder = getEntitlementBuilder(editorName, request);
                if (builder != null) {
                    resourceType = builder.getResourceType(request, taxonomy);
                }
            } else {
                PortalAdminToolsLogger.selectedEditorNotFound();
            }

            return resourceType;
        }

        private EntitlementResourceBuilder getEntitlementBuilder(String editorName, HttpServletRequest request) {
            assert editorName != null;

            Editor ed = null;
            try {
                // The editor comes from the EditorService of the session's servlet context, and
                // getSession() creates a session if none exists. A lookup exception is swallowed
                // and treated as no editor.
                ed = EditorService.Factory.getInstance(request.getSession().getServletContext()).getEditor(editorName);
            } catch (EditorServiceException e) {
                ThrowableUtilities.ignored(e);
            }

            // An editor without a configured entitlement builder yields null; otherwise the
            // builder is resolved through the inherited Service lookup.
            if (ed != null && ed.getEntitlementBuilder() != null) {
                return getBuilder(ed.getEntitlementBuilder());
            }

            return null;
        }

        /**
         * All getResource overloads synchronize on this instance because two of them add to the
         * plain HashMap; this read is locked too so it sees those additions.
         */
        public synchronized Resource getResource(String resource) {
            return this.resourceMap.get(resource);
        }

        public synchronized Resource getResource(ResourceType resourceType) {
            Resource resource = null;
            if (resourceType != null) {
                // Keyed by namespace URI alone; a miss builds a resource for entitlement class
                // 'default' and caches it, while a null result is not cached, so creation is
                // retried on the next call.
                String namespaceURI = resourceType.getNamespaceURI();
                resource = this.resourceMap.get(namespaceURI);
                if (resource == null) {
                    resource = VisitorResourceUtilities.createResource(resourceType, "default");
                    if (resource != null) {
                        this.resourceMap.put(namespaceURI, resource);
                    }
                }
            }
            return resource;
        }

        public synchronized Resource getResource(ResourceID resourceID) {
            Resource resource = null;
            if (resourceID != null) {
                ResourceType resourceType = resourceID.getResourceType();
                String namespaceURI = resourceType.getNamespaceURI();
                ResourceEnvironment resourceEnv = resourceID.getResourceEnvironment();
                String entitlementClassName = resourceEnv.getName();
                // The key joins namespace URI and environment name, so namespace 'urn:x' with
                // environment 'Page' gives 'urn:x:Page'; a miss creates and caches as in the
                // ResourceType overload.
                resource = this.resourceMap.get(namespaceURI + ":" + entitlementClassName);
                if (resource == null) {
                    resource = VisitorResourceUtilities.createResource(resourceType, entitlementClassName);
                    if (resource != null) {
                        this.resourceMap.put(namespaceURI + ":" + entitlementClassName, resource);
                    }
                }
            }
            return resource;
        }


        //
        // Private Services
        //

        private void log(String message) {
            // Prefixes messages with 'EntitlementService.', so the constructor's message reads
            // 'EntitlementService.retrieved ... from RoleCapabilities.xml'.
            Utilities.debugMessage("EntitlementService." + message);
        }

        public Map<String, Set<String>> getImpliedCapabilities(String resourceType, HttpServletRequest request) {
            Resource resource = getResource(resourceType);
            return getImpliedCapabilities(resource, request);
        }

        /**
         * Builds a map from each capability name to the set of capability names it implies, using
         * only the resource's own capabilities.
         */
        public Map<String, Set<String>> getImpliedCapabilities(Resource resource, HttpServletRequest request) {
            Map<String, Set<String>> map = new HashMap<String, Set<String>>();
            Capability[] caps = resource.getCapabilityArray();
            List<String> allCapNames = new ArrayList<String>();
            for (Capability cap : caps) {
                allCapNames.add(cap.getName());
                String[] implied = cap.getImpliedCapabilityArray();
                // Capabilities with no implied entries never get a key.
                if (implied != null && implied.length > 0) {
                    Set<String> impliedSet = new HashSet<String>();
                    for (String imp : implied) {
                        impliedSet.add(imp);
                    }
                    map.put(cap.getName(), impliedSet);
                }
            }

            // iterate through map and take out every not-found string.  Also take out if impliedString == key.
            Set<String> keySet = map.keySet();
            Set<String> keysToRemove = new HashSet<String>();
            for (String cap : keySet) {
                Set<String> impliedToRemove = new HashSet<String>();
                Set<String> implied = map.get(cap);
                for (String impliedCap : implied) {
                    // Drops names that are not capabilities of this resource and a capability
                    // implying itself. Example: A implies {A, B, X} where X is unknown, leaving
                    // {B}; C implying only {C} is left empty and its key is removed below.
                    if (!allCapNames.contains(impliedCap) || impliedCap.equals(cap))
                        impliedToRemove.add(impliedCap);
                }
                // Removals are collected first and applied after the inner loop, because removing
                // from a set while iterating over it throws ConcurrentModificationException.
                implied.removeAll(impliedToRemove);
                if (implied.size() == 0)
                    keysToRemove.add(cap);
            }

            // Keys are removed in a second pass for the same reason, since the outer loop iterates
            // over the map's live key set.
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
         * Inverts the implied map: a capability's dependants are the capabilities that imply it.
         * Example: with implied map {A: {B}, C: {B}}, B gets dependants {A, C}, while A and C,
         * implied by nothing, get no entry.
         */
        public Map<String, Set<String>> getDependantCapabilities(Resource resource, HttpServletRequest request) {

            Map<String, Set<String>> map = new HashMap<String, Set<String>>();
            Map<String, Set<String>> impliedMap = this.getImpliedCapabilities(resource, request);
            Capability[] caps = resource.getCapabilityArray();
            // for the list of capabilities, find my dependants
            for (Capability cap : caps) {
                Set<String> dependants = new HashSet<String>();

                // look at my implied capabilities, and if I'm implied in that list, then I'm a dependant
                for (String impliedCap : impliedMap.keySet()) {
                    // Keeps a capability out of its own dependant set even if the implied map
                    // listed it under its own key.
                    if (!impliedCap.equals(cap.getName())) {
                        Set<String> impliedCaps = impliedMap.get(impliedCap);
                        if (impliedCaps.contains(cap.getName()))
                            dependants.add(impliedCap);
                    }
                }
                // if I have any dependants add it to the map
                if (dependants.size() > 0)
                    map.put(cap.getName(), dependants);

            }


            return map;
        }

    }

}
