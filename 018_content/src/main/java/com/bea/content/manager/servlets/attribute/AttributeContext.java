/*
 * Holds named attributes in a HashMap that is created in the constructor; set and get pass
 * straight through, and toString lists one entry per line.
 */
package com.bea.content.manager.servlets.attribute;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * An AttributeContext holds named attributes that are handed to
 * attribute resolvers.
 * </p>
 */
public class AttributeContext {

	private Map<String, Object> attributes;

	public AttributeContext() {
		super();
		attributes = new HashMap<String, Object>();
	}

	/**
	 * A stored null keeps its key, so it still shows in toString, while getAttribute returns null
	 * for both it and a missing name.
	 */
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public String toString() {
		StringBuilder rv = new StringBuilder();
		if (null != attributes) {
			int ctr = 0;
			rv.append("AttributeContext {\n");
			for (String key : attributes.keySet()) {
				Object value = attributes.get(key);
				rv.append("\t" + key + ":");
				if (null != value) {
					// Null values print as <null> instead of failing.
					rv.append(value.toString() + "\n");
				} else {
					rv.append("<null>\n");
				}
			}
			rv.append("}\n");
		} else {
			rv.append("** ATTRIBUTE CONTEXT NOT INITIALIZED **");
		}

		return rv.toString();
	}
}
