/*
 * Hands out one Logger per Locale, built on first request and cached in a synchronized static map.
 * Each logger gets a PortletLogContext for its locale and the portlet resource bundle. Its only
 * listener formats each entry and forwards it to a WebLogic NonCatalogLogger.
 */
package portlets.collaboration.common.log;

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
  public static Logger getLogger()
  {
    return getLogger(Locale.getDefault());
  }  //  End method getLogger
  
  public static Logger getLogger(final Locale locale)
  {
    // The unlocked first read is safe because the map is a synchronizedMap; the second read under
    // the lock stops two threads from both creating a logger for the same locale.
    Logger logger = (Logger) s_mapLoggers.get(locale);
    
    if(null == logger)
    {
      // A synchronizedMap uses itself as its mutex, so holding this lock also blocks other map
      // calls during creation.
      synchronized(s_mapLoggers)
      {
        logger = (Logger) s_mapLoggers.get(locale);
        
        if(null == logger)
        {
          ResourceBundleCache bundle =
            new ResourceBundleCache("portlets.collaboration.common.portlet_resources",
              Log.class.getClassLoader(), 6);
            
          logger = Logger.createLogger(GROUPWARE_SYSTEM_NAME, new PortletLogContext(locale), bundle, null);
        
          // Listeners are cleared before the WebLogic listener is added, so entries reach only
          // that listener.
          logger.removeAllListeners();
          
          ILogListener listener = new WeblogicLogListener(new NonCatalogLogger(GROUPWARE_SYSTEM_NAME));
          
          logger.addListener(listener);
      
          logger.setLogLevel(LogLevel.DEBUG);
          
          s_mapLoggers.put(locale, logger);
        }
      }
    }
    
    return logger;
  }  //  End method getLogger
  
  private final static String GROUPWARE_SYSTEM_NAME = "Collaboration Portlets";
  
  /**
   * Keys are Locale objects, so "en_US" and "en" get separate loggers.
   */
  private static Map s_mapLoggers = Collections.synchronizedMap(new HashMap());
  
  private static class WeblogicLogListener implements ILogListener
  {
    public WeblogicLogListener(final NonCatalogLogger weblogicLogger)
    {
      m_weblogicLogger = weblogicLogger;
      
      m_buffer = new StringBuffer();
    }  //  End constructor WeblogicLogListener
  
    /**
     * Synchronized because every entry shares m_buffer. For a message "Connect to {0} failed" with
     * argument "imap" the text is "[Connect to imap failed] ", followed by "[stack trace] " when
     * there is a throwable.
     */
    public synchronized void log(LogEntry logEntry)
    {
      LogLevel level = logEntry.getLogLevel();
      
      if(null != logEntry.getArguments())
        appendColumn(MessageFormat.format(logEntry.getUserMessage(),
          logEntry.getArguments()));
      else
        appendColumn(logEntry.getUserMessage());
        
      if(null != logEntry.getThrowable())
        appendColumn(StringUtility.getExceptionStackTrace(logEntry.getThrowable()));
     
      // TRACE, DEBUG and any unknown level go to debug, and WARN goes to warning.
      switch(level.getIntValue())
      {
        case LogLevel.VALUE_TRACE: m_weblogicLogger.debug(m_buffer.toString()); break;
        case LogLevel.VALUE_DEBUG: m_weblogicLogger.debug(m_buffer.toString()); break;
        case LogLevel.VALUE_INFO: m_weblogicLogger.info(m_buffer.toString()); break;
        case LogLevel.VALUE_WARN: m_weblogicLogger.warning(m_buffer.toString()); break;
        case LogLevel.VALUE_ERROR: m_weblogicLogger.error(m_buffer.toString()); break;
        default:  m_weblogicLogger.debug(m_buffer.toString()); break;
      }
      
      // Clearing the buffer makes the next entry start empty; otherwise earlier messages would
      // repeat in every later line.
      m_buffer.delete(0, m_buffer.length());
    }  //  End method log
  
    private void appendColumn(String sColumn)
    {
      m_buffer.append('[');
      m_buffer.append(sColumn);
      m_buffer.append("] ");
    }  //  End method appendColumn
    
    private NonCatalogLogger m_weblogicLogger;
    
    private StringBuffer m_buffer;
  }  //  End class WeblogicLogListener
}  //  End class Log
