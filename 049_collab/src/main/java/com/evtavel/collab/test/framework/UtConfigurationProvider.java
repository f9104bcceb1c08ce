package com.evtavel.collab.test.framework;

import java.text.MessageFormat;

/**
 * <p>Contains a list of configurations for a Collab provider, so that
 * the number of default configurations can be validated.</p>
 */
public abstract class UtConfigurationProvider
{
	protected TestContext m_context;
	private String m_sProviderName;
	private String m_sSiteName;
	private String m_sNodeName;
	
	protected UtConfigurationProvider( TestContext ctx
	, String sProviderName, String sSiteName, String sNodeName )
	{
		m_context = ctx;
		m_sProviderName = sProviderName;
		m_sSiteName = sSiteName;
		m_sNodeName = sNodeName;
	}
	
	public String getProviderName()
	{
		return m_sProviderName;
	}
	
	public String getSiteName()
	{
		return m_sSiteName;
	}
	
	public String getNodeName()
	{
		return m_sNodeName;
	}
	
	public abstract UtConfiguration[] getConfigurations();

	/**
	 * Makes sure that at least one default configuration for this provider
	 * exists.
	 */
	public void validate() throws TestException
	{
		// Only zero defaults fails validation; more than one default is accepted.
		int iDefaultCount = 0;
		UtConfiguration[] utConfigs = getConfigurations();
		
		for ( int i = 0; i < utConfigs.length; i++ )
		{
			if ( utConfigs[i].isDefault() )
			{
				iDefaultCount++;
			}
		}
		
		if ( iDefaultCount < 1 )
		{
			// Message arguments are the node, the site and the site xml parameter, in that order.
			throw new TestException( MessageFormat.format(
				m_context.getBundle().getString("UtConfigurationProvider.require_one_default_configuration"),
				new Object[]{ getNodeName(), getSiteName(), m_context.getParameters().getSiteXml() } ) );
		}
	}
}
