package com.bea.content.el.support;

import com.bea.p13n.util.debug.Debug;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Map object used to retrieve properties in a map form.  This 
 * implementation of a map is actually pretty "merky" and may or may not
 * fulfill the exact definition of a Map class but was needed for use 
 * within the EL specification.<p>
 * 
 * When interacting with the map, only specific properties are retrieve as
 * requested and not the entire list of subsequent properties.  This allows
 * the map to be used for getting a specific property but not iterating 
 * through all the properties...expression: ${mymap['foo'].value} will 
 * only load the 'foo' property and nothing more.  Any operation that looks
 * at the map as a whole (size, keySet, values, containsKey, ...) loads all
 * the properties, after which requests for a property are answered from the
 * "internal" map instead of going back to getProperty(String).
 * New values cannot be added via put(...).
 */
public class ContentPropertyMap implements Map<String,PropertyWrapperImpl> {

	private static final Debug debug = Debug.getInstance(ContentPropertyMap.class);

	private NodeWrapperImpl nodeWrapper = null;
	private VersionWrapperImpl versionWrapper = null;
	/**
	 * Becomes true after the first whole-map operation and is never reset; after that, whole-map
	 * calls answer from propMap without asking the wrapper again.
	 */
	private boolean allPropsInitialized = false;
	private Map<String,PropertyWrapperImpl> propMap = null;

	/**
	 * Every mutator throws, so callers cannot change what the map holds through the Map interface.
	 */
	public void clear() {
		debug.here();
		throw new UnsupportedOperationException("clear() is not supported on NodePropertyMap.");
	}

	public boolean containsKey(Object key) {
		debug.here();
		loadAllProperties();
		// Even a key check loads every property, because there is no way to tell a missing key
		// from one not yet fetched.
		return propMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		debug.here();
		loadAllProperties();
		return propMap.containsValue(value);
	}

	public Set<Map.Entry<String,PropertyWrapperImpl>> entrySet() {
		debug.here();
		loadAllProperties();
		return propMap.entrySet();
	}

	public PropertyWrapperImpl get(Object objPropName) {
		
		debug.here();

		PropertyWrapperImpl rv = null;
		
		// A null key returns null without touching the wrapper; other keys are looked up by
		// toString(), so get(5) looks for "5".
		if (objPropName != null) {
			rv = this.getProperty(objPropName.toString());	
		} 

		return rv;

	}

	public boolean isEmpty() {
		debug.here();
		loadAllProperties();
		return propMap.isEmpty();
	}

	public Set<String> keySet() {
		debug.here();
		loadAllProperties();
		return propMap.keySet();
	}

	public PropertyWrapperImpl put(String key, PropertyWrapperImpl value) {
		debug.here();
		throw new UnsupportedOperationException("put(String,PropertyWrapperImpl) is not supported on ContentPropertyMap.");
	}

	public void putAll(Map<? extends String, ? extends PropertyWrapperImpl> m) {
		debug.here();
		throw new UnsupportedOperationException("putAll(m) is not supported on ContentPropertyMap.");
	}

	public PropertyWrapperImpl remove(Object key) {
		debug.here();
		throw new UnsupportedOperationException("remove(key) is not supported on ContentPropertyMap.");
	}

	public int size() {
		debug.here();
		loadAllProperties();
		return propMap.size();
	}

	public Collection<PropertyWrapperImpl> values() {
		debug.here();
		loadAllProperties();
		return propMap.values();
	}

	/**
	 * Exactly one of nodeWrapper or versionWrapper is set, depending on which constructor ran.
	 */
	ContentPropertyMap(NodeWrapperImpl nodeWrapper) {
		debug.here();
		this.nodeWrapper = nodeWrapper;
		this.propMap = new HashMap<String,PropertyWrapperImpl>();
	}
	
	ContentPropertyMap(VersionWrapperImpl versionWrapper) {
		debug.here();
		this.versionWrapper = versionWrapper;
		this.propMap = new HashMap<String,PropertyWrapperImpl>();
	}

	private PropertyWrapperImpl getProperty(String propName) {

		debug.here();

		// we have this local "map" so that we can keep references to the 
		// properties retrieved from the node.  These are considered
		// the properties from the 'getProperty' method (i.e. doesn't bring in 
		// all properties).  It will prevent repeated subsequent calls to go 
		// back to the node wrapper since we are already in a map.

		debug.out("Retrieving property '"+propName+"' from map first.");
		// A hit returns the cached instance; a miss is not cached, so asking again for an absent
		// property goes back to the wrapper every time.
		PropertyWrapperImpl rv = propMap.get(propName);

		if (rv == null) {
			
			debug.out("Property '"+propName+"' not found in map.  Retrieving from getProperty()");
			
			// The node wrapper is checked first; the version wrapper is used only when no node
			// wrapper was given.
			if (null != this.nodeWrapper) {
				debug.out("Retrieving from nodeWrapper first.");
				rv = this.nodeWrapper.getProperty(propName);
			} else if (null != this.versionWrapper) {
				debug.out("Retrieving from versionWrapper first.");
				rv = this.versionWrapper.getProperty(propName);
			}

			// we found property so add to internal map
			if (rv != null) {
				debug.out("Property '"+propName+"' successfully retrieved from getProperty().");
				// The print string is built only with debug on, so it costs nothing otherwise.
				if (debug.ON) debug.out(rv.getAsProperty().toPrintString());
				propMap.put(propName, rv);
			} else {
				debug.out("Property '"+propName+"' was not found...");
			}


		}

		return rv;

	}

	private PropertyWrapperImpl[] getProperties() {
		
		debug.here();
		
		// If neither wrapper is set, this empty array leaves the map empty after loading.
		PropertyWrapperImpl[] rv = new PropertyWrapperImpl[0];
		
		if (null != this.nodeWrapper) {
			rv =  this.nodeWrapper.getProperties();
		} else if (null != this.versionWrapper) {
			rv = this.versionWrapper.getProperties();
		}
		
		return rv;
		
	}

	private void loadAllProperties() {

		debug.here();
		
		if (!allPropsInitialized) {

			debug.out("Entire property map not initialized.  Loading now...");
			
			PropertyWrapperImpl[] props =  getProperties();

			for (PropertyWrapperImpl prop : props) {
				debug.out("Adding property '"+(prop.getName())+"'...");
				// Entries already fetched one at a time are kept, so objects handed out by get()
				// stay the same instances; with duplicate names, the first one wins.
				if (!this.propMap.containsKey(prop.getName())) {
					this.propMap.put(prop.getName(), prop);
				}

			}

			// Set only after the loop finishes, so if fetching throws, the next whole-map call
			// tries again.
			allPropsInitialized = true;

		}

	}


}
