/*
 * Builds the list of test sites from the site XML file named by the context's parameters and picks
 * the one the run should use. createDefault parses the file through ResourceHelper and turns each
 * site element into a TestSite. It keeps parse state in static fields shared by all instances.
 * getSite chooses a site by name or by the default flag, validate enforces the rules on names and
 * defaults, and postCreate redeploys services on the chosen site when redeploy is enabled.
 */
package com.evtavel.collab.test.framework;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.util.ObjectUtility;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The SiteConfig class encapsulates the data that comes from
 * the <unittest_site.xml> file.
 */
public class SiteConfig 
{
	public static final String XML_SITE_FILENAME = "unittest_site.xml";
	public static final String XML_SITE_FILE = "com/evtavel/collab/test/framework/unittest_site.xml";

	// Members
	private TestContext m_context;
	private TestSite[] m_sites;

	/**
	 * Time of the last modification-time check, in milliseconds, shared across all callers.
	 */
	private static long				s_lLastCheck;
	/**
	 * Modification time recorded after the previous createDefault call; a newer file time triggers
	 * a reparse.
	 */
	private static long				s_lLastModified;
	/**
	 * Name of the site file last parsed; a different name triggers a reparse.
	 */
	private static String			s_sLastSiteXml;
	private static Document			s_doc;
	
	/**
	 * Minimum gap in milliseconds between file-time checks.
	 */
	private static final long		REFRESH_TIME = 500;

	// Methods

	private SiteConfig(TestContext context, TestSite[] sites)
	{
		m_context = context;
		m_sites = sites;
	}

	/**
	 * Returns a SiteConfig object initialized through the XML file associated with
	 * the TestContext that is passed in.
	 * 
	 * @param ctx TestContext. 
	 * @return the initialized SiteConfig object.
	 */
	public static SiteConfig createDefault(TestContext ctx) throws TestException
	{
		long lLastModified = 0;
		long lCheckTime = System.currentTimeMillis();
		
		String sConfigFile = ctx.getParameters().getSiteXml();

		// Checks the file time only when more than 500 ms have passed. With the last check at 1000
		// and now at 1400, the gap is 400, so lLastModified stays 0. ResourceHelper.lastModified
		// returns -1 for a missing or non-file resource.
		if ((lCheckTime - s_lLastCheck) > REFRESH_TIME)
		{
			lLastModified = ResourceHelper.lastModified(sConfigFile);
			
			s_lLastCheck = lCheckTime;
		}
		
		if (	(null == s_doc) ||
				(! ObjectUtility.objectsAreEqual(sConfigFile, s_sLastSiteXml)) ||
				(lLastModified > s_lLastModified) )
		{
			try
			{
				s_doc = ResourceHelper.parseConfig(ctx, sConfigFile);

				s_sLastSiteXml = sConfigFile;
			}
			catch (ParserConfigurationException pe)
			{
				throw new TestException(pe);
			}
			catch (SAXException se)
			{	
				throw new TestException(se);
			}
			catch (IOException ioe)
			{
				throw new TestException(ioe);
			}
		}
		
		SiteConfig site = new SiteConfig(ctx, getSites(ctx, s_doc));
		
		// Clearing the cached document means the next call finds it null and parses the file
		// again.
		s_doc = null;
		
		s_lLastModified = lLastModified;
		
		return site;
	}

	public TestSite getDefaultSite()
	{
		TestSite defaultSite = null;
		
		for (int i = 0; i < m_sites.length; i++)
		{
			if (m_sites[i].isDefault())
			{
				defaultSite = m_sites[i];
				break;
			}
		}
		
		return defaultSite;
	}

	public TestSite getSite()
	{
		TestSite site = null;
		
		for (int i = 0; i < m_sites.length; i++)
		{
			// A site matches by its own name, or by its default flag when the requested name is
			// the keyword "default"; the first match in document order wins.
			if (m_sites[i].getName().equals(m_context.getParameters().getSite()) || 
					(m_sites[i].isDefault() && (m_context.getParameters().getSite().equals("default"))))
			{
				site = m_sites[i];
				break;
			}
		}
		
		return site;
	}

