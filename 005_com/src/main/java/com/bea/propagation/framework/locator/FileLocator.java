/*
 * Wraps one java.io.File as an inventory locator: the file is the primary resource, child locators
 * come from resolving names against it, and named extra resources can be attached either as files
 * beside it or as in-memory byte arrays. Streams handed out by openResource are tracked by name so
 * closeResource, closeResources or close can release them. The primary stream is not tracked, and
 * getResource closes its own stream.
 */
package com.bea.propagation.framework.locator;

import com.bea.propagation.framework.HierarchicalInventoryLocator;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Locator for directory and file resources on the filesystem.
 */
public class FileLocator implements HierarchicalInventoryLocator {

    private File file;
    /**
     * Created on the first setResource; while null, the lookup methods behave as if there are no
     * extra resources.
     */
    private Map<String,FileLocatorResource> extraResources;
    /**
     * Created on the first openResource and reset to null by closeResources.
     */
    private Map<String,InputStream> openStreams;

	public FileLocator(File file) {
		this.file = file;
	}

	public String getName() {
		return file.getName();
	}

	public boolean exists() {
		return file.exists();
	}

	public String getAbsolutePath() {
		return file.getAbsolutePath();
	}

	public boolean isDirectory() {
		return file.isDirectory();
	}

	/**
	 * There is no existence check, so the child may not exist; callers such as TOCImporter test
	 * exists() afterwards.
	 */
	public HierarchicalInventoryLocator getChild(String child) {
		return new FileLocator(new File(this.file, child));
	}

    /**
     * Returns children, being files in the given folder.
     */
	public Collection<HierarchicalInventoryLocator> getChildren() {
		File[] children = this.file.listFiles();
		Collection<HierarchicalInventoryLocator> locators =
			new ArrayList<HierarchicalInventoryLocator>();
		for (File child : children) {
			locators.add(new FileLocator(child));
		}
		return locators;
	}

    /**
     * The location is resolved against the parent folder of this locator's file, so for a node
     * file it names a path beside it. Only the final name is kept as the location: for sub/a.txt
     * the stored location is a.txt. A later call with the same name replaces the earlier resource.
     */
    public void setResource(String name, String location) {
        if (this.extraResources == null) {
            this.extraResources = new HashMap<String,FileLocatorResource>();
        }
        File parent = this.file.getParentFile();
        File extraFile = new File(parent, location);
        FileLocatorResource resource = new FileLocatorResource(extraFile);
        this.extraResources.put(name, resource);
    }

    /**
     * The resource is served from data instead of disk, and the location is kept exactly as given.
     */
    public void setResource(String name, String location, byte[] data) {
        if (this.extraResources == null) {
            this.extraResources = new HashMap<String,FileLocatorResource>();
        }
        FileLocatorResource resource = new FileLocatorResource(data, location);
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
            FileLocatorResource resource = this.extraResources.get(name);
            if (resource != null) {
                return resource.getLocation();
            }
        }
        return null;
    }

	public InputStream openPrimaryResource() throws IOException {
		return new BufferedInputStream(new FileInputStream(this.file));
	}

    /**
     * Each call opens a fresh stream and records it under the name. A second open of the same name
     * replaces the recorded stream, so closeResource then closes only the latest one.
     */
    public InputStream openResource(String name) throws IOException {
        if (this.extraResources == null || !extraResources.containsKey(name)) {
            return null;
        }
        FileLocatorResource resource = this.extraResources.get(name);
        if (resource == null) {
            return null;
        }

        if (this.openStreams == null) {
            this.openStreams = new HashMap<String,InputStream>();
        }
        InputStream is = resource.getInputStream();
        this.openStreams.put(name, is);
        return is;
    }

    /**
     * Returns the in-memory data when present. Otherwise it reads the whole file and closes the
     * stream before returning, so nothing is added to openStreams.
     */
    public byte[] getResource(String name) throws IOException {
        if (this.extraResources == null) {
            return null;
        }
        FileLocatorResource resource = this.extraResources.get(name);
        if (resource != null) {
            byte[] data = resource.getData();
            if (data != null) {
                return data;
            }
            InputStream is = null;
            try {
                is = resource.getInputStream();
                return InventoryIOUtilities.read(is);
            } finally {
                InventoryIOUtilities.close(is);
            }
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
     * Setting the map to null lets a later openResource start a fresh one.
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

    public String toString() {
        return getAbsolutePath();
    }

    /**
     * Holds either a file or a byte array; getInputStream reads the array whenever it is non-null,
     * and the file otherwise.
     */
    private class FileLocatorResource {

        private File file;
        private byte[] data;
        private String location;

        public FileLocatorResource(File file) {
            this.file = file;
            this.location = file.getName();
        }

        public FileLocatorResource(byte[] data, String location) {
            this.data = data;
            this.location = location;
        }

        public String getLocation() {
            return this.location;
        }

        public File getFile() {
            return this.file;
        }

        public byte[] getData() {
            return this.data;
        }

        public InputStream getInputStream() throws IOException {
            if (this.data == null) {
                return new BufferedInputStream(new FileInputStream(this.file));
            } else {
                return new BufferedInputStream(
                        new ByteArrayInputStream(this.data));
            }
        }
    }
}
