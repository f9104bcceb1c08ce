/*
 * Collects the string keys that the SPI shares between classes: configuration property names,
 * content server metadata field names, content type names and cm_ property names. It also defines
 * enums for node kinds, path handling and repository configuration actions. Several constants
 * share a value, for example dID, dDocAccount, dCreateDate and IDC:GlobalProfile, so code that
 * switches on these values cannot tell such aliases apart.
 */
package com.oracle.content.spi.ucm;

/**
 * Defines constants used within UCM SPI for UCM element names and types, UCM federated store metadata properties,
 * and various internal values.
 */
@SuppressWarnings("javadoc")
public class UCMConstants {
    
    public static final String SERVICE_NAME = "IdcService";
    public static final String VALIDATE_VERSIONS = "ValidateVersions";
    public static final String CS_HOST = "ContentServerHostname";
    public static final String CS_PORT = "ContentServerPort";
    public static final String CS_TYPE_SHAPE_USER = "TypeRetrievalShapeUser";
    public static final String CS_ADMIN_USER = "ContentServerAdminUser";
    public static final String CS_SERVICE_TYPE = "ContentServerServiceType";
    /**
     * Read by UCMCacheInvalidationTask from the repository properties as a whole number of
     * minutes, where 0 disables invalidation and values below 2 are raised to 2.
     */
    public static final String CS_CACHE_INVALIDATION_INTERVAL = "CacheInvalidationInterval";
    
    /**
     * Configuration property names for connection and pooling settings and for the SSL keystore.
     */
    public static final String CS_CNX_TIMEOUT = "ContentServerConnectionTimeout";
    public static final String CS_CNX_POOL_SIZE = "ContentServerConnectionPoolSize";
    public static final String CS_SOCKET_TIMEOUT = "ContentServerSocketTimeout";
    public static final String CS_SSL_KEYSTORE_FILE = "ContentServerSSLKeystoreFile";
    public static final String CS_SSL_KEYSTORE_PASSWORD = "ContentServerSSLKeystorePassword";
    public static final String CS_SSL_KEYSTORE_ALIAS = "ContentServerSSLKeystoreAlias";
    public static final String CS_SSL_KEYSTORE_ALIAS_PASSWORD = "ContentServerSSLKeystoreAliasPassword";
    public static final String CS_FORCE_DELETE_FOLDERS = "ForceDeleteFolders";
    
    /**
     * Configuration property names for the size and lifetimes of the security cache.
     */
    public static final String RIDC_SECURITY_CACHE_ENTRIES = "SecurityCacheSize";
    public static final String RIDC_SECURITY_USER_CACHE_TTL = "SecurityUserCacheTtl";
    public static final String RIDC_SECURITY_SERVER_CACHE_TTL = "SecurityServerCacheTtl";
    
    /**
     * This value is the same as NODE_ID, so both names refer to one metadata field.
     */
    public static final String dID               = "dID";
    public static final String IN_DATE           = "dInDate";
    public static final String CREATE_DATE       = "dCreateDate";
    public static final String RELEASE_DATE      = "dReleaseDate";
    public static final String DOCUMENT_AUTHOR    = "dDocAuthor";
    public static final String DOCUMENT_TITLE     = "dDocTitle";
    /**
     * Key of the document rows in the document history report; the invalidation task builds
     * document IDs from it.
     */
    public static final String DOCUMENT_NAME      = "dDocName";
    public static final String DOCUMENT_ID       = "dDocID";
    public static final String DOCUMENT_TYPE      = "dDocType";
    public static final String DOCUMENT_ACCOUNT   = "dDocAccount";
    public static final String DOCUMENT_DESCRIPTION = "dDescription";
    public static final String DOCUMENT_FORMAT    = "dFormat";
    public static final String DOCUMENT_CHECKED_OUT_USER    = "dCheckoutUser";
    
    public static final String VAULT_SIZE        = "VaultFileSize";
    public static final String CONTENT_FOLDER_ID = "xCollectionID";
    public static final String COMMENTS          = "xComments";
    public static final String READ_ONLY         = "xReadOnly";
    public static final String REVISION          = "dRevisionID";
    public static final String STATUS            = "dStatus";
    public static final String ORIGINAL_NAME     = "dOriginalName";
    public static final String VCR_OBJECT_CLASS  = "vcrObjectClass";

