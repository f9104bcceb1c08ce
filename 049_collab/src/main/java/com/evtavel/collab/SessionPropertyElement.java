/*
 * Base for session properties and options that keeps an internal name and resolves localized
 * texts. It joins a dot-terminated base key with a fixed suffix and looks the result up in a
 * ResourceBundleCache built from the resource base.
 */
package com.evtavel.collab;

import com.evtavel.collab.resource.ResourceBundleCache;

import java.io.Serializable;
import java.util.Locale;

public abstract class SessionPropertyElement implements Serializable
{
	private String m_sInternalName;
	private String m_sBaseKey;
	private ResourceBundleCache m_bundle;

	SessionPropertyElement( String sResourceBase, String sBaseKey, String sInternalName )
	{
		m_sInternalName = sInternalName;
		// Adds the dot only when it is missing, so a base of either "a.b" or "a.b." yields keys
		// such as "a.b.user_name".
		if (sBaseKey.endsWith( "." ))
		{
			m_sBaseKey = sBaseKey;
		}
		else
		{
			m_sBaseKey = new StringBuffer().append( sBaseKey ).append( "." ).toString();
		}
		m_bundle = new ResourceBundleCache( sResourceBase );
	}

	public String getInternalName()
	{
		return m_sInternalName;
	}

	public String getAdminDescription( Locale locale )
	{
		return getResource( locale, "admin_description" );
	}

	public String getShortUserDescription( Locale locale )
	{
		return getResource( locale, "short_user_description" );
	}

	public String getUserDescription( Locale locale )
	{
		return getResource( locale, "user_description" );
	}

	public String getUserName( Locale locale )
	{
		return getResource( locale, "user_name" );
	}

	protected String getResource( Locale locale, String sKey )
	{
		return m_bundle.getString( locale, new StringBuffer().append( m_sBaseKey ).append( sKey ).toString() );
	}
}
