package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.StringUtility;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Map;

/**
 * <p>Defines the features and properties associated with a unit test
 * configuration, e.g., a specific Collab provider's testable capabilities, 
 * necessary property values, etc.</p>
 */
public abstract class UtConfiguration
{
	protected TestContext m_context;
	
	private int m_iNumber;
	
	public static final int ENABLED = 0;
	public static final int DISABLED_PROVIDER_NOT_ENABLED = -1;
	public static final int DISABLED_CONFIGURATION_NOT_ENABLED = -2;
	public static final int DISABLED_SITE_FILTER_RESTRICTED = -3;
	
	/**
	 * Built lazily on first request and cached for the life of this configuration.
	 */
	private Map[] m_sessionsProps;
	
	public UtConfiguration( TestContext ctx, int iNumber )
	{
		m_context = ctx;
		m_iNumber = iNumber;
	}
	
	/**
	 * Returns the index number of this configuration.
	 */
	public int getNumber()
	{
		return m_iNumber;
	}

 	/**
 	 * Synchronized so createSessionsProperties runs only once and every caller gets the same
 	 * array.
 	 */
 	public synchronized Map[] getSessionsProperties()
 	{
		if ( null == m_sessionsProps )
		{
			m_sessionsProps = createSessionsProperties();
		}
		
 		return m_sessionsProps;
 	}
	
 	public Map getSessionProperties( int iSessionNumber )
 	{
		Map[]	sessionsProps	= getSessionsProperties();
		
		// Session numbers are 1-based. With 3 sessions, 1..3 are valid and 3 maps to index 2,
		// while 0 or 4 throws.
		if ( iSessionNumber > sessionsProps.length || iSessionNumber < 1 )
		{
			throw new IllegalArgumentException( MessageFormat.format(
				  m_context.getBundle().getString("UtConfiguration.bad_session_number")
				, new Object[]{ new Integer(iSessionNumber), new Integer(sessionsProps.length) }
			) );
		}
		
		return sessionsProps[ iSessionNumber - 1 ];
	}

	/**
	 * Returns this configuration's account set details (from the site xml).
	 */
	public AccountSet getAccountSet()
	{
		// Returns null when no account set id equals the run's account-set parameter. validate()
		// turns that case into a TestException.
		AccountSet[]	sets	= getAccountSets();
		AccountSet		set		= null;
		
		for ( int i = 0; i < sets.length; i++ )
		{
			if ( sets[i].getId().equals(
				m_context.getParameters().getAccountSet()) )
			{
				set	= sets[i];
				break;
			}
		}
		
		return set;
	}
	
	/**
	 * Returns the account sets for this configuration, as defined in the site 
	 * characterization xml. Since each configuration is associated with a 
	 * particular provider's node, each configuration has access to the account
	 * sets for the node.
	 */
	protected abstract AccountSet[] getAccountSets();
	
 	protected abstract Map[] createSessionsProperties();
 	
 	/**
 	 * Returns the associated Collab provider's name.
 	 */
	public abstract String getProviderName();
	
	/**
	 * Checks to see if this configuration's account set's id exists in the 
	 * site characterization.
	 * @throws TestException if the config's account set's id is not found
	 * in the site characterization file.
	 */
	public void validate() throws TestException
	{
		String sAccountSet = m_context.getParameters().getAccountSet();
		AccountSet[] accountSets = getAccountSets();
		
		// Search the account sets for a matching id.
		boolean bFound = false;
		for ( int i = 0; i < accountSets.length; i++ )
		{
			if ( accountSets[i].getId().equals(sAccountSet) )
			{
				bFound = true;
				break;
			}
		}
		
		// Hosts are checked only once the account set is found, and only when host verification is
		// switched on for the run.
		if ( !bFound )
		{
			throw new TestException( MessageFormat.format(
				m_context.getBundle().getString("UtConfiguration.accountset_error" ),
				new Object[] { new Integer( getNumber() ), getProviderName(),
					getAccountSetEntity(), sAccountSet } ) );
		}
		else if ( m_context.getParameters().isVerifyHosts() )
		{
			validateHosts();
		}
	}
	
	public abstract void validateHosts() throws TestException;
	
	protected void validateHost( String sHostname ) throws TestException
	{
		try
		{
			// Only resolvability is checked; the resolved address is discarded.
			InetAddress.getByName(sHostname);
		}
		catch ( UnknownHostException uhe )
		{
			throw new TestException( MessageFormat.format(
				m_context.getBundle().getString("UtConfiguration.unknown_host"),
				sHostname ) );
		}
	}

