package com.bea.jsptools.portal.forms.wizard;

import com.bea.jsptools.patterns.wizard.WizardBean;

import javax.servlet.http.HttpServletRequest;

public class ConflictForm extends WizardBean {

    private static final long serialVersionUID = 1L;

    /**
     * Enum to represent how the user wishes to have the conflicting templates
     * treated.
     */
    public static enum TemplateAction { DONT_REPLACE, DONT_REPLACE_UPDATE_XML, REPLACE };
    
    /**
     * Same default that setTemplateAction falls back to when given null.
     */
    private TemplateAction templateAction = TemplateAction.DONT_REPLACE;
    
    
    public ConflictForm() {
        reset();
    }
    
    
    /*
     * Getters and Setters for properties
     */    
    public String getTemplateAction() {
        // Returns the constant name, such as "DONT_REPLACE_UPDATE_XML", which setTemplateAction
        // accepts back unchanged.
        return templateAction.toString();
    }
    
    
    public void setTemplateAction(String templateAction) {
        // Only null maps to the default; a blank string still goes through valueOf.
        if (templateAction == null) {
            this.templateAction = TemplateAction.DONT_REPLACE;
        } else {
            // valueOf needs an exact, case-sensitive constant name after trimming; any other text
            // makes it throw instead of falling back.
            this.templateAction = TemplateAction.valueOf(trim(templateAction));
        }
    }

    /**
     * Enum string value for the "don't replace" template action.
     * 
     * @return The "don't replace" enum string value
     */
    public String getTemplateActionDontReplace() {
        // Lets the page render option values that round-trip through setTemplateAction.
        return TemplateAction.DONT_REPLACE.toString();
    }

    /**
     * Enum string value for the "replace" template action.
     * 
     * @return The "replace" enum string value
     */
    public String getTemplateActionReplace() {
        return TemplateAction.REPLACE.toString();
    }

    /**
     * Enum string value for the "don't replace but update xml" template action.
     * 
     * @return The "don't replace but update xml"  enum string value
     */
    public String getTemplateActionDontReplaceUpdateXml() {
        return TemplateAction.DONT_REPLACE_UPDATE_XML.toString();
    }  
    
    
    
    /*
     * Architecture Methods
     */
    
    /**
     * Validate the form.
     * 
     * This method is called by the action to ensure the form is OK. If validated,
     * return <code>true</code>. If there were validation errors return 
     * <code>false</code>.
     * 
     * @return <code>true</code> if no validation errors occurred.
     */
    public boolean validate(HttpServletRequest request) {
        // No checks: any submitted action that parsed in the setter is accepted.
        return true;
    }

    /**
     * Fixed wizard flags: never first, last or finishable.
     */
    public Boolean getIsFirst() {
        return Boolean.FALSE;
    }

    public Boolean getIsLast() {
        return Boolean.FALSE;                                     
    }

    public Boolean getIsFinishable() {
        return Boolean.FALSE;                                     
    }
}
