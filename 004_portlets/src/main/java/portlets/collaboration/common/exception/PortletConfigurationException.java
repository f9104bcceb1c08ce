/*
 * Signals a portlet configuration problem, using the fixed PORTLET_CONFIGURATION_EXCEPTION key
 * with no arguments and no cause.
 */
package portlets.collaboration.common.exception;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class PortletConfigurationException extends PortletException implements Serializable
{
  public PortletConfigurationException()
  {
    super(PortletResourceBundle.PORTLET_CONFIGURATION_EXCEPTION);
  }  //  End constructor PortletConfigurationException
}  //  End class PortletConfigurationException
