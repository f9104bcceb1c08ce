/*
 * Community wizard variant that builds its desktop from a portal file named by dotFile.
 * createCommunity first creates the desktop from that file, after CommunityTemplateBean.fixupFile
 * adjusts the path for the web app. It then creates the community from this form's info and
 * finishes through createCommunityHelper.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import javax.servlet.http.HttpServletRequest;

public class CommunityInstanceDotBean extends CommunityInstanceBean
{
    private static final long serialVersionUID = 1L;

    /**
     * Implicitly calls the base no-argument constructor, which throws IllegalStateException.
     */
    public CommunityInstanceDotBean()
    {
    }

    public CommunityInstanceDotBean(String dateFormat, HttpServletRequest request)
    {
        super(dateFormat, request);
    }

    /**
     * Returns the dot file.
     */
    public String getDotFile()
    {
        return this.dotFile;
    }

    /**
     * Sets the dot file.
     */
    public void setDotFile(String dotFile)
    {
        this.dotFile = dotFile;
    }
    private String dotFile;

    /**
     * Return a <code>Create Community Form</code> instance.
     */
    @Override
    public CommunityInstanceSummaryBean createCommunity(DesktopDefinitionControl dc, CommunityManagerControl cc,
        PortalControl pc, DesktopDefinitionId ddId, HttpServletRequest request)
        throws Exception
    {
        ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
        // The desktop is created before the community because the community's CommunityDesktop
        // refers to this same webapp, portal path and desktop path. The template action chosen in
        // the wizard is passed through unchanged.
        dc.createDesktopFromPortalFile(CommunityTemplateBean.fixupFile(ddId.getWebAppName(), dotFile),
                                       getTitle(), getDescription(),
                                       ddId.getWebAppName(), ddId.getPortalPath(), ddId.getDesktopPath(),
                                       getTemplateAction(), resourceContext);
        CommunityInfo info = getCommunityInfo(ddId.getWebAppName(), request.getLocale());
        // The created definition goes to createCommunityHelper, which adds membership and the
        // invitation.
        CommunityDefinition cd = cc.createCommunity(info, resourceContext);

        return createCommunityHelper(cd, ddId, cc, request);

    }

    /**
     * Validates entered data.
     */
    @Override
    public boolean validate(HttpServletRequest request)
    {
        // Performs no checks and accepts every input.
        return true;
    }
}
