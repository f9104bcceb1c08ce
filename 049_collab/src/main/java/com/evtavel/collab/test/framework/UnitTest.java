/*
 * Holds one test class's run settings: class name, property map, scope level, excluded providers,
 * and the group that setGroup attaches. isEnabled compares the run's scope parameters from the
 * TestContext against this test's scope. getStringRepresentation builds a localized summary from
 * the context's bundle. toString reads the group's name, so setGroup must be called before it.
 */
package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.StringUtility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Map;

public class UnitTest
{
	private TestContext m_context;
	/**
	 * Values are cast to ParameterValue by getProperty, so every value stored here must be one.
	 */
	private Map m_props;
	private String m_sClassName;
	private int m_iScope;
	private TestGroup m_group;
	private String[] m_excludedProviders; 	// Providers which should not be tested.
	
	public static final int ENABLED = 0;
	public static final int DISABLED_NOT_IN_SCOPE = -1;
	
	public UnitTest( TestContext ctx, String sClassName, Map props
	, String[] excludedProviders, int iScope )
	{
		m_context = ctx;
		m_sClassName = sClassName;
		m_props = props;
		m_excludedProviders = excludedProviders;
		m_iScope = iScope;
	}

	void setGroup( TestGroup group )
	{
		m_group = group;
	}
	
	public TestGroup getGroup()
	{
		return m_group;
	}
	
	/**
	 * Linear scan with equals, so a null provider name is never reported as excluded, and a null
	 * array excludes nothing.
	 */
	public boolean isProviderExcluded( String sProvider )
	{
		boolean bExcluded	= false;
		
		if ( null != m_excludedProviders )
		{
			for ( int i = 0; i < m_excludedProviders.length; i++ )
			{
				if ( m_excludedProviders[i].equals(sProvider) )
				{
					bExcluded	= true;
					break;
				}
			}
		}
		
		return bExcluded;
	}
	
	/**
	 * An empty array yields true; with providers {"a","b"} and exclusions {"a"}, the loop stops at
	 * "b" and returns false.
	 */
	public boolean areAllProvidersExcluded( String[] providers )
	{
		boolean bExcluded = true;
		for ( int i = 0; i < providers.length; i++ )
		{
			if ( !isProviderExcluded(providers[i]) )
			{
				bExcluded = false;
				break;
			}
		}
		return bExcluded;
	}

	public String[] getExcludedProviders()
	{
		// Substitutes an empty array for null, so callers can iterate without a null check.
		return ( null == m_excludedProviders ) ? new String[0]: m_excludedProviders;
	}
	
	public Map getProperties()
	{
		return m_props;
	}
	
	public boolean hasProperty( String sKey )
	{
		return m_props.containsKey(sKey);
	}

	public ParameterValue getProperty( String sKey )
	{
		return (ParameterValue )m_props.get(sKey);
	}
	
	public String getPropertyValue( String sKey )
	{
		// Yields null when the key is absent, instead of failing on a missing ParameterValue.
		return hasProperty(sKey) ? getProperty(sKey).getValueString(): null;
	}
	
	public String getClassName()
	{
		return m_sClassName;
	}
	
	public Class getJunitClass()
	{
		try
		{
			// The class must be on the classpath; a ClassNotFoundException is rethrown unchecked
			// as TestRuntimeException.
			return Class.forName( getClassName() );
		}
		catch ( ClassNotFoundException cnf )
		{
			throw new TestRuntimeException(cnf);
		}
	}

	public int getScope()
	{
		return m_iScope;
	}
	
	public int isEnabled()
	{
		// Disabled only when the run's scope number is below this test's scope and the run's scope
		// text is not this class name. For example, run scope 1 against test scope 2 disables the
		// test, unless the scope names this class.
		int iEnabled;
		
		// If this unit test isn't in the specified scope, then don't test it.
		if ( m_context.getParameters().getScopeInt() < getScope()
		  && !getClassName().equals(m_context.getParameters().getScope()) )
		{
			iEnabled = DISABLED_NOT_IN_SCOPE;
		}
		else
		{
			iEnabled = ENABLED;
		}
		
		return iEnabled;
	}
	
	/**
	 * Returns this unit test as string.
	 */
	public String getStringRepresentation()
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter( sw );
		String sScopeStr = TestConstants.getScopeString( getScope() );
		String sEnabled;
		
		switch ( isEnabled() )
		{
			case DISABLED_NOT_IN_SCOPE: sEnabled = m_context.getBundle().getString("UnitTest.disabled_not_in_scope");
				break;
			case ENABLED: sEnabled = m_context.getBundle().getString("UnitTest.enabled");
				break;
			default: sEnabled = m_context.getBundle().getString("UnitTest.enabled_unknown");
		}
		
		// The bundle pattern receives {0} class name, {1} scope text, {2} comma list of
		// exclusions, {3} enabled text and {4} the property map.
		pw.println( MessageFormat.format(
			  m_context.getBundle().getString("UnitTest.tostring")
			, new Object[]
			{
				  getClassName()
				, sScopeStr
				, ( null == getExcludedProviders()
				    ? ""
				    : StringUtility.getCommaSeparatedList( getExcludedProviders(), true )
				  )
				, sEnabled
				, getProperties()
			}
		) );
		// The writer is flushed and closed before the buffer is read.
		pw.flush();
		pw.close();
		
		return sw.toString();
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append( "{UnitTest class=" );
		buf.append( m_sClassName );
		buf.append( ";group=" );
		// Throws NullPointerException if no group was set.
		buf.append( m_group.getName() );

		buf.append( ";excluded-providers=" );
		buf.append( StringUtility.getCommaSeparatedList(getExcludedProviders(), true) );
		
		buf.append( "}" );
		
		return buf.toString();
	}
}
