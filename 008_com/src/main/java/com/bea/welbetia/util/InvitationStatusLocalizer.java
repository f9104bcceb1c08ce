package com.bea.welbetia.util;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.invitations.Invitation;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * util class to get the right string based on the invitation status
 */
@ResourceBundlePath(bundlePath="com.bea.welbetia.util.InvitationStatusLocalizer")
public class InvitationStatusLocalizer implements Serializable
{

  private static final long serialVersionUID = 1L;

  /**
   * Localizes the status of an invitation given attribute name
   * and pageContext.
   *
   * @param attributeName  the name of the attribute holding the invitation object
   * 
   * @param ctx  the pageContext to have state of request
   * 
   * @return the localized string holding what the status of
   * the invitation is.
   */
  public static String localizeStatus(String attributeName, PageContext ctx) {
    // findAttribute searches page, request, session and application scopes in that order; a value
    // that is not an Invitation fails the cast.
    HttpServletRequest request = (HttpServletRequest)ctx.getRequest();
    Invitation inv = (Invitation) ctx.findAttribute(attributeName);
    String label = "";
    if (inv != null) { 
      switch (inv.getInvitationStatus()) {
        case sent:
          // Each key is looked up in the bundle named by the class annotation, so each case needs
          // a matching entry there.
          label = ToolsFrameworkUtilities.getMessage("sent", request, InvitationStatusLocalizer.class);
          break;
        case accepted:
          label = ToolsFrameworkUtilities.getMessage("accepted", request, InvitationStatusLocalizer.class);
          break;
        case rejected:
          label = ToolsFrameworkUtilities.getMessage("rejected", request, InvitationStatusLocalizer.class);
          break;
        case revoked:
          label =  ToolsFrameworkUtilities.getMessage("revoked", request, InvitationStatusLocalizer.class);
          break;
        case expired:
          label = ToolsFrameworkUtilities.getMessage("expired", request, InvitationStatusLocalizer.class);
          break;
        default:
          label = ToolsFrameworkUtilities.getMessage("unknown", request, InvitationStatusLocalizer.class);
      }    
    } else {
      // A missing attribute yields the "unknown" message, never null or an empty string.
      label = ToolsFrameworkUtilities.getMessage("unknown", request, InvitationStatusLocalizer.class);
    }
    return label;
  }   
}
