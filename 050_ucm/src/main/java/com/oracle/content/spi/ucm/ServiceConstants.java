/*
 * Names the content server services this layer calls, the request parameter keys they take, the
 * result sets read from their response binders, and the status codes a response can report. Values
 * are sent or matched as exact strings, so changing one changes which service, parameter or result
 * set is used. SecurityInfoHelper, for instance, compares IdcService with SVC_CONTENT_SEARCH and
 * reads RS_SEARCH_RESULTS, RS_COLLECTIONS, RS_CONTENTS and RS_PROPERTY_VALUES.
 */
package com.oracle.content.spi.ucm;

/**
 * Holds only public static final constants and no state.
 */
public class ServiceConstants {

    public static final String SVC_PING_SERVER = "PING_SERVER";

    public static final String SVC_GET_ENVIRONMENT = "GET_ENVIRONMENT";
    /* config i18n */

    public static final String SVC_CONFIG_INFO = "CONFIG_INFO";
    /* NodeOps */
    public static final String SVC_GET_CONTENT_TYPE = "VCR_GET_CONTENT_TYPE";
    /**
     * Plural counterpart of the single content type service above.
     */
    public static final String SVC_GET_CONTENT_TYPES = "VCR_GET_CONTENT_TYPES";

    /**
     * Separate history report services exist for documents and for folders.
     */
    public static final String SVC_GET_DOCUMENT_HISTORY_REPORT = "GET_DOCUMENT_HISTORY_REPORT";
    public static final String SVC_GET_FOLDER_HISTORY_REPORT = "GET_FOLDER_HISTORY_REPORT";

    public static final String SVC_GET_DOCPROFILES = "GET_DOCPROFILES";
    public static final String SVC_FOLDER_STATUS = "COLLECTION_GET_ADMIN_MARKED_CONFIG";

    /* search */
    public static final String SVC_CONTENT_SEARCH = "GET_SEARCH_RESULTS";
    /** to find collection by name */
    public static final String SVC_FOLDER_SEARCH = "COLLECTION_SEARCH_RESULTS";

    /* node-ops */
    public static final String SVC_DOCUMENT_INFO_BY_NAME = "VCR_GET_DOCUMENT_BY_NAME";
    /**
     * Paired with the by-name lookup above; SecurityInfoHelper reads security rows from the
     * by-name response.
     */
    public static final String SVC_DOCUMENT_INFO_BY_ID = "VCR_GET_DOCUMENT";
    public static final String SVC_GET_FILE = "GET_FILE";

    public static final String SVC_DOCUMENT_CHECKIN = "CHECKIN_UNIVERSAL";
    public static final String SVC_DOCUMENT_CHECKOUT = "CHECKOUT_BY_NAME";
    public static final String SVC_DOCUMENT_UPDATE = "UPDATE_DOCINFO";
    public static final String SVC_DOCUMENT_COPY = "COLLECTION_COPY_ITEM";
    public static final String SVC_DOCUMENT_MOVE = "COLLECTION_MOVE_ITEM";
    /**
     * Two delete services are kept for documents, named by their constants as delete to trash and
     * delete immediately, so callers choose the behaviour by choosing the constant.
     */
    public static final String SVC_DOCUMENT_DELETE_TO_TRASH = "COLLECTION_DELETE_ITEM";
    public static final String SVC_DOCUMENT_DELETE_IMMEDIATELY = "DELETE_DOC";

    /* folder ops */
    public static final String SVC_FOLDER_COPY = "COLLECTION_COPY_COLLECTION";
    public static final String SVC_FOLDER_MOVE = "COLLECTION_MOVE_COLLECTION";
    public static final String SVC_FOLDER_UPDATE = "COLLECTION_UPDATE";
    public static final String SVC_FOLDER_DELETE = "COLLECTION_DELETE";
    public static final String SVC_FOLDER_ADD = "COLLECTION_ADD";

    /** for LinkFeature */
    public static final String SVC_LK_GET_SEARCH_RESULTS = "LK_GET_SEARCH_RESULTS";

