package com.bea.portal.tools.content.type;

import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryIDBuilder;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.StringUtilities;

/**
 * The TypeIDBuilder is used to create TypeIDs with a fluent interface.
 *
 */
public class TypeIDBuilder extends TaggedResourceIDBuilder<TypeID> {
    private static final long serialVersionUID = 1;
    /**
     * Constructs a TypeIDBuilder. 
     */
    public TypeIDBuilder() {
        super(TypeResourceType.getTypeResourceType());
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder#parseResourceURN(java.lang.String)
     */
    @Override
    public TypeIDBuilder parseResourceURN(String resourceURN) {
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * @return the RepositoryID specified in the tag for this TypeID,
     * or null if not set.
     * @see com.bea.portal.tools.content.type.TypeIDBuilder#setRepositoryID(RepositoryID)
     */
    public RepositoryID getRepositoryID() {
        // This getter and getRepositoryInTypeModeID read the same "repo" tag but parse it with
        // different builders. Whichever setter ran last decides the stored URN.
        String repoCanonicalURN = getTagValue("repo");
        RepositoryID repositoryID = 
            (StringUtilities.isNullOrEmpty(repoCanonicalURN) ? null : new RepositoryIDBuilder().parseResourceURN(repoCanonicalURN).createResourceID());
            
        return repositoryID;
    }
    
    /**
     * @return the RepositoryInTypeModeID specified in the tag for this TypeID,
     * or null if not set.
     * @see com.bea.portal.tools.content.type.TypeIDBuilder#setRepositoryInTypeModeID(RepositoryInTypeModeID)
     */
    public RepositoryInTypeModeID getRepositoryInTypeModeID() {
        // A missing or empty "repo" tag gives null and is never parsed.
        String repoCanonicalURN = getTagValue("repo");
        RepositoryInTypeModeID repositoryID = 
            (StringUtilities.isNullOrEmpty(repoCanonicalURN) ? null 
                    : new RepositoryInTypeModeIDBuilder().parseResourceURN(repoCanonicalURN).createResourceID());
            
        return repositoryID;
    }
    
    /**
     * Sets the RepositoryID used to construct this TypeID.  After invoking this method,
     * calls to getRepositoryID and getRepositoryInTypeModeID return the repository associated with the specified RepositoryID.
     * @param repositoryID is the RepositoryID for this TypeID.
     * @return itself for chained use.
     * @see com.bea.portal.tools.content.type.TypeIDBuilder#getRepositoryID()
     * @see com.bea.portal.tools.content.type.TypeIDBuilder#getTypeName()
     */
    public TypeIDBuilder setRepositoryID(RepositoryID repositoryID) {
        // This writes only "repo" and leaves "name" untouched. Passing null sets the tag to null.
        String repoCanonicalURN = (repositoryID == null ? null : repositoryID.getCanonicalResourceURN());
        tags.setTag("repo", repoCanonicalURN);
        return this;
    }
    
    /**
     * Sets the RepositoryInTypeModeID used to construct this TypeID.  After invoking this method,
     * calls to getRepositoryID and getRepositoryInTypeModeID return the repository associated with the specified RepositoryInTypeModeID.
     * @param repositoryInTypeModeID is the RepositoryInTypeModeID for this TypeID.
     * @return itself for chained use.
     * @see com.bea.portal.tools.content.type.TypeIDBuilder#getRepositoryInTypeModeID()
     * @see com.bea.portal.tools.content.type.TypeIDBuilder#getTypeName()
     */
    public TypeIDBuilder setRepositoryInTypeModeID(RepositoryInTypeModeID repositoryInTypeModeID) {
        // This overwrites the same "repo" tag as setRepositoryID, so the two setters replace each
        // other.
        String repoCanonicalURN = (repositoryInTypeModeID == null ? null : repositoryInTypeModeID.getCanonicalResourceURN());
        tags.setTag("repo", repoCanonicalURN);
        return this;
    }
    
    /**
     * @return the name of the type specified in the tag for this TypeID,
     * or null if not set.
     */
    public String getTypeName() {
        String name = getTagValue("name");
        return name;
    }

    /**
     * Sets the type name used to construct this TypeID.
     * @param name is the type name for this TypeID.
     * @return itself for chained use.
     * @see com.bea.portal.tools.content.type.TypeIDBuilder#getTypeName()
     */
    public TypeIDBuilder setTypeName(String name) {
        // A null name sets the "name" tag to null.
        tags.setTag("name", name);
        return this;
    }
    

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder#createResourceID()
     */
    @Override
    public TypeID createResourceID() {
        // The TypeID constructor reads "repo" at this point to choose its environment. The
        // repository must therefore be set before this call.
        TypeID resourceID = new TypeID(this);
        return resourceID;
    }
}
