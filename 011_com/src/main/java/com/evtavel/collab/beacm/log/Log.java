package com.evtavel.collab.beacm.log;

import com.evtavel.collab.log.ILogContext;
import com.evtavel.collab.log.ILogListener;
import com.evtavel.collab.log.LogEntry;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.log.Logger;
import com.evtavel.collab.resource.ResourceBundleCache;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import weblogic.logging.NonCatalogLogger;

public class Log implements Serializable
{
	/** This field represents the name of the groupware system. **/
	private static final String GROUPWARE_SYSTEM_NAME = "Content Collaboration API";
	
	/** This field stores a map of all the loggers by locale. **/
	private static Map/*<Locale,Logger>*/ s_mapLoggers = Collections.synchronizedMap(new HashMap());
	
	/**
	 * This method returns the logger for the current default locale.
	 * 
	 * @return The current locale logger.
	 */
	public static Logger getLogger()
	{
		return getLogger(Locale.getDefault());
	}

	/**
	 * This method returns the logger for the given locale.
	 * 
	 * @param locale The locale to return the logger for.
	 * 
	 * @return The locale logger for the given locale.
	 */
	public static Logger getLogger(Locale locale)
	{
		// First lookup holds the lock only for the get. Only a miss takes the lock, and the key is
		// checked again there so one logger is made per locale.
		Logger logger = (Logger) s_mapLoggers.get(locale);
		if (null == logger)
		{
			synchronized (s_mapLoggers)
			{
				logger = (Logger) s_mapLoggers.get(locale);
				if (null == logger)
				{
					ResourceBundleCache resourceBundle = new ResourceBundleCache("com.evtavel.collab.beacm.impl.cm_resources", Log.class.getClassLoader(), 6);
					logger = Logger.createLogger(GROUPWARE_SYSTEM_NAME, ILogContext.DEFAULT_CONTEXT, resourceBundle, null);
					// Drops any listeners the new logger starts with, so entries go only to the
					// WebLogic listener added below.
					logger.removeAllListeners();
					
					ILogListener listener = new WeblogicLogListener(new NonCatalogLogger(GROUPWARE_SYSTEM_NAME));
					logger.setLogLevel(LogLevel.DEBUG);
					logger.addListener(listener);
					s_mapLoggers.put(locale, logger);
				}
			}
		}
		return logger;
	}
	
	/**
	 * This class implements a listener that sends log output to the Weblogic log.
	 * 
	 */
	private static class WeblogicLogListener implements ILogListener
	{
		/** This field stores the Weblogic logger the output is sent to. **/
		private NonCatalogLogger m_weblogicLogger;
		
		/** This field stores the log string buffer. **/
		private StringBuffer m_buffer;
		
		/**
		 * This constructor creates the listener.
		 * 
		 * @param weblogicLogger The Weblogic Logger to output the output to.
		 */
		public WeblogicLogListener(NonCatalogLogger weblogicLogger)
		{
			m_weblogicLogger = weblogicLogger;
			m_buffer = new StringBuffer();
		}
		
		/**
		 * This method accepts a log entry.
		 * 
		 * @param logEntry The log entry.
		 */
		public synchronized void log(LogEntry logEntry)
		{
			LogLevel logLevel = logEntry.getLogLevel();
			// Arguments are substituted only when present. For example, "Read {0}" with ["x"]
			// becomes "[Read x] ". Without arguments, braces and quotes in the message are left as
			// they are.
			if (null != logEntry.getArguments())
			{
				appendColumn(MessageFormat.format(logEntry.getUserMessage(), logEntry.getArguments()));
			}
			else
			{
				appendColumn(logEntry.getUserMessage());
			}
			
			if (null != logEntry.getThrowable())
			{
				// The stack trace follows the message as a second column, giving "[message]
				// [trace] ".
				appendColumn(StringUtility.getExceptionStackTrace(logEntry.getThrowable()));
			}
			
			// Map the numeric log level onto the matching Weblogic logger method.
			switch (logLevel.getIntValue())
			{
				// Levels 0 and 1, and any value not listed, go to debug.
				case LogLevel.VALUE_TRACE:
				{
					m_weblogicLogger.debug(m_buffer.toString());
					break;
				}
				
				case LogLevel.VALUE_DEBUG:
				{
					m_weblogicLogger.debug(m_buffer.toString());
					break;
				}
				
				case LogLevel.VALUE_INFO:
				{
					m_weblogicLogger.info(m_buffer.toString());
					break;
				}
				
				case LogLevel.VALUE_WARN:
				{
					m_weblogicLogger.warning(m_buffer.toString());
					break;
				}
				
				case LogLevel.VALUE_ERROR:
				{
					m_weblogicLogger.error(m_buffer.toString());
					break;
				}
				
				default:
				{
					m_weblogicLogger.debug(m_buffer.toString());
					break;
				}
			}
			
			// The buffer is reused across entries. Clearing it here keeps one entry's columns out
			// of the next.
			m_buffer.delete(0, m_buffer.length());
		}

		/**
		 * This method appends a column to the log buffer.
		 * 
		 * @param sColumn The string of the column to append to the log buffer.
		 */
		private void appendColumn(String sColumn)
		{
			m_buffer.append('[');
			m_buffer.append(sColumn);
			m_buffer.append("] ");
		}
	}
}
