/*
 * Base for configuration elements that carry a node name and a map of string properties.
 * Subclasses fill the map through putProperty and putProperties, and equality and hashing cover
 * both the name and the whole map.
 */
package com.evtavel.collab.test.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Common superclass of site entities.
 */
public abstract class SiteEntity
{
	// Constants

	public static final String PROPERTY_DEFAULT	= "default";

	// Members
	protected TestContext m_context;

	private HashMap m_props;
	private String m_sNodeName;

	// Methods

	public SiteEntity(TestContext ctx, String sNodeName)
	{
		m_context = ctx;
		m_sNodeName = sNodeName;
		m_props = new HashMap();
	}

	public String getProperty(String sProperty)
	{
		return (String)m_props.get(sProperty);
	}

	protected void putProperty(String sProperty, String sValue)
	{
		m_props.put(sProperty, sValue);
	}

	protected void putProperties(Map props)
	{
		m_props.putAll(props);
	}

	public boolean isDefault()
	{
		String sDefault = getProperty(PROPERTY_DEFAULT);

		// A missing property means false; otherwise only "true", in any letter case, gives true.
		return (null == sDefault ? false : Boolean.valueOf(sDefault).booleanValue());

	}

	public String getNodeName()
	{
		return m_sNodeName;
	}
	
	public String toString()
	{
		return getNodeName() + ": " + m_props.toString();
	}
	
	public int hashCode()
	{
		// Combines the same two parts that equals compares, so equal entities hash alike.
		return m_sNodeName.hashCode() ^ m_props.hashCode();
	}
	
	public boolean equals(Object o)
	{
		SiteEntity that = (SiteEntity)o;
		
		return that.m_sNodeName.equals(m_sNodeName) &&
			that.m_props.equals(m_props);
	}
}
