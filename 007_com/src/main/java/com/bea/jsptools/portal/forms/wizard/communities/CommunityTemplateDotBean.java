/*
 * Creates a community template from a portal file inside the web application. createCommunity
 * batches a desktop-from-file action and a community-template action into one executeActions call.
 * It then applies the inherited look-and-feel and shell choice to the new desktop and refreshes
 * paged results. Finally it loads the new desktop's book and the target portal through controls
 * instantiated by class name, and fills a CommunityTemplateSummaryBean with their titles and the
 * bean's own settings.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.jsptools.util.PagedResultUtility;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.actions.CreateCommunityTemplateAction;
import com.bea.portal.tools.portal.actions.CreateDesktopFromPortalFileAction;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Controls;

public class CommunityTemplateDotBean extends CommunityTemplateBean
{
  private static final long serialVersionUID = 1L;

  /**
   * Path of the file relative to the web app; fixupFile turns it into the reference form before
   * the desktop action receives it.
   */
  private String dotFile;
  
  public CommunityTemplateDotBean()
  {
    // Chains to the base no-argument constructor, which throws IllegalStateException, so only the
    // two-argument constructor yields a usable bean.
    super();
  }
  
  public CommunityTemplateDotBean(String dateFormatString, HttpServletRequest request)
  {
    super(dateFormatString,request);
  }

  public String getDotFile()
  {
    return this.dotFile;
  }

  public void setDotFile(String dotFile)
  {
    this.dotFile = dotFile;
  }
  
  /**
   * The same desktopDefinitionId is the target of both actions and also locates the portal for the
   * summary; a blank title or description reaches the desktop action as null through
   * LockableString.getValue.
   */
  public CommunityTemplateSummaryBean createCommunity(DesktopDefinitionControl desktopDefinitionControl, CommunityManagerControl communityManagerControl, PortalControl portalControl, DesktopDefinitionId desktopDefinitionId, HttpServletRequest request)
  throws Exception
  {
    // create a set of Control Actions
    ArrayList<ControlAction> controlActions = new ArrayList<ControlAction>();
    // create a desktop definition given an XDot file
    CreateDesktopFromPortalFileAction desktopDefinitionAction = 
      new CreateDesktopFromPortalFileAction(desktopDefinitionControl, 
                                            fixupFile(desktopDefinitionId.getWebAppName(),this.dotFile),
                                            this.getTitle().getValue(), 
                                            this.getDescription().getValue(), 
                                            desktopDefinitionId, 
                                            getTemplateAction());
    // The action object is kept, since after execution its desktop definition feeds
    // updateLAFAndShell and the book lookup.
    controlActions.add(desktopDefinitionAction);
    // Create the CommunityInfo
    CommunityInfo communityInfo = getCommunityInfo(desktopDefinitionId, true, request.getLocale());
    // create a community given the new desktop definition
    CreateCommunityTemplateAction communityTemplateAction = new CreateCommunityTemplateAction(communityManagerControl, communityInfo, desktopDefinitionId);
    
    // The community info comes from getCommunityInfo with template set to true and the request's
    // own locale, not the bean's preferred locale.
    controlActions.add(communityTemplateAction);
    // execute the creation actions that have been batched up
    ResourceContext resourceContext = ResourceContext.createResourceContext(request,false); 
    // Both batched actions run in one call under a single resource context, which is reused for
    // the later update and lookups.
    portalControl.executeActions(controlActions, resourceContext);
    
    // Must be done outside of the actions, since otherwise it attempts to get the desktop def before the create community did.
    updateLAFAndShell(desktopDefinitionControl, desktopDefinitionId, resourceContext, desktopDefinitionAction.getDesktopDefinition());
    
    PagedResultUtility.refreshPagedResult(request);
    
    CommunityTemplateSummaryBean communityTemplateSummaryBean = new CommunityTemplateSummaryBean();
    
    String webappName = desktopDefinitionId.getWebAppName();
    
    ClassLoader classloader = Thread.currentThread().getContextClassLoader();
    // Controls are created by implementation class name through the thread's context class loader,
    // with no property map.
    BookDefinitionControl bookDefinitionControl = (BookDefinitionControl)Controls.instantiate(classloader, "com.bea.portal.tools.portal.controls.BookDefinitionControlBean", null);
    PortalDefinitionControl portalDefinitionControl = (PortalDefinitionControl)Controls.instantiate(classloader, "com.bea.portal.tools.portal.controls.PortalDefinitionControlBean", null);
    
    // The book is found through the created desktop definition, so this lookup depends on the
    // actions having run above.
    BookDefinition bookDefinition = bookDefinitionControl.getBookDefinition(desktopDefinitionAction.getDesktopDefinition().getBookDefinitionId(), resourceContext);
    PortalDefinition portalDefinition = portalDefinitionControl.getPortalDefinition(webappName, desktopDefinitionId.getPortalPath(), resourceContext);
    
    // The summary title and description come from the same getters the desktop action used, so
    // blank values show as null.
    communityTemplateSummaryBean.setTitle(this.getTitle().getValue());
    communityTemplateSummaryBean.setDescription(this.getDescription().getValue());
    communityTemplateSummaryBean.setBookTitle(bookDefinition.getLocalizationResource().getTitle());
    communityTemplateSummaryBean.setPortalTitle(portalDefinition.getLocalizationResource().getTitle());
    // These titles come from the inherited look-and-feel and shell selection.
    communityTemplateSummaryBean.setLookAndFeelTitle(getLookAndFeelTitle());
    communityTemplateSummaryBean.setShellTitle(getShellTitle());
    return communityTemplateSummaryBean;
    
  }  

}
