package com.bea.content.repo.client.common.events;

/**
 * List of all required event constants
 * <p>
 * Reserved property key names
 * <ul>
 * <li>action: action performed on the node, eg. rename, move</li>
 * <li>status: last status of the node, eg. check-in, check-out</li>
 * <li>repository: the repository of the node</li>
 * <li>path: path of the node, modified or created</li>
 * <li>target: target path of the node, when applicable</li>
 * <li>timestamp: time of the action</li>
 * </ul>
 */
public interface ContentEventConstants
{
    /* 
     * Event types
     */
    public final static String CONTENT_CREATE_EVENT_TYPE = "ContentRepoCreateEvent";

    /**
     * Event type names are plain strings, so changing a value changes what any listener matching
     * on the old text receives. Keep every type value distinct.
     */
    public final static String CONTENT_DELETE_EVENT_TYPE = "ContentRepoDeleteEvent";

    public final static String CONTENT_UPDATE_EVENT_TYPE = "ContentRepoUpdateEvent";

    public final static String CONTENT_CONFIG_EVENT_TYPE = "ContentRepoConfigurationEvent";

    public final static String CONTENT_RE_INDEX_EVENT_TYPE = "ContentRepoReIndexEvent";

    public final static String CONTENT_EVENT_BATCH_TYPE = "ContentRepoEventBatch";

    /*
     * Reserved Property Key values
     */
    public final static String RE_INDEX_PATH = "re-index-path";

    public final static String RE_INDEX_TYPE = "re-index-type";

    /**
     * These values match the examples in the class javadoc. "rename" and "move" are given as
     * actions, and "check-in" and "check-out" as statuses.
     */
    public final static String UPDATE_RENAME = "rename";

    public final static String UPDATE_COPY = "copy";

    public final static String UPDATE_MOVE = "move";

    /**
     * Some values contain spaces, such as "child node order" and "associate workflow", so compare
     * them as whole exact strings.
     */
    public final static String UPDATE_CHILD_NODE_ORDER = "child node order";

    public final static String UPDATE_CHECKIN = "check-in";

    public final static String UPDATE_CHECKOUT = "check-out";

    public final static String UPDATE_REVERT = "revert";
    
    public final static String UPDATE_ASSOC__WORKFLOW = "associate workflow";
    
    public final static String UPDATE_REMOVE_WORKFLOW = "remove workflow";
    
    public final static String UPDATE_PUBLISH = "publish";
    
    public final static String UPDATE_SAVE = "save";

    /**
     * Each CONFIG_ value pairs a verb with workflow, content type or repository. Only content
     * types also have a rename value.
     */
    public final static String CONFIG_WORKFLOW_CREATE = "create workflow";
    
    public final static String CONFIG_WORKFLOW_DELETE = "delete workflow";
    
    public final static String CONFIG_WORKFLOW_UPDATE = "update workflow";
    
    public final static String CONFIG_TYPE_CREATE = "create content type";
        
    public final static String CONFIG_TYPE_DELETE = "delete content type";
    
    public final static String CONFIG_TYPE_UPDATE = "update content type";
    
    public final static String CONFIG_TYPE_RENAME = "rename content type";
    
    public final static String CONFIG_REPO_CREATE = "create repository";
    
    public final static String CONFIG_REPO_DELETE = "delete repository";
    
    public final static String CONFIG_REPO_UPDATE = "update repository";


    /*
     * Reserved Event Property Key names
     */
    public final static String EVENT_PROPERTY_NODE_NAME = "node-name";

    public final static String EVENT_PROPERTY_NODE_ID = "node-id";

    public final static String EVENT_PROPERTY_REPOSITORY = "repository";

    public final static String EVENT_PROPERTY_REPOSITORY_ID = "repository-id";

    public final static String EVENT_PROPERTY_PATH = "path";

    public final static String EVENT_PROPERTY_ACTION = "action";
    
    public final static String EVENT_PROPERTY_STATUS = "status";

    public final static String EVENT_PROPERTY_CONTENT_TYPE = "content-type";

    public final static String EVENT_PROPERTY_CONTENT_TYPE_ID = "content-type-id";
    
    public final static String EVENT_PROPERTY_HAS_BINARY = "has-binary";

    /**
     * The class javadoc says target is set only when applicable, while path holds the node that
     * was modified or created.
     */
    public final static String EVENT_PROPERTY_TARGET = "target";

    public final static String EVENT_PROPERTY_TIMESTAMP = "timestamp";

}