	public TestSite[] getSites()
	{
		return m_sites;
	}

	/**
	 * Iterates through a Document and extracts the sites.
	 * 
	 * @param doc Document object.
	 * @return array of sites.
	 */
	private static TestSite[] getSites(TestContext ctx, Document doc) throws TestException
	{
		ArrayList sites = new ArrayList();
		
		NodeList siteNodes = XmlUtility.getElementsByTagName(doc.getDocumentElement(), "site", false);
		
		for (int i = 0; i < siteNodes.getLength(); i++)
		{
			Node siteNode = siteNodes.item(i);
			
			// A TestException from TestSite.create stops the whole load.
			sites.add(TestSite.create(ctx, siteNode));
		}

		TestSite[] siteArray = new TestSite[sites.size()];

		sites.toArray(siteArray);

		return siteArray;
	}	

	/**
	 * Adds all configurations of the given provider to the list.
	 * 
	 * @param configsList List of UtConfiguration objects.
	 * @param provider Object implementing UtConfigurationProvider.
	 */
	private static void addSiteConfigs(List configsList, UtConfigurationProvider provider)
	{
		UtConfiguration[] configs = provider.getConfigurations();

		for ( int i = 0; i < configs.length; i++)
		{
			configsList.add(configs[i]);
		}
	}

	/**
	 * Returns a string representation of the SiteConfig object.
	 * 
	 * @return string.
	 */
	public String getStringRepresentation()
	{
		// Joins each site's representation with blank lines and places the result into the
		// bundle's pattern.
		StringWriter sw = new StringWriter();
	    PrintWriter pw = new PrintWriter(sw);

	    StringBuffer buf = new StringBuffer();

	    TestSite[] sites = getSites();

	    for (int i = 0; i < sites.length; i++)
	    {
	    	buf.append(System.getProperty("line.separator"));
	    	buf.append(sites[i].getStringRepresentation());
	    	buf.append(System.getProperty("line.separator"));
	    	buf.append(System.getProperty("line.separator"));
	    }

	    pw.println(MessageFormat.format(m_context.getBundle().getString("SiteConfig.tostring"), 
	    		buf.toString()));
	    
	    pw.flush();
	    pw.close();
	    
	    return sw.toString();
	}
	
	void validate() throws TestException
	{
		int iDefaultCount = 0;

		TestSite[] sites = getSites();

		for (int i = 0; i < sites.length; i++)
		{
			sites[i].validate();

			if (m_sites[i].isDefault())
			{
				iDefaultCount++;
			}

			// The name "default" is reserved because getSite reads it as a request for the flagged
			// default site.
			if (m_sites[i].getName().equals(SiteEntity.PROPERTY_DEFAULT))
			{
				throw new TestException(MessageFormat.format(
						m_context.getBundle().getString("SiteConfig.invalid_site_name"), 
						SiteEntity.PROPERTY_DEFAULT, m_context.getParameters().getSiteXml()));
			}
		}

		// Exactly one default site is required: no default site or two of them both fail, and the
		// message reports the count.
		if (iDefaultCount != 1)
		{
			throw new TestException(MessageFormat.format(
					m_context.getBundle().getString("SiteConfig.invalid_default_sites"), 
					m_context.getParameters().getSiteXml(), 
					new Integer(iDefaultCount)));
		}

		TestSite site = getSite();

		if (null == site)
		{
			throw new TestException(MessageFormat.format(
					m_context.getBundle().getString("SiteConfig.invalid_site"), 
					m_context.getParameters().getSite(), 
					m_context.getParameters().getSiteXml()));
		}
	}

	void postCreate() throws TestException
	{
		if (m_context.getParameters().isRedeployEnabled())
		{
			// Calls getSite() without a null check, so it relies on a matching site, which
			// validate ensures.
			getSite().deployServices(3, false, m_context.getOutput(), true);
		}
	}	
}
