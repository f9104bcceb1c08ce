package com.evtavel.collab.test.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * <p>Encapsulates unit test default property values. Contained within a file
 * named <b>unittest_defaults.properties</b> inside the user's home directory.</p>
 */
public class UtDefaults
{
	public static final String DEFAULTS_FILE = "unittest_defaults.properties";

	private Properties m_props;
	
	// Keep track of the file so that its contents can be checked on modification dates.
	private File m_defaultsFile;
	private long m_lLastMod;
	private long m_lLastCheck;
	/**
	 * Milliseconds between file checks, so the file's timestamp is read at most about once a
	 * second.
	 */
	private long REFRESH_TIME = 1000;
	
	private static UtDefaults s_instance;
	
	/**
	 * Private constructor.
	 */
	private UtDefaults()
	{
		loadProperties();
	}
	
	/**
	 * Returns singleton instance.
	 */
	public static synchronized UtDefaults i()
	{
		if ( null == s_instance )
		{
			s_instance = new UtDefaults();
		}
		return s_instance;
	}
	
	/**
	 * Returns a default property, or null if the defaults file doesn't
	 * define it.
	 */
	public synchronized String getProperty( String sKey )
	{
		reload();
		return m_props.getProperty( sKey );
	}
	
	/**
	 * Returns the raw properties instance. Mostly intended for debugging.
	 */
	public synchronized Properties getProperties()
	{
		reload();
		return m_props;
	}
	
	/**
	 * Checks to see if the defaults file has been modified. If it has,
	 * it reloads it.
	 */
	private void reload()
	{
		long lCheckTime = System.currentTimeMillis();
		// A file edit made within a second of the last check is seen only on a call after that
		// window.
		if ( lCheckTime - m_lLastCheck > REFRESH_TIME )
		{
			long lFileLastMod = m_defaultsFile.lastModified();
			// Reloads only on a newer timestamp. A deleted file reports 0, so the old values are
			// kept. A file created later has a newer timestamp and is loaded.
			if ( lFileLastMod > m_lLastMod )
			{
				loadProperties();
				m_lLastMod = lFileLastMod;
			}
			m_lLastCheck = lCheckTime;
		}
	}
	
	/**
	 * Returns the defaults file in the user's home directory, whether or
	 * not it exists.
	 */
	public static File getDefaultsFile()
	{
		return new File(System.getProperty("user.home"), DEFAULTS_FILE);
	}
	
	/**
	 * Loads the defaults file, if it exists.
	 */
	private void loadProperties()
	{
		// A new Properties replaces the old one, so keys removed from the file disappear. An
		// instance returned earlier by getProperties keeps the old contents.
		m_props = new Properties();
		InputStream is = null;
		m_defaultsFile = getDefaultsFile();
		m_lLastMod = m_defaultsFile.lastModified();
		m_lLastCheck = System.currentTimeMillis();
		
		// Close the file stream after loading.
		try
		{
			try
			{
				is = new FileInputStream( m_defaultsFile );
				m_props.load( is );
			}
			catch ( FileNotFoundException fnf )
			{
				// No defaults file; leave the properties empty.
			}
			catch ( IOException ioe )
			{
				// Read failures other than a missing file are rethrown unchecked.
				throw new TestRuntimeException(ioe);
			}
		}
		finally
		{
			if ( null != is )
			{
				try
				{
					is.close();
				}
				catch ( IOException ioe )
				{
					// Nothing to do
				}
			}
		}
	}
}
