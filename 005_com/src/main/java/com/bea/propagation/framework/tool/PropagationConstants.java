package com.bea.propagation.framework.tool;

/**
 * Fields in an interface are implicitly public static final, so the mixed modifiers below all
 * declare the same kind of constant. These strings are request parameters, header keys and
 * operation names matched on the wire, so changing one changes the protocol.
 */
public interface PropagationConstants {

  /**
   * Denotes the selected operation for the tool.
   */
  public final String OPERATION_PARAMETER = "op";

  /**
   * Login user id and password parameters.
   */
  public final String USERID_PARAMETER = "j_username";
  /**
   * j_username and j_password are the standard servlet form-login field names. A container's
   * form-based authentication expects these exact values.
   */
  public final String PASSWORD_PARAMETER = "j_password";
  
  /**
   * Denotes the enable/disable state of an operation.
   */
  public static final String ENABLE_PARAM = "ENABLE";

  /**
   * The name of the inventory tree file parameter. Used by any operation, and is passed in the upload file parameter list.
   */
  public final static String INVENTORY_FILE_PARAM = "INVENTORY_FILE";
  
  /**
   * The name of the abbreviated human readable report log parameter.
   */
  public final static String REPORT_LOG_KEY_PARAM = "REPORT_LOG_KEY";
  
  /**
   * The lookup key of the abbreviated human readable report log.
   */
  public final static String CONCISE_LOG_KEY = "logFile";

  /**
   * The name of the inventory tree file key parameter.
   */
  public static final String INVENTORY_FILE_KEY_PARAM = "INVENTORY_FILE_KEY";

  /**
   * The name of the inventory lookup key. 
   * When uploading or downloading multiple inventory files (or an inventory / log) in a single request, 
   * they need to have a keyed lookup in order to be retrieved and processed independently.
   */
  public static final String INVENTORY_FILE_KEY = "inventory";
  
  /**
   * The name of the parameter pointing to a server location on the file system for a task.
   */
  public static final String SERVER_INVENTORY_LOC_PARAM = "SERVER_INVENTORY_LOC_PARAM";
  
  /**
   * The name of the parameter flag for skipping or including security policies in an operation.
   */
  public static final String EXCLUDE_SECURITY_POLICIES_FLAG = "excludeSecurity";

  /**
   * The boundary string separating parts of multipart inventory file transfers.
   */
  public final static String MULTIPART_BOUNDARY = "****PORTALINVENTORYFILEBOUNDARY****";

  /**
   * QUIESCE signals the propagation service to inhibit service to incoming
   * requests during propagation.
   */
  public final static String QUIESCE_OPERATION = "QUIESCE";

  /**
   * MUTEX signals the propagation service to allow only one propagation
   * operation at a time.
   */
  public final static String MUTEX_OPERATION = "MUTEX";

  /**
   * The DOWNLOAD operation represents the capability to download a xml tree description.
   */
  public final static String DOWNLOAD_OPERATION = "DOWNLOAD";
  
  /**
   * The UPLOAD operation represents the capability to upload a xml tree description.
   */
  public final static String UPLOAD_OPERATION = "UPLOAD";
  
  /**
   * The COMMIT operation represents the request to execute actions from either an uploaded Comparator Report or tasks in an xml tree description.
   */
  public final static String COMMIT_OPERATION = "COMMIT";

  /**
   * The script client identifier for the ClientToolType
   */
  public final static String SCRIPT_CLIENTTYPE = "SCRIPT";

  /**
   * The web application client identifier for the ClientToolType
   */
  public final static String WEBAPP_CLIENTTYPE = "WEBAPP";
  
  /**
   * The http response header variable denoting operation succeeded.
   */
  public static final String OPERATION_SUCCESS = "SUCCESS";
  
  /**
   * The http response header variable denoting operation failed.
   */
  public static final String OPERATION_FAILURE = "FAILURE";
  
  /**
   * The http response header variable denoting success or failure.
   */
  public static final String STATUS_HEADER_KEY = "OPERATION_STATUS";
  
  /**
   * The http response header variable denoting namespace specific status message.
   */
  public static final String STATUS_MESSAGE_HEADER_KEY = "OPERATION_MESSAGE";
  
  /**
   * Denotes whether to put the download file on the server filesystem or leave it showing with the download file link.
   */
  public static final String DOWNLOAD_FILE_TO_SERVER_KEY = "outputToServerFileSystem";
  
}
