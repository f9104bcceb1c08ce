/*
 * Describes one configurable session property: its optional and sensitive flags, a default value,
 * and localized texts read through the inherited resource lookup. The option list stays null until
 * addOption is first called, and isOptionProperty tests exactly that. getDefaultOption and
 * getOption scan the list.
 */
package com.evtavel.collab;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class SessionProperty extends SessionPropertyElement implements Serializable
{
	private ArrayList m_options;
	private boolean m_bOptional;
	private boolean m_bSensitive;
	private String m_sDefaultValue;

	SessionProperty( String sResourceBase, String sBaseKey, String sName, 
		boolean bOptional, boolean bSensitive, String sDefaultValue )
	{
		super( sResourceBase, sBaseKey, sName );
		m_bOptional = bOptional;
		m_bSensitive = bSensitive;
		m_sDefaultValue = sDefaultValue;
	}

	public String getSampleValue( Locale locale )
	{
		String sSampleValue = getResource( locale, "sample_value" );
		// A missing sample is stored as an empty resource string, which this maps to null for
		// callers.
		return sSampleValue.equals( "" ) ? null : sSampleValue;
	}

	public boolean isOptional()
	{
		return m_bOptional;
	}

	public boolean isOptionProperty()
	{
		return null != m_options;
	}

	public boolean hasDefaultOption()
	{
		return null != getDefaultOption();
	}

	/**
	 * Scans every option without stopping, so when several are marked default the last one added
	 * wins. With no options the result is null.
	 */
	public SessionOption getDefaultOption()
	{
		SessionOption def = null;
		if ((null != m_options) && (m_options.size() > 0))
		{
			Iterator it = m_options.iterator();
			while (it.hasNext())
			{
				SessionOption opt = (SessionOption) it.next();
				if (opt.isDefault())
				{
					def = opt;
				}
			}
		}
		return def;
	}

	/**
	 * Also a full scan, so two options with the same internal name resolve to the one added last.
	 * No match, or no options, gives null.
	 */
	public SessionOption getOption( String sName )
	{
		SessionOption finalOpt = null;
		if ((null != m_options) && (m_options.size() > 0))
		{
			Iterator it = m_options.iterator();
			while (it.hasNext())
			{
				SessionOption opt = (SessionOption) it.next();
				if (opt.getInternalName().equals( sName ))
				{
					finalOpt = opt;
				}
			}
		}
		return finalOpt;
	}

	public boolean isSensitive()
	{
		return m_bSensitive;
	}

	public String getDefaultValue()
	{
		return m_sDefaultValue;
	}

	/**
	 * Needs isOptionProperty() to be true, because before any addOption the list is null and the
	 * size call throws.
	 */
	public SessionOption[] getOptions()
	{
		SessionOption[] options = new SessionOption[m_options.size()];
		m_options.toArray( options );
		return options;
	}

	void addOption( SessionOption option )
	{
		if (null == m_options)
		{
			m_options = new ArrayList();
		}
		m_options.add( option );
	}

	/**
	 * Localized fields use the default locale, and the option list is left out of the text.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append( "{" );

		buf.append( "internal-name=" );
		buf.append( getInternalName() );

		buf.append( ";user-name=" );
		buf.append( getUserName( Locale.getDefault() ) );

		buf.append( ";admin-description=" );
		buf.append( getAdminDescription( Locale.getDefault() ) );

		buf.append( ";short-user-description=" );
		buf.append( getShortUserDescription( Locale.getDefault() ) );

		buf.append( ";user-description=" );
		buf.append( getUserDescription( Locale.getDefault() ) );

		buf.append( ";sample-value=" );
		buf.append( getSampleValue( Locale.getDefault() ) );

		buf.append( ";optional=" );
		buf.append( isOptional() );

		buf.append( ";sensitive=" );
		buf.append( isSensitive() );

		buf.append( ";default=" );
		buf.append( getDefaultValue() );

		buf.append( "}" );
		return buf.toString();
	}
}
