package com.bea.content.el.support;

import com.bea.content.ID;
import com.bea.content.Property;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

/**
 * A wrapper class, usable only via EL, for an individual version.
 */
public class VersionWrapperImpl implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Debug debug = Debug
			.getInstance(VersionWrapperImpl.class);
	private NodeWrapperImpl nodeWrapper;
	private Version version;
	/**
	 * Created on the first call to getPropertyMap and reused after that.
	 */
	private Map<String, PropertyWrapperImpl> propMap = null;

	public VersionWrapperImpl(NodeWrapperImpl nodeWrapper, Version version) {
		this.nodeWrapper = nodeWrapper;
		this.version = version;
		if (debug.ON) {
			// The node wrapper is read here only when debugging is on, so a null node wrapper
			// fails at construction only in that mode.
			debug.out("Node wrapper: " + this.nodeWrapper.getId());
		}
	}

	public Version getAsVersion() {
		return version;
	}

	/**
	 * Retrieves the ID object of the node this version is bound to.
	 * @return The node ID.
	 */
	public ID getNodeId() {
		debug.here();
		return version.getNodeId();
	}
	
	/**
	 * Retrieves the name of the version.
	 * @return The name of this version.
	 */
	public String getVersionName() {
		debug.here();
		return version.getVersionName();
	}

	/**
	 * Retrieves the user who modified this version.
	 * @return The user who modified this version.
	 */
	public String getModifiedBy() {
		debug.here();
		return version.getModifiedBy();
	}
	/**
	 * Retrieves the date this version was modified.
	 * @return The date this version was modified.
	 */
	public Calendar getModifiedDate() {
		debug.here();
		return version.getModifiedDate();
	}

	/**
	 * Fetches a property of this version by name.
	 * @param name The name of the property to fetch.
	 * @return The wrapper object for the property.
	 */
	public PropertyWrapperImpl getProperty(String name) {
		debug.here();
		debug.out("version id/name: " + version.getVersionId() + "/" + version.getVersionName());
		// Each call creates a new property wrapper. Whatever Version.getProperty returns for an
		// unknown name is passed to toPropertyWrapper unchanged.
		PropertyWrapperImpl rv = PropertyWrapperImpl.toPropertyWrapper(this, version
				.getProperty(name));
		return rv;
	}

	/**
	 * Fetches all properties of this version.
	 * @return The wrappers for all properties of this version.
	 */
	public PropertyWrapperImpl[] getProperties() {
		debug.here();
		debug.out("version id/name: " + version.getVersionId() + "/" + version.getVersionName());
		Property[] properties = version.getProperties();
		return PropertyWrapperImpl.toPropertyWrappers(this, properties);
	}

	/**
	 * Fetches multiple properties of the specified name.
	 * @param name The name of the properties to fetch.
	 * @return The list of wrappers for the properties that matched.
	 */
	public PropertyWrapperImpl[] getProperties(String name) {
		debug.here();
		debug.out("version id/name: " + version.getVersionId() + "/" + version.getVersionName());
		Property[] properties = version.getProperties(name);
		return PropertyWrapperImpl.toPropertyWrappers(this, properties);
	}

	public Map<String, PropertyWrapperImpl> getPropertyMap() {
		debug.here();
		debug.out("version id/name: " + version.getVersionId() + "/" + version.getVersionName());
		// Every later call returns the same map instance for this wrapper.
		if (propMap == null) {
			propMap = new ContentPropertyMap(this);
		}
		return propMap;
	}

	/**
	 * The output is the class name followed by the version text in brackets, e.g.
	 * "com.bea.content.el.support.VersionWrapperImpl[" + version + "]".
	 */
	public String toString() {
		debug.here();
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName() + "[");
		sb.append(version.toString());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Return the comment associated with this version.
	 * @return The comment associated with this version.
	 */
	public String getComment() {
		// This method and getVersionComment read two different accessors on Version, so their
		// results may differ.
		debug.here();
		return version.getComment();
	}

	/**
	 * Return the comment associated with the version.
	 * @return The comment associated with the version.
	 */
	public String getVersionComment() {
		debug.here();
		return version.getVersionComment();
	}

	/**
	 * Retrieves the status of this version.
	 * @return The status of this version.
	 */
	public int getStatus() {
		debug.here();
		return version.getStatus();
	}
	
	/**
	 * Package-private, so only classes in com.bea.content.el.support can reach the owning node
	 * wrapper.
	 */
	NodeWrapperImpl getNodeWrapper() {
		debug.here();
		return nodeWrapper;
	}
}
