package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * An implementation of <code>ValueSource</code> which retrieves values from a
 * node within the repository.
 * 
 */
public class DatabaseValueSource implements ValueSource {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 */
	public DatabaseValueSource() {
	}

	/**
	 * This returns 1 when the property is missing or holds a single null value, so callers always
	 * count at least one entry.
	 */
	public int getMultiValueNestedCount(String indexedName,
			PropertyContext context) throws RepositoryException {
		int count = 1;

		List<Value> values = getPropertyValues(indexedName, context);
		if (values != null) {
			count = values.size();
		}
		return count;
	}

	public Value getPropertyValue(String indexedName, String definitionName,
			PropertyContext context) throws ParseException, RepositoryException {

		return getPropertyValueFromDB(indexedName, definitionName, context);
	}

	/*
	 * Returns the property values for the multiValued property indexedName from
	 * current version
	 */
	public List<Value> getPropertyValues(String indexedName,
			PropertyContext context) throws RepositoryException {

		List<Value> values = null;

		Property property = getProperty(indexedName, context);
		if (property != null) {
			Value[] array = property.getValues();

			// A missing property or a null array yields null, not an empty list.
			if (array != null) {

				// A single value whose content is null counts as no values, and null is returned.
				if (array.length == 1 && array[0].getValue() == null) {
					// occurence of single null value
					values = null;

				} else {
					values = new ArrayList<Value>(array.length);

					for (int index = 0; index < array.length; index++) {
						values.add(array[index]);
					}
				}
			}
		}
		return values;
	}

	/*
	 * Returns the property value for SV 'indexedName' from current version
	 */
	private Value getPropertyValueFromDB(String indexedName,
			String definitionName, PropertyContext context)
			throws RepositoryException {

		Property property = getProperty(indexedName, context);
		Value value = null;
		if (property != null) {
			value = property.getValue();
		}
		PropertyDefinition definition = Utilities.getPropertyDefinition(definitionName, context);
		// binary property: an empty binary falls back to the default value
		if (definition.getType() == PropertyDefinition.BINARY) {
			if (Utilities.emptyBinary(value)) {
				value = Utilities.getDefaultValue(definitionName, context);
			}
		}

		/*
		 * Check for null (SV) values
		 */
		else {
			// A missing property, a null Value and a null content all fall back to the
			// definition's default value.
			if (value == null || value.getValue() == null) {
				value = Utilities.getDefaultValue(definitionName, context);
			}
		}
		return value;
	}

	/**
	 * Retrieves the property indexedName from the appropriate version.
	 * 
	 * @param indexedName
	 *            absolute path to the property
	 * @param context
	 *            context for the current property
	 * @return the property
	 * @throws RepositoryException
	 */
	private Property getProperty(String indexedName, PropertyContext context)
			throws RepositoryException {
		Property property = null;
		VirtualNode vnode = null;
		// The virtual node is consulted only for managed repositories. Otherwise, or when none is
		// set, the property is read from the plain node.
		if (context.isManagedRepo()) {
			vnode = context.getVirtualNode();
		}
		// working from a specific version
		if (vnode != null) {
			// Properties are read from the current version of the virtual node.
			Version currentVersion = vnode.getCurrentVersion();
			property = currentVersion.getProperty(indexedName);
		} else {
			Node node = context.getNode();
			property = node.getProperty(indexedName);
		}
		return property;
	}

}
