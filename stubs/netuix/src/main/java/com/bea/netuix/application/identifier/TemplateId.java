// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.TemplateId).
package com.bea.netuix.application.identifier;

/**
 * Identifier of a desktop or community template.
 */
public class TemplateId extends Id {

    private static final long serialVersionUID = 1L;

    public TemplateId(int id) {
        super(id);
    }
}
