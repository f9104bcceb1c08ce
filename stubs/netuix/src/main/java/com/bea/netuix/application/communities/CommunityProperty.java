// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.CommunityProperty).
package com.bea.netuix.application.communities;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import java.io.Serializable;
import java.util.List;

/**
 * A named, possibly multi-valued property of a community.
 */
public class CommunityProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private CommunityDefinitionId communityDefinitionId;
    private boolean multiValued;
    private List<CommunityPropertyValue> values;

    public CommunityProperty(String name, String description, CommunityDefinitionId communityDefinitionId,
            boolean multiValued, List<CommunityPropertyValue> values) {
        this.name = name;
        this.description = description;
        this.communityDefinitionId = communityDefinitionId;
        this.multiValued = multiValued;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public CommunityDefinitionId getCommunityDefinitionId() {
        return communityDefinitionId;
    }

    public boolean isMultiValued() {
        return multiValued;
    }

    public List<CommunityPropertyValue> getValues() {
        return values;
    }
}
