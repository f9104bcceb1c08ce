/*
 * Holds one template read from the configuration: its name, which is the property key, and its
 * definition, text with brace tokens of the form TemplateTokenizer splits.
 */
package com.bea.p13n.url.config;

/**
 * One named URL template of the URL template configuration.
 */
public class P13nUrlTemplateBean {

    private String name;
    private String templateDefinition;

    /**
     * The no-argument constructor and the setters let the bean be filled one property at a time;
     * both fields stay null until set.
     */
    public P13nUrlTemplateBean() {
    }

    public P13nUrlTemplateBean(String name, String templateDefinition) {
        this.name = name;
        this.templateDefinition = templateDefinition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the template, e.g.
     * <code>{url:scheme}://{url:domain}:{url:port}/{url:path}?{url:queryString}</code>.
     */
    public String getTemplateDefinition() {
        return templateDefinition;
    }

    public void setTemplateDefinition(String templateDefinition) {
        this.templateDefinition = templateDefinition;
    }
}
