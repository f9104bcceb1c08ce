// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PageDefinitionId).
package com.bea.netuix.application.identifier;

public class PageDefinitionId extends NavigableDefinitionId {

    private static final long serialVersionUID = 1L;

    public PageDefinitionId(int id) {
        super(id);
    }

    public static PageDefinitionId createPageDefinitionId(int id) {
        return new PageDefinitionId(id);
    }
}
