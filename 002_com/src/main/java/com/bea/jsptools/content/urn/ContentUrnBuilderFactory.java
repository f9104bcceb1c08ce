/*
 * Turns content objects (repository names, content nodes, types, property definitions, workflows
 * and workspaces) into resource URN strings. Each builder copies the object's fields into the
 * matching ID builder, creates the ID and returns its getResourceURN value. Builders that need no
 * context live in static fields and are handed out shared. Builders that need context (a type-mode
 * repository ID, a type ID or a repository name) are created on each call and keep that context in
 * a field. Most getUrn methods return null for null input, while the two workspace builders ignore
 * their argument.
 */
package com.bea.jsptools.content.urn;

import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.content.node.browse.NodeBean;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodeIDBuilder;
import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryIDBuilder;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeIDBuilder;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeIDBuilder;
import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.content.type.TypeIDBuilder;
import com.bea.portal.tools.content.workflow.WorkflowID;
import com.bea.portal.tools.content.workflow.WorkflowIDBuilder;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceIDBuilder;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceIDBuilder;
import com.bea.portal.tools.resource.ResourceID;

/**
 * Factory and cached providers for content urn builders
 *
 */
public class ContentUrnBuilderFactory {

    private static final long serialVersionUID = 1L;
    
    /**
     * These builders keep no fields of their own and create their ID builders inside each getUrn
     * call, so one instance can serve every caller.
     */
    private static RepositoryUrnBuilder repositoryUrnBuilder = new RepositoryUrnBuilder();
    private static RepositoryInTypeModeUrnBuilder repositoryInTypeModeUrnBuilder = new RepositoryInTypeModeUrnBuilder();
    private static RepositoryInRepoModeUrnBuilder repositoryInRepoModeUrnBuilder = new RepositoryInRepoModeUrnBuilder();
    private static NodeUrnBuilder nodeUrnBuilder = new NodeUrnBuilder();
    private static CheckedOutItemsWorkspaceUrnBuilder checkedOutItemsWorkspaceUrnBuilder = new CheckedOutItemsWorkspaceUrnBuilder();
    private static AssignedItemsWorkspaceUrnBuilder assignedItemsWorkspaceUrnBuilder = new AssignedItemsWorkspaceUrnBuilder();

    /**
     * The returned builder starts a new ID builder on each call and sets nothing on it, so the
     * argument, even null, has no effect on the URN.
     */
    public static AssignedItemsWorkspaceUrnBuilder getAssignedItemsWorkspaceUrnBuilder() {
        return assignedItemsWorkspaceUrnBuilder;
    }

    public static CheckedOutItemsWorkspaceUrnBuilder getCheckedOutItemsWorkspaceBuilder() {
        return checkedOutItemsWorkspaceUrnBuilder;
    }

    /**
     * Returns an URN builder for bean of type {@link NodeBean}
     * @return a reusable instance to build URN resource
     */
    public static ResourceUrnBuilder<NodeBean> getNodeResourceUrn() {
        return nodeUrnBuilder;
    }
    
    /**
     * A new builder is made on each call because it keeps repositoryID and applies it to every
     * type URN it builds; a null ID is stored as given.
     */
    public static ResourceUrnBuilder<ObjectClass> getTypeBuilder(RepositoryInTypeModeID repositoryID) {
        
        TypeUrnBuilder urnBuilder = new TypeUrnBuilder(repositoryID);
        return urnBuilder;
    }
    
    /**
     * Returns an URN builder for a repository name
     * @return a reusable instance to build URN resource
     */
    public static ResourceUrnBuilder<String> getRepositoryBuilder() {
        // Shared instance; getUrn(null) returns null instead of a URN.
        return repositoryUrnBuilder;
    }
    
    /**
     * Same input rule as getRepositoryBuilder, but the name goes through the type-mode repository
     * ID builder, so one name gives a different kind of URN here than from the repo-mode builder
     * below.
     */
    public static ResourceUrnBuilder<String> getRepositoryInTypeModeBuilder() {
        return repositoryInTypeModeUrnBuilder;
    }
    
    public static ResourceUrnBuilder<String> getRepositoryInRepoModeBuilder() {
        return repositoryInRepoModeUrnBuilder;
    }
    
    
    /**
     * A new builder is made on each call; it keeps the repository name and applies it to every
     * workflow URN.
     */
    public static ResourceUrnBuilder<Workflow> getWorkflowBuilder(String repositoryName) {
        return new WorkflowUrnBuilder(repositoryName);
    }
    
