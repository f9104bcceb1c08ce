package com.bea.jsptools.portal.forms.wizard;

import com.bea.jsptools.patterns.wizard.WizardBean;

import javax.servlet.http.HttpServletRequest;

/**
 * Form to capture the selection of the create method. 
 */
public class SelectMethodForm extends WizardBean {

    private static final long serialVersionUID = 1L;
    
    /**
     * Enum for representation of the create method.
     */
    public static enum CreateMethod { METADATA, DESKTOP, TEMPLATE, LIBRARY, DOT_FILE };
    
    /**
     * Kept as the raw submitted string, with no trimming or check against the enum.
     */
    private String createMethod;
    
    
    /*
     * Property methods for the create method.
     */
    
    /**
     * Get the method used to create the code.
     * @return The create method.
     */
    public String getCreateMethod() {
        return createMethod;
    }
    
    
    /**
     * Set the method used to create the code.
     * @param createMethod The create method.
     */
    public void setCreateMethod(String createMethod) {
        // Stores any value, including null; compare it with the getCreateMethodXxx values rather
        // than parsing it.
        this.createMethod = createMethod;
    }
    
    
    /**
     * Option values for the page are constant names, such as "DOT_FILE", so a submitted choice
     * matches one of them exactly.
     */
    public String getCreateMethodMetaData() {
        return CreateMethod.METADATA.toString();
    }
    
    
    public String getCreateMethodDesktop() {
        return CreateMethod.DESKTOP.toString();
    }

    
    public String getCreateMethodTemplate() {
        return CreateMethod.TEMPLATE.toString();
    }

    
    public String getCreateMethodLibrary() {
        return CreateMethod.LIBRARY.toString();
    }

    
    public String getCreateMethodDotFile() {
        return CreateMethod.DOT_FILE.toString();
    }

    
    /**
     * @see com.bea.jsptools.patterns.wizard.WizardBean#validate(javax.servlet.http.HttpServletRequest)
     */
    @SuppressWarnings("unchecked")
    public boolean validate(HttpServletRequest request) {
        // No checks: any create method, or none, is accepted.
        return true;
    }
    
    
    /**
     * Always true: this form is the first step.
     */
    public Boolean getIsFirst() {
        return Boolean.TRUE;
    }

    
    /**
     * Always false: this form is not the last step.
     */
    public Boolean getIsLast() {
        return Boolean.FALSE;
    }

    
    /**
     * Always false: this form is not finishable.
     */
    public Boolean getIsFinishable() {
        return Boolean.FALSE;
    }
}
