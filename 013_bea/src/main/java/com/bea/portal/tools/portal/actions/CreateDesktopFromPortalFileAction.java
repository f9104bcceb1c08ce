/*
 * Creates a desktop from a portal template file through the desktop definition control. The
 * constructor only stores its arguments. doAction splits the stored desktop id into web app name,
 * portal path and desktop path, and passes them to the control along with the title, description
 * and disassembler action value. It keeps the returned definition for getDesktopDefinition.
 */
package com.bea.portal.tools.portal.actions;

import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;

/**
 *
 * Create desktop pulling content from the provided portal file
 * 
 */
public class CreateDesktopFromPortalFileAction extends PortalControlAction {

    private DesktopDefinitionControl desktopDefinitionControl;
    private String portalTemplatePath;
    private String desktopTitle;
    private String desktopDescription;
    private DesktopDefinitionId desktopDefinitionId;
    /**
     * Passed to the control unchanged; this class gives the value no meaning of its own.
     */
    private int disassemblerAction;
    public DesktopDefinition desktopDefinition;


    public CreateDesktopFromPortalFileAction(DesktopDefinitionControl desktopDefinitionControl,
                                             String portalTemplatePath,
                                             String desktopTitle,
                                             String desktopDescription,
                                             DesktopDefinitionId desktopDefinitionId,
                                             int disassemblerAction) {
        this.desktopDefinitionControl = desktopDefinitionControl;
        this.portalTemplatePath = portalTemplatePath;
        this.desktopTitle = desktopTitle;
        this.desktopDescription = desktopDescription;
        this.desktopDefinitionId = desktopDefinitionId;
        this.disassemblerAction = disassemblerAction;
    }

    public void doAction(ResourceContext context) throws Exception {
        desktopDefinition = desktopDefinitionControl.createDesktopFromPortalFile(portalTemplatePath,
                desktopTitle, desktopDescription, desktopDefinitionId.getWebAppName(),
                desktopDefinitionId.getPortalPath(), desktopDefinitionId.getDesktopPath(),
                disassemblerAction, context);
    }

    public DesktopDefinition getDesktopDefinition() {
        // Null until doAction returns normally; the field is also public, so code can read or
        // overwrite it directly.
        return desktopDefinition;
    }
}
