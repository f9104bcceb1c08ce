/*
 * Holds the array of templates of one configuration, as built by P13nUrlConfigurationHelper.
 */
package com.bea.p13n.url.config;

/**
 * The URL template configuration of a web application: its named templates.
 */
public class P13nUrlTemplateConfigBean {

    private P13nUrlTemplateBean[] templates = new P13nUrlTemplateBean[0];

    public P13nUrlTemplateConfigBean() {
    }

    public P13nUrlTemplateConfigBean(P13nUrlTemplateBean[] templates) {
        setP13nUrlTemplates(templates);
    }

    public P13nUrlTemplateBean[] getP13nUrlTemplates() {
        return templates;
    }

    public void setP13nUrlTemplates(P13nUrlTemplateBean[] templates) {
        // Null becomes an empty array, so getP13nUrlTemplates never returns null. A given array is
        // kept as it is, not copied.
        this.templates = templates == null ? new P13nUrlTemplateBean[0] : templates;
    }
}
