// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.DesktopSearchCriteria).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.util.DesktopType;

/**
 * Search of desktop definitions.
 */
public class DesktopSearchCriteria extends TemplateSearchCriteria {

    private static final long serialVersionUID = 1L;

    private DesktopType.DesktopTypeValue desktopType;

    public DesktopSearchCriteria(String webAppName) {
        super(webAppName);
    }

    public DesktopType.DesktopTypeValue getDesktopType() {
        return desktopType;
    }

    public void setDesktopType(DesktopType.DesktopTypeValue desktopType) {
        this.desktopType = desktopType;
    }
}