    public static final String VAULT_FILE   = "idcPrimaryFile";
    public static final String RENDITIONS   = "idcRenditions";
    public static final String FILE_SIZE    = "dFileSize";

    public static final String META_NAME               = "dName";
    public static final String META_TYPE               = "dType";
    public static final String META_REQUIRED           = "dIsRequired";
    public static final String META_SEARCHABLE         = "dIsSearchable";
    public static final String META_OPTION_LIST        = "dIsOptionList";
    public static final String META_OPTION_KEY         = "dOptionListKey";
    public static final String META_OPTION_LIST_TYPE   = "dOptionListType";
    
    public static final String SECURITY_GROUP         = "dSecurityGroup";
    /**
     * This value is the same as DOCUMENT_ACCOUNT, so the security account and the document account
     * are read from one field.
     */
    public static final String SECURITY_ACCOUNT       = "dDocAccount";
    
    public static final String IS_CHECKED_OUT = "dIsCheckedOut";

    /**
     * Node-level aliases for document fields. NODE_CREATE_DATE and NODE_MODIFIED_DATE both hold
     * dCreateDate.
     */
    public static final String NODE_ID            = "dID";
    public static final String NODE_NAME          = "dDocName";
    public static final String NODE_TITLE         = "dDocTitle";
    public static final String NODE_PARENT_ID     = "xCollectionID";
    public static final String NODE_OWNER         = "dDocAuthor";
    public static final String NODE_CREATOR       = "dDocCreator";
    public static final String NODE_CREATE_DATE   = "dCreateDate";
    public static final String NODE_MODIFIED_DATE = "dCreateDate";
    public static final String DOC_CREATED_DATE   = "dDocCreatedDate";
    public static final String DOC_LAST_MODIFIED_DATE  = "dDocLastModifiedDate";
    public static final String EXTENSION          = "dExtension";  
    
    public static final String RENDITION           = "Rendition";
    public static final String REVISION_SELECTION_METHOD     = "RevisionSelectionMethod";
    public static final String BINARY_FILE         = "primaryFile";
    public static final String BINARY_FILE_FORMAT  = "primaryFile:format";
    public static final String BINARY_ALLOW_INTERRUPT  = "allowInterrupt";
    
    /**
     * Folder field names. FOLDER_ID is the key of the folder rows in the folder history report,
     * from which the invalidation task builds folder IDs.
     */
    public static final String FOLDER_PATH          = "folderPath";
    public static final String COLLECTION_PATH      = "dCollectionPath";
    public static final String FOLDER_NAME          = "dCollectionName";
    public static final String FOLDER_ID            = "dCollectionID";
    public static final String FOLDER_PARENT_ID     = "dParentCollectionID";
    public static final String FOLDER_CREATOR       = "dCollectionCreator";
    public static final String FOLDER_MODIFIER      = "dCollectionModifier";
    public static final String FOLDER_OWNER         = "dCollectionOwner";
    public static final String FOLDER_CREATE_DATE   = "dCreateDate";
    public static final String FOLDER_MODIFIED_DATE = "dLastModifiedDate";
    public static final String FOLDER_IS_ROOT       = "isRoot";
    public static final String FOLDER_HAS_PARENT    = "hasParent";
    public static final String FOLDER_HAS_PATH    = "hasCollectionPath";
    public static final String FOLDER_HAS_ID    = "hasCollectionID";
    public static final String IS_COLLECTION    = "isCollection";
    
    public static final String WEB_SITE_OBJECT_TYPE = "xWebSiteObjectType";
    public static final String REGION_DEFINITION = "xRegionDefinition";
        
    /**
     * The declaration order sets the ordinals FOLDER 0, DOCUMENT 1 and OBJECT 2, and isFolder,
     * isDocument and getNodeType all depend on it, so reordering the constants changes their
     * results.
     */
    public enum NodeType {
        FOLDER, DOCUMENT, OBJECT;

        public String toString() {
            return name();
        }
        
