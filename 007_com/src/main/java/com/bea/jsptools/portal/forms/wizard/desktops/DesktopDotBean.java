/*
 * Creates a desktop, or a desktop template, from the portal file named by dotFile and returns a
 * summary of the result. createDesktop picks the template or plain creation call based on
 * isTemplate. It then brings the DVT flag in line with the form, applies look and feel and shell,
 * and refreshes the request's paged results. Finally it reads the book and portal titles to fill
 * the summary.
 */
package com.bea.jsptools.portal.forms.wizard.desktops;

import com.bea.jsptools.portal.forms.wizard.communities.CommunityTemplateBean;
import com.bea.jsptools.util.PagedResultUtility;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Controls;

public class DesktopDotBean extends DesktopBean
{

    private static final long serialVersionUID = 1L;

    /**
     * Passed through CommunityTemplateBean.fixupFile with the web app name and then used as the
     * portal file to create from.
     */
    private String dotFile;
    
    public String getDotFile()
    {
        return dotFile;
    }
    public void setDotFile(String dotFile)
    {
        this.dotFile = dotFile;
    }
    
    @Override
    public DesktopSummaryBean createDesktop(DesktopDefinitionControl desktopDefinitionControl, PortalControl portalControl,  DesktopDefinitionId desktopDefinitionId,  HttpServletRequest request) throws Exception {
        ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
        DesktopDefinition desktopDefinition = null ;
        // Only the template call passes isGlobal. getTemplateAction cannot be null here because
        // the field behind it is primitive.
        if (isTemplate()) {
            desktopDefinition = desktopDefinitionControl.createDesktopTemplateFromPortalFile(CommunityTemplateBean.fixupFile(desktopDefinitionId.getWebAppName(), dotFile),
                    getTitle(),
                    getDescription(),
                    desktopDefinitionId.getWebAppName(),
                    desktopDefinitionId.getPortalPath(),
                    desktopDefinitionId.getDesktopPath(),
                    getTemplateAction().intValue(),
                    isGlobal(),
                    resourceContext);
        } else {
            desktopDefinition = desktopDefinitionControl.createDesktopFromPortalFile(CommunityTemplateBean.fixupFile(desktopDefinitionId.getWebAppName(), dotFile), 
                    getTitle(), 
                    getDescription(),
                    desktopDefinitionId.getWebAppName(),
                    desktopDefinitionId.getPortalPath(),
                    desktopDefinitionId.getDesktopPath(),
                    getTemplateAction().intValue(),
                    resourceContext);
        }
        // The created definition may carry a DVT setting different from the form's, so updateDvt
        // runs only when the two differ.
        if (isDVTEnabled() != desktopDefinition.isDvt()) {
            desktopDefinitionControl.updateDvt(isDVTEnabled(),
                desktopDefinitionId.getWebAppName(),
                desktopDefinitionId.getPortalPath(),
                desktopDefinitionId.getDesktopPath(),
                resourceContext);
        }

        // Runs after creation so the new desktop exists, and receives the definition just
        // returned.
        updateLAFAndShell(desktopDefinitionControl, desktopDefinitionId, resourceContext, desktopDefinition);
        // Called once the desktop has been created and updated.
        PagedResultUtility.refreshPagedResult(request);

        DesktopSummaryBean desktopSummaryBean = new DesktopSummaryBean();   

        // Get access to the labels
        String webappName = desktopDefinitionId.getWebAppName() ;
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // Both controls are instantiated by class name through the context class loader, as in the
        // title lookups of DesktopBean.
        BookDefinitionControl bookDefinitionControl = (BookDefinitionControl)Controls.instantiate(classLoader,"com.bea.portal.tools.portal.controls.BookDefinitionControlBean",null);
        PortalDefinitionControl portalDefinitionControl = (PortalDefinitionControl)Controls.instantiate(classLoader,"com.bea.portal.tools.portal.controls.PortalDefinitionControlBean", null);

        // Create a summary bean for the proPage
        BookDefinition bookDefinition = bookDefinitionControl.getBookDefinition(desktopDefinition.getBookDefinitionId(),resourceContext );
        PortalDefinition portalDefinition = portalDefinitionControl.getPortalDefinition(webappName, desktopDefinitionId.getPortalPath(),resourceContext);


        desktopSummaryBean.setTitle(getTitle());
        desktopSummaryBean.setDescription(getDescription());
        // getUrl is null unless setUrl was called on this bean before createDesktop.
        desktopSummaryBean.setUrl(getUrl());
        desktopSummaryBean.setBookTitle(bookDefinition.getLocalizationResource().getTitle());
        desktopSummaryBean.setPortalTitle(portalDefinition.getLocalizationResource().getTitle());
        desktopSummaryBean.setLookAndFeelTitle(getLookAndFeelTitle());
        desktopSummaryBean.setShellTitle(getShellTitle());
        // Reports the form's flag, which matches the desktop after the updateDvt step above.
        desktopSummaryBean.setDVTEnabled(isDVTEnabled());
        return desktopSummaryBean;
    }
    
    @Override
    public boolean validate(HttpServletRequest request)
    {
        // No checks here; any request passes.
        return true;
    }
}
