package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ISession;
import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.util.Guid;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Holds the arguments for I18N exception message formatting, and retrieves
 * messages at different (user, admin, programmer) levels.
 * It should be treated as an opaque object.
 */

public class CollaborationExceptionInfo implements Serializable {
	/**
	 * Each instance keeps the context that created it, and every message is resolved through that
	 * context.
	 */
	private Context m_context;
	private String m_sBaseKey;
	private ExceptionResourceKey m_key;
	private Object[] m_args;
	/**
	 * Created once per instance, so every message level for the same exception ends with the same
	 * ticket.
	 */
	private String m_sTicketNumber;
	
	/**
	 * These three types read the string in the context's current role locale. The locale argument
	 * is then used only to format the message.
	 */
	private static final int PROGRAMMER_MESSAGE = 1;
	private static final int USER_MESSAGE = 2;
	private static final int ADMIN_MESSAGE = 3;
	
	/**
	 * These three types look the string up in the locale the caller passes.
	 */
	private static final int I18N_PROGRAMMER_MESSAGE = 4;
	private static final int I18N_USER_MESSAGE = 5;
	private static final int I18N_ADMIN_MESSAGE = 6;
	
	public CollaborationExceptionInfo(Context context, ExceptionResourceKey key, Object[] args) {
		m_context = context;
		// Alternate keys are built from this as base + "." + suffix. For example, "a.b" becomes
		// "a.b.user.resolution".
		m_sBaseKey = key.getKey();
		m_key = key;
		m_args = args;
		m_sTicketNumber = createTicketNumber();
	}
	
	/**
    * Gets the exception message, as defined in the programmer locale.
    * This is intended to help debug collab problems.
    * If no message is defined, only the trailing information is returned.
    */
   public String getProgrammerMessage() {
   	return getExceptionMessage(PROGRAMMER_MESSAGE, m_context.getProgrammerLocale(), null);
   }

   /**
    * A version of getProgrammerMessage that takes a locale.
    *
    * @see #getProgrammerMessage
    * @param locale the locale to be used.
    * @return the exception message.
    */
   public String getProgrammerMessage(Locale locale) {
   	return getExceptionMessage(I18N_PROGRAMMER_MESSAGE, locale, null);
   }
   
	/**
    * Gets the exception message, as defined in the user locale.
    * This is intended to be presentable to the user.
    * If no user message is defined, the base message is used, and if that
    * is missing too, an empty message is used.
    */
   public String getUserMessage() {
   	return getExceptionMessage(USER_MESSAGE, m_context.getUserLocale(), "user");
   }
   
   /**
    * A version of getUserMessage that takes a locale.
    *
    * @see #getUserMessage
    */
   public String getUserMessage(Locale locale) {
   	return getExceptionMessage(I18N_USER_MESSAGE, locale, "user");
   }
   
   /**
    * Gets the exception message, as defined in the admin locale.
    * If no admin message is defined, the base message is used, and if that
    * is missing too, an empty message is used.
    */
  public String getAdminMessage() {
  	return getExceptionMessage(ADMIN_MESSAGE, m_context.getAdminLocale(), "admin");
  }
   
  /**
   * A version of getAdminMessage that takes a locale.
   *
   * @see #getAdminMessage
   */
  public String getAdminMessage(Locale locale) {
  	return getExceptionMessage(I18N_ADMIN_MESSAGE, locale, "admin");
  }
   
   /**
    * Gets the exception message for the resolution string, as defined
    * in the programmer locale.
    * This is intended to help debug collab problems.
    * If no resolution is defined, the base message is used, and if that
    * is missing too, an empty message is used.
    */
   public String getProgrammerResolution() {
   	return getExceptionMessage(PROGRAMMER_MESSAGE, m_context.getProgrammerLocale(), "resolution");
   }

   /**
    * A version of getProgrammerResolution that takes a locale.
    *
    * @see #getProgrammerResolution
    * @param locale the locale to be used.
    * @return the exception message.
    */
   public String getProgrammerResolution(Locale locale) {
   	return getExceptionMessage(I18N_PROGRAMMER_MESSAGE, locale, "resolution");
   }
   
	/**
    * Gets the exception message for the resolution string, as defined
    * in the user locale.
    * This is intended to be presentable to the user.
    * If no user resolution is defined, the base message is used, and if that
    * is missing too, an empty message is used.
    */
   public String getUserResolution() {
   	return getExceptionMessage(USER_MESSAGE, m_context.getUserLocale(), "user.resolution");
   }
   
   /**
    * A version of getUserResolution that takes a locale.
    *
    * @see #getUserResolution
    */
   public String getUserResolution(Locale locale) {
   	return getExceptionMessage(I18N_USER_MESSAGE, locale, "user.resolution");
   }
   
