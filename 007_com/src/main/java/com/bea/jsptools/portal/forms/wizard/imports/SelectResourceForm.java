/*
 * Holds the resource type picked on the first step of the import wizard. The type is kept as an
 * enum but exchanged with the page as its constant name. If nothing was chosen it defaults to
 * BOOK, and the step reports itself as first, not last and not finishable.
 */
package com.bea.jsptools.portal.forms.wizard.imports;

import com.bea.jsptools.patterns.wizard.WizardBean;

import javax.servlet.http.HttpServletRequest;

/**
 * Backing bean for the select element type import wizard step.
 */
public class SelectResourceForm extends WizardBean {
    private static final long serialVersionUID = 1L;
    public enum Resource { BOOK, PAGE, PORTAL }


    /**
     * Null until set. Both getters replace null with BOOK, so reading also stores the default.
     */
    private Resource resource;

    public String getResource() {
        if (resource == null) {
            resource = Resource.BOOK;
        }
        return resource.toString();
    }
     public Resource getSelectedResource() {
        if (resource == null) {
            resource = Resource.BOOK;
        }
        return resource;
    }


    public void setResource(String resource) {

        // The trimmed value must be exactly BOOK, PAGE or PORTAL. Any other string, such as
        // "book", makes valueOf throw IllegalArgumentException.
        this.resource = Resource.valueOf(super.trim(resource));
    }

    /**
     * Constant names the page compares against the current selection.
     */
    public String getResourceBook() {
        return Resource.BOOK.toString();
    }

    public String getResourcePage() {
        return Resource.PAGE.toString();
    }

    public String getResourcePortal() {
        return Resource.PORTAL.toString();
    }

    @Override
    public boolean validate(HttpServletRequest request) {
        return true;
    }

    /**
     * Fixed step flags; this step can't finish the wizard.
     */
    public Boolean getIsFirst() {return Boolean.TRUE;}

    public Boolean getIsLast() {return Boolean.FALSE;}

    public Boolean getIsFinishable() {return Boolean.FALSE;}




}
