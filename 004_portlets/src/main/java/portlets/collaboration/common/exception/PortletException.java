/*
 * Base exception for the portlets. Every constructor ends in the (Throwable, PortletExceptionInfo)
 * form, which builds the base message in the JVM default locale and keeps the info. Callers can
 * then render user and admin messages and resolutions in any locale.
 */
package portlets.collaboration.common.exception;

import com.evtavel.collab.spi.ExceptionResourceKey;
import com.evtavel.collab.util.NestedException;

import java.io.Serializable;
import java.util.Locale;

import portlets.collaboration.common.PortletExceptionInfo;

public class PortletException extends NestedException implements Serializable
{
  public PortletException(final ExceptionResourceKey key)
  {
    // A bare null matches the Object[] overload as the more specific one, so args end up null.
    this(key, null);
  }  //  End constructor PortletException

  public PortletException(final ExceptionResourceKey key, final Object arg)
  {
    // Because arg is declared Object, this reaches the overload that wraps it in a one-element
    // array; a null arg becomes {null}, unlike the key-only constructor.
    this(null, key, arg);
  }  //  End constructor PortletException

  public PortletException(final ExceptionResourceKey key, final Object[] args)
  {
    this(null, key, args);
  }  //  End constructor PortletException

  public PortletException(final Throwable t, final ExceptionResourceKey key)
  {
    // As above, the bare null selects the Object[] overload, so args stay null.
    this(t, key, null);
  }  //  End constructor PortletException

  public PortletException(final Throwable t, final ExceptionResourceKey key, final Object arg)
  {
    this(t, key, new Object[] { arg });
  }  //  End constructor PortletException

  public PortletException(final Throwable t, final ExceptionResourceKey key, final Object[] args)
  {
    this(t, new PortletExceptionInfo(key, args));
  }  //  End constructor PortletException

  
  public PortletException(final Throwable t, final PortletExceptionInfo info)
  {
    // The message fixed here is always in the JVM default locale; the getters below take an
    // explicit locale instead.
    super(t, info.getMessage(Locale.getDefault()));

    m_info = info;
  }  //  End constructor PortletException

  public String getMessage(final Locale locale)
  {
    return m_info.getMessage(locale); 
  }  //  End method getMessage
  
  public String getUserMessage(final Locale locale)
  {
    return m_info.getUserMessage(locale);
  }  //  End method getUserMessage

  public String getAdminMessage(final Locale locale)
  {
    return m_info.getAdminMessage(locale);
  }  //  End method getAdminMessage

  public String getAdminResolution(final Locale locale)
  {
    return m_info.getAdminResolution(locale);
  }  //  End method getAdminResolution

  public String getUserResolution(final Locale locale)
  {
    return m_info.getUserResolution(locale);
  }  //  End method getUserResolution

  protected PortletExceptionInfo m_info;

}  //  End class PortletException
