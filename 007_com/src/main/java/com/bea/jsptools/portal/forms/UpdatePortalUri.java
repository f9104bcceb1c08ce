/*
 * Page-flow form with one portal URI field, trimmed by the inherited trim each time it is set.
 */
package com.bea.jsptools.portal.forms;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * Form holding a portal URI.
 */
public class UpdatePortalUri extends Form {
    private static final long serialVersionUID = 1L;

    private String portalUri;

    public String getPortalUri() {
        return portalUri;
    }

    public void setPortalUri(String portalUri) {
        this.portalUri = trim(portalUri);
    }
}
