/*
 * Read-only view of a library desktop templates resource, keyed by its ID, exposing the owning
 * portal's ID and path and the web application name.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

public interface LibraryDesktopTemplatesFacade extends ResourceFacade<LibraryDesktopTemplatesID>
{
  public PortalID getPortalID() ;
  public PortalPath getPortalPath() ;
  public String getWebApplicationName() ;
}
