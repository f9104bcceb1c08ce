/*
 * Creates a desktop by copying a chosen desktop template into the portal and desktop paths the
 * wizard collected. It then brings the DVT flag in line with the wizard's choice, applies
 * look-and-feel and shell, refreshes paged navigation state and returns a summary of the display
 * values. Unlike the library variant, no book is created here; the book comes from the template.
 */
package com.bea.jsptools.portal.forms.wizard.desktops;

import com.bea.jsptools.util.PagedResultUtility;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import javax.servlet.http.HttpServletRequest;

/**
 * From Template
 *
 */
public class DesktopTemplateBean extends DesktopBean {
    private static final long serialVersionUID = 1L;
    /**
     * Id of the template to copy. It is passed straight to createDesktopFromTemplate without a
     * null check here.
     */
    private DesktopDefinitionId desktopTemplateDefinitionId;

    public DesktopDefinitionId getDesktopTemplateDefinitionId() {
        return desktopTemplateDefinitionId;
    }

    public void setDesktopTemplateDefinitionId(DesktopDefinitionId definitionId) {
        this.desktopTemplateDefinitionId = definitionId;
    }
    
    @Override
    public DesktopSummaryBean createDesktop(DesktopDefinitionControl dData, PortalControl pData, DesktopDefinitionId desktopDefId, HttpServletRequest request) throws Exception {

        ResourceContext requestContext = ResourceContext.createResourceContext(request, false);

        // The target paths come from this bean's own getPortalPath and getDesktopPath strings,
        // converted by the PortalPath and DesktopPath factories, not from the desktopDefId
        // parameter.
        DesktopDefinition desktopDefinition = dData.createDesktopFromTemplate( getDesktopTemplateDefinitionId(), PortalPath.createPortalPath(getPortalPath()), DesktopPath
             .createDesktopPath(getDesktopPath()), getTitle(), getDescription(), requestContext );
        
        if (isDVTEnabled() != desktopDefinition.isDvt() ) {
           // The DVT update is addressed by the id of the newly created definition.
           // updateLAFAndShell below receives the desktopDefId parameter instead.
           DesktopDefinitionId currDDId = desktopDefinition.getDesktopDefinitionId();
           dData.updateDvt(isDVTEnabled(), currDDId.getWebAppName(), currDDId.getPortalPath(), currDDId.getDesktopPath(), requestContext);
        }        
        
        // Runs after the DVT update, with the same created definition.
        updateLAFAndShell( dData, desktopDefId, requestContext, desktopDefinition );

        // Since we changed the resource let the prev/next navigation state update
        PagedResultUtility.refreshPagedResult(request);
        
        // do not include definitionId in this summary because the desktopId will not
        // be compared to currentElementId when displaying the tree
        // we keep the id fields here empty
        DesktopSummaryBean desktopSummaryBean = new DesktopSummaryBean();
        desktopSummaryBean.setTitle(getTitle());
        desktopSummaryBean.setDescription(getDescription());
        desktopSummaryBean.setUrl(getUrl());
        desktopSummaryBean.setBookTitle(getBookTitle());
        desktopSummaryBean.setShellTitle(getShellTitle());
        desktopSummaryBean.setLookAndFeelTitle(getLookAndFeelTitle());
        desktopSummaryBean.setGlobal(isGlobal());
        desktopSummaryBean.setPortalTitle(getPortalTitle());
        desktopSummaryBean.setDVTEnabled(isDVTEnabled());

        return desktopSummaryBean;
    }

    /**
     * Always returns true; this step performs no input checks.
     */
    @Override
    public boolean validate(HttpServletRequest request) {
        return true;
    }

}
