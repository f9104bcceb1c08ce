package com.bea.portal.tools.content.type;

import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.StringUtilities;

/**
 * The PropertyDefinitionIDBuilder is used to create PropertyDefinitionIDs with a fluent interface.
 *
 */
public class PropertyDefinitionIDBuilder extends TaggedResourceIDBuilder<PropertyDefinitionID> {
    private static final long serialVersionUID = 1;
    /**
     * Constructs a PropertyDefinitionIDBuilder. 
     */
    public PropertyDefinitionIDBuilder() {
        super(PropertyDefinitionResourceType.getPropertyDefinitionResourceType());
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder#parseResourceURN(java.lang.String)
     */
    @Override
    public PropertyDefinitionIDBuilder parseResourceURN(String resourceURN) {
        // This override only narrows the return type, so chained calls keep the builder's own
        // methods.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * @return the TypeID for this PropertyDefinitionID, or null if the repository or type is not set.
     * @see com.bea.portal.tools.content.type.TypeIDBuilder#getRepositoryInTypeModeID()
     * @see com.bea.portal.tools.content.type.TypeIDBuilder#getTypeName()
     * @see com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder#setTypeID(TypeID)
     */
    public TypeID getTypeID() {
        // A TypeID is built only when both the "repo" and "type" tags are non-empty. If either is
        // missing or empty, the result is null.
        String repoCanonicalURN = getTagValue("repo");
        TypeID typeID = null;
        if (!StringUtilities.isNullOrEmpty(repoCanonicalURN)) {
            RepositoryInTypeModeIDBuilder repoIDBuilder = new RepositoryInTypeModeIDBuilder()
                    .parseResourceURN(repoCanonicalURN);
            RepositoryInTypeModeID repoID = repoIDBuilder.createResourceID();
            String typeCanonicalURN = getTagValue("type");
            if (!StringUtilities.isNullOrEmpty(typeCanonicalURN)) {
                TypeIDBuilder typeIDBuilder = new TypeIDBuilder().parseResourceURN(typeCanonicalURN);
                // The repository taken from this builder's own "repo" tag replaces whatever
                // repository the parsed type URN holds. This keeps the two tags consistent.
                typeIDBuilder.setRepositoryInTypeModeID(repoID);
                typeID = typeIDBuilder.createResourceID();
            }
        }
        return typeID;
    }

    /**
     * Sets the TypeID, together with its repository, used to construct this PropertyDefinitionID.
     * @param typeID is the TypeID for this PropertyDefinitionID.
     * @return itself for chained use.
     * @see com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder#getTypeID()
     */
    public PropertyDefinitionIDBuilder setTypeID(TypeID typeID) {
        // A null typeID sets both tags to null. A type without a repository sets "repo" to null
        // and still records the type.
        RepositoryInTypeModeID repoID = (typeID == null ? null : typeID.getRepositoryInTypeModeID());
        String repoCanonicalURN = (repoID == null ? null : repoID.getCanonicalResourceURN());
        tags.setTag("repo", repoCanonicalURN);
        String typeCanonicalURN = (typeID == null ? null : typeID.getCanonicalResourceURN());
        tags.setTag("type", typeCanonicalURN);
        return this;
    }
    
    /**
     * @return the property name specified in the tag for this PropertyDefinitionID,
     * or null if not set.
     */
    public String getPropertyName() {
        String name = getTagValue("name");
        return name;
    }

    /**
     * Sets the PropertyDefinitionName used to construct this PropertyDefinitionID.
     * @param name is the property name for this PropertyDefinitionID.
     * @return itself for chained use.
     * @see com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder#getPropertyName()
     */
    public PropertyDefinitionIDBuilder setPropertyName(String name) {
        // A null name sets the "name" tag to null, and getPropertyName then returns null.
        tags.setTag("name", name);
        return this;
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder#createResourceID()
     */
    @Override
    public PropertyDefinitionID createResourceID() {
        // Every call builds a new PropertyDefinitionID from the builder's current tags.
        PropertyDefinitionID resourceID = new PropertyDefinitionID(this);
        return resourceID;
    }
}
