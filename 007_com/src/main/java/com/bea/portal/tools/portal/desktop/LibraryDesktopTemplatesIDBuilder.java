/*
 * Mutable builder for library desktop templates IDs, bound to the library desktop templates
 * resource type. Portal identity is stored only as a canonical portal URN tag, so the portal-path
 * setter converts to a PortalID and then to its URN, and the getters reparse that URN; the web
 * application name is a separate tag.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class LibraryDesktopTemplatesIDBuilder extends TaggedResourceIDBuilder<LibraryDesktopTemplatesID>
{
  /**
   * The unique generated id for serialization.
   */
  private static final long serialVersionUID = 1L;

  public LibraryDesktopTemplatesIDBuilder()
  {
    super(LibraryDesktopTemplatesResourceType.getLibraryDesktopTemplatesResourceType());
  }
  
  public LibraryDesktopTemplatesIDBuilder parseResourceURN(String resourceURN)
  {
    super.parseResourceURN(resourceURN);
    return(this);
  }
  
  public PortalID getPortalID()
  {
    // A missing tag yields null; otherwise the URN is reparsed into a new PortalID on each call.
    String portalCanonicalURN = getTagValue("portalpath");
    PortalID portalID =
      (portalCanonicalURN == null ? null : 
       new PortalIDBuilder().parseResourceURN(portalCanonicalURN).createResourceID());
    
    return (portalID);
  }
  
  public LibraryDesktopTemplatesIDBuilder setPortalID(PortalID portalID)
  {
    // A null portal is written as a null tag value rather than skipped.
    String portalCanonicalURN = (portalID == null ? null :
       portalID.getCanonicalResourceURN());
    
    setTagValue("portalpath", portalCanonicalURN);
    return(this);
  }
  
  public PortalPath getPortalPath()
  {
    PortalID portalID = getPortalID();
    PortalPath portalPath = (portalID == null ? null : portalID.getPortalPath());
    
    return (portalPath);
  }
  
  public LibraryDesktopTemplatesIDBuilder setPortalPath(PortalPath portalPath)
  {
    // Routes through setPortalID so the path is stored in the same canonical URN form that
    // getPortalID parses back.
    PortalID portalID = 
      (portalPath == null ? null : 
       new PortalIDBuilder().setPortalPath(portalPath).createResourceID());

    setPortalID(portalID);
    return (this);
  }
  
  public String getWebApplicationName() {
    return tags.getTagValue("webapp");
  }
  
  public LibraryDesktopTemplatesIDBuilder setWebApplicationName(String name) {
    tags.setTag("webapp", name);
    return (this);
  }
  
  public LibraryDesktopTemplatesID createResourceID()
  {
    return new LibraryDesktopTemplatesID(this);
  }
}
