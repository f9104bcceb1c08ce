package com.evtavel.collab.test.framework;

import org.w3c.dom.Document;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;
import com.evtavel.collab.lib.xml.util.DomEntityResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;

public class ResourceHelper 
{
	
	/**
	 * Parses a config file (XML).
	 * @param context TestContext.
	 * @param sConfigFile the config resource to parse.
	 * @return the parsed document object.
	 */
	public static Document parseConfig(TestContext context, String sConfigFile) throws IOException, SAXException, ParserConfigurationException
	{
		InputStream xmlIs = null;
		
		try
		{
			// First try to find given resource

			URL url = getConfigFileUrl(context, sConfigFile);

			xmlIs = url.openStream();

			// Set the current thread's context ClassLoader to our ClassLoader.
			Thread.currentThread().setContextClassLoader(
					ResourceHelper.class.getClassLoader());

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With validation on, errors go to DomErrorHandler, so receivedError() must be checked
			// after the parse.
			factory.setValidating(true);

			DocumentBuilder builder = factory.newDocumentBuilder();

			DomErrorHandler errHandler = new DomErrorHandler(context, url.toExternalForm());
			DomEntityResolver resolver = new DomEntityResolver(sConfigFile, "com/evtavel/collab/test/framework/");
			
			builder.setErrorHandler(errHandler);
			builder.setEntityResolver(resolver);

			Document doc = builder.parse(xmlIs);

			// A document that parsed but reported errors to the handler is still rejected.
			if (errHandler.receivedError())
			{
				throw new SAXException(MessageFormat.format(
						context.getBundle().getString("TestConfig.fatal_parse_error"), 
						sConfigFile));
			}

			return doc;

		}
		finally
		{
			// The stream is closed on every path. A failure to close is ignored so it cannot
			// replace the result or the original exception.
			if (null != xmlIs)
			{
				try
				{
					xmlIs.close();
				}
				catch (IOException ioe)
				{
				}
			}
		}
	}

	/**
	 * Looks in TestConfig's class loader first, then the system class loader. It never returns
	 * null and throws FileNotFoundException if neither finds the resource.
	 */
	public static URL getConfigFileUrl(TestContext context, String sUrl)
	throws IOException
	{
		ClassLoader classLoader = TestConfig.class.getClassLoader();

		URL url = classLoader.getResource(sUrl);

		if (null == url)
		{
			url = ClassLoader.getSystemResource(sUrl);
		}

		if (null == url)
		{
			throw new FileNotFoundException(
					MessageFormat.format(
							context.getBundle().getString("TestConfig.error.config_file_not_found"),
							sUrl));
		}

		return url;
	}

	public static long lastModified(String sResource)
	{
		ClassLoader classLoader = TestConfig.class.getClassLoader();

		// A resource that is not found gives a null URL, which the overload below turns into -1.
		URL url = classLoader.getResource(sResource);	    

		return lastModified(url);
	}

	/**
	 * Returns -1 for a null URL, a non-file protocol, a missing file or a SecurityException.
	 */
	public static long lastModified(URL url)
	{
		long lLastModified = -1;

		if (null != url && url.getProtocol().equals("file"))
		{
			File f = new File(url.getPath());

			if (f.exists())
			{
				try
				{
					lLastModified = f.lastModified();
				}
				catch (SecurityException se)
				{
				}
			}
		}

		return lLastModified;
	}

	/**
	 * Loads a set of properties file into the given properties
	 * object. The first file found will be used. Only files that
	 * are part of the class path or the file system will be used.
	 * Nothing else will be tried (HTTP, FTP, etc.).
	 * @param props The properties object.
	 * @param resources The list of resources.
	 */
	public static void loadProperties(Map props, String[] resources)
	{
		InputStream is = null;
		
		try
		{
			for (int i = 0; i < resources.length; i++)
			{
				if (null != resources[i])
				{
					is = ResourceHelper.class.getResourceAsStream(resources[i]);

					if (null == is)
					{
						try
						{
							is = new FileInputStream(resources[i]);
						}
						catch (FileNotFoundException fnf)
						{
							// not found; try the next resource
						}
					}

					if (null != is)
					{
						Properties fileProps = new Properties();

						fileProps.load(is);							

						props.putAll(fileProps);
						
						break;
					}
				}				
			}
		}
		catch (IOException ioe)
		{
		}
		finally
		{
			if (null != is)
			{
				try
				{
					is.close();
				}
				catch (IOException ioe)
				{
				}
			}
		}
	}
	
}