    /**
     * A new builder is made on each call; every property URN it builds is scoped by this typeID.
     */
    public static ResourceUrnBuilder<PropertyDefinition> getPropertyDefinitionBuilder(TypeID typeID) {
    	PropertyDefinitionUrnBuilder propertyDefinitionUrnBuilder = new PropertyDefinitionUrnBuilder(typeID);
    	return propertyDefinitionUrnBuilder;
    }
    
    /**
     * Unlike the other builders, this one keeps its two ID builders as fields and sets them again
     * on each call, so calls on one instance must not overlap.
     */
    private static class WorkflowUrnBuilder implements ResourceUrnBuilder<Workflow> {

        private static final long serialVersionUID = 1L;

        private WorkflowIDBuilder wfBuilder = new WorkflowIDBuilder();
        private RepositoryInRepoModeIDBuilder repoInRepoModeBuilder = new RepositoryInRepoModeIDBuilder();
        private String repositoryName;
        
        /**
         * Public constructor.
         */
        public WorkflowUrnBuilder(String repositoryName) {
            this.repositoryName = repositoryName;
        }
        
        /* (non-Javadoc)
         * @see com.bea.jsptools.util.ResourceUrnBuilder#getUrn(java.lang.Object)
         */
        public String getUrn(Workflow wf) {
            String returnUrn = null;
            
            if (wf != null){
                // The repository name is set again before each ID is created. The repo-mode ID
                // must exist before the workflow builder receives it. For example, repository "A"
                // and workflow "w" give a repo-mode ID for A, which is then combined with "w".
                repoInRepoModeBuilder.setRepositoryName(this.repositoryName);
                RepositoryInRepoModeID repoID = repoInRepoModeBuilder.createResourceID();                
                
                wfBuilder.setRepositoryInRepoModeID(repoID);
                wfBuilder.setWorkflowName(wf.getName());
                
                WorkflowID wfId = wfBuilder.createResourceID();
                returnUrn = wfId.getResourceURN();
            }

            return returnUrn;
        }
        
    }
    
    /**
     * A ResourceUrnBuilder implementation for assigned items workspace.
     */
    public static class AssignedItemsWorkspaceUrnBuilder implements ResourceUrnBuilder<Object> {
        
        private static final long serialVersionUID = 1L;

        /*
         * (non-Javadoc)
         * @see com.bea.jsptools.util.ResourceUrnBuilder#getUrn(java.lang.Object)
         */
        public String getUrn(Object value) {
            
            // Only the ID builder's type decides the URN here; nothing from value is used.
            AssignedItemsWorkspaceIDBuilder builder = new AssignedItemsWorkspaceIDBuilder();
            ResourceID id = builder.createResourceID(); 
            String resourceUrn = id.getResourceURN();
            
            return resourceUrn;
        }   
    }
    
    private static class CheckedOutItemsWorkspaceUrnBuilder implements ResourceUrnBuilder<Object> {
        
        private static final long serialVersionUID = 1L;

        /* (non-Javadoc)
         * @see com.bea.jsptools.util.ResourceUrnBuilder#getUrn(java.lang.Object)
         */
        public String getUrn(Object value) {
            
            CheckedOutItemsWorkspaceIDBuilder builder = new CheckedOutItemsWorkspaceIDBuilder();
            ResourceID id = builder.createResourceID(); 
            String resourceUrn = id.getResourceURN();
            
            return resourceUrn;
        }
        
    }
    
    private static class RepositoryUrnBuilder implements ResourceUrnBuilder<String> {
        
        private static final long serialVersionUID = 1L;

        /* (non-Javadoc)
         * @see com.bea.jsptools.util.ResourceUrnBuilder#getUrn(java.lang.Object)
         */
        public String getUrn(String value) {
            String returnUrn = null;
            // A null name returns null, so callers must handle a missing URN.
            if (value != null){
                RepositoryIDBuilder builder = new RepositoryIDBuilder();
                builder.setRepositoryName(value);
                RepositoryID rid = builder.createResourceID();
                returnUrn = rid.getResourceURN();
            }

            return returnUrn;
        }
    }
    private static class RepositoryInTypeModeUrnBuilder implements ResourceUrnBuilder<String> {
        
        private static final long serialVersionUID = 1L;

        /* (non-Javadoc)
         * @see com.bea.jsptools.util.ResourceUrnBuilder#getUrn(java.lang.Object)
         */
        public String getUrn(String value) {
            String returnUrn = null;
            if (value != null){
                RepositoryInTypeModeIDBuilder builder = new RepositoryInTypeModeIDBuilder();
                builder.setRepositoryName(value);
                RepositoryInTypeModeID rid = builder.createResourceID();
                returnUrn = rid.getResourceURN();
            }

            return returnUrn;
        }
    }
    private static class RepositoryInRepoModeUrnBuilder implements ResourceUrnBuilder<String> {
        
