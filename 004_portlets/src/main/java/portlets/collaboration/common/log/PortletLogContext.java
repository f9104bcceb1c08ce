/*
 * Supplies one fixed locale as the user, programmer, admin and general locale for a logger built
 * by Log. getApplicationContext returns null.
 */
package portlets.collaboration.common.log;

import com.evtavel.collab.log.ILogContext;
import com.evtavel.collab.spi.ILocaleConfig;

import java.util.Locale;

public class PortletLogContext implements ILogContext, ILocaleConfig
{
  public PortletLogContext(final Locale locale)
  {
    m_locale = locale;
  }  //  End constructor PortletLogContext

  public Locale getUserLocale()
  {
    return m_locale;
  }

  public Locale getProgrammerLocale()
  {
    return m_locale;
  }

  public Locale getAdminLocale()
  {
    return m_locale;
  }

  /**
   *
   * @return String
   * @todo Implement this com.evtavel.collab.log.ILogContext method
   */
  public String getApplicationContext()
  {
    return null;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  Locale m_locale;
}  //  End class PortletLogContext
