package com.bea.portal.tools.content.type;

import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * A PropertyDefinitionID represents a typed reference to a property definition.
 *
 */
public class PropertyDefinitionID extends TaggedResourceID {
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructs a PropertyDefinitionID for the specified resource URN.
     * @param resourceURN is the String representation of the PropertyDefinitionID.
     */
    public PropertyDefinitionID(String resourceURN) {
        // The URN is parsed into a builder first, so both constructors share one path.
        this(new PropertyDefinitionIDBuilder().parseResourceURN(resourceURN));
    }

    /**
     * Constructs a PropertyDefinitionID from a PropertyDefinitionIDBuilder.
     * @param builder is the PropertyDefinitionIDBuilder used to construct the PropertyDefinitionID.
     */
    PropertyDefinitionID(PropertyDefinitionIDBuilder builder) {
        super(builder);
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#getResourceIDBuilder()
     */
    @Override
    protected PropertyDefinitionIDBuilder getResourceIDBuilder() {
        PropertyDefinitionIDBuilder result =  (PropertyDefinitionIDBuilder)super.getResourceIDBuilder();
        return result;
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
     */
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        // The "type" and "repo" tags written here are the ones
        // PropertyDefinitionIDBuilder.getTypeID reads back. Both must be present for the type to
        // survive a round trip through the URN.
        super.setResourcePathTags(canonicalResourceURN, tags);
        TypeID typeID = getTypeID();
        String typeCanonicalURN = (typeID == null ? null : typeID.getCanonicalResourceURN());
        tags.setTag("type", typeCanonicalURN);
        // With no TypeID, no "repo" tag is written at all. The builder then sees an empty repo and
        // returns a null type.
        if (typeID != null) {
	        RepositoryInTypeModeID repoID = typeID.getRepositoryInTypeModeID();
	        String repoCanonicalURN = (repoID == null ? null : repoID.getCanonicalResourceURN());
	        tags.setTag("repo", repoCanonicalURN);
        }
        // A null property name is written as a null "name" tag.
        String name = getPropertyName();
        tags.setTag("name", name);
    }



    /**
     * @return the TypeID of this property definition.
     * @see com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder#getTypeID()
     */
    public TypeID getTypeID() {
        PropertyDefinitionIDBuilder builder = getResourceIDBuilder();
        TypeID result = builder.getTypeID();
        return result;
    }


    /**
     * @return the property name.
     * @see com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder#getPropertyName()
     */
    public String getPropertyName() {
        PropertyDefinitionIDBuilder builder = getResourceIDBuilder();
        String result = builder.getPropertyName();
        return result;
    }
    

}
