// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.TemplateTypeId).
package com.bea.netuix.application.identifier;

public class TemplateTypeId extends Id {

    private static final long serialVersionUID = 1L;

    public TemplateTypeId(int id) {
        super(id);
    }
}