        private static final long serialVersionUID = 1L;

        /* (non-Javadoc)
         * @see com.bea.jsptools.util.ResourceUrnBuilder#getUrn(java.lang.Object)
         */
        public String getUrn(String value) {
            String returnUrn = null;
            if (value != null){
                RepositoryInRepoModeIDBuilder builder = new RepositoryInRepoModeIDBuilder();
                builder.setRepositoryName(value);
                RepositoryInRepoModeID rid = builder.createResourceID();
                returnUrn = rid.getResourceURN();
            }

            return returnUrn;
        }
    }
    
    private static class NodeUrnBuilder implements ResourceUrnBuilder<NodeBean> {
        
        private static final long serialVersionUID = 1L;

        /* (non-Javadoc)
         * @see com.bea.jsptools.util.ResourceUrnBuilder#getUrn(java.lang.Object)
         */
        public String getUrn(NodeBean value) {
            String resourceUrn = null;
            
            if (value != null){
                // value.getNode() and its ID are used without checks, so a bean with no node
                // throws NullPointerException. The repository name comes from the node's ID, not
                // from its path.
                RepositoryIDBuilder repoIDBuilder = new RepositoryIDBuilder();
                
                repoIDBuilder.setRepositoryName(value.getNode().getId().getRepositoryName());
                RepositoryID repositoryID = repoIDBuilder.createResourceID();

                NodeIDBuilder nodeIDBuilder = new NodeIDBuilder();
                nodeIDBuilder.setNodePath(value.getNode().getPath());
                // setRepositoryID stores the repository's canonical URN as the "repo" tag. NodeID
                // emits the "path" tag when a path is set and otherwise emits the "repo" and
                // "uuid" tags, so the path decides the URN whenever it is present.
                nodeIDBuilder.setRepositoryID(repositoryID);
                nodeIDBuilder.setUUID(value.getNode().getId().getUid());

                // The NodeID constructor resolves the repository name, first from the path and
                // then from the repo tag. It then asks RepositoryFacadeManager whether that
                // repository is managed and destroys the facade, so each URN built here involves a
                // repository lookup.
                NodeID nid = nodeIDBuilder.createResourceID();
                resourceUrn = nid.getResourceURN();
            }

            return resourceUrn;
        }
    }
    
    private static class TypeUrnBuilder implements ResourceUrnBuilder<ObjectClass> {
        
        private static final long serialVersionUID = 1L;
        /**
         * Shared by every URN this instance builds; set once, in the constructor.
         */
        private RepositoryInTypeModeID repositoryInTypeModeID;
        
        /**
         * Public constructor.
         */
        public TypeUrnBuilder(RepositoryInTypeModeID repositoryInTypeModeID){
            this.repositoryInTypeModeID = repositoryInTypeModeID;
        }
        
        /* (non-Javadoc)
         * @see com.bea.jsptools.util.ResourceUrnBuilder#getUrn(java.lang.Object)
         */
        public String getUrn(ObjectClass value) {
            String resourceUrn = null;
            
            if (value != null){
                TypeIDBuilder builder = new TypeIDBuilder();
                // The URN combines the type name with the stored repository ID, so the same
                // ObjectClass gives different URNs under different repository IDs.
                builder.setTypeName(value.getName());
                builder.setRepositoryInTypeModeID(repositoryInTypeModeID);
                
                TypeID tid = builder.createResourceID();
                resourceUrn = tid.getResourceURN();
            }

            return resourceUrn;
        }
    }
    
    private static class PropertyDefinitionUrnBuilder implements ResourceUrnBuilder<PropertyDefinition> {
        
        private static final long serialVersionUID = 1L;
        /**
         * Parent type for every property URN this instance builds.
         */
        private TypeID typeID;
        
        /**
         * Public constructor.
         */
        public PropertyDefinitionUrnBuilder(TypeID typeID){
            this.typeID = typeID;
        }
        
        
        /* (non-Javadoc)
         * @see com.bea.jsptools.util.ResourceUrnBuilder#getUrn(java.lang.Object)
         */
        public String getUrn(PropertyDefinition value) {
            String resourceUrn = null;
            
            if (value != null){
                PropertyDefinitionIDBuilder builder = new PropertyDefinitionIDBuilder();
                builder.setPropertyName(value.getName());
                // The property name is scoped by the stored type ID, so equal names under
                // different types give different URNs.
                builder.setTypeID(typeID);
                
                PropertyDefinitionID pid = builder.createResourceID();
                resourceUrn = pid.getResourceURN();
            }

            return resourceUrn;
        }
    }
}
