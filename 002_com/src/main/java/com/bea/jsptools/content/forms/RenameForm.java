/*
 * Form bean holding a single name, passed through the inherited trim helper as it is set.
 */
package com.bea.jsptools.content.forms;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * The new name of a node, type or workflow being renamed.
 */
public class RenameForm extends Form {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = trim(name);
    }
}