	/**
	 * Returns whether or not this configuration is enabled for testing.
	 * If the configuration is disabled for this run, then a reason code 
	 * is returned. Otherwise, ENABLED is returned.
	 */
	public int isEnabled()
	{
		// The order decides the reason code. The first failing check wins, so a disabled provider
		// is reported even if the configuration is also disabled.
		int iEnabled;
		
		// Check provider first
		if ( !m_context.getParameters().isProviderEnabled(getProviderName()) )
		{
			iEnabled = DISABLED_PROVIDER_NOT_ENABLED;
		}
		
		// Check configuration second
		else if ( !m_context.getParameters().isConfigEnabled(getNumber(),isDefault()) )
		{
			iEnabled = DISABLED_CONFIGURATION_NOT_ENABLED;
		}
		
		// Check site filter third
		else if ( !passesSiteFilter() )
		{
			iEnabled = DISABLED_SITE_FILTER_RESTRICTED;
		}
		
		else
		{
			iEnabled = ENABLED;
		}
		
		return iEnabled;
	}

	/**
	 * Returns whether or not this configuration is the default.
	 * This is necessary since the default configuration receives special
	 * command line configuration enabling syntax.
	 */
	public abstract boolean isDefault();
	
	public abstract SiteEntity[] getSiteEntities();
	
	public abstract SiteEntity getAccountSetEntity();
	
	/**
	 * Determines whether or not this configuration wants to be included in
	 * this run, based on the according site filter.
	 * @return true if no entity is filtered out.
	 */
	protected boolean passesSiteFilter()
	{
		// Null entities are skipped, so they count as passing. An empty entity array passes.
		boolean bPass = true;
		SiteEntity[] entities = getSiteEntities();
		
		for ( int i = 0; i < entities.length; i++ )
		{
			if ( null != entities[i]
			  && !m_context.getParameters().getSiteFilter().entityPasses(entities[i]) )
			{
				// As soon as an entity doesn't pass, break.
				bPass = false;
				break;
			}
		}
		
		return bPass;
	}
	
	/**
	 * Returns this configuration as string. Intended to be used for logging.
	 */
	public String getStringRepresentation()
	{
		// The first call here also triggers creation of the session properties.
		Map[]	sessionsProps	= getSessionsProperties();
		StringBuffer buf	= new StringBuffer();
		String sEnabled;
		
		switch ( isEnabled() )
		{
			case DISABLED_PROVIDER_NOT_ENABLED: sEnabled = m_context.getBundle().getString("UtConfiguration.disabled_provider_not_enabled");
				break;
			case DISABLED_CONFIGURATION_NOT_ENABLED: sEnabled = m_context.getBundle().getString("UtConfiguration.disabled_configuration_not_enabled");
				break;
			case DISABLED_SITE_FILTER_RESTRICTED: sEnabled = m_context.getBundle().getString("UtConfiguration.site_filter_restricted");
				break;
			case ENABLED: sEnabled = m_context.getBundle().getString("UtConfiguration.enabled");
				break;
			default: sEnabled = m_context.getBundle().getString("UtConfiguration.enabled_unknown");
		}
		
		buf.append( MessageFormat.format(
			  m_context.getBundle().getString("UtConfiguration.tostring_header")
			, new Object[]{ getProviderName(), sEnabled } ) );
		buf.append( System.getProperty("line.separator") );

		StringBuffer propsBuf = new StringBuffer();
		for ( int i = 0; i < sessionsProps.length; i++ )
		{
			// Sessions are printed from 1, matching the numbering that getSessionProperties
			// accepts.
			propsBuf.append(i+1);
			propsBuf.append( ": " );
			propsBuf.append( sessionsProps[i] );
			propsBuf.append( System.getProperty("line.separator") );
		}
		buf.append( StringUtility.indent(
			MessageFormat.format(
			  m_context.getBundle().getString("UtConfiguration.tostring_properties")
			, new Object[]{ propsBuf.toString() } )
			, 3 ) );
		
		return buf.toString();
	}
	
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append( "{UtConfiguration number=" );
		buf.append( getNumber() );
		buf.append( ";provider=" );
		buf.append( getProviderName() );
		buf.append( "}" );
		
		return buf.toString();
	}
}
