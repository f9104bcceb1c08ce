// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.CommunityDefinitionId).
package com.bea.netuix.application.identifier;

public class CommunityDefinitionId extends TemplateId {

    private static final long serialVersionUID = 1L;

    public CommunityDefinitionId(int id) {
        super(id);
    }

    public static CommunityDefinitionId createCommunityDefinitionId(int id) {
        return new CommunityDefinitionId(id);
    }
}
