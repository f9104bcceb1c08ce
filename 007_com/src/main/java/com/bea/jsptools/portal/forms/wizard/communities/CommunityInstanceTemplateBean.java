/*
 * Fills a community-creation wizard from an existing community definition and creates a new
 * community from a template. initialize copies the definition's settings into inherited setters
 * and into four public fields that the inherited CommunityInfo does not carry from this bean;
 * getCommunityInfo then adds those four onto the info built by the superclass. createCommunity
 * asks the manager control to create the community from the stored template id. It then copies the
 * new community's title and description onto its desktop's localization resource and saves it, and
 * finally delegates to the inherited createCommunityHelper for the summary.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A specialized version of CommunityInstanceBean used for creating Communities from a Community Template.
 */
public class CommunityInstanceTemplateBean
  extends CommunityInstanceBean
{
  private static final long serialVersionUID = 1L;
  /**
   * Stays null until its setter is called; createCommunity passes it on to
   * createCommunityFromTemplate as it is.
   */
  private CommunityDefinitionId  communityTemplateDefinitionId;
  
  /**
   * Filled by initialize and copied onto the CommunityInfo by getCommunityInfo; the four public
   * fields are read and written directly rather than through accessors.
   */
  public boolean                 accessTrackingEnabled;
  public String                  communityCallbackClass;
  public CommunityDefinitionId   parentId;
  public Map<String,CommunityProperty> properties;

  public CommunityInstanceTemplateBean()
  {
    super();
  }

  public CommunityInstanceTemplateBean(String dateFormatString, HttpServletRequest request)
  {
    super(dateFormatString,request);
  }
  /**
   * Template method to update a new wizard with defaults from an old CommunityTemplate
   * @param communityInstanceDefinition
   */
  public void initialize(CommunityDefinition communityInstanceDefinition)
  {
    setPersonalPages(communityInstanceDefinition.isPersonalPagesEnabled());

    setPublic(communityInstanceDefinition.isPublic());

    setPublicRegistration(communityInstanceDefinition.isPublicRegistrationEnabled());

    setRegistrationUri(communityInstanceDefinition.getRegistrationPageUri());

    setErrorUri(communityInstanceDefinition.getErrorUri());

    // The new instance is marked active whatever the source definition holds.
    active = true;

    accessTrackingEnabled = communityInstanceDefinition.isAccessTrackingEnabled();
    communityCallbackClass = communityInstanceDefinition.getCommunityCallbackClass();
    parentId = communityInstanceDefinition.getParentId();
    // The map is stored as returned by getProperties, with no copy made here, and later handed on
    // by reference in getCommunityInfo.
    properties = communityInstanceDefinition.getProperties();
    
    
    // Without an expiration date the inherited calendar is left untouched, so a value set earlier
    // stays; with one, a fresh calendar in the default time zone is set to that instant.
    if (null != communityInstanceDefinition.getExpirationDate()) {
      /* Copy over expirationTime */
      setCalendar(Calendar.getInstance());
      getCalendar().setTime(communityInstanceDefinition.getExpirationDate());
    }
  }
  public CommunityDefinitionId getCommunityTemplateDefinitionId()
  {
    return communityTemplateDefinitionId;
  }
  public void setCommunityTemplateDefinitionId(CommunityDefinitionId communityDefinitionId)
  {
    communityTemplateDefinitionId = communityDefinitionId;
  }
  
  public CommunityInfo getCommunityInfo(final String localizedDateFormatValue, final Locale preferredLocale) {
    // The superclass builds the base info from the inherited wizard fields; the next four lines
    // set the template-derived fields from this bean's public fields, replacing whatever the
    // superclass put there.
    CommunityInfo communityInfo = super.getCommunityInfo(localizedDateFormatValue, preferredLocale);
    communityInfo.accessTrackingEnabled = this.accessTrackingEnabled;
    communityInfo.communityCallbackClass = this.communityCallbackClass;
    communityInfo.parentId = this.parentId;
    communityInfo.properties = this.properties;
    return communityInfo;
  }

  public CommunityInstanceSummaryBean createCommunity(DesktopDefinitionControl desktopDefinitionControl, CommunityManagerControl communityManagerControl, PortalControl portalControl, DesktopDefinitionId desktopDefinitionId, HttpServletRequest request)
  throws Exception
  {
    // The bean's portal and desktop path strings become path identifiers, and the template id
    // chooses the template the new community is built from; the returned definition feeds both
    // later steps.
    CommunityDefinition communityDefinition =
        communityManagerControl.createCommunityFromTemplate(this.getTitle(),
                                                            this.getDescription(),
                                                            PortalPath.createPortalPath(this.getPortalPath()),
                                                            DesktopPath.createDesktopPath(this.getDesktopPath()),
                                                            this.getCommunityTemplateDefinitionId(),
                                                            ResourceContext.createResourceContext(request,false));
    
    // Basically, this method will fix up the Community Desktop custom localization resource after the Community creation
    // By default, the custom localization resource of a Community Desktop will have a different title then the Community,
    // however we want these to match.
    updateLocalizationResourceInCommunityDesktop(communityDefinition,desktopDefinitionControl,request);
    
    // The summary comes from the inherited helper, given the created definition and the desktop id
    // supplied by the caller.
    return createCommunityHelper(communityDefinition, desktopDefinitionId, communityManagerControl, request);
  }
    
  /**
   * Copies the Community's title and description into the localization resource
   * of the Community's desktop definition and saves that desktop definition.
   * @param communityDefinition
   * @param desktopDefinitionControl
   * @param request
   * @throws ToolsException
   * @throws NotEntitledException
   * @throws ObjectNotFoundException
   */
  private void updateLocalizationResourceInCommunityDesktop(CommunityDefinition communityDefinition, DesktopDefinitionControl desktopDefinitionControl, HttpServletRequest request)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    // A community without a desktop definition id skips the whole update, so nothing is loaded or
    // saved.
    DesktopDefinitionId did = communityDefinition.getDesktopDefinitionId();
    if(did != null) 
    {
      ResourceContext ctx = ResourceContext.createResourceContext(request, false);
      DesktopDefinition dd = desktopDefinitionControl.getDesktopDefinition(did, ctx);
      LocalizationResource communityResource = communityDefinition.getLocalizationResource();
      LocalizationResource desktopResource = dd.getLocalizationResource();
      // If either side has no localization resource, the title copy is skipped, but the desktop
      // definition is still written back below.
      if(communityResource != null && desktopResource != null)
      {
        desktopResource.setTitle(communityResource.getTitle());
        desktopResource.setDescription(communityResource.getDescription());
      }
      // Uses the same resource context as the load above.
      desktopDefinitionControl.updateDesktopDefinition(dd, ctx);
    }
  }

  /**
   * Always accepts the request, so this step reports no validation error.
   */
  public boolean validate(HttpServletRequest request)
  {
    return true;
  }
  
}
