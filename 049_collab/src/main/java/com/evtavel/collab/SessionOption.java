/*
 * One selectable choice of a session property, carrying a default flag and its own nested
 * SessionProperty sub-properties. getSubProps gives package code the live list to fill, while
 * getSubProperties returns a fresh array snapshot.
 */
package com.evtavel.collab;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SessionOption extends SessionPropertyElement implements Serializable
{
	private boolean	 m_bDefault;
	private ArrayList m_props;

	SessionOption( String sResourceBase, String sBaseKey, String sName, 
		boolean bDefault )
	{
		super( sResourceBase, sBaseKey, sName );
		m_bDefault = bDefault;
		m_props = new ArrayList();
	}

	public boolean isDefault()
	{
		return m_bDefault;
	}

	/* returns the live list, not a copy */
	List getSubProps()
	{
		return m_props;
	}

	public SessionProperty[] getSubProperties()
	{
		SessionProperty[] props = new SessionProperty[m_props.size()];
		m_props.toArray( props );
		return props;
	}

	public boolean hasSubProperties()
	{
		return m_props.size() > 0;
	}
}