   /**
    * Gets the exception message for the resolution string, as defined
    * in the admin locale.
    * If no admin resolution is defined, the base message is used, and if that
    * is missing too, an empty message is used.
    */
	public String getAdminResolution() {
		return getExceptionMessage(ADMIN_MESSAGE, m_context.getAdminLocale(), "admin.resolution");
	}
	   
	/**
    * A version of getAdminResolution that takes a locale.
    *
    * @see #getAdminResolution
    */
	public String getAdminResolution(Locale locale) {
		return getExceptionMessage(I18N_ADMIN_MESSAGE, locale, "admin.resolution");
	}
	
   /**
    * Lookup order is the suffixed key, then the base key, then "". A null sAppend skips the
    * suffixed key. The session properties and the ticket are added even when the text is empty.
    */
   private synchronized String getExceptionMessage(int iType, Locale locale, String sAppend) {
      String sMessage;

      if (null == sAppend) {
         try {
            sMessage = getMessage(iType, locale, m_key);
         } catch (MissingResourceException mre) {
            sMessage = "";
         }
      } else {
         //check for alternate message location.
         try {
            // The extra 10 is only a capacity hint. The buffer grows if the suffix is longer.
            StringBuffer sFinalKey = new StringBuffer(m_sBaseKey.length() + 10);
            sFinalKey.append(m_sBaseKey);
            sFinalKey.append(".");
            sFinalKey.append(sAppend);
        
            sMessage = getMessage(iType, locale, new ResourceKey(sFinalKey.toString()));
         } catch (MissingResourceException mre) {
            try {
               sMessage = getMessage(iType, locale, m_key);
            } catch (MissingResourceException mre2) {
               sMessage = "";
            }
         }
      }
      
      // The capacity is only a hint and does not limit the output length.
      StringBuffer buffer = new StringBuffer(sMessage.length() + (null != m_args ? 20 : 10));
      
      // Infos built by Context always have a non-null array here, since a null param becomes
      // {null}. So in practice the text is run through MessageFormat.
      if (null == m_args) {
         buffer.append(sMessage);
      } else {
         MessageFormat format = new MessageFormat(sMessage);
         // The locale controls how numbers and dates in m_args are formatted.
         format.setLocale(locale);
         format.format(m_args, buffer, null);
      }
      
      //add the session properties to non-user messages, if a session exists
      if (iType != USER_MESSAGE && iType != I18N_USER_MESSAGE &&
            null != m_context && null != m_context.getSession()) {
      	ISession session = m_context.getSession();
         buffer.append(" {");
         // If the properties cannot be read, the output still gets an empty " {}".
         try {
	         Map props = session.getProperties(false);
	         Iterator keysIt = props.keySet().iterator();
	         boolean bFirst = true;
	         while (keysIt.hasNext()) {
	            String sKey = (String)keysIt.next();
	            Object value = props.get(sKey);
	            
		         if (!bFirst) {
		            buffer.append(";");
		         } else {
		            bFirst = false;
		         }
		         
		         buffer.append(sKey);
		         buffer.append("=");
		         buffer.append(null == value ? "null" : value.toString());
	         }
         } catch (CollaborationException ce) {
         	//properties that can't be read are left out
         }
         buffer.append("}");
      }
      
      //append the ticket number, for reference.
      buffer.append(" [");
      buffer.append(getTicketNumber());
      buffer.append("]");
      
      return buffer.toString();
   }
   
   /**
    * The switch does not use the locale argument for the role types, because the context picks the
    * role locale itself. A MissingResourceException from the context reaches the caller.
    */
   private String getMessage(int iType, Locale locale, ResourceKey key) {
   	String sMessage = null;
   	
   	switch (iType) {
	   	case PROGRAMMER_MESSAGE:
	   		sMessage = m_context.getProgrammerString(key);   		
	   		break;
	   	
	   	case ADMIN_MESSAGE:
	   		sMessage = m_context.getAdminString(key);
	   		break;
	   		
	   	case USER_MESSAGE:
	   		sMessage = m_context.getUserString(key);
	   		break;
	   	
	   	case I18N_PROGRAMMER_MESSAGE:
	   	case I18N_ADMIN_MESSAGE:
	   	case I18N_USER_MESSAGE:
	   		sMessage = m_context.getString(locale, key); 
	   		break;
   	}
   	return sMessage;
   }
   
   /** Gets a ticket number for this instance. */
   public String getTicketNumber() {
      return m_sTicketNumber;
   }
   
   /**
    * Each call yields a new Guid string, so no two infos share a ticket.
    */
   private static String createTicketNumber() {
   	return Guid.getGuidString(false, true);
   }
   
   /** Gets the exception message key. */
   public ExceptionResourceKey getKey() {
   	return m_key;
   }
}
