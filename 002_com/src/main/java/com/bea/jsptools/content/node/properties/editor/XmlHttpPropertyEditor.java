/*
 * The constructor derives three names from one indexed name, and the getters return them
 * unchanged. Every other PropertyEditor method throws an unchecked RuntimeException whatever its
 * arguments, so an instance is usable only for its names.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.io.IOException;
import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

/**
 * A property editor that only carries the names derived from an indexed
 * name. Loading, rendering and value access are not supported.
 */

public class XmlHttpPropertyEditor implements PropertyEditor
{
	private static final long serialVersionUID = 1L;
	
	private String definitionName;
	private String indexedName;
	private String name;
	
	public XmlHttpPropertyEditor(String indexedName)
	{
		// Every bracketed index is removed: "a.b[0][1]" becomes "a.b".
		this.definitionName = Utilities.getDefinitionName(indexedName);
		this.indexedName = indexedName;
		// The local name is defined as the content after the last "dot."
		int start = indexedName.lastIndexOf('.') + 1;
		int end = indexedName.length();
		this.name = indexedName.substring(start, end);
	}

	public String getDefinitionName()
	{
		return definitionName;
	}
	
	public String getIndexedName()
	{
		return indexedName;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void load(ValueSource valueSource, PropertyContext propertyContext) throws ClassNotFoundException, IOException, ParseException, RepositoryException
	{
		// Throwing an unchecked exception makes any load call fail at once instead of running with
		// no value source.
		throw new RuntimeException("This method should never be invoked.");
	}

	public void render(StringBuffer htmlOutput, PropertyContext propertyContext) throws ParseException, RepositoryException, IOException
	{
		throw new RuntimeException("This method should never be invoked.");
	}

	public Value[] getValues(PropertyContext context) throws ParseException, RepositoryException, IOException
	{
		throw new RuntimeException("This method should never be invoked.");
	}
	
	public Value[] getValues(PropertyContext context, String excludethis, int originalcount) throws ParseException, RepositoryException, IOException
	{
		throw new RuntimeException("This method should never be invoked.");
	}
	
	public String getLocalizedTypeName(HttpServletRequest request)
	{
		throw new RuntimeException("This method should never be invoked.");
	}
}
