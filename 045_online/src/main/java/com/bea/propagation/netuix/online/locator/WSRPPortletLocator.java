/*
 * Exposes a single portal portlet instance as a set of named byte resources for the propagation
 * inventory. The WSRP export of that instance is registered at construction, and setResource adds
 * further resources. Each name maps to an inner WSRPPortletResource that either holds fixed bytes
 * and a location or derives both from the portlet instance. For an instance-backed resource, data
 * is fetched lazily: opening or reading it runs a bulk WSRP export for that one instance and
 * serializes the result into an in-memory stream. Streams handed out by openResource are tracked
 * by name so that closeResource and closeResources can release them later.
 */
package com.bea.propagation.netuix.online.locator;

import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.wsrp.consumer.management.portlet.BulkOperationNotSupportedException;
import com.bea.wsrp.consumer.management.portlet.BulkPortletManager;
import com.bea.wsrp.consumer.management.portlet.BulkPortletManagerException;
import com.bea.wsrp.consumer.management.portlet.ExportPortletsResponse;
import com.bea.wsrp.consumer.management.portlet.ExportedPortlet;
import com.bea.wsrp.consumer.management.portlet.ExportedPortlets;
import com.bea.wsrp.consumer.management.portlet.FailedPortlet;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSRPPortletLocator implements InventoryLocator {
    /**
     * Appended to a definition or instance label to form the location of the exported WSRP data,
     * as in getLocation.
     */
    public static final String WSRP_EXPORTED_PORTLET_LOCATION_SUFFIX = "_WSRP.dat";

    /**
     * Used only by getName; each resource keeps its own reference to the instance.
     */
    private PortletInstanceInternal portletInstance;
    /**
     * Resources by logical name; this is null after close(), and only setResource recreates it.
     */
    private Map<String, WSRPPortletResource> extraResources;
    /**
     * Streams returned by openResource, keyed by name; created on the first open and dropped by
     * closeResources.
     */
    private Map<String, InputStream> openResources;

    public  WSRPPortletLocator(PortletInstanceInternal instance) {
        portletInstance = instance;
        extraResources = new HashMap<String, WSRPPortletResource>();
        // This resource has neither bytes nor a location, so both its location and its contents
        // are derived from the instance when asked for.
        WSRPPortletResource res = new WSRPPortletResource(instance);
        extraResources.put("WSRP_EXPORTED_PORTLET_KEY", res);
    }

    /**
     * Return non-localized name of this resource.
     */
    public String getName() {
        return portletInstance.getTitle();
    }

    /**
     * Set the contents of the named resource.
     *
     * @param name     Name of the resource
     * @param relPath  The relative path starting from the root of the fxpore's id and
     *                 ending in the file name.  This path must include the resource
     *                 extension.
     * @param contents Contents of the resource.
     */
    public void setResource(String name, String relPath,
                            byte[] contents) {
        // Recreates the map when close() has dropped it, so resources can be set again after
        // closing.
        if (extraResources == null) {
            extraResources = new HashMap<String, WSRPPortletResource>();
        }
        // A resource given bytes reports relPath as its location and never triggers a WSRP export.
        // An existing entry with the same name, including the exported-portlet one, is replaced.
        WSRPPortletResource res = new WSRPPortletResource(contents, relPath);
        extraResources.put(name, res);
    }

    /**
     * Return the set of logical names of the resources referenced by the
     * fxpore.
     */
    public Collection<String> getResourceNames() {
        // Returns the map's live key set, so it reflects later setResource calls.
        return extraResources.keySet();
    }

    /**
     * Return the location of the named resource.  This location specifies
     * only the portion of the location which is within the fxpore's
     * directory heirarchy, including the resource's extention.
     *
     * @param name Name of the resource to find the location for.
     * @return The location of the resource.
     */
    public String getResourceLocation(String name) {
        String location = null;
        // Yields null both for unknown names and after close() has released the maps.
        if (extraResources != null && extraResources.containsKey(name)) {
            WSRPPortletResource res = extraResources.get(name);
            if (res == null) {
                location = null;
            } else {
                location = res.getLocation();
            }
        }
        return location;
    }

    /**
     * Not supported by this locator.
     *
     * @throws UnsupportedOperationException always
     */
    public InputStream openPrimaryResource() throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Open the named resource.
     *
     * @param name Name of the resource to open.
     * @return The opened resource.
     * @throws IOException
     */
    public InputStream openResource(String name)
            throws IOException {
        InputStream stream = null;
        if (extraResources != null && extraResources.containsKey(name)) {
            WSRPPortletResource res = extraResources.get(name);
            if (res == null) {
                stream = null;
            } else {
                // For an instance-backed resource this runs the WSRP export, and a failed or
                // unsupported export returns null, which is still recorded under the name.
                stream = res.getInputStream();
                if (openResources == null) {
                    openResources = new HashMap<String, InputStream>();
                }
                openResources.put(name, stream);
            }
        }
        return stream;
    }

    /**
     * Return the named resource as it currently exists within the fxpore.
     *
     * @param name Name of the resource to return
     */
    public byte[] getResource(String name) throws IOException {
        // Unknown names give null. Fixed bytes are returned directly; otherwise the resource is
        // read through a temporary stream that is closed here rather than tracked in
        // openResources.
        WSRPPortletResource res = extraResources.get(name);
        if (res != null) {
            byte[] data = res.getData();
            if (data != null) {
                return data;
            } else {
                InputStream stream = null;
                try {
                    stream = res.getInputStream();
                    return InventoryIOUtilities.read(stream);
                } finally {
                    InventoryIOUtilities.close(stream);
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Close the named resource if it is open.
     *
     * @param name Name of the resource to close.
     */
    public void closeResource(String name) {
        if (this.openResources != null) {
            // Removing the entry keeps a later closeResources from closing the same stream again.
            InputStream stream = openResources.remove(name);
            if (stream != null) {
                InventoryIOUtilities.close(stream);
            }
        }
    }

    /**
     * If the resources weren't closed yet, close them.
     */
    public void closeResources() {
        if (openResources != null) {
            for (InputStream curStream : openResources.values()) {
                InventoryIOUtilities.close(curStream);
            }
            openResources.clear();
        }
        // With the map nulled, the next openResource starts a fresh one.
        openResources = null;
    }

    /**
     * Release the resource maps of this locator.
     *
     * @throws IOException
     */
    public void close() throws IOException {
        // Streams that are still open are not closed here, so closeResources has to be called
        // first if any were opened.
        openResources = null;
        extraResources = null;
    }

    /**
     * One named resource: either caller-supplied bytes with a location, or a portlet instance from
     * which the location and contents are derived on demand. Each constructor sets only its own
     * fields, leaving the others null.
     */
    private class WSRPPortletResource {
        private String location;
        private byte[] data;
        private PortletInstanceInternal portletInstance;

        public WSRPPortletResource(PortletInstanceInternal portletInstance) {
            this.portletInstance = portletInstance;
        }

        public WSRPPortletResource(byte[] data, String location) {
            this.data = data;
            this.location = location;
        }

        public byte[] getData() {
            return this.data;
        }

        public String getLocation() {
            // An explicit location wins. Without one, a primary instance is named by its
            // definition label and any other instance by its instance label, so a primary instance
            // whose definition label is news gets news_WSRP.dat.
            if (portletInstance != null && location == null) {
                if (portletInstance.getInstanceType() == PortletInstanceInternal.PRIMARY) {
                    return portletInstance.getPortletDefinition().getDefinitionLabel() + WSRP_EXPORTED_PORTLET_LOCATION_SUFFIX;
                } else {
                    return portletInstance.getInstanceLabel() + WSRP_EXPORTED_PORTLET_LOCATION_SUFFIX;
                }
            } else {
                return this.location;
            }
        }

        public InputStream getInputStream() throws IOException {
            if (this.data == null) {
                // The export call takes a list, so the single instance id is wrapped in one.
                PortletInstanceId instanceId = portletInstance.getPortletInstanceId();
                List<PortletInstanceId> ids = new ArrayList<PortletInstanceId>();
                ids.add(instanceId);
                String producerHandle = portletInstance.getProducerHandle();

                String webAppName = portletInstance.getPortletDefinition().getWebAppName();

                BulkPortletManager bpm = BulkPortletManager.Factory.getAdapter();

                InventoryLogger.debug("WSRPInstanceDataExport", "netuix_prop", new Object[]{portletInstance.getTitle(), portletInstance.getInstanceLabel(), portletInstance.getProducerHandle()});
                ByteArrayOutputStream bos = null;
                ObjectOutputStream oos = null;
                try {
                    // Exports just this instance from its producer, in the context of the
                    // definition's web application.
                    ExportPortletsResponse response = bpm.exportPortlets(producerHandle, ids, true, webAppName);
                    List<FailedPortlet> failedExport = response.getFailedPortlets();
                    // Any failed portlet aborts the resource: each failure reason is logged and
                    // null is returned, so callers never receive partial data.
                    if (failedExport.size() > 0) {
                        for (FailedPortlet failure : failedExport) {
                            InventoryLogger.error("WSRPInstanceDataExportFailed", "netuix_prop", new Object[]{portletInstance.getTitle(), portletInstance.getInstanceLabel(), portletInstance.getProducerHandle(), failure.getFailureReason()});
                        }
                        return null;
                    }
                    ExportedPortlets export = response.getExportedPortlets();
                    List<ExportedPortlet> portlets = export.getExportedPortlets();
                    // Exactly one exported portlet is expected for the one id sent; zero or
                    // several are logged as missing and give null.
                    if (portlets.size() == 1) {
                        bos = new ByteArrayOutputStream(1024);
                        oos = new ObjectOutputStream(bos);
                        // The whole ExportedPortlets wrapper, not the single portlet, is
                        // Java-serialized, so a reader of these bytes must deserialize that type.
                        oos.writeObject(export);
                        oos.flush();
                        byte[] objectBytes = bos.toByteArray();
                        // The bytes are copied out before the finally block closes the output
                        // streams, so the returned stream stays readable.
                        return new BufferedInputStream(new ByteArrayInputStream(objectBytes));
                    } else {
                        InventoryLogger.error("WSRPInstanceDataExportMissing", "netuix_prop", new Object[]{portletInstance.getTitle(), portletInstance.getInstanceLabel(), portletInstance.getPortletHandle()});
                        return null;
                    }
                } catch (BulkOperationNotSupportedException bonse) {
                    InventoryLogger.debug("WSRPExportNotSupported", "netuix_prop", new Object[]{portletInstance.getProducerHandle(), portletInstance.getTitle(), portletInstance.getInstanceLabel()});
                    return null;
                } catch (BulkPortletManagerException bpme) {
                    InventoryLogger.error("WSRPExportUnexpectedError", "netuix_prop", bpme, new Object[]{portletInstance.getTitle(), portletInstance.getInstanceLabel()});
                    return null;
                } finally {
                    InventoryIOUtilities.close(bos);
                    InventoryIOUtilities.close(oos);
                }
            } else {
                // Each call wraps the fixed bytes in a fresh stream, so the resource can be opened
                // repeatedly.
                return new BufferedInputStream(new ByteArrayInputStream(data));
            }
        }
    }
}
