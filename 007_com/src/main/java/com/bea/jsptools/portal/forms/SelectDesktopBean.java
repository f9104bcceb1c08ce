/*
 * Desktop-wizard step bean holding a search string, a where clause and the selected desktop URIs.
 * The text setters pass input through the inherited trim. Validation requires the first URI to be
 * non-blank. The step is never first, last or finishable.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.jsptools.util.Utilities;

import javax.servlet.http.HttpServletRequest;

/**
 * Form bean used to hold the information for selecting a desktop within the
 * desktop wizard.
 */
@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.definitions.desktops.wizard.wizard")
public class SelectDesktopBean extends WizardBean {
    private static final long serialVersionUID = 1L;
    private String searchString = null;
    private String whereClause;
    private String[] uri;

    public String[] getUri() {
        return uri;
    }

    public void setUri(String[] uri) {
        this.uri = uri;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        // Trimmed on the way in, so getWhereClause returns the trimmed form.
        this.whereClause = trim(whereClause);
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = trim(searchString);
    }

    public boolean validate(HttpServletRequest request) {
        boolean result = true;
        // Checks only the first element. For example, null, an empty array, or {"  "} fail with
        // "desktopRequired", while {"a", ""} passes.
        if (uri == null || uri.length < 1 || uri[0].trim().equals("")) {
            result = false;
            Utilities.addErrorMessage(request, ToolsFrameworkUtilities.getMessage("desktopRequired", request, getClass()));
        }
        return result;
    }

    public Boolean getIsFirst() {
        // Boolean.FALSE for each of the three position flags, so this step sits in the middle of
        // the wizard and cannot end it.
        return Boolean.FALSE;
    }

    public Boolean getIsLast() {
        return Boolean.FALSE;
    }

    public Boolean getIsFinishable() {
        return Boolean.FALSE;
    }
}