        /**
         * Overloads rather than overrides Object.equals. It compares names, returns false for
         * null, and for enum constants it agrees with identity.
         */
        public boolean equals(NodeType other) {
            return other != null && other.name().equals(this.name());
        }
        
        static boolean isFolder(int vcrNodeType) {
            return vcrNodeType == NodeType.FOLDER.ordinal();
        }

        static boolean isDocument(int vcrNodeType) {
            return vcrNodeType == NodeType.DOCUMENT.ordinal();
        }

        /**
         * Maps 0 to FOLDER and 1 to DOCUMENT; any other value, such as 2 or -1, falls through to
         * OBJECT.
         */
        public static NodeType getNodeType(int vcrNodeType) {
            switch (vcrNodeType) {
            case 0:
                return FOLDER;
            case 1:
                return DOCUMENT;
            default:
                return OBJECT;
            }
        }
    }
    
    public enum PathType {ON_SEARCH, IN_CRITERIA}

    /**
     * GLOBAL_PROFILE_TYPE and BASE_CONTENT_TYPE share a value. The invalidation task compares a
     * content type only against FOLDER_TYPE, so every other type yields document IDs.
     */
    public static final String GLOBAL_PROFILE_TYPE = "IDC:GlobalProfile";
    public static final String FILE_REFERENCE_TYPE = "IDC:FileReference"; 
    public static final String BASE_CONTENT_TYPE   = "IDC:GlobalProfile";
    public static final String FOLDER_TYPE         = "IDC:Folder";
    public static final String SITE_STUDIO_TYPE_PREFIX = "WCM:";

    /**
     * Property names used for values of the file reference type.
     */
    public static final String FILE_REFERENCE_PROPERTY_TYPE         = "type";
    public static final String FILE_REFERENCE_PROPERTY_NAME         = "name";
    public static final String FILE_REFERENCE_PROPERTY_SIZE         = "size";
    public static final String FILE_REFERENCE_PROPERTY_CONTENT_TYPE = "contentType";
    public static final String FILE_REFERENCE_PROPERTY_URL          = "url";
    public static final String FILE_REFERENCE_PROPERTY_FILE         = "file";
    public static final String VAULT_RENDITION     = "primary";
    public static final String LATEST_RELEASED     = "latestReleased";
    /**
     * Names of cm_ node properties for hierarchy flags, IDs, types, paths, authorship, dates and
     * binary details.
     */
    public static final String CM_IS_FOLDER        = "cm_isHierarchy";
    public static final String CM_IS_CONTENT       = "cm_isContent";
    public static final String CM_UID              = "cm_uid";
    public static final String CM_PARENT_UID       = "cm_parent_uid";
    public static final String CM_CONTENT_TYPE     = "cm_contentType";
    public static final String CM_MIME_TYPE        = "cm_mimeType";
    public static final String CM_APPLICATION_NAME = "cm_applicationName";
    public static final String CM_TYPE_PATH        = "cm_typePath";
    public static final String CM_NODE_ID          = "cm_nodeId";
    public static final String CM_PATH             = "cm_path";
    public static final String CM_CREATED_BY       = "cm_createdBy";
    public static final String CM_CREATED_DATE     = "cm_createdDate";
    public static final String CM_MODIFIED_BY      = "cm_modifiedBy";
    public static final String CM_MODIFIED_DATE    = "cm_modifiedDate";
    public static final String CM_NODE_NAME        = "cm_nodeName";
    public static final String CM_OBJECT_CLASS          = "cm_objectClass";
    public static final String CM_OBJECT_CLASS_INSTANCE = "cm_objectClassInstance";
    public static final String CM_BINARY_SIZE = "cm_binarySize";
    public static final String CM_BINARY_NAME = "cm_binaryName";
    /**
     * Concatenated from the prefix above, so its value is "WCM:RD:".
     */
    public static final String REGION_DEFINITION_TYPE_PREFIX = SITE_STUDIO_TYPE_PREFIX + "RD:";
    
    /**
     * Package-private; scheduleJob creates the job definition for CREATE, deletes it for REMOVE
     * and resets its interval for UPDATE.
     */
    enum RepoConfigAction {CREATE, UPDATE, REMOVE };
    
  

}