    /* security & users */
    public static final String SVC_GET_USERS = "GET_USERS";
    public static final String SVC_GET_USER_PERMISSIONS = "GET_USER_PERMISSIONS";
    public static final String SVC_GET_CHILDREN = "COLLECTION_DISPLAY"; // returns all children collections & docs in one call
    public static final String SVC_FOLDER_INFO = "COLLECTION_INFO";
    public static final String SVC_FOLDER_REFERENCE = "COLLECTION_GET_REFERENCE";
    /**
     * Responses from VCR_FOLDER_INFO are read for security info as VcrPropertyValues rows, each
     * cached as a folder.
     */
    public static final String SVC_FOLDER_INFO_BY_ID = "VCR_FOLDER_INFO";
    public static final String SVC_CHILD_FOLDERS_GET = "COLLECTION_GET_COLLECTIONS"; // gets child collections info only
    public static final String SVC_SCHEMA_FIELD_INFO = "GET_SCHEMA_FIELD_INFO";
    public static final String SVC_ADVANCED_SEARCH_OPTIONS = "GET_ADVANCED_SEARCH_OPTIONS";


    /* ******************* parameter constants ******************/

    public static final String P_CONTENT_TYPE = "vcrContentType";
    public static final String P_ACTION_DATE_GT = "actionDateGreaterThan";
    public static final String P_APPEND_OBJECT_CLASS_INFO = "vcrAppendObjectClassInfo";

    public static final String P_COLLECTION_REL_ONLY = "CollectionReleasedOnly";
    public static final String P_FOLDER_PATH_IN_SEARCH_RESULTS = "FolderPathInSearchResults";

    /** param for LK_GET_SEARCH_RESULTS service */
    public static final String P_LK_SEARCH_COLUMNS = "LkSearchColumns";
    /** used with P_LK_SEARCH_COLUMNS to query the dLkResource column */
    public static final String P_LK_RESOURCE = "res.doc.dLkResource";

    public static final String P_QUALIFY_ENGINE_NAME = "SearchEngineName";
    /** ServiceParam to pass to search service call */
    public static final String P_GET_ENGINE_NAME = "SearchIndexerEngineName";

    public static final String P_SCHEMA_FIELD_NAME = "schFieldName";

    public static final String P_CREATE_META_FILE = "createPrimaryMetaFile";

    /* ******************* ResultSet constants ******************/

    public static final String RS_RESULT_NAME = "resultName";
    public static final String RS_DOCUMENT_INFO = "DOC_INFO";
    /**
     * Search responses list one row per hit here; each row is cached as a document or a folder
     * depending on the IdcService used.
     */
    public static final String RS_SEARCH_RESULTS = "SearchResults";
    public static final String RS_PROPERTIES = "VcrProperties";
    /**
     * After VCR_GET_DOCUMENT_BY_NAME only the first row of this set is used; after VCR_FOLDER_INFO
     * every row is used as a folder.
     */
    public static final String RS_PROPERTY_VALUES = "VcrPropertyValues";
    public static final String RS_BINARY_PROPERTY_VALUES = ":idcPrimaryFile";
    public static final String RS_NODE_INFO = "VcrNode";
    public static final String RS_CONTENT_TYPES = "VcrContentTypes";
    public static final String RS_CONTENT_TYPE = "VcrContentType";
    public static final String RS_PROPERTY_CHOICES = "VcrPropertyChoices";
    /**
     * CONTENTS and COLLECTIONS hold the documents and the folders of a COLLECTION_DISPLAY
     * response.
     */
    public static final String RS_CONTENTS = "CONTENTS";
    public static final String RS_COLLECTIONS = "COLLECTIONS";
    public static final String RS_LINK_RESULTS = "LinkResults";
    public static final String RS_INSTALLED_FEATURES = "Features";
    public static final String RS_SEARCH_FIELD_OPTIONS = "SearchFieldOptions";

    /** column for multi valued result set */
    public static final String RSL_MULTI_SEPARATOR = "MultiselectStorageSeparator";

    /* ******************* Response status codes ******************/

    /** The status code passed back in the result set. */
    public static final String SVC_RESPONSE_STATUS_CODE = "StatusCode";

    /** The status code returned if all is good.  Anything else is failure. */
    public static final int STATUS_SUCCESS = 0;
    /** Generic catch-all reason code */
    public static final int STATUS_FAILED = -1;
    /**
     * Failure codes are negative, and STATUS_FAILED covers failures without a more specific code;
     * they are compared against the StatusCode value of a response.
     */
    public static final int STATUS_RESOURCE_NOT_FOUND = -16;
    public static final int STATUS_RESOURCE_EXISTS = -17;
    public static final int STATUS_RESOURCE_LOCKED = -22;
    public static final int STATUS_RESOURCE_WRONG_TYPE = -24;
    public static final int STATUS_PROCESS_ERROR = -32;
}
