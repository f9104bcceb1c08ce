package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

/**
 * This interface is implemented by an object that will provide a mapping
 * of property names to their values.
 */

public interface ValueSource extends Serializable
{
	/**
	 * Indexed names carry bracketed positions such as "name[0]".
	 */
	public int getMultiValueNestedCount(String indexedPropertyName, PropertyContext context) throws ParseException, RepositoryException, IOException;
	/**
	 * propertyName is the definition name without indexes.
	 */
	public Value getPropertyValue(String indexedPropertyName, String propertyName, PropertyContext context) throws ParseException, RepositoryException, IOException;
	/**
	 * Callers may receive null when no source is loaded.
	 */
	public List<Value> getPropertyValues(String indexedPropertyName, PropertyContext context) throws ParseException, RepositoryException, IOException;
}
