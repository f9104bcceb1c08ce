// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.TemplateSearchCriteria).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.identifier.TemplateTypeId;
import com.bea.netuix.application.search.WebAppSearchCriteria;

/**
 * Search of desktops or communities that may be restricted to (global) templates.
 */
public class TemplateSearchCriteria extends WebAppSearchCriteria {

    private static final long serialVersionUID = 1L;

    private boolean template;
    private boolean globalTemplate;
    private TemplateTypeId templateTypeId;

    public TemplateSearchCriteria(String webAppName) {
        super(webAppName);
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public boolean isGlobalTemplate() {
        return globalTemplate;
    }

    public void setGlobalTemplate(boolean globalTemplate) {
        this.globalTemplate = globalTemplate;
    }

    public TemplateTypeId getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(TemplateTypeId templateTypeId) {
        this.templateTypeId = templateTypeId;
    }
}
