/*
 * Keeps an inventory item entirely in memory: the primary resource is a string given at
 * construction, and extra resources are named byte arrays, each with a location label. There are
 * no children or file paths. Streams from openResource are tracked by name and released by
 * closeResource, closeResources or close, as in the file locator.
 */
package com.bea.propagation.framework.locator;

import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MemoryResidentLocator implements InventoryLocator {

    private String name;
    /**
     * openPrimaryResource encodes this with String.getBytes(), that is, with the platform default
     * charset, each time it is called.
     */
    private String data;

    private Map<String,MemoryResource> extraResources;
    private Map<String,InputStream> openStreams;

    public MemoryResidentLocator(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return this.name;
    }

    /**
     * A later call with the same name replaces the earlier resource. The location is only stored
     * and reported back, never read from.
     */
    public void setResource(String name, String location, byte[] data) {
        if (this.extraResources == null) {
            this.extraResources = new HashMap<String,MemoryResource>();
        }
        MemoryResource resource = new MemoryResource(location, data);
        this.extraResources.put(name, resource);
    }

    public Collection<String> getResourceNames() {
        if (this.extraResources != null) {
            return this.extraResources.keySet();
        }
        return new ArrayList<String>();
    }

    public String getResourceLocation(String name) {
        if (this.extraResources != null) {
            MemoryResource resource = this.extraResources.get(name);
            if (resource != null) {
                return resource.getLocation();
            }
        }
        return null;
    }

    public InputStream openPrimaryResource() throws IOException {
        return new BufferedInputStream(
                new ByteArrayInputStream(this.data.getBytes()));
    }

    /**
     * Each call wraps the stored bytes in a new stream and records it under the name, replacing
     * any stream recorded earlier for that name.
     */
    public InputStream openResource(String name) throws IOException {
        if (this.extraResources == null || !extraResources.containsKey(name)) {
            return null;
        }

        if (this.openStreams == null) {
            this.openStreams = new HashMap<String,InputStream>();
        }
        MemoryResource resource = this.extraResources.get(name);
        InputStream is = resource.getInputStream();
        this.openStreams.put(name, is);
        return is;
    }

    /**
     * Returns the stored array directly, without opening a stream, so nothing needs closing.
     */
    public byte[] getResource(String name) throws IOException {
        if (this.extraResources == null) {
            return null;
        }
        MemoryResource resource = this.extraResources.get(name);
        if (resource != null) {
            return resource.getData();
        }
        return null;
    }

    public void closeResource(String name) {
        if (this.openStreams != null) {
            InputStream stream = this.openStreams.remove(name);
            InventoryIOUtilities.close(stream);
        }
    }

    /**
     * Resetting to null lets openResource create a fresh map on its next call.
     */
    public void closeResources() {
        if (this.openStreams != null) {
            for (InputStream curStream : this.openStreams.values()) {
                InventoryIOUtilities.close(curStream);
            }
            this.openStreams.clear();
        }
        this.openStreams = null;
    }

    public void close() throws IOException {
        closeResources();
    }

    private class MemoryResource {

        private String location;
        private byte[] data;

        public MemoryResource(String location, byte[] data) {
            this.location = location;
            this.data = data;
        }

        public String getLocation() {
            return this.location;
        }

        public byte[] getData() {
            return this.data;
        }

        public InputStream getInputStream() throws IOException {
            return new BufferedInputStream(new ByteArrayInputStream(this.data));
        }
    }
}
